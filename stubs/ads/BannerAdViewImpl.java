// Stand-in for the Google Mobile Ads SDK, which no registry here serves: ads never fill.
// Name of its AdView.
package ads;

import android.content.Context;

public final class BannerAdViewImpl extends BannerAdView {
    public BannerAdViewImpl(Context context) { super(context); }
}
