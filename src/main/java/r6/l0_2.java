package r6;

import java.util.HashSet;
import java.util.Set;

// Static facade forwarding to the set helpers of this package.
public final class l0_2 extends o0_2 {
    public static Set b() {
        return n0_2.b();
    }

    /**
     * Varargs: a call with no arguments passes an empty array. c returns HashSet, d and f only
     * Set.
     */
    public static HashSet c(Object... elements) {
        return n0_2.c(elements);
    }

    public static Set d(Object... elements) {
        return n0_2.d(elements);
    }

    public static Set f(Object... elements) {
        return n0_2.f(elements);
    }
}
