/*
 * Holds shared interpolator instances used by MotionSpec and a clamped linear mapping from a
 * progress fraction to a value.
 */
package app.motion;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class MotionUtils {
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final u0.b_2 accelerateDecelerateInterpolator = new u0.b_2();
    public static final u0.a_2 accelerateInterpolator = new u0.a_2();
    public static final u0.c_2 decelerateInterpolator = new u0.c_2();

    static {
        new DecelerateInterpolator();
    }

    // Maps fraction from [startFraction, endFraction] onto [startValue, endValue], clamped at both ends.
    public static float lerp(float startValue, float endValue, float startFraction, float endFraction, float fraction) {
        // Example: values 0 to 100 over fractions 0.2 to 0.6 give 50 at 0.4, 0 at 0.1 and 100 at
        // 0.7; equal fractions never reach the division.
        if (fraction <= startFraction) {
            return startValue;
        }
        if (fraction >= endFraction) {
            return endValue;
        }
        return (((fraction - startFraction) / (endFraction - startFraction)) * (endValue - startValue)) + startValue;
    }
}
