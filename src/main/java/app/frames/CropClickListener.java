/*
 * Handles the crop screen's buttons by action code. Action 0 finishes without setting a result, so
 * the caller sees RESULT_CANCELED. Any other code renders layoutSaving into a bitmap and stores
 * its width in ImageEffects.photoBitmapWidth. It then writes the bitmap as a PNG into the cache
 * directory, under the name from the final_photo_name extra, and finishes with RESULT_OK.
 */
package app.frames;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixritro.gardentransparentphotoframes.CropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class CropClickListener implements View.OnClickListener {
   /**
    * 0 means cancel, and any other value means save.
    */
   public final int action;
   public final CropActivity activity;

   public CropClickListener(CropActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      CropActivity activity = this.activity;
      switch(this.action) {
      case 0: {
         int index = CropActivity.defaultIndex;
         Intrinsics.checkNotNullParameter(activity, "this$0");
         activity.finish();
         break;
      }
      default: {
         int index = CropActivity.defaultIndex;
         Intrinsics.checkNotNullParameter(activity, "this$0");

         try {
            // If the extra is missing, getStringExtra returns null and the file name becomes the
            // text null.
            File file = new File(activity.getCacheDir().getAbsolutePath() + "/" + activity.getIntent().getStringExtra("final_photo_name"));
            View layoutSaving = activity.layoutSaving;
            if (layoutSaving == null) {
               Intrinsics.throwUninitializedPropertyAccessException("layoutSaving");
               throw null;
            }

            // Each read of layoutSaving is checked again. An unset field throws a runtime
            // exception, which the catch below handles like any other failure.
            int width = layoutSaving.getWidth();
            layoutSaving = activity.layoutSaving;
            if (layoutSaving == null) {
               Intrinsics.throwUninitializedPropertyAccessException("layoutSaving");
               throw null;
            }

            // The bitmap takes the view's current laid-out size. A view that has not been laid out
            // has a size of 0, and createBitmap then throws.
            Bitmap bitmap = Bitmap.createBitmap(width, layoutSaving.getHeight(), Bitmap.Config.ARGB_8888);
            Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(layoutSavin\u2026 Bitmap.Config.ARGB_8888)");
            layoutSaving = activity.layoutSaving;
            if (layoutSaving == null) {
               Intrinsics.throwUninitializedPropertyAccessException("layoutSaving");
               throw null;
            }

            layoutSaving.draw(new Canvas(bitmap));
            SharedPreferences prefs = ImageEffects.prefs;
            ImageEffects.photoBitmapWidth = bitmap.getWidth();
            // PNG is lossless, so the quality value of 90 has no effect.
            // The stream is closed also when the write fails.
            try (FileOutputStream stream = new FileOutputStream(file)) {
               if (!bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream)) {
                  throw new IOException("compress failed");
               }
               stream.flush();
            }
            // -1 is RESULT_OK. It is set only after the file is written, so a failed save prints
            // the stack trace and leaves the screen open.
            activity.setResult(-1, new Intent());
            activity.finish();
         } catch (Exception e) {
            e.printStackTrace();
         }
         break;
      }
      }

   }
}
