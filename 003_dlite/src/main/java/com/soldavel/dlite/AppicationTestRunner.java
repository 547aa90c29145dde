package com.soldavel.dlite;

import com.soldavel.dlite.annotation.TestJavafxUIComponent;
import com.soldavel.dlite.annotation.TestUIComponent;
import com.soldavel.dlite.enumm.ApplicationType;
import com.soldavel.dlite.factory.ObjectFactoryManager;
import com.soldavel.dlite.util.ClazUtils;

import java.lang.annotation.Annotation;

import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.model.InitializationError;

/**
 * AppicationTestRunner class is very powerful to hit complex crucial operation.
 * 
 * Features:
 * 
 * 1. Test UI Components. 1.1 JavaFX. 1.2 Swing. 2. All other objects must to be
 * annotated with proper Annotation, 2.1 @TestJavafxUIComponent 2.2
 * &#064;TestUIComponent
 * 
 * How to use:
 * 
 * &#064;RunWith(AppicationTestRunner.class)
 * &#064;TestUIComponent(componentClass=YourCompo.class) public class
 * YourTestClass{
 * 
 * &#064;Test public void testYourComp(){}
 * 
 * 
 *
 */
public class AppicationTestRunner extends BlockJUnit4ClassRunner {
	private Class<?> klass;
	/**
	 * Static, so only the first test class performs the full scan. Later classes just add their
	 * objects into the same factory.
	 */
	private static ObjectFactoryManager factory;

	static {

		// Presence of this class stands in for a JUnit version check.
		if (!ClazUtils.isPresent("org.junit.internal.Throwables"))
			throw new IllegalStateException("AppicationTestRunner needs JUnit 4.12 or higher.");
		// Set when the class loads, before any test instance or scan exists.
		System.setProperty("com.soldavel.dlite.running.by.test", "true");

	}

	public AppicationTestRunner(Class<?> klass) throws InitializationError {
		super(klass);
		this.klass = klass;
	}

	@Override
	protected Object createTest() throws Exception {
		Object testInstance = super.createTest();

		Annotation annotation = klass.getAnnotation(TestUIComponent.class);
		Object[] args;
		// TestUIComponent is checked first. If a class carries both annotations, the JavaFX one is
		// ignored.
		if (annotation != null) {
			// Layout expected by the manager: test instance, component class, wait minutes,
			// application type.
			args = new Object[4];
			TestUIComponent testUIComponent = (TestUIComponent) annotation;
			args[1] = testUIComponent.componentClass();

			int waitFor = testUIComponent.waitFor();

			args[2] = waitFor;
			// Add Swing Type
			args[3] = ApplicationType.SWING;
		} else {
			annotation = klass.getAnnotation(TestJavafxUIComponent.class);
			if (annotation != null) {
				args = new Object[4];
				TestJavafxUIComponent testUIComponent = (TestJavafxUIComponent) annotation;
				args[1] = testUIComponent.componentClass();

				int waitFor = testUIComponent.waitFor();
				args[2] = waitFor;
				args[3] = ApplicationType.JAVAFX;
				// Added for Auto close the current displayed UI.
				System.setProperty("dlite.javafx.test.controller.waitfor", waitFor + "");
			} else {
				args = new Object[1];
			}
		}
		args[0] = testInstance;
		// Synchronized, so parallel first calls run one full scan and later calls join its factory.
		synchronized (AppicationTestRunner.class) {
			if (factory == null)
				factory = AppicationTestManager.run(klass, args);
			else {
				// A later UI test class gets its action too, which opens the window
				AppicationTestManager.CallBackAction action = AppicationTestManager.addTestObjIntoFactory(args, true);
				if (action != null)
					action.execute();
			}
		}

		// The instance returned to JUnit comes from the factory, keyed by the test class.
		return factory.getBean(klass);
	}

}
