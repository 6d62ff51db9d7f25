package app.modules.helpers;

import android.content.Context;
import android.widget.ImageView;

import com.ixritro.gardentransparentphotoframes.R;
import com.ixritro.gardentransparentphotoframes.ThirdActivity;
import com.ixritro.gardentransparentphotoframes.TileAdapter;

/**
 * ThirdActivity's four-column grid of stickers. A tap calls onChangeImage(id, 1): any tag but 2
 * makes ThirdActivity add the drawable as a sticker and close the panel.
 */
public final class StickersAdapter extends TileAdapter {
   /** Any tag other than 2 (border) means "add as a sticker" to ThirdActivity.changeListener. */
   private static final int STICKER_TAG = 1;

   private final ThirdActivity.ChangeListener listener;

   public StickersAdapter(Context context, ThirdActivity.ChangeListener listener) {
      // ThirdActivity lays this list out with GridLayoutManager(this, 4).
      super(context, new int[]{
         R.drawable.sticker_01, R.drawable.sticker_02, R.drawable.sticker_03, R.drawable.sticker_04,
         R.drawable.sticker_05, R.drawable.sticker_06
      }, 4, ImageView.ScaleType.FIT_CENTER);
      this.listener = listener;
   }

   @Override
   protected void onTileTapped(int position, int drawableId) {
      this.listener.onChangeImage(drawableId, STICKER_TAG);
   }
}
