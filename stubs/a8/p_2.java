// Name of kotlin-stdlib's Function2 as a suspend block implements it: c is invoke.
package a8;

import kotlin.jvm.functions.Function2;

public interface p_2 extends Function2<Object, Object, Object> {
    Object c(Object receiver, Object completion);
}
