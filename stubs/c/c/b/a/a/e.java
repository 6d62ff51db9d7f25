// Stand-in for the Google Mobile Ads SDK, which no registry here serves: ads never fill.
// Name of its AdRequest with the builder a (a() builds).
package c.c.b.a.a;

public final class e extends com.google.android.gms.ads.AdRequest {
    public static final class a {
        public e a() { return new e(); }
    }
}
