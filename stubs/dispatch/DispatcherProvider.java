// Names of kotlinx-coroutines' Dispatchers.Main.
package dispatch;

import kotlinx.coroutines.MainCoroutineDispatcher;

public final class DispatcherProvider {
    public static final MainCoroutineDispatcher DEFAULT = k8.n_2.a;
    public static final MainCoroutineDispatcher dispatcher = k8.n_2.a;
    public static final MainCoroutineDispatcher mainDispatcher = k8.n_2.a;
}
