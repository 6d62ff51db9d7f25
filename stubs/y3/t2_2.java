// Stand-in for the Google Mobile Ads SDK start-up (MobileAds.initialize) that WelcomeLoadTask has inlined; no registry here serves the SDK.
// The request configuration parcel.
package y3;

public final class t2_2 {
    public final r3.p_2 configuration;

    public t2_2(r3.p_2 configuration) { this.configuration = configuration; }
}
