// Stand-in for the Google Mobile Ads SDK, which no registry here serves: ads never fill.
// Name of its AdView.
package ads;

import android.content.Context;

public final class BannerView extends BaseBannerView {
    public BannerView(Context context) { super(context); }
}
