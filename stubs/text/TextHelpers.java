// Name of kotlin-stdlib's StringsKt.trim(CharSequence).
package text;

import kotlin.text.StringsKt;

public final class TextHelpers {
    public static CharSequence trim(CharSequence text) { return StringsKt.trim(text); }
}
