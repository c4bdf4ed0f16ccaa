/*
 * Defines reflection binding flags as int bit constants and registers the same names and values
 * with EnumBase so they can be looked up by name at runtime. Nothing links the registration block
 * to the public fields: each addConstant pairs with one field of equal value, so a new flag must
 * be added in both places with matching numbers.
 */
package com.aspose.omr.reflection;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.MarkerAnnotation;

@MarkerAnnotation
public class BindingFlags extends EnumBase {

    static {
    	// Each value occupies its own bit, so flags combine with OR; for example, Public |
    	// Instance gives 0x10 | 0x04 = 0x14.
    	EnumBase.register(new EnumBase.EnumBuilder(BindingFlags.class, Integer.class) {
        	{ addConstant("Default", 0x0000L); }

            { addConstant("IgnoreCase", 0x0001L); }

            { addConstant("DeclaredOnly", 0x0002L); }

            { addConstant("Instance", 0x0004L); }

            { addConstant("Static", 0x0008L); }

            { addConstant("Public", 0x0010L); }

            { addConstant("NonPublic", 0x0020L); }

            { addConstant("FlattenHierarchy", 0x0040L); }

            { addConstant("InvokeMethod", 0x0100L); }

            { addConstant("CreateInstance", 0x0200L); }

            { addConstant("GetField", 0x0400L); }

            { addConstant("SetField", 0x0800L); }

            { addConstant("GetProperty", 0x1000L); }

            { addConstant("SetProperty", 0x2000L); }

            { addConstant("PutDispProperty", 0x4000L); }

            { addConstant("PutRefDispProperty", 0x8000L); }

            { addConstant("ExactBinding", 0x10000L); }

            { addConstant("SuppressChangeType", 0x20000L); }

            { addConstant("OptionalParamBinding", 0x40000L); }

            { addConstant("IgnoreReturn", 0x1000000L); }
        });
    }

    /**
     * Default is zero, so it adds no bits to a combination, and testing a mask with it always
     * yields zero.
     */
    public static final int Default = 0x00;
    public static final int IgnoreCase =  0x00000001;
    public final static int DeclaredOnly = 0x00000002;
    public static final int Instance = 0x00000004;
    public static final int Static =  0x00000008;
    public static final int Public =  0x00000010;
    public static final int NonPublic =  0x00000020;
    public static final int FlattenHierarchy =  0x00000040;
    /**
     * Bit 0x80 is skipped, so the invocation-related flags begin at 0x100.
     */
    public static final int InvokeMethod =  0x00000100;
    public static final int CreateInstance =  0x00000200;
    public static final int GetField =  0x00000400;
    public static final int SetField =  0x00000800;
    public static final int GetProperty =  0x00001000;
    public static final int SetProperty =  0x00002000;
    public static final int PutDispProperty =  0x00004000;
    public static final int PutRefDispProperty =  0x00008000;
    public static final int ExactBinding =  0x00010000;
    public static final int SuppressChangeType =  0x00020000;
    public static final int OptionalParamBinding =  0x00040000;
    /**
     * IgnoreReturn sits at bit 24, well above OptionalParamBinding at bit 18, and still fits
     * within a positive int.
     */
    public static final int IgnoreReturn =  0x01000000;

}
