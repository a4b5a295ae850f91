/*
 * Collects layout resource ids as public static int fields, one for each layout.
 */
package app.resource2;

// Fields are named after the hexadecimal resource id they hold.
public abstract class LayoutIds {

    /**
     * Following the naming rule, layout7f0b0029 holds 2131427369, which is 0x7f0b0029. The fields
     * are not in id order: the ids form the runs 0x7f0b000f to 0x7f0b002f, 0x7f0b0427 to
     * 0x7f0b0430 and 0x7f0b0433 to 0x7f0b0435, so look up an entry by its id rather than by its
     * position.
     */
    public static int layout7f0b0029 = 2131427369;
    public static int layout7f0b002a = 2131427370;
    public static int layout7f0b002b = 2131427371;
    public static int layout7f0b002c = 2131427372;
    public static int layout7f0b002d = 2131427373;
    public static int layout7f0b002e = 2131427374;
    public static int layout7f0b002f = 2131427375;
    /**
     * None of these fields is final, so none is a compile-time constant. They cannot appear as
     * switch case labels, and their values are read at run time.
     */
    public static int layout7f0b0427 = 2131428391;
    public static int layout7f0b0428 = 2131428392;
    public static int layout7f0b0429 = 2131428393;
    public static int layout7f0b042a = 2131428394;
    public static int layout7f0b042b = 2131428395;
    public static int layout7f0b042c = 2131428396;
    public static int layout7f0b042d = 2131428397;
    public static int layout7f0b042e = 2131428398;
    public static int layout7f0b042f = 2131428399;
    public static int layout7f0b0430 = 2131428400;
    public static int layout7f0b0433 = 2131428403;
    public static int layout7f0b0434 = 2131428404;
    public static int layout7f0b0435 = 2131428405;
    /**
     * This run, 0x7f0b000f through 0x7f0b0028, continues straight into the one listed first, which
     * starts at 0x7f0b0029.
     */
    public static int layout7f0b000f = 2131427343;
    public static int layout7f0b0010 = 2131427344;
    public static int layout7f0b0011 = 2131427345;
    public static int layout7f0b0012 = 2131427346;
    public static int layout7f0b0013 = 2131427347;
    public static int layout7f0b0014 = 2131427348;
    public static int layout7f0b0015 = 2131427349;
    public static int layout7f0b0016 = 2131427350;
    public static int layout7f0b0017 = 2131427351;
    public static int layout7f0b0018 = 2131427352;
    public static int layout7f0b0019 = 2131427353;
    public static int layout7f0b001a = 2131427354;
    public static int layout7f0b001b = 2131427355;
    public static int layout7f0b001c = 2131427356;
    public static int layout7f0b001d = 2131427357;
    public static int layout7f0b001e = 2131427358;
    public static int layout7f0b001f = 2131427359;
    public static int layout7f0b0020 = 2131427360;
    public static int layout7f0b0021 = 2131427361;
    public static int layout7f0b0022 = 2131427362;
    public static int layout7f0b0023 = 2131427363;
    public static int layout7f0b0024 = 2131427364;
    public static int layout7f0b0025 = 2131427365;
    public static int layout7f0b0026 = 2131427366;
    public static int layout7f0b0027 = 2131427367;
    public static int layout7f0b0028 = 2131427368;
}
