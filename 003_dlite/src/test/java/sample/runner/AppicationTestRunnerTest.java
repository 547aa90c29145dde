package sample.runner;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/**
 * Runs the test classes in one JVM, in this order: the first does the full scan, the later ones
 * go through addTestObjIntoFactory, the UI one last.
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({ WiredFields.class, MoreWiredFields.class, ControllerWindow.class })
public class AppicationTestRunnerTest {
}
