// Stand-in for the maker's sticker library: the icon event that mirrors the sticker (is FlipHorizontallyEvent).
package app.modules.stickers;

public class FlipIconEvent extends com.ixritro.stickerview.FlipHorizontallyEvent {
}
