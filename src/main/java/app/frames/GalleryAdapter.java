/*
 * Binds one item layout, gallery_item, for four grids whose data, tile size and tap handler depend
 * on the mode chosen by the public constructor. The constructor's argument is stored as both host
 * and listener, and the mode-specific code casts it to the type that matches the mode. Lists are
 * read from shared state on every call: MoreApps.apps, the album activity's photos, and
 * ImageEffects.shapes and colorFilters. onCreateViewHolder picks a holder class by mode, and modes
 * 2 and 3 share one.
 */
package app.frames;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.gardentransparentphotoframes.R;

import java.io.InputStream;
import java.net.URL;

import kotlin.ExceptionsKt;

import app.errors.ErrorReporter;

/**
 * Adapter for a grid of apps, saved photos, frame shapes or photo filters. The constructor that is
 * used fixes mode: 0 apps (MoreApps.apps, a tap opens the store link), 1 album (the album's photo
 * paths, a tap opens the photo), 2 shapes (ImageEffects.shapes, action 6), 3 filters (the effect
 * photo through each of ImageEffects.colorFilters, action 4).
 */
public final class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final int mode;
    public final Object host;
    public final Object listener;

    public GalleryAdapter(Context context, AppsActivityRef ref) {
        this(context, 0, ref);
    }

    public GalleryAdapter(Context context, AlbumActivityHolder holder) {
        this(context, 1, holder);
    }

    public GalleryAdapter(Context context, PhotoFrameMatrixHelper helper) {
        this(context, 2, helper);
    }

    public GalleryAdapter(Context context, EffectActivityHolder holder) {
        this(context, 3, holder);
    }

    /**
     * All four public constructors end here, so host and listener always hold the same object.
     */
    private GalleryAdapter(Context context, int mode, Object listener) {
        this.context = context;
        this.mode = mode;
        this.host = listener;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // MoreApps.apps is read at each call, so a list replaced by MoreApps.prepare shows only
        // after the adapter is notified of the change.
        switch (this.mode) {
            case 0:
                return MoreApps.apps.size();
            case 1:
                return ((AlbumActivityHolder) this.host).activity.photos.size();
            case 2:
                return ImageEffects.shapes.size();
            // Mode 3, the filters grid, takes the default branch.
            default:
                return ImageEffects.colorFilters.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        ImageView photo = itemView.findViewById(R.id.photo);
        switch (this.mode) {
            case 0: {
                AppsList app = (AppsList) MoreApps.apps.get(position);
                ((TextView) itemView.findViewById(R.id.app_name)).setText(app.appName);
                ImageView icon = itemView.findViewById(R.id.app_icon);
                icon.setImageResource(R.drawable.transparent25x25);
                // The tag records which icon URL this recycled row last asked for; the check in
                // the post below stops a late download for an earlier position from replacing the
                // current icon.
                icon.setTag(app.iconUrl);
                // The icon is fetched off the main thread; one that fails keeps the placeholder.
                new Thread(() -> {
                    try (InputStream in = new URL(app.iconUrl).openStream()) {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        // post runs the update on the UI thread, where views may be changed.
                        icon.post(() -> {
                            if (bitmap != null && app.iconUrl.equals(icon.getTag())) {
                                icon.setImageBitmap(bitmap);
                            }
                        });
                    } catch (Exception e) {
                        ErrorReporter.report(this.context, "AppsActivity-icon", ExceptionsKt.stackTraceToString(e));
                    }
                }).start();
                itemView.setOnClickListener(new ItemClickListener(this, app, 1));
                return;
            }
            case 1: {
                String path = ((AlbumActivityHolder) this.host).activity.photos.get(position);
                // Album tiles are a third of the screen width; 1080 px gives 360 by 540 px tiles.
                sizeTile(itemView, photo, ImageEffects.screenWidth / 3);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 4 decodes at a quarter of the width and height, a sixteenth of the
                // pixels; a file that cannot be decoded gives null and an empty tile.
                options.inSampleSize = 4;
                photo.setImageBitmap(BitmapFactory.decodeFile(path, options));
                itemView.setOnClickListener(new ItemClickListener(this, path, 0));
                return;
            }
            case 2:
                // Shape and filter tiles are a fifth of the screen width; 1080 px gives 216 by 324
                // px.
                sizeTile(itemView, photo, ImageEffects.screenWidth / 5);
                // The tile shows the frame half of the pair, and the tap handler gets the position
                // as the shape's index.
                photo.setImageBitmap(((BitmapPair) ImageEffects.shapes.get(position)).second);
                itemView.setOnClickListener(new BackgroundOptionClickListener(this, position, 6));
                return;
            default:
                sizeTile(itemView, photo, ImageEffects.screenWidth / 5);
                // Every filter tile shows the same photo and differs only by the matrix at its
                // position, so the grid previews each filter on the user's photo.
                photo.setImageBitmap(((EffectActivityHolder) this.listener).activity.photoBitmap);
                photo.setColorFilter(new ColorMatrixColorFilter(((ColorMatrixHolder) ImageEffects.colorFilters.get(position)).matrix));
                itemView.setOnClickListener(new BackgroundOptionClickListener(this, position, 4));
        }
    }

    /** A tile of the given width at the 2:3 shape of the photos. */
    private static void sizeTile(View itemView, ImageView photo, int width) {
        RelativeLayout item = itemView.findViewById(R.id.photo_item);
        item.getLayoutParams().width = width;
        // The int cast truncates, so a width of 361 gives a height of 541, not 541.5.
        item.getLayoutParams().height = (int) (width * 1.5);
        photo.getLayoutParams().width = width;
        photo.getLayoutParams().height = (int) (width * 1.5);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view to its parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item, parent, false);
        switch (this.mode) {
            case 0:
                return new ItemViewHolder2(this, view);
            case 1:
                return new PhotoViewHolder(this, view);
            default:
                return new OverlayItemHolder(this, view);
        }
    }
}
