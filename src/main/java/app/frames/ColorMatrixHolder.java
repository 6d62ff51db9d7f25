/*
 * Keeps a ColorMatrix in a final field and discards the constructor's name argument.
 */
package app.frames;

import android.graphics.ColorMatrix;

public final class ColorMatrixHolder {
   public final ColorMatrix matrix;

   public ColorMatrixHolder(String name, ColorMatrix matrix) {
      this.matrix = matrix;
   }
}
