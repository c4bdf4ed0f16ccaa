/*
 * Integer-backed enumeration of five barcode categories. The static block registers each int
 * constant with EnumBase under a display name, passing the same number as a long, so a name and
 * its value must be kept in step when either is edited.
 */
package com.aspose.omr.grid;

import com.aspose.omr.System.EnumBase;

public final class BarcodeCategory extends EnumBase {
    // Fields
    public static final int NONE = 0;
    public static final int SIDE_LEFT_RIGHT = 1;
    public static final int CENTRAL = 2;
    public static final int LEFT = 3;
    public static final int RIGHT = 4;

    // Cnst.
    private BarcodeCategory() {
    }

    static {
        EnumBase.register(new EnumBase.EnumBuilder(BarcodeCategory.class, Integer.class) {
            {
                addConstant("None", 0l);
                addConstant("SideLeftRight", 1l);
                addConstant("Central", 2l);
                addConstant("Left", 3l);
                addConstant("Right", 4l);
            }
        });
    }
}
