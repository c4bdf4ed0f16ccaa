package com.aspose.omr.System;

/**
 * Specifies the application elements on which it is valid to apply an attribute.
 * 
 */
@MarkerAnnotation
public final class AttributeTargets
    extends EnumBase {
    
    /**
     * The attribute can be applied to an assembly.
     */
    public static final int ASSEMBLY = 1;
    
    /**
     * The attribute can be applied to a module.
     * 
     */
    public static final int MODULE = 2;
    
    /**
     * The attribute can be applied to a class.
     * 
     */
    public static final int CLASS = 4;
    
    /**
     * The attribute can be applied to a structure; that is, a value type.
     * 
     */
    public static final int STRUCT = 8;
    
    /**
     * The attribute can be applied to an enumeration.
     * 
     */
    public static final int ENUM = 16;
    
    /**
     * The attribute can be applied to a constructor.
     */
    public static final int CONSTRUCTOR = 32;
    
    /**
     * The attribute can be applied to a method.
     */
    public static final int METHOD = 64;
    
    /**
     * The attribute can be applied to a property.
     */
    public static final int PROPERTY = 128;
    
    /**
     * The attribute can be applied to a field.
     * 
     */
    public static final int FIELD = 256;
    
    /**
     * The attribute can be applied to an event.
     * 
     */
    public static final int EVENT = 512;
    
    /**
     * The attribute can be applied to an interface.
     * 
     */
    public static final int INTERFACE = 1024;
    
    /**
     * The attribute can be applied to a parameter.
     * 
     */
    public static final int PARAMETER = 2048;
    
    /**
     * The attribute can be applied to a delegate.
     * 
     */
    public static final int DELEGATE = 4096;
    
    /**
     * The attribute can be applied to a return value.
     */
    public static final int RETURN_VALUE = 8192;
    
    /**
     * The attribute can be applied to the generic parameter.
     */
    public static final int GENERIC_PARAMETER = 16384;
    
    /**
     * Gets a value that is a combination of all values in the System.AttributeTargets enumeration.
     * 
     */
    public static final int ALL = 32767;
    
    static {
        // Registers each name with its numeric value; every name must keep the same value as its
        // int constant above, or lookups by name and by value disagree.
        register(new SimpleEnum(AttributeTargets.class, Integer.class) {
                     {
                         // Each value is a single bit, so targets combine with bitwise OR, e.g.
                         // CLASS | METHOD = 4 | 64 = 68.
                         addConstant("Assembly", 1L);
                         addConstant("Module", 2L);
                         addConstant("Class", 4L);
                         addConstant("Struct", 8L);
                         addConstant("Enum", 16L);
                         addConstant("Constructor", 32L);
                         addConstant("Method", 64L);
                         addConstant("Property", 128L);
                         addConstant("Field", 256L);
                         addConstant("Event", 512L);
                         addConstant("Interface", 1024L);
                         addConstant("Parameter", 2048L);
                         addConstant("Delegate", 4096L);
                         addConstant("ReturnValue", 8192L);
                         addConstant("GenericParameter", 16384L);
                         // All is 32767 = 2^15 - 1, the OR of every flag from 1 to 16384; a new
                         // flag would need All raised to match.
                         addConstant("All", 32767L);
                     }
                 });
    }
    
    /**
     * Private constructor: the class only holds int constants and is never instantiated.
     */
    private AttributeTargets() {
    }
}
