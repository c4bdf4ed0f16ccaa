/*
 * Hands out one shared solid brush per numbered color, building each on its first request and
 * reusing it afterwards. Each getter getBrushN checks its own static field cachedBrushN. While
 * that field is null, the getter takes getColorValue() from BrushColor.brushColorN(), wraps it in
 * a new SolidBrush, stores it and returns it. The 141 fields are the only state, and each is owned
 * by the getter with the same number, so brushes can be requested in any order. Nothing in the
 * class resets a field, so after one successful call every later call for that number returns the
 * same object.
 */
package com.aspose.omr.bitmap;

/**
 * Description: Lazily creates and caches a solid brush for each standard brush color.
 * getBrushN returns the brush built from BrushColor.brushColorN.
*/
public final class ResourceCache
{
    /**
     * These are package-private static slots, one per brush number, and all are null until their
     * getter runs. They lack the private modifier, so other code in com.aspose.omr.bitmap can read
     * or overwrite them directly. A slot set back to null is rebuilt on the next getter call.
     */
    static SolidBrush cachedBrush1;
    static SolidBrush cachedBrush2;
    static SolidBrush cachedBrush3;
    static SolidBrush cachedBrush4;
    static SolidBrush cachedBrush5;
    static SolidBrush cachedBrush6;
    static SolidBrush cachedBrush7;
    static SolidBrush cachedBrush8;
    static SolidBrush cachedBrush9;
    static SolidBrush cachedBrush10;
    static SolidBrush cachedBrush11;
    static SolidBrush cachedBrush12;
    static SolidBrush cachedBrush13;
    static SolidBrush cachedBrush14;
    static SolidBrush cachedBrush15;
    static SolidBrush cachedBrush16;
    static SolidBrush cachedBrush17;
    static SolidBrush cachedBrush18;
    static SolidBrush cachedBrush19;
    static SolidBrush cachedBrush20;
    static SolidBrush cachedBrush21;
    static SolidBrush cachedBrush22;
    static SolidBrush cachedBrush23;
    static SolidBrush cachedBrush24;
    static SolidBrush cachedBrush25;
    static SolidBrush cachedBrush26;
    static SolidBrush cachedBrush27;
    static SolidBrush cachedBrush28;
    static SolidBrush cachedBrush29;
    static SolidBrush cachedBrush30;
    static SolidBrush cachedBrush31;
    static SolidBrush cachedBrush32;
    static SolidBrush cachedBrush33;
    static SolidBrush cachedBrush34;
    static SolidBrush cachedBrush35;
    static SolidBrush cachedBrush36;
    static SolidBrush cachedBrush37;
    static SolidBrush cachedBrush38;
    static SolidBrush cachedBrush39;
    static SolidBrush cachedBrush40;
    static SolidBrush cachedBrush41;
    static SolidBrush cachedBrush42;
    static SolidBrush cachedBrush43;
    static SolidBrush cachedBrush44;
    static SolidBrush cachedBrush45;
    static SolidBrush cachedBrush46;
    static SolidBrush cachedBrush47;
    static SolidBrush cachedBrush48;
    static SolidBrush cachedBrush49;
    static SolidBrush cachedBrush50;
    static SolidBrush cachedBrush51;
    static SolidBrush cachedBrush52;
    static SolidBrush cachedBrush53;
    static SolidBrush cachedBrush54;
    static SolidBrush cachedBrush55;
    static SolidBrush cachedBrush56;
    static SolidBrush cachedBrush57;
    static SolidBrush cachedBrush58;
    static SolidBrush cachedBrush59;
    static SolidBrush cachedBrush60;
    static SolidBrush cachedBrush61;
    static SolidBrush cachedBrush62;
    static SolidBrush cachedBrush63;
    static SolidBrush cachedBrush64;
    static SolidBrush cachedBrush65;
    static SolidBrush cachedBrush66;
    static SolidBrush cachedBrush67;
    static SolidBrush cachedBrush68;
    static SolidBrush cachedBrush69;
    static SolidBrush cachedBrush70;
    static SolidBrush cachedBrush71;
    static SolidBrush cachedBrush72;
    static SolidBrush cachedBrush73;
    static SolidBrush cachedBrush74;
    static SolidBrush cachedBrush75;
    static SolidBrush cachedBrush76;
    static SolidBrush cachedBrush77;
    static SolidBrush cachedBrush78;
    static SolidBrush cachedBrush79;
    static SolidBrush cachedBrush80;
    static SolidBrush cachedBrush81;
    static SolidBrush cachedBrush82;
    static SolidBrush cachedBrush83;
    static SolidBrush cachedBrush84;
    static SolidBrush cachedBrush85;
    static SolidBrush cachedBrush86;
    static SolidBrush cachedBrush87;
    static SolidBrush cachedBrush88;
    static SolidBrush cachedBrush89;
    static SolidBrush cachedBrush90;
    static SolidBrush cachedBrush91;
    static SolidBrush cachedBrush92;
    static SolidBrush cachedBrush93;
    static SolidBrush cachedBrush94;
    static SolidBrush cachedBrush95;
    static SolidBrush cachedBrush96;
    static SolidBrush cachedBrush97;
    static SolidBrush cachedBrush98;
    static SolidBrush cachedBrush99;
    static SolidBrush cachedBrush100;
    static SolidBrush cachedBrush101;
    static SolidBrush cachedBrush102;
    static SolidBrush cachedBrush103;
    static SolidBrush cachedBrush104;
    static SolidBrush cachedBrush105;
    static SolidBrush cachedBrush106;
    static SolidBrush cachedBrush107;
    static SolidBrush cachedBrush108;
    static SolidBrush cachedBrush109;
    static SolidBrush cachedBrush110;
    static SolidBrush cachedBrush111;
    static SolidBrush cachedBrush112;
    static SolidBrush cachedBrush113;
    static SolidBrush cachedBrush114;
    static SolidBrush cachedBrush115;
    static SolidBrush cachedBrush116;
    static SolidBrush cachedBrush117;
    static SolidBrush cachedBrush118;
    static SolidBrush cachedBrush119;
    static SolidBrush cachedBrush120;
    static SolidBrush cachedBrush121;
    static SolidBrush cachedBrush122;
    static SolidBrush cachedBrush123;
    static SolidBrush cachedBrush124;
    static SolidBrush cachedBrush125;
    static SolidBrush cachedBrush126;
    static SolidBrush cachedBrush127;
    static SolidBrush cachedBrush128;
    static SolidBrush cachedBrush129;
    static SolidBrush cachedBrush130;
    static SolidBrush cachedBrush131;
    static SolidBrush cachedBrush132;
    static SolidBrush cachedBrush133;
    static SolidBrush cachedBrush134;
    static SolidBrush cachedBrush135;
    static SolidBrush cachedBrush136;
    static SolidBrush cachedBrush137;
    static SolidBrush cachedBrush138;
    static SolidBrush cachedBrush139;
    static SolidBrush cachedBrush140;
    /**
     * This is the last slot in the range. A brush 142 would need a field here, a getBrush142
     * getter and a BrushColor.brushColor142 factory, all with the same number.
     */
    static SolidBrush cachedBrush141;

