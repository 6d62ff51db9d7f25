// Name of kotlin-stdlib's Continuation.
package t7;

public interface e_2<T> extends kotlin.coroutines.Continuation<T> {
}
