/*
 * Invocation handler that forwards each proxied call to a target object, or answers the call
 * itself when the target is null, so an interface can be used with no implementation. It prints
 * the method's bridge and synthetic flags on every call. The nested types are sample interface and
 * class shapes for trying both modes.
 */
package com.soldavel.dlite.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ProxyForInterfaceOnly implements InvocationHandler {

	Object target;
	
	public ProxyForInterfaceOnly(Object target) {
		this.target = target;
	}		
	
	@Override
	public Object invoke(Object proxy, Method m, Object[] args)
			throws Throwable {
		
		Object result = null;
		
		try {
			
			System.out.println("Bridge " + m.isBridge());
			System.out.println("Synthetic " + m.isSynthetic());
			
			// With no target, the arguments are printed and only getId yields a value; every other
			// method returns null.
			if(target == null){
				
				if(args!=null){
					for(int i=0; i<args.length;i++){
						System.out.print(" "+args[i].toString());
					}
				}
				
				if(m.getName().equals("getId")){
					result = "Hello, I am from Interface";
				}
				
				return result;
			}
			else{
				return m.invoke(target, args);
			}
			
		} catch (Exception e) {
			// Any exception, including one thrown by the target, reaches the caller as the cause
			// of an unchecked RuntimeException.
			throw new RuntimeException(
					"unexpected invocation exception: " + e.getMessage(), e);
		}
	}

	static class TestImplNoInterface {

		public String getId(){
			return "Hello, I am from Impl but no interface";
		}
		
	}
	
	interface TestInterface {

		public abstract String getId();
		
	}
	
	static class TestInterfaceImpl implements TestInterface{

		@Override
		public  String getId(){
			return "Hello, I am from Impl";
		}
		
		public String getDuplicateId() {
			return "Hello, I am from Impl";
		}

		
		
	}
}
