/*
 * Copies each view id from R.id into a constant of the same name, so screens in this package can
 * find their views through ResourceIds. Every field is a static final int that holds exactly the
 * R.id value of that name, so an id from either source finds the same view.
 */
package app.common.utils;

import com.ixritro.gardentransparentphotoframes.R;

/** The view ids of the other-version screens, by name. */
public class ResourceIds {
    public static final int adView = R.id.adView;
    public static final int addtextbtn = R.id.addtextbtn;
    public static final int bgframe = R.id.bgframe;
    public static final int border = R.id.border;
    public static final int bordersLayout = R.id.bordersLayout;
    public static final int bordersRecyclerview = R.id.bordersRecyclerview;
    public static final int bordersbtn = R.id.bordersbtn;
    public static final int brushbtn = R.id.brushbtn;
    public static final int buttonslayout = R.id.buttonslayout;
    public static final int cleanbtn = R.id.cleanbtn;
    public static final int display = R.id.display;
    public static final int drawstyleLayout = R.id.drawstyleLayout;
    /**
     * The constant keeps the layout id's spelling, so it must be renamed together with the R.id
     * field it copies.
     */
    public static final int drwingView = R.id.drwingView;
    public static final int erasebtn = R.id.erasebtn;
    public static final int feedbackedit = R.id.feedbackedit;
    public static final int layoutforsaving = R.id.layoutforsaving;
    public static final int nameedit = R.id.nameedit;
    public static final int savebtn = R.id.savebtn;
    public static final int stickersLayout = R.id.stickersLayout;
    public static final int stickersRecyclerview = R.id.stickersRecyclerview;
    public static final int stickersbtn = R.id.stickersbtn;
    public static final int stickerview = R.id.stickerview;
    public static final int stylesRecyclerview = R.id.stylesRecyclerview;
    public static final int submit = R.id.submit;
}
