/*
 * Tests the photo frame editor with native graphics, so bitmaps carry real pixels that can be read
 * back. Each test starts from a 400-wide screen and shape 0, because both settings are static.
 * Picking and cropping go through CropTest.pickAndCrop, and drags through CropTest.touch. The
 * static helpers shown, tap, near and assertScale are also used by PhotoMixTest. The tests cover
 * the shaped photo, the background choice, the saved JPEG, which panels are open, dragging and
 * brightness.
 */
package com.ixritro.gardentransparentphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import app.frames.ImageEffects;
import app.frames.StickerTouchListener;

/** The photo frame editor, from the menu's Frame button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFrameTest {
    /**
     * Panel ids in the same order as the shape, background and brightness buttons, so one index
     * names both a button and its panel.
     */
    private static final int[] PANELS = {R.id.shape_layout, R.id.bg_layout, R.id.bright_layout};

    @Before
    public void screen() {
        ImageEffects.screenWidth = 400;
        // Reset because the first test leaves selectedShape at 1.
        ImageEffects.selectedShape = 0;
    }

    /**
     * Throws ClassCastException if the view's drawable is not a BitmapDrawable.
     */
    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static void tap(RecyclerView list, int position) {
        // Idling lays out the list, so the holder at the given position exists before it is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void pickCropShapeBackgroundThenNextWritesTheFrame() throws Exception {
        PhotoFrameActivity frame = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
        Bitmap bg01 = BitmapFactory.decodeResource(frame.getResources(), R.drawable.bg_01);
        // The editor opens with bg_01 as its background.
        assertTrue(((BitmapDrawable) frame.bgView.getBackground()).getBitmap().sameAs(bg01));
        CropTest.pickAndCrop(frame, Color.BLUE);

        // Shape 0 (a circle) over the 320-wide crop: the corners are cut, the middle is the photo.
        Bitmap photo = shown(frame.photoView);
        // 320 is 0.8 of the 400 screen width.
        assertEquals(320, photo.getWidth());
        assertEquals(Color.TRANSPARENT, photo.getPixel(5, 5));
        assertEquals(Color.BLUE, photo.getPixel(160, 160));

        frame.findViewById(R.id.shape_btn).performClick();
        tap(frame.shapeRecyclerView, 1);
        assertEquals(1, ImageEffects.selectedShape);
        // Tapping shape 1 sets the static selection and redraws the photo with different pixels.
        assertTrue(!shown(frame.photoView).sameAs(photo));

        frame.findViewById(R.id.bg_btn).performClick();
        tap(frame.bgRecyclerView, 1);
        assertEquals(View.GONE, frame.bgLayout.getVisibility());

        frame.findViewById(R.id.next_btn).performClick();
        Bitmap saved = BitmapFactory.decodeFile(new File(frame.getCacheDir(), "temp_photo1.jpg").getPath());
        Bitmap bg02 = BitmapFactory.decodeResource(frame.getResources(), R.drawable.bg_02);
        assertEquals(frame.savingLayout.getWidth(), saved.getWidth());
        assertTrue(near(Color.BLUE, saved.getPixel(160, 160)));
        // The cut corners at (5,5) and (315,5) let bg_02's colour show through in the saved image.
        // near allows for JPEG's small colour shifts.
        assertTrue(near(bg02.getPixel(0, 0), saved.getPixel(5, 5)));
        assertTrue(near(bg02.getPixel(0, 0), saved.getPixel(315, 5)));
        assertEquals(EffectActivity.class.getName(), shadowOf(frame).getNextStartedActivity().getComponent().getClassName());
    }

    /** Within the few levels that JPEG shifts a colour. */
    static boolean near(int expected, int actual) {
        int d = 0;
        for (int shift = 0; shift < 24; shift += 8) {
            d = Math.max(d, Math.abs((expected >> shift & 255) - (actual >> shift & 255)));
        }
        return d < 12;
    }

    @Test
    public void eachPanelButtonTogglesItsPanelAndClosesTheOthers() throws Exception {
        PhotoFrameActivity frame = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
        shadowOf(frame).getNextStartedActivityForResult();
        int[] buttons = {R.id.shape_btn, R.id.bg_btn, R.id.bright_btn};
        // Each button opens its panel over each other open one; a second press closes it.
        int[] clicks = {0, 1, 2, 0, 2, 1, 0, 0};
        // open[i] is the PANELS index expected to be visible after click i, and -1 means none. The
        // final 0, 0 opens the shape panel and then closes it.
        int[] open = {0, 1, 2, 0, 2, 1, 0, -1};
        for (int i = 0; i < clicks.length; i++) {
            frame.findViewById(buttons[clicks[i]]).performClick();
            assertOpen(frame, open[i]);
        }

        frame.findViewById(R.id.shape_btn).performClick();
        frame.findViewById(R.id.photo_btn).performClick();
        assertOpen(frame, -1);
        assertEquals(Intent.ACTION_PICK, shadowOf(frame).getNextStartedActivityForResult().intent.getAction());

        // A drag on the photo moves it and closes an open panel.
        frame.findViewById(R.id.bg_btn).performClick();
        CropTest.touch(frame.photoView, MotionEvent.ACTION_DOWN, 10, 10);
        // A drag from (10,10) to (40,50) must leave the static currentMatrix translated by 30 and
        // 40.
        CropTest.touch(frame.photoView, MotionEvent.ACTION_MOVE, 40, 50);
        assertOpen(frame, -1);
        float[] values = new float[9];
        StickerTouchListener.currentMatrix.getValues(values);
        assertEquals(30f, values[Matrix.MTRANS_X], 1e-3);
        assertEquals(40f, values[Matrix.MTRANS_Y], 1e-3);
    }

    private static void assertOpen(PhotoFrameActivity frame, int open) {
        for (int i = 0; i < 3; i++) {
            // Every panel other than the expected one must be GONE; with -1, all three are.
            assertEquals("panel " + i, i == open ? View.VISIBLE : View.GONE, frame.findViewById(PANELS[i]).getVisibility());
        }
    }

    @Test
    public void brightnessScalesTheColoursByProgressOverAHundredPlusThreeQuarters() {
        PhotoFrameActivity frame = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
        // The scale is progress/100 + 0.75: 0 gives 0.75, 25 gives 1 and 100 gives 1.75.
        assertScale(frame.brightSeekBar, frame.photoView, 0, 0.75f);
        assertScale(frame.brightSeekBar, frame.photoView, 25, 1f);
        assertScale(frame.brightSeekBar, frame.photoView, 100, 1.75f);
    }

    static void assertScale(SeekBar bar, ImageView photo, int progress, float scale) {
        bar.setProgress(progress);
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) photo.getColorFilter()).getColorMatrix(matrix);
        float[] m = matrix.getArray();
        // Indices 0, 6 and 12 are the red, green and blue diagonal of the 4 by 5 colour matrix,
        // and 18 is alpha, which must stay 1. The floats are compared exactly.
        assertTrue(m[0] == scale && m[6] == scale && m[12] == scale && m[18] == 1f);
    }
}
