package com.soldavel.dlite;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stores shared objects by class so that they
 * can be retrieved from anywhere.
 *
 */
public class ShareComponentContainer {

	private static final Map<Class<?>, Object> allInstances = new ConcurrentHashMap<>();

	private static ShareComponentContainer singleInstance = null;

	public static ShareComponentContainer VALUE() {
		if (singleInstance == null) {
			singleInstance = new ShareComponentContainer();
		}
		return singleInstance;
	}
	
	/**
	 * Registers the class and value pair.
	 * 
	 * @param claz
	 *          Class which would be used to map the value.
	 * @param value
	 *          Value to be stored.
	 */
	public <T> void register(Class<T> claz,T value) {
		// ConcurrentHashMap rejects null, so registering a null value throws NullPointerException.
		allInstances.put(claz,value);
	}

	/**
	 * Retrieve the value from the class
	 * which was associated for the one.
	 * 
	 * @return Value associated with the class else null.
	 */
	public <T> T get(Class<T> claz) {
		// The cast is unchecked. register only accepts values of the key's type.
		return (T) allInstances.get(claz);
	}
	
	
	
}