    /**
     * The constructor is private and empty, so the class cannot be instantiated from outside;
     * together with final, this leaves the static getters as the only way to use it.
     */
    private ResourceCache()
    {
    }

    /**
     * Returns the brush for color 1. For example, the first call finds cachedBrush1 null, builds a
     * SolidBrush from BrushColor.brushColor1().getColorValue(), stores it and returns it. A second
     * call skips the build and returns that same reference, so getBrush1() == getBrush1() holds
     * once the first call has succeeded.
     */
    public static Brush getBrush1()
    {
        // The null test is what makes the cache work: without it a new SolidBrush would be built
        // on every call, and callers comparing references would see different objects.
        if (cachedBrush1 == null)
        {
            // Only the value from getColorValue() reaches the constructor; the BrushColor object
            // is not kept. If brushColor1() or the constructor throws, the assignment never
            // happens, the field stays null and the next call tries again. A null result from
            // brushColor1() would throw NullPointerException at getColorValue().
            cachedBrush1 = new SolidBrush(BrushColor.brushColor1().getColorValue());
        }
        // The declared type is Brush although the field holds a SolidBrush, so callers that need
        // SolidBrush members must cast. The object is shared, so a change made through one
        // caller's reference is seen by every later caller.
        return cachedBrush1;
    }

    /**
     * Uses cachedBrush2 and brushColor2(); keep both numbers equal when editing.
     */
    public static Brush getBrush2()
    {
        if (cachedBrush2 == null)
        {
            cachedBrush2 = new SolidBrush(BrushColor.brushColor2().getColorValue());
        }
        return cachedBrush2;
    }

    /**
     * Builds once, then returns the stored object on every later call.
     */
    public static Brush getBrush3()
    {
        if (cachedBrush3 == null)
        {
            cachedBrush3 = new SolidBrush(BrushColor.brushColor3().getColorValue());
        }
        return cachedBrush3;
    }

    /**
     * brushColor4() is called only while cachedBrush4 is still null.
     */
    public static Brush getBrush4()
    {
        if (cachedBrush4 == null)
        {
            cachedBrush4 = new SolidBrush(BrushColor.brushColor4().getColorValue());
        }
        return cachedBrush4;
    }

    /**
     * A failed build leaves cachedBrush5 null, so the next call retries.
     */
    public static Brush getBrush5()
    {
        if (cachedBrush5 == null)
        {
            cachedBrush5 = new SolidBrush(BrushColor.brushColor5().getColorValue());
        }
        return cachedBrush5;
    }

    /**
     * Before the first call, cachedBrush6 is null and no brush exists.
     */
    public static Brush getBrush6()
    {
        if (cachedBrush6 == null)
        {
            cachedBrush6 = new SolidBrush(BrushColor.brushColor6().getColorValue());
        }
        return cachedBrush6;
    }

    /**
     * Returns the shared SolidBrush typed as Brush; cast to reach SolidBrush members.
     */
    public static Brush getBrush7()
    {
        if (cachedBrush7 == null)
        {
            cachedBrush7 = new SolidBrush(BrushColor.brushColor7().getColorValue());
        }
        return cachedBrush7;
    }

    /**
     * Independent of the other getters, so call order does not matter.
     */
    public static Brush getBrush8()
    {
        if (cachedBrush8 == null)
        {
            cachedBrush8 = new SolidBrush(BrushColor.brushColor8().getColorValue());
        }
        return cachedBrush8;
    }

    /**
     * If package code nulls cachedBrush9, the next call rebuilds it.
     */
    public static Brush getBrush9()
    {
        if (cachedBrush9 == null)
        {
            cachedBrush9 = new SolidBrush(BrushColor.brushColor9().getColorValue());
        }
        return cachedBrush9;
    }

    /**
     * After the first build, repeated calls return == references.
     */
    public static Brush getBrush10()
    {
        if (cachedBrush10 == null)
        {
            cachedBrush10 = new SolidBrush(BrushColor.brushColor10().getColorValue());
        }
        return cachedBrush10;
    }

    /**
     * Example: two calls build one brush from brushColor11() and return it twice.
     */
    public static Brush getBrush11()
    {
        if (cachedBrush11 == null)
        {
            cachedBrush11 = new SolidBrush(BrushColor.brushColor11().getColorValue());
        }
        return cachedBrush11;
    }

    /**
     * Uses cachedBrush12 and brushColor12(); keep both numbers equal when editing.
     */
    public static Brush getBrush12()
    {
        if (cachedBrush12 == null)
        {
            cachedBrush12 = new SolidBrush(BrushColor.brushColor12().getColorValue());
        }
        return cachedBrush12;
    }

    /**
     * Builds once, then returns the stored object on every later call.
     */
    public static Brush getBrush13()
    {
        if (cachedBrush13 == null)
        {
            cachedBrush13 = new SolidBrush(BrushColor.brushColor13().getColorValue());
        }
        return cachedBrush13;
    }

    /**
     * brushColor14() is called only while cachedBrush14 is still null.
     */
    public static Brush getBrush14()
    {
        if (cachedBrush14 == null)
        {
            cachedBrush14 = new SolidBrush(BrushColor.brushColor14().getColorValue());
        }
        return cachedBrush14;
    }

    /**
     * A failed build leaves cachedBrush15 null, so the next call retries.
     */
    public static Brush getBrush15()
    {
        if (cachedBrush15 == null)
        {
            cachedBrush15 = new SolidBrush(BrushColor.brushColor15().getColorValue());
        }
        return cachedBrush15;
    }

