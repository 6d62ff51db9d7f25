// A name of kotlinx-coroutines' Deferred (i8.w_2).
package coroutines;

import kotlinx.coroutines.Deferred;

public final class CoroutineContextHolder extends i8.w_2 {
    public CoroutineContextHolder(Deferred<?> deferred) { super(deferred); }
}
