/*
 * Lets the other-version screens reach ImageEffects' static state through this class, and adds a
 * few instance helpers on top.
 */
package com.ixritro.gardentransparentphotoframes;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.frames.ImageEffects;

/**
 * The other-version screens' shared state and helpers: the screen width and preferences are
 * ImageEffects' own; photoBitmap carries the hand-cut photo between screens.
 */
public class NetworkUtils extends ImageEffects {
    /**
     * Static, so a photo set by one screen stays until another screen replaces it.
     */
    public static Bitmap photoBitmap;

    /**
     * prefs is ImageEffects' static field, so the preferences set here are the ones every reader
     * of ImageEffects.prefs sees.
     */
    public static void initPreferences(SharedPreferences preferences) {
        prefs = preferences;
    }

    public void copyStream(InputStream in, FileOutputStream out) throws IOException {
        ImageEffects.copyStream(in, out);
    }

    /**
     * Returns true only when the active network reports the internet capability; null capabilities
     * give false.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
