// Stand-in for the maker's sticker library: the view that shows, selects, drags and edits stickers.
package com.ixritro.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.ixritro.gardentransparentphotoframes.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import events.IconEvent;

/**
 * Draws its stickers above its children, each through its own matrix. A touch selects the topmost
 * sticker under it and one finger drags it. The selected sticker gets a border and the icons of
 * setIcons at its corners: touching one deletes, flips, or (dragged) scales and rotates it about
 * its centre. While locked (also called saving) or captureMode is set, the view draws no border or
 * icons and ignores touches, so drawing it into a bitmap shows only the stickers. constrained keeps
 * a sticker's centre inside the view. Until setIcons replaces them, the icons are delete (left
 * top), scale (right bottom) and flip (left bottom), drawn with the library's icons, which this
 * build keeps in the app's res.
 */
public class StickerView extends FrameLayout {

    /** Told which sticker a touch selected. */
    public interface StickerSelectListener {
        void stickerSelected(Sticker sticker);
    }

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    public boolean locked;

    public boolean captureMode;

    public boolean constrained;

    private final List<Sticker> stickers = new ArrayList<>();
    private final List<StickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float iconRadius;
    private final Matrix downMatrix = new Matrix();
    private final PointF centre = new PointF();
    private StickerSelectListener selectListener;
    private Sticker selected;
    private int mode = NONE;
    private float downX;
    private float downY;
    private float downDistance;
    private float downAngle;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        iconRadius = 15 * density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
        iconPaint.setColor(0x99000000);
        StickerIcon delete = new StickerIcon(ContextCompat.getDrawable(context, R.drawable.sticker_ic_close_white_18dp), 0);
        delete.iconEvent = new DeleteIconEvent();
        StickerIcon scale = new StickerIcon(ContextCompat.getDrawable(context, R.drawable.sticker_ic_scale_white_18dp), 3);
        scale.iconEvent = new ScaleIconEvent();
        StickerIcon flip = new StickerIcon(ContextCompat.getDrawable(context, R.drawable.sticker_ic_flip_white_18dp), 1);
        flip.iconEvent = new FlipHorizontallyEvent();
        icons.addAll(Arrays.asList(delete, scale, flip));
    }

    public void addSticker(Sticker sticker) {
        stickers.add(sticker);
        selected = sticker;
        place(sticker);
        invalidate();
    }

    public void setIcons(List<? extends StickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    public void setTouchPhoto(StickerSelectListener listener) {
        selectListener = listener;
    }

    public void clearSelection() {
        selected = null;
        mode = NONE;
        invalidate();
    }

    /** Drops the selection and any touch in progress, and redraws; the stickers stay. */
    public void refreshStickers() {
        clearSelection();
    }

    public void reset() {
        refreshStickers();
    }

    public boolean getSaving() {
        return locked;
    }

    public void setSaving(boolean saving) {
        locked = saving;
    }

    private boolean controlsHidden() {
        return locked || captureMode;
    }

    /** Scales a new sticker down to at most 60% of the view and centres it, once laid out. */
    private void place(Sticker sticker) {
        if (sticker.placed || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int w = sticker.getWidth();
        int h = sticker.getHeight();
        float scale = Math.min(1f, Math.min(getWidth() * 0.6f / w, getHeight() * 0.6f / h));
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - w * scale) / 2f, (getHeight() - h * scale) / 2f);
        sticker.placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (Sticker sticker : stickers) {
            place(sticker);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        RectF area = new RectF();
        for (Sticker sticker : stickers) {
            int count = canvas.save();
            if (sticker.alpha < 255) {
                area.set(0, 0, sticker.getWidth(), sticker.getHeight());
                sticker.matrix.mapRect(area);
                canvas.saveLayerAlpha(area, Math.max(0, sticker.alpha));
            }
            canvas.concat(sticker.matrix);
            sticker.draw(canvas);
            canvas.restoreToCount(count);
        }
        if (selected == null || controlsHidden()) {
            return;
        }
        float[] c = corners(selected);
        canvas.drawLine(c[0], c[1], c[4], c[5], borderPaint);
        canvas.drawLine(c[4], c[5], c[6], c[7], borderPaint);
        canvas.drawLine(c[6], c[7], c[2], c[3], borderPaint);
        canvas.drawLine(c[2], c[3], c[0], c[1], borderPaint);
        int r = (int) (iconRadius * 0.6f);
        for (StickerIcon icon : icons) {
            float x = c[(icon.position & 3) * 2];
            float y = c[(icon.position & 3) * 2 + 1];
            canvas.drawCircle(x, y, iconRadius, iconPaint);
            if (icon.drawable != null) {
                icon.drawable.setBounds((int) x - r, (int) y - r, (int) x + r, (int) y + r);
                icon.drawable.draw(canvas);
            }
        }
    }

    /**
     * View coordinates of the corners as seen, in icon position order: left top, left bottom,
     * right top, right bottom. A flipped sticker swaps its left and right sides.
     */
    private static float[] corners(Sticker sticker) {
        float w = sticker.getWidth();
        float h = sticker.getHeight();
        float[] m = new float[9];
        sticker.matrix.getValues(m);
        boolean flipped = m[Matrix.MSCALE_X] * m[Matrix.MSCALE_Y] - m[Matrix.MSKEW_X] * m[Matrix.MSKEW_Y] < 0;
        float left = flipped ? w : 0;
        float right = flipped ? 0 : w;
        float[] points = {left, 0, left, h, right, 0, right, h};
        sticker.matrix.mapPoints(points);
        return points;
    }

    private static boolean contains(Sticker sticker, float x, float y) {
        Matrix inverse = new Matrix();
        if (!sticker.matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= sticker.getWidth() && point[1] <= sticker.getHeight();
    }

    private StickerIcon iconAt(float x, float y) {
        if (selected == null) {
            return null;
        }
        float[] c = corners(selected);
        for (StickerIcon icon : icons) {
            float dx = c[(icon.position & 3) * 2] - x;
            float dy = c[(icon.position & 3) * 2 + 1] - y;
            if (dx * dx + dy * dy <= iconRadius * iconRadius) {
                return icon;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (controlsHidden()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = NONE;
                StickerIcon icon = iconAt(x, y);
                if (icon != null) {
                    runIcon(icon, x, y);
                    invalidate();
                    return true;
                }
                selected = null;
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    if (contains(stickers.get(i), x, y)) {
                        selected = stickers.get(i);
                        break;
                    }
                }
                invalidate();
                if (selected == null) {
                    // Not ours: let the views below take the touch.
                    return false;
                }
                mode = DRAG;
                downX = x;
                downY = y;
                downMatrix.set(selected.matrix);
                if (selectListener != null) {
                    selectListener.stickerSelected(selected);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (selected == null || mode == NONE) {
                    return true;
                }
                selected.matrix.set(downMatrix);
                if (mode == DRAG) {
                    selected.matrix.postTranslate(x - downX, y - downY);
                } else {
                    float scale = distance(x, y) / downDistance;
                    selected.matrix.postScale(scale, scale, centre.x, centre.y);
                    selected.matrix.postRotate(angle(x, y) - downAngle, centre.x, centre.y);
                }
                constrain(selected);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
            default:
                return true;
        }
    }

    private void runIcon(StickerIcon icon, float x, float y) {
        int action = icon.iconEvent == null ? -1 : icon.iconEvent.action;
        if (action == IconEvent.DELETE) {
            stickers.remove(selected);
            selected = null;
        } else if (action == IconEvent.FLIP) {
            selected.matrix.preScale(-1, 1, selected.getWidth() / 2f, selected.getHeight() / 2f);
        } else if (action == IconEvent.ZOOM) {
            float[] c = {selected.getWidth() / 2f, selected.getHeight() / 2f};
            selected.matrix.mapPoints(c);
            centre.set(c[0], c[1]);
            downDistance = distance(x, y);
            if (downDistance > 1) {
                downAngle = angle(x, y);
                downMatrix.set(selected.matrix);
                mode = ZOOM;
            }
        }
    }

    private float distance(float x, float y) {
        return (float) Math.hypot(x - centre.x, y - centre.y);
    }

    private float angle(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - centre.y, x - centre.x));
    }

    /** When constrained, moves the sticker back so its centre is inside the view. */
    private void constrain(Sticker sticker) {
        if (!constrained || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float[] c = {sticker.getWidth() / 2f, sticker.getHeight() / 2f};
        sticker.matrix.mapPoints(c);
        float dx = Math.min(Math.max(c[0], 0), getWidth()) - c[0];
        float dy = Math.min(Math.max(c[1], 0), getHeight()) - c[1];
        sticker.matrix.postTranslate(dx, dy);
    }
}
