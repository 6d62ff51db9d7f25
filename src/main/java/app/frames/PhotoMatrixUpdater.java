/*
 * Applies a transform matrix to a PhotoMixActivity's photo view, then hides that activity's
 * bgLayout and brightLayout panels.
 */
package app.frames;

import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import com.ixritro.gardentransparentphotoframes.PhotoMixActivity;

public final class PhotoMatrixUpdater {
   public final PhotoMixActivity activity;

   /**
    * The steps run in order, and each unset view field throws when reached. If bgLayout is unset,
    * the matrix is already applied but neither panel is hidden. The matrix only shows if the photo
    * view uses the MATRIX scale type.
    */
   public void applyMatrix(Matrix matrix) {
      Intrinsics.checkNotNullParameter(matrix, "matrix");
      PhotoMixActivity activity = this.activity;
      ImageView photo = activity.photoView;
      if (photo == null) {
         Intrinsics.throwUninitializedPropertyAccessException("photo");
         throw null;
      }

      photo.setImageMatrix(matrix);
      View bgLayout = activity.bgLayout;
      if (bgLayout == null) {
         Intrinsics.throwUninitializedPropertyAccessException("bgLayout");
         throw null;
      }

      bgLayout.setVisibility(View.GONE);
      View brightLayout = activity.brightLayout;
      if (brightLayout == null) {
         Intrinsics.throwUninitializedPropertyAccessException("brightLayout");
         throw null;
      }

      brightLayout.setVisibility(View.GONE);
   }

   public PhotoMatrixUpdater(PhotoMixActivity activity) {
      this.activity = activity;
   }
}
