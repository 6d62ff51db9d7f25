package app.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.gardentransparentphotoframes.DrawActivity;
import com.ixritro.gardentransparentphotoframes.R;

/**
 * DrawActivity's three-column grid of brush styles. A tap calls onStyleSelected with the tile's
 * position; DrawActivity maps positions 0..3 to styles 0..3 and 4..7 to styles 5..8, so the tiles
 * show, in order: solid, soft blur, glow, dashed, thin, translucent, embossed, outlined.
 */
public final class StyleAdapter extends RecyclerView.Adapter<StyleAdapter.TileHolder> {
   /** DrawActivity lays this list out with GridLayoutManager(this, 3). */
   private static final int COLUMNS = 3;

   private final Context context;
   private final DrawActivity.StyleSelectListener listener;
   private final int[] drawableIds = new int[]{
      R.drawable.style_01, R.drawable.style_02, R.drawable.style_03, R.drawable.style_04,
      R.drawable.style_05, R.drawable.style_06, R.drawable.style_07, R.drawable.style_08
   };

   public StyleAdapter(Context context, DrawActivity.StyleSelectListener listener) {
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
   public void onBindViewHolder(TileHolder holder, final int position) {
      try {
         holder.frame.setScaleType(ImageView.ScaleType.FIT_CENTER);
         holder.frame.setImageResource(this.drawableIds[position]);
         holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               StyleAdapter.this.listener.onStyleSelected(position);
            }
         });
      } catch (Exception e) {
         new ErrorLogTask().execute(new String[]{"StyleAdapter - bind", String.valueOf(e.getMessage())});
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
