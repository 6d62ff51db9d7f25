/*
 * Tests the effects screen that an editor's next opens. Before each test a 200 x 300 JPEG of PHOTO
 * is written as temp_photo1.jpg and EffectActivity is built; stickers is the sticker view's live
 * list. The tests tap filter and overlay tiles, add captions through the text dialog, work the
 * sticker icons with touches mapped through the sticker's matrix, save through MediaStoreStandIn,
 * and check how often PhotoActivity retries a missing file.
 */
package com.ixritro.gardentransparentphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.stickerview.Sticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;

import app.frames.ColorMatrixHolder;
import app.frames.ImageEffects;
import sticker.CaptionSticker;

/** The effects screen (issue 10): filters, overlays, text stickers, save, and the saved photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectTest {
    /**
     * A solid photo of RGB (200, 100, 50), so filter and save checks know every input pixel.
     */
    private static final int PHOTO = Color.rgb(200, 100, 50);
    private EffectActivity activity;
    private List<Sticker> stickers;

    /** The host's MediaStore: a row's file is DISPLAY_NAME in the public folder RELATIVE_PATH. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Only the last inserted row's file is held; openFile and query both use it, whatever URI
         * they get.
         */
        private File file;

        @Override public Uri insert(Uri uri, ContentValues values) {
            // RELATIVE_PATH is resolved as a public folder, with DISPLAY_NAME as the file in it.
            file = Environment.getExternalStoragePublicDirectory(values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
            file = new File(file, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            // Every insert answers with row 1 under the given URI.
            return Uri.withAppendedPath(uri, "1");
        }

        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // A single row giving the file's path in the DATA column.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{file.getPath()});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    /** An editor's next has left a plain photo in temp_photo1.jpg. */
    @Before
    public void start() throws Exception {
        ImageEffects.screenWidth = 320;
        Editors.write(Editors.image(200, 300, PHOTO), new File(RuntimeEnvironment.getApplication().getCacheDir(), "temp_photo1.jpg"));
        // Built with a null intent; the photo comes only from the cache file.
        activity = Editors.start(EffectActivity.class, null);
        stickers = Editors.stickers(activity.stickerview);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View tile(int panelButton, int list, int position) {
        activity.findViewById(panelButton).performClick();
        // The idle lets the list lay out, since findViewByPosition returns null for a position not
        // laid out.
        idle();
        return ((RecyclerView) activity.findViewById(list)).getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void aFilterTileShowsThePhotoThroughItsMatrixAndATapFiltersThePhoto() {
        View tile = tile(R.id.effect_btn, R.id.effectRecyclerView, 3);
        // Each filter tile shows the photo through a colour filter.
        assertTrue(((ImageView) tile.findViewById(R.id.photo)).getColorFilter() != null);
        int in = activity.photoBitmap.getPixel(100, 150);
        tile.performClick();
        int out = ((BitmapDrawable) activity.photo.getBackground()).getBitmap().getPixel(100, 150);
        float[] m = ((ColorMatrixHolder) ImageEffects.colorFilters.get(3)).matrix.getArray();
        int[] rgb = {Color.red(out), Color.green(out), Color.blue(out)};
        for (int c = 0; c < 3; c++) {
            // Row c of the 4 x 5 colour matrix applied to the input with alpha 255; an identity
            // row 1, 0, 0, 0, 0 gives red 200.
            float expected = m[c * 5] * Color.red(in) + m[c * 5 + 1] * Color.green(in) + m[c * 5 + 2] * Color.blue(in) + m[c * 5 + 3] * 255 + m[c * 5 + 4];
            // Clamped to 0 to 255, within 2 for rounding and JPEG loss.
            assertEquals(Math.max(0, Math.min(255, expected)), rgb[c], 2);
        }
    }

    @Test
    public void anOverlayTapLaysThatOverlayOverThePhoto() {
        // Twenty-five overlays are listed.
        assertEquals(25, ((RecyclerView) activity.findViewById(R.id.overlayRecyclerView)).getAdapter().getItemCount());
        View tile = tile(R.id.overlay_btn, R.id.overlayRecyclerView, 3);
        // The tile's overlay pixel at (1, 1) must not be 0, that is, not fully transparent black.
        assertTrue(((BitmapDrawable) ((ImageView) tile.findViewById(R.id.frame)).getDrawable()).getBitmap().getPixel(1, 1) != 0);
        tile.performClick();
        Bitmap overlay = BitmapFactory.decodeResource(activity.getResources(), R.drawable.overlay_03);
        // Position 3 is expected to lay overlay_03 over the photo.
        assertTrue(((BitmapDrawable) activity.overlay.getBackground()).getBitmap().sameAs(overlay));
    }

    private void addText(String text) {
        activity.findViewById(R.id.text_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.text)).setText(text);
        dialog.findViewById(R.id.submit).performClick();
        // The dialog closes on submit, even for blank text.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void confirmedTextBecomesACaptionStickerAndBlankTextAddsNone() {
        addText("Hello garden");
        // Whitespace alone adds no sticker.
        addText("   ");
        assertEquals(1, stickers.size());
        assertEquals("Hello garden", ((CaptionSticker) stickers.get(0)).text);

        // Sixty copies of a 19 character phrase, 1140 characters, which must be cut to under 570
        // with an ellipsis.
        String longText = new String(new char[60]).replace("\0", "a long garden line ");
        addText(longText);
        String cut = ((CaptionSticker) stickers.get(1)).text;
        assertTrue(cut.endsWith("…") && cut.length() < longText.length() / 2);
        // The kept text is a prefix of the input.
        assertTrue(longText.startsWith(cut.substring(0, cut.length() - 1)));
    }

    private void touch(View view, int action, float[] at) {
        Editors.touch(view, action, at[0], at[1]);
    }

    private static float[] at(Matrix matrix, float x, float y) {
        float[] point = {x, y};
        matrix.mapPoints(point);
        return point;
    }

    @Test
    public void theIconsFlipScaleAndCloseTheSelectedStickerAndATapOnThePictureClearsIt() {
        addText("Hello garden");
        CaptionSticker sticker = (CaptionSticker) stickers.get(0);
        Matrix matrix = ReflectionHelpers.getField(sticker, "matrix");
        int w = sticker.bounds.width();
        int h = sticker.bounds.height();
        View view = activity.stickerview;
        // The sticker's own left bottom point is where the touch goes; it must flip the sticker,
        // making the x scale negative.
        touch(view, MotionEvent.ACTION_DOWN, at(matrix, 0, h));
        float[] values = new float[9];
        matrix.getValues(values);
        float flipped = values[Matrix.MSCALE_X];
        assertTrue(flipped < 0);

        // Flipped, the sticker's own left edge shows on the right: scale (right bottom), close (left top).
        float[] scale = at(matrix, 0, h);
        float[] centre = at(matrix, w / 2f, h / 2f);
        touch(view, MotionEvent.ACTION_DOWN, scale);
        // The move goes to the point mirrored from the centre through the icon, so the distance
        // from the centre doubles; with centre (100, 100) and icon (140, 120) it moves to (180,
        // 140).
        touch(view, MotionEvent.ACTION_MOVE, new float[]{2 * scale[0] - centre[0], 2 * scale[1] - centre[1]});
        touch(view, MotionEvent.ACTION_UP, scale);
        matrix.getValues(values);
        // The scale doubles and keeps its sign.
        assertEquals(2 * flipped, values[Matrix.MSCALE_X], 0.01);
        // Flipped, the own point (w, 0) shows at the left top, where close removes the sticker.
        touch(view, MotionEvent.ACTION_DOWN, at(matrix, w, 0));
        assertTrue(stickers.isEmpty());

        addText("Hello garden");
        activity.findViewById(R.id.effect_btn).performClick();
        // A tap on the picture at (2, 2) with the effect panel open must clear the selection and
        // close the panel.
        touch(activity.layoutSaving, MotionEvent.ACTION_DOWN, new float[]{2, 2});
        touch(activity.layoutSaving, MotionEvent.ACTION_UP, new float[]{2, 2});
        idle();
        assertNull(ReflectionHelpers.getField(view, "selected"));
        assertEquals(View.GONE, activity.effectLayout.getVisibility());
    }

    @Test
    public void saveWritesTheLayoutAsAJpegInThePicturesFolderAndPhotoActivityShowsIt() {
        // Registered under the MediaStore authority, so the save's insert, file open and query
        // reach this provider.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        activity.findViewById(R.id.save_btn).performClick();

        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), shown.getComponent().getClassName());
        File saved = new File(shown.getStringExtra("path"));
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertEquals(new File(pictures, "GardenTransparentPhotoFrames"), saved.getParentFile());
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(activity.layoutSaving.getWidth(), jpeg.getWidth());
        assertEquals(activity.layoutSaving.getHeight(), jpeg.getHeight());
        // The saved corner must still show the photo's red, within 4 for JPEG loss.
        assertEquals(Color.red(PHOTO), Color.red(jpeg.getPixel(4, 4)), 4);
        // The first broadcast asks the media scanner to scan the saved file.
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());

        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, shown).setup().get();
        assertTrue(((BitmapDrawable) photo.photo.getDrawable()).getBitmap().sameAs(jpeg));
        // The album lists what save left.
        assertEquals(saved.getPath(), Robolectric.buildActivity(AlbumActivity.class).setup().get().photos.get(0));
    }

    @Test
    public void photoActivityRetriesAMissingFileAtMostFourLoads() {
        // The file does not exist when both screens start.
        File later = new File(activity.getCacheDir(), "later.jpg");
        PhotoActivity appears = Robolectric.buildActivity(PhotoActivity.class,
                new Intent().putExtra("path", later.getPath())).setup().get();
        PhotoActivity missing = Robolectric.buildActivity(PhotoActivity.class,
                new Intent().putExtra("path", "/none.jpg")).setup().get();
        // After 500 ms neither screen has a picture yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(appears.photo.getDrawable());
        // The photo is moved into place under the awaited name.
        new File(activity.getCacheDir(), "temp_photo1.jpg").renameTo(later);
        // Ten seconds let every retry run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(appears.photo.getDrawable() != null);
        // The screen whose file appeared stops at 3 attempts; the one with no file reaches 5 and
        // shows nothing.
        assertEquals(3, appears.attempts);
        assertEquals(5, missing.attempts);
        assertNull(missing.photo.getDrawable());
    }
}
