// A name of kotlinx-coroutines' Deferred (i8.w_2).
package coroutines;

import kotlinx.coroutines.Deferred;

public final class PendingResult extends i8.w_2 {
    public PendingResult(Deferred<?> deferred) { super(deferred); }
}
