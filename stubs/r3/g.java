// Stand-in for the Google Mobile Ads SDK, which no registry here serves: ads never fill.
// Name of its AdSize: j the standard banner, a the adaptive banner of a width.
package r3;

import android.content.Context;

import com.google.android.gms.ads.AdSize;

public final class g {
    public static final AdSize j = AdSize.BANNER;

    public static AdSize a(Context context, int width) { return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, width); }
}
