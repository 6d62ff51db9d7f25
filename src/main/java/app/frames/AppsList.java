/*
 * Holds one catalog app's name, link and icon URL, all final and set only by the constructor.
 */
package app.frames;

/** One entry of the more-apps catalog. */
public final class AppsList {
    public final String appName;
    public final String appUrl;
    public final String iconUrl;

    public AppsList(String appName, String appUrl, String iconUrl) {
        this.appName = appName;
        this.appUrl = appUrl;
        this.iconUrl = iconUrl;
    }
}
