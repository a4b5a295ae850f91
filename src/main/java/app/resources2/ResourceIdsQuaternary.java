package app.resources2;

import com.teldevik.syratro.R;

/**
 * Resource identifier, named after its hexadecimal value.
 */
public abstract class ResourceIdsQuaternary {

    /**
     * Base 0x7f120000 (2131886080) plus 2 gives 2131886082. The field is non-final, so it cannot
     * be a switch case label.
     */
    public static int res_7f120002 = 2131886082;
    public static int mapStyle = R.raw.google_map_style;
    public static int a = R.raw.google_map_style;
}
