package app.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.ixritro.gardentransparentphotoframes.DrawActivity;
import com.ixritro.gardentransparentphotoframes.R;
import com.ixritro.gardentransparentphotoframes.TileAdapter;

/**
 * DrawActivity's three-column grid of brush styles. A tap calls onStyleSelected with the tile's
 * position; DrawActivity maps positions 0..3 to styles 0..3 and 4..7 to styles 5..8, so the tiles
 * show, in order: solid, soft blur, glow, dashed, thin, translucent, embossed, outlined.
 */
public final class StyleAdapter extends TileAdapter {
   private final DrawActivity.StyleSelectListener listener;

   public StyleAdapter(Context context, DrawActivity.StyleSelectListener listener) {
      // DrawActivity lays this list out with GridLayoutManager(this, 3).
      super(context, new int[]{
         R.drawable.style_01, R.drawable.style_02, R.drawable.style_03, R.drawable.style_04,
         R.drawable.style_05, R.drawable.style_06, R.drawable.style_07, R.drawable.style_08
      }, 3, ImageView.ScaleType.FIT_CENTER);
      this.listener = listener;
   }

   @Override
   protected void onTileTapped(int position, int drawableId) {
      this.listener.onStyleSelected(position);
   }
}
