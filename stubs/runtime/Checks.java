// Names of kotlin-stdlib members that the code calls; each hands on to the library (k7.k_2).
package runtime;

import k7.k_2;

public class Checks {
    public static void checkParameter(Object value, String name) { k_2.m(value, name); }
    public static void checkExpression(Object value, String expression) { k_2.l(value, expression); }
    public static void throwUninitialized(String property) { k_2.A0(property); }
    public static String stackTraceString(Throwable error) { return k_2.y0(error); }
    public static String stackTraceToString(Throwable error) { return k_2.y0(error); }
}
