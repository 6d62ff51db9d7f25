// Stand-in for the Google Mobile Ads SDK, which no registry here serves: ads never fill.
// Name of its AdRequest, made from a builder.
package ads;

import com.google.android.gms.ads.AdRequest;

public final class BannerRequest extends AdRequest {
    public BannerRequest(AdRequest.Builder builder) {
    }
}
