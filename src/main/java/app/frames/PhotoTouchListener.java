/*
 * Converts touches on an ImageView into a transform matrix and sets that matrix both on the
 * touched view and on the photo view reached through a CropActivityRef. One finger drags. A second
 * finger more than 10 px away starts a pinch that scales about the fingers' midpoint and rotates
 * about the view centre. Any finger lifting ends the gesture. Both matrices are static, so all
 * instances of this class share one transform that persists between gestures; each move recomputes
 * it from savedMatrix rather than stacking on the previous move.
 */
package app.frames;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import kotlin.UninitializedPropertyAccessException;

public final class PhotoTouchListener implements View.OnTouchListener {
    public static final int DRAG = 1;
    public static final int ZOOM = 2;
    public static Matrix currentMatrix = new Matrix();
    /**
     * Copy of currentMatrix taken at touch-down or a wide pointer-down; moves start from it each
     * time, so they apply the total change since then.
     */
    public static Matrix savedMatrix = new Matrix();
    public final CropActivityRef navigateToNextScreen;
    public final PointF startPoint;
    public final PointF midPoint;
    /**
     * 0 means idle; only ACTION_DOWN or a pointer-down wider than 10 px moves it to DRAG or ZOOM.
     */
    public int mode;
    public float[] lastEvent;
    public float oldDist;
    public float oldRotation;

    public PhotoTouchListener(Context context, CropActivityRef navigateToNextScreen) {
        super();
        this.navigateToNextScreen = navigateToNextScreen;
        mode = 0;
        startPoint = new PointF();
        midPoint = new PointF();
        oldDist = 1f;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

            try{
                ImageView view = (ImageView) v;
                logEvent(event);


                // handle touch events here
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        savedMatrix.set(currentMatrix);
                        startPoint.set(event.getX(), event.getY());
                        mode = DRAG;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        oldDist = getSpacing(event);
                        // Fingers 10 px apart or closer keep the current mode, so a drag
                        // continues, while lastEvent and oldRotation are still refreshed.
                        if (oldDist > 10f) {
                            savedMatrix.set(currentMatrix);
                            midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                            mode = ZOOM;
                        }
                        lastEvent = new float[4];
                        getLastEvent()[0] = event.getX(0);
                        getLastEvent()[1] = event.getX(1);
                        getLastEvent()[2] = event.getY(0);
                        getLastEvent()[3] = event.getY(1);
                        oldRotation = getRotation(event);

                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        lastEvent = new float[4];
                        // Lifting either finger stops all movement; the finger left on screen does
                        // nothing until a new ACTION_DOWN.
                        mode = 0;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (mode == DRAG) {
                            currentMatrix.set(savedMatrix);
                            // Shift is measured from the first touch, e.g. (100, 200) to (130,
                            // 180) moves the saved transform by (30, -20).
                            currentMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                        } else if (mode == ZOOM) {
                            final float spacing = getSpacing(event);
                            // Fingers 10 px or closer hold the transform as it is, so the rotation
                            // since pointer-down is never added on top of itself.
                            if (spacing > 10f) {
                                currentMatrix.set(savedMatrix);
                                // Spacing over the pointer-down spacing: 100 px growing to 150 px
                                // scales by 1.5 around the stored midpoint.
                                final float scale = (spacing / oldDist);
                                currentMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                                // throws when no pointer-down has been recorded yet
                                getLastEvent();

                                // Rotation since pointer-down; from 170 to -170 degrees gives
                                // -340, which looks the same as +20.
                                final float r = getRotation(event) - oldRotation;
                                // Measured sizes are halved with int division, so the pivot is a
                                // whole pixel, e.g. 301 becomes 150.
                                currentMatrix.postRotate(r, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2);
                            }

                        }

                        break;
                }
                // Apply matrix transformations
                view.setImageMatrix(currentMatrix);
                // The touched view and the activity's photo view end up with the same matrix.
                navigateToNextScreen.activity.photo.setImageMatrix(currentMatrix);


            }
            catch (Exception e){
            }


        // Failures above, e.g. a view that is not an ImageView, are swallowed and skip the update;
        // returning true keeps the rest of the gesture coming to this view.
        return true;
    }



    /**
     * Looks up a name for the masked action code and reads every pointer's id and position,
     * keeping none of them; codes above 9 overrun the array and are caught here.
     */
    public static void logEvent(MotionEvent event) {
        try {

            String[] names = new String[]{"DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE",
                    "POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?"};

            int action = event.getAction();
            int actionCode = action & MotionEvent.ACTION_MASK;
            String actionName = names[actionCode];

            for (int i = 0; i < event.getPointerCount(); i++) {
                event.getPointerId(i);
                event.getX(i);
                event.getY(i);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Degrees between -180 and 180 of the line from pointer 1 to pointer 0; dx 10, dy 10 gives 45.
     * Two pointers are needed.
     */
    public static float getRotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Euclidean distance between pointers 0 and 1; dx 30, dy 40 gives 50.
     */
    public static float getSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Null only before the first pointer-down or finger-up, since both replace the array.
     */
    public float[] getLastEvent() {
        if (lastEvent != null)
            return lastEvent;
        else
            throw new UninitializedPropertyAccessException("lateinit property lastEvent has not been initialized");
    }

}
//end of photo listener
