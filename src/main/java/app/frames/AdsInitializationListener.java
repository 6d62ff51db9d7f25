package app.frames;

import y3.i2_2;

/** The app's Mobile Ads start-up listener: the app waits for nothing from the start. */
public final class AdsInitializationListener implements i2_2.InitializationListener {
    @Override
    public void onInitializationComplete() {
    }
}
