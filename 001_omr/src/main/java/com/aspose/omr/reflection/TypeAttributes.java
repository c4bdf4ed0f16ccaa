package com.aspose.omr.reflection;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.MarkerAnnotation;

/**
 * Represents type attributes set.
 */
@MarkerAnnotation
public final class TypeAttributes extends EnumBase{
    /// <summary>
    /// Use this mask to retrieve visibility information.
    /// </summary>
    public static final int VisibilityMask = 7;

    /// <summary>
    /// Class has no public scope.
    /// </summary>
    public static final int NotPublic = 0;

    /// <summary>
    /// Class has public scope.
    /// </summary>
    public static final int Public = 1;

    /// <summary>
    /// Class is nested with public visibility.
    /// </summary>
    public static final int NestedPublic = 2;

    /// <summary>
    /// Class is nested with private visibility.
    /// </summary>
    public static final int NestedPrivate = 3;

    /// <summary>
    /// Class is nested with family visibility.
    /// </summary>
    public static final int NestedFamily = 4;

    /// <summary>
    /// Class is nested with assembly visibility.
    /// </summary>
    public static final int NestedAssembly = 5;

    /// <summary>
    /// Class is nested with family and assembly visibility.
    /// </summary>
    public static final int NestedFamANDAssem = 6;

    /// <summary>
    /// Class is nested with family or assembly visibility.
    /// </summary>
    public static final int NestedFamORAssem = 7;

    /// <summary>
    /// Use this mask to retrieve class layout information
    /// </summary>
    public static final int LayoutMask = 24;

    ///<summary>
    /// Class fields are auto-laid out
    /// </summary>
    public static final int AutoLayout = 0;

    /// <summary>
    /// Class fields are laid out sequentially
    /// </summary>
    public static final int SequentialLayout = 8;

    /// <summary>
    /// Layout is supplied explicitly
    /// </summary>
    public static final int ExplicitLayout = 16;

    /// <summary>
    /// Use this mask to retrieve class semantics information.
    /// </summary>
    public static final int ClassSemanticsMask = 32;

    /// <summary>
    /// Type is a class.
    /// </summary>
    public static final int Class = 0;

    /// <summary>
    /// Type is an interface.
    /// </summary>
    public static final int Interface = 32;

    /// <summary>
    /// Class is abstract
    /// </summary>
    public static final int Abstract = 128;

    /// <summary>
    /// Class is concrete and may not be extended
    /// </summary>
    public static final int Sealed = 256;

    /// <summary>
    /// Class name is special.
    /// </summary>
    public static final int SpecialName = 1024;

    /// <summary>
    /// Class name is special to the runtime.
    /// </summary>
    public static final int RTSpecialName = 2048;

    /// <summary>
    /// Class/interface is imported
    /// </summary>
    public static final int Import = 4096;

    /// <summary>
    /// Class is serializable.
    /// </summary>
    public static final int Serializable = 8192;

    /// <summary>
    /// Use this mask to retrieve string format information.
    /// </summary>
    public static final int StringFormatMask = 196608;

    /// <summary>
    /// Strings are interpreted by ANSI semantics
    /// </summary>
    public static final int AnsiClass = 0;

    /// <summary>
    /// Strings are interpreted by Unicode semantics
    /// </summary>
    public static final int UnicodeClass = 65536;

    /// <summary>
    /// Strings are interpreted automatically
    /// </summary>
    public static final int AutoClass = 131072;

    /// <summary>
    /// Class initializer may run before the first field access.
    /// </summary>
    public static final int BeforeFieldInit = 1048576;

    /// <summary>
    /// Reserved for runtime use only
    /// </summary>
    public static final int ReservedMask = 264192;

    /// <summary>
    /// Type has security information.
    /// </summary>
    public static final int HasSecurity = 262144;

    /// <summary>
    /// Custom string format.
    /// </summary>
    public static final int CustomFormatClass = 196608;

    /// <summary>
    /// Mask for retrieving the custom format bits.
    /// </summary>
    public static final int CustomFormatMask = 12582912;

    static {
        register(new SimpleEnum(TypeAttributes.class, Integer.class) {{
            // Each constant must be registered with the same value as its int field above. Aliases
            // share a value: for example, VisibilityMask and NestedFamORAssem are both 7, and
            // NotPublic, AutoLayout, Class and AnsiClass are all 0.
            addConstant("VisibilityMask",7L);
            // Visibility is the low three bits, read as flags & 7. For example, Sealed | Public =
            // 0x101, and 0x101 & 7 = 1, which is Public.
            addConstant("NotPublic",0L);
            addConstant("Public",1L);
            addConstant("NestedPublic",2L);
            addConstant("NestedPrivate",3L);
            addConstant("NestedFamily",4L);
            addConstant("NestedAssembly",5L);
            addConstant("NestedFamANDAssem",6L);
            addConstant("NestedFamORAssem",7L);
            // LayoutMask 24 = 8 | 16, which covers SequentialLayout and ExplicitLayout.
            addConstant("LayoutMask",24L);
            addConstant("AutoLayout",0L);
            addConstant("SequentialLayout",8L);
            addConstant("ExplicitLayout",16L);
            addConstant("ClassSemanticsMask",32L);
            addConstant("Class",0L);
            addConstant("Interface",32L);
            addConstant("Abstract",128L);
            addConstant("Sealed",256L);
            addConstant("SpecialName",1024L);
            addConstant("Import",4096L);
            addConstant("Serializable",8192L);
            // StringFormatMask 196608 = 65536 | 131072, which is UnicodeClass | AutoClass and the
            // same value as CustomFormatClass.
            addConstant("StringFormatMask",196608L);
            addConstant("AnsiClass",0L);
            addConstant("UnicodeClass",65536L);
            addConstant("AutoClass",131072L);
            addConstant("BeforeFieldInit",1048576L);
            // ReservedMask 264192 = 262144 + 2048, which is HasSecurity | RTSpecialName.
            addConstant("ReservedMask",264192L);
            addConstant("RTSpecialName",2048L);
            addConstant("HasSecurity",262144L);
            addConstant("CustomFormatClass",196608L);
            // CustomFormatMask 12582912 = 0xC00000, the two bits just above the string-format
            // bits.
            addConstant("CustomFormatMask",12582912L);
        }});
    }

    /**
     * Holds constants only; there are no instances.
     */
    private TypeAttributes() {
    }
}
