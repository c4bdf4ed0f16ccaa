/*
 * Names the CMYK channel indices 0 to 3 and registers each, along with LAST, with the enum base so
 * values map to names.
 */
package com.aspose.omr.imaging4;

public final class ColorChannel extends com.aspose.omr.System.EnumBase {

    public static final int C = 0;

    public static final int M = 1;

    public static final int Y = 2;

    public static final int K = 3;

    /**
     * Equals the number of real channels, four.
     */
    public static final int LAST = 4;

    static {
        register(new EnumBuilder(ColorChannel.class, Integer.class) {{
            add("ColorChannelC", C);
            add("ColorChannelM", M);
            add("ColorChannelY", Y);
            add("ColorChannelK", K);
            add("ColorChannelLast", LAST);
        }});
    }

    private ColorChannel() {
    }
}
