// Name of kotlinx-coroutines' Deferred, the pending result of an async block; the other
// pending-result names extend it.
package i8;

import kotlinx.coroutines.Deferred;

public class w_2 {
    public final Deferred<?> deferred;

    public w_2(Deferred<?> deferred) { this.deferred = deferred; }
}
