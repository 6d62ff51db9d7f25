package com.ixritro.gardentransparentphotoframes;

import static com.ixritro.gardentransparentphotoframes.Editors.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.*;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import app.modules.stickers.TextSticker;
import com.ixritro.stickerview.DrawableSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;

/** ThirdActivity, started with save1.jpg in the cache: borders, stickers and text from TextActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThirdTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ThirdActivity third;
    private IntentForResult started;

    private View view(int id) {
        return third.findViewById(id);
    }

    private void start() throws Exception {
        write(image(300, 200, Color.GREEN), new File(context.getCacheDir(), "save1.jpg"));
        third = Editors.start(ThirdActivity.class, new Intent(context, ThirdActivity.class));
    }

    private TextActivity openText(String typed) {
        view(R.id.addtextbtn).performClick();
        started = shadowOf(third).getNextStartedActivityForResult();
        assertEquals(11, started.requestCode);
        TextActivity text = Editors.start(TextActivity.class, started.intent);
        ((EditText) text.findViewById(R.id.edittextForText)).setText(typed);
        return text;
    }

    private Intent answer(TextActivity text) {
        shadowOf(third).receiveResult(started.intent, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        return shadowOf(text).getResultIntent();
    }

    @Test
    public void textInTheThirdColourAndSecondFontBecomesATextSticker() throws Exception {
        start();
        TextActivity text = openText("Garden");
        assertFalse(text.getSupportActionBar().isShowing());
        assertTrue((text.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        text.findViewById(R.id.colors).performClick();
        tap(text.findViewById(R.id.colorsRecyclerview), 2);
        int colour = TextActivity.toHsvColor(40f, 1f, 1f);
        assertEquals(colour, ((EditText) text.findViewById(R.id.edittextForText)).getCurrentTextColor());
        text.findViewById(R.id.fonts).performClick();
        tap(text.findViewById(R.id.fontsRecyclerview), 1);
        text.findViewById(R.id.done).performClick();

        Intent result = answer(text);
        assertEquals("Garden", result.getStringExtra("TEXT"));
        assertEquals(colour, result.getIntExtra("COLOR_CODE", 0));
        assertEquals("GreatVibes-Regular.ttf", result.getStringExtra("TYPEFACE_NAME"));
        TextSticker sticker = (TextSticker) stickers(view(R.id.stickerview)).get(0);
        assertEquals("Garden", sticker.text);
        assertEquals(colour, sticker.textPaint.getColor());
        assertNotNull(sticker.fillLayout);
    }

    @Test
    public void backAddsNothingAndDoneWithoutPicksUsesTheFirstColourAndFont() throws Exception {
        start();
        TextActivity text = openText("Rose");
        text.findViewById(R.id.backButton).performClick();
        answer(text);
        assertEquals(0, stickers(view(R.id.stickerview)).size());

        text = openText("Rose");
        text.findViewById(R.id.done).performClick();
        Intent result = answer(text);
        assertEquals(context.getColor(R.color.red10), result.getIntExtra("COLOR_CODE", 0));
        assertEquals("Courgette-Regular.ttf", result.getStringExtra("TYPEFACE_NAME"));
        assertEquals(1, stickers(view(R.id.stickerview)).size());
    }

    @Test
    public void borderAndStickerTapsShowOnThePicture() throws Exception {
        start();
        view(R.id.bordersbtn).performClick();
        assertEquals(View.VISIBLE, view(R.id.bordersLayout).getVisibility());
        tap(view(R.id.bordersRecyclerview), 2);
        assertEquals(R.drawable.border_02, shadowOf(view(R.id.border).getBackground()).getCreatedFromResId());

        view(R.id.stickersbtn).performClick();
        assertEquals(View.GONE, view(R.id.bordersLayout).getVisibility());
        tap(view(R.id.stickersRecyclerview), 3);
        assertTrue(stickers(view(R.id.stickerview)).get(0) instanceof DrawableSticker);
        assertEquals(View.GONE, view(R.id.stickersLayout).getVisibility());
    }

    @Test
    public void saveWritesSave2AndStartsDrawActivity() throws Exception {
        start();
        view(R.id.bordersbtn).performClick();
        view(R.id.savebtn).performClick();
        assertEquals(View.GONE, view(R.id.bordersLayout).getVisibility());
        Bitmap saved = BitmapFactory.decodeFile(new File(context.getCacheDir(), "save2.jpg").getPath());
        int centre = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        assertTrue(Color.green(centre) > 200 && Color.red(centre) < 60);
        assertEquals(DrawActivity.class.getName(), shadowOf(third).getNextStartedActivity().getComponent().getClassName());
    }
}
