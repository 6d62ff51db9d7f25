// Stand-in for the maker's sticker library: the icon event that scales and rotates the sticker.
package com.ixritro.stickerview;

import events.IconEvent;

public class ScaleIconEvent extends IconEvent {

    public ScaleIconEvent() {
        super(ZOOM);
    }
}
