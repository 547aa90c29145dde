package com.soldavel.dlite.executer.impl;

import com.soldavel.dlite.executer.InitServiceExecuter;
import com.soldavel.dlite.service.InitService;
import com.soldavel.dlite.service.container.InitServiceContainer;

import java.util.Set;

public class InitServiceExecuterImpl implements InitServiceExecuter {


    @Override
    public void notifyInitService() throws Exception {
        // The set is empty until something registers, and HashSet order is unspecified; the first
        // init() that throws stops the rest.
        Set<InitService> initServices = InitServiceContainer.getAllRegisteredService();
        for(InitService initService: initServices){
            initService.init();
        }
    }
}