    /**
     * Before the first call, cachedBrush16 is null and no brush exists.
     */
    public static Brush getBrush16()
    {
        if (cachedBrush16 == null)
        {
            cachedBrush16 = new SolidBrush(BrushColor.brushColor16().getColorValue());
        }
        return cachedBrush16;
    }

    /**
     * Returns the shared SolidBrush typed as Brush; cast to reach SolidBrush members.
     */
    public static Brush getBrush17()
    {
        if (cachedBrush17 == null)
        {
            cachedBrush17 = new SolidBrush(BrushColor.brushColor17().getColorValue());
        }
        return cachedBrush17;
    }

    /**
     * Independent of the other getters, so call order does not matter.
     */
    public static Brush getBrush18()
    {
        if (cachedBrush18 == null)
        {
            cachedBrush18 = new SolidBrush(BrushColor.brushColor18().getColorValue());
        }
        return cachedBrush18;
    }

    /**
     * If package code nulls cachedBrush19, the next call rebuilds it.
     */
    public static Brush getBrush19()
    {
        if (cachedBrush19 == null)
        {
            cachedBrush19 = new SolidBrush(BrushColor.brushColor19().getColorValue());
        }
        return cachedBrush19;
    }

    /**
     * After the first build, repeated calls return == references.
     */
    public static Brush getBrush20()
    {
        if (cachedBrush20 == null)
        {
            cachedBrush20 = new SolidBrush(BrushColor.brushColor20().getColorValue());
        }
        return cachedBrush20;
    }

    /**
     * Example: two calls build one brush from brushColor21() and return it twice.
     */
    public static Brush getBrush21()
    {
        if (cachedBrush21 == null)
        {
            cachedBrush21 = new SolidBrush(BrushColor.brushColor21().getColorValue());
        }
        return cachedBrush21;
    }

    /**
     * Uses cachedBrush22 and brushColor22(); keep both numbers equal when editing.
     */
    public static Brush getBrush22()
    {
        if (cachedBrush22 == null)
        {
            cachedBrush22 = new SolidBrush(BrushColor.brushColor22().getColorValue());
        }
        return cachedBrush22;
    }

    /**
     * Builds once, then returns the stored object on every later call.
     */
    public static Brush getBrush23()
    {
        if (cachedBrush23 == null)
        {
            cachedBrush23 = new SolidBrush(BrushColor.brushColor23().getColorValue());
        }
        return cachedBrush23;
    }

    /**
     * brushColor24() is called only while cachedBrush24 is still null.
     */
    public static Brush getBrush24()
    {
        if (cachedBrush24 == null)
        {
            cachedBrush24 = new SolidBrush(BrushColor.brushColor24().getColorValue());
        }
        return cachedBrush24;
    }

    /**
     * A failed build leaves cachedBrush25 null, so the next call retries.
     */
    public static Brush getBrush25()
    {
        if (cachedBrush25 == null)
        {
            cachedBrush25 = new SolidBrush(BrushColor.brushColor25().getColorValue());
        }
        return cachedBrush25;
    }

    /**
     * Before the first call, cachedBrush26 is null and no brush exists.
     */
    public static Brush getBrush26()
    {
        if (cachedBrush26 == null)
        {
            cachedBrush26 = new SolidBrush(BrushColor.brushColor26().getColorValue());
        }
        return cachedBrush26;
    }

    /**
     * Returns the shared SolidBrush typed as Brush; cast to reach SolidBrush members.
     */
    public static Brush getBrush27()
    {
        if (cachedBrush27 == null)
        {
            cachedBrush27 = new SolidBrush(BrushColor.brushColor27().getColorValue());
        }
        return cachedBrush27;
    }

    /**
     * Independent of the other getters, so call order does not matter.
     */
    public static Brush getBrush28()
    {
        if (cachedBrush28 == null)
        {
            cachedBrush28 = new SolidBrush(BrushColor.brushColor28().getColorValue());
        }
        return cachedBrush28;
    }

    /**
     * If package code nulls cachedBrush29, the next call rebuilds it.
     */
    public static Brush getBrush29()
    {
        if (cachedBrush29 == null)
        {
            cachedBrush29 = new SolidBrush(BrushColor.brushColor29().getColorValue());
        }
        return cachedBrush29;
    }

    /**
     * After the first build, repeated calls return == references.
     */
    public static Brush getBrush30()
    {
        if (cachedBrush30 == null)
        {
            cachedBrush30 = new SolidBrush(BrushColor.brushColor30().getColorValue());
        }
        return cachedBrush30;
    }

    /**
     * Example: two calls build one brush from brushColor31() and return it twice.
     */
    public static Brush getBrush31()
    {
        if (cachedBrush31 == null)
        {
            cachedBrush31 = new SolidBrush(BrushColor.brushColor31().getColorValue());
        }
        return cachedBrush31;
    }

    /**
     * Uses cachedBrush32 and brushColor32(); keep both numbers equal when editing.
     */
    public static Brush getBrush32()
    {
        if (cachedBrush32 == null)
        {
            cachedBrush32 = new SolidBrush(BrushColor.brushColor32().getColorValue());
        }
        return cachedBrush32;
    }

    /**
     * Builds once, then returns the stored object on every later call.
     */
    public static Brush getBrush33()
    {
        if (cachedBrush33 == null)
        {
            cachedBrush33 = new SolidBrush(BrushColor.brushColor33().getColorValue());
        }
        return cachedBrush33;
    }

    /**
     * brushColor34() is called only while cachedBrush34 is still null.
     */
    public static Brush getBrush34()
    {
        if (cachedBrush34 == null)
        {
            cachedBrush34 = new SolidBrush(BrushColor.brushColor34().getColorValue());
        }
        return cachedBrush34;
    }

    /**
     * A failed build leaves cachedBrush35 null, so the next call retries.
     */
    public static Brush getBrush35()
    {
        if (cachedBrush35 == null)
        {
            cachedBrush35 = new SolidBrush(BrushColor.brushColor35().getColorValue());
        }
        return cachedBrush35;
    }

    /**
     * Before the first call, cachedBrush36 is null and no brush exists.
     */
    public static Brush getBrush36()
    {
        if (cachedBrush36 == null)
        {
            cachedBrush36 = new SolidBrush(BrushColor.brushColor36().getColorValue());
        }
        return cachedBrush36;
    }

