/*
 * Runs one of four actions on a TransparentPhotoActivity, chosen by the index fixed at
 * construction: 0 toggles the background panel, 2 toggles the opacity panel, 1 opens photo
 * selection, and any other value renders savingLayout to a JPEG in the cache directory and starts
 * EffectActivity. Each branch also hides the other panel, so after any of these clicks at most one
 * panel is shown.
 */
package app.frames;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixritro.gardentransparentphotoframes.EffectActivity;
import com.ixritro.gardentransparentphotoframes.TransparentPhotoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.ExceptionsKt;

public final class TransparentPhotoClickListener implements View.OnClickListener {

    /**
     * 0, 1 and 2 pick panel actions; every other value means save and go on.
     */
    public final int index;

    public final TransparentPhotoActivity activity;

    public TransparentPhotoClickListener(TransparentPhotoActivity transparentPhotoActivity, int i) {
        this.index = i;
        this.activity = transparentPhotoActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.index;
        boolean visible = true;
        TransparentPhotoActivity transparentPhotoActivity = this.activity;
        switch (i) {
            case 0: {
                int i2 = TransparentPhotoActivity.initialIndex;
                View bgLayout = transparentPhotoActivity.bgLayout;
                // 0 is View.VISIBLE; INVISIBLE or GONE both count as hidden, so the click shows
                // the panel.
                if (bgLayout.getVisibility() != 0) {
                    visible = false;
                }
                if (visible) {
                    // 8 is View.GONE, so the panel also gives up its layout space.
                    transparentPhotoActivity.bgLayout.setVisibility(8);
                } else {
                    transparentPhotoActivity.bgLayout.setVisibility(0);
                }
                View opacityLayout = transparentPhotoActivity.opacityLayout;
                opacityLayout.setVisibility(8);
                return;
            }
            case 1: {
                int i3 = TransparentPhotoActivity.initialIndex;
                View opacityLayout = transparentPhotoActivity.opacityLayout;
                opacityLayout.setVisibility(8);
                View bgLayout = transparentPhotoActivity.bgLayout;
                bgLayout.setVisibility(8);
                transparentPhotoActivity.selectPhoto5();
                return;
            }
            case 2: {
                int i4 = TransparentPhotoActivity.initialIndex;
                View opacityLayout = transparentPhotoActivity.opacityLayout;
                if (opacityLayout.getVisibility() != 0) {
                    visible = false;
                }
                if (visible) {
                    transparentPhotoActivity.opacityLayout.setVisibility(8);
                } else {
                    transparentPhotoActivity.opacityLayout.setVisibility(0);
                }
                View bgLayout = transparentPhotoActivity.bgLayout;
                bgLayout.setVisibility(8);
                return;
            }
            default: {
                int i5 = TransparentPhotoActivity.initialIndex;
                View opacityLayout = transparentPhotoActivity.opacityLayout;
                opacityLayout.setVisibility(8);
                View bgLayout = transparentPhotoActivity.bgLayout;
                bgLayout.setVisibility(8);
                try {
                    int width = transparentPhotoActivity.savingLayout.getWidth();
                    // Bitmap takes savingLayout's current size; an unmeasured layout has width or
                    // height 0, which makes createBitmap throw and lands in the report below.
                    Bitmap createBitmap = Bitmap.createBitmap(width, transparentPhotoActivity.savingLayout.getHeight(), Bitmap.Config.ARGB_8888);
                    transparentPhotoActivity.savingLayout.draw(new Canvas(createBitmap));
                    // Fixed name, so each save overwrites the previous file.
                    File file = new File(transparentPhotoActivity.getCacheDir().getAbsolutePath() + "/temp_photo1.jpg");
                    // JPEG keeps no alpha channel, so transparency is lost in the file.
                    // The stream is closed also when the write fails.
                    try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        // A false return is turned into an exception so that EffectActivity is not
                        // started after a failed write.
                        if (!createBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)) {
                            throw new IOException("compress failed");
                        }
                        fileOutputStream.flush();
                    }
                    // Reached only after the file has been written, flushed and closed.
                    transparentPhotoActivity.startActivity(new Intent(transparentPhotoActivity, EffectActivity.class));
                    return;
                } catch (Exception e) {
                    // Any failure is reported with this tag and the full stack trace, and no new
                    // activity is started.
                    app.errors.ErrorReporter.report(transparentPhotoActivity, "TransparentPhotoActivity-nextBtn", ExceptionsKt.stackTraceToString(e));
                    return;
                }
            }
        }
    }
}
