// A name of kotlinx-coroutines' GlobalScope (i8.i0_2).
package tasks;

public final class CoroutineContextHolder extends i8.i0_2 {
    public static final CoroutineContextHolder INSTANCE = new CoroutineContextHolder();
}
