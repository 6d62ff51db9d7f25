// Names of kotlin-stdlib members that the code calls; each hands on to the library (k7.k_2).
package runtime;

import k7.k_2;

public final class KotlinRuntime {
    public static void checkNotNullExpressionValue(Object value, String expression) { k_2.l(value, expression); }
    public static void throwUninitializedPropertyAccessException(String property) { k_2.A0(property); }
    public static String stackTraceToString(Throwable error) { return k_2.y0(error); }
}
