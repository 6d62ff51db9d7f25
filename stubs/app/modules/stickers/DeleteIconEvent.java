// Stand-in for the maker's sticker library: the icon event that removes the sticker (is DeleteIconEvent).
package app.modules.stickers;

public class DeleteIconEvent extends com.ixritro.stickerview.DeleteIconEvent {
}
