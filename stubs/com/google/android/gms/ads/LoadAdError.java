// Stand-in for the Google Mobile Ads SDK, which no registry here serves: ads never fill.
// Why an ad did not load.
package com.google.android.gms.ads;

public class LoadAdError {
    private final String message;

    public LoadAdError(String message) { this.message = message; }

    public String getMessage() { return message; }
}
