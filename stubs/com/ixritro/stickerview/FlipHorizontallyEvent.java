// Stand-in for the maker's sticker library: the icon event that mirrors the sticker.
package com.ixritro.stickerview;

import events.IconEvent;

public class FlipHorizontallyEvent extends IconEvent {

    public FlipHorizontallyEvent() {
        super(FLIP);
    }
}
