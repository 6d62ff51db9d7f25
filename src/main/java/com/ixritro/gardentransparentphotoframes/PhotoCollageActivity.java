/*
 * Sets up a collage screen and then opens the system picker so the user can choose several images.
 * The screen has a banner ad, a blurred background image, a StickerView, a grid of background
 * choices, a blur slider and four tool buttons. onCreate stores the views in public fields. The
 * click listeners, the seek listener, the background adapter and the picker callback each receive
 * the activity itself, so they can reach those fields. Any exception during setup or while
 * launching the picker is turned into stack-trace text and passed to an ErrorReport coroutine
 * instead of escaping. makeRoundedPhoto is a separate helper that scales a photo down toward
 * screen width and gives it soft rounded corners with a white edge.
 */
package com.ixritro.gardentransparentphotoframes;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import callbacks.SharedCallback;

import com.ixritro.stickerview.StickerView;


import kotlin.ExceptionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;




import app.frames.CollageClickListener;
import app.frames.BackgroundNavigatorOne;
import app.frames.PhotoSeekListener;
import app.frames.ImageEffects;
import app.frames.BackgroundAdapter;
import app.frames.LaunchedTaskCoroutine;
import app.frames.ErrorReport;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;



public final class PhotoCollageActivity extends AppCompatActivity {

    /**
     * Only its background is used here: onCreate sets a blurred form of bgBitmap as that
     * background.
     */
    public ImageView bgImageView;
    public RecyclerView bgRecyclerView;


    public LinearLayout bgLayout;
    public LinearLayout blurLayout;
    public SeekBar blurSeekbar;
    /**
     * Holds the unblurred image decoded from bg_01. Before API 31 the blurred drawable is computed
     * from this bitmap, not from whatever the view currently shows.
     */
    public Bitmap bgBitmap;
    public StickerView stickerView;
    public FrameLayout adContainerView, savingLayout;
    /**
     * Used by selectPhotos2 to start the multi-image picker. SharedCallback receives the result.
     */
    public final ActivityResultLauncher photoPickerLauncher;
    public final BackgroundNavigatorOne bgItems;

