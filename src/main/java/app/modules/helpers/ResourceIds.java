package app.modules.helpers;

/** The app's ResourceIds under the name this package's screens import. */
public final class ResourceIds extends app.common.utils.ResourceIds {
}
