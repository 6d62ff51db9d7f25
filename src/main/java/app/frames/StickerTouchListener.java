/*
 * Maps touches on an ImageView to a transform matrix, sets it on that view and forwards the same
 * matrix to a PhotoFrameMatrixHelper. One finger drags. A second finger more than 10 px away
 * begins a pinch that scales around the fingers' midpoint and rotates around the view centre.
 * Lifting any finger ends the gesture. The matrices are static, so every instance of this class
 * works on one shared transform that survives between gestures, and each move is rebuilt from
 * savedMatrix instead of added to the previous one.
 */
package app.frames;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import kotlin.UninitializedPropertyAccessException;

public final class StickerTouchListener implements View.OnTouchListener {
    public static final int DRAG = 1;
    public static final int ZOOM = 2;
    public static Matrix currentMatrix = new Matrix();
    /**
     * Taken when a gesture begins; every move restarts from it, so the applied change is always
     * the total since that moment.
     */
    public static Matrix savedMatrix = new Matrix();
    public final PhotoFrameMatrixHelper navigateToNextScreen;
    public final PointF startPoint;
    public final PointF midPoint;
    /**
     * 0 is no gesture; ACTION_DOWN sets DRAG and a pointer-down wider than 10 px sets ZOOM.
     */
    public int mode;
    public float[] lastEvent;
    public float oldDist;
    public float oldRotation;

    public StickerTouchListener(Context context, PhotoFrameMatrixHelper navigateToNextScreen) {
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
                        // At 10 px or less the mode is left alone, so an ongoing drag keeps
                        // running, though lastEvent and oldRotation below are still reset.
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
                        // Any finger going up ends the gesture, so a lone remaining finger moves
                        // nothing until the next ACTION_DOWN.
                        mode = 0;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (mode == DRAG) {
                            currentMatrix.set(savedMatrix);
                            // Moving from (100, 200) to (130, 180) shifts the saved transform by
                            // (30, -20).
                            currentMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                        } else if (mode == ZOOM) {
                            final float spacing = getSpacing(event);
                            // Fingers 10 px or closer hold the transform as it is, so the rotation
                            // since pointer-down is never added on top of itself.
                            if (spacing > 10f) {
                                currentMatrix.set(savedMatrix);
                                // Current spacing over the spacing at pointer-down; 100 px to 150
                                // px gives 1.5, pivoting on the stored midpoint.
                                final float scale = (spacing / oldDist);
                                currentMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                                // throws when no pointer-down has been recorded yet
                                getLastEvent();

                                // Angle change since pointer-down; 170 to -170 degrees yields
                                // -340, equal in effect to +20.
                                final float r = getRotation(event) - oldRotation;
                                // Pivot is the view centre in whole pixels, as the int sizes are
                                // halved with int division (301 gives 150).
                                currentMatrix.postRotate(r, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2);
                            }

                        }

                        break;
                }
                // Apply matrix transformations
                view.setImageMatrix(currentMatrix);
                // The helper gets the same static matrix object that the view now uses.
                navigateToNextScreen.applyMatrix(currentMatrix);


            }
            catch (Exception e){
            }


        // Errors above, such as a view that is not an ImageView, are swallowed and skip the
        // update; true keeps later events of the gesture flowing here.
        return true;
    }



    /**
     * Names the masked action code and reads each pointer's id and coordinates without storing
     * them; a code above 9 overruns the array and is caught here.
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
     * Angle in degrees, -180 to 180, of the line from pointer 1 to pointer 0; dx 10 and dy 10 give
     * 45. Requires two pointers.
     */
    public static float getRotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Distance between pointers 0 and 1; dx 30 and dy 40 give 50.
     */
    public static float getSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Stays null only until the first pointer-down or finger-up, which both assign a new array.
     */
    public float[] getLastEvent() {
        if (lastEvent != null)
            return lastEvent;
        else
            throw new UninitializedPropertyAccessException("lateinit property lastEvent has not been initialized");
    }

}
