// Stand-in for the Google Mobile Ads SDK start-up (MobileAds.initialize) that WelcomeLoadTask has inlined; no registry here serves the SDK.
// Two of the SDK's switches (a: start on a background thread, b: choose the thread by flag ha); both off.
package com.google.android.gms.internal.ads;

public final class li {
    public static final li a = new li();
    public static final li b = new li();

    public Object i() { return Boolean.FALSE; }
}
