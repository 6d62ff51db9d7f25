// Name of kotlinx-coroutines' Dispatchers.Main.
package dispatchers;

import kotlinx.coroutines.MainCoroutineDispatcher;

public final class DispatcherProvider {
    public static final MainCoroutineDispatcher main = k8.n_2.a;
}
