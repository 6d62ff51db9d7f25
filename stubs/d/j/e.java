// Name of kotlin-stdlib's StringsKt.trim(CharSequence).
package d.j;

import kotlin.text.StringsKt;

public final class e {
    public static CharSequence b(CharSequence text) { return StringsKt.trim(text); }
}
