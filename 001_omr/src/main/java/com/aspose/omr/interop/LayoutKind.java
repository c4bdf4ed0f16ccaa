/*
 * Registers the three layout kinds with EnumBase by name and int value in a static initializer;
 * Sequential is zero, the others two and three.
 */
package com.aspose.omr.interop;

import com.aspose.omr.System.EnumBase;

public final class LayoutKind extends EnumBase {

    public final static int auto = 3;
    public final static int explicit = 2;
    public final static int sequential = 0;

    static {
        EnumBase.register(new EnumBase.EnumBuilder(LayoutKind.class, Integer.class) {
            {
                addValue("Auto", auto);
                addValue("Explicit", explicit);
                addValue("Sequential", sequential);
            }
        });
    }
}