    /**
     * Returns the shared SolidBrush typed as Brush; cast to reach SolidBrush members.
     */
    public static Brush getBrush37()
    {
        if (cachedBrush37 == null)
        {
            cachedBrush37 = new SolidBrush(BrushColor.brushColor37().getColorValue());
        }
        return cachedBrush37;
    }

    /**
     * Independent of the other getters, so call order does not matter.
     */
    public static Brush getBrush38()
    {
        if (cachedBrush38 == null)
        {
            cachedBrush38 = new SolidBrush(BrushColor.brushColor38().getColorValue());
        }
        return cachedBrush38;
    }

    /**
     * If package code nulls cachedBrush39, the next call rebuilds it.
     */
    public static Brush getBrush39()
    {
        if (cachedBrush39 == null)
        {
            cachedBrush39 = new SolidBrush(BrushColor.brushColor39().getColorValue());
        }
        return cachedBrush39;
    }

    /**
     * After the first build, repeated calls return == references.
     */
    public static Brush getBrush40()
    {
        if (cachedBrush40 == null)
        {
            cachedBrush40 = new SolidBrush(BrushColor.brushColor40().getColorValue());
        }
        return cachedBrush40;
    }

    /**
     * Example: two calls build one brush from brushColor41() and return it twice.
     */
    public static Brush getBrush41()
    {
        if (cachedBrush41 == null)
        {
            cachedBrush41 = new SolidBrush(BrushColor.brushColor41().getColorValue());
        }
        return cachedBrush41;
    }

    /**
     * Uses cachedBrush42 and brushColor42(); keep both numbers equal when editing.
     */
    public static Brush getBrush42()
    {
        if (cachedBrush42 == null)
        {
            cachedBrush42 = new SolidBrush(BrushColor.brushColor42().getColorValue());
        }
        return cachedBrush42;
    }

    /**
     * Builds once, then returns the stored object on every later call.
     */
    public static Brush getBrush43()
    {
        if (cachedBrush43 == null)
        {
            cachedBrush43 = new SolidBrush(BrushColor.brushColor43().getColorValue());
        }
        return cachedBrush43;
    }

    /**
     * brushColor44() is called only while cachedBrush44 is still null.
     */
    public static Brush getBrush44()
    {
        if (cachedBrush44 == null)
        {
            cachedBrush44 = new SolidBrush(BrushColor.brushColor44().getColorValue());
        }
        return cachedBrush44;
    }

    /**
     * A failed build leaves cachedBrush45 null, so the next call retries.
     */
    public static Brush getBrush45()
    {
        if (cachedBrush45 == null)
        {
            cachedBrush45 = new SolidBrush(BrushColor.brushColor45().getColorValue());
        }
        return cachedBrush45;
    }

    /**
     * Before the first call, cachedBrush46 is null and no brush exists.
     */
    public static Brush getBrush46()
    {
        if (cachedBrush46 == null)
        {
            cachedBrush46 = new SolidBrush(BrushColor.brushColor46().getColorValue());
        }
        return cachedBrush46;
    }

    /**
     * Returns the shared SolidBrush typed as Brush; cast to reach SolidBrush members.
     */
    public static Brush getBrush47()
    {
        if (cachedBrush47 == null)
        {
            cachedBrush47 = new SolidBrush(BrushColor.brushColor47().getColorValue());
        }
        return cachedBrush47;
    }

    /**
     * Independent of the other getters, so call order does not matter.
     */
    public static Brush getBrush48()
    {
        if (cachedBrush48 == null)
        {
            cachedBrush48 = new SolidBrush(BrushColor.brushColor48().getColorValue());
        }
        return cachedBrush48;
    }

    /**
     * If package code nulls cachedBrush49, the next call rebuilds it.
     */
    public static Brush getBrush49()
    {
        if (cachedBrush49 == null)
        {
            cachedBrush49 = new SolidBrush(BrushColor.brushColor49().getColorValue());
        }
        return cachedBrush49;
    }

    /**
     * After the first build, repeated calls return == references.
     */
    public static Brush getBrush50()
    {
        if (cachedBrush50 == null)
        {
            cachedBrush50 = new SolidBrush(BrushColor.brushColor50().getColorValue());
        }
        return cachedBrush50;
    }

    /**
     * Example: two calls build one brush from brushColor51() and return it twice.
     */
    public static Brush getBrush51()
    {
        if (cachedBrush51 == null)
        {
            cachedBrush51 = new SolidBrush(BrushColor.brushColor51().getColorValue());
        }
        return cachedBrush51;
    }

    /**
     * Uses cachedBrush52 and brushColor52(); keep both numbers equal when editing.
     */
    public static Brush getBrush52()
    {
        if (cachedBrush52 == null)
        {
            cachedBrush52 = new SolidBrush(BrushColor.brushColor52().getColorValue());
        }
        return cachedBrush52;
    }

    /**
     * Builds once, then returns the stored object on every later call.
     */
    public static Brush getBrush53()
    {
        if (cachedBrush53 == null)
        {
            cachedBrush53 = new SolidBrush(BrushColor.brushColor53().getColorValue());
        }
        return cachedBrush53;
    }

    /**
     * brushColor54() is called only while cachedBrush54 is still null.
     */
    public static Brush getBrush54()
    {
        if (cachedBrush54 == null)
        {
            cachedBrush54 = new SolidBrush(BrushColor.brushColor54().getColorValue());
        }
        return cachedBrush54;
    }

    /**
     * A failed build leaves cachedBrush55 null, so the next call retries.
     */
    public static Brush getBrush55()
    {
        if (cachedBrush55 == null)
        {
            cachedBrush55 = new SolidBrush(BrushColor.brushColor55().getColorValue());
        }
        return cachedBrush55;
    }

    /**
     * Before the first call, cachedBrush56 is null and no brush exists.
     */
    public static Brush getBrush56()
    {
        if (cachedBrush56 == null)
        {
            cachedBrush56 = new SolidBrush(BrushColor.brushColor56().getColorValue());
        }
        return cachedBrush56;
    }

    /**
     * Returns the shared SolidBrush typed as Brush; cast to reach SolidBrush members.
     */
    public static Brush getBrush57()
    {
        if (cachedBrush57 == null)
        {
            cachedBrush57 = new SolidBrush(BrushColor.brushColor57().getColorValue());
        }
        return cachedBrush57;
    }

