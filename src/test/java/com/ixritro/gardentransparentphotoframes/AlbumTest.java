/*
 * Robolectric tests for the album and photo screens. They write real JPEGs into the folder
 * AlbumActivity reads and set each file's modification time. They then build the activity and idle
 * the main looper so posted work runs. The checks cover tile order and decoded size, the intent a
 * tap starts, and PhotoActivity's delayed retry.
 */
package com.ixritro.gardentransparentphotoframes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

import app.frames.ImageEffects;

/** The album: the saved photos, newest first, and a tap that opens one full size. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    /**
     * Same folder name AlbumActivity builds: the app name with its spaces removed.
     */
    private final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            RuntimeEnvironment.getApplication().getString(R.string.app_name).replace(" ", ""));

    @Before
    public void screen() {
        // Pins the shared screen width before each test, so anything sized from it does not depend
        // on the test display.
        ImageEffects.screenWidth = 320;
    }

    /** Saves a JPEG of the given width (and 1.5 times that height) as the effects screen would. */
    private File save(String name, int width, long modified) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A width of 40 gives a 40 by 60 image.
            Bitmap.createBitmap(width, width * 3 / 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The modification time is what orders the album, so each test sets it explicitly instead
        // of relying on write order.
        file.setLastModified(modified);
        return file;
    }

    private static RecyclerView show() {
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        // Runs work posted to the main thread so the grid has bound its tiles before the test
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return album.findViewById(R.id.album_recyclerview);
    }

    private static int tileWidth(RecyclerView list, int position) {
        ImageView photo = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.photo);
        // A tile's width is the width of the bitmap decoded into it, not the view's size.
        return ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void savedPhotosShowNewestFirstAndATapOpensOneFullSize() throws Exception {
        // The file at 1,000,000 ms is older than the one at 2,000,000 ms, so the 80-wide newest
        // photo must come first.
        save("1000.jpg", 40, 1_000_000L);
        File newest = save("2000.jpg", 80, 2_000_000L);
        RecyclerView list = show();
        assertEquals(2, list.getChildCount());
        // Tiles are decoded at a quarter of the photo's size.
        assertEquals(20, tileWidth(list, 0));
        assertEquals(10, tileWidth(list, 1));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), open.getComponent().getClassName());
        // The tap passes the file's absolute path in the "path" extra, and PhotoActivity decodes
        // that path at full size, 80 pixels wide.
        assertEquals(newest.getAbsolutePath(), open.getStringExtra("path"));
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, open).setup().get();
        assertEquals(80, ((BitmapDrawable) photo.photo.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void noSavedPhotosGiveAnEmptyList() {
        RecyclerView list = show();
        // With no saved JPEGs the adapter has no items.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aPhotoNotYetReadableIsTriedAgainUntilItShows() throws Exception {
        // Robolectric's decoder otherwise makes up a bitmap for a missing file.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // The file is not written yet, so PhotoActivity's first load finds nothing.
        File later = new File(folder, "3000.jpg");
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class,
                new Intent().putExtra("path", later.getAbsolutePath())).setup().get();
        // The failed decode leaves the view empty and posts another attempt 500 ms later.
        assertEquals(null, photo.photo.getDrawable());
        save("3000.jpg", 40, 3_000_000L);
        // Moving the clock on 500 ms runs that retry, which now finds the 40-wide file written
        // just before.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(40, ((BitmapDrawable) photo.photo.getDrawable()).getBitmap().getWidth());
    }
}
