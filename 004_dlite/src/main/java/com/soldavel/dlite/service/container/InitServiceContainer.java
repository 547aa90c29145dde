package com.soldavel.dlite.service.container;

import com.soldavel.dlite.service.InitService;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/***
 * this container is a repository of all the services that are going to be
 * initialized through the InitServiceExecuter.
 *
 * to register:
 * -- use InitServiceContainer.register(initService);
 */
public final class InitServiceContainer {
    /**
     * Every service is stored under one fixed key, the InitService class name.
     */
    private static Map<String, Set<InitService>> initServiceContainer = new ConcurrentHashMap<>();
    private static String name = InitService.class.getName();

    public static void register(InitService initService){

        if(initServiceContainer.get(name) == null){
            initServiceContainer.put(name,new HashSet<>());
        }
       // The HashSet drops duplicates by equals and hashCode, so registering again adds nothing.
       initServiceContainer.get(name).add(initService);
    }

    public static void register(List<InitService> initServices){

        for(InitService initService : initServices){
            register(initService);
        }
    }


    /**
     * Returns the live inner set, or an empty set before any registration.
     */
    public static Set<InitService>  getAllRegisteredService(){
        return initServiceContainer.getOrDefault(name, new HashSet<>());
    }


}
