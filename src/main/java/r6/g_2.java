/*
 * Every method passes its arguments unchanged to k_2, or to j_2 for b and f, and returns that
 * result. The class adds no logic of its own.
 */
package r6;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;

// Static facade forwarding to the array helpers of this package.
public final class g_2 extends k_2 {
    /**
     * A to F share one parameter list and differ only in the element type of the array (double,
     * float, int, long, Object, short). Each declares IOException, so callers must handle it.
     */
    public static String A(double[] array, CharSequence first, CharSequence second, CharSequence third, int count,
            CharSequence fourth, a7.l_2 function, int flags, Object extra) throws IOException {
        return k_2.A(array, first, second, third, count, fourth, function, flags, extra);
    }

    public static String B(float[] array, CharSequence first, CharSequence second, CharSequence third, int count,
            CharSequence fourth, a7.l_2 function, int flags, Object extra) throws IOException {
        return k_2.B(array, first, second, third, count, fourth, function, flags, extra);
    }

    public static String C(int[] array, CharSequence first, CharSequence second, CharSequence third, int count,
            CharSequence fourth, a7.l_2 function, int flags, Object extra) throws IOException {
        return k_2.C(array, first, second, third, count, fourth, function, flags, extra);
    }

    public static String D(long[] array, CharSequence first, CharSequence second, CharSequence third, int count,
            CharSequence fourth, a7.l_2 function, int flags, Object extra) throws IOException {
        return k_2.D(array, first, second, third, count, fourth, function, flags, extra);
    }

    public static String E(Object[] array, CharSequence first, CharSequence second, CharSequence third, int count,
            CharSequence fourth, a7.l_2 function, int flags, Object extra) throws IOException {
        return k_2.E(array, first, second, third, count, fourth, function, flags, extra);
    }

    public static String F(short[] array, CharSequence first, CharSequence second, CharSequence third, int count,
            CharSequence fourth, a7.l_2 function, int flags, Object extra) throws IOException {
        return k_2.F(array, first, second, third, count, fourth, function, flags, extra);
    }

    /**
     * G is the only method here that returns a single char, and it takes a char array.
     */
    public static char G(char[] array) {
        return k_2.G(array);
    }

    public static Object H(Object[] array) {
        return k_2.H(array);
    }

    /**
     * K returns a HashSet built from an Object array, not a List.
     */
    public static HashSet K(Object[] array) {
        return k_2.K(array);
    }

    /**
     * L to R mirror A to F but return a List and take no further parameters; L takes a byte array
     * instead of double.
     */
    public static List L(byte[] array) {
        return k_2.L(array);
    }

    public static List M(double[] array) {
        return k_2.M(array);
    }

    public static List N(float[] array) {
        return k_2.N(array);
    }

    public static List O(int[] array) {
        return k_2.O(array);
    }

    public static List P(long[] array) {
        return k_2.P(array);
    }

    public static List Q(Object[] array) {
        return k_2.Q(array);
    }

    public static List R(short[] array) {
        return k_2.R(array);
    }

    /**
     * b and f go to j_2 rather than k_2; f returns nothing.
     */
    public static List b(Object[] array) {
        return j_2.b(array);
    }

    public static void f(Object[] array) {
        j_2.f(array);
    }

    /**
     * h returns a boolean for an array and one element.
     */
    public static boolean h(Object[] array, Object element) {
        return k_2.h(array, element);
    }

    /**
     * i takes an int count along with the array, unlike j below.
     */
    public static List i(Object[] array, int count) {
        return k_2.i(array, count);
    }

    public static List j(Object[] array) {
        return k_2.j(array);
    }

    /**
     * l maps an int array to a single int.
     */
    public static int l(int[] array) {
        return k_2.l(array);
    }
}
