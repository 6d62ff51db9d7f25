// Name of the SeekBar setting that needs API 26 (the minimum progress, 0).
package compat;

import android.widget.SeekBar;

public final class SeekBarHelper {
    public static void configureApi26(SeekBar seekBar) { seekBar.setMin(0); }
}
