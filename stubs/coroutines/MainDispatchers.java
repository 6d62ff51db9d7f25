// Name of kotlinx-coroutines' Dispatchers.Main.
package coroutines;

import kotlinx.coroutines.MainCoroutineDispatcher;

public final class MainDispatchers {
    public static final MainCoroutineDispatcher MAIN = k8.n_2.a;
}
