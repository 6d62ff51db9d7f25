// Stand-in for the Google Mobile Ads SDK, which no registry here serves: ads never fill.
// Name of its AdView.
package ads;

import android.content.Context;

public class BaseBannerView extends com.google.android.gms.ads.AdView {
    public BaseBannerView(Context context) { super(context); }
}
