package app.frames;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The more-apps catalog that WelcomeLoadTask fills and AppsActivity shows. Its URL is the setting
 * catalog.url (a system property).
 */
public final class MoreApps {
    public static final MoreApps INSTANCE = new MoreApps();
    public static final String catalogUrl = System.getProperty("catalog.url", "https://catalog.example/data/apps.json");
    public static List apps = new ArrayList();

    /** Empties the list before a new load. */
    public static void prepare(Context context) {
        apps = new ArrayList();
    }
}
