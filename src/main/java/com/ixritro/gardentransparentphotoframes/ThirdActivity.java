/*
 * Runs the photo editing screen, where the saved photo from the cache is shown behind borders,
 * image stickers and text stickers. onCreate loads save1.jpg as the background, sizes the toolbar,
 * and attaches ToolClickListener actions and the border and sticker adapters. Those adapters
 * report picks through changeListener, which either sets the border or adds a drawable sticker.
 * Text comes back from TextActivity through onActivityResult and becomes a TextSticker. Views are
 * fetched through findCachedView, and each step logs its exceptions through ErrorLogTask with a
 * context label rather than rethrowing them.
 */
package com.ixritro.gardentransparentphotoframes;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import app.modules.helpers.BordersAdapter;
import app.modules.helpers.ErrorLogTask;
import app.modules.helpers.NetworkUtils;
import app.modules.helpers.ResourceIds;
import app.modules.helpers.StickersAdapter;
import app.modules.stickers.DeleteIconEvent;
import app.modules.stickers.DrawableSticker;
import app.modules.stickers.FlipIconEvent;
import app.modules.stickers.StickerIcon;
import app.modules.stickers.TextSticker;
import app.modules.stickers.ZoomIconEvent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixritro.stickerview.StickerView;


import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ThirdActivity extends AppCompatActivity {
  /**
   * Passed by ToolClickListener action 2 when it launches TextActivity and matched again in
   * onActivityResult.
   */
  public int textRequestCode = 11;
  /**
   * Shared by BordersAdapter and StickersAdapter, and the tag argument picks the behaviour.
   */
  public final ChangeListener changeListener = new ChangeListener() {
    @Override
    public void onChangeImage(int id, int tag) {
      try {
        // Tag 2 sets the border image; any other tag adds the drawable as a new sticker and closes
        // the sticker panel.
        if (tag == 2) {
          ((ImageView)ThirdActivity.this.findCachedView(ResourceIds.border)).setBackgroundResource(id);
        } else {
          ((StickerView)ThirdActivity.this.findCachedView(ResourceIds.stickerview)).addSticker(new DrawableSticker(ContextCompat.getDrawable(ThirdActivity.this, id)));
          LinearLayout layout = (LinearLayout)ThirdActivity.this.findCachedView(ResourceIds.stickersLayout);
          Intrinsics.checkNotNullExpressionValue(layout, "stickersLayout");
          layout.setVisibility(View.GONE);
        }
      } catch (Exception e) {
        // Lookup, drawable and sticker errors are logged and the screen stays as it was.
        String[] message = new String[]{"ThirdActivity - changeImage", e.getLocalizedMessage()};
        new ErrorLogTask().execute(message);
      }

    }
  };
  /**
   * Map of view id to View, filled lazily by findCachedView.
   */
  public HashMap viewCache;

  /**
   * Acts only on an OK result with the text request code; cancelled results and other codes do
   * nothing beyond the super call.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      try {
        if (requestCode == this.textRequestCode) {
          try {
            // Intrinsics.checkNotNull throws NullPointerException on a null intent or bundle,
            // which the inner catch logs.
            Intrinsics.checkNotNull(data);
            Bundle b = data.getExtras();
            Intrinsics.checkNotNull(b);
            String rawText = b.getString("TEXT");
            Intrinsics.checkNotNullExpressionValue(rawText, "b!!.getString(\"TEXT\")!!");
            // Trimming is needed because TextActivity accepts whitespace; e.g. "  hi " becomes
            // "hi".
            String text = StringsKt.trim(rawText).toString();

            String typefaceName = b.getString("TYPEFACE_NAME");
            int textColor = b.getInt("COLOR_CODE");

            // The font name is the file name that TextActivity chose from its list; the asset path
            // is rebuilt here the same way.
            Typeface typeface = Typeface.createFromAsset(this.getAssets(), "fonts/" + typefaceName);

            // A result made only of spaces trims to length 0, so no sticker is added.
            if (text.length() >= 1)
            {
              TextSticker sticker = new TextSticker(this);
              sticker.text = text;
              sticker.textPaint.setColor(textColor);
              sticker.alignment = Layout.Alignment.ALIGN_CENTER;
              sticker.textPaint.setTypeface(typeface);
              // Runs after the text, colour, alignment and typeface are set, so it works with the
              // final values.
              sticker.resizeText();
              ((StickerView)this.findCachedView(ResourceIds.stickerview)).addSticker(sticker);
            }
          } catch (Exception e) {
            String[] message = new String[]{"ThirdActivity-onactivityresut-REQUEST_CODE_FOR_TEXT", e.getLocalizedMessage()};
            new ErrorLogTask().execute(message);
          }
        }
      } catch (Exception e) {
        String[] message = new String[]{"ThirdActivity - onActivityResult", e.getLocalizedMessage()};
        new ErrorLogTask().execute(message);
      }
    }

  }

  /**
   * The order matters: setContentView must come before any findCachedView call, and
   * setupStickerIcons needs the sticker view from that layout.
   */
  @Override
  public void onCreate(Bundle b) {
    super.onCreate(b);
    try {
      this.setContentView(R.layout.activity_third);
      // Both tool panels start hidden; actions 3 and 4 of ToolClickListener toggle them.
      LinearLayout layout = (LinearLayout)this.findCachedView(ResourceIds.bordersLayout);
      Intrinsics.checkNotNullExpressionValue(layout, "bordersLayout");
      layout.setVisibility(View.GONE);
      layout = (LinearLayout)this.findCachedView(ResourceIds.stickersLayout);
      Intrinsics.checkNotNullExpressionValue(layout, "stickersLayout");
      layout.setVisibility(View.GONE);


      ImageView bgFrame = (ImageView)this.findCachedView(ResourceIds.bgframe);
      Intrinsics.checkNotNullExpressionValue(bgFrame, "bgframe");

      Resources resources = this.getResources();
      File cacheDir = this.getCacheDir();
      Intrinsics.checkNotNullExpressionValue(cacheDir, "cacheDir");

      // The background photo is read from save1.jpg in the app cache directory.
      String path = cacheDir.getAbsolutePath() + "/save1.jpg";

      Drawable background = new BitmapDrawable(resources, path);

      bgFrame.setBackground(background);

      // Icons and edit state are set on the sticker view before any sticker can be added.
      this.setupStickerIcons();
      layout = (LinearLayout)this.findCachedView(ResourceIds.buttonslayout);
      Intrinsics.checkNotNullExpressionValue(layout, "buttonslayout");
      ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
      NetworkUtils metrics = NetworkUtils.instance;
      // The toolbar takes a sixth of the screen width, e.g. 1080 px gives 180 px.
      layoutParams.width = NetworkUtils.screenWidth / 6;
      metrics = NetworkUtils.instance;
      // Each of the four tool buttons is a square of a twelfth of the width, e.g. 1080 px gives 90
      // px; their listeners map tapping the photo frame to action 0, save to 1, add text to 2,
      // borders to 3 and stickers to 4.
      int width = (int)((double)NetworkUtils.screenWidth / 12.0D);
      ((ImageView)this.findCachedView(ResourceIds.savebtn)).getLayoutParams().width = width;
      ((ImageView)this.findCachedView(ResourceIds.savebtn)).getLayoutParams().height = width;
      ((ImageView)this.findCachedView(ResourceIds.bordersbtn)).getLayoutParams().width = width;
      ((ImageView)this.findCachedView(ResourceIds.bordersbtn)).getLayoutParams().height = width;
      ((ImageView)this.findCachedView(ResourceIds.stickersbtn)).getLayoutParams().width = width;
      ((ImageView)this.findCachedView(ResourceIds.stickersbtn)).getLayoutParams().height = width;
      ((ImageView)this.findCachedView(ResourceIds.addtextbtn)).getLayoutParams().width = width;
      ((ImageView)this.findCachedView(ResourceIds.addtextbtn)).getLayoutParams().height = width;
      ((FrameLayout)this.findCachedView(ResourceIds.layoutforsaving)).setOnClickListener((View.OnClickListener)(new ToolClickListener(0, this)));
      ((ImageView)this.findCachedView(ResourceIds.savebtn)).setOnClickListener((View.OnClickListener)(new ToolClickListener(1, this)));
      ((ImageView)this.findCachedView(ResourceIds.addtextbtn)).setOnClickListener((View.OnClickListener)(new ToolClickListener(2, this)));
      ((ImageView)this.findCachedView(ResourceIds.bordersbtn)).setOnClickListener((View.OnClickListener)(new ToolClickListener(3, this)));
      ((ImageView)this.findCachedView(ResourceIds.stickersbtn)).setOnClickListener((View.OnClickListener)(new ToolClickListener(4, this)));
      ((RecyclerView)this.findCachedView(ResourceIds.bordersRecyclerview)).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
      ((RecyclerView)this.findCachedView(ResourceIds.bordersRecyclerview)).setAdapter(new BordersAdapter(this, this.changeListener));
      ((RecyclerView)this.findCachedView(ResourceIds.stickersRecyclerview)).setLayoutManager(new GridLayoutManager(this, 4));
      ((RecyclerView)this.findCachedView(ResourceIds.stickersRecyclerview)).setAdapter(new StickersAdapter(this, this.changeListener));

      ((AdView)this.findCachedView(ResourceIds.adView)).loadAd(new AdRequest.Builder().build());

      MyApplication.adsEnabled = true;
      MyApplication.adManager.show();

    } catch (Exception ex) {
      // One try wraps the whole setup, so a failure at any step skips all the steps after it,
      // including the listeners and the ad.
      String[] message = new String[]{"ThirdActivity - onCreate", ex.getLocalizedMessage()};
      (new ErrorLogTask()).execute(message);
    }

  }

  /**
   * Puts three handle icons on the sticker view, with delete, zoom and flip events, and then
   * leaves it unlocked for editing.
   */
  public final void setupStickerIcons() {
    try {
      StickerIcon iconLeftTop = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), 0);
      iconLeftTop.iconEvent = new DeleteIconEvent();
      StickerIcon iconRightButtom = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), 3);
      iconRightButtom.iconEvent = new ZoomIconEvent();
      StickerIcon iconLeftButtom = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp), 1);


      iconLeftButtom.iconEvent = new FlipIconEvent();

      StickerView stickerView = (StickerView)this.findCachedView(ResourceIds.stickerview);
      Intrinsics.checkNotNullExpressionValue(stickerView, "stickerview");
      stickerView.setIcons(Arrays.asList(new StickerIcon[]{iconLeftTop, iconRightButtom, iconLeftButtom}));
      stickerView = (StickerView)this.findCachedView(ResourceIds.stickerview);
      Intrinsics.checkNotNullExpressionValue(stickerView, "stickerview");
      // Unlocked so the stickers can be edited; ToolClickListener action 1 sets locked to true
      // before it draws the frame for saving.
      stickerView.locked = false;
      stickerView.invalidate();
      stickerView = (StickerView)this.findCachedView(ResourceIds.stickerview);
      Intrinsics.checkNotNullExpressionValue(stickerView, "stickerview");
      stickerView.constrained = true;
      stickerView.postInvalidate();
    } catch (Exception ex) {

      // This label is the one sent with exceptions from this method.
      String[] message = new String[]{"EffectsActivity - settingStickerIcons", ex.getLocalizedMessage()};
      new ErrorLogTask().execute(message);
    }

  }

  @Override
  public void onResume() {
    super.onResume();


    try {

      // Requested on every resume, so the screen goes back to landscape after returning from
      // another activity.
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    } catch (Exception ex) {
      String[] message = new String[]{"ThirdActivity - onResume", ex.getLocalizedMessage()};
      new ErrorLogTask().execute(message);
    }
  }

  // Looks a view up once and keeps it for later calls
  public View findCachedView(int id)
  {
    // The map is created on first use, so the method works before any other field set-up has run.
    if(this.viewCache == null)
      this.viewCache = new HashMap();

    // The int id is boxed to an Integer key, the same way as in put below, so the lookups match.
    View view = (View)this.viewCache.get(id);

    // A null lookup result is stored as null and looked up again on each call, so a missing view
    // is never cached as found.
    if(view == null)
    {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }

    /**
     * Callback used by the border and sticker adapters: id is a drawable resource id, and a tag of
     * 2 marks a border in changeListener.
     */
    public interface ChangeListener {

      void onChangeImage(int id, int tag);
    }

}
