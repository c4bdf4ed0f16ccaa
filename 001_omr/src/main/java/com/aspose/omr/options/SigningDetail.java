/*
 * Enum-style holder of int constants: Simple is 0 and Full is 1. A static block registers both
 * with EnumBase under those names when the class loads, and the private constructor prevents
 * instances.
 */
package com.aspose.omr.options;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.SerializableAnnotation;

/**
 * Specifies the signature details.
 */
@SerializableAnnotation
public final class SigningDetail extends EnumBase {
    /**
     * Simple signing details.
     */
    public static final int Simple = 0;

    /**
     * Full signing details.
     */
    public static final int Full = 1;

    static {
        EnumBase.register(new EnumBuilder(SigningDetail.class, Integer.class) {{
            addValue("Simple", SigningDetail.Simple);
            addValue("Full", SigningDetail.Full);
        }});
    }

    private SigningDetail() {

    }
}
