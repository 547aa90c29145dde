/*
 * Holds account-check steps that each carry a splash message in @SplashInfo. Each step blocks the
 * calling thread for a fixed time (5 s, 5 s, then 1 s) and returns true, and the two longer steps
 * log their start and end.
 */
package com.soldavel.dlite.launcher;

import com.soldavel.dlite.annotation.SplashInfo;

import java.util.logging.Logger;

public class SplashLoadAction {

    private static final Logger mLogger = Logger.getLogger(SplashLoadAction.class.getName());

    public SplashLoadAction() {
        System.out.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXx");
    }

    /**
     * Blocks for five seconds between the two log lines and always returns true.
     */
    @SplashInfo(msg = "Checking Account")
    protected boolean doCheckAccountFile() throws Exception {

        mLogger.info("Checking account file : ------------ initated");
        Thread.sleep(5000);
        mLogger.info("Checking account file : ------------ done");
        return true;
    }

    @SplashInfo(msg = "Checking Secure Account")
    protected boolean doSecureAccountFile() throws Exception {

        mLogger.info("Checking account file : ------------ initated");
        Thread.sleep(5000);
        mLogger.info("Checking account file : ------------ done");
        return true;
    }

    /**
     * Blocks for one second and returns true without logging.
     */
    @SplashInfo(msg = "Finsh Account")
    protected boolean doFinshAccountFile() throws Exception {

        Thread.sleep(1000);
        return true;
    }


}
