/*
 * Builds a dynamic proxy over TestInterface with no implementing class. The handler gets a null
 * target, so calling getId returns the handler's fixed string, which is then printed.
 */
package com.soldavel.dlite.proxy;

import java.lang.reflect.Proxy;

public class CallInterfaceNoImpl {

	public static void main(String... args) throws Exception{
		
		Class<?>[] interfaces = {ProxyForInterfaceOnly.TestInterface.class};
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		Object obj = Proxy.newProxyInstance(classLoader, interfaces, new ProxyForInterfaceOnly(null));
		
		ProxyForInterfaceOnly.TestInterface test = (ProxyForInterfaceOnly.TestInterface)obj;
		System.out.println("Result : "+test.getId());
		
	}
	
}
