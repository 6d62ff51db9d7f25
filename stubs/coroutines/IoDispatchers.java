// A name of kotlinx-coroutines' GlobalScope (i8.i0_2).
package coroutines;

public final class IoDispatchers extends i8.i0_2 {
    public static final IoDispatchers INSTANCE = new IoDispatchers();
    public static final IoDispatchers instance = INSTANCE;
}
