package components;

import android.content.Intent;

import com.ixritro.gardentransparentphotoframes.MainActivity;
import com.ixritro.gardentransparentphotoframes.WelcomeActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The welcome screen's interstitial callback (kind 1): when no ad comes, or after the ad, it opens
 * the main menu and closes the welcome screen.
 */
public final class AdEventHandler extends InterstitialAdLoadCallback {
    public final WelcomeActivity activity;
    public final int kind;

    public AdEventHandler(WelcomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        activity.interstitialAd = ad;
        ad.show(activity);
        openMenu();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        activity.interstitialAd = null;
        openMenu();
    }

    private void openMenu() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
