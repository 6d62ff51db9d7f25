// Stand-in for the Google Mobile Ads SDK start-up (MobileAds.initialize) that WelcomeLoadTask has inlined; no registry here serves the SDK.
// The request configuration: a and b are -1 when unset.
package r3;

public final class p_2 {
    public int a = -1;
    public int b = -1;
}
