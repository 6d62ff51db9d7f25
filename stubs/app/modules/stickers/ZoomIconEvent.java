// Stand-in for the maker's sticker library: the icon event that scales and rotates the sticker (is ScaleIconEvent).
package app.modules.stickers;

public class ZoomIconEvent extends com.ixritro.stickerview.ScaleIconEvent {
}
