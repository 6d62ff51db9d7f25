/*
 * Tests the photo mix editor with native graphics and a static screen width of 400. It reuses
 * CropTest for the pick, crop and drag, and PhotoFrameTest for shown, tap, near and assertScale.
 * The first test checks that the cropped photo fades to transparent at its edges, that a chosen
 * background shows through the faded edge in the saved JPEG, and that the effects screen opens.
 * The second test checks that the background and brightness panels are never open together, that
 * photo_btn and a drag close them, and that a drag moves the photo.
 */
package com.ixritro.gardentransparentphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import app.frames.FrameTouchListener;
import app.frames.ImageEffects;

/** The photo mix editor, from the menu's Mix button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoMixTest {
    @Before
    public void screen() {
        ImageEffects.screenWidth = 400;
    }

    @Test
    public void pickCropBackgroundThenNextWritesTheMix() throws Exception {
        PhotoMixActivity mix = Robolectric.buildActivity(PhotoMixActivity.class).setup().get();
        CropTest.pickAndCrop(mix, Color.BLUE);

        // The edges fade to transparent; the middle is the photo as it was.
        Bitmap photo = PhotoFrameTest.shown(mix.photoView);
        // 320 is 0.8 of the 400 screen width.
        assertEquals(320, photo.getWidth());
        // (0,240) on the left edge and (160,479) on the bottom row are almost fully transparent,
        // with alpha under 8, while (40,240), part of the way in, is only partly transparent.
        assertTrue(Color.alpha(photo.getPixel(0, 240)) < 8);
        assertTrue(Color.alpha(photo.getPixel(160, 479)) < 8);
        int halfway = Color.alpha(photo.getPixel(40, 240));
        assertTrue(halfway > 0 && halfway < 255);
        assertEquals(Color.BLUE, photo.getPixel(160, 240));

        mix.findViewById(R.id.bg_btn).performClick();
        PhotoFrameTest.tap(mix.bgRecyclerView, 1);
        // Choosing a background closes its panel.
        assertEquals(View.GONE, mix.bgLayout.getVisibility());

        mix.findViewById(R.id.next_btn).performClick();
        Bitmap saved = BitmapFactory.decodeFile(new File(mix.getCacheDir(), "temp_photo1.jpg").getPath());
        int bg02 = BitmapFactory.decodeResource(mix.getResources(), R.drawable.bg_02).getPixel(0, 0);
        assertTrue(PhotoFrameTest.near(Color.BLUE, saved.getPixel(160, 240)));
        // At x = 1 the faded edge lets bg_02 show through in the saved image.
        assertTrue(PhotoFrameTest.near(bg02, saved.getPixel(1, 240)));
        assertEquals(EffectActivity.class.getName(), shadowOf(mix).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void panelButtonsKeepAtMostOnePanelOpen() {
        PhotoMixActivity mix = Robolectric.buildActivity(PhotoMixActivity.class).setup().get();
        // Consumes the pick started on opening, so the one from photo_btn can be checked later.
        shadowOf(mix).getNextStartedActivityForResult();
        mix.findViewById(R.id.bright_btn).performClick();
        mix.findViewById(R.id.bg_btn).performClick();
        // bg_btn opens its panel and closes the brightness panel opened just before.
        assertOpen(mix, View.VISIBLE, View.GONE);
        mix.findViewById(R.id.bright_btn).performClick();
        assertOpen(mix, View.GONE, View.VISIBLE);
        // Brightness uses the same progress/100 + 0.75 scale as the frame editor; 100 gives 1.75.
        PhotoFrameTest.assertScale(mix.brightSeekBar, mix.photoView, 100, 1.75f);
        mix.findViewById(R.id.bright_btn).performClick();
        assertOpen(mix, View.GONE, View.GONE);

        mix.findViewById(R.id.bg_btn).performClick();
        mix.findViewById(R.id.photo_btn).performClick();
        assertOpen(mix, View.GONE, View.GONE);
        assertEquals(Intent.ACTION_PICK, shadowOf(mix).getNextStartedActivityForResult().intent.getAction());

        // A drag on the photo moves it and closes an open panel.
        mix.findViewById(R.id.bright_btn).performClick();
        CropTest.touch(mix.photoView, MotionEvent.ACTION_DOWN, 10, 10);
        CropTest.touch(mix.photoView, MotionEvent.ACTION_MOVE, 40, 50);
        // Touching the photo closes the brightness panel that was open.
        assertOpen(mix, View.GONE, View.GONE);
        float[] values = new float[9];
        FrameTouchListener.currentMatrix.getValues(values);
        // The drag from (10,10) to (40,50) moves the static FrameTouchListener matrix by 30 and
        // 40.
        assertEquals(30f, values[Matrix.MTRANS_X], 1e-3);
        assertEquals(40f, values[Matrix.MTRANS_Y], 1e-3);
    }

    private static void assertOpen(PhotoMixActivity mix, int bg, int bright) {
        assertEquals(bg, mix.bgLayout.getVisibility());
        assertEquals(bright, mix.brightLayout.getVisibility());
    }
}
