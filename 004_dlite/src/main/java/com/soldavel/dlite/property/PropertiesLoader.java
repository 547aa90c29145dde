/*
 * Reads key-value settings into one Properties object owned by each instance, either from a
 * classpath resource (application.properties by default) or from a filesystem path, and answers
 * lookups on it. Neither load method throws: an I/O failure is only logged, and a missing resource
 * only logs a warning. Each load adds to the same Properties, so a later load overwrites earlier
 * keys that have the same name. Until a load succeeds, getValue returns null and getKeys is empty.
 */
package com.soldavel.dlite.property;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PropertiesLoader {

    private final Logger mLogger = Logger.getLogger(PropertiesLoader.class.getName());


    private Properties prop;

    private final String propertiesFileName;


    public PropertiesLoader(){
        this("application.properties");
    }

    public PropertiesLoader(String propertyFileName){
        this.prop = new Properties();
        this.propertiesFileName = propertyFileName;
    }

    public void load(){

            InputStream input = null;
        try {


            // The class loader resolves the name relative to the classpath root, and returns null
            // instead of throwing when the resource is absent.
            input = PropertiesLoader.class.getClassLoader().getResourceAsStream(propertiesFileName);

            // load a properties file
            if (input != null) {
                prop.load(input);
                mLogger.info("loaded "+propertiesFileName);
            }else{
                mLogger.log(Level.WARNING,"missing "+propertiesFileName);
            }



        } catch (IOException ex) {
            mLogger.log(Level.SEVERE,ex.getMessage());
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void load(String resourceAbsPath){

        InputStream input = null;
        try {


            // A missing or unreadable file throws FileNotFoundException here, which the
            // IOException handler logs, leaving prop unchanged.
            input = new FileInputStream(resourceAbsPath);

            // load a properties file
            if (input != null) {
                prop.load(input);
                mLogger.info("property file loaded ");
            }



        } catch (IOException ex) {
            mLogger.log(Level.SEVERE,ex.getMessage());
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String getValue(String key){
        // Returns null for an absent key.
        return prop.getProperty(key);
    }

    public Set<Object> getKeys(){
        // This is the live key view of prop, not a copy, so a later load also changes what a
        // caller holding it sees.
        return prop.keySet();
    }



}
