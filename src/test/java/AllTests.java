import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/**
 * One MIDlet runs per JVM, so the tests run in this order: the launch first, the exit last.
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({LaunchTest.class, MenuPagesTest.class, GameTest.class, ExitTest.class})
public class AllTests
{
}
