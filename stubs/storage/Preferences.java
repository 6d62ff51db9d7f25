// Name under which WelcomeActivity reads the app's SharedPreferences (ImageEffects.prefs).
package storage;

import android.content.SharedPreferences;

import app.frames.ImageEffects;

public final class Preferences {
    public static SharedPreferences instance() { return ImageEffects.prefs; }
}
