/*
 * Handles the frame screen's activity results, with behaviour chosen by caseIndex. Case 0 copies
 * the picked content URI into the cache and launches the crop screen through bgPickerLauncher. The
 * other branch decodes the cropped photo and merges it with the mask and frame of
 * ImageEffects.selectedShape, both scaled to a square of ImageEffects.photoBitmapWidth. Results
 * that are not RESULT_OK are ignored.
 */
package app.frames;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.ixritro.gardentransparentphotoframes.CropActivity;
import com.ixritro.gardentransparentphotoframes.PhotoFrameActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.ExceptionsKt;

/**
 * The frame screen's picker results. caseIndex 0 copies the picked photo to temp.jpg and starts
 * cropping into photo.png; any other value shows photo.png through the selected shape.
 */
public final class PickResultCallback implements ActivityResultCallback<ActivityResult> {
    public final PhotoFrameActivity activity;
    public final int caseIndex;

    public PickResultCallback(PhotoFrameActivity activity, int caseIndex) {
        this.activity = activity;
        this.caseIndex = caseIndex;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        if (caseIndex == 0) {
            try {
                // Each pick overwrites the previous temp.jpg.
                File file = new File(activity.getCacheDir().getAbsolutePath() + "/temp.jpg");
                // A result with no intent or URI causes a NullPointerException, which the catch
                // reports.
                try (InputStream in = activity.getContentResolver().openInputStream(result.getData().getData());
                     OutputStream out = new FileOutputStream(file)) {
                    ImageEffects.copyStream(in, out);
                }
                Intent intent = new Intent(activity, CropActivity.class);
                intent.putExtra("height", 1.5f);
                // The other branch reads cacheDir/photo.png, so this name must match it.
                intent.putExtra("final_photo_name", "photo.png");
                activity.bgPickerLauncher.launch(intent);
            } catch (Exception e) {
                app.errors.ErrorReporter.report(activity, "PhotoFrameActivity-getGalleryImage", ExceptionsKt.stackTraceToString(e));
            }
        } else {
            try {
                Bitmap photo = BitmapFactory.decodeFile(activity.getCacheDir().getAbsolutePath() + "/photo.png");
                // A width of 720 scales both layers to 720 by 720, while a width of 0 makes
                // createScaledBitmap throw and only the stack trace is printed.
                int width = ImageEffects.photoBitmapWidth;
                // An empty shapes list, before setupEffects has run, throws
                // IndexOutOfBoundsException here.
                BitmapPair shape = (BitmapPair) ImageEffects.shapes.get(ImageEffects.selectedShape);
                activity.photoView.setImageBitmap(PhotoFrameActivity.mergeLayers(photo,
                        Bitmap.createScaledBitmap(shape.first, width, width, true),
                        Bitmap.createScaledBitmap(shape.second, width, width, true)));
                // Fresh identity matrices drop any transform left over from an earlier photo.
                StickerTouchListener.currentMatrix = new Matrix();
                StickerTouchListener.savedMatrix = new Matrix();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
