/*
 * Tests SecondActivity, started with bg_05 as its "id" extra, using the static Editors helpers to
 * start screens, tap lists, send touches, press parts of screens and build images. JUnit creates a
 * new instance for each test, so every test gets a fresh screen from the field initialisers.
 * Photos reach the screen in two ways: a gallery pick or a camera capture, each going through
 * temp.jpg in the cache dir into CropImage and then HandCropActivity. The tests can also set
 * NetworkUtils.photoBitmap and fake the hand-crop result directly. Stickers, their opacity bar and
 * the saved save1.jpg are checked at the end.
 */
package com.ixritro.gardentransparentphotoframes;

import static com.ixritro.gardentransparentphotoframes.Editors.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.ixritro.cropimage.CropImage;
import com.ixritro.stickerview.Sticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;

/** SecondActivity, started explicitly: a hand-cut photo as a sticker over a background and an overlay. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SecondTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final File temp = new File(context.getCacheDir(), "temp.jpg");
    /**
     * Built once per test instance, with bg_05 passed as the id extra.
     */
    private final SecondActivity second = Editors.start(SecondActivity.class,
            new Intent(context, SecondActivity.class).putExtra("id", R.drawable.bg_05));

    private View view(int id) {
        return second.findViewById(id);
    }

    private int background(int id) {
        // Returns the resource id that Robolectric records for the drawable the view's background
        // was created from.
        return shadowOf(view(id).getBackground()).getCreatedFromResId();
    }

    private void answer(IntentForResult started, Activity screen) {
        // Forwards a finished screen's result code and intent to SecondActivity as the answer to
        // the request it started.
        shadowOf(second).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void backgroundAndOverlayPanelsChangeTheirViews() {
        // The id extra becomes the background frame.
        assertEquals(R.drawable.bg_05, background(R.id.bgframe));
        view(R.id.bgbtn).performClick();
        assertEquals(View.VISIBLE, view(R.id.bgsLayout).getVisibility());
        view(R.id.overlaybtn).performClick();
        assertEquals(View.GONE, view(R.id.bgsLayout).getVisibility());
        // Opening the overlay panel closes the background panel; tapping position 3 sets
        // overlay_03.
        tap(view(R.id.overlayRecyclerview), 3);
        assertEquals(R.drawable.overlay_03, background(R.id.overlay));
        ((SeekBar) view(R.id.opacityseekbar)).setProgress(75);
        // Moving the opacity bar to 75 gives the overlay an alpha of 0.5.
        assertEquals(0.5f, view(R.id.overlay).getAlpha(), 0.001f);

        view(R.id.bgbtn).performClick();
        assertEquals(View.GONE, view(R.id.overlayLayout).getVisibility());
        tap(view(R.id.bgRecyclerview), 1);
        assertEquals(R.drawable.bg_02, background(R.id.bgframe));
        // Choosing a background sets bg_02 and closes its panel.
        assertEquals(View.GONE, view(R.id.bgsLayout).getVisibility());
    }

    @Test
    public void galleryPickIsCroppedHandCutAndBecomesASticker() throws Exception {
        // The gallery choice is pressed on the dialog already showing after start, without
        // pressing photobtn first.
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        IntentForResult pick = shadowOf(second).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = new File(context.getFilesDir(), "picked.jpg");
        // A 200 by 200 blue image is written to the files dir for the pick to return.
        write(image(200, 200, Color.BLUE), picked);
        shadowOf(second).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        IntentForResult crop = shadowOf(second).getNextStartedActivityForResult();
        CropImage cropScreen = Editors.start(CropImage.class, crop.intent);
        // Pressing part 1 of the crop screen finishes it and writes temp.jpg.
        part(cropScreen, 1).performClick();
        answer(crop, cropScreen);
        // the crop screen's starting rectangle keeps the middle 80 %
        assertEquals(160, BitmapFactory.decodeFile(temp.getPath()).getWidth());

        IntentForResult cut = shadowOf(second).getNextStartedActivityForResult();
        HandCropActivity cutScreen = Editors.start(HandCropActivity.class, cut.intent);
        View outline = part(cutScreen, 0);
        // The traced outline is the square from (100,150) through (220,150) and (220,270) to
        // (100,270), 120 on each side.
        touch(outline, MotionEvent.ACTION_DOWN, 100, 150);
        touch(outline, MotionEvent.ACTION_MOVE, 220, 150);
        touch(outline, MotionEvent.ACTION_MOVE, 220, 270);
        touch(outline, MotionEvent.ACTION_UP, 100, 270);
        part(cutScreen, 1).performClick();
        answer(cut, cutScreen);

        // The hand-cut result becomes exactly one sticker, and the sticker's opacity panel shows.
        assertEquals(1, stickers(view(R.id.photostickerview)).size());
        assertEquals(View.VISIBLE, view(R.id.opacitylayout).getVisibility());
    }

    @Test
    public void cameraWritesTempJpgThroughTheFileProviderThenCrops() throws Exception {
        view(R.id.photobtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        IntentForResult capture = shadowOf(second).getNextStartedActivityForResult();
        // The capture intent carries its output Uri; writing through the content resolver must
        // land in temp.jpg, as the 50-pixel width read back shows.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = context.getContentResolver().openOutputStream(output)) {
            image(50, 50, Color.GREEN).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertEquals(50, BitmapFactory.decodeFile(temp.getPath()).getWidth());
        // The result carries no data, because the image was already written to the output Uri.
        shadowOf(second).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // After the capture, the crop is started with image-path set to temp.jpg.
        assertEquals(temp.getPath(), shadowOf(second).getNextStartedActivityForResult().intent.getStringExtra("image-path"));
    }

    @Test
    public void touchedStickerTakesTheOpacityBarAndDoneSavesForThirdActivity() {
        View stickerView = view(R.id.photostickerview);
        // Each faked hand-crop result turns the current photoBitmap into a new sticker: the
        // 200-pixel red one first, then the 20-pixel blue one over it.
        NetworkUtils.photoBitmap = image(200, 200, Color.RED);
        second.onActivityResult(second.getHandCropRequestCode(), Activity.RESULT_OK, null);
        NetworkUtils.photoBitmap = image(20, 20, Color.BLUE);
        second.onActivityResult(second.getHandCropRequestCode(), Activity.RESULT_OK, null);
        Sticker big = stickers(stickerView).get(0), small = stickers(stickerView).get(1);

        view(R.id.bgframe).performClick();
        // Touching the background frame hides the sticker opacity panel.
        assertEquals(View.GONE, view(R.id.opacitylayout).getVisibility());
        // beside the small sticker, on the big one under it
        float x = stickerView.getWidth() / 2f + 40, y = stickerView.getHeight() / 2f;
        touch(stickerView, MotionEvent.ACTION_DOWN, x, y);
        touch(stickerView, MotionEvent.ACTION_UP, x, y);
        assertEquals(View.VISIBLE, view(R.id.opacitylayout).getVisibility());
        SeekBar bar = (SeekBar) view(R.id.photoopacityseekbar);
        // The bar starts at 150 for the touched sticker.
        assertEquals(150, bar.getProgress());
        bar.setProgress(100);
        // After setting 100, the touched big sticker reads alpha 155 while the small one reads
        // 205.
        assertEquals(155, big.alpha);
        assertEquals(205, small.alpha);

        view(R.id.donebtn).performClick();
        Bitmap saved = BitmapFactory.decodeFile(new File(context.getCacheDir(), "save1.jpg").getPath());
        int centre = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // The centre of the saved image is blue, from the small blue sticker on top.
        assertTrue(Color.blue(centre) > 150 && Color.red(centre) < 100);
        // Done then opens ThirdActivity.
        assertEquals(ThirdActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }
}
