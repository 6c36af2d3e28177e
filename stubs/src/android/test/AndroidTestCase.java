package android.test;

/**
 * Stand-in for the old Android instrumentation test base (not in the platform jar used here), so
 * that com.wp.common.UnitTest compiles; that class only prints results.
 */
public class AndroidTestCase {
}
