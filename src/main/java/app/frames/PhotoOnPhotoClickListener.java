/*
 * Routes clicks on a PhotoOnPhotoActivity by action code. Action 0 hides the blur panel and calls
 * selectPhoto4, and action 1 shows or hides that panel. Any other code hides it, captures
 * savingLayout into a bitmap, saves that as temp_photo1.jpg in the cache directory and opens
 * EffectActivity. BackgroundAdapter's overlay tiles decode that file, so it is written before
 * EffectActivity starts.
 */
package app.frames;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixritro.gardentransparentphotoframes.EffectActivity;
import com.ixritro.gardentransparentphotoframes.PhotoOnPhotoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.ExceptionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoOnPhotoClickListener implements View.OnClickListener {
   /**
    * 0 selects a photo, 1 toggles the blur panel, and any other value saves and moves on.
    */
   public final int action;
   public final PhotoOnPhotoActivity activity;

   public PhotoOnPhotoClickListener(PhotoOnPhotoActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      PhotoOnPhotoActivity activity = this.activity;
      switch(this.action) {
      case 0: {
         int index = PhotoOnPhotoActivity.initialIndex;
         Intrinsics.checkNotNullParameter(activity, "this$0");
         // The panel is hidden before selectPhoto4 runs. An unset blurLayout throws here, and
         // selectPhoto4 is then never called.
         View blurLayout = activity.blurLayout;
         if (blurLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("blurLayout");
            throw null;
         }

         blurLayout.setVisibility(View.GONE);
         activity.selectPhoto4();
         break;
      }
      case 1: {
         int index = PhotoOnPhotoActivity.initialIndex;
         Intrinsics.checkNotNullParameter(activity, "this$0");
         View blurLayout = activity.blurLayout;
         if (blurLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("blurLayout");
            throw null;
         }

         // Visibility is read once. VISIBLE becomes GONE, while GONE or INVISIBLE becomes VISIBLE.
         boolean visible = blurLayout.getVisibility() == View.VISIBLE;
         blurLayout = activity.blurLayout;
         if (visible) {
            if (blurLayout == null) {
               Intrinsics.throwUninitializedPropertyAccessException("blurLayout");
               throw null;
            }

            blurLayout.setVisibility(View.GONE);
         } else {
            if (blurLayout == null) {
               Intrinsics.throwUninitializedPropertyAccessException("blurLayout");
               throw null;
            }

            blurLayout.setVisibility(View.VISIBLE);
         }
         break;
      }
      default: {
         int index = PhotoOnPhotoActivity.initialIndex;
         Intrinsics.checkNotNullParameter(activity, "this$0");
         View blurLayout = activity.blurLayout;
         if (blurLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("blurLayout");
            throw null;
         }

         // This hide runs outside the try, so an unset blurLayout throws out of onClick and never
         // reaches the error report.
         blurLayout.setVisibility(View.GONE);

         try {
            View savingLayout = activity.savingLayout;
            if (savingLayout == null) {
               Intrinsics.throwUninitializedPropertyAccessException("layoutSaving");
               throw null;
            }

            // The snapshot takes the size savingLayout has right now. If the layout has not been
            // laid out, a size is 0 and createBitmap throws. The catch then reports the error
            // without opening the next screen.
            int width = savingLayout.getWidth();
            savingLayout = activity.savingLayout;
            if (savingLayout == null) {
               Intrinsics.throwUninitializedPropertyAccessException("layoutSaving");
               throw null;
            }

            Bitmap bitmap = Bitmap.createBitmap(width, savingLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(layoutSavin\u2026 Bitmap.Config.ARGB_8888)");
            savingLayout = activity.savingLayout;
            if (savingLayout == null) {
               Intrinsics.throwUninitializedPropertyAccessException("layoutSaving");
               throw null;
            }

            savingLayout.draw(new Canvas(bitmap));
            // The name is fixed, so each save overwrites the previous capture. JPEG at quality 90
            // is lossy, unlike the crop screen's PNG.
            File file = new File(activity.getCacheDir().getAbsolutePath() + "/" + "temp_photo1.jpg");
            // The stream is closed also when the write fails.
            try (FileOutputStream stream = new FileOutputStream(file)) {
               if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)) {
                  throw new IOException("compress failed");
               }
               stream.flush();
            }
            // Starts only after the file has been flushed and closed, so EffectActivity can read a
            // complete image.
            activity.startActivity(new Intent(activity, EffectActivity.class));
         } catch (Exception e) {
            // An unset savingLayout or a failed compress also lands here, and the full stack trace
            // is passed along as text.
            app.errors.ErrorReporter.report(activity, "PhotoOnPhotoActivity-nextBtn", ExceptionsKt.stackTraceToString(e));
         }
         break;
      }
      }

   }
}
