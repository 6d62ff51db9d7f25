package com.ixritro.gardentransparentphotoframes;

import android.content.Context;
import android.widget.ImageView;

/**
 * SecondActivity's strip of overlay tiles. Position 0 is the transparent drawable, which takes
 * the overlay off again; a tap hands the tile's drawable id to the listener's changeImage.
 */
public final class OverlayAdapter extends TileAdapter {
   private final SecondActivity.ImageSelectListener listener;

   public OverlayAdapter(Context context, SecondActivity.ImageSelectListener listener) {
      super(context, new int[]{
         R.drawable.transparent,
         R.drawable.overlay_01, R.drawable.overlay_02, R.drawable.overlay_03, R.drawable.overlay_04,
         R.drawable.overlay_05, R.drawable.overlay_06, R.drawable.overlay_07, R.drawable.overlay_08,
         R.drawable.overlay_09, R.drawable.overlay_10, R.drawable.overlay_11, R.drawable.overlay_12,
         R.drawable.overlay_13, R.drawable.overlay_14, R.drawable.overlay_15, R.drawable.overlay_16,
         R.drawable.overlay_17, R.drawable.overlay_18, R.drawable.overlay_19, R.drawable.overlay_20,
         R.drawable.overlay_21, R.drawable.overlay_22, R.drawable.overlay_23, R.drawable.overlay_24
      }, 0, ImageView.ScaleType.CENTER_CROP);
      this.listener = listener;
   }

   @Override
   protected void onTileTapped(int position, int drawableId) {
      this.listener.changeImage(drawableId);
   }
}
