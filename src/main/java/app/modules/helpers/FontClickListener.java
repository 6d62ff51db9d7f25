package app.modules.helpers;

import android.graphics.Typeface;
import android.view.View;

import com.ixritro.gardentransparentphotoframes.TextActivity;

/**
 * Click on one font of TextActivity's font grid: its file name becomes the TYPEFACE_NAME that
 * Done returns, the text being typed takes the typeface at once, and the grid closes.
 */
public final class FontClickListener implements View.OnClickListener {
   private final TextActivity.FontsAdapter adapter;
   private final Typeface typeface;
   private final int position;

   public FontClickListener(TextActivity.FontsAdapter adapter, Typeface typeface, int position) {
      this.adapter = adapter;
      this.typeface = typeface;
      this.position = position;
   }

   @Override
   public void onClick(View view) {
      try {
         // TextActivity builds its adapters with itself as the context.
         TextActivity activity = (TextActivity)this.adapter.context;
         activity.typefaceName = this.adapter.fonts[this.position];
         activity.textInput.setTypeface(this.typeface);
         activity.fontsRecyclerView.setVisibility(View.GONE);
      } catch (Exception e) {
         new ErrorLogTask().execute(new String[]{"TextActivity - fontClick", String.valueOf(e.getMessage())});
      }
   }
}
