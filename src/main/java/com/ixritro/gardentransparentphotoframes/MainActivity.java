/*
 * Builds the home screen. It loads a banner ad into a container, sizes six feature buttons to a
 * fifth of the screen width and the share and rating buttons to a tenth, and gives each button a
 * MainMenuClickListener with its own index from 0 to 7. Setup failures are caught and turned into
 * an ErrorReport that is started and handed on in the same way as in AppsActivity. The finally
 * block always registers the back-press callback. On Android 13 and later, each resume checks the
 * notification permission and requests it at most once per activity instance.
 */
package com.ixritro.gardentransparentphotoframes;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;


import kotlin.ExceptionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;



import app.frames.ErrorReport;
import app.frames.ImageEffects;
import app.frames.LaunchedTaskCoroutine;
import app.frames.MainMenuClickListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;




public final class MainActivity extends AppCompatActivity
{
    public static final int DEFAULT_INDEX = 0;

    public ImageView photoFrameBtn, photoMixBtn, photoCollageBtn, photoOnPhotoBtn, photoTransparentBtn, photoAlbumBtn;
    public ImageView shareBtn, ratingBtn;
    public FrameLayout adContainerView;
    // Set once the notification prompt has been raised on this screen.
    public boolean notificationPermissionAsked;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        try
        {
            setContentView(R.layout.activity_main);

            adContainerView = findViewById(R.id.ad_view_container);

            // The ad unit id and size are set after the view is added but before loadAd, which
            // needs both to be in place before it can request an ad.
            AdView bannerAd = new AdView(this);
            adContainerView.addView(bannerAd);

            // Banner
            bannerAd.setAdUnitId(getResources().getString(R.string.admob_banner_id));
            bannerAd.setAdSize(AdSize.BANNER);
            AdRequest.Builder adRequest = new AdRequest.Builder();
            bannerAd.loadAd(adRequest.build());

            photoFrameBtn = findViewById(R.id.photo_frame_btn);
            photoMixBtn = findViewById(R.id.photo_mix_btn);
            photoCollageBtn = findViewById(R.id.photo_collage_btn);

            photoOnPhotoBtn = findViewById(R.id.photo_on_photo_btn);
            photoTransparentBtn = findViewById(R.id.photo_transparent_btn);
            photoAlbumBtn = findViewById(R.id.photo_album_btn);

            shareBtn = findViewById(R.id.share_btn);
            ratingBtn = findViewById(R.id.rating_btn);

            // Integer division: on a 1080-pixel-wide screen each feature button becomes 216 by 216
            // pixels, and a screenWidth of 0 would give 0 by 0 buttons.
            int mainThumpWidth = ImageEffects.screenWidth / 5;
            // The layout params are edited in place during onCreate, before the first layout pass,
            // so the new sizes take effect when the view is first measured.
            photoFrameBtn.getLayoutParams().width = mainThumpWidth;
            photoFrameBtn.getLayoutParams().height = mainThumpWidth;
            photoMixBtn.getLayoutParams().width = mainThumpWidth;
            photoMixBtn.getLayoutParams().height = mainThumpWidth;
            photoCollageBtn.getLayoutParams().width = mainThumpWidth;
            photoCollageBtn.getLayoutParams().height = mainThumpWidth;

            photoOnPhotoBtn.getLayoutParams().width = mainThumpWidth;
            photoOnPhotoBtn.getLayoutParams().height = mainThumpWidth;
            photoTransparentBtn.getLayoutParams().width = mainThumpWidth;
            photoTransparentBtn.getLayoutParams().height = mainThumpWidth;
            photoAlbumBtn.getLayoutParams().width = mainThumpWidth;
            photoAlbumBtn.getLayoutParams().height = mainThumpWidth;

            // A tenth of the width, for example 108 pixels on a 1080-pixel screen, which is half
            // the size of a feature button.
            int sideMenuThumpWidth = ImageEffects.screenWidth / 10;
            shareBtn.getLayoutParams().width = sideMenuThumpWidth;
            shareBtn.getLayoutParams().height = sideMenuThumpWidth;
            ratingBtn.getLayoutParams().width = sideMenuThumpWidth;
            ratingBtn.getLayoutParams().height = sideMenuThumpWidth;

            // The index tells the shared listener class which button was tapped: share is 0,
            // rating is 1, and the feature buttons are 2 to 7.
            shareBtn.setOnClickListener(new MainMenuClickListener(this, 0));
            ratingBtn.setOnClickListener(new MainMenuClickListener(this, 1));

            photoFrameBtn.setOnClickListener(new MainMenuClickListener(this, 2));
            photoMixBtn.setOnClickListener(new MainMenuClickListener(this, 3));
            photoCollageBtn.setOnClickListener(new MainMenuClickListener(this, 4));
            // Transparent takes 5 and photo-on-photo takes 6, although their views were looked up
            // in the opposite order above.
            photoTransparentBtn.setOnClickListener(new MainMenuClickListener(this, 5));
            photoOnPhotoBtn.setOnClickListener(new MainMenuClickListener(this, 6));
            photoAlbumBtn.setOnClickListener(new MainMenuClickListener(this, 7));
        }
        catch (Exception e)
        {
            String error = ExceptionsKt.stackTraceToString(e);
            // Hand the error report to a background coroutine; failures here are ignored.
            try
            {
                GlobalScope scope = GlobalScope.INSTANCE;
                Deferred<?> pendingReport = BuildersKt.async(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ErrorReport("MainActivity-onCreate()", this, error, null));
                BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new LaunchedTaskCoroutine(pendingReport, null));
            }
            catch (Exception ignored)
            {
            }
        }
        finally
        {
            observeUiState();
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // This code comes back with the result of the permission request.
        int REQUEST_CODE = 100;
        // The runtime notification permission only exists from API 33, so on older versions the
        // check is skipped entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            // Raised once per screen: the prompt itself pauses and resumes this screen, so asking
            // on every resume while denied would loop.
            if (!notificationPermissionAsked && checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED)
            {
                // The flag is set before the request so that the resume which follows the dialog
                // already sees it. Because it is an instance field, it starts false again whenever
                // the activity is recreated, for example after a rotation, and the prompt can then
                // appear again.
                notificationPermissionAsked = true;
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, REQUEST_CODE);
            }
        }
    }

    public final void observeUiState()
    {
        // This passes 2 where AppsActivity passes 1, with this activity as lifecycle owner so the
        // callback is removed when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackNavigationCallback(this, 2));
    }
}
