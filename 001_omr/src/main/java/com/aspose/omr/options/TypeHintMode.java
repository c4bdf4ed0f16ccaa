/*
 * Enum-style holder of int type-hint modes: TypesWhenNeeded is 0, TypesAlways is 1 and XsdString
 * is 2. Each is registered by name with EnumBase, and the private constructor prevents instances.
 */
package com.aspose.omr.options;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.SerializableAnnotation;

/**
 * This enumeration contains all the possible type hints mode options.
 */
@SerializableAnnotation
public final class TypeHintMode extends EnumBase {
    /**
     * Types are indicated when they are needed.
     */
    public static final int TypesWhenNeeded = 0;

    /**
     * Types are always indicated.
     */
    public static final int TypesAlways = 1;

    /**
     * Values use the xsd:string type.
     */
    public static final int XsdString = 2;

    static {
        // Registration runs once, when the class loads. A new constant needs its own addValue line
        // here to be registered under its name.
        EnumBase.register(new EnumBuilder(TypeHintMode.class, Integer.class) {{
            addValue("TypesWhenNeeded", TypeHintMode.TypesWhenNeeded);
            addValue("TypesAlways", TypeHintMode.TypesAlways);
            addValue("XsdString", TypeHintMode.XsdString);
        }});
    }

    private TypeHintMode() {

    }
}
