/*
 * Drives the transparent photo and photo-on-photo editors under Robolectric with a screen width of
 * 320. pickAndCrop plays out the whole pick-and-crop round trip: it answers the gallery pick with
 * a red PNG, runs the real CropActivity with the intent the editor started, presses its done
 * button and feeds the crop result back. The editor tests then check the shown bitmap, the seek
 * bar effects and the background choice. Finally, assertSavedAndEffectsOpened presses next and
 * compares the written temp_photo1.jpg with the saving layout's size. The panel tests consume the
 * pick that each editor starts when it opens, so that a later pick can be seen.
 */
package com.ixritro.gardentransparentphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.frames.ImageEffects;

/** The transparent photo and photo-on-photo editors: pick, crop, seek bar, panels and save. */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditorsTest {

    @Before
    public void screen() {
        // screenWidth is static; 320 is the base for the widths asserted below.
        ImageEffects.screenWidth = 320;
    }

    /** Answers the editor's gallery pick with a photo, runs the real crop screen's done and hands its result back. */
    private static void pickAndCrop(Activity editor) throws Exception {
        // The editor starts its gallery pick while opening; idling lets that pick be recorded
        // before it is read.
        idle();
        ShadowActivity shadow = shadowOf(editor);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = new File(editor.getCacheDir(), "picked.png");
        // A 60 by 90 red image written to the cache dir gives the pick a real file to return.
        Bitmap bitmap = Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the pick as the gallery would, with the file's Uri as the result data.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent cropIntent = shadow.getNextStartedActivityForResult().intent;
        assertEquals(CropActivity.class.getName(), cropIntent.getComponent().getClassName());
        // The crop screen is built from the exact intent the editor started, so it reads the same
        // extras.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
        idle();
        crop.findViewById(R.id.doneBtn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // Hands the crop screen's own result code and intent back to the editor.
        shadow.receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        // Lets the editor finish handling the result on the main looper before the caller checks
        // its views.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Next draws the saving layout to temp_photo1.jpg, then opens the effects screen. */
    private static void assertSavedAndEffectsOpened(Activity editor, View savingLayout) {
        File saved = new File(editor.getCacheDir(), "temp_photo1.jpg");
        // Deleting first means a file left over from an earlier run cannot satisfy the size check.
        saved.delete();
        editor.findViewById(R.id.nextBtn).performClick();
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Reads only the JPEG's dimensions, without decoding the pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), size);
        assertEquals(savingLayout.getWidth(), size.outWidth);
        assertEquals(savingLayout.getHeight(), size.outHeight);
        assertEquals(EffectActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void transparentPhotoShowsTheCropOverABackgroundAtItsOpacityAndSaves() throws Exception {
        TransparentPhotoActivity editor = Robolectric.buildActivity(TransparentPhotoActivity.class).setup().get();
        pickAndCrop(editor);
        Bitmap shown = ((BitmapDrawable) editor.photo.getBackground()).getBitmap();
        // The crop screen saves 0.8 of the screen width.
        assertEquals(256, shown.getWidth());
        // Before the seek bar is touched, the photo is drawn at half opacity.
        assertEquals(0.5f, editor.photo.getAlpha(), 0.001f);

        editor.opacitySeekbar.setProgress(0);
        // Moving the bar to 0 lowers the alpha from 0.5 to 0.25.
        assertEquals(0.25f, editor.photo.getAlpha(), 0.001f);

        editor.findViewById(R.id.bg_btn).performClick();
        idle();
        Drawable before = editor.bg.getBackground();
        // Picking the background at position 1 replaces the background drawable and closes the
        // panel.
        editor.bgRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNotSame(before, editor.bg.getBackground());
        assertEquals(View.GONE, editor.bgLayout.getVisibility());

        assertSavedAndEffectsOpened(editor, editor.savingLayout);
    }

    @Test
    public void photoOnPhotoShowsTheCropBlurredBehindItselfAndSaves() throws Exception {
        PhotoOnPhotoActivity editor = Robolectric.buildActivity(PhotoOnPhotoActivity.class).setup().get();
        pickAndCrop(editor);
        // The blur bar starts at 25 once the crop arrives.
        assertEquals(25, editor.blurSeekbar.getProgress());
        Bitmap front = ((BitmapDrawable) editor.photo.getDrawable()).getBitmap();
        // The front photo is 320 wide, the full screen width, unlike the 256 of the transparent
        // editor.
        assertEquals(320, front.getWidth());
        assertEquals(editor.bgBitmap, ((BitmapDrawable) editor.bg.getBackground()).getBitmap());

        // From API 31 the blur is a RenderEffect on bg, drawn afresh from the unblurred photo.
        Drawable before = editor.bg.getBackground();
        editor.blurSeekbar.setProgress(5);
        assertNotSame(before, editor.bg.getBackground());
        // The new drawable still wraps the same unblurred bgBitmap, so the blur is not baked into
        // the bitmap.
        assertEquals(editor.bgBitmap, ((BitmapDrawable) editor.bg.getBackground()).getBitmap());

        assertSavedAndEffectsOpened(editor, editor.savingLayout);
    }

    @Test
    public void transparentPhotoPanelsShowOneAtATime() {
        TransparentPhotoActivity editor = Robolectric.buildActivity(TransparentPhotoActivity.class).setup().get();
        // Consumes the pick started on opening, so the later getNextStartedActivityForResult
        // returns the one started by photoBtn.
        shadowOf(editor).getNextStartedActivityForResult();
        View bgLayout = editor.bgLayout, opacityLayout = editor.opacityLayout;
        editor.findViewById(R.id.bg_btn).performClick();
        assertEquals(View.VISIBLE, bgLayout.getVisibility());
        assertEquals(View.GONE, opacityLayout.getVisibility());
        editor.findViewById(R.id.opacityBtn).performClick();
        assertEquals(View.GONE, bgLayout.getVisibility());
        assertEquals(View.VISIBLE, opacityLayout.getVisibility());
        // A second press on the open opacity panel closes it; the two bg_btn presses below open
        // and then close the background panel.
        editor.findViewById(R.id.opacityBtn).performClick();
        assertEquals(View.GONE, opacityLayout.getVisibility());
        editor.findViewById(R.id.bg_btn).performClick();
        editor.findViewById(R.id.bg_btn).performClick();
        assertEquals(View.GONE, bgLayout.getVisibility());

        editor.findViewById(R.id.bg_btn).performClick();
        // photoBtn closes whichever panel is open and starts a new gallery pick.
        editor.findViewById(R.id.photoBtn).performClick();
        assertEquals(View.GONE, bgLayout.getVisibility());
        assertEquals(View.GONE, opacityLayout.getVisibility());
        assertEquals(Intent.ACTION_PICK, shadowOf(editor).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void photoOnPhotoBlurPanelTogglesAndClosesForPhotoAndSave() {
        PhotoOnPhotoActivity editor = Robolectric.buildActivity(PhotoOnPhotoActivity.class).setup().get();
        // Consumes the pick started on opening, as in the transparent editor's panel test.
        shadowOf(editor).getNextStartedActivityForResult();
        View blurLayout = editor.blurLayout;
        editor.findViewById(R.id.blurBtn).performClick();
        assertEquals(View.VISIBLE, blurLayout.getVisibility());
        editor.findViewById(R.id.blurBtn).performClick();
        assertEquals(View.GONE, blurLayout.getVisibility());

        editor.findViewById(R.id.blurBtn).performClick();
        editor.findViewById(R.id.photoBtn).performClick();
        assertEquals(View.GONE, blurLayout.getVisibility());
        assertEquals(Intent.ACTION_PICK, shadowOf(editor).getNextStartedActivityForResult().intent.getAction());

        editor.findViewById(R.id.blurBtn).performClick();
        // Pressing next closes the blur panel as well.
        editor.findViewById(R.id.nextBtn).performClick();
        assertEquals(View.GONE, blurLayout.getVisibility());
    }
}
