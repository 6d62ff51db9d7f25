/*
 * Handles a tap on one item of a background, filter, overlay or shape list and applies the choice
 * to the screen that owns the list. The constructor fixes the adapter, the item position and which
 * of seven branches to run. onClick casts the adapter and its listener to the types that branch
 * expects, and reaches the activity through that listener. Background picks set a drawable on a
 * view and close the bgLayout panel, and the collage pick also decodes and blurs a bitmap. Filter
 * picks redraw the photo through a color matrix, and shape picks merge the cached photo with two
 * scaled shape layers.
 */
package app.frames;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ixritro.gardentransparentphotoframes.EffectActivity;
import com.ixritro.gardentransparentphotoframes.PhotoCollageActivity;
import com.ixritro.gardentransparentphotoframes.PhotoFrameActivity;
import com.ixritro.gardentransparentphotoframes.PhotoMixActivity;
import com.ixritro.gardentransparentphotoframes.TransparentPhotoActivity;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class BackgroundOptionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 to 5 each have their own case, and any other value runs the
     * shape branch. The value must match the adapter and listener types that branch casts to, or
     * the click throws ClassCastException.
     */
    public final int action;
    /**
     * Only its listener and, for the background branches, its drawableIds are read. Branch 4 and
     * the default branch expect a GalleryAdapter, and all other branches expect a
     * BackgroundAdapter.
     */
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> owner;
    /**
     * Position of the tapped item, used as an index into drawableIds, ImageEffects.colorFilters or
     * ImageEffects.shapes. A position past the end of drawableIds throws
     * ArrayIndexOutOfBoundsException.
     */
    public final int index;

    public BackgroundOptionClickListener(RecyclerView.Adapter<RecyclerView.ViewHolder> owner, int index, int action) {
        this.action = action;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // Photo mix background: the drawable goes onto the activity's bg view, and
                // bgLayout is then set GONE (8), so the panel closes as soon as a background is
                // chosen.
                BackgroundAdapter adapter = (BackgroundAdapter) this.owner;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                PhotoMatrixUpdater callbacks = (PhotoMatrixUpdater) adapter.listener;
                int drawableId = adapter.drawableIds[this.index];
                PhotoMixActivity photoMixActivity = callbacks.activity;
                View bgView = photoMixActivity.bgView;
                if (bgView == null) {
                    // A view field that is still unset when the click arrives ends the click with
                    // UninitializedPropertyAccessException, and each activity field read below is
                    // checked the same way.
                    Intrinsics.throwUninitializedPropertyAccessException("bg");
                    throw null;
                }
                bgView.setBackgroundResource(drawableId);
                View bgLayout = photoMixActivity.bgLayout;
                if (bgLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bgLayout");
                    throw null;
                }
                bgLayout.setVisibility(8);
                return;
            }
            case 1: {
                // Same steps as branch 0, but for the photo frame screen, which is reached through
                // PhotoFrameMatrixHelper.
                BackgroundAdapter adapter = (BackgroundAdapter) this.owner;
                int defaultIndex = ItemViewHolder.defaultIndex;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                PhotoFrameMatrixHelper photoFrameMatrixHelper = (PhotoFrameMatrixHelper) adapter.listener;
                int drawableId = adapter.drawableIds[this.index];
                PhotoFrameActivity photoFrameActivity = photoFrameMatrixHelper.activity;
                View bgView = photoFrameActivity.bgView;
                if (bgView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bg");
                    throw null;
                }
                bgView.setBackgroundResource(drawableId);
                View bgLayout = photoFrameActivity.bgLayout;
                if (bgLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bgLayout");
                    throw null;
                }
                bgLayout.setVisibility(8);
                return;
            }
            case 2: {
                // Collage background: the panel is closed first, then the drawable is decoded into
                // a bitmap and kept on the activity as bgBitmap before it is shown blurred.
                BackgroundAdapter adapter = (BackgroundAdapter) this.owner;
                int typeId = PlainItemHolder.typeId;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                BackgroundNavigatorOne callbacks = (BackgroundNavigatorOne) adapter.listener;
                int drawableId = adapter.drawableIds[this.index];
                PhotoCollageActivity photoCollageActivity = callbacks.activity;
                View bgLayout = photoCollageActivity.bgLayout;
                if (bgLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bgLayout");
                    throw null;
                }
                bgLayout.setVisibility(8);
                // decodeResource returns null for a resource it cannot decode, and the check on
                // the next line then throws before bgBitmap is replaced. The panel is already
                // closed by then.
                Bitmap decodeResource = BitmapFactory.decodeResource(photoCollageActivity.getResources(), drawableId);
                Intrinsics.checkNotNullExpressionValue(decodeResource, "decodeResource(resources,id)");
                photoCollageActivity.bgBitmap = decodeResource;
                // RenderEffect blur is only available from API 31; older versions blur the bitmap itself
                if (Build.VERSION.SDK_INT >= 31) {
                    View bgView = photoCollageActivity.bgImageView;
                    if (bgView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bg");
                        throw null;
                    }
                    Resources resources = photoCollageActivity.getResources();
                    Bitmap bgBitmap = photoCollageActivity.bgBitmap;
                    if (bgBitmap == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bgBitmap");
                        throw null;
                    }
                    bgView.setBackground(new BitmapDrawable(resources, bgBitmap));
                    ImageView imageView = photoCollageActivity.bgImageView;
                    if (imageView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bg");
                        throw null;
                    }
                    ProgressBar progressBar = photoCollageActivity.blurSeekbar;
                    if (progressBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("blurSeekbar");
                        throw null;
                    }
                    // The seekbar's current progress is used as the blur radius in pixels on both
                    // axes. A progress of 10, for example, blurs 10 px horizontally and 10 px
                    // vertically, with the edge pixels clamped.
                    float progress = progressBar.getProgress();
                    ProgressBar progressBar2 = photoCollageActivity.blurSeekbar;
                    if (progressBar2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("blurSeekbar");
                        throw null;
                    }
                    // The render effect blurs the whole ImageView when it is drawn, so the pixels
                    // of bgBitmap and of its drawable are left sharp.
                    imageView.setRenderEffect(RenderEffect.createBlurEffect(progress, progressBar2.getProgress(),
                            Shader.TileMode.CLAMP));
                } else {
                    View bgView = photoCollageActivity.bgImageView;
                    if (bgView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bg");
                        throw null;
                    }
                    Resources resources = photoCollageActivity.getResources();
                    Object companion = ImageEffects.Companion;
                    Bitmap bgBitmap = photoCollageActivity.bgBitmap;
                    if (bgBitmap == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bgBitmap");
                        throw null;
                    }
                    ProgressBar progressBar = photoCollageActivity.blurSeekbar;
                    if (progressBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("blurSeekbar");
                        throw null;
                    }
                    // Before API 31 the blur is computed into a bitmap by ImageEffects.blur from
                    // the same progress value, and the returned bitmap becomes the background.
                    Bitmap blurred = ImageEffects.blur(photoCollageActivity, bgBitmap, progressBar.getProgress());
                    bgView.setBackground(new BitmapDrawable(resources, blurred));
                }
                return;
            }
            case 3: {
                // Transparent photo screen: the same pattern as branch 0, with the drawable set on
                // the activity's bg view.
                BackgroundAdapter adapter = (BackgroundAdapter) this.owner;
                int typeId = ColorItemHolder.typeId;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                TransparentPhotoHolder transparentPhotoHolder = (TransparentPhotoHolder) adapter.listener;
                int drawableId = adapter.drawableIds[this.index];
                TransparentPhotoActivity transparentPhotoActivity = transparentPhotoHolder.activity;
                View bg = transparentPhotoActivity.bg;
                if (bg == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bg");
                    throw null;
                }
                bg.setBackgroundResource(drawableId);
                View bgLayout = transparentPhotoActivity.bgLayout;
                if (bgLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bgLayout");
                    throw null;
                }
                bgLayout.setVisibility(8);
                return;
            }
            case 4: {
                // Color filter pick from a GalleryAdapter: the tapped position selects a
                // ColorMatrix from ImageEffects.colorFilters, and the filtered result becomes the
                // photo view's background.
                GalleryAdapter galleryAdapter = (GalleryAdapter) this.owner;
                int typeId = OverlayItemHolder.typeId;
                Intrinsics.checkNotNullParameter(galleryAdapter, "this$0");
                EffectActivityHolder effectActivityHolder = (EffectActivityHolder) galleryAdapter.listener;
                // A ColorMatrix is a 4x5 matrix applied to each pixel's R, G, B and A values. The
                // identity matrix, for example, draws the photo unchanged.
                ColorMatrix matrix = ((ColorMatrixHolder) ImageEffects.colorFilters.get(this.index)).matrix;
                EffectActivity effectActivity = effectActivityHolder.activity;
                Intrinsics.checkNotNullParameter(matrix, "matrix");
                // Both catch blocks swallow every exception, unset fields included, so the user
                // gets no sign that a pick failed.
                try {
                    View photoView = effectActivity.photo;
                    if (photoView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("photo");
                        throw null;
                    }
                    Resources resources = effectActivity.getResources();
                    Bitmap photoBitmap = effectActivity.photoBitmap;
                    if (photoBitmap == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("photoBitmap");
                        throw null;
                    }
                    // The filtered copy has the same size and config as photoBitmap, and
                    // photoBitmap itself is never changed. A failure while building the copy
                    // leaves the photo as it was.
                    Bitmap filtered = null;
                    try {
                        filtered = Bitmap.createBitmap(photoBitmap.getWidth(), photoBitmap.getHeight(), photoBitmap.getConfig());
                        Canvas canvas = new Canvas(filtered);
                        Paint paint = new Paint();
                        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
                        // Every pick filters photoBitmap and not the last result, so filters do
                        // not stack: choosing a second filter replaces the first.
                        canvas.drawBitmap(photoBitmap, 0.0F, 0.0F, paint);
                        photoView.setBackground(new BitmapDrawable(resources, filtered));
                    } catch (Exception ignored) {
                    }
                } catch (Exception ignored) {
                }
                return;
            }
            case 5: {
                // Overlay pick: the drawable at the tapped position becomes the background of the
                // EffectActivity's overlay view, and errors, including an unset overlay, are
                // ignored.
                BackgroundAdapter adapter = (BackgroundAdapter) this.owner;
                int typeId = AppViewHolder.viewType;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                EffectActivityHolder effectActivityHolder = (EffectActivityHolder) adapter.listener;
                int drawableId = adapter.drawableIds[this.index];
                effectActivityHolder.getClass();
                try {
                    View overlay = effectActivityHolder.activity.overlay;
                    if (overlay == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("overlay");
                        throw null;
                    }
                    overlay.setBackgroundResource(drawableId);
                } catch (Exception ignored) {
                }
                return;
            }
            default: {
                // Any other action is a shape pick from a GalleryAdapter whose listener is a
                // PhotoFrameMatrixHelper.
                GalleryAdapter galleryAdapter = (GalleryAdapter) this.owner;
                int typeId = OverlayItemHolder.typeId;
                Intrinsics.checkNotNullParameter(galleryAdapter, "this$0");
                PhotoFrameMatrixHelper photoFrameMatrixHelper = (PhotoFrameMatrixHelper) galleryAdapter.listener;
                photoFrameMatrixHelper.getClass();
                // The choice is stored in the static ImageEffects.selectedShape before anything
                // below can fail, so it stays recorded even if the cached photo cannot be read.
                ImageEffects.selectedShape = this.index;
                PhotoFrameActivity photoFrameActivity = photoFrameMatrixHelper.activity;
                // Reads photo.png from the cache directory. decodeFile returns null when the file
                // is absent or cannot be decoded, and the check below then throws out of onClick.
                Bitmap decodeFile = BitmapFactory.decodeFile(photoFrameActivity.getCacheDir().getAbsolutePath() + "/photo.png");
                Intrinsics.checkNotNullExpressionValue(decodeFile, "decodeFile(cacheDir.absolutePath + \"/photo.png\")");
                Bitmap first = ((BitmapPair) ImageEffects.shapes.get(ImageEffects.selectedShape)).first;
                int width = ImageEffects.photoBitmapWidth;
                // Both layers of the chosen shape pair are scaled, with filtering, to a square of
                // photoBitmapWidth on each side. A width of 1080, for example, gives two 1080x1080
                // bitmaps, whatever the layers' original aspect ratio.
                Bitmap scaledFirst = Bitmap.createScaledBitmap(first, width, width, true);
                Intrinsics.checkNotNullExpressionValue(scaledFirst, "createScaledBitmap(AppCo\u2026nt.photoBitmapWidth,true)");
                Bitmap second = ((BitmapPair) ImageEffects.shapes.get(ImageEffects.selectedShape)).second;
                int width2 = ImageEffects.photoBitmapWidth;
                Bitmap scaledSecond = Bitmap.createScaledBitmap(second, width2, width2, true);
                Intrinsics.checkNotNullExpressionValue(scaledSecond, "createScaledBitmap(AppCo\u2026nt.photoBitmapWidth,true)");
                // mergeLayers gets the photo followed by the two scaled layers, and its result
                // replaces the image shown in the photo view.
                Bitmap merged = PhotoFrameActivity.mergeLayers(decodeFile, scaledFirst, scaledSecond);
                ImageView photoView = photoFrameActivity.photoView;
                if (photoView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("photo");
                    throw null;
                }
                photoView.setImageBitmap(merged);
                return;
            }
        }
    }
}
