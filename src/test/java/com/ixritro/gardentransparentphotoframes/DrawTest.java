/*
 * Tests DrawActivity, started with a 300 x 200 dark grey JPEG as save2.jpg in the cache and drawn
 * over by a MyView layer. pickStyle opens the brush panel, taps a style tile and checks that the
 * panel closes; stroke drags across at one height; shown renders only the drawing view, so alpha
 * marks where strokes are. The tests check a stroke and its erasing, clean, the style for a tile
 * position, and the saved file that PhotoActivity is started with.
 */
package com.ixritro.gardentransparentphotoframes;

import static com.ixritro.gardentransparentphotoframes.Editors.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.*;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;

/** DrawActivity, started with save2.jpg in the cache: strokes in eight styles over the picture, saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private DrawActivity draw;
    private MyView view;

    private void start() throws Exception {
        // Written before the screen is built, since the screen is started with this picture in the
        // cache.
        write(image(300, 200, Color.DKGRAY), new File(context.getCacheDir(), "save2.jpg"));
        draw = Editors.start(DrawActivity.class, new Intent(context, DrawActivity.class));
        view = draw.findViewById(R.id.drwingView);
    }

    private void stroke(float y) {
        touch(view, MotionEvent.ACTION_DOWN, 20, y);
        // Moves every 10 pixels from x 30 to 200, after a down at x 20.
        for (int x = 30; x <= 200; x += 10) {
            touch(view, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(view, MotionEvent.ACTION_UP, 200, y);
    }

    private void pickStyle(int position) {
        draw.findViewById(R.id.brushbtn).performClick();
        assertEquals(View.VISIBLE, draw.findViewById(R.id.drawstyleLayout).getVisibility());
        tap(draw.findViewById(R.id.stylesRecyclerview), position);
        assertEquals(View.GONE, draw.findViewById(R.id.drawstyleLayout).getVisibility());
    }

    private Bitmap shown() {
        // A new transparent bitmap, so any pixel with alpha above 0 was drawn by the view.
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        return shown;
    }

    private int alphaAt(int x, int y) {
        // Renders the whole view again on each call.
        return Color.alpha(shown().getPixel(x, y));
    }

    @Test
    public void strokeChangesTheDrawingAndEraseOverItClearsIt() throws Exception {
        start();
        pickStyle(0);
        stroke(100);
        // Alpha 255 on the line and 0 fifty pixels below it.
        assertEquals(255, alphaAt(100, 100));
        assertEquals(0, alphaAt(100, 150));

        // the eraser is soft-edged (a wide blur): a rub of two passes takes the line away
        draw.findViewById(R.id.erasebtn).performClick();
        stroke(100);
        stroke(100);
        // Rows 94 to 106 around the line must all fall below alpha 32 after two passes.
        for (int y = 94; y <= 106; y++) {
            assertTrue(alphaAt(100, y) < 32);
        }
    }

    @Test
    public void cleanLeavesTheDrawingEmpty() throws Exception {
        start();
        pickStyle(0);
        stroke(60);
        stroke(120);
        assertEquals(255, alphaAt(100, 120));
        draw.findViewById(R.id.cleanbtn).performClick();
        Bitmap shown = shown();
        // Checked every 4 pixels in each direction.
        for (int x = 0; x < shown.getWidth(); x += 4) {
            for (int y = 0; y < shown.getHeight(); y += 4) {
                assertEquals(0, Color.alpha(shown.getPixel(x, y)));
            }
        }
    }

    @Test
    public void stylePositionFourAppliesStyleFive() throws Exception {
        start();
        pickStyle(4);
        // Tile position 4 is expected to select style 5.
        assertEquals(5, DrawActivity.Companion.getCurrentStyle());
        // A fresh view given style 5 gives the width and colour the drawing view must now use.
        MyView styleFive = new MyView(context);
        styleFive.applyStyle5(true);
        assertEquals(styleFive.mainPaint.getStrokeWidth(), view.mainPaint.getStrokeWidth(), 0.01f);
        assertEquals(styleFive.mainPaint.getColor(), view.mainPaint.getColor());
    }

    @Test
    public void strokesInTwoStylesAreSavedAndPhotoActivityOpensThem() throws Exception {
        start();
        pickStyle(0);
        stroke(60);
        pickStyle(2);
        stroke(140);
        draw.findViewById(R.id.save).performClick();

        IntentForResult photo = shadowOf(draw).getNextStartedActivityForResult();
        assertEquals(PhotoActivity.class.getName(), photo.intent.getComponent().getClassName());
        // PhotoActivity is started with request code 1.
        assertEquals(1, photo.requestCode);
        File saved = new File(photo.intent.getStringExtra("path"));
        assertEquals(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), saved.getParentFile());
        // The name is fourteen digits and .jpg.
        assertTrue(saved.getName().matches("\\d{14}\\.jpg"));
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        // Pixel (100, 100) lies between the strokes at 60 and 140, so it shows the picture.
        int picture = image.getPixel(100, 100), red = image.getPixel(100, 60), glow = image.getPixel(100, 140);
        assertTrue(Color.red(red) > Color.red(picture) + 100 && Color.green(red) < Color.green(picture));
        // The line at 140 must raise both blue and red over the grey by more than 100.
        assertTrue(Color.blue(glow) > Color.blue(picture) + 100 && Color.red(glow) > Color.red(picture) + 100);
        // The result from PhotoActivity is handed back to the drawing screen.
        shadowOf(draw).receiveResult(photo.intent, Activity.RESULT_OK, null);
    }
}
