/*
 * Contract for a step that runs registered startup work and may throw any exception.
 */
package com.soldavel.dlite.executer;

public interface InitServiceExecuter {

    void notifyInitService() throws Exception;
}
