/*
 * Applies a visual effect to one view of an editor screen whenever a seek bar moves. The
 * constructor stores a host activity and a mode number, and each callback switches on that mode.
 * onProgressChanged casts the host to the activity type the mode expects, reads that activity's
 * own bar rather than the progress argument, and writes the effect to that activity's view. Modes
 * 0 and 3 blur a background, 1 and 2 scale brightness, and any other mode sets opacity. A host of
 * the wrong type for its mode fails with a ClassCastException on the first progress change.
 */
package app.frames;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.ixritro.gardentransparentphotoframes.PhotoCollageActivity;
import com.ixritro.gardentransparentphotoframes.PhotoFrameActivity;
import com.ixritro.gardentransparentphotoframes.PhotoMixActivity;
import com.ixritro.gardentransparentphotoframes.PhotoOnPhotoActivity;
import com.ixritro.gardentransparentphotoframes.TransparentPhotoActivity;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Seek bar listener shared by the editor screens; {@code mode} selects which
 * screen and which effect (blur, brightness or opacity) the bar drives.
 */
public final class PhotoSeekListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * Fixed at construction: 0 expects PhotoCollageActivity, 1 PhotoFrameActivity, 2
     * PhotoMixActivity, 3 PhotoOnPhotoActivity, and any other value TransparentPhotoActivity.
     */
    public final int mode;
    /**
     * Kept as the general type and cast per mode, so nothing checks at construction that it
     * matches mode.
     */
    public final AppCompatActivity host;

    /**
     * Recomputes the effect from scratch on every call, using the bar field on the host. Repeated
     * moves replace the previous result instead of adding to it, and fromUser is ignored, so
     * changes made in code also apply.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0:
                // The Kotlin helper throws NullPointerException when seekBar is null. This happens
                // before the try, so the catch below does not cover it.
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                try {
                    // On API 31 and later the blur is a render effect applied when the view draws,
                    // so no blurred bitmap is built here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        View view = ((PhotoCollageActivity) host).bgImageView;
                        if (view == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bg");
                            throw null;
                        }
                        Resources resources = ((PhotoCollageActivity) host).getResources();
                        Bitmap bitmap = ((PhotoCollageActivity) host).bgBitmap;
                        if (bitmap == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bgBitmap");
                            throw null;
                        }
                        // Puts the unblurred bitmap back as the background so the render effect
                        // always blurs the original image.
                        view.setBackground(new BitmapDrawable(resources, bitmap));
                        ImageView imageView = ((PhotoCollageActivity) host).bgImageView;
                        if (imageView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bg");
                            throw null;
                        }
                        ProgressBar progressBar = ((PhotoCollageActivity) host).blurSeekbar;
                        if (progressBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("blurSeekbar");
                            throw null;
                        }
                        // The same progress value is used for both the horizontal and vertical
                        // radius, so a bar at 10 gives a 10 by 10 blur with clamped edges.
                        float intValue = progressBar.getProgress();
                        ProgressBar progressBar2 = ((PhotoCollageActivity) host).blurSeekbar;
                        if (progressBar2 != null) {
                            imageView.setRenderEffect(RenderEffect.createBlurEffect(intValue, progressBar2.getProgress(), Shader.TileMode.CLAMP));
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("blurSeekbar");
                            throw null;
                        }
                    }
                    // On older devices a blurred copy is built by ImageEffects.blurBitmap and
                    // becomes the new background. The source is always bgBitmap, never the current
                    // background, so moving the bar back lowers the blur instead of stacking it.
                    View imageView2 = ((PhotoCollageActivity) host).bgImageView;
                    if (imageView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bg");
                        throw null;
                    }
                    Resources resources2 = ((PhotoCollageActivity) host).getResources();
                    ImageEffects imageEffects = ImageEffects.INSTANCE;
                    PhotoCollageActivity activity = (PhotoCollageActivity) host;
                    Bitmap bitmap2 = ((PhotoCollageActivity) host).bgBitmap;
                    if (bitmap2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bgBitmap");
                        throw null;
                    }
                    ProgressBar progressBar3 = ((PhotoCollageActivity) host).blurSeekbar;
                    if (progressBar3 != null) {
                        // The host activity is passed as the context argument and the raw bar
                        // progress as the blur strength.
                        imageView2.setBackground(new BitmapDrawable(resources2, imageEffects.blurBitmap(activity, bitmap2, progressBar3.getProgress())));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("blurSeekbar");
                        throw null;
                    }
                } catch (Exception e) {
                }
                // Any exception thrown inside the try is discarded, including the
                // uninitialized-property errors above, so in this mode a missing field only leaves
                // the background unchanged.
                return;
            case 1:
                // Unlike the blur modes, this case has no try block, so an uninitialized
                // brightSeekBar or photoView propagates to the caller.
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                ProgressBar progressBar4 = ((PhotoFrameActivity) host).brightSeekBar;
                if (progressBar4 != null) {
                    // The brightness factor is progress / 100 + 0.75. Progress 0 gives 0.75
                    // (darker), 25 gives 1.0 (unchanged) and 100 gives 1.75.
                    float progress2 = (float) ((((float) progressBar4.getProgress()) / 100.0f) + 0.75d);
                    ColorMatrix colorMatrix = new ColorMatrix();
                    // Scales red, green and blue by the factor and leaves alpha at 1, so
                    // transparency is kept.
                    colorMatrix.setScale(progress2, progress2, progress2, 1.0f);
                    ImageView imageView3 = ((PhotoFrameActivity) host).photoView;
                    if (imageView3 != null) {
                        // The old filter is dropped and a filter built from a fresh identity
                        // matrix is set, so each change depends only on the current bar position.
                        imageView3.clearColorFilter();
                        ImageView imageView4 = ((PhotoFrameActivity) host).photoView;
                        if (imageView4 != null) {
                            imageView4.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("photo");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("photo");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("brightSeekBar");
                    throw null;
                }
            case 2:
                // Same brightness mapping as mode 1, applied to the PhotoMixActivity photo. 0.75
                // plus progress / 100 scales the colour channels.
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                ProgressBar progressBar9 = ((PhotoMixActivity) host).brightSeekBar;
                if (progressBar9 != null) {
                    float progress3 = (float) ((((float) progressBar9.getProgress()) / 100.0f) + 0.75d);
                    ColorMatrix colorMatrix = new ColorMatrix();
                    colorMatrix.setScale(progress3, progress3, progress3, 1.0f);
                    ImageView imageView8 = ((PhotoMixActivity) host).photoView;
                    if (imageView8 != null) {
                        imageView8.clearColorFilter();
                        ImageView imageView9 = ((PhotoMixActivity) host).photoView;
                        if (imageView9 != null) {
                            imageView9.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("photo");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("photo");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("brightSeekBar");
                    throw null;
                }
            case 3:
                // Same two-path blur as mode 0, using PhotoOnPhotoActivity's bg view, bgBitmap and
                // blurSeekbar. Failures are swallowed in the same way.
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        View view2 = ((PhotoOnPhotoActivity) host).bg;
                        if (view2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bg");
                            throw null;
                        }
                        Resources resources3 = ((PhotoOnPhotoActivity) host).getResources();
                        Bitmap bitmap3 = ((PhotoOnPhotoActivity) host).bgBitmap;
                        if (bitmap3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bgBitmap");
                            throw null;
                        }
                        view2.setBackground(new BitmapDrawable(resources3, bitmap3));
                        ImageView imageView5 = ((PhotoOnPhotoActivity) host).bg;
                        if (imageView5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bg");
                            throw null;
                        }
                        ProgressBar progressBar5 = ((PhotoOnPhotoActivity) host).blurSeekbar;
                        if (progressBar5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("blurSeekbar");
                            throw null;
                        }
                        // The progress value again serves as both blur radii for the render
                        // effect.
                        float intValue2 = progressBar5.getProgress();
                        ProgressBar progressBar6 = ((PhotoOnPhotoActivity) host).blurSeekbar;
                        if (progressBar6 != null) {
                            imageView5.setRenderEffect(RenderEffect.createBlurEffect(intValue2, progressBar6.getProgress(), Shader.TileMode.CLAMP));
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("blurSeekbar");
                            throw null;
                        }
                    }
                    View imageView6 = ((PhotoOnPhotoActivity) host).bg;
                    if (imageView6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bg");
                        throw null;
                    }
                    Resources resources4 = ((PhotoOnPhotoActivity) host).getResources();
                    ImageEffects imageEffects2 = ImageEffects.INSTANCE;
                    PhotoOnPhotoActivity activity2 = (PhotoOnPhotoActivity) host;
                    Bitmap bitmap4 = ((PhotoOnPhotoActivity) host).bgBitmap;
                    if (bitmap4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bgBitmap");
                        throw null;
                    }
                    ProgressBar progressBar7 = ((PhotoOnPhotoActivity) host).blurSeekbar;
                    if (progressBar7 != null) {
                        // As in mode 0, each change blurs from the stored original bitmap, not
                        // from the last result.
                        imageView6.setBackground(new BitmapDrawable(resources4, imageEffects2.blurBitmap(activity2, bitmap4, progressBar7.getProgress())));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("blurSeekbar");
                        throw null;
                    }
                } catch (Exception e2) {
                }
                return;
            default:
                // Any mode other than 0 to 3 falls through to here, so an unexpected value is
                // treated as the transparent-photo screen.
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                View imageView7 = ((TransparentPhotoActivity) host).photo;
                if (imageView7 != null) {
                    ProgressBar progressBar8 = ((TransparentPhotoActivity) host).opacitySeekbar;
                    if (progressBar8 != null) {
                        // Opacity is progress / 100 + 0.25. Progress 0 leaves the photo at a
                        // quarter opacity rather than invisible, and progress 75 gives full
                        // opacity.
                        imageView7.setAlpha((((float) progressBar8.getProgress()) / 100.0f) + 0.25f);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("opacitySeekbar");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("photo");
                    throw null;
                }
        }
    }

    /**
     * No cast to the host type happens here, so this callback works whatever the host's class.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Touch start has no effect in any mode beyond the null check of seekBar.
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;
            case 2:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;
            case 3:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;
            default:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;
        }
    }

    /**
     * Like touch start, this does not read the host, so it cannot fail on a wrong host type.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Touch stop likewise has no effect beyond the null check.
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;
            case 2:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;
            case 3:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;
            default:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;
        }
    }

    /**
     * Neither argument is checked here. A mode that does not match the activity's class only fails
     * once the bar first moves.
     */
    public PhotoSeekListener(AppCompatActivity hostActivity, int mode) {
        this.mode = mode;
        this.host = hostActivity;
    }
}
