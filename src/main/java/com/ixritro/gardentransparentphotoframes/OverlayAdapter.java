package com.ixritro.gardentransparentphotoframes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * SecondActivity's strip of overlay tiles. Position 0 is the transparent drawable, which takes
 * the overlay off again; a tap hands the tile's drawable id to the listener's changeImage.
 */
public final class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.TileHolder> {
   private final Context context;
   private final SecondActivity.ImageSelectListener listener;
   private final int[] drawableIds = new int[]{
      R.drawable.transparent,
      R.drawable.overlay_01, R.drawable.overlay_02, R.drawable.overlay_03, R.drawable.overlay_04,
      R.drawable.overlay_05, R.drawable.overlay_06, R.drawable.overlay_07, R.drawable.overlay_08,
      R.drawable.overlay_09, R.drawable.overlay_10, R.drawable.overlay_11, R.drawable.overlay_12,
      R.drawable.overlay_13, R.drawable.overlay_14, R.drawable.overlay_15, R.drawable.overlay_16,
      R.drawable.overlay_17, R.drawable.overlay_18, R.drawable.overlay_19, R.drawable.overlay_20,
      R.drawable.overlay_21, R.drawable.overlay_22, R.drawable.overlay_23, R.drawable.overlay_24
   };

   public OverlayAdapter(Context context, SecondActivity.ImageSelectListener listener) {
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
               OverlayAdapter.this.listener.changeImage(drawableId);
            }
         });
      } catch (Exception e) {
         new ErrorLogTask().execute(new String[]{"OverlayAdapter - bind", String.valueOf(e.getMessage())});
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
