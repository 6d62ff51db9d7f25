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
 * ThirdActivity's strip of border tiles. Position 0 is the transparent drawable, which takes the
 * border off again. A tap calls onChangeImage(id, 2), the tag ThirdActivity reads as a border.
 */
public final class BordersAdapter extends RecyclerView.Adapter<BordersAdapter.TileHolder> {
   /** The tag ThirdActivity.changeListener treats as "set as the border". */
   private static final int BORDER_TAG = 2;

   private final Context context;
   private final ThirdActivity.ChangeListener listener;
   private final int[] drawableIds = new int[]{
      R.drawable.transparent,
      R.drawable.border_01, R.drawable.border_02, R.drawable.border_03, R.drawable.border_04,
      R.drawable.border_05, R.drawable.border_06
   };

   public BordersAdapter(Context context, ThirdActivity.ChangeListener listener) {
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
      return new TileHolder(view);
   }

   @Override
   public void onBindViewHolder(TileHolder holder, int position) {
      try {
         // Square tiles of an eighth of the (landscape) screen width.
         int side = this.context.getResources().getDisplayMetrics().widthPixels / 8;
         holder.frameItem.getLayoutParams().width = side;
         holder.frameItem.getLayoutParams().height = side;
         holder.frame.getLayoutParams().width = side;
         holder.frame.getLayoutParams().height = side;
         holder.frame.setScaleType(ImageView.ScaleType.FIT_XY);
         final int drawableId = this.drawableIds[position];
         holder.frame.setImageResource(drawableId);
         holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               BordersAdapter.this.listener.onChangeImage(drawableId, BORDER_TAG);
            }
         });
      } catch (Exception e) {
         new ErrorLogTask().execute(new String[]{"BordersAdapter - bind", String.valueOf(e.getMessage())});
      }
   }

   public static final class TileHolder extends RecyclerView.ViewHolder {
      final RelativeLayout frameItem;
      final ImageView frame;

      TileHolder(View itemView) {
         super(itemView);
         this.frameItem = (RelativeLayout)itemView.findViewById(R.id.frame_item);
         this.frame = (ImageView)itemView.findViewById(R.id.frame);
      }
   }
}
