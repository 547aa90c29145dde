/*
 * Creates a Controller and a Calculator by name, prints Controller's declared fields, then places
 * the Calculator into Controller's cal field by reflection and calls perform.
 */
package com.soldavel.dlite.launcher;

import com.soldavel.dlite.test.Controller;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class Main {
	void test() throws Exception{
		Class<?> cl1 = Class.forName("com.soldavel.dlite.test.Controller");
                       Constructor<?> constructor1 = cl1.getConstructor();
                       Object instance1 = constructor1.newInstance();
                       
                       Class<?> cl2 = Class.forName("com.soldavel.dlite.test.Calculator");
                       Constructor<?> constructor = cl2.getConstructor();
                       Object instance2 = constructor.newInstance();
                       for(Field fl:instance1.getClass().getDeclaredFields()) {
                    	   System.out.println(fl);
                       }
                       // getDeclaredField only sees fields declared on Controller itself, not
                       // inherited ones.
                       Field calc=instance1.getClass().getDeclaredField("cal");
                       
                       // setAccessible lets set write the field even if it is private.
                       calc.setAccessible(true);
                       // The Calculator must be assignable to the field's type, otherwise set
                       // throws IllegalArgumentException.
                       calc.set(instance1, instance2);
                       ((Controller)instance1).perform();
	}
                        
}
