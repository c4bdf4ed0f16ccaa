package com.aspose.omr.reflection;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.MarkerAnnotation;

@MarkerAnnotation
public final class CallingConventions extends EnumBase {

    static {
    	// Registered values must stay equal to the int constants below, or name and value lookups
    	// disagree.
    	EnumBase.register(new EnumBase.EnumBuilder(CallingConventions.class, Integer.class) {
			{ addConstant("Standard", 0x01L); }
            { addConstant("VarArgs", 0x02L); }
            { addConstant("Any", 0x03L); }
            { addConstant("HasThis", 0x20L); }
            { addConstant("ExplicitThis", 0x40L); }
    	});
    }
    
	/// <summary>
    /// Specifies the default calling convention.
    /// </summary>
    public static final int Standard = 0x01;

    /// <summary>
    /// Specifies the calling convention for methods with variable arguments.
    /// </summary>
    public static final int VarArgs = 0x02;

    /**
     * Union of the two convention bits, so Any is 0x03, matching the registered value.
     */
    public static final int Any      = (CallingConventions.Standard | CallingConventions.VarArgs);

    /// <summary>
    /// Specifies that the method signature is an instance method.
    /// </summary>
    public static final int HasThis = 0x20;

    /// <summary>
    /// Specifies that the method signature is an instance method with an explicit this.
    /// </summary>
    public static final int ExplicitThis = 0x40;
    
    /**
     * Holds constants only and is never instantiated.
     */
    private CallingConventions()
    {
    }

}
