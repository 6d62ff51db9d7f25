// Name of androidx ContextCompat.getDrawable.
package b.i.e;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public final class a {
    public static Drawable d(Context context, int id) { return ContextCompat.getDrawable(context, id); }
}