    /**
     * Independent of the other getters, so call order does not matter.
     */
    public static Brush getBrush58()
    {
        if (cachedBrush58 == null)
        {
            cachedBrush58 = new SolidBrush(BrushColor.brushColor58().getColorValue());
        }
        return cachedBrush58;
    }

    /**
     * If package code nulls cachedBrush59, the next call rebuilds it.
     */
    public static Brush getBrush59()
    {
        if (cachedBrush59 == null)
        {
            cachedBrush59 = new SolidBrush(BrushColor.brushColor59().getColorValue());
        }
        return cachedBrush59;
    }

    /**
     * After the first build, repeated calls return == references.
     */
    public static Brush getBrush60()
    {
        if (cachedBrush60 == null)
        {
            cachedBrush60 = new SolidBrush(BrushColor.brushColor60().getColorValue());
        }
        return cachedBrush60;
    }

    /**
     * Example: two calls build one brush from brushColor61() and return it twice.
     */
    public static Brush getBrush61()
    {
        if (cachedBrush61 == null)
        {
            cachedBrush61 = new SolidBrush(BrushColor.brushColor61().getColorValue());
        }
        return cachedBrush61;
    }

    /**
     * Uses cachedBrush62 and brushColor62(); keep both numbers equal when editing.
     */
    public static Brush getBrush62()
    {
        if (cachedBrush62 == null)
        {
            cachedBrush62 = new SolidBrush(BrushColor.brushColor62().getColorValue());
        }
        return cachedBrush62;
    }

    /**
     * Builds once, then returns the stored object on every later call.
     */
    public static Brush getBrush63()
    {
        if (cachedBrush63 == null)
        {
            cachedBrush63 = new SolidBrush(BrushColor.brushColor63().getColorValue());
        }
        return cachedBrush63;
    }

    /**
     * brushColor64() is called only while cachedBrush64 is still null.
     */
    public static Brush getBrush64()
    {
        if (cachedBrush64 == null)
        {
            cachedBrush64 = new SolidBrush(BrushColor.brushColor64().getColorValue());
        }
        return cachedBrush64;
    }

    /**
     * A failed build leaves cachedBrush65 null, so the next call retries.
     */
    public static Brush getBrush65()
    {
        if (cachedBrush65 == null)
        {
            cachedBrush65 = new SolidBrush(BrushColor.brushColor65().getColorValue());
        }
        return cachedBrush65;
    }

    /**
     * Before the first call, cachedBrush66 is null and no brush exists.
     */
    public static Brush getBrush66()
    {
        if (cachedBrush66 == null)
        {
            cachedBrush66 = new SolidBrush(BrushColor.brushColor66().getColorValue());
        }
        return cachedBrush66;
    }

    /**
     * Returns the shared SolidBrush typed as Brush; cast to reach SolidBrush members.
     */
    public static Brush getBrush67()
    {
        if (cachedBrush67 == null)
        {
            cachedBrush67 = new SolidBrush(BrushColor.brushColor67().getColorValue());
        }
        return cachedBrush67;
    }

    /**
     * Independent of the other getters, so call order does not matter.
     */
    public static Brush getBrush68()
    {
        if (cachedBrush68 == null)
        {
            cachedBrush68 = new SolidBrush(BrushColor.brushColor68().getColorValue());
        }
        return cachedBrush68;
    }

    /**
     * If package code nulls cachedBrush69, the next call rebuilds it.
     */
    public static Brush getBrush69()
    {
        if (cachedBrush69 == null)
        {
            cachedBrush69 = new SolidBrush(BrushColor.brushColor69().getColorValue());
        }
        return cachedBrush69;
    }

    /**
     * After the first build, repeated calls return == references.
     */
    public static Brush getBrush70()
    {
        if (cachedBrush70 == null)
        {
            cachedBrush70 = new SolidBrush(BrushColor.brushColor70().getColorValue());
        }
        return cachedBrush70;
    }

    /**
     * Example: two calls build one brush from brushColor71() and return it twice.
     */
    public static Brush getBrush71()
    {
        if (cachedBrush71 == null)
        {
            cachedBrush71 = new SolidBrush(BrushColor.brushColor71().getColorValue());
        }
        return cachedBrush71;
    }

    /**
     * Uses cachedBrush72 and brushColor72(); keep both numbers equal when editing.
     */
    public static Brush getBrush72()
    {
        if (cachedBrush72 == null)
        {
            cachedBrush72 = new SolidBrush(BrushColor.brushColor72().getColorValue());
        }
        return cachedBrush72;
    }

    /**
     * Builds once, then returns the stored object on every later call.
     */
    public static Brush getBrush73()
    {
        if (cachedBrush73 == null)
        {
            cachedBrush73 = new SolidBrush(BrushColor.brushColor73().getColorValue());
        }
        return cachedBrush73;
    }

    /**
     * brushColor74() is called only while cachedBrush74 is still null.
     */
    public static Brush getBrush74()
    {
        if (cachedBrush74 == null)
        {
            cachedBrush74 = new SolidBrush(BrushColor.brushColor74().getColorValue());
        }
        return cachedBrush74;
    }

    /**
     * A failed build leaves cachedBrush75 null, so the next call retries.
     */
    public static Brush getBrush75()
    {
        if (cachedBrush75 == null)
        {
            cachedBrush75 = new SolidBrush(BrushColor.brushColor75().getColorValue());
        }
        return cachedBrush75;
    }

    /**
     * Before the first call, cachedBrush76 is null and no brush exists.
     */
    public static Brush getBrush76()
    {
        if (cachedBrush76 == null)
        {
            cachedBrush76 = new SolidBrush(BrushColor.brushColor76().getColorValue());
        }
        return cachedBrush76;
    }

    /**
     * Returns the shared SolidBrush typed as Brush; cast to reach SolidBrush members.
     */
    public static Brush getBrush77()
    {
        if (cachedBrush77 == null)
        {
            cachedBrush77 = new SolidBrush(BrushColor.brushColor77().getColorValue());
        }
        return cachedBrush77;
    }

    /**
     * Independent of the other getters, so call order does not matter.
     */
    public static Brush getBrush78()
    {
        if (cachedBrush78 == null)
        {
            cachedBrush78 = new SolidBrush(BrushColor.brushColor78().getColorValue());
        }
        return cachedBrush78;
    }

