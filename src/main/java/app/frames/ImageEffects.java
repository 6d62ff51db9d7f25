/*
 * Holds static state that the screens read and write directly, together with image helpers. The
 * colour filters are built once in the static initializer, in the order that filter tile positions
 * index. The frame shapes are decoded only when setupEffects runs, and that must happen before
 * shapes is read or selectedShape is used as an index. blur works on an int copy of the pixels
 * with a repeated box blur done separately on rows and columns. processPhoto scales a photo to
 * screenWidth, and scheduleAlarm sets a one-shot reminder that ReminderReceiver handles.
 */
package app.frames;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;

import com.ixritro.gardentransparentphotoframes.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * State shared by the screens (screen width, preferences, the cropped photo's width, the frame
 * shapes and the selected one, the colour filters) and the image helpers they use.
 */
public class ImageEffects {
    public static final ImageEffects INSTANCE = new ImageEffects();
    /**
     * Companion is the same object as INSTANCE, and neither carries state because every field is
     * static.
     */
    public static final ImageEffects Companion = INSTANCE;
    /**
     * Stays 0 until a screen sets it; with 0, processPhoto returns photos unscaled and
     * GalleryAdapter tiles get width 0.
     */
    public static int screenWidth;
    public static SharedPreferences prefs;
    /** Width of the last photo the crop screen saved. */
    public static int photoBitmapWidth;
    /**
     * An index into shapes, which holds 4 entries once setupEffects has run.
     */
    public static int selectedShape;
    /** BitmapPair(mask, frame) for each frame shape; filled by setupEffects. */
    public static final ArrayList shapes = new ArrayList();
    /** ColorMatrixHolder for each filter of the effects screen. */
    public static final ArrayList colorFilters = new ArrayList();

    /**
     * Each row pairs a mask with its frame, in the order setupEffects appends them to shapes.
     */
    private static final int[][] SHAPE_IDS = {
            {R.drawable.shape_mask_01, R.drawable.shape_frame_01},
            {R.drawable.shape_mask_02, R.drawable.shape_frame_02},
            {R.drawable.shape_mask_03, R.drawable.shape_frame_03},
            {R.drawable.shape_mask_04, R.drawable.shape_frame_04}
    };

