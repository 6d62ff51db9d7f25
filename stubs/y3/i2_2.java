// Stand-in for the Google Mobile Ads SDK start-up (MobileAds.initialize) that WelcomeLoadTask has inlined; no registry here serves the SDK.
// The settings manager: c() is the instance; a and e are its locks, b the listeners waiting for
// the start, c "starting", d "started", f the SDK client, g the request configuration.
package y3;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class i2_2 {
    private static final i2_2 INSTANCE = new i2_2();
    public final Object a = new Object();
    public final List<InitializationListener> b = new ArrayList<>();
    public boolean c;
    public boolean d;
    public final Object e = new Object();
    public Client f;
    public final r3.p_2 g = new r3.p_2();

    public static i2_2 c() { return INSTANCE; }

    /** Makes the SDK client. */
    public void a(Context context) {
        if (f == null) {
            f = new Client();
        }
    }

    /** Tells the waiting listeners that the start is done. */
    public void b() {
        List<InitializationListener> listeners;
        synchronized (a) {
            listeners = new ArrayList<>(b);
            b.clear();
        }
        for (InitializationListener listener : listeners) {
            listener.onInitializationComplete();
        }
    }

    /** Starts the SDK: with no ad network here, there is nothing to start but the state. */
    public void e(Context context) {
        synchronized (a) {
            c = false;
            d = true;
        }
        b();
    }

    public interface InitializationListener {
        void onInitializationComplete();
    }

    /** The SDK client's calls that the start makes; the stand-in keeps what it is given. */
    public static final class Client {
        public Object listener;
        public Object adapterCreator;
        public Object configuration;

        public void R3(h2_2 listener) throws RemoteException { this.listener = listener; }

        public void Y2(Object adapterCreator) throws RemoteException { this.adapterCreator = adapterCreator; }

        public void F2(t2_2 configuration) throws RemoteException { this.configuration = configuration; }
    }
}
