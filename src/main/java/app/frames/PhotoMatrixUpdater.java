package app.frames;

import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

import com.ixritro.gardentransparentphotoframes.PhotoMixActivity;

/**
 * Applies a matrix to PhotoMixActivity's photo view.
 */
public final class PhotoMatrixUpdater {
   public final PhotoMixActivity activity;

   /**
    * Sets the matrix on the photo, then hides the background and brightness panels. Each view is
    * checked for null right before it is used.
    */
   public void applyMatrix(Matrix matrix) {
      k7.k_2.m(matrix, "matrix");
      PhotoMixActivity activity = this.activity;
      ImageView photo = activity.photoView;
      if (photo == null) {
         k7.k_2.A0("photo");
         throw null;
      }

      photo.setImageMatrix(matrix);
      View bgLayout = activity.bgLayout;
      if (bgLayout == null) {
         k7.k_2.A0("bgLayout");
         throw null;
      }

      bgLayout.setVisibility(View.GONE);
      View brightLayout = activity.brightLayout;
      if (brightLayout == null) {
         k7.k_2.A0("brightLayout");
         throw null;
      }

      brightLayout.setVisibility(View.GONE);
   }

   public PhotoMatrixUpdater(PhotoMixActivity activity) {
      this.activity = activity;
   }
}
