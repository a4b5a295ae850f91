/*
 * b_2 extends d_2 and offers four static methods; each passes its arguments unchanged to the
 * same-named static method on c_2 or d_2 and returns that result.
 */
package u6;

import a7.l_2;
import a7.p_2;

public final class b_2 extends d_2 {
    public static t6.d_2 a(l_2 bridgeAction, t6.d_2 result) {
        return c_2.a(bridgeAction, result);
    }

    public static t6.d_2 b(p_2 bridgeActionWithArg, Object obj, t6.d_2 result) {
        return c_2.b(bridgeActionWithArg, obj, result);
    }

    public static t6.d_2 c(t6.d_2 result) {
        return c_2.c(result);
    }

    public static Object d() {
        return d_2.d();
    }
}
