// Stand-in for the Google Mobile Ads SDK, which no registry here serves: ads never fill.
// Name of its AdView.
package r3;

import android.content.Context;

public final class h extends com.google.android.gms.ads.AdView {
    public h(Context context) { super(context); }
}