    /**
     * If package code nulls cachedBrush79, the next call rebuilds it.
     */
    public static Brush getBrush79()
    {
        if (cachedBrush79 == null)
        {
            cachedBrush79 = new SolidBrush(BrushColor.brushColor79().getColorValue());
        }
        return cachedBrush79;
    }

    /**
     * After the first build, repeated calls return == references.
     */
    public static Brush getBrush80()
    {
        if (cachedBrush80 == null)
        {
            cachedBrush80 = new SolidBrush(BrushColor.brushColor80().getColorValue());
        }
        return cachedBrush80;
    }

    /**
     * Example: two calls build one brush from brushColor81() and return it twice.
     */
    public static Brush getBrush81()
    {
        if (cachedBrush81 == null)
        {
            cachedBrush81 = new SolidBrush(BrushColor.brushColor81().getColorValue());
        }
        return cachedBrush81;
    }

    /**
     * Uses cachedBrush82 and brushColor82(); keep both numbers equal when editing.
     */
    public static Brush getBrush82()
    {
        if (cachedBrush82 == null)
        {
            cachedBrush82 = new SolidBrush(BrushColor.brushColor82().getColorValue());
        }
        return cachedBrush82;
    }

    /**
     * Builds once, then returns the stored object on every later call.
     */
    public static Brush getBrush83()
    {
        if (cachedBrush83 == null)
        {
            cachedBrush83 = new SolidBrush(BrushColor.brushColor83().getColorValue());
        }
        return cachedBrush83;
    }

    /**
     * brushColor84() is called only while cachedBrush84 is still null.
     */
    public static Brush getBrush84()
    {
        if (cachedBrush84 == null)
        {
            cachedBrush84 = new SolidBrush(BrushColor.brushColor84().getColorValue());
        }
        return cachedBrush84;
    }

    /**
     * A failed build leaves cachedBrush85 null, so the next call retries.
     */
    public static Brush getBrush85()
    {
        if (cachedBrush85 == null)
        {
            cachedBrush85 = new SolidBrush(BrushColor.brushColor85().getColorValue());
        }
        return cachedBrush85;
    }

    /**
     * Before the first call, cachedBrush86 is null and no brush exists.
     */
    public static Brush getBrush86()
    {
        if (cachedBrush86 == null)
        {
            cachedBrush86 = new SolidBrush(BrushColor.brushColor86().getColorValue());
        }
        return cachedBrush86;
    }

    /**
     * Returns the shared SolidBrush typed as Brush; cast to reach SolidBrush members.
     */
    public static Brush getBrush87()
    {
        if (cachedBrush87 == null)
        {
            cachedBrush87 = new SolidBrush(BrushColor.brushColor87().getColorValue());
        }
        return cachedBrush87;
    }

    /**
     * Independent of the other getters, so call order does not matter.
     */
    public static Brush getBrush88()
    {
        if (cachedBrush88 == null)
        {
            cachedBrush88 = new SolidBrush(BrushColor.brushColor88().getColorValue());
        }
        return cachedBrush88;
    }

    /**
     * If package code nulls cachedBrush89, the next call rebuilds it.
     */
    public static Brush getBrush89()
    {
        if (cachedBrush89 == null)
        {
            cachedBrush89 = new SolidBrush(BrushColor.brushColor89().getColorValue());
        }
        return cachedBrush89;
    }

    /**
     * After the first build, repeated calls return == references.
     */
    public static Brush getBrush90()
    {
        if (cachedBrush90 == null)
        {
            cachedBrush90 = new SolidBrush(BrushColor.brushColor90().getColorValue());
        }
        return cachedBrush90;
    }

    /**
     * Example: two calls build one brush from brushColor91() and return it twice.
     */
    public static Brush getBrush91()
    {
        if (cachedBrush91 == null)
        {
            cachedBrush91 = new SolidBrush(BrushColor.brushColor91().getColorValue());
        }
        return cachedBrush91;
    }

    /**
     * Uses cachedBrush92 and brushColor92(); keep both numbers equal when editing.
     */
    public static Brush getBrush92()
    {
        if (cachedBrush92 == null)
        {
            cachedBrush92 = new SolidBrush(BrushColor.brushColor92().getColorValue());
        }
        return cachedBrush92;
    }

    /**
     * Builds once, then returns the stored object on every later call.
     */
    public static Brush getBrush93()
    {
        if (cachedBrush93 == null)
        {
            cachedBrush93 = new SolidBrush(BrushColor.brushColor93().getColorValue());
        }
        return cachedBrush93;
    }

    /**
     * brushColor94() is called only while cachedBrush94 is still null.
     */
    public static Brush getBrush94()
    {
        if (cachedBrush94 == null)
        {
            cachedBrush94 = new SolidBrush(BrushColor.brushColor94().getColorValue());
        }
        return cachedBrush94;
    }

    /**
     * A failed build leaves cachedBrush95 null, so the next call retries.
     */
    public static Brush getBrush95()
    {
        if (cachedBrush95 == null)
        {
            cachedBrush95 = new SolidBrush(BrushColor.brushColor95().getColorValue());
        }
        return cachedBrush95;
    }

    /**
     * Before the first call, cachedBrush96 is null and no brush exists.
     */
    public static Brush getBrush96()
    {
        if (cachedBrush96 == null)
        {
            cachedBrush96 = new SolidBrush(BrushColor.brushColor96().getColorValue());
        }
        return cachedBrush96;
    }

    /**
     * Returns the shared SolidBrush typed as Brush; cast to reach SolidBrush members.
     */
    public static Brush getBrush97()
    {
        if (cachedBrush97 == null)
        {
            cachedBrush97 = new SolidBrush(BrushColor.brushColor97().getColorValue());
        }
        return cachedBrush97;
    }

    /**
     * Independent of the other getters, so call order does not matter.
     */
    public static Brush getBrush98()
    {
        if (cachedBrush98 == null)
        {
            cachedBrush98 = new SolidBrush(BrushColor.brushColor98().getColorValue());
        }
        return cachedBrush98;
    }

    /**
     * If package code nulls cachedBrush99, the next call rebuilds it.
     */
    public static Brush getBrush99()
    {
        if (cachedBrush99 == null)
        {
            cachedBrush99 = new SolidBrush(BrushColor.brushColor99().getColorValue());
        }
        return cachedBrush99;
    }

