/*
 * Holds the zlib compression method values found in the low nibble of the header byte: 8 for
 * deflate and 15 reserved, both registered with EnumBase by name.
 */
package com.aspose.omr.codec2;

import com.aspose.omr.System.EnumBase;

/// <summary>
/// The compression method codes defined by the zlib specification
/// </summary>
final class CompressionMethod extends EnumBase {
    public static final int DEFLATE = 8;

    public static final int RESERVED = 0x0F;

    private CompressionMethod() {
    }

    static {
        register(new EnumBuilder(CompressionMethod.class, Integer.class) {{
            addConstant("Deflate", 8L);
            addConstant("Reserved", 15L);
        }});
    }
}
