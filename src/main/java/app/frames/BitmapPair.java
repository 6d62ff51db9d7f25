/*
 * Pairs two bitmaps in public final fields, each set once by the constructor.
 */
package app.frames;

import android.graphics.Bitmap;

public final class BitmapPair {
   public final Bitmap first;
   public final Bitmap second;

   public BitmapPair(Bitmap first, Bitmap second) {
      this.first = first;
      this.second = second;
   }
}
