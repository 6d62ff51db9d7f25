/*
 * Runs the welcome screen's startup work as a coroutine body. It first sets up the manager from
 * i2_2.c(), but only in the call that finds neither c nor d set, using manager.a for the claim and
 * manager.e for the setup. That setup may finish on the calling thread or be handed to an
 * executor. It then downloads a JSON app catalog into MoreApps.apps, and catalog failures go to
 * ErrorReporter rather than being thrown.
 */
package app.frames;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.jh;
import com.google.android.gms.internal.ads.li;
import com.google.android.gms.internal.ads.xn;
import com.ixritro.gardentransparentphotoframes.WelcomeActivity;

import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.ExceptionsKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.errors.ErrorReporter;
import y3.g2_2;
import y3.h2_2;
import y3.i2_2;
import y3.t2_2;

public final class WelcomeLoadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Context for setup and for error reports; it must be non-null when this call claims the
     * setup.
     */
    public final WelcomeActivity activity;

    public WelcomeLoadTask(WelcomeActivity welcomeActivity, Continuation completion) {
        super(2, completion);
        this.activity = welcomeActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each coroutine start gets a new instance bound to the same activity; the incoming value
        // is not used.
        return new WelcomeLoadTask(this.activity, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        WelcomeActivity welcomeActivity = this.activity;
        AdsInitializationListener listener = new AdsInitializationListener();
        i2_2 manager = i2_2.c();
        // Only the first caller initializes; the work itself runs outside the first lock.
        boolean initialize = false;
        // There are three outcomes under manager.a. With c already set, the listener just joins b.
        // With d set, b() is called and the listener is not queued. Otherwise this call sets c,
        // queues the listener and claims the setup.
        synchronized (manager.a) {
            if (manager.c) {
                manager.b.add(listener);
            } else if (manager.d) {
                manager.b();
            } else {
                manager.c = true;
                manager.b.add(listener);
                initialize = true;
            }
        }
        if (initialize) {
            if (welcomeActivity == null) {
                throw new IllegalArgumentException("Context cannot be null.");
            }
            synchronized (manager.e) {
                try {
                    manager.a(welcomeActivity);
                    manager.f.R3(new h2_2(manager));
                    manager.f.Y2(new xn());
                    r3.p_2 configuration = manager.g;
                    // The configuration is pushed only when a or b differs from -1; a failure to
                    // push it is logged and setup continues.
                    if (configuration.a != -1 || configuration.b != -1) {
                        try {
                            manager.f.F2(new t2_2(configuration));
                        } catch (RemoteException e) {
                            m8.b_2.j0("Unable to set request configuration parcel.", e);
                        }
                    }
                } catch (RemoteException e) {
                    // A RemoteException anywhere in the block above is logged, and the steps below
                    // still run.
                    m8.b_2.p0("MobileAdsSettingManager initialization failed", e);
                }
                jh.a(welcomeActivity);
                // There are three paths. Executor c4.b_2.a with mode 0 runs when li.a and jh.ha
                // are both true. Otherwise the calling thread is used when li.b is false.
                // Otherwise executor c4.b_2.b with mode 1 runs if jh.ha is true, else the calling
                // thread.
                if (((Boolean) li.a.i()).booleanValue() && ((Boolean) y3.q_2.d.c.a(jh.ha)).booleanValue()) {
                    m8.b_2.d0("Initializing on bg thread");
                    c4.b_2.a.execute(new g2_2(manager, welcomeActivity, 0));
                } else {
                    if (!((Boolean) li.b.i()).booleanValue()) {
                        m8.b_2.d0("Initializing on calling thread");
                        manager.e(welcomeActivity);
                    } else if (((Boolean) y3.q_2.d.c.a(jh.ha)).booleanValue()) {
                        c4.b_2.b.execute(new g2_2(manager, welcomeActivity, 1));
                    } else {
                        m8.b_2.d0("Initializing on calling thread");
                        manager.e(welcomeActivity);
                    }
                }
            }
        }
        MoreApps.prepare(this.activity);
        WelcomeActivity reportActivity = this.activity;
        Intrinsics.checkNotNullParameter(reportActivity, "activity");
        try {
            // The list is replaced before the download, so a failed fetch leaves it empty and a
            // failure mid-parse keeps only the entries added before it.
            MoreApps.apps = new ArrayList();
            // Blocks until the whole response is read; on the main thread Android rejects network
            // access and the error ends up in the catch below.
            byte[] bytes = TextStreamsKt.readBytes(new URL(MoreApps.catalogUrl));
            Charset charset = StandardCharsets.UTF_8;
            Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
            String str = new String(bytes, charset);
            if (!TextUtils.isEmpty(str)) {
                // Expects a top-level object whose Apps array holds objects with AppName, AppUrl
                // and IconUrl strings; a missing key throws and ends the loop.
                JSONArray jSONArray = new JSONObject(str).getJSONArray("Apps");
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    List list = MoreApps.apps;
                    String appName = jSONObject.getString("AppName");
                    Intrinsics.checkNotNullExpressionValue(appName, "jSONObject.getString(\"AppName\")");
                    String appUrl = jSONObject.getString("AppUrl");
                    Intrinsics.checkNotNullExpressionValue(appUrl, "jSONObject.getString(\"AppUrl\")");
                    String iconUrl = jSONObject.getString("IconUrl");
                    Intrinsics.checkNotNullExpressionValue(iconUrl, "jSONObject.getString(\"IconUrl\")");
                    list.add(new AppsList(appName, appUrl, iconUrl));
                }
                // Keep the first two apps on top and shuffle the rest.
                if (MoreApps.apps.size() > 3) {
                    // Example: A, B, C, D, E become C, D, E, shuffled, then A and B are put back
                    // at 0 and 1; with exactly three entries nothing is shuffled.
                    AppsList first = (AppsList) MoreApps.apps.get(0);
                    AppsList second = (AppsList) MoreApps.apps.get(1);
                    MoreApps.apps.remove(0);
                    MoreApps.apps.remove(0);
                    Collections.shuffle(MoreApps.apps);
                    MoreApps.apps.add(0, first);
                    MoreApps.apps.add(1, second);
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(reportActivity, "LoadData-load()", ExceptionsKt.stackTraceToString(e));
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Runs the body directly on the caller's thread with Unit as input and returns Unit; the
        // body has no suspension point, so it completes within this call.
        WelcomeLoadTask task = (WelcomeLoadTask) create(scope, (Continuation) completion);
        Unit result = Unit.INSTANCE;
        task.invokeSuspend(result);
        return result;
    }
}
