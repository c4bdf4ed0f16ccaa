/*
 * Names the chunk type codes that the chunk writers put in the first four bytes of each toBytes
 * buffer. When the class loads, the static block registers every constant with EnumBase under a
 * display name. Several of these names differ in case from the constant names, such as hIST for
 * HIST and pHYs for PHYS. The private constructor leaves the class as a holder of int constants
 * only.
 */
package com.aspose.omr.chunks2;

import com.aspose.omr.System.EnumBase;

public final class PngChunkType extends EnumBase {

    public static final int IHDR = 1229472850;
    public static final int PLTE = 0x504C5445;
    public static final int IDAT = 0x49444154;
    public static final int IEND = 0x49454e44;
    public static final int HIST = 0x68495354;
    public static final int BKGD = 0x624b4744;
    public static final int TRNS = 0x74524e53;
    public static final int GAMA = 0x67414d41;
    public static final int CHRM = 0x6348524d;
    public static final int SBIT = 0x73424954;
    public static final int TEXT = 0x74455874;
    public static final int ZTXT = 0x7A545874;
    public static final int TIME = 0x74494D45;
    public static final int PHYS = 0x70485973;
    /**
     * Zero is registered under the display name Unknown.
     */
    public static final int UNKNOWN = 0x0;
    static {
        EnumBuilder builder = new EnumBuilder(PngChunkType.class, Integer.class) {
            {
                addValue("IHDR", IHDR);
                addValue("PLTE", PLTE);
                addValue("IDAT", IDAT);
                addValue("IEND", IEND);
                addValue("hIST", HIST);
                addValue("bKGD", BKGD);
                addValue("tRNS", TRNS);
                addValue("gAMA", GAMA);
                addValue("cHRM", CHRM);
                addValue("sBIT", SBIT);
                addValue("tEXt", TEXT);
                addValue("zTXt", ZTXT);
                addValue("tIME", TIME);
                addValue("pHYs", PHYS);
                addValue("Unknown", UNKNOWN);
            }
        };

        register(builder);
    }

    private PngChunkType() {
    }
}
