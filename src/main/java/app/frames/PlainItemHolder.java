/*
 * Holds one bg_item view for a mode 1 BackgroundAdapter, keeping the adapter so binding can reach
 * its drawables and context.
 */
package app.frames;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PlainItemHolder extends RecyclerView.ViewHolder {
   public static final int typeId = 0;
   public final BackgroundAdapter adapter;

   public PlainItemHolder(BackgroundAdapter adapter, View view) {
      super(view);
      this.adapter = adapter;
   }
}
