/*
 * Holds the integer codes for two binarization modes and registers them with EnumBase as blClassic
 * (0) and blBalanced (1).
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.EnumBase;

/*
    Binarization modes
*/
public class BinarizationMode extends EnumBase {

    ///	 Classic mode

    public final static int CLASSIC = 0;

    ///	 Balanced mode

    public final static int BALANCED = 1;

    /**
     * Private, so only the static constants are used.
     */
    private BinarizationMode() {
    }

    static {
        EnumBase.register(new EnumBase.EnumBuilder(BinarizationMode.class, Integer.class) {
            {
                addConstant("blClassic", 0L);
                addConstant("blBalanced", 1L);
            }
        });
    }
}
