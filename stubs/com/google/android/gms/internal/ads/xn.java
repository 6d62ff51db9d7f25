// Stand-in for the Google Mobile Ads SDK start-up (MobileAds.initialize) that WelcomeLoadTask has inlined; no registry here serves the SDK.
// The mediation adapter creator handed to the SDK client.
package com.google.android.gms.internal.ads;

public final class xn {
}
