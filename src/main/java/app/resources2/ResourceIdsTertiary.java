package app.resources2;

import com.teldevik.syratro.R;

/**
 * Resource identifier, named after its hexadecimal value.
 */
public abstract class ResourceIdsTertiary {

    /**
     * Base 0x7f100000 (2131755008) plus 2 gives 2131755010. The field is non-final, so it cannot
     * be a switch case label.
     */
    public static int res_7f100002 = 2131755010;
    public static int notification_icon = R.mipmap.notification_icon;
}
