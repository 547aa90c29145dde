/*
 * Lookup contract: one bean of a class, or every bean of it.
 */
package com.soldavel.dlite.factory;

import java.util.List;

public interface ApplicationContext {

	public <T> T getBean(Class<T> beanClass);
	public <T> List<T> getBeans(Class<T> beanClass);
}
