package com.aspose.omr.win32resources;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.SerializableAnnotation;

/**
 * Indicates whether an assembly is the main assembly or a satellite
 * assembly.
 */
@SerializableAnnotation
public final class AssemblyKind extends EnumBase {
    private AssemblyKind() {
    }

    /**
     * Indicates an assembly containing application code.
     */
    public static final int MAIN_ASSEMBLY = 0;

    /**
     * Indicates an assembly containing culture-specific resources.
     */
    public static final int SATELLITE = 1;

    static {
        register(new EnumBuilder(AssemblyKind.class, Integer.class) {{
            // These values must match MAIN_ASSEMBLY and SATELLITE, since the int constants and
            // these names describe the same enum.
            addConstant("MainAssembly", 0L);
            addConstant("Satellite", 1L);
        }});
    }
}
