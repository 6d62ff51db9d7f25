// Stand-in for the Google Mobile Ads SDK, which no registry here serves: ads never fill.
// Name of its adaptive AdSize.
package ads;

import android.content.Context;

import com.google.android.gms.ads.AdSize;

public final class AdSizes {
    public static AdSize adaptiveBannerSize(Context context, int width) { return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, width); }
}