    /**
     * After the first build, repeated calls return == references.
     */
    public static Brush getBrush100()
    {
        if (cachedBrush100 == null)
        {
            cachedBrush100 = new SolidBrush(BrushColor.brushColor100().getColorValue());
        }
        return cachedBrush100;
    }

    /**
     * Example: two calls build one brush from brushColor101() and return it twice.
     */
    public static Brush getBrush101()
    {
        if (cachedBrush101 == null)
        {
            cachedBrush101 = new SolidBrush(BrushColor.brushColor101().getColorValue());
        }
        return cachedBrush101;
    }

    /**
     * Uses cachedBrush102 and brushColor102(); keep both numbers equal when editing.
     */
    public static Brush getBrush102()
    {
        if (cachedBrush102 == null)
        {
            cachedBrush102 = new SolidBrush(BrushColor.brushColor102().getColorValue());
        }
        return cachedBrush102;
    }

    /**
     * Builds once, then returns the stored object on every later call.
     */
    public static Brush getBrush103()
    {
        if (cachedBrush103 == null)
        {
            cachedBrush103 = new SolidBrush(BrushColor.brushColor103().getColorValue());
        }
        return cachedBrush103;
    }

    /**
     * brushColor104() is called only while cachedBrush104 is still null.
     */
    public static Brush getBrush104()
    {
        if (cachedBrush104 == null)
        {
            cachedBrush104 = new SolidBrush(BrushColor.brushColor104().getColorValue());
        }
        return cachedBrush104;
    }

    /**
     * A failed build leaves cachedBrush105 null, so the next call retries.
     */
    public static Brush getBrush105()
    {
        if (cachedBrush105 == null)
        {
            cachedBrush105 = new SolidBrush(BrushColor.brushColor105().getColorValue());
        }
        return cachedBrush105;
    }

    /**
     * Before the first call, cachedBrush106 is null and no brush exists.
     */
    public static Brush getBrush106()
    {
        if (cachedBrush106 == null)
        {
            cachedBrush106 = new SolidBrush(BrushColor.brushColor106().getColorValue());
        }
        return cachedBrush106;
    }

    /**
     * Returns the shared SolidBrush typed as Brush; cast to reach SolidBrush members.
     */
    public static Brush getBrush107()
    {
        if (cachedBrush107 == null)
        {
            cachedBrush107 = new SolidBrush(BrushColor.brushColor107().getColorValue());
        }
        return cachedBrush107;
    }

    /**
     * Independent of the other getters, so call order does not matter.
     */
    public static Brush getBrush108()
    {
        if (cachedBrush108 == null)
        {
            cachedBrush108 = new SolidBrush(BrushColor.brushColor108().getColorValue());
        }
        return cachedBrush108;
    }

    /**
     * If package code nulls cachedBrush109, the next call rebuilds it.
     */
    public static Brush getBrush109()
    {
        if (cachedBrush109 == null)
        {
            cachedBrush109 = new SolidBrush(BrushColor.brushColor109().getColorValue());
        }
        return cachedBrush109;
    }

    /**
     * After the first build, repeated calls return == references.
     */
    public static Brush getBrush110()
    {
        if (cachedBrush110 == null)
        {
            cachedBrush110 = new SolidBrush(BrushColor.brushColor110().getColorValue());
        }
        return cachedBrush110;
    }

    /**
     * Example: two calls build one brush from brushColor111() and return it twice.
     */
    public static Brush getBrush111()
    {
        if (cachedBrush111 == null)
        {
            cachedBrush111 = new SolidBrush(BrushColor.brushColor111().getColorValue());
        }
        return cachedBrush111;
    }

    /**
     * Uses cachedBrush112 and brushColor112(); keep both numbers equal when editing.
     */
    public static Brush getBrush112()
    {
        if (cachedBrush112 == null)
        {
            cachedBrush112 = new SolidBrush(BrushColor.brushColor112().getColorValue());
        }
        return cachedBrush112;
    }

    /**
     * Builds once, then returns the stored object on every later call.
     */
    public static Brush getBrush113()
    {
        if (cachedBrush113 == null)
        {
            cachedBrush113 = new SolidBrush(BrushColor.brushColor113().getColorValue());
        }
        return cachedBrush113;
    }

    /**
     * brushColor114() is called only while cachedBrush114 is still null.
     */
    public static Brush getBrush114()
    {
        if (cachedBrush114 == null)
        {
            cachedBrush114 = new SolidBrush(BrushColor.brushColor114().getColorValue());
        }
        return cachedBrush114;
    }

    /**
     * A failed build leaves cachedBrush115 null, so the next call retries.
     */
    public static Brush getBrush115()
    {
        if (cachedBrush115 == null)
        {
            cachedBrush115 = new SolidBrush(BrushColor.brushColor115().getColorValue());
        }
        return cachedBrush115;
    }

    /**
     * Before the first call, cachedBrush116 is null and no brush exists.
     */
    public static Brush getBrush116()
    {
        if (cachedBrush116 == null)
        {
            cachedBrush116 = new SolidBrush(BrushColor.brushColor116().getColorValue());
        }
        return cachedBrush116;
    }

    /**
     * Returns the shared SolidBrush typed as Brush; cast to reach SolidBrush members.
     */
    public static Brush getBrush117()
    {
        if (cachedBrush117 == null)
        {
            cachedBrush117 = new SolidBrush(BrushColor.brushColor117().getColorValue());
        }
        return cachedBrush117;
    }

    /**
     * Independent of the other getters, so call order does not matter.
     */
    public static Brush getBrush118()
    {
        if (cachedBrush118 == null)
        {
            cachedBrush118 = new SolidBrush(BrushColor.brushColor118().getColorValue());
        }
        return cachedBrush118;
    }

    /**
     * If package code nulls cachedBrush119, the next call rebuilds it.
     */
    public static Brush getBrush119()
    {
        if (cachedBrush119 == null)
        {
            cachedBrush119 = new SolidBrush(BrushColor.brushColor119().getColorValue());
        }
        return cachedBrush119;
    }

    /**
     * After the first build, repeated calls return == references.
     */
    public static Brush getBrush120()
    {
        if (cachedBrush120 == null)
        {
            cachedBrush120 = new SolidBrush(BrushColor.brushColor120().getColorValue());
        }
        return cachedBrush120;
    }

