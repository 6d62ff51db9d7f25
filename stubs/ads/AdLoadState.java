// Stand-in for the Google Mobile Ads SDK, which no registry here serves: ads never fill.
// Name of its AdRequest.Builder.
package ads;

public final class AdLoadState extends com.google.android.gms.ads.AdRequest.Builder {
}
