/*
 * Handles every toolbar tap on ThirdActivity, with the action number set when ThirdActivity
 * creates it choosing the behaviour. 0 redraws the sticker view. 1 hides the panels, locks the
 * stickers, renders the framed photo to save2.jpg in the cache and opens DrawActivity. 2 opens
 * TextActivity for a result, and 3 and 4 each toggle one panel while closing the other. target is
 * cast to ThirdActivity on each use and reached through its findCachedView.
 */
package com.ixritro.gardentransparentphotoframes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import app.modules.helpers.ErrorLogTask;
import app.modules.helpers.ResourceIds;

import com.ixritro.stickerview.StickerView;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class ToolClickListener implements View.OnClickListener {
  /**
   * Fixed at construction; only 0 to 4 are handled.
   */
  public final int action;
  /**
   * Typed as Object, but every branch casts it to ThirdActivity, so another type throws
   * ClassCastException on click.
   */
  public final Object target;

  @Override
  public final void onClick(View it) {
    switch(this.action) {
      // Tapping the photo frame sets constrained and schedules a redraw of the sticker view.
      case 0:
        ((StickerView)((ThirdActivity)this.target).findCachedView(ResourceIds.stickerview)).constrained = true;
        ((StickerView)((ThirdActivity)this.target).findCachedView(ResourceIds.stickerview)).postInvalidate();
        return;
      // Save: both panels are closed first, so they do not cover the frame when it is drawn.
      case 1:
        LinearLayout layout = (LinearLayout)((ThirdActivity)this.target).findCachedView(ResourceIds.bordersLayout);
        Intrinsics.checkNotNullExpressionValue(layout, "bordersLayout");
        layout.setVisibility(View.GONE);
        layout = (LinearLayout)((ThirdActivity)this.target).findCachedView(ResourceIds.stickersLayout);
        Intrinsics.checkNotNullExpressionValue(layout, "stickersLayout");
        layout.setVisibility(View.GONE);
        ThirdActivity activity = (ThirdActivity)this.target;

        // Any failure while drawing, writing or starting the next screen is logged, and
        // DrawActivity is then not opened.
        try {
          ((StickerView)activity.findCachedView(ResourceIds.stickerview)).locked = true;
          ((StickerView)activity.findCachedView(ResourceIds.stickerview)).invalidate();
          ((StickerView)activity.findCachedView(ResourceIds.stickerview)).constrained = true;
          ((StickerView)activity.findCachedView(ResourceIds.stickerview)).postInvalidate();
          // The bitmap takes the frame's current size; a frame that has not been laid out yet has
          // width or height 0, which makes createBitmap throw and is caught below.
          Bitmap bitmap = Bitmap.createBitmap(((FrameLayout)activity.findCachedView(ResourceIds.layoutforsaving)).getWidth(), ((FrameLayout)activity.findCachedView(ResourceIds.layoutforsaving)).getHeight(), Bitmap.Config.ARGB_8888);
          Canvas c = new Canvas(bitmap);
          ((FrameLayout)activity.findCachedView(ResourceIds.layoutforsaving)).draw(c);
          File file = activity.getCacheDir();
          Intrinsics.checkNotNullExpressionValue(file, "cacheDir");
          // The same file name is used every time, so each save replaces the last one.
          String path = file.getAbsolutePath() + "/save2.jpg";
          file = new File(path);
          // JPEG drops alpha. 75 is the quality on a 0 to 100 scale.
          // The stream is closed also when the write fails.
          try (FileOutputStream fos = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos)) {
              throw new IOException("compress failed");
            }
            fos.flush();
          }
          // Reached only after compress succeeded and the stream was closed.
          activity.startActivity(new Intent(activity, DrawActivity.class));
        } catch (Exception ex) {
          String[] message = new String[]{"ThirdActivity - save", ex.getLocalizedMessage()};
          new ErrorLogTask().execute(message);
        }

        return;
      // Closes both panels and opens TextActivity; the result arrives in
      // ThirdActivity.onActivityResult under textRequestCode.
      case 2:
        layout = (LinearLayout)((ThirdActivity)this.target).findCachedView(ResourceIds.bordersLayout);
        Intrinsics.checkNotNullExpressionValue(layout, "bordersLayout");
        layout.setVisibility(View.GONE);
        layout = (LinearLayout)((ThirdActivity)this.target).findCachedView(ResourceIds.stickersLayout);
        Intrinsics.checkNotNullExpressionValue(layout, "stickersLayout");
        layout.setVisibility(View.GONE);
        ((FragmentActivity)this.target).startActivityForResult(new Intent((ThirdActivity)this.target, TextActivity.class), ((ThirdActivity)this.target).textRequestCode);
        return;
      // Toggles the border panel and always closes the sticker panel, so at most one is open.
      case 3:
        layout = (LinearLayout)((ThirdActivity)this.target).findCachedView(ResourceIds.bordersLayout);
        Intrinsics.checkNotNullExpressionValue(layout, "bordersLayout");
        if (layout.getVisibility() == View.VISIBLE) {
          layout = (LinearLayout)((ThirdActivity)this.target).findCachedView(ResourceIds.bordersLayout);
          Intrinsics.checkNotNullExpressionValue(layout, "bordersLayout");
          layout.setVisibility(View.GONE);
        } else {
          layout = (LinearLayout)((ThirdActivity)this.target).findCachedView(ResourceIds.bordersLayout);
          Intrinsics.checkNotNullExpressionValue(layout, "bordersLayout");
          layout.setVisibility(View.VISIBLE);
        }

        layout = (LinearLayout)((ThirdActivity)this.target).findCachedView(ResourceIds.stickersLayout);
        Intrinsics.checkNotNullExpressionValue(layout, "stickersLayout");
        layout.setVisibility(View.GONE);
        return;
      // Mirror of action 3 for the sticker panel.
      case 4:
        layout = (LinearLayout)((ThirdActivity)this.target).findCachedView(ResourceIds.stickersLayout);
        Intrinsics.checkNotNullExpressionValue(layout, "stickersLayout");
        if (layout.getVisibility() == View.VISIBLE) {
          layout = (LinearLayout)((ThirdActivity)this.target).findCachedView(ResourceIds.stickersLayout);
          Intrinsics.checkNotNullExpressionValue(layout, "stickersLayout");
          layout.setVisibility(View.GONE);
        } else {
          layout = (LinearLayout)((ThirdActivity)this.target).findCachedView(ResourceIds.stickersLayout);
          Intrinsics.checkNotNullExpressionValue(layout, "stickersLayout");
          layout.setVisibility(View.VISIBLE);
        }

        layout = (LinearLayout)((ThirdActivity)this.target).findCachedView(ResourceIds.bordersLayout);
        Intrinsics.checkNotNullExpressionValue(layout, "bordersLayout");
        layout.setVisibility(View.GONE);
        return;
      // Throwing null raises a NullPointerException for any action outside 0 to 4.
      default:
        throw null;
    }
  }

  /**
   * The caller must pass a ThirdActivity as target for every action.
   */
  public ToolClickListener(int action, Object target) {
    this.action = action;
    this.target = target;
  }
}
