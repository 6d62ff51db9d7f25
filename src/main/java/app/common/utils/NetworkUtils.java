package app.common.utils;

/** The app's NetworkUtils under the name this package's screens import. */
public final class NetworkUtils extends com.ixritro.gardentransparentphotoframes.NetworkUtils {
}
