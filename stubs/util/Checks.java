// Name of kotlin-stdlib's stackTraceToString that the code calls.
package util;

public final class Checks {
    public static String exceptionToString(Throwable error) { return k7.k_2.y0(error); }
}
