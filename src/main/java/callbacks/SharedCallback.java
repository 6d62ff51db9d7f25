/*
 * Turns a gallery pick into stickers on the collage screen. It gathers the picked URIs from the
 * result's clip data, where a multi-select puts them, or else from the single data URI. Each one
 * is decoded through the activity's content resolver, passed to the activity's makeRoundedPhoto,
 * and wrapped as a DrawableSticker added to the activity's stickerView. Each URI is handled on its
 * own.
 */
package callbacks;

import android.app.Activity;
import android.content.ClipData;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.ixritro.gardentransparentphotoframes.PhotoCollageActivity;
import com.ixritro.stickerview.DrawableSticker;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.ExceptionsKt;

import app.errors.ErrorReporter;

/**
 * The collage screen's multi-pick result (request 15): each picked image, one or many, becomes a
 * rounded, white-edged sticker on the sticker view.
 */
public final class SharedCallback implements ActivityResultCallback<ActivityResult> {
    public final int requestCode;
    public final PhotoCollageActivity activity;

    public SharedCallback(int requestCode, PhotoCollageActivity activity) {
        this.requestCode = requestCode;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // A cancelled pick, or a result that carries no intent, adds nothing.
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = result.getData().getClipData();
        // Several picked images come back as ClipData items, one URI each; a single pick may set
        // only the intent's data URI, so that is the fallback.
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (result.getData().getData() != null) {
            uris.add(result.getData().getData());
        }
        for (Uri uri : uris) {
            // The stream is closed even when decoding or adding fails, and an exception on one URI
            // is reported under this tag while the loop goes on to the next URI.
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                Bitmap photo = BitmapFactory.decodeStream(in);
                Bitmap rounded = activity.makeRoundedPhoto(photo);
                activity.stickerView.addSticker(new DrawableSticker(new BitmapDrawable(activity.getResources(), rounded)));
            } catch (Exception e) {
                ErrorReporter.report(activity, "PhotoCollageActivity-getGalleryImages", ExceptionsKt.stackTraceToString(e));
            }
        }
    }
}
