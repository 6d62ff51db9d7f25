// Name of kotlin-stdlib's Unit (a) as the code's suspend blocks return it.
package r7;

public final class f_2 {
    public static final f_2 a = new f_2();

    private f_2() {
    }
}
