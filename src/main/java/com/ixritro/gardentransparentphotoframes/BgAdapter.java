package com.ixritro.gardentransparentphotoframes;

import android.content.Context;
import android.widget.ImageView;

/**
 * SecondActivity's strip of background tiles. A tap hands the tile's drawable id to the
 * listener's bgSelected, which sets it behind the photo and closes the strip.
 */
public final class BgAdapter extends TileAdapter {
   private final SecondActivity.ImageSelectListener listener;

   public BgAdapter(Context context, SecondActivity.ImageSelectListener listener) {
      super(context, new int[]{
         R.drawable.bg_01, R.drawable.bg_02, R.drawable.bg_03, R.drawable.bg_04,
         R.drawable.bg_05, R.drawable.bg_06, R.drawable.bg_07, R.drawable.bg_08,
         R.drawable.bg_09, R.drawable.bg_10, R.drawable.bg_11, R.drawable.bg_12,
         R.drawable.bg_13, R.drawable.bg_14, R.drawable.bg_15, R.drawable.bg_16,
         R.drawable.bg_17, R.drawable.bg_18, R.drawable.bg_19, R.drawable.bg_20,
         R.drawable.bg_21, R.drawable.bg_22, R.drawable.bg_23, R.drawable.bg_24
      }, 0, ImageView.ScaleType.CENTER_CROP);
      this.listener = listener;
   }

   @Override
   protected void onTileTapped(int position, int drawableId) {
      this.listener.bgSelected(drawableId);
   }
}
