/*
 * Static helpers that do for screen tests what a user would. start builds an activity through
 * resume and drains the main looper; image and write make solid JPEG files; touch sends
 * one-pointer events; tap lays out a RecyclerView at 320 x 400 before clicking a holder; stickers
 * reads a sticker view's private list; part finds a child of the column.
 */
package com.ixritro.gardentransparentphotoframes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.stickerview.Sticker;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** What SecondTest, ThirdTest and DrawTest do as a user. */
final class Editors {
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs posted work so the screen has finished its set-up before the test touches it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Bitmap image(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static void write(Bitmap bitmap, File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90 is lossy, so callers compare colours with a tolerance.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    static void tap(View list, int position) {
        // Without a measure and layout the list has no holders; a position outside the 400 pixel
        // height still has none and fails below.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 400);
        ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static List<Sticker> stickers(View stickerView) {
        // Returns the view's own list, so it follows adds and deletes.
        return ReflectionHelpers.getField(stickerView, "stickers");
    }

    /** A view of the column that the crop screens build in code. */
    static View part(Activity screen, int index) {
        // The content view's first child is the column; index picks one of its children.
        return ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index);
    }
}
