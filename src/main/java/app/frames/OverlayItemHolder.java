/*
 * Wraps one item view and keeps the GalleryAdapter given to its constructor, so bind code can
 * reach that adapter.
 */
package app.frames;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class OverlayItemHolder extends RecyclerView.ViewHolder {
   public static final int typeId = 0;
   public final GalleryAdapter adapter;

   public OverlayItemHolder(GalleryAdapter adapter, View view) {
      super(view);
      this.adapter = adapter;
   }
}
