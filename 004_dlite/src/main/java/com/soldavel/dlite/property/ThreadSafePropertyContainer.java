/*
 * Process-wide singleton map of string settings, filled from a PropertiesLoader or one entry at a
 * time, and read by key. getInstance is synchronized, so the lazy first creation runs once even if
 * threads race. The map is a ConcurrentHashMap, so reads and writes from many threads need no
 * extra locking.
 */
package com.soldavel.dlite.property;

import com.soldavel.dlite.util.Assert;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ThreadSafePropertyContainer {

    private final Map<String, String> values;

    private static ThreadSafePropertyContainer INSTANCE;

    private ThreadSafePropertyContainer(){
        values = new ConcurrentHashMap<>();
    }

    public synchronized static ThreadSafePropertyContainer getInstance(){
        if(INSTANCE == null)
            INSTANCE = new ThreadSafePropertyContainer();

        return INSTANCE;
    }

    public void loadValues(PropertiesLoader loader){
        Assert.notNull(loader);
        Set<Object> keys = loader.getKeys();
        Assert.notNull(keys);
        String k ;
        for(Object key: keys){
            // Keys loaded from a file are strings, so this cast holds for loader content.
            k = (String)key;
            loadValue(k,loader.getValue(k));
        }
    }

    public void loadValue(String key, String value){
        // ConcurrentHashMap rejects null keys and values, so a null on either side throws
        // NullPointerException. A repeated key replaces the earlier value.
        values.put(key,value);
    }

    public String get(String key){
        return values.get(key);
    }

    public Set<String> getAllKeys(){
        // This is the map's live key view, not a snapshot.
        return values.keySet();
    }
}
