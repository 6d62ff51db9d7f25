// Stand-in for the Google Mobile Ads SDK, which no registry here serves: ads never fill.
// Name of its AdRequest.Builder.
package r3;

public final class e extends com.google.android.gms.ads.AdRequest.Builder {
}
