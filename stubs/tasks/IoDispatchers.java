// A name of kotlinx-coroutines' Deferred (i8.w_2).
package tasks;

import kotlinx.coroutines.Deferred;

public final class IoDispatchers extends i8.w_2 {
    public IoDispatchers(Deferred<?> deferred) { super(deferred); }
}
