// Stand-in for the Google Mobile Ads SDK start-up (MobileAds.initialize) that WelcomeLoadTask has inlined; no registry here serves the SDK.
// The SDK's flags: a(context) loads them; ha says whether the start may run on a background thread.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class jh {
    public static final Flag ha = new Flag(Boolean.FALSE);

    public static void a(Context context) {
    }

    public static final class Flag {
        public final Object value;

        public Flag(Object value) { this.value = value; }
    }
}
