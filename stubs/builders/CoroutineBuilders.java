// Names of kotlinx-coroutines' builders: async (under several names, by the scope name the caller
// holds), launch and CoroutineScope(context). They hand on to s7.c_2.
package builders;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;

import s7.c_2;

public final class CoroutineBuilders {
    public static tasks.IoDispatchers async(tasks.CoroutineContextHolder scope, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block) {
        return new tasks.IoDispatchers(c_2.deferred(scope, block));
    }

    public static coroutines.PendingResult async(coroutines.IoDispatchers scope, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block) {
        return new coroutines.PendingResult(c_2.deferred(scope, block));
    }

    public static coroutines.CoroutineContextHolder createContext(coroutines.IoDispatchers scope, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block) {
        return new coroutines.CoroutineContextHolder(c_2.deferred(scope, block));
    }

    public static coroutines.CoroutineContextHolder buildContext(coroutines.IoDispatchers scope, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block) {
        return createContext(scope, block);
    }

    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block, int mask) {
        return c_2.m(scope, context, block, mask);
    }

    public static CoroutineScope scopeOf(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }
}
