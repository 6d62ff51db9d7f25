package com.ixritro.gardentransparentphotoframes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * SecondActivity's strip of background tiles. A tap hands the tile's drawable id to the
 * listener's bgSelected, which sets it behind the photo and closes the strip.
 */
public final class BgAdapter extends RecyclerView.Adapter<BgAdapter.TileHolder> {
   private final Context context;
   private final SecondActivity.ImageSelectListener listener;
   private final int[] drawableIds = new int[]{
      R.drawable.bg_01, R.drawable.bg_02, R.drawable.bg_03, R.drawable.bg_04,
      R.drawable.bg_05, R.drawable.bg_06, R.drawable.bg_07, R.drawable.bg_08,
      R.drawable.bg_09, R.drawable.bg_10, R.drawable.bg_11, R.drawable.bg_12,
      R.drawable.bg_13, R.drawable.bg_14, R.drawable.bg_15, R.drawable.bg_16,
      R.drawable.bg_17, R.drawable.bg_18, R.drawable.bg_19, R.drawable.bg_20,
      R.drawable.bg_21, R.drawable.bg_22, R.drawable.bg_23, R.drawable.bg_24
   };

   public BgAdapter(Context context, SecondActivity.ImageSelectListener listener) {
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
         holder.frame.setScaleType(ImageView.ScaleType.CENTER_CROP);
         final int drawableId = this.drawableIds[position];
         holder.frame.setImageResource(drawableId);
         holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               BgAdapter.this.listener.bgSelected(drawableId);
            }
         });
      } catch (Exception e) {
         new ErrorLogTask().execute(new String[]{"BgAdapter - bind", String.valueOf(e.getMessage())});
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
