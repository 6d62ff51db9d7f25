/*
 * Holds one CropActivity reference in a final field set by the constructor.
 */
package app.frames;

import com.ixritro.gardentransparentphotoframes.CropActivity;

public final class CropActivityRef {
   public final CropActivity activity;

   public CropActivityRef(CropActivity activity) {
      this.activity = activity;
   }
}