    public PhotoCollageActivity() {
        super();
        // Launchers must be registered before the activity reaches STARTED, and registering during
        // construction meets that rule.
        this.photoPickerLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SharedCallback(15, this));
        // Created once per activity instance and later handed to BackgroundAdapter in onCreate.
        this.bgItems = new BackgroundNavigatorOne(this);
    }

    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        // Everything from layout inflation to the first picker launch sits in one try. A failure
        // part-way leaves the later views and listeners unset and only produces an error report.
        try {
            setContentView(R.layout.activity_photocollage);

            View view = this.findViewById(R.id.ad_view_container);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ad_view_container)");
            this.adContainerView = (FrameLayout) view;
            AdView adView = new AdView(this);
            ViewGroup __container = this.adContainerView;

            // throwUninitializedPropertyAccessException always throws, so the throw null after it
            // never runs. Every such guard below works the same way, and any hit ends in the catch
            // at the bottom of onCreate.
            if(__container == null){
                Intrinsics.throwUninitializedPropertyAccessException("adContainerView"); throw null;
            }
            __container.addView(adView);
            adView.setAdUnitId(this.getResources().getString(R.string.admob_banner_id));

            DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();

            int width;
            // From API 30 the width comes from the current window bounds. Older versions use the
            // display metrics width instead.
            if (Build.VERSION.SDK_INT >= 30) {
                WindowMetrics currentWindowMetrics = this.getWindowManager().getCurrentWindowMetrics();
                Intrinsics.checkNotNullExpressionValue(currentWindowMetrics, "this.windowManager.currentWindowMetrics");
                width = currentWindowMetrics.getBounds().width();
            } else {
                width = displayMetrics.widthPixels;
            }
            float adWidthPixels = (float) width;
            float density = displayMetrics.density;
            // Adaptive banner sizes take dp, so pixels are divided by density. For example, 1080
            // px at density 2.75 gives 392.7, truncated to 392 dp.
            int adWidth = (int) (adWidthPixels / density);
            AdRequest.Builder adRequest = new AdRequest.Builder();
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,adWidth));

            adView.loadAd(adRequest.build());

            view = this.findViewById(R.id.bg);
            this.bgImageView = (ImageView) view;

            view = this.findViewById(R.id.bgRecyclerView);
            this.bgRecyclerView = (RecyclerView) view;

            view = this.findViewById(R.id.bg_layout);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.bg_layout)");
            bgLayout = (LinearLayout) view;
            // 8 is View.GONE, so the background panel starts hidden, like the blur panel below.
            bgLayout.setVisibility(8);

            view = this.findViewById(R.id.blur_Layout);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById<LinearLayout>(R.id.blur_Layout)");
            this.blurLayout = (LinearLayout) view;
            this.blurLayout.setVisibility(View.GONE);

            view = this.findViewById(R.id.blurseekbar);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById<SeekBar>(R.id.blurseekbar)");
            this.blurSeekbar = (SeekBar) view;

            view = this.findViewById(R.id.sticker_view);
            Intrinsics.checkNotNullExpressionValue(view,"findViewById(R.id.sticker_view)");
            this.stickerView = (StickerView) view;
            this.stickerView.reset();
            view = this.findViewById(R.id.layout_saving);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.layout_saving)");
            this.savingLayout = (FrameLayout) view;

            // Icons are larger on larger screens
            int iconSize = ImageEffects.screenWidth / 10;
            ((ImageView)this.findViewById(R.id.photo_icon)).getLayoutParams().width = iconSize;
            ((ImageView)this.findViewById(R.id.photo_icon)).getLayoutParams().height = iconSize;

            ((ImageView)this.findViewById(R.id.bg_icon)).getLayoutParams().width = iconSize;
            ((ImageView)this.findViewById(R.id.bg_icon)).getLayoutParams().height = iconSize;

            ((ImageView)this.findViewById(R.id.blur_icon)).getLayoutParams().width = iconSize;
            ((ImageView)this.findViewById(R.id.blur_icon)).getLayoutParams().height = iconSize;

            ((ImageView)this.findViewById(R.id.next_icon)).getLayoutParams().width = iconSize;
            ((ImageView)this.findViewById(R.id.next_icon)).getLayoutParams().height = iconSize;

            // The starting blur radius of 15 is set before setMax(25) further down. It fits both
            // the SeekBar's default maximum of 100 and the later cap of 25.
            this.blurSeekbar.setProgress(15);

            Bitmap b1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_01);
            Intrinsics.checkNotNullExpressionValue(b1,"decodeResource(resources,R.drawable.bg_01)");
            this.bgBitmap = b1;
            // API 31 and later blur at draw time with a RenderEffect on the view, leaving bgBitmap
            // untouched. Older versions instead draw a precomputed blurred bitmap made by
            // ImageEffects.blur.
            if (Build.VERSION.SDK_INT >= 31) {
                View bgView = this.bgImageView;

                if (bgView == null) {
                   Intrinsics.throwUninitializedPropertyAccessException("bg");
                   throw null;
                }
                bgView.setBackground(new BitmapDrawable(this.getResources(), bgBitmap));

                ImageView bgImg = this.bgImageView;
                if(bgImg == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bg");
                    throw null;
                }

                ProgressBar bgSeekbar = this.blurSeekbar;
                if (bgSeekbar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("blurSeekbar");
                   throw null;
                }

                // The same progress value is used for both the X and the Y radius, so the blur is
                // uniform. At this point both radii are 15.
                float x = bgSeekbar.getProgress();
                ProgressBar bgSeekbar1 = this.blurSeekbar;
                if (bgSeekbar1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("blurSeekbar");
                    throw null;
                }

                // CLAMP repeats the edge pixels when the blur samples outside the image, so the
                // borders do not fade toward transparent.
                bgImg.setRenderEffect(RenderEffect.createBlurEffect(x, bgSeekbar1.getProgress(), Shader.TileMode.CLAMP));
            } else{
                View bgView = this.bgImageView;

                if (bgView == null) {
                   Intrinsics.throwUninitializedPropertyAccessException("bg");
                   throw null;
                }

                Resources resources = this.getResources();
                Bitmap bitmap = this.bgBitmap;

                if (bitmap == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bgBitmap");
                   throw null;
                }

                ProgressBar seekBar = this.blurSeekbar;

                if (seekBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("blurSeekbar");
                    throw null;
                }

                int radius = seekBar.getProgress();
                // The radius is the seek bar progress, 15 here, and the blur always starts from
                // the unblurred bgBitmap.
                Bitmap blurred = ImageEffects.blur(this, bitmap, radius);
                bgView.setBackground(new BitmapDrawable(resources, blurred));

        }

        RecyclerView bgRecycler = bgRecyclerView;
        if (bgRecycler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bgRecyclerView");
            throw null;
        }

        // Background choices are laid out two per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);

        bgRecycler.setLayoutManager(layoutManager);

        RecyclerView bgRecycle = bgRecyclerView;
        if (bgRecycle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bgRecyclerView");
            throw null;
        }
        // The adapter receives the activity and the bgItems object created in the constructor.
        BackgroundAdapter bgAdapter = new BackgroundAdapter(this, bgItems);

        bgRecycle.setAdapter(bgAdapter);

            (this.findViewById(R.id.photo_btn)).setOnClickListener(new CollageClickListener(this, 0));

            (this.findViewById(R.id.bg_btn)).setOnClickListener(new CollageClickListener(this,1));

            (this.findViewById(R.id.blur_btn)).setOnClickListener(new CollageClickListener(this,2));

            (this.findViewById(R.id.next_btn)).setOnClickListener(new CollageClickListener(this,3));

        ProgressBar blurSeek = blurSeekbar;
            if(blurSeek == null) {
                Intrinsics.throwUninitializedPropertyAccessException("blurSeekbar");
                throw null;
            }
        // Caps the slider at 25. Both blur paths in onCreate pass progress straight through as the
        // radius, so the cap bounds the radius at 25.
        blurSeek.setMax(25);

        // setMin exists only from API 26. Below that, the SeekBar minimum is fixed at 0 anyway.
        if(Build.VERSION.SDK_INT >= 26) {
            SeekBar seekBar = blurSeekbar;
            if (seekBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("blurSeekbar");
                throw null;
            }

            seekBar.setMin(0);
        }
            SeekBar _blurSeekbar = blurSeekbar;
            if (_blurSeekbar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("blurSeekbar");
               throw null;
            }

            // The listener is attached after the initial blur is applied, so the earlier
            // setProgress(15) is not delivered to it.
            _blurSeekbar.setOnSeekBarChangeListener(new PhotoSeekListener(this, 0));
            // Opens the picker as soon as the screen is built, so photo selection comes first.
            this.selectPhotos2();
        } catch (Exception e){
            // Flattens the whole stack trace to text for the report.
            String errMsg = ExceptionsKt.stackTraceToString(e);
            try {
                // async starts ErrorReport in GlobalScope with an empty context, so it runs on the
                // default dispatcher, and the report is tagged with the method name. launch then
                // gives its Deferred to LaunchedTaskCoroutine on the main dispatcher. Any
                // exception while scheduling these is dropped.
                Deferred<?> reportTask = BuildersKt.async(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ErrorReport("PhotoCollageActivity-onCreate()", this, errMsg, null));

                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new LaunchedTaskCoroutine(reportTask, null));

            }  catch (Exception ignored){}
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Runs on every return to the foreground: it leaves capture mode, redraws, and then
            // resets the sticker view. If stickerView was never assigned, the guard throws and the
            // empty catch swallows it without a report.
            StickerView view = this.stickerView;

            if(view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("stickerview");
                throw null;
            }
            view.captureMode = false;
            view.invalidate();
            view = this.stickerView;

            if(view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("stickerview");
                throw null;
            }
            view.reset();
        } catch ( Exception ignored){
        }
    }

    /**
     * Scales the photo down by a whole-number factor. It then clips the photo to a rounded
     * rectangle with a slightly blurred edge and strokes a white border along that outline.
     */
    public final Bitmap makeRoundedPhoto(Bitmap photo) {
        float round = 0.0F;
        float roundPx = 0.0F;
        // The factor is the width ratio plus one, truncated, so it is at least 1. A 2160 px photo
        // on a 1080 px screen gives 2 + 1 = 3 and becomes 720 px wide. A 1000 px photo gives
        // 1.925, truncated to 1, and keeps its size.
        int a = (int)(photo.getWidth() / ImageEffects.screenWidth + 1);
        int scaledWidth = photo.getWidth();
        scaledWidth /= a;
        int scaledHeight = photo.getHeight();
        scaledHeight /= a;
        Bitmap bitmap = Bitmap.createScaledBitmap(photo, scaledWidth, scaledHeight, true);
        Intrinsics.checkNotNullExpressionValue(bitmap,"createScaledBitmap(bitma…/a,bitmap1.height/a,true)");
        Bitmap scaled = bitmap;
        // The output needs ARGB_8888 with an alpha channel so that the corners outside the rounded
        // rectangle can be transparent.
        bitmap = Bitmap.createBitmap(scaled.getWidth(), scaled.getHeight(), Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmap,"createBitmap(photoBitmap… Bitmap.Config.ARGB_8888)");
        Bitmap output = bitmap;

            try {
                 // Replaces output with a mutable copy for the Canvas to draw into.
                 bitmap = output.copy(Bitmap.Config.ARGB_8888, true);
                 Intrinsics.checkNotNullExpressionValue(bitmap,"output.copy(Bitmap.Config.ARGB_8888, true)");
                 output = bitmap;

                try {
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, scaled.getWidth(), scaled.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        Canvas canvas = new Canvas(output);
        // Clears everything to fully transparent. Only what the rounded rectangle covers will end
        // up visible.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.parseColor("#FFFFFFFF"));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        roundPx = 25.0F;
        round = 25.0F;
        // An opaque white rounded rectangle with 25 px corner radii, covering the whole bitmap,
        // becomes the mask the photo is clipped against.
        canvas.drawRoundRect(rectF, roundPx, round, paint);
        // SRC_IN keeps photo pixels only where the mask already has alpha, so the cut-off corners
        // stay transparent.
        Xfermode xfermode = (Xfermode)(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        paint.setXfermode(xfermode);
        // A 2 px NORMAL blur softens the alpha edge of the photo as it is drawn through the mask.
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(2.0F, BlurMaskFilter.Blur.NORMAL);
        MaskFilter maskFilter = (MaskFilter)blurMaskFilter;
        paint.setMaskFilter(maskFilter);

        canvas.drawBitmap(scaled, 0.0F, 0.0F, paint);

       // The border is a 10 px stroke on the same rounded rectangle. A stroke is centred on the
       // outline, so about 5 px of it falls inside the bitmap.
       paint.setStyle(Paint.Style.STROKE);
       paint.setColor(Color.WHITE);
       paint.setStrokeWidth(10.0F);
       canvas.drawRoundRect(rectF, roundPx, round, paint);

      } catch (Exception ignored){}

            } catch (Exception ignored){}
      // Drawing exceptions are swallowed. The returned bitmap is whatever the canvas held at that
      // point, which may still be fully transparent.
      return output;
   }



   /**
    * Shows the img_count_info toast, then opens a GET_CONTENT picker that allows several images.
    * The result arrives at the SharedCallback registered for photoPickerLauncher.
    */
   public final void selectPhotos2(){
       try {
           Toast toast = Toast.makeText(this, this.getText(R.string.img_count_info), Toast.LENGTH_LONG);

           toast.show();
           Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

           intent.setType("image/*");
           // 1 and 2 are Intent.FLAG_GRANT_READ_URI_PERMISSION and
           // FLAG_GRANT_WRITE_URI_PERMISSION.
           intent.addFlags(1);
           intent.addFlags(2);
           // Pickers that honour EXTRA_ALLOW_MULTIPLE can return several images. Others may still
           // return only one.
           intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

           this.photoPickerLauncher.launch(intent);

       } catch (Exception e){
           String errMsg = ExceptionsKt.stackTraceToString(e);
           try {
               // Uses the same reporting path as onCreate, tagged with selectPhotos().
               Deferred<?> reportTask = BuildersKt.async(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ErrorReport("PhotoCollageActivity-selectPhotos()", this, errMsg, null));

               BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new LaunchedTaskCoroutine(reportTask, null));

           }  catch (Exception ignored){}
       }
    }
}
