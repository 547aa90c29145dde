package com.soldavel.dlite.junit;

import com.soldavel.dlite.AppicationTestRunner;

import org.junit.runners.model.InitializationError;

/**
 * 
 * This Junit is restricted to use,
 * 
 * if you need test-case for your test class {@link BaseUI} must be extend.
 * 
 * <pre>
 * Example:
 * &#64;TestUIComponent(componentClass = CustomerUImpl.class)
 * public class CustomerUITest extends BaseUI{ }
 * 
 * </pre>
 * 
 */
public final class DliteTestRunner extends AppicationTestRunner {
	/**
	 * RunWith is inherited, so every BaseUI subclass runs through this class with
	 * AppicationTestRunner behaviour unchanged.
	 */
	public DliteTestRunner(Class<?> klass) throws InitializationError {
		super(klass);
	}
}
