// Stand-in for the Google Mobile Ads SDK, which no registry here serves: ads never fill.
// Name of its interstitial ad: a() loads one, and the load always reports that none is filled.
package d4;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public abstract class a_2 {
    public abstract void show(Activity activity);

    public static void a(Context context, String adUnitId, AdRequest request, LoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad("No fill."));
    }

    public abstract static class LoadCallback {
        public abstract void onAdLoaded(a_2 ad);

        public abstract void onAdFailedToLoad(String error);
    }
}
