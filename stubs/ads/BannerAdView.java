// Stand-in for the Google Mobile Ads SDK, which no registry here serves: ads never fill.
// Name of its AdView.
package ads;

import android.content.Context;

public class BannerAdView extends BaseBannerView {
    public BannerAdView(Context context) { super(context); }
}
