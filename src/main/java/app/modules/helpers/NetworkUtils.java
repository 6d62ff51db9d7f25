package app.modules.helpers;

/** The app's NetworkUtils under the name this package's screens import. */
public final class NetworkUtils extends com.ixritro.gardentransparentphotoframes.NetworkUtils {
    public static final NetworkUtils instance = new NetworkUtils();
}
