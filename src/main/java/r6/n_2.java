/*
 * Each method forwards its arguments to one helper in this package and returns that result
 * unchanged. Most calls go to x_2. b goes to o_2, and c, e, f, g, h, i and j go to p_2. k, l and m
 * go to q_2, t_2 and u_2. Each helper is chosen only by the method it mirrors.
 */
package r6;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

// Static facade forwarding to the collection helpers of this package.
public final class n_2 extends x_2 {
    /**
     * A has the same nine trailing parameters as the array versions in g_2, but takes an Iterable
     * and declares no IOException.
     */
    public static String A(Iterable iterable, CharSequence first, CharSequence second, CharSequence third,
            int count, CharSequence fourth, a7.l_2 function, int flags, Object extra) {
        return x_2.A(iterable, first, second, third, count, fourth, function, flags, extra);
    }

    public static Object C(List list) {
        return x_2.C(list);
    }

    public static Comparable D(Iterable iterable) {
        return x_2.D(iterable);
    }

    /**
     * E takes two Iterables, while F below takes a Collection first; both return a List.
     */
    public static List E(Iterable iterable, Iterable other) {
        return x_2.E(iterable, other);
    }

    public static List F(Collection collection, Iterable other) {
        return x_2.F(collection, other);
    }

    public static List G(Collection collection, Object element) {
        return x_2.G(collection, element);
    }

    /**
     * H checks a Collection with an e7.c_2 argument and returns one Object.
     */
    public static Object H(Collection collection, e7.c_2 check) {
        return x_2.H(collection, check);
    }

    public static Object I(Iterable iterable) {
        return x_2.I(iterable);
    }

    public static List K(List list, g7.f_2 function) {
        return x_2.K(list, function);
    }

    public static List L(Iterable iterable, Comparator comparator) {
        return x_2.L(iterable, comparator);
    }

    public static List M(Iterable iterable, int count) {
        return x_2.M(iterable, count);
    }

    /**
     * N and P turn a Collection into a primitive array, byte[] and int[] respectively.
     */
    public static byte[] N(Collection collection) {
        return x_2.N(collection);
    }

    public static int[] P(Collection collection) {
        return x_2.P(collection);
    }

    public static List Q(Iterable iterable) {
        return x_2.Q(iterable);
    }

    public static List S(Collection collection) {
        return x_2.S(collection);
    }

    public static Set T(Iterable iterable) {
        return x_2.T(iterable);
    }

    public static Set U(Iterable iterable) {
        return x_2.U(iterable);
    }

    /**
     * V takes two ints and a boolean along with the Iterable and returns a List.
     */
    public static List V(Iterable iterable, int count, int increment, boolean flag) {
        return x_2.V(iterable, count, increment, flag);
    }

    public static List W(Iterable iterable, Iterable other) {
        return x_2.W(iterable, other);
    }

    public static List b(Object element) {
        return o_2.b(element);
    }

    /**
     * c alone is declared to return an ArrayList; g and h return List for the same varargs input.
     */
    public static ArrayList c(Object... elements) {
        return p_2.c(elements);
    }

    public static List e() {
        return p_2.e();
    }

    public static int f(List list) {
        return p_2.f(list);
    }

    public static List g(Object... elements) {
        return p_2.g(elements);
    }

    public static List h(Object... elements) {
        return p_2.h(elements);
    }

    public static List i(List list) {
        return p_2.i(list);
    }

    /**
     * j takes no arguments and returns nothing; it only calls p_2.j.
     */
    public static void j() {
        p_2.j();
    }

    public static int k(Iterable iterable, int count) {
        return q_2.k(iterable, count);
    }

    /**
     * l returns nothing and passes a List and a Comparator to t_2.
     */
    public static void l(List list, Comparator comparator) {
        t_2.l(list, comparator);
    }

    /**
     * m goes to u_2 and returns a boolean for a Collection and an Iterable.
     */
    public static boolean m(Collection collection, Iterable other) {
        return u_2.m(collection, other);
    }

    public static boolean n(Iterable iterable, Object element) {
        return x_2.n(iterable, element);
    }

    public static List o(Iterable iterable, int count) {
        return x_2.o(iterable, count);
    }

    public static List r(Iterable iterable) {
        return x_2.r(iterable);
    }

    /**
     * u and v both take a List and return one Object, as C does above.
     */
    public static Object u(List list) {
        return x_2.u(list);
    }

    public static Object v(List list) {
        return x_2.v(list);
    }

    /**
     * y takes the same parameters as A, plus an Appendable after the Iterable, and returns an
     * Appendable instead of a String.
     */
    public static Appendable y(Iterable iterable, Appendable appendable, CharSequence first, CharSequence second,
            CharSequence third, int count, CharSequence fourth, a7.l_2 function, int flags, Object extra) {
        return x_2.y(iterable, appendable, first, second, third, count, fourth, function, flags, extra);
    }
}
