package com.ixritro.gardentransparentphotoframes;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.frames.ImageEffects;

/** The application: keeps itself for the screens and shows interstitials through adManager. */
public class MyApplication extends Application {
    public static MyApplication instance;
    public static AdManager adManager;
    public static boolean pendingResult;
    public static boolean adsEnabled;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        adManager = new AdManager(this);
        // The welcome screen measures the window; a screen started on its own gets the display's width.
        if (ImageEffects.screenWidth == 0) {
            ImageEffects.screenWidth = getResources().getDisplayMetrics().widthPixels;
        }
    }

    public void showInterstitialAd() {
        adManager.show();
    }

    /** Asks for an interstitial; with the ads stand-in none ever comes, so nothing is shown. */
    public static final class AdManager extends InterstitialAdLoadCallback {
        private final Application application;

        AdManager(Application application) {
            this.application = application;
        }

        public void show() {
            InterstitialAd.load(application, application.getString(R.string.admob_interstitial_id), new AdRequest.Builder().build(), this);
        }

        @Override
        public void onAdLoaded(InterstitialAd ad) {
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
        }
    }
}
