/*
 * Tests the crop screen, which reads temp.jpg from the cache, moves or scales the photo through
 * PhotoTouchListener's shared static matrix, and on done writes final_photo_name into the cache
 * and finishes with RESULT_OK. A missing or undecodable temp.jpg shows the transparent drawable
 * instead, and back finishes with RESULT_CANCELED. The static helpers write solid PNG photos,
 * answer an editor's picker and run the crop screen it starts, and send touches with several
 * pointers.
 */
package com.ixritro.gardentransparentphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.frames.ImageEffects;
import app.frames.PhotoTouchListener;

/** The crop screen every editor sends its picked photo through. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {
    /**
     * The application context gives the cache folder the crop screen reads and writes.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void screen() {
        // Reset before each test because the value is a static shared with other test classes.
        ImageEffects.screenWidth = 400;
    }

    /** A solid image of the given colour written as a PNG file. */
    static File photoFile(File file, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so exact colour checks such as Color.RED on the saved file hold.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Answers the editor's open picker with the photo, runs the crop screen it opens, then hands its result back. */
    static void pickAndCrop(Activity editor, int color) throws Exception {
        ShadowActivity shadow = shadowOf(editor);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        // The editor is expected to ask for a single photo with ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File file = photoFile(new File(editor.getFilesDir(), "picked.png"), 600, 400, color);
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Answering the pick makes the editor start the crop screen for a result, and its aspect
        // must be 1.5.
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(1.5f, crop.getFloatExtra("height", 0), 0);
        // The crop screen is built from the very intent the editor sent, so its extras are the
        // editor's.
        CropActivity cropScreen = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        cropScreen.findViewById(R.id.doneBtn).performClick();
        // The crop screen's code and data go back to the editor as if the screen had returned.
        shadow.receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
    }

    static void touch(View view, int action, float... xy) {
        // Arguments are pairs x0, y0, x1, y1 and so on; an odd last value is dropped.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow the argument order, so the first pair is always pointer 0.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time equals event time; meta and button states, device, edge flags, source and
        // flags are 0, with precision 1.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void doneSavesTheDraggedPhotoAndReturnsOk() throws Exception {
        // PNG bytes under the name temp.jpg; decoding goes by content, not name.
        photoFile(new File(app.getCacheDir(), "temp.jpg"), 600, 400, Color.RED);
        // A height of 1.5 against a width of 320 gives the 480 checked below.
        Intent intent = new Intent(app, CropActivity.class).putExtra("height", 1.5f).putExtra("final_photo_name", "photo.png");
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();

        // A drag by (50, 60) from (100, 100) to (150, 160).
        touch(crop.photo, MotionEvent.ACTION_DOWN, 100, 100);
        touch(crop.photo, MotionEvent.ACTION_MOVE, 150, 160);
        touch(crop.photo, MotionEvent.ACTION_UP, 150, 160);
        crop.findViewById(R.id.doneBtn).performClick();

        Bitmap saved = BitmapFactory.decodeFile(new File(crop.getCacheDir(), "photo.png").getPath());
        assertEquals(320, saved.getWidth());
        assertEquals(480, saved.getHeight());
        assertEquals(320, ImageEffects.photoBitmapWidth);
        // After the drag, (30, 100) is expected outside the photo and left transparent, while (60,
        // 70) is on it.
        assertEquals(Color.TRANSPARENT, saved.getPixel(30, 100));
        assertEquals(Color.RED, saved.getPixel(60, 70));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void withoutTempJpgTheTransparentArtShowsAndBackReturnsNothing() {
        // Deleting first makes sure no earlier write leaves a file to load.
        new File(app.getCacheDir(), "temp.jpg").delete();
        Intent intent = new Intent(app, CropActivity.class).putExtra("final_photo_name", "photo.png");
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();

        Bitmap shown = ((BitmapDrawable) crop.photo.getDrawable()).getBitmap();
        assertTrue(shown.sameAs(BitmapFactory.decodeResource(crop.getResources(), R.drawable.transparent)));
        crop.findViewById(R.id.backBtn).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        // Back must not write the result file.
        assertFalse(new File(crop.getCacheDir(), "photo.png").exists());
    }

    @Test
    public void anUndecodableTempJpgShowsTheTransparentArtAndBackStillWorks() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "temp.jpg"))) {
            // Text bytes that no image decoder accepts.
            out.write("not an image".getBytes());
        }
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, new Intent(app, CropActivity.class)).setup().get();

        Bitmap shown = ((BitmapDrawable) crop.photo.getDrawable()).getBitmap();
        assertTrue(shown.sameAs(BitmapFactory.decodeResource(crop.getResources(), R.drawable.transparent)));
        crop.findViewById(R.id.backBtn).performClick();
        assertTrue(crop.isFinishing());
    }

    @Test
    public void pinchScalesAboutTheFingersMidpointAndDragMovesFromTheTouchStart() {
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, new Intent(app, CropActivity.class)).setup().get();
        // Two fingers at 100 apart move to 200 apart: scale 2 about their midpoint (150, 100), so
        // the translation is 150 - 2 x 150 = -150 and 100 - 2 x 100 = -100.
        touch(crop.photo, MotionEvent.ACTION_DOWN, 100, 100);
        touch(crop.photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        touch(crop.photo, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
        assertMatrix(2, -150, -100);
        // The view's image matrix must equal the shared static one.
        assertEquals(PhotoTouchListener.currentMatrix, crop.photo.getImageMatrix());
        touch(crop.photo, MotionEvent.ACTION_UP, 50, 100);

        // The second drag starts at (10, 10); the last move to (40, 30) is an offset of (30, 20)
        // from that start, added once to (-150, -100) to give (-120, -80), so the move to (30, 5)
        // does not add to it.
        touch(crop.photo, MotionEvent.ACTION_DOWN, 10, 10);
        touch(crop.photo, MotionEvent.ACTION_MOVE, 30, 5);
        touch(crop.photo, MotionEvent.ACTION_MOVE, 40, 30);
        assertMatrix(2, -120, -80);
    }

    private static void assertMatrix(float scale, float x, float y) {
        float[] values = new float[9];
        // Reads the shared static matrix, which keeps its value between gestures and screens.
        PhotoTouchListener.currentMatrix.getValues(values);
        assertEquals(scale, values[Matrix.MSCALE_X], 1e-4);
        assertEquals(x, values[Matrix.MTRANS_X], 1e-3);
        assertEquals(y, values[Matrix.MTRANS_Y], 1e-3);
    }
}
