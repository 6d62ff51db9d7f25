/*
 * Drives the collage editor under Robolectric with native graphics. Setup builds the screen, which
 * at once asks a multi-select picker for photos; pick answers it with solid blue JPEGs and hands
 * back the sticker view's list. The tests then touch points mapped through each sticker's own
 * matrix, press next and read the written capture, switch the background and blur panels while
 * counting light pixels in a pixel copy of the window, and check ImageEffects.blur on a one-row
 * edge. ImageEffects.screenWidth is a shared static, so it is set before every build.
 */
package com.ixritro.gardentransparentphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.PixelCopy;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.stickerview.Sticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import app.frames.ImageEffects;

/** The collage editor (issue 8): picked photos as stickers over a blurred background, then next. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {
    /**
     * Kept beside the activity so a test can drive its lifecycle, as the pause and resume after
     * next does.
     */
    private ActivityController<PhotoCollageActivity> controller;
    private PhotoCollageActivity activity;

    @Before
    public void start() {
        // Static and shared with other test classes (CropTest sets 400), so it is reset here
        // before the screen is built rather than left at another test's value.
        ImageEffects.screenWidth = 320;
        controller = Robolectric.buildActivity(PhotoCollageActivity.class).setup();
        activity = controller.get();
        // Runs work posted during setup, such as the toast and the picker request that the tests
        // read first.
        idle();
    }

    /** Answers the picker that the screen opened at once with n blue photos of 300 x 200. */
    private List<Sticker> pick(int n) throws Exception {
        // The picker is the first result-expecting start after setup; this call consumes it, so
        // pick can answer it only once per test.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // The first item creates the ClipData and later ones are appended; with n of 0 the clip
        // stays null.
        ClipData clip = null;
        for (int i = 0; i < n; i++) {
            // Files are named 0.jpg, 1.jpg and so on in the cache, so each pick overwrites the
            // files of an earlier one.
            File file = new File(activity.getCacheDir(), i + ".jpg");
            Editors.write(Editors.image(300, 200, Color.BLUE), file);
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            if (clip == null) {
                clip = new ClipData("photos", new String[]{"image/png"}, item);
            } else {
                clip.addItem(item);
            }
        }
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, data);
        // The field read here is the view's own list, so later deletions show in it, as the delete
        // check relies on.
        return Editors.stickers(activity.stickerView);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(int action, float[] at) {
        Editors.touch(activity.stickerView, action, at[0], at[1]);
    }

    /** Where the sticker's own point (x, y) shows in the view. */
    private static float[] at(Sticker sticker, float x, float y) {
        // A point in the sticker's own pixels, mapped through its private matrix; (150, 100) is
        // the centre of a 300 x 200 photo.
        float[] point = {x, y};
        ((Matrix) ReflectionHelpers.getField(sticker, "matrix")).mapPoints(point);
        return point;
    }

    @Test
    public void pickedPhotosBecomeRoundedStickersThatDragAndDelete() throws Exception {
        // Opening the screen alone, before any pick, is expected to show the image count hint.
        assertEquals(activity.getString(R.string.img_count_info), ShadowToast.getTextOfLatestToast());
        List<Sticker> stickers = pick(3);
        assertEquals(3, stickers.size());
        // The sticker's drawable bitmap: its corner pixel must be fully transparent, a pixel on
        // the top edge must have red above 240 where the photo is pure blue, and the centre must
        // stay blue.
        Bitmap rounded = ((BitmapDrawable) ReflectionHelpers.getField(stickers.get(0), "drawable")).getBitmap();
        assertEquals(0, Color.alpha(rounded.getPixel(0, 0)));
        assertTrue(Color.red(rounded.getPixel(150, 1)) > 240);
        assertTrue(Color.blue(rounded.getPixel(150, 100)) > 240 && Color.red(rounded.getPixel(150, 100)) < 20);

        // The last picked sticker is the one the drag is aimed at, at its centre.
        Sticker top = stickers.get(2);
        float[] from = at(top, 150, 100);
        // The drag moves by (40, 30); a centre shown at (160, 120) must end at (200, 150).
        float[] to = {from[0] + 40, from[1] + 30};
        touch(MotionEvent.ACTION_DOWN, from);
        touch(MotionEvent.ACTION_MOVE, to);
        touch(MotionEvent.ACTION_UP, to);
        assertEquals(to[0], at(top, 150, 100)[0], 0.01);
        assertEquals(to[1], at(top, 150, 100)[1], 0.01);

        // The delete icon sits at the selected sticker's left top corner.
        touch(MotionEvent.ACTION_DOWN, at(top, 0, 0));
        assertEquals(2, stickers.size());
        assertFalse(stickers.contains(top));
    }

    @Test
    public void nextWritesTheCaptureWithoutTheControlsAndOpensTheEffects() throws Exception {
        // The corner is taken before any touch, while the sticker is still at its first place.
        Sticker sticker = pick(1).get(0);
        float[] corner = at(sticker, 0, 0);
        // A tap at the centre selects the sticker, so its icons would be drawn if the capture kept
        // them.
        touch(MotionEvent.ACTION_DOWN, at(sticker, 150, 100));
        touch(MotionEvent.ACTION_UP, at(sticker, 150, 100));

        // Next writes temp_photo1.jpg in the cache and starts the effects screen.
        activity.findViewById(R.id.next_btn).performClick();
        Bitmap capture = BitmapFactory.decodeFile(activity.getCacheDir() + "/temp_photo1.jpg");
        assertEquals(activity.savingLayout.getWidth(), capture.getWidth());
        // Inside the delete icon's dark disc, beside the sticker: the same background as below it.
        int icon = capture.getPixel((int) corner[0] - 12, (int) corner[1]);
        // Forty pixels below, only background is expected; red channels may differ by 12 because
        // the capture is a JPEG.
        int below = capture.getPixel((int) corner[0] - 12, (int) corner[1] + 40);
        assertEquals(Color.red(below), Color.red(icon), 12);
        assertEquals(EffectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // After returning from the effects screen, capture mode must be off so the icons show
        // again.
        controller.pause().resume();
        assertFalse(activity.stickerView.captureMode);
    }

    @Test
    public void panelsOpenOneAtATimeAndTheBlurFollowsTheBarAndStaysOnANewBackground() {
        // Baseline with the blur the screen opens with.
        int blurred = lightPixels();
        View bgButton = activity.findViewById(R.id.bg_btn);
        View blurButton = activity.findViewById(R.id.blur_btn);
        // Opening one panel closes the other, in either order.
        bgButton.performClick();
        assertEquals(View.VISIBLE, activity.bgLayout.getVisibility());
        blurButton.performClick();
        assertEquals(View.GONE, activity.bgLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.blurLayout.getVisibility());
        // Radius 0 shows the background sharp.
        activity.blurSeekbar.setProgress(0);
        blurButton.performClick();
        assertEquals(View.GONE, activity.blurLayout.getVisibility());
        int sharp = lightPixels();
        // Sharp must have more than four times the blurred light count plus 100; with 50 blurred
        // pixels it needs over 300.
        assertTrue(sharp + " light pixels sharp, " + blurred + " blurred", sharp > 4 * blurred + 100);

        // The blur is set before the background changes, to check that the new background is
        // blurred too.
        activity.blurSeekbar.setProgress(25);
        bgButton.performClick();
        idle();
        ((RecyclerView) activity.findViewById(R.id.bgRecyclerView)).getChildAt(1).performClick();
        assertEquals(View.GONE, activity.bgLayout.getVisibility());
        assertTrue(activity.bgBitmap.sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg_02)));
        // The new background, blurred at 25, may have at most 49 light pixels more than the first
        // blurred count.
        assertTrue(lightPixels() < blurred + 50);
    }

    /** Near-white pixels (the background's number) of the photo area as the screen shows it. */
    private int lightPixels() {
        idle();
        View root = activity.getWindow().getDecorView();
        // Same size as the decor view, so window coordinates index this bitmap directly.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // This property makes Robolectric's PixelCopy render the views; it is cleared in finally
        // so no later test inherits it.
        System.setProperty("robolectric.pixelCopyRenderMode", "hardware");
        try {
            // The callback is empty; the idle after it lets the copy fill the bitmap.
            PixelCopy.request(activity.getWindow(), screen, result -> { }, new Handler(Looper.getMainLooper()));
            idle();
        } finally {
            System.clearProperty("robolectric.pixelCopyRenderMode");
        }
        int[] origin = new int[2];
        // Only rows of the photo area are counted, across the full window width, with luminance
        // above 0.85 taken as light.
        activity.savingLayout.getLocationInWindow(origin);
        int count = 0;
        for (int y = origin[1]; y < origin[1] + activity.savingLayout.getHeight(); y++) {
            for (int x = 0; x < screen.getWidth(); x++) {
                count += Color.luminance(screen.getPixel(x, y)) > 0.85f ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void blurSpreadsASharpEdgeWithItsRadiusAndRadiusZeroKeepsIt() {
        // A 40 x 1 row: black in x 0 to 19 and white in x 20 to 39, one sharp edge.
        Bitmap edge = Bitmap.createBitmap(40, 1, Bitmap.Config.ARGB_8888);
        edge.eraseColor(Color.BLACK);
        for (int x = 20; x < 40; x++) {
            edge.setPixel(x, 0, Color.WHITE);
        }
        // Radius 0 must return the same pixels.
        assertTrue(ImageEffects.blur(activity, edge, 0).sameAs(edge));
        int grey2 = greyPixels(ImageEffects.blur(activity, edge, 2));
        int grey6 = greyPixels(ImageEffects.blur(activity, edge, 6));
        // Radius 2 must make at least four grey pixels and radius 6 more than eight beyond that,
        // so the spread grows with the radius.
        assertTrue(grey2 + " grey at radius 2, " + grey6 + " at 6", grey2 >= 4 && grey6 > grey2 + 8);
    }

    private static int greyPixels(Bitmap row) {
        int count = 0;
        for (int x = 0; x < row.getWidth(); x++) {
            int red = Color.red(row.getPixel(x, 0));
            // Grey means a red channel from 9 to 246, so pure black and white ends are not
            // counted.
            count += red > 8 && red < 247 ? 1 : 0;
        }
        return count;
    }
}
