package com.aspose.omr.exif3;

import com.aspose.omr.System.EnumBase;

public final class ComponentLayout extends EnumBase {
    static {

            // Registered names and field names differ (for example "Abc" and COMPONENT_ABC), so
            // changing one does not update the other. Values run 1 to 7, with no zero.
            EnumBase.register(new EnumBuilder(ComponentLayout.class,
                                             Integer.class) {{
                addConstant("A", 1l);
                addConstant("B", 2l);
                addConstant("C", 3l);
                addConstant("Abc", 4l);
                addConstant("Abc2", 5l);
                addConstant("Bac2", 6l);
                addConstant("Ab2", 7l);
            }});
    }
    
    // The Component Layout is A
    public static final int COMPONENT_A = 1;

    // The Component Layout is B
    public static final int COMPONENT_B = 2;

    // The Component Layout is C
    public static final int COMPONENT_C = 3;

    // The Component Layout is ABC
    public static final int COMPONENT_ABC = 4;

    // The Component Layout is ABC2
    public static final int COMPONENT_ABC2 = 5;

    // The Component Layout is BAC2
    public static final int COMPONENT_BAC2 = 6;

    // The Component Layout is AB2
    public static final int COMPONENT_AB2 = 7;

    private ComponentLayout() {}
}