    static {
        // An identity matrix, so filter position 0 leaves the photo unchanged.
        colorFilters.add(new ColorMatrixHolder("Original", new ColorMatrix()));
        ColorMatrix gray = new ColorMatrix();
        gray.setSaturation(0f);
        colorFilters.add(new ColorMatrixHolder("Gray", gray));
        ColorMatrix sepia = new ColorMatrix();
        // Sepia first removes colour, then keeps red, cuts green to 95% and blue to 82%.
        sepia.setSaturation(0f);
        ColorMatrix tint = new ColorMatrix();
        tint.setScale(1f, 0.95f, 0.82f, 1f);
        sepia.postConcat(tint);
        colorFilters.add(new ColorMatrixHolder("Sepia", sepia));
        // Each colour row maps c to 255 minus c, so 0 becomes 255 and 200 becomes 55, while alpha
        // passes through unchanged.
        colorFilters.add(new ColorMatrixHolder("Invert", new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0})));
        ColorMatrix vivid = new ColorMatrix();
        vivid.setSaturation(1.8f);
        colorFilters.add(new ColorMatrixHolder("Vivid", vivid));
        ColorMatrix cool = new ColorMatrix();
        cool.setScale(0.85f, 0.95f, 1.2f, 1f);
        colorFilters.add(new ColorMatrixHolder("Cool", cool));
        ColorMatrix warm = new ColorMatrix();
        warm.setScale(1.2f, 1.05f, 0.85f, 1f);
        colorFilters.add(new ColorMatrixHolder("Warm", warm));
        ColorMatrix bright = new ColorMatrix();
        // Channel results above 255 are clamped; 220 scaled by 1.3 gives 286, which shows as 255.
        bright.setScale(1.3f, 1.3f, 1.3f, 1f);
        colorFilters.add(new ColorMatrixHolder("Bright", bright));
    }

    /** Loads the frame shapes once. */
    public static void setupEffects(Context context) {
        // The isEmpty check turns later calls into no-ops, so the four pairs are decoded only
        // once.
        if (shapes.isEmpty()) {
            for (int[] ids : SHAPE_IDS) {
                shapes.add(new BitmapPair(BitmapFactory.decodeResource(context.getResources(), ids[0]),
                        BitmapFactory.decodeResource(context.getResources(), ids[1])));
            }
        }
    }

    /** A blurred copy of the bitmap (a box blur run three times, close to a Gaussian blur). */
    public static Bitmap blur(Context context, Bitmap bitmap, int radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The pixels are packed ARGB ints, and the buffer below has the same size, so blurring
        // keeps two full copies.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // A radius of 0 or less skips the blur and returns an unblurred copy.
        if (radius > 0) {
            int[] buffer = new int[pixels.length];
            // Each pass blurs rows into buffer and then columns back into pixels, so pixels holds
            // the result when the loop ends.
            for (int pass = 0; pass < 3; pass++) {
                boxBlur(pixels, buffer, width, height, radius, true);
                boxBlur(buffer, pixels, width, height, radius, false);
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        return blur(context, bitmap, radius);
    }

    /** One pass of a box blur along rows (or columns), with the edge pixels repeated. */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean rows) {
        // Along rows a line is a row of width pixels; along columns it is a column of height
        // pixels.
        int lines = rows ? height : width;
        int length = rows ? width : height;
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            long a = 0, r = 0, g = 0, b = 0;
            // Seeds the window for position 0, with indexes below 0 clamped to the first pixel;
            // for radius 2 the sum is p0 three times plus p1 and p2.
            for (int i = -radius; i <= radius; i++) {
                int p = in[index(line, Math.min(Math.max(i, 0), length - 1), width, rows)];
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Each channel is the window sum divided by 2 * radius + 1, so radius 2 averages 5
                // pixels; the long sums cannot overflow.
                out[index(line, i, width, rows)] = (int) (a / window) << 24 | (int) (r / window) << 16 | (int) (g / window) << 8 | (int) (b / window);
                // Slides the window one step: the pixel at i - radius leaves and the one at i +
                // radius + 1 enters, both clamped to the line, so each output costs the same work
                // at any radius.
                int leaving = in[index(line, Math.max(i - radius, 0), width, rows)];
                int entering = in[index(line, Math.min(i + radius + 1, length - 1), width, rows)];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
                g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
                b += (entering & 0xff) - (leaving & 0xff);
            }
        }
    }

    private static int index(int line, int i, int width, boolean rows) {
        // Pixels are stored row by row; along columns, line is x and i is y.
        return rows ? line * width + i : i * width + line;
    }

    /**
     * Copies in 8 KiB chunks until read returns -1, and closes neither stream, which the caller
     * owns.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /** The photo scaled to the screen width, as the photo-on-photo screen shows it in front. */
    public static Bitmap processPhoto(Bitmap photo) {
        // The result may be the input object itself.
        if (screenWidth <= 0 || photo.getWidth() == screenWidth) {
            return photo;
        }
        // Integer math keeps the aspect ratio: a 2000 by 3000 photo at a width of 1080 becomes
        // 1080 by 1620.
        return Bitmap.createScaledBitmap(photo, screenWidth, photo.getHeight() * screenWidth / photo.getWidth(), true);
    }

    public static Bitmap preparePhoto(Bitmap photo) {
        return processPhoto(photo);
    }

    /** Sets the daily reminder: a day from now, ReminderReceiver posts a notification. */
    public static void scheduleAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The same request code, target and FLAG_UPDATE_CURRENT give the same PendingIntent on
        // every call, so a new call replaces the pending alarm instead of adding one.
        PendingIntent intent = PendingIntent.getBroadcast(context, 0, new Intent(context, ReminderReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // RTC does not wake the device, so a reminder that falls due during sleep goes out at the
        // next wake.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, intent);
    }
}
