package app.frames;

import android.view.View;

import f1.d1_2;

/**
 * This is the holder made in mode 1; it keeps the adapter so bind can reach its drawables and
 * context.
 */
public final class PlainItemHolder extends d1_2 {
   public static final int typeId = 0;
   public final BackgroundAdapter adapter;

   public PlainItemHolder(BackgroundAdapter adapter, View view) {
      super(view);
      this.adapter = adapter;
   }
}
