/*
 * Fills a RecyclerView with image tiles. onCreateViewHolder inflates a tile for each row.
 * onBindViewHolder sizes the tile from ImageEffects.screenWidth, shows the drawable for that
 * position and attaches a BackgroundOptionClickListener that carries this adapter, the position
 * and an action code. Overlay tiles also decode a cached temp_photo1.jpg and show it beneath the
 * overlay. In the four background modes a failed bind starts an ErrorReport coroutine. Overlay
 * failures are dropped.
 */
package app.frames;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.gardentransparentphotoframes.R;


import java.io.File;

import kotlin.ExceptionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/**
 * Adapter for a grid of background or overlay tiles. The constructor that is used fixes mode. Mode
 * then picks the drawable list, the holder type it creates and the click action passed on bind. It
 * never changes after construction.
 */
public final class BackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * May be null, because no constructor checks it. Bind reads it for error reports and, in
    * overlay mode, for the cache directory, and it guards both reads against null.
    */
   public final Context context;
   /**
    * Takes a value from 0 to 4, one per constructor. Every switch sends any value outside 0 to 3
    * to its overlay branch.
    */
   public final int mode;
   /**
    * Holds the non-null callback passed to the constructor. It is typed Object so one field can
    * hold any of the five argument types, and its runtime type follows mode.
    */
   public final Object listener;
   /**
    * Tile images indexed by adapter position. It has 24 backgrounds in modes 0 to 3 and 25 entries
    * in mode 4.
    */
   public final Integer[] drawableIds;

   /**
    * Mode 0, paired with a PhotoFrameMatrixHelper callback. The check throws for a null callback,
    * but context is stored unchecked.
    */
   public BackgroundAdapter(Context context, PhotoFrameMatrixHelper navigateToNextScreen) {
      super();
      this.mode = 0;
      Intrinsics.checkNotNullParameter(navigateToNextScreen, "navigateToNextScreen");
      this.context = context;
      this.listener = navigateToNextScreen;
      // Position p shows bg_(p+1), so position 0 is bg_01 and position 23 is bg_24.
      this.drawableIds = new Integer[]{
         Integer.valueOf(R.drawable.bg_01),
         Integer.valueOf(R.drawable.bg_02),
         Integer.valueOf(R.drawable.bg_03),
         Integer.valueOf(R.drawable.bg_04),
         Integer.valueOf(R.drawable.bg_05),
         Integer.valueOf(R.drawable.bg_06),
         Integer.valueOf(R.drawable.bg_07),
         Integer.valueOf(R.drawable.bg_08),
         Integer.valueOf(R.drawable.bg_09),
         Integer.valueOf(R.drawable.bg_10),
         Integer.valueOf(R.drawable.bg_11),
         Integer.valueOf(R.drawable.bg_12),
         Integer.valueOf(R.drawable.bg_13),
         Integer.valueOf(R.drawable.bg_14),
         Integer.valueOf(R.drawable.bg_15),
         Integer.valueOf(R.drawable.bg_16),
         Integer.valueOf(R.drawable.bg_17),
         Integer.valueOf(R.drawable.bg_18),
         Integer.valueOf(R.drawable.bg_19),
         Integer.valueOf(R.drawable.bg_20),
         Integer.valueOf(R.drawable.bg_21),
         Integer.valueOf(R.drawable.bg_22),
         Integer.valueOf(R.drawable.bg_23),
         Integer.valueOf(R.drawable.bg_24)
      };
   }

   /**
    * Mode 2, for a TransparentPhotoHolder callback. The mode numbers do not follow the order of
    * the constructors.
    */
   public BackgroundAdapter(Context context, TransparentPhotoHolder navigateToNextScreen) {
      super();
      this.mode = 2;
      Intrinsics.checkNotNullParameter(navigateToNextScreen, "navigateToNextScreen");
      this.context = context;
      this.listener = navigateToNextScreen;
      this.drawableIds = new Integer[]{
         Integer.valueOf(R.drawable.bg_01),
         Integer.valueOf(R.drawable.bg_02),
         Integer.valueOf(R.drawable.bg_03),
         Integer.valueOf(R.drawable.bg_04),
         Integer.valueOf(R.drawable.bg_05),
         Integer.valueOf(R.drawable.bg_06),
         Integer.valueOf(R.drawable.bg_07),
         Integer.valueOf(R.drawable.bg_08),
         Integer.valueOf(R.drawable.bg_09),
         Integer.valueOf(R.drawable.bg_10),
         Integer.valueOf(R.drawable.bg_11),
         Integer.valueOf(R.drawable.bg_12),
         Integer.valueOf(R.drawable.bg_13),
         Integer.valueOf(R.drawable.bg_14),
         Integer.valueOf(R.drawable.bg_15),
         Integer.valueOf(R.drawable.bg_16),
         Integer.valueOf(R.drawable.bg_17),
         Integer.valueOf(R.drawable.bg_18),
         Integer.valueOf(R.drawable.bg_19),
         Integer.valueOf(R.drawable.bg_20),
         Integer.valueOf(R.drawable.bg_21),
         Integer.valueOf(R.drawable.bg_22),
         Integer.valueOf(R.drawable.bg_23),
         Integer.valueOf(R.drawable.bg_24)
      };
   }

   /**
    * Mode 1, for a BackgroundNavigatorOne callback, with the same 24-item background list as mode
    * 0.
    */
   public BackgroundAdapter(Context context, BackgroundNavigatorOne navigateToNextScreen) {
      super();
      this.mode = 1;
      Intrinsics.checkNotNullParameter(navigateToNextScreen, "navigateToNextScreen");
      this.context = context;
      this.listener = navigateToNextScreen;
      this.drawableIds = new Integer[]{
         Integer.valueOf(R.drawable.bg_01),
         Integer.valueOf(R.drawable.bg_02),
         Integer.valueOf(R.drawable.bg_03),
         Integer.valueOf(R.drawable.bg_04),
         Integer.valueOf(R.drawable.bg_05),
         Integer.valueOf(R.drawable.bg_06),
         Integer.valueOf(R.drawable.bg_07),
         Integer.valueOf(R.drawable.bg_08),
         Integer.valueOf(R.drawable.bg_09),
         Integer.valueOf(R.drawable.bg_10),
         Integer.valueOf(R.drawable.bg_11),
         Integer.valueOf(R.drawable.bg_12),
         Integer.valueOf(R.drawable.bg_13),
         Integer.valueOf(R.drawable.bg_14),
         Integer.valueOf(R.drawable.bg_15),
         Integer.valueOf(R.drawable.bg_16),
         Integer.valueOf(R.drawable.bg_17),
         Integer.valueOf(R.drawable.bg_18),
         Integer.valueOf(R.drawable.bg_19),
         Integer.valueOf(R.drawable.bg_20),
         Integer.valueOf(R.drawable.bg_21),
         Integer.valueOf(R.drawable.bg_22),
         Integer.valueOf(R.drawable.bg_23),
         Integer.valueOf(R.drawable.bg_24)
      };
   }

   /**
    * Mode 3, for a PhotoMatrixUpdater callback, again with the 24 backgrounds.
    */
   public BackgroundAdapter(Context context, PhotoMatrixUpdater navigateToNextScreen) {
      super();
      this.mode = 3;
      Intrinsics.checkNotNullParameter(navigateToNextScreen, "navigateToNextScreen");
      this.context = context;
      this.listener = navigateToNextScreen;
      this.drawableIds = new Integer[]{
         Integer.valueOf(R.drawable.bg_01),
         Integer.valueOf(R.drawable.bg_02),
         Integer.valueOf(R.drawable.bg_03),
         Integer.valueOf(R.drawable.bg_04),
         Integer.valueOf(R.drawable.bg_05),
         Integer.valueOf(R.drawable.bg_06),
         Integer.valueOf(R.drawable.bg_07),
         Integer.valueOf(R.drawable.bg_08),
         Integer.valueOf(R.drawable.bg_09),
         Integer.valueOf(R.drawable.bg_10),
         Integer.valueOf(R.drawable.bg_11),
         Integer.valueOf(R.drawable.bg_12),
         Integer.valueOf(R.drawable.bg_13),
         Integer.valueOf(R.drawable.bg_14),
         Integer.valueOf(R.drawable.bg_15),
         Integer.valueOf(R.drawable.bg_16),
         Integer.valueOf(R.drawable.bg_17),
         Integer.valueOf(R.drawable.bg_18),
         Integer.valueOf(R.drawable.bg_19),
         Integer.valueOf(R.drawable.bg_20),
         Integer.valueOf(R.drawable.bg_21),
         Integer.valueOf(R.drawable.bg_22),
         Integer.valueOf(R.drawable.bg_23),
         Integer.valueOf(R.drawable.bg_24)
      };
   }

   /**
    * Mode 4 is the only overlay mode and takes an EffectActivityHolder callback.
    */
   public BackgroundAdapter(Context context, EffectActivityHolder navigateToNextScreen) {
      super();
      this.mode = 4;
      Intrinsics.checkNotNullParameter(navigateToNextScreen, "navigateToNextScreen");
      this.context = context;
      this.listener = navigateToNextScreen;
      // The transparent drawable comes first, so overlay_n sits at position n and the list has 25
      // entries.
      this.drawableIds = new Integer[]{
         Integer.valueOf(R.drawable.transparent),
         Integer.valueOf(R.drawable.overlay_01),
         Integer.valueOf(R.drawable.overlay_02),
         Integer.valueOf(R.drawable.overlay_03),
         Integer.valueOf(R.drawable.overlay_04),
         Integer.valueOf(R.drawable.overlay_05),
         Integer.valueOf(R.drawable.overlay_06),
         Integer.valueOf(R.drawable.overlay_07),
         Integer.valueOf(R.drawable.overlay_08),
         Integer.valueOf(R.drawable.overlay_09),
         Integer.valueOf(R.drawable.overlay_10),
         Integer.valueOf(R.drawable.overlay_11),
         Integer.valueOf(R.drawable.overlay_12),
         Integer.valueOf(R.drawable.overlay_13),
         Integer.valueOf(R.drawable.overlay_14),
         Integer.valueOf(R.drawable.overlay_15),
         Integer.valueOf(R.drawable.overlay_16),
         Integer.valueOf(R.drawable.overlay_17),
         Integer.valueOf(R.drawable.overlay_18),
         Integer.valueOf(R.drawable.overlay_19),
         Integer.valueOf(R.drawable.overlay_20),
         Integer.valueOf(R.drawable.overlay_21),
         Integer.valueOf(R.drawable.overlay_22),
         Integer.valueOf(R.drawable.overlay_23),
         Integer.valueOf(R.drawable.overlay_24)
      };
   }

   /**
    * Both branches return the same array, so the count is drawableIds.length: 24 in modes 0 to 3
    * and 25 in mode 4.
    */
   @Override
   public int getItemCount() {
      Integer[] ids;
      switch(this.mode) {
      case 0:
      case 1:
      case 2:
      case 3:
         ids = this.drawableIds;
         break;
      default:
         ids = this.drawableIds;
      }

      return ids.length;
   }

   /**
    * The holder is cast to the class that onCreateViewHolder made for the current mode, so the two
    * switches must stay in step. The cast sits outside each try, so a mismatch throws from here
    * and is not reported.
    */
   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Every reporting branch uses this scope. GlobalScope coroutines are not tied to the tile or
      // the screen lifecycle.
      GlobalScope scope = GlobalScope.INSTANCE;
      // Only the overlay branch sets this, from the cache directory.
      String cachePath = null;
      switch(this.mode) {
      case 0: {
         // Mode 0 tiles pass action code 1 to their click listener.
         ItemViewHolder itemHolder = (ItemViewHolder)holder;
         View itemView = itemHolder.itemView;
         BackgroundAdapter adapter = itemHolder.adapter;

         try {
            RelativeLayout frameItem = (RelativeLayout)itemView.findViewById(R.id.frame_item);
            ImageView frame = (ImageView)itemView.findViewById(R.id.frame);
            // Sizes two tiles across the screen with room to spare. For a screenWidth of 1080,
            // 1080 / 2.1 = 514.28 truncates to 514, and the height becomes (int)(514 * 1.5) = 771.
            int width = (int)(ImageEffects.screenWidth / 2.1);
            frameItem.getLayoutParams().width = width;
            // The chained assignment sets the container height and reuses that value for the
            // image, so both keep a 2:3 shape.
            int height = frameItem.getLayoutParams().height = (int)(width * 1.5);
            frame.getLayoutParams().width = width;
            frame.getLayoutParams().height = height;
            // The position indexes drawableIds directly. It stays in range because getItemCount
            // returns that array's length.
            frame.setImageResource(adapter.drawableIds[position]);
            // The listener gets the adapter itself, not the stored callback, along with the
            // position and the action code.
            itemView.setOnClickListener(new BackgroundOptionClickListener(adapter, position, 1));
         } catch (Exception e) {
            // Without a context no report is made and the failure is dropped.
            Context context = adapter.context;
            if (context != null) {
               String trace = ExceptionsKt.stackTraceToString(e);
               Intrinsics.checkNotNullParameter(context, "context");

               // report the failure in the background
               try {
                  // async starts the ErrorReport work on an empty context. The launch on the main
                  // dispatcher then hands that Deferred to LaunchedTaskCoroutine. Any exception
                  // from starting either coroutine is swallowed, so a failed report cannot break
                  // binding.
                  Deferred<?> report = BuildersKt.async(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ErrorReport("BgAdapter-MyViewHolder", context, trace, null));
                  BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new LaunchedTaskCoroutine(report, null));
               } catch (Exception ignored) {
               }
            }
         }
         break;
      }
      case 1: {
         // Mode 1 uses PlainItemHolder and action code 2. Otherwise its steps match mode 0.
         PlainItemHolder plainHolder = (PlainItemHolder)holder;
         View itemView = plainHolder.itemView;
         BackgroundAdapter adapter = plainHolder.adapter;

         try {
            RelativeLayout frameItem = (RelativeLayout)itemView.findViewById(R.id.frame_item);
            ImageView frame = (ImageView)itemView.findViewById(R.id.frame);
            int width = (int)(ImageEffects.screenWidth / 2.1);
            frameItem.getLayoutParams().width = width;
            int height = frameItem.getLayoutParams().height = (int)(width * 1.5);
            frame.getLayoutParams().width = width;
            frame.getLayoutParams().height = height;
            frame.setImageResource(adapter.drawableIds[position]);
            itemView.setOnClickListener(new BackgroundOptionClickListener(adapter, position, 2));
         } catch (Exception e) {
            Context context = adapter.context;
            if (context != null) {
               String trace = ExceptionsKt.stackTraceToString(e);
               Intrinsics.checkNotNullParameter(context, "context");

               try {
                  Deferred<?> report = BuildersKt.async(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ErrorReport("BgAdapter-MyViewHolder", context, trace, null));
                  BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new LaunchedTaskCoroutine(report, null));
               } catch (Exception ignored) {
               }
            }
         }
         break;
      }
      case 2: {
         // Mode 2 uses ColorItemHolder and action code 3.
         ColorItemHolder colorHolder = (ColorItemHolder)holder;
         View itemView = colorHolder.itemView;
         BackgroundAdapter adapter = colorHolder.adapter;

         try {
            RelativeLayout frameItem = (RelativeLayout)itemView.findViewById(R.id.frame_item);
            ImageView frame = (ImageView)itemView.findViewById(R.id.frame);
            int width = (int)(ImageEffects.screenWidth / 2.1);
            frameItem.getLayoutParams().width = width;
            int height = frameItem.getLayoutParams().height = (int)(width * 1.5);
            frame.getLayoutParams().width = width;
            frame.getLayoutParams().height = height;
            frame.setImageResource(adapter.drawableIds[position]);
            itemView.setOnClickListener(new BackgroundOptionClickListener(adapter, position, 3));
         } catch (Exception e) {
            Context context = adapter.context;
            if (context != null) {
               String trace = ExceptionsKt.stackTraceToString(e);
               Intrinsics.checkNotNullParameter(context, "context");

               try {
                  Deferred<?> report = BuildersKt.async(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ErrorReport("BgAdapter-MyViewHolder", context, trace, null));
                  BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new LaunchedTaskCoroutine(report, null));
               } catch (Exception ignored) {
               }
            }
         }
         break;
      }
      case 3: {
         // Mode 3 uses ThumbnailViewHolder and action code 0. It reports under its own tag,
         // BgAdapter2-MyViewHolder.
         ThumbnailViewHolder thumbnailHolder = (ThumbnailViewHolder)holder;
         View itemView = thumbnailHolder.itemView;
         BackgroundAdapter adapter = thumbnailHolder.adapter;

         try {
            RelativeLayout frameItem = (RelativeLayout)itemView.findViewById(R.id.frame_item);
            ImageView frame = (ImageView)itemView.findViewById(R.id.frame);
            int width = (int)(ImageEffects.screenWidth / 2.1);
            frameItem.getLayoutParams().width = width;
            int height = frameItem.getLayoutParams().height = (int)(width * 1.5);
            frame.getLayoutParams().width = width;
            frame.getLayoutParams().height = height;
            frame.setImageResource(adapter.drawableIds[position]);
            itemView.setOnClickListener(new BackgroundOptionClickListener(adapter, position, 0));
         } catch (Exception e) {
            Context context = adapter.context;
            if (context != null) {
               String trace = ExceptionsKt.stackTraceToString(e);
               Intrinsics.checkNotNullParameter(context, "context");

               try {
                  Deferred<?> report = BuildersKt.async(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ErrorReport("BgAdapter2-MyViewHolder", context, trace, null));
                  BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new LaunchedTaskCoroutine(report, null));
               } catch (Exception ignored) {
               }
            }
         }
         break;
      }
      default: {
         // Mode 4, and any other value, binds overlay tiles with AppViewHolder and action code 5.
         AppViewHolder overlayHolder = (AppViewHolder)holder;
         BackgroundAdapter adapter = overlayHolder.adapter;
         View itemView = overlayHolder.itemView;

         try {
            RelativeLayout frameItem = (RelativeLayout)itemView.findViewById(R.id.frame_item);
            ImageView frame = (ImageView)itemView.findViewById(R.id.frame);
            ImageView overlay = (ImageView)itemView.findViewById(R.id.overlay);
            // Integer division fits five tiles per row. A 1080-wide screen gives 216, the height
            // is (int)(216 * 1.5) = 324, and the frame and overlay views get that same size.
            int width = ImageEffects.screenWidth / 5;
            frameItem.getLayoutParams().width = width;
            ViewGroup.LayoutParams layoutParams = frameItem.getLayoutParams();
            int height = (int)(width * 1.5);
            layoutParams.height = height;
            frame.getLayoutParams().width = width;
            frame.getLayoutParams().height = height;
            overlay.getLayoutParams().width = width;
            overlay.getLayoutParams().height = height;
            StringBuilder builder = new StringBuilder();
            Context context = adapter.context;
            // If context or its cache directory is null, cachePath stays null and StringBuilder
            // appends the text null, so the decode path no longer points into the cache.
            if (context != null) {
               File cacheDir = context.getCacheDir();
               if (cacheDir != null) {
                  cachePath = cacheDir.getAbsolutePath();
               }
            }

            // the edited photo is shown under each overlay
            frame.setImageBitmap(BitmapFactory.decodeFile(builder.append(cachePath).append("/temp_photo1.jpg").toString()));
            // The overlay drawable becomes the view's background while the photo fills the frame
            // view. decodeFile returns null for a missing or unreadable file, which clears the
            // frame. PhotoOnPhotoClickListener writes this same file just before it opens
            // EffectActivity.
            overlay.setBackgroundResource(adapter.drawableIds[position]);
            itemView.setOnClickListener(new BackgroundOptionClickListener(adapter, position, 5));
         } catch (Exception e) {
         }
         // Overlay failures are swallowed with no report, unlike the four background branches.
         break;
      }
      }

   }

   /**
    * viewType is ignored, and mode alone picks the layout and holder, matching the casts in
    * onBindViewHolder. The parent check throws on a null parent before any inflation.
    */
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      switch(this.mode) {
      case 0:
         Intrinsics.checkNotNullParameter(parent, "parent");
         // attachToRoot is false because RecyclerView adds the view itself. Passing the parent
         // still lets the inflater apply its layout parameters.
         View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bg_item, parent, false);
         Intrinsics.checkNotNullExpressionValue(itemView, "v");
         return new ItemViewHolder(this, itemView);
      case 1:
         Intrinsics.checkNotNullParameter(parent, "parent");
         View plainView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bg_item, parent, false);
         Intrinsics.checkNotNullExpressionValue(plainView, "v");
         return new PlainItemHolder(this, plainView);
      case 2:
         Intrinsics.checkNotNullParameter(parent, "parent");
         // Modes 2 and 3 skip the non-null check on the inflated view that modes 0, 1 and 4 make.
         return new ColorItemHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.bg_item, parent, false));
      case 3:
         Intrinsics.checkNotNullParameter(parent, "parent");
         return new ThumbnailViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.bg_item, parent, false));
      default:
         Intrinsics.checkNotNullParameter(parent, "parent");
         // Only overlay mode inflates overlay_item. Its frame and overlay image views are the ones
         // the overlay bind branch looks up.
         View overlayView = LayoutInflater.from(parent.getContext()).inflate(R.layout.overlay_item, parent, false);
         Intrinsics.checkNotNullExpressionValue(overlayView, "v");
         return new AppViewHolder(this, overlayView);
      }
   }
}
