/*
 * Registers two Integer-backed codes, MSB2LSB as 1 and LSB2MSB as 2, with EnumBase in a static
 * block run at class initialization.
 */
package com.aspose.omr.tiff.tag;

import com.aspose.omr.System.EnumBase;

public final class FillOrder extends EnumBase {
    public static final int MSB2LSB = 1;
    public static final int LSB2MSB = 2;
    
    static {
        register(new EnumBuilder(FillOrder.class, Integer.class) {
            {
                addValue("Msb2Lsb", (long) (MSB2LSB));
                addValue("Lsb2Msb", (long) (LSB2MSB));
            }
        });
    }
    
    private FillOrder() {
    }
}
