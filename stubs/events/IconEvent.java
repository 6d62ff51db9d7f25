// Stand-in for the maker's sticker library: what touching a sticker icon does.
package events;

/**
 * action is DELETE, FLIP or ZOOM; with no argument the event flips. StickerView carries it out.
 */
public class IconEvent {

    public static final int DELETE = 0;
    public static final int FLIP = 1;
    public static final int ZOOM = 2;

    public final int action;

    public IconEvent() {
        this(FLIP);
    }

    public IconEvent(int action) {
        this.action = action;
    }
}
