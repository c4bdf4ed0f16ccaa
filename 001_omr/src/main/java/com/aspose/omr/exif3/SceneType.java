/*
 * Registers a single scene type, DirectlyPhotographed as 1, with EnumBase under the Integer type
 * and mirrors it as an int constant.
 */
package com.aspose.omr.exif3;

import com.aspose.omr.System.EnumBase;

final class SceneType extends EnumBase {
    static {

            EnumBase.register(new EnumBuilder(SceneType.class, Integer.class) {{
                addConstant("DirectlyPhotographed", 1l);
            }});
    }

    // The Scene Type is directly photographed
            
    public static final int DIRECTLY_PHOTOGRAPHED = 1;

    private SceneType() {}
}
