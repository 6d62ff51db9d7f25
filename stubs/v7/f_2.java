// Name of kotlin-stdlib's SuspendLambda for a block that never suspends: e makes a copy for a
// completion, g runs the body, c runs a fresh copy. invoke runs it to the end at once.
package v7;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public abstract class f_2 implements a8.p_2, t7.e_2<Object> {
    public final t7.e_2 completion;

    protected f_2(t7.e_2 completion) { this.completion = completion; }

    public abstract t7.e_2 e(t7.e_2 completion);

    public abstract Object g(Object result);

    @Override
    public final Object invoke(Object receiver, Object completion) { return c(receiver, null); }

    @Override
    public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }

    @Override
    public void resumeWith(Object result) { g(result); }
}
