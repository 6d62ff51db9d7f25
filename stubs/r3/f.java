// Stand-in for the Google Mobile Ads SDK, which no registry here serves: ads never fill.
// Name of its AdRequest, made from a builder.
package r3;

public final class f extends com.google.android.gms.ads.AdRequest {
    public f(e builder) {
    }
}
