package app.modules.helpers;

import android.content.Context;
import android.widget.ImageView;

import com.ixritro.gardentransparentphotoframes.R;
import com.ixritro.gardentransparentphotoframes.ThirdActivity;
import com.ixritro.gardentransparentphotoframes.TileAdapter;

/**
 * ThirdActivity's strip of border tiles. Position 0 is the transparent drawable, which takes the
 * border off again. A tap calls onChangeImage(id, 2), the tag ThirdActivity reads as a border.
 */
public final class BordersAdapter extends TileAdapter {
   /** The tag ThirdActivity.changeListener treats as "set as the border". */
   private static final int BORDER_TAG = 2;

   private final ThirdActivity.ChangeListener listener;

   public BordersAdapter(Context context, ThirdActivity.ChangeListener listener) {
      super(context, new int[]{
         R.drawable.transparent,
         R.drawable.border_01, R.drawable.border_02, R.drawable.border_03, R.drawable.border_04,
         R.drawable.border_05, R.drawable.border_06
      }, 0, ImageView.ScaleType.FIT_XY);
      this.listener = listener;
   }

   @Override
   protected void onTileTapped(int position, int drawableId) {
      this.listener.onChangeImage(drawableId, BORDER_TAG);
   }
}
