/*
 * Sets up a single-photo frame editor and then opens the system picker for one image. The screen
 * has a banner ad, a touch-movable photo over a background, a horizontal strip of shapes, a grid
 * of backgrounds, a brightness slider and five tool buttons. One PhotoFrameMatrixHelper instance
 * is shared by the background adapter, the shape adapter and the touch listener. The touch
 * listener's static matrices are replaced on every onCreate. Two launchers registered in the
 * constructor deliver picker results to PickResultCallback, with mode 0 for the photo and mode 1
 * for the background. mergeLayers is a standalone compositor that stacks a source image, a
 * multiplied mask and an overlay into one bitmap.
 */
package com.ixritro.gardentransparentphotoframes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;



import kotlin.ExceptionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;



import app.frames.GalleryAdapter;
import app.frames.PhotoFrameClickListener;
import app.frames.PhotoSeekListener;
import app.frames.ImageEffects;
import app.frames.PickResultCallback;
import app.frames.PhotoFrameMatrixHelper;
import app.frames.BackgroundAdapter;
import app.frames.StickerTouchListener;
import app.frames.LaunchedTaskCoroutine;
import app.frames.ErrorReport;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;



public final class PhotoFrameActivity extends AppCompatActivity {
    public static final int defaultIndex = 0;
    public ImageView photoView;
    public ImageView bgView;
    public LinearLayout bgLayout;
    public LinearLayout shapeLayout;
    public LinearLayout brightLayout;
    public RecyclerView bgRecyclerView;
    public RecyclerView shapeRecyclerView;
    public SeekBar brightSeekBar;

    /**
     * Assigned in onCreate and attached to photoView, so every touch event on the photo goes
     * through it.
     */
    public StickerTouchListener touchPhotoFrame;
    public FrameLayout savingLayout, adContainerView;
    /**
     * Built during field initialisation, before onCreate runs. This single instance is what both
     * adapters and the touch listener receive.
     */
    public final PhotoFrameMatrixHelper frameController = new PhotoFrameMatrixHelper(this);
    public final ActivityResultLauncher photoPickerLauncher;
    /**
     * Its result goes to PickResultCallback with mode 1, which keeps it apart from the photo
     * picker's mode 0.
     */
    public final ActivityResultLauncher bgPickerLauncher;

