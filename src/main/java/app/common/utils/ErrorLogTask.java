package app.common.utils;

/** The app's ErrorLogTask under the name this package's screens import. */
public final class ErrorLogTask extends com.ixritro.gardentransparentphotoframes.ErrorLogTask {
}
