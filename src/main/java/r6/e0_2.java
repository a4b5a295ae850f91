/*
 * Each method passes its arguments straight to g0_2 or h0_2 and returns that result unchanged. a
 * and b go to g0_2, and the others go to h0_2.
 */
package r6;

import java.util.HashMap;
import java.util.Map;

// Static facade forwarding to the map helpers of this package.
public final class e0_2 extends j0_2 {
    public static int a(int value) {
        return g0_2.a(value);
    }

    public static Map b(q6.k_2 entry) {
        return g0_2.b(entry);
    }

    public static Map d() {
        return h0_2.d();
    }

    /**
     * e alone is declared to return a HashMap; the other varargs methods return Map.
     */
    public static HashMap e(q6.k_2... entries) {
        return h0_2.e(entries);
    }

    public static Map f(q6.k_2... entries) {
        return h0_2.f(entries);
    }

    public static Map g(q6.k_2... entries) {
        return h0_2.g(entries);
    }

    public static Map k(Iterable iterable) {
        return h0_2.k(iterable);
    }

    public static Map m(Map map) {
        return h0_2.m(map);
    }

    public static Map o(Map map) {
        return h0_2.o(map);
    }
}
