/*
 * Handles the buttons of the photo frame screen, with the action number fixed at construction.
 * Three actions each toggle one of the shapeLayout, bgLayout and brightLayout panels and set the
 * other two GONE, so at most one panel is visible after any of them. Another action opens the
 * photo picker through selectPhoto2 and closes all panels. The remaining branch closes the panels,
 * renders savingLayout into a bitmap, writes it as a JPEG into the cache directory and starts
 * EffectActivity, or hands the stack trace to an error report when any step fails.
 */
package app.frames;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixritro.gardentransparentphotoframes.EffectActivity;
import com.ixritro.gardentransparentphotoframes.PhotoFrameActivity;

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

public final class PhotoFrameClickListener implements View.OnClickListener {
    /**
     * 0 toggles shapeLayout, 1 toggles bgLayout, 2 toggles brightLayout, 3 runs selectPhoto2, and
     * any other value saves the frame and moves on.
     */
    public final int action;
    public final PhotoFrameActivity activity;

    public PhotoFrameClickListener(PhotoFrameActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                int defaultIndex = PhotoFrameActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                PhotoFrameActivity photoFrameActivity = this.activity;
                View view2 = photoFrameActivity.shapeLayout;
                if (view2 != null) {
                    // A visible panel is hidden, a hidden one is shown
                    boolean isVisible = view2.getVisibility() == 0;
                    View view3 = this.activity.shapeLayout;
                    if (isVisible) {
                        if (view3 != null) {
                            view3.setVisibility(8);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("shapeLayout");
                            throw null;
                        }
                    } else if (view3 != null) {
                        view3.setVisibility(0);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("shapeLayout");
                        throw null;
                    }
                    // Whichever way the toggle went, the other two panels are set GONE.
                    View view4 = this.activity.brightLayout;
                    if (view4 != null) {
                        view4.setVisibility(8);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("brightLayout");
                        throw null;
                    }
                    view3 = this.activity.bgLayout;
                    if (view3 != null) {
                        view3.setVisibility(8);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("bgLayout");
                        throw null;
                    }
                }
                // Reached only when shapeLayout was never set.
                Intrinsics.throwUninitializedPropertyAccessException("shapeLayout");
                throw null;
            case 1:
                int defaultIndex2 = PhotoFrameActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                PhotoFrameActivity photoFrameActivity2 = this.activity;
                view2 = photoFrameActivity2.bgLayout;
                if (view2 != null) {
                    // The same toggle, applied to bgLayout, with brightLayout and shapeLayout
                    // closed after it.
                    boolean isVisible2 = view2.getVisibility() == 0;
                    View view5 = this.activity.bgLayout;
                    if (isVisible2) {
                        if (view5 != null) {
                            view5.setVisibility(8);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("bgLayout");
                            throw null;
                        }
                    } else if (view5 != null) {
                        view5.setVisibility(0);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("bgLayout");
                        throw null;
                    }
                    View view6 = this.activity.brightLayout;
                    if (view6 != null) {
                        view6.setVisibility(8);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("brightLayout");
                        throw null;
                    }
                    View view7 = this.activity.shapeLayout;
                    if (view7 != null) {
                        view7.setVisibility(8);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("shapeLayout");
                        throw null;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("bgLayout");
                throw null;
            case 2:
                defaultIndex2 = PhotoFrameActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                photoFrameActivity2 = this.activity;
                View view8 = photoFrameActivity2.brightLayout;
                if (view8 != null) {
                    // The same toggle for brightLayout, written with the test negated. bgLayout
                    // and shapeLayout are closed afterwards.
                    boolean isVisible3 = view8.getVisibility() == 0;
                    View view5 = this.activity.brightLayout;
                    if (!isVisible3) {
                        if (view5 != null) {
                            view5.setVisibility(0);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("brightLayout");
                            throw null;
                        }
                    } else if (view5 != null) {
                        view5.setVisibility(8);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("brightLayout");
                        throw null;
                    }
                    view5 = this.activity.bgLayout;
                    if (view5 != null) {
                        view5.setVisibility(8);
                        View view9 = this.activity.shapeLayout;
                        if (view9 != null) {
                            view9.setVisibility(8);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("shapeLayout");
                            throw null;
                        }
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("bgLayout");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("brightLayout");
                throw null;
            case 3:
                defaultIndex = PhotoFrameActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // selectPhoto2 is called first, so if a panel field is unset the exception comes
                // only after the picker call has already run.
                this.activity.selectPhoto2();
                View view10 = this.activity.bgLayout;
                if (view10 != null) {
                    view10.setVisibility(8);
                    View view11 = this.activity.brightLayout;
                    if (view11 != null) {
                        view11.setVisibility(8);
                        View view12 = this.activity.shapeLayout;
                        if (view12 != null) {
                            view12.setVisibility(8);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("shapeLayout");
                            throw null;
                        }
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("brightLayout");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bgLayout");
                throw null;
            default:
                defaultIndex = PhotoFrameActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Save step. Everything inside the try, unset view fields included, is caught, so
                // failures go to the error report and are not thrown out of onClick.
                final PhotoFrameActivity photoFrameActivity3 = this.activity;
                try {
                    // The panels are closed before the capture. A parent skips GONE children when
                    // it draws, so any panel that sits inside savingLayout stays out of the image.
                    View view13 = photoFrameActivity3.bgLayout;
                    if (view13 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bgLayout");
                        throw null;
                    }
                    view13.setVisibility(8);
                    View view14 = photoFrameActivity3.brightLayout;
                    if (view14 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("brightLayout");
                        throw null;
                    }
                    view14.setVisibility(8);
                    View view15 = photoFrameActivity3.shapeLayout;
                    if (view15 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("shapeLayout");
                        throw null;
                    }
                    view15.setVisibility(8);
                    View view16 = photoFrameActivity3.savingLayout;
                    if (view16 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutSaving");
                        throw null;
                    }
                    // The bitmap takes savingLayout's current size. A layout not yet measured has
                    // a width or height of 0, and createBitmap then throws
                    // IllegalArgumentException, which ends up in the catch below.
                    int width = view16.getWidth();
                    View view17 = photoFrameActivity3.savingLayout;
                    if (view17 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutSaving");
                        throw null;
                    }
                    // ARGB_8888 takes 4 bytes per pixel, so a 1080x1350 layout needs 1080*1350*4 =
                    // 5,832,000 bytes.
                    Bitmap createBitmap = Bitmap.createBitmap(width, view17.getHeight(), Bitmap.Config.ARGB_8888);
                    Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(layoutSavin\u2026 Bitmap.Config.ARGB_8888)");
                    View view18 = photoFrameActivity3.savingLayout;
                    if (view18 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutSaving");
                        throw null;
                    }
                    // draw renders the layout and its visible children onto the bitmap right away,
                    // in the state they are in at this moment.
                    view18.draw(new Canvas(createBitmap));
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(photoFrameActivity3.getCacheDir().getAbsolutePath());
                    stringBuilder.append("/temp_photo1.jpg");
                    // The path is fixed, and FileOutputStream truncates an existing file, so each
                    // save replaces the previous capture.
                    File file = new File(stringBuilder.toString());
                    // JPEG at quality 90 keeps no alpha channel, so transparent areas of the
                    // capture do not survive in the file.
                    // The stream is closed also when the write fails.
                    try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        // A false result from compress is turned into an IOException, so that
                        // failure takes the same reporting path as any other.
                        if (!createBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)) {
                            throw new IOException("compress failed");
                        }
                        fileOutputStream.flush();
                    }
                    // EffectActivity is started only after the file has been written and the
                    // stream closed.
                    photoFrameActivity3.startActivity(new Intent(photoFrameActivity3, EffectActivity.class));
                } catch (Exception e) {
                    // The full stack trace text becomes the report message, tagged
                    // PhotoFrameActivity-nextBtn.
                    String message = ExceptionsKt.stackTraceToString(e);
                    // If starting the report coroutines fails too, that exception is dropped and
                    // the click simply ends.
                    try {
                        GlobalScope scope = GlobalScope.INSTANCE;
                        // The report is built in the global scope. ErrorReportJob is handed the
                        // pending result and launched with the main dispatcher.
                        Deferred<?> report = BuildersKt.async(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ErrorReport("PhotoFrameActivity-nextBtn", photoFrameActivity3, message, null));
                        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ErrorReportJob(report, null));
                    } catch (Exception unused) {
                    }
                }
                return;
        }
    }
}
