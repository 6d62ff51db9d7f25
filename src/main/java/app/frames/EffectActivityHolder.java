/*
 * Keeps the EffectActivity given at construction in a single final public field.
 */
package app.frames;

import com.ixritro.gardentransparentphotoframes.EffectActivity;

public final class EffectActivityHolder {

    public final EffectActivity activity;

    public EffectActivityHolder(EffectActivity effectActivity) {
        this.activity = effectActivity;
    }
}
