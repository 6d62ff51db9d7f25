/*
 * Handles the buttons of the photo mix screen through one onClick that branches on the action
 * fixed at construction. The toggle branches work on two panels, bgLayout and brightLayout, and
 * close the other panel each time, so at most one is open after a toggle. The save branch closes
 * both panels, draws savingLayout into an ARGB_8888 bitmap, stores it as temp_photo1.jpg in the
 * cache directory and opens EffectActivity. Any failure there becomes a coroutine error report
 * tagged PhotoMixActivity-nextBtn.
 */
package app.frames;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixritro.gardentransparentphotoframes.EffectActivity;
import com.ixritro.gardentransparentphotoframes.PhotoMixActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.ExceptionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class PhotoMixClickListener implements View.OnClickListener {
    public final int action;
    public final PhotoMixActivity activity;

    public PhotoMixClickListener(PhotoMixActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 0 toggles the bg panel and 1 the bright panel. 2 opens selectPhoto. Any other value
        // saves the mix and opens EffectActivity.
        switch (this.action) {
            case 0:
                int defaultValue = PhotoMixActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                PhotoMixActivity photoMixActivity = this.activity;
                View view2 = photoMixActivity.bgLayout;
                if (view2 != null) {
                    // A visible panel is hidden, a hidden one is shown
                    boolean isVisible = view2.getVisibility() == 0;
                    View view3 = this.activity.bgLayout;
                    if (isVisible) {
                        if (view3 != null) {
                            view3.setVisibility(8);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("bgLayout");
                            throw null;
                        }
                    } else if (view3 != null) {
                        view3.setVisibility(0);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("bgLayout");
                        throw null;
                    }
                    // Opening or closing bgLayout always leaves brightLayout closed.
                    view3 = this.activity.brightLayout;
                    if (view3 != null) {
                        view3.setVisibility(8);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("brightLayout");
                        throw null;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("bgLayout");
                throw null;
            case 1:
                defaultValue = PhotoMixActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                photoMixActivity = this.activity;
                View view4 = photoMixActivity.brightLayout;
                if (view4 != null) {
                    // Mirror of the branch above: brightLayout is toggled and bgLayout is closed.
                    boolean isVisible2 = view4.getVisibility() == 0;
                    View view5 = this.activity.brightLayout;
                    if (isVisible2) {
                        if (view5 != null) {
                            view5.setVisibility(8);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("brightLayout");
                            throw null;
                        }
                    } else if (view5 != null) {
                        view5.setVisibility(0);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("brightLayout");
                        throw null;
                    }
                    view5 = this.activity.bgLayout;
                    if (view5 != null) {
                        view5.setVisibility(8);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("bgLayout");
                        throw null;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("brightLayout");
                throw null;
            case 2:
                defaultValue = PhotoMixActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // The picker is started before the panels close. An unset panel field throws only
                // after selectPhoto has run.
                this.activity.selectPhoto();
                View view6 = this.activity.bgLayout;
                if (view6 != null) {
                    view6.setVisibility(8);
                    view6 = this.activity.brightLayout;
                    if (view6 != null) {
                        view6.setVisibility(8);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("brightLayout");
                        throw null;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("bgLayout");
                throw null;
            default:
                defaultValue = PhotoMixActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                PhotoMixActivity photoMixActivity2 = this.activity;
                // Every step of the save sits in this try, so unset fields and I/O errors are
                // reported and not thrown out of onClick.
                try {
                    View view7 = photoMixActivity2.bgLayout;
                    if (view7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bgLayout");
                        throw null;
                    }
                    view7.setVisibility(8);
                    View view8 = photoMixActivity2.brightLayout;
                    if (view8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("brightLayout");
                        throw null;
                    }
                    view8.setVisibility(8);
                    View view9 = photoMixActivity2.savingLayout;
                    if (view9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutSaving");
                        throw null;
                    }
                    // Width and height are read at click time. An unmeasured layout gives 0, and
                    // createBitmap then throws IllegalArgumentException, which is handled below. A
                    // 720x720 layout, for example, needs 720*720*4 = 2,073,600 bytes.
                    int width = view9.getWidth();
                    View view10 = photoMixActivity2.savingLayout;
                    if (view10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutSaving");
                        throw null;
                    }
                    Bitmap createBitmap = Bitmap.createBitmap(width, view10.getHeight(), Bitmap.Config.ARGB_8888);
                    Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(layoutSavin\u2026 Bitmap.Config.ARGB_8888)");
                    View view11 = photoMixActivity2.savingLayout;
                    if (view11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutSaving");
                        throw null;
                    }
                    Canvas canvas = new Canvas(createBitmap);
                    // The layout is drawn onto the bitmap as it is now, after both panels were set
                    // GONE above.
                    view11.draw(canvas);
                    // The cache path is fixed, so each save overwrites the previous file.
                    File file = new File(photoMixActivity2.getCacheDir().getAbsolutePath() + "/temp_photo1.jpg");
                    // JPEG at quality 90 drops the alpha channel of the capture.
                    // The stream is closed also when the write fails.
                    try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        // A false result from compress is raised as an IOException so it reaches
                        // the same report path.
                        if (!createBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)) {
                            throw new IOException("compress failed");
                        }
                        fileOutputStream.flush();
                    }
                    // Reached only after the bitmap has been written and the stream closed.
                    photoMixActivity2.startActivity(new Intent(photoMixActivity2, EffectActivity.class));
                } catch (Exception exception) {
                    // The stack trace text goes to ErrorReport, which runs asynchronously in
                    // GlobalScope. ErrorReportJob, launched on the main dispatcher, receives its
                    // Deferred result.
                    String message = ExceptionsKt.stackTraceToString(exception);
                    // Errors while starting the report are ignored.
                    try {
                        GlobalScope scope = GlobalScope.INSTANCE;
                        Deferred<?> report = BuildersKt.async(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ErrorReport("PhotoMixActivity-nextBtn", photoMixActivity2, message, null));
                        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ErrorReportJob(report, null));
                    } catch (Exception unused) {
                    }
                }
                return;
        }
    }
}
