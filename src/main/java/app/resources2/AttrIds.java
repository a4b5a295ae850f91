/*
 * Holds attribute and animation resource ids as static int fields. The five attr values are fixed
 * literals, the animation ids come from the generated R class, and none of the fields are final.
 */
package app.resources2;

import com.teldevik.syratro.R;

public abstract class AttrIds {
    public static int attr1 = 2130772014;
    public static int attr2 = 2130772015;
    public static int attr3 = 2130772016;
    public static int attr4 = 2130772017;
    public static int attr5 = 2130772018;
    public static int slideIn = R.anim.slide_in;
    public static int mainPanelIn = R.anim.fleet_main_panel_in;
    public static int previewPanelIn = R.anim.fleet_preview_panel_in;
    public static int previewPanelOut = R.anim.fleet_preview_panel_out;
}
