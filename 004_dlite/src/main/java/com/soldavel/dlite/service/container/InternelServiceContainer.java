/*
 * Static, process-wide holder for objects of any type, kept in one set under a fixed key. Objects
 * are added one at a time or from a list. A read hands back a copy and then empties the holder.
 */
package com.soldavel.dlite.service.container;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class InternelServiceContainer {

    private static Map<String,Set<Object>> internelServiceContainer = new ConcurrentHashMap<>();
    private static String name = InternelServiceContainer.class.getName();

    public static void register(Object internelService ){

        // The set is created on the first registration. Because it is a HashSet, adding an object
        // equal to one already held leaves only one copy.
        if(internelServiceContainer.get(name)==null){
            internelServiceContainer.put(name,new HashSet<>());
        }

        internelServiceContainer.get(name).add(internelService);
    }


    /**
     * A null list throws NullPointerException when the loop starts.
     */
    public static void register(List<Object> internelServices){
        for(Object internelService : internelServices) {
            register(internelService);
        }
    }

    public static Set<Object> getAllRegisteredService(){
        // Copies the set and then empties the map, so each registered service is handed out once.
        Set<Object> obj = new HashSet<>(internelServiceContainer.getOrDefault(name, new HashSet<>()));
        internelServiceContainer.clear();
        return obj;
    }
}
