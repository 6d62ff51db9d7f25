/*
 * Exposes two static int arrays of fixed values for other code to read.
 */
package app.frames;

public abstract class ResourceIds {
   public static final int[] iconIds = new int[]{2130903097, 2130903774, 2130903950};
   public static final int[] colorIds = new int[]{2130903160, 2130903161, 2130903184, 2130904015, 2130904018};
}
