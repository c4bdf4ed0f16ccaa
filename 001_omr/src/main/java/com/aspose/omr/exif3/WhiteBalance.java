/*
 * Registers three white-balance modes, 0 through 2, with EnumBase under the Integer type and
 * repeats them as int constants. A new mode needs both an addConstant call and a matching
 * constant.
 */
package com.aspose.omr.exif3;

import com.aspose.omr.System.EnumBase;

public final class WhiteBalance extends EnumBase {
    static {

            EnumBase.register(new EnumBuilder(WhiteBalance.class, Integer.class) {{
                addConstant("Auto", 0l);
                addConstant("Manual", 1l);
				addConstant("AutoBracket", 2l);
            }});
    }

    // Auto white balance
            
    public static final int AUTO = 0;

    // Manual white balance
    public static final int MANUAL = 1;
    
    // Auto Bracket white balance
    public static final int AUTO_BRACKET = 2;

    private WhiteBalance() {}
}
