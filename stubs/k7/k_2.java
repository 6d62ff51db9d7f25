// Names of kotlin-stdlib members (Intrinsics, ExceptionsKt, ResultKt) that the code calls; each hands on to the library.
package k7;

import kotlin.ExceptionsKt;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class k_2 {
    public static void m(Object value, String name) { Intrinsics.checkNotNullParameter(value, name); }
    public static void l(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }
    public static void A0(String property) { Intrinsics.throwUninitializedPropertyAccessException(property); }
    public static String y0(Throwable error) { return ExceptionsKt.stackTraceToString(error); }
    public static void z0(Object result) { ResultKt.throwOnFailure(result); }
}
