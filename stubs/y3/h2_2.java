// Stand-in for the Google Mobile Ads SDK start-up (MobileAds.initialize) that WelcomeLoadTask has inlined; no registry here serves the SDK.
// The start-up listener handed to the SDK client.
package y3;

public final class h2_2 {
    public final i2_2 manager;

    public h2_2(i2_2 manager) { this.manager = manager; }
}