    /**
     * Example: two calls build one brush from brushColor121() and return it twice.
     */
    public static Brush getBrush121()
    {
        if (cachedBrush121 == null)
        {
            cachedBrush121 = new SolidBrush(BrushColor.brushColor121().getColorValue());
        }
        return cachedBrush121;
    }

    /**
     * Uses cachedBrush122 and brushColor122(); keep both numbers equal when editing.
     */
    public static Brush getBrush122()
    {
        if (cachedBrush122 == null)
        {
            cachedBrush122 = new SolidBrush(BrushColor.brushColor122().getColorValue());
        }
        return cachedBrush122;
    }

    /**
     * Builds once, then returns the stored object on every later call.
     */
    public static Brush getBrush123()
    {
        if (cachedBrush123 == null)
        {
            cachedBrush123 = new SolidBrush(BrushColor.brushColor123().getColorValue());
        }
        return cachedBrush123;
    }

    /**
     * brushColor124() is called only while cachedBrush124 is still null.
     */
    public static Brush getBrush124()
    {
        if (cachedBrush124 == null)
        {
            cachedBrush124 = new SolidBrush(BrushColor.brushColor124().getColorValue());
        }
        return cachedBrush124;
    }

    /**
     * A failed build leaves cachedBrush125 null, so the next call retries.
     */
    public static Brush getBrush125()
    {
        if (cachedBrush125 == null)
        {
            cachedBrush125 = new SolidBrush(BrushColor.brushColor125().getColorValue());
        }
        return cachedBrush125;
    }

    /**
     * Before the first call, cachedBrush126 is null and no brush exists.
     */
    public static Brush getBrush126()
    {
        if (cachedBrush126 == null)
        {
            cachedBrush126 = new SolidBrush(BrushColor.brushColor126().getColorValue());
        }
        return cachedBrush126;
    }

    /**
     * Returns the shared SolidBrush typed as Brush; cast to reach SolidBrush members.
     */
    public static Brush getBrush127()
    {
        if (cachedBrush127 == null)
        {
            cachedBrush127 = new SolidBrush(BrushColor.brushColor127().getColorValue());
        }
        return cachedBrush127;
    }

    /**
     * Independent of the other getters, so call order does not matter.
     */
    public static Brush getBrush128()
    {
        if (cachedBrush128 == null)
        {
            cachedBrush128 = new SolidBrush(BrushColor.brushColor128().getColorValue());
        }
        return cachedBrush128;
    }

    /**
     * If package code nulls cachedBrush129, the next call rebuilds it.
     */
    public static Brush getBrush129()
    {
        if (cachedBrush129 == null)
        {
            cachedBrush129 = new SolidBrush(BrushColor.brushColor129().getColorValue());
        }
        return cachedBrush129;
    }

    /**
     * After the first build, repeated calls return == references.
     */
    public static Brush getBrush130()
    {
        if (cachedBrush130 == null)
        {
            cachedBrush130 = new SolidBrush(BrushColor.brushColor130().getColorValue());
        }
        return cachedBrush130;
    }

    /**
     * Example: two calls build one brush from brushColor131() and return it twice.
     */
    public static Brush getBrush131()
    {
        if (cachedBrush131 == null)
        {
            cachedBrush131 = new SolidBrush(BrushColor.brushColor131().getColorValue());
        }
        return cachedBrush131;
    }

    /**
     * Uses cachedBrush132 and brushColor132(); keep both numbers equal when editing.
     */
    public static Brush getBrush132()
    {
        if (cachedBrush132 == null)
        {
            cachedBrush132 = new SolidBrush(BrushColor.brushColor132().getColorValue());
        }
        return cachedBrush132;
    }

    /**
     * Builds once, then returns the stored object on every later call.
     */
    public static Brush getBrush133()
    {
        if (cachedBrush133 == null)
        {
            cachedBrush133 = new SolidBrush(BrushColor.brushColor133().getColorValue());
        }
        return cachedBrush133;
    }

    /**
     * brushColor134() is called only while cachedBrush134 is still null.
     */
    public static Brush getBrush134()
    {
        if (cachedBrush134 == null)
        {
            cachedBrush134 = new SolidBrush(BrushColor.brushColor134().getColorValue());
        }
        return cachedBrush134;
    }

    /**
     * A failed build leaves cachedBrush135 null, so the next call retries.
     */
    public static Brush getBrush135()
    {
        if (cachedBrush135 == null)
        {
            cachedBrush135 = new SolidBrush(BrushColor.brushColor135().getColorValue());
        }
        return cachedBrush135;
    }

    /**
     * Before the first call, cachedBrush136 is null and no brush exists.
     */
    public static Brush getBrush136()
    {
        if (cachedBrush136 == null)
        {
            cachedBrush136 = new SolidBrush(BrushColor.brushColor136().getColorValue());
        }
        return cachedBrush136;
    }

    /**
     * Returns the shared SolidBrush typed as Brush; cast to reach SolidBrush members.
     */
    public static Brush getBrush137()
    {
        if (cachedBrush137 == null)
        {
            cachedBrush137 = new SolidBrush(BrushColor.brushColor137().getColorValue());
        }
        return cachedBrush137;
    }

    /**
     * Independent of the other getters, so call order does not matter.
     */
    public static Brush getBrush138()
    {
        if (cachedBrush138 == null)
        {
            cachedBrush138 = new SolidBrush(BrushColor.brushColor138().getColorValue());
        }
        return cachedBrush138;
    }

    /**
     * If package code nulls cachedBrush139, the next call rebuilds it.
     */
    public static Brush getBrush139()
    {
        if (cachedBrush139 == null)
        {
            cachedBrush139 = new SolidBrush(BrushColor.brushColor139().getColorValue());
        }
        return cachedBrush139;
    }

    /**
     * After the first build, repeated calls return == references.
     */
    public static Brush getBrush140()
    {
        if (cachedBrush140 == null)
        {
            cachedBrush140 = new SolidBrush(BrushColor.brushColor140().getColorValue());
        }
        return cachedBrush140;
    }

    /**
     * Example: two calls build one brush from brushColor141() and return it twice.
     */
    public static Brush getBrush141()
    {
        if (cachedBrush141 == null)
        {
            cachedBrush141 = new SolidBrush(BrushColor.brushColor141().getColorValue());
        }
        return cachedBrush141;
    }

}
