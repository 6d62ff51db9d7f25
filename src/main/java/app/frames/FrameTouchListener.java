/*
 * Turns touches on an ImageView into a transform matrix, sets it on that view and passes the same
 * matrix to a PhotoMatrixUpdater after each handled event. One finger drags. A second finger more
 * than 10 px away starts a pinch that scales about the fingers' midpoint and rotates about the
 * view centre. Lifting any finger ends the gesture. The two matrices are static, so every instance
 * of this class shares one transform that carries over between gestures, and each move rebuilds it
 * from savedMatrix instead of adding to the previous move.
 */
package app.frames;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import kotlin.UninitializedPropertyAccessException;

public final class FrameTouchListener implements View.OnTouchListener {
    public static final int DRAG = 1;
    public static final int ZOOM = 2;
    public static Matrix currentMatrix = new Matrix();
    /**
     * Snapshot taken when a gesture starts; each move resets currentMatrix to it, so the move
     * applies the total change since touch-down.
     */
    public static Matrix savedMatrix = new Matrix();
    public final PhotoMatrixUpdater navigateToNextScreen;
    public final PointF startPoint;
    public final PointF midPoint;
    /**
     * 0 means no gesture; only ACTION_DOWN or a wide enough POINTER_DOWN sets DRAG or ZOOM.
     */
    public int mode;
    public float[] lastEvent;
    public float oldDist;
    public float oldRotation;

    public FrameTouchListener(Context context, PhotoMatrixUpdater navigateToNextScreen) {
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
                        // At 10 px or less the mode stays as it was, so a running drag goes on,
                        // yet lastEvent and the rotation baseline below are still replaced.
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
                        // Any finger lifting ends the gesture, so after the second finger leaves,
                        // the remaining finger moves nothing until a fresh ACTION_DOWN.
                        mode = 0;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (mode == DRAG) {
                            currentMatrix.set(savedMatrix);
                            // Offset from the touch-down point, e.g. start (100, 200) and current
                            // (130, 180) shift the saved transform by (30, -20).
                            currentMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                        } else if (mode == ZOOM) {
                            final float spacing = getSpacing(event);
                            // Fingers 10 px or closer hold the transform as it is, so the rotation
                            // since pointer-down is never added on top of itself.
                            if (spacing > 10f) {
                                currentMatrix.set(savedMatrix);
                                // Ratio to the spacing at pointer-down: 100 px then 150 px gives
                                // 1.5, pivoting on the midpoint fixed at pointer-down.
                                final float scale = (spacing / oldDist);
                                currentMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                                // throws when no pointer-down has been recorded yet
                                getLastEvent();

                                // Angle change since pointer-down; going from 170 to -170 degrees
                                // gives -340, which turns the image the same as +20.
                                final float r = getRotation(event) - oldRotation;
                                // Pivot is the view centre in whole pixels, because the measured
                                // sizes are divided as ints (301 gives 150).
                                currentMatrix.postRotate(r, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2);
                            }

                        }

                        break;
                }
                // Apply matrix transformations
                view.setImageMatrix(currentMatrix);
                // The shared static matrix object itself is passed, not a copy.
                navigateToNextScreen.applyMatrix(currentMatrix);


            }
            catch (Exception e){
            }


        // Exceptions from any step above, such as a view that is not an ImageView, are swallowed
        // and skip the update; true is still returned so the view keeps receiving the gesture's
        // later events.
        return true;
    }



    /**
     * Maps the masked action code to a name and reads each pointer's id and coordinates without
     * keeping them; a code above 9 runs past the array and the local catch absorbs it.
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
     * Angle in degrees, from -180 to 180, of the line from the second pointer to the first; dx 10
     * and dy 10 give 45. Needs two pointers.
     */
    public static float getRotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Straight-line distance between the first two pointers; dx 30 and dy 40 give 50.
     */
    public static float getSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * lastEvent is null only until the first pointer-down or finger-up, since each of those
     * replaces the array.
     */
    public float[] getLastEvent() {
        if (lastEvent != null)
            return lastEvent;
        else
            throw new UninitializedPropertyAccessException("lateinit property lastEvent has not been initialized");
    }

}
