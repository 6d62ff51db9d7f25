// Stand-in for the Google Mobile Ads SDK start-up (MobileAds.initialize) that WelcomeLoadTask has inlined; no registry here serves the SDK.
// The SDK's log: d0 debug, j0 and p0 errors.
package m8;

import android.util.Log;

public final class b_2 {
    private static final String TAG = "Ads";

    public static void d0(String message) { Log.d(TAG, message); }

    public static void j0(String message, Throwable error) { Log.e(TAG, message, error); }

    public static void p0(String message, Throwable error) { Log.e(TAG, message, error); }
}
