// Stand-in for the maker's sticker library: the icon event that removes the sticker.
package com.ixritro.stickerview;

import events.IconEvent;

public class DeleteIconEvent extends IconEvent {

    public DeleteIconEvent() {
        super(DELETE);
    }
}
