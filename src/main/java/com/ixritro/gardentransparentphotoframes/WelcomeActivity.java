/*
 * Serves as the launch screen. It starts WelcomeLoadTask on the IO dispatcher, stores the app's
 * private SharedPreferences and the usable screen width in ImageEffects static fields for later
 * screens, then runs checkNotification. checkNotification either forwards a notification's app
 * link to the store and closes, or loads an interstitial ad and reschedules the alarm when the
 * minute has changed. Errors in either method go through the same ErrorReport coroutine pair, and
 * the Firebase call in the finally block runs on every path.
 */
package com.ixritro.gardentransparentphotoframes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowInsets;
import android.view.WindowMetrics;

import com.google.firebase.messaging.FirebaseMessaging;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import androidx.appcompat.app.AppCompatActivity;






import java.util.Calendar;

import kotlin.ExceptionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import components.AdEventHandler;
import app.frames.ErrorReport;
import app.frames.ImageEffects;
import app.frames.LaunchedTaskCoroutine;
import app.frames.WelcomeLoadTask;



public final class WelcomeActivity extends AppCompatActivity {
    public InterstitialAd interstitialAd;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_welcome);
            // The catalog is fetched on the IO dispatcher, off the main thread.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), Dispatchers.getIO(), CoroutineStart.DEFAULT, new WelcomeLoadTask(this, null));
            SharedPreferences pref = ImageEffects.prefs;
            // checkNotification reads ImageEffects.prefs, so this assignment must come before that
            // call.
            SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
            ImageEffects.prefs = prefs;
            if (Build.VERSION.SDK_INT >= 30) {
                WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
                Insets insetsIgnoringVisibility = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
                // On API 30 and above, the width leaves out the system-bar insets on the left and
                // right; for example, landscape bounds 2400 wide with a 132 px bar on one side
                // give 2268. Below API 30 the raw display width is used, and PhotoMixActivity
                // sizes its icons from this value.
                ImageEffects.screenWidth = windowMetrics.getBounds().width() - insetsIgnoringVisibility.left - insetsIgnoringVisibility.right;
                windowMetrics.getBounds().height();
            } else {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                ImageEffects.screenWidth = displayMetrics.widthPixels;
            }
            checkNotification();
        } catch (Exception exception) {
            String stackTrace = ExceptionsKt.stackTraceToString(exception);
            try {
                GlobalScope scope = GlobalScope.INSTANCE;
                Deferred<?> report = BuildersKt.async(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ErrorReport("WelcomeActivity-onCreate()", this, stackTrace, null));
                BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new LaunchedTaskCoroutine(report, null));
            } catch (Exception ignored) {
            }
        }
    }

    public final void checkNotification() {
        boolean hasAppInfo;
        try {
            // String.valueOf turns a missing extra into the four-letter "null", which fails the
            // length > 5 test, so a normal launch without these extras skips the redirect.
            CharSequence normalize = StringsKt.trim(String.valueOf(getIntent().getStringExtra("appName")));
            CharSequence normalize2 = StringsKt.trim(String.valueOf(getIntent().getStringExtra("appUrl")));
            String packageName = getPackageName();
            boolean containsPackage = normalize2.toString().contains(packageName);
            hasAppInfo = (normalize.length() > 5) && (normalize2.length() > 5);
            // The link is followed only when both the app name and the link are longer than 5
            // characters and the link does not contain this app's own package name; a link to this
            // app itself falls through to the normal start.
            if (hasAppInfo && !containsPackage) {
                // Fallback intent, used only when the Play Store app cannot open the link
                Intent fallbackIntent = null;
                // The Play Store app is tried first. If it is absent, any viewer opens the same
                // URL, and any other error opens a fixed store page instead.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(normalize2.toString()));
                    intent.setPackage("com.android.vending");
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    fallbackIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(normalize2.toString()));
                } catch (Exception e) {
                    fallbackIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
                }
                if (fallbackIntent != null) {
                    startActivity(fallbackIntent);
                }
                // finish and return end the welcome screen without scheduling or loading the ad,
                // while the finally block still runs.
                finish();
                return;
            }
            SharedPreferences pref = ImageEffects.prefs;
            // MINUTE holds the minute of the hour (0 to 59) from the last scheduling, so
            // scheduling runs only when the current minute differs. For example, a saved 14 with
            // the clock at 37 stores 37 and schedules, while a relaunch within the same minute
            // skips it; the default 0 also makes a first launch at minute 0 skip it.
            int savedMinute = ImageEffects.prefs.getInt("MINUTE", 0);
            Calendar instance = Calendar.getInstance();
            int currentMinute = instance.get(Calendar.MINUTE);
            if (savedMinute != currentMinute) {
                ImageEffects.prefs.edit().putInt("MINUTE", currentMinute).apply();
                ImageEffects.scheduleAlarm(this);
            }
            String string = getResources().getString(R.string.admob_interstitial_id);

            final AdRequest.Builder adRequest = new AdRequest.Builder();

            // AdEventHandler with case 1 receives the interstitial load result.
            InterstitialAd.load(this, string, adRequest.build(), new AdEventHandler(this, 1));
        } catch (Exception exception) {
            String stackTrace = ExceptionsKt.stackTraceToString(exception);
            try {
                GlobalScope scope = GlobalScope.INSTANCE;
                Deferred<?> report = BuildersKt.async(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ErrorReport("WelcomeActivity-checkNotification", this, stackTrace, null));
                BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new LaunchedTaskCoroutine(report, null));
            } catch (Exception ignored) {
            }
        } finally {
            // Because it sits in finally, this call runs after the redirect's early return and
            // after a reported error as well.
            FirebaseMessaging.c().g();
        }
    }
}
