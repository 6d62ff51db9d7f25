// Stand-in for the Google Mobile Ads SDK start-up (MobileAds.initialize) that WelcomeLoadTask has inlined; no registry here serves the SDK.
// The SDK's executors.
package c4;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class b_2 {
    public static final Executor a = Executors.newSingleThreadExecutor();
    public static final Executor b = Executors.newSingleThreadExecutor();
}
