package components;

import android.content.Intent;

import com.ixritro.gardentransparentphotoframes.MainActivity;
import com.ixritro.gardentransparentphotoframes.WelcomeActivity;

import d4.a_2;

/**
 * The welcome screen's interstitial callback (kind 1): when no ad comes, or after the ad, it opens
 * the main menu and closes the welcome screen.
 */
public final class AdEventHandler extends a_2.LoadCallback {
    public final WelcomeActivity activity;
    public final int kind;

    public AdEventHandler(WelcomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAdLoaded(a_2 ad) {
        activity.interstitialAd = ad;
        ad.show(activity);
        openMenu();
    }

    @Override
    public void onAdFailedToLoad(String error) {
        activity.interstitialAd = null;
        openMenu();
    }

    private void openMenu() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
