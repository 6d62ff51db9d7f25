package app.frames;

import android.view.View;

import f1.d1_2;

/**
 * This holder keeps its GalleryAdapter so that bound rows can reach that adapter.
 */
public final class OverlayItemHolder extends d1_2 {
   public static final int typeId = 0;
   public final GalleryAdapter adapter;

   public OverlayItemHolder(GalleryAdapter adapter, View view) {
      super(view);
      this.adapter = adapter;
   }
}
