/*
 * Holds one bg_item view for a mode 2 BackgroundAdapter, keeping the adapter so binding can reach
 * its drawables and context.
 */
package app.frames;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ColorItemHolder extends RecyclerView.ViewHolder {
   public static final int typeId = 0;
   public final BackgroundAdapter adapter;

   public ColorItemHolder(BackgroundAdapter adapter, View view) {
      super(view);
      this.adapter = adapter;
   }
}
