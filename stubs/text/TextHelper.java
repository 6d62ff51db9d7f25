// Names of kotlin-stdlib's StringsKt.trim and StringsKt.contains.
package text;

import kotlin.text.StringsKt;

public final class TextHelper {
    public static CharSequence normalize(CharSequence text) { return StringsKt.trim(text); }
    public static boolean containsPackage(CharSequence text, CharSequence packageName) { return StringsKt.contains(text, packageName, false); }
}
