/*
 * Defines method attribute bit constants and registers the same name and value pairs with
 * EnumBase.
 */
package com.aspose.omr.reflection;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.MarkerAnnotation;

@MarkerAnnotation
public final class MethodAttributes extends EnumBase {
	
    static {
    	EnumBase.register(new EnumBase.EnumBuilder(MethodAttributes.class, Integer.class) {
    		{ addConstant("None", 0x0000L); }
    		{ addConstant("SpecialName", 0x0200L); }
    		{ addConstant("ReservedMask", 0x0400L); }
    		{ addConstant("RTSpecialName", 0x0400L); }
        });
    }

	public static final int None = 0x0000;
    public static final int SpecialName = 0x0200;
    public static final int ReservedMask = 0x0400;
    /**
     * RTSpecialName reuses 0x0400 from ReservedMask, so the same bit stands for both names, both
     * here and in the registration above.
     */
    public static final int RTSpecialName = MethodAttributes.ReservedMask;

    private MethodAttributes()
    {
    }

}
