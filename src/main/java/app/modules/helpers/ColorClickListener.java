package app.modules.helpers;

import android.view.View;

import com.ixritro.gardentransparentphotoframes.TextActivity;

/**
 * Click on one swatch of TextActivity's colour grid: the swatch's colour becomes the text colour
 * that Done returns (COLOR_CODE), the text being typed takes it at once, and the grid closes.
 */
public final class ColorClickListener implements View.OnClickListener {
   private final TextActivity.ColorsAdapter adapter;
   private final int position;

   public ColorClickListener(TextActivity.ColorsAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public void onClick(View view) {
      try {
         // TextActivity builds its adapters with itself as the context.
         TextActivity activity = (TextActivity)this.adapter.context;
         int color = this.adapter.colors.get(this.position).intValue();
         activity.colorCode = color;
         activity.textInput.setTextColor(color);
         activity.colorsRecyclerView.setVisibility(View.GONE);
      } catch (Exception e) {
         new ErrorLogTask().execute(new String[]{"TextActivity - colorClick", String.valueOf(e.getMessage())});
      }
   }
}
