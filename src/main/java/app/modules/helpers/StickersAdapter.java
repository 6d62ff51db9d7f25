package app.modules.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.gardentransparentphotoframes.R;
import com.ixritro.gardentransparentphotoframes.ThirdActivity;

/**
 * ThirdActivity's four-column grid of stickers. A tap calls onChangeImage(id, 1): any tag but 2
 * makes ThirdActivity add the drawable as a sticker and close the panel.
 */
public final class StickersAdapter extends RecyclerView.Adapter<StickersAdapter.TileHolder> {
   /** Any tag other than 2 (border) means "add as a sticker" to ThirdActivity.changeListener. */
   private static final int STICKER_TAG = 1;
   /** ThirdActivity lays this list out with GridLayoutManager(this, 4). */
   private static final int COLUMNS = 4;

   private final Context context;
   private final ThirdActivity.ChangeListener listener;
   private final int[] drawableIds = new int[]{
      R.drawable.sticker_01, R.drawable.sticker_02, R.drawable.sticker_03, R.drawable.sticker_04,
      R.drawable.sticker_05, R.drawable.sticker_06
   };

   public StickersAdapter(Context context, ThirdActivity.ChangeListener listener) {
      this.context = context;
      this.listener = listener;
   }

   @Override
   public int getItemCount() {
      return this.drawableIds.length;
   }

   @Override
   public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bg_item, parent, false);
      // A tile takes one column of the list. Before the list has a width, an eighth of the
      // screen is used.
      int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
      int side = width > 0 ? width / COLUMNS : this.context.getResources().getDisplayMetrics().widthPixels / 8;
      return new TileHolder(view, side);
   }

   @Override
   public void onBindViewHolder(TileHolder holder, int position) {
      try {
         holder.frame.setScaleType(ImageView.ScaleType.FIT_CENTER);
         final int drawableId = this.drawableIds[position];
         holder.frame.setImageResource(drawableId);
         holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               StickersAdapter.this.listener.onChangeImage(drawableId, STICKER_TAG);
            }
         });
      } catch (Exception e) {
         new ErrorLogTask().execute(new String[]{"StickersAdapter - bind", String.valueOf(e.getMessage())});
      }
   }

   public static final class TileHolder extends RecyclerView.ViewHolder {
      final RelativeLayout frameItem;
      final ImageView frame;

      TileHolder(View itemView, int side) {
         super(itemView);
         this.frameItem = (RelativeLayout)itemView.findViewById(R.id.frame_item);
         this.frame = (ImageView)itemView.findViewById(R.id.frame);
         this.frameItem.getLayoutParams().width = side;
         this.frameItem.getLayoutParams().height = side;
         this.frame.getLayoutParams().width = side;
         this.frame.getLayoutParams().height = side;
      }
   }
}
