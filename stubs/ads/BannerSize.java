// Stand-in for the Google Mobile Ads SDK, which no registry here serves: ads never fill.
// Name of its AdSize.
package ads;

import android.content.Context;

import com.google.android.gms.ads.AdSize;

public final class BannerSize {
    public static final AdSize STANDARD = AdSize.BANNER;

    public static AdSize forWidth(Context context, int width) { return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, width); }
}