    public PhotoFrameActivity() {
        super();
        // Both launchers are registered during construction because registration must happen
        // before the activity reaches STARTED.
        this.photoPickerLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PickResultCallback( this, 0));
        this.bgPickerLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PickResultCallback( this, 1));
    }

    @Override
    public final void onCreate(Bundle b) {
        // Field initialisers have already run at this point, so the local copy holds the same
        // helper that is shared below.
        PhotoFrameMatrixHelper controller = this.frameController;
        super.onCreate(b);
        // A single try covers all of setup. A failure part-way leaves later views and listeners
        // unset and only sends an error report.
        try {
            this.setContentView(R.layout.activity_photoframe);

            View view = this.findViewById(R.id.ad_view_container);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ad_view_container)");
            this.adContainerView = (FrameLayout) view;
            AdView adView = new AdView(this);
            ViewGroup __container = this.adContainerView;

            if(__container == null){
                Intrinsics.throwUninitializedPropertyAccessException("adContainerView"); throw null;
            }
            __container.addView(adView);
            adView.setAdUnitId(this.getResources().getString(R.string.admob_banner_id));

            DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();

            int width;
            // From API 30 the width comes from the current window bounds. Older versions use the
            // display metrics width.
            if (Build.VERSION.SDK_INT >= 30) {
                WindowMetrics currentWindowMetrics = this.getWindowManager().getCurrentWindowMetrics();
                Intrinsics.checkNotNullExpressionValue(currentWindowMetrics, "this.windowManager.currentWindowMetrics");
                width = currentWindowMetrics.getBounds().width();
            } else {
                width = displayMetrics.widthPixels;
            }
            float adWidthPixels = (float) width;
            float density = displayMetrics.density;
            // Converts to dp for the adaptive banner. For example, 1440 px at density 3.5 gives
            // 411.4, truncated to 411 dp.
            int adWidth = (int) (adWidthPixels / density);
            AdRequest.Builder adRequest = new AdRequest.Builder();
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,adWidth));

            adView.loadAd(adRequest.build());

            view = this.findViewById(R.id.photo);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.photo)");
            this.photoView = (ImageView) view;

            view = this.findViewById(R.id.bg);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.bg)");
            this.bgView = (ImageView) view;

            view = this.findViewById(R.id.shapeRecyclerView);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.shapeRecyclerView)");
            this.shapeRecyclerView = (RecyclerView) view;

            view = this.findViewById(R.id.bgRecyclerView);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.bgRecyclerView)");
            this.bgRecyclerView = (RecyclerView) view;

            view = this.findViewById(R.id.bg_layout);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.bg_layout)");
            this.bgLayout = (LinearLayout) view;
            // The background, shape and brightness panels all start hidden.
            this.bgLayout.setVisibility(View.GONE);

            view = this.findViewById(R.id.shape_layout);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.shape_layout)");
            this.shapeLayout = (LinearLayout) view;
            this.shapeLayout.setVisibility(View.GONE);

            view = this.findViewById(R.id.bright_layout);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.bright_layout)");
            this.brightLayout = (LinearLayout) view;
            this.brightLayout.setVisibility(View.GONE);

            view = this.findViewById(R.id.bright_seekbar);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.bright_seekbar)");
            this.brightSeekBar = (SeekBar) view;

            view = this.findViewById(R.id.layout_saving);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.layout_saving)");
            this.savingLayout = (FrameLayout) view;

            // Icons are larger on larger screens
            int iconSize = ImageEffects.screenWidth / 10;
            ((ImageView)this.findViewById(R.id.photo_icon)).getLayoutParams().width = iconSize;
            ((ImageView)this.findViewById(R.id.photo_icon)).getLayoutParams().height = iconSize;

            ((ImageView)this.findViewById(R.id.bg_icon)).getLayoutParams().width = iconSize;
            ((ImageView)this.findViewById(R.id.bg_icon)).getLayoutParams().height = iconSize;

            ((ImageView)this.findViewById(R.id.shape_icon)).getLayoutParams().width = iconSize;
            ((ImageView)this.findViewById(R.id.shape_icon)).getLayoutParams().height = iconSize;

            ((ImageView)this.findViewById(R.id.bright_icon)).getLayoutParams().width = iconSize;
            ((ImageView)this.findViewById(R.id.bright_icon)).getLayoutParams().height = iconSize;

            ((ImageView)this.findViewById(R.id.next_icon)).getLayoutParams().width = iconSize;
            ((ImageView)this.findViewById(R.id.next_icon)).getLayoutParams().height = iconSize;

            View bgImage = this.bgView;

            if (bgImage == null) {
               Intrinsics.throwUninitializedPropertyAccessException("bg");
               throw null;
            }

            // The background starts as the bg_01 resource with no blur applied.
            bgImage.setBackgroundResource(R.drawable.bg_01);
            RecyclerView recycler = this.bgRecyclerView;

            if (recycler == null) {
               Intrinsics.throwUninitializedPropertyAccessException("bgRecyclerView");
                throw null;
            }

        // Backgrounds are laid out two per row.
        recycler.setLayoutManager(new GridLayoutManager(this, 2));

            RecyclerView adapterHost = this.bgRecyclerView;


            if(adapterHost == null) {
               Intrinsics.throwUninitializedPropertyAccessException("bgRecyclerView");
                throw null;
            }

            // The adapter receives the shared frameController rather than a separate item list.
            BackgroundAdapter bgAdapter = new BackgroundAdapter(this, controller);
            adapterHost.setAdapter(bgAdapter);

            this.touchPhotoFrame = new StickerTouchListener(this, controller);

            // These matrices are static, so every StickerTouchListener shares them. New matrices
            // are created on each onCreate, so a recreated screen does not keep the previous
            // transform.
            StickerTouchListener.currentMatrix = new Matrix();
            StickerTouchListener.savedMatrix = new Matrix();

            View photo = this.photoView;

            if (photo == null) {
               Intrinsics.throwUninitializedPropertyAccessException("photo");
               throw null;
            }

            if (this.touchPhotoFrame == null) {
               Intrinsics.throwUninitializedPropertyAccessException("touchPhotoFrame");
               throw null;
            }
            // Only the photo view gets the touch listener; the background is not touch-driven
            // here.
            photo.setOnTouchListener(this.touchPhotoFrame);

            recycler = this.shapeRecyclerView;

            if (recycler == null) {
               Intrinsics.throwUninitializedPropertyAccessException("shapeRecyclerView");
               throw null;
            }

            // Shapes scroll horizontally in normal, non-reversed order.
            recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

            adapterHost = this.shapeRecyclerView;

            if (adapterHost == null) {
               Intrinsics.throwUninitializedPropertyAccessException("shapeRecyclerView");
               throw null;
            }

            // Receives the same controller instance as the background adapter and the touch
            // listener.
            GalleryAdapter itemAdapter = new GalleryAdapter(this, controller);

            adapterHost.setAdapter(itemAdapter);

            (this.findViewById(R.id.shape_btn)).setOnClickListener(new PhotoFrameClickListener(this,0));

            (this.findViewById(R.id.bg_btn)).setOnClickListener(new PhotoFrameClickListener(this,1));

            (this.findViewById(R.id.bright_btn)).setOnClickListener(new PhotoFrameClickListener(this,2));

            (this.findViewById(R.id.photo_btn)).setOnClickListener(new PhotoFrameClickListener(this,3));

            (this.findViewById(R.id.next_btn)).setOnClickListener(new PhotoFrameClickListener(this,4));

            SeekBar seekBar = this.brightSeekBar;
            if(seekBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("brightSeekBar");
                throw null;
            }

            // Progress 25 is set before setMax(100). Since the default maximum is already 100, the
            // value is never clamped.
            seekBar.setProgress(25);
       seekBar = this.brightSeekBar;
            if(seekBar == null) {
               Intrinsics.throwUninitializedPropertyAccessException("brightSeekBar");
               throw null;
            }
       seekBar.setMax(100);
       seekBar = this.brightSeekBar;
            if(seekBar == null) {
               Intrinsics.throwUninitializedPropertyAccessException("brightSeekBar");
               throw null;
            }
       // Attached after the initial progress is set, so the setProgress(25) above does not reach
       // it.
       seekBar.setOnSeekBarChangeListener(new PhotoSeekListener(this, 1));


            // Runs only after all views, adapters and listeners are in place, and before the
            // picker opens.
            ImageEffects.setupEffects(this);
            // Opens the photo picker as soon as the screen is built.
            this.selectPhoto2();

        } catch (Exception e){

            String errMsg = ExceptionsKt.stackTraceToString(e);
            try {
                Deferred<?> reportTask = BuildersKt.async(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ErrorReport("PhotoFrameActivity-onCreate()", this, errMsg, null));

                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new LaunchedTaskCoroutine(reportTask, null));

            }  catch (Exception ignored){}
        }
    }

    public final void selectPhoto2(){
        try {
            // ACTION_PICK returns a single image, unlike the multi-select request on the collage
            // screen.
            Intent photoPickIntent = new Intent(Intent.ACTION_PICK);

            photoPickIntent.setType("image/*");
            // 1 and 2 are Intent.FLAG_GRANT_READ_URI_PERMISSION and
            // FLAG_GRANT_WRITE_URI_PERMISSION.
            photoPickIntent.addFlags(1);
            photoPickIntent.addFlags(2);
            this.photoPickerLauncher.launch(photoPickIntent);

        } catch (Exception e){
            String errMsg = ExceptionsKt.stackTraceToString(e);
            try {
                // Uses the same reporting path as onCreate, tagged with selectPhoto().
                Deferred<?> reportTask = BuildersKt.async(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ErrorReport("PhotoFrameActivity-selectPhoto()", this, errMsg, null));

                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new LaunchedTaskCoroutine(reportTask, null));

            }  catch (Exception ignored){}
        }
    }

    /**
     * The output takes the source's size, and every layer is drawn at the origin. Larger mask or
     * overlay bitmaps are cut off at the right and bottom, and smaller ones cover only the
     * top-left area.
     */
    public static Bitmap mergeLayers(Bitmap sourceBitmap, Bitmap maskBitmap, Bitmap transparentBitmap) {
        Bitmap result = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(result,"createBitmap(sourceBitma… Bitmap.Config.ARGB_8888)");
        Canvas canvas = new Canvas(result);

        // Draws the source unchanged as the base layer.
        canvas.drawBitmap(sourceBitmap, 0f, 0f, null);
        Paint paint = new Paint();
        // MULTIPLY takes the product of both alpha and colour. An opaque white mask pixel leaves
        // the source as it is. Opaque mid-grey at 128 roughly halves each channel, so 200 becomes
        // about 100. A fully transparent mask pixel makes the result transparent there.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        canvas.drawBitmap(maskBitmap, 0f, 0f, paint);

        // The overlay uses the default SRC_OVER. Its opaque pixels replace the masked source, and
        // its transparent pixels let the source show through.
        canvas.drawBitmap(transparentBitmap, 0f, 0f, null);

        return result;
    }

}
