package com.ixritro.gardentransparentphotoframes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list of drawable tiles (bg_item) for the other-version screens: square tiles, one column of
 * a grid wide, or an eighth of the screen in a strip (columns 0). A tap calls onTileTapped.
 */
public abstract class TileAdapter extends RecyclerView.Adapter<TileAdapter.TileHolder> {
   public final Context context;
   private final int[] drawableIds;
   private final int columns;
   private final ImageView.ScaleType scaleType;

   protected TileAdapter(Context context, int[] drawableIds, int columns, ImageView.ScaleType scaleType) {
      this.context = context;
      this.drawableIds = drawableIds;
      this.columns = columns;
      this.scaleType = scaleType;
   }

   /** Called with the tapped tile's position and drawable id. */
   protected abstract void onTileTapped(int position, int drawableId);

   @Override
   public int getItemCount() {
      return this.drawableIds.length;
   }

   @Override
   public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bg_item, parent, false);
      // Before the list has a width, a grid's tile is an eighth of the screen too.
      int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
      int side = this.columns > 0 && width > 0 ? width / this.columns : this.context.getResources().getDisplayMetrics().widthPixels / 8;
      return new TileHolder(view, side);
   }

   @Override
   public void onBindViewHolder(TileHolder holder, final int position) {
      try {
         holder.frame.setScaleType(this.scaleType);
         final int drawableId = this.drawableIds[position];
         holder.frame.setImageResource(drawableId);
         holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onTileTapped(position, drawableId);
            }
         });
      } catch (Exception e) {
         new ErrorLogTask().execute(new String[]{getClass().getSimpleName() + " - bind", String.valueOf(e.getMessage())});
      }
   }

   public static final class TileHolder extends RecyclerView.ViewHolder {
      final ImageView frame;

      TileHolder(View itemView, int side) {
         super(itemView);
         RelativeLayout frameItem = (RelativeLayout)itemView.findViewById(R.id.frame_item);
         this.frame = (ImageView)itemView.findViewById(R.id.frame);
         frameItem.getLayoutParams().width = side;
         frameItem.getLayoutParams().height = side;
         this.frame.getLayoutParams().width = side;
         this.frame.getLayoutParams().height = side;
      }
   }
}
