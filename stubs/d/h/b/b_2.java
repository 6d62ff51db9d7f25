// Names of kotlin-stdlib's Intrinsics.checkNotNull (a) and checkNotNullExpressionValue (b).
package d.h.b;

import kotlin.jvm.internal.Intrinsics;

public final class b_2 {
    public static void a(Object value) { Intrinsics.checkNotNull(value); }
    public static void b(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }
}
