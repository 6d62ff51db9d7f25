/*
 * Sends each collage button to one behaviour, chosen by the action code fixed at construction,
 * working on the views and fields of the PhotoCollageActivity it holds. The two panel buttons use
 * toggle so at most one option panel stays open. The capture path writes the JPEG fully and closes
 * the file before EffectActivity starts, and failures there are reported rather than thrown.
 */
package app.frames;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixritro.gardentransparentphotoframes.EffectActivity;
import com.ixritro.gardentransparentphotoframes.PhotoCollageActivity;

import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.ExceptionsKt;

import app.errors.ErrorReporter;

/**
 * The collage screen's buttons: 0 picks photos, 1 and 2 toggle the background and blur panels
 * (one open at a time), 3 draws the collage to temp_photo1.jpg and opens the effects screen.
 */
public final class CollageClickListener implements View.OnClickListener {
    public final PhotoCollageActivity activity;
    public final int action;

    public CollageClickListener(PhotoCollageActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        PhotoCollageActivity activity = this.activity;
        switch (this.action) {
            case 0:
                activity.selectPhotos2();
                return;
            case 1:
                // A second tap on the same button closes the panel it opened.
                toggle(activity.bgLayout, activity.blurLayout);
                return;
            case 2:
                toggle(activity.blurLayout, activity.bgLayout);
                return;
            // Every action outside 0 to 2 takes this path, not only 3.
            default:
                try {
                    activity.bgLayout.setVisibility(View.GONE);
                    activity.blurLayout.setVisibility(View.GONE);
                    // The sticker controls stay out of the capture; onResume shows them again.
                    activity.stickerView.captureMode = true;
                    activity.stickerView.invalidate();
                    View saving = activity.savingLayout;
                    // The bitmap takes the saving layout's current size; a width or height of 0,
                    // as before layout, makes createBitmap throw, and the catch reports it.
                    Bitmap bitmap = Bitmap.createBitmap(saving.getWidth(), saving.getHeight(), Bitmap.Config.ARGB_8888);
                    saving.draw(new Canvas(bitmap));
                    try (FileOutputStream out = new FileOutputStream(activity.getCacheDir().getAbsolutePath() + "/temp_photo1.jpg")) {
                        // A false from compress becomes an IOException, so the effects screen is
                        // never opened on an unwritten file.
                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                            throw new IOException("compress failed");
                        }
                    }
                    activity.startActivity(new Intent(activity, EffectActivity.class));
                } catch (Exception e) {
                    ErrorReporter.report(activity, "PhotoCollageActivity-nextBtn", ExceptionsKt.stackTraceToString(e));
                }
        }
    }

    /**
     * Hides the other panel, then flips this one: VISIBLE becomes GONE, and GONE or INVISIBLE
     * becomes VISIBLE.
     */
    private static void toggle(View panel, View other) {
        other.setVisibility(View.GONE);
        panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
