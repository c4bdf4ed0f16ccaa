/*
 * Declares three popup modes as int constants and registers each with EnumBase under a display
 * name whose value matches its constant.
 */
package com.aspose.omr.popup;

import com.aspose.omr.System.EnumBase;

public final class PopupMode extends EnumBase {
    public static final int DROP_DOWN = 3;
    public static final int MODAL = 2;
    public static final int NONE = 1;

    static {
        register(new EnumBuilder(PopupMode.class, Integer.class) {{
            addConstant("DropDown", 3L);
            addConstant("Modal", 2L);
            addConstant("None", 1L);
        }});
    }
}
