/*
 * Builds the photo-mixing screen. It inflates the layout, loads an adaptive banner ad and sizes
 * the toolbar icons from the shared screen width. It then fills a two-column background grid,
 * wires touch, click and seek listeners around one PhotoMatrixUpdater, and opens the gallery
 * picker right away. Picked images come back through two MixGalleryResultCallback launchers, told
 * apart by their 0 or 1 argument. Any exception during setup or picking becomes a stack-trace
 * string sent through an ErrorReport coroutine. addGradientEdges is a standalone helper that
 * returns a copy of a bitmap whose borders fade to transparent.
 */
package com.ixritro.gardentransparentphotoframes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;



import kotlin.ExceptionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;




import app.frames.BackgroundAdapter;
import app.frames.ErrorReport;
import app.frames.ImageEffects;
import app.frames.LaunchedTaskCoroutine;
import app.frames.MixGalleryResultCallback;
import app.frames.PhotoMatrixUpdater;
import app.frames.PhotoMixClickListener;
import app.frames.PhotoSeekListener;
import app.frames.FrameTouchListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;


public final class PhotoMixActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    public LinearLayout bgLayout;
    public LinearLayout brightLayout;
    public SeekBar brightSeekBar;
    public ImageView bgView;
    public ImageView photoView;
    public FrameLayout adContainerView;
    public FrameLayout savingLayout;
    public FrameTouchListener touchPhotoMix;
    public RecyclerView bgRecyclerView;

    /**
     * One shared instance goes to both the background adapter and the touch listener, so both
     * report through the same object.
     */
    public final PhotoMatrixUpdater mixCallbacks = new PhotoMatrixUpdater(this);

    /**
     * Both launchers are registered in field initializers, during construction, because
     * registerForActivityResult must be called before the activity is started; registering later,
     * for example from a click handler, throws. The 0 here separates this launcher's results from
     * bgPickLauncher's 1 inside the shared callback class.
     */
    public final ActivityResultLauncher<Intent> pickPhotoLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new MixGalleryResultCallback(this, 0)
    );

    public final ActivityResultLauncher<Intent> bgPickLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new MixGalleryResultCallback(this, 1)
    );

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // All setup after setContentView sits in one try block, so a failure at any step skips
        // every later step, including selectPhoto, and only reports the error.
        try {

            setContentView(R.layout.activity_photomix);


            adContainerView = findViewById(R.id.ad_view_container);


            AdView adView = new AdView(this);
            adContainerView.addView(adView);
            adView.setAdUnitId(getResources().getString(R.string.admob_banner_id));
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Pixel width comes from the window bounds on API 30 and above, and from the display
            // metrics below that.
            float widthPixels = (Build.VERSION.SDK_INT < 30)
                    ? displayMetrics.widthPixels
                    : getWindowManager().getCurrentWindowMetrics().getBounds().width();
            // The adaptive banner size expects dp, so the pixel width is divided by density; for
            // example 1080 px at density 2.75 gives 392.7, and the int cast truncates it to 392
            // dp.
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (widthPixels / displayMetrics.density)));
            AdRequest.Builder adRequest = new AdRequest.Builder();
            // Start loading the ad.
            adView.loadAd(adRequest.build());


            photoView = findViewById(R.id.photo);
            bgView = findViewById(R.id.bg);

            bgRecyclerView = findViewById(R.id.bgRecyclerView);
            bgLayout = findViewById(R.id.bg_layout);
            bgLayout.setVisibility(View.GONE);
            brightLayout = findViewById(R.id.bright_layout);
            brightLayout.setVisibility(View.GONE);
            brightSeekBar = findViewById(R.id.bright_seekbar);
            savingLayout = findViewById(R.id.layout_saving);

            // Set icon sizes
            int iconSize = ImageEffects.screenWidth / 10;
            // iconSize comes from ImageEffects.screenWidth, which WelcomeActivity.onCreate sets;
            // with integer division a 1080 px width gives 108 px squares for all four icons.
            ImageView photoIcon = findViewById(R.id.photo_icon);
            photoIcon.getLayoutParams().width = iconSize;
            photoIcon.getLayoutParams().height = iconSize;
            ImageView bgIcon = findViewById(R.id.bg_icon);
            bgIcon.getLayoutParams().width = iconSize;
            bgIcon.getLayoutParams().height = iconSize;
            ImageView brightIcon = findViewById(R.id.bright_icon);
            brightIcon.getLayoutParams().width = iconSize;
            brightIcon.getLayoutParams().height = iconSize;
            ImageView nextIcon = findViewById(R.id.next_icon);
            nextIcon.getLayoutParams().width = iconSize;
            nextIcon.getLayoutParams().height = iconSize;


            bgView.setBackgroundResource(R.drawable.bg_01);
            // The grid has two columns, and the adapter receives mixCallbacks so that grid
            // selections go through the shared updater.
            bgRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            bgRecyclerView.setAdapter(new BackgroundAdapter(this, mixCallbacks));


            touchPhotoMix = new FrameTouchListener(this, mixCallbacks);
            // currentMatrix and savedMatrix are static on FrameTouchListener, so replacing them
            // with identity matrices keeps transforms from an earlier instance of this screen from
            // carrying over; this happens before the listener is attached to photoView.
            FrameTouchListener.currentMatrix = new Matrix();
            FrameTouchListener.savedMatrix = new Matrix();
            photoView.setOnTouchListener(touchPhotoMix);


            LinearLayout backBtn = findViewById(R.id.bg_btn);
            // The int passed to PhotoMixClickListener selects its action: 0 for bg_btn, 1 for
            // bright_btn, 2 for photo_btn and 3 for next_btn, so these must stay in step with the
            // listener's cases.
            backBtn.setOnClickListener(new PhotoMixClickListener(this, 0));

            LinearLayout brightBtn = findViewById(R.id.bright_btn);
            brightBtn.setOnClickListener(new PhotoMixClickListener(this, 1));

            LinearLayout photoBtn = findViewById(R.id.photo_btn);
            photoBtn.setOnClickListener(new PhotoMixClickListener(this, 2));

            LinearLayout nextBtn = findViewById(R.id.next_btn);
            nextBtn.setOnClickListener(new PhotoMixClickListener(this, 3));

            // Progress starts at 25 on a 0 to 100 scale, and the listener is attached afterwards,
            // so setting the initial value does not fire it.
            brightSeekBar.setProgress(25);
            brightSeekBar.setMax(100);
            brightSeekBar.setOnSeekBarChangeListener(new PhotoSeekListener(this, 2));
            // The gallery opens straight away, so the screen starts with a photo pick instead of
            // waiting for photo_btn.
            selectPhoto();
        } catch (Exception exception) {
            // The trace text goes to an async ErrorReport on GlobalScope, and a second coroutine
            // on the main dispatcher receives that Deferred through LaunchedTaskCoroutine; an
            // exception while starting either one is swallowed, so reporting does not propagate a
            // new failure.
            String stackTrace = ExceptionsKt.stackTraceToString(exception);
            try {
                GlobalScope scope = GlobalScope.INSTANCE;
                Deferred<?> report = BuildersKt.async(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ErrorReport("PhotoMixActivity-onCreate()", this, stackTrace, null));
                BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new LaunchedTaskCoroutine(report, null));
            } catch (Exception ignored) {
            }
        }
    }

    public final void selectPhoto() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            pickPhotoLauncher.launch(intent);
        } catch (Exception exception) {
            String stackTrace = ExceptionsKt.stackTraceToString(exception);
            try {
                GlobalScope scope = GlobalScope.INSTANCE;
                Deferred<?> report = BuildersKt.async(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ErrorReport("PhotoMixActivity-selectPhoto()", this, stackTrace, null));
                BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new LaunchedTaskCoroutine(report, null));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap the same size as original, which is only read. The result has
     * an alpha channel even when the source has none, so the faded borders can become transparent.
     */
    public static Bitmap addGradientEdges(Bitmap original) {
        int width = original.getWidth();
        int height = original.getHeight();

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        // Draw original bitmap
        canvas.drawBitmap(original, 0, 0, null);

        // Create gradients for all four directions
        LinearGradient topGradient = new LinearGradient(width / 2f, 0, width / 2f, height / 2f,
                new int[]{0x00000000, 0xFFFFFFFF}, new float[]{0f, 0.5f}, Shader.TileMode.CLAMP);
        // Each gradient runs from an edge to the centre line: stop 0 (transparent) sits at the
        // edge and stop 0.5 (opaque white) halfway there, and CLAMP keeps white beyond that point.
        // For a 400 px wide bitmap, the left ramp covers x 0 to 100, and x 100 to 400 stays plain
        // white.
        LinearGradient bottomGradient = new LinearGradient(width / 2f, height, width / 2f, height / 2f,
                new int[]{0x00000000, 0xFFFFFFFF}, new float[]{0f, 0.5f}, Shader.TileMode.CLAMP);
        LinearGradient leftGradient = new LinearGradient(0, height / 2f, width / 2f, height / 2f,
                new int[]{0x00000000, 0xFFFFFFFF}, new float[]{0f, 0.5f}, Shader.TileMode.CLAMP);
        LinearGradient rightGradient = new LinearGradient(width, height / 2f, width / 2f, height / 2f,
                new int[]{0x00000000, 0xFFFFFFFF}, new float[]{0f, 0.5f}, Shader.TileMode.CLAMP);

        // Apply gradients
        Paint topPaint = new Paint();
        // MULTIPLY with opaque white leaves a pixel unchanged, while transparent black zeroes its
        // alpha and colour, so each pass fades only its border band. The passes compound: where
        // the top and left ramps are both halfway, a corner pixel keeps roughly 0.5 × 0.5 = 0.25
        // of its alpha.
        topPaint.setShader(topGradient);
        topPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(new RectF(0, 0, width, height), topPaint);

        Paint bottomPaint = new Paint();
        bottomPaint.setShader(bottomGradient);
        bottomPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(new RectF(0, 0, width, height), bottomPaint);

        Paint leftPaint = new Paint();
        leftPaint.setShader(leftGradient);
        leftPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(new RectF(0, 0, width, height), leftPaint);

        Paint rightPaint = new Paint();
        rightPaint.setShader(rightGradient);
        rightPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(new RectF(0, 0, width, height), rightPaint);

        return result;
    }
}
