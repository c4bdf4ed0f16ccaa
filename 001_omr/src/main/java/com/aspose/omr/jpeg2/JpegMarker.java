package com.aspose.omr.jpeg2;

import com.aspose.omr.System.EnumBase;

/**
 * Represents jpeg markers.
 */
public final class JpegMarker extends EnumBase {
    /**
     * Marks end of image.
     */
    public final static byte Eoi = (byte) 0xD9;

    /**
     * Restart marker, its 3 lower bits hold the restart number modulo 8.
     */
    public final static int RST0 = 0xD0;

    /**
     * Restart marker, its 3 lower bits hold the restart number modulo 8.
     */
    public final static int RST1 = 0xD1;

    /**
     * Restart marker, its 3 lower bits hold the restart number modulo 8.
     */
    public final static int RST2 = 0xD2;

    /**
     * Restart marker, its 3 lower bits hold the restart number modulo 8.
     */
    public final static int RST3 = 0xD3;

    /**
     * Restart marker, its 3 lower bits hold the restart number modulo 8.
     */
    public final static int RST4 = 0xD4;

    /**
     * Restart marker, its 3 lower bits hold the restart number modulo 8.
     */
    public final static int RST5 = 0xD5;

    /**
     * Restart marker, its 3 lower bits hold the restart number modulo 8.
     */
    public final static int RST6 = 0xD6;

    /**
     * Restart marker, its 3 lower bits hold the restart number modulo 8.
     */
    public final static int RST7 = 0xD7;

    /**
     * Marks start of image.
     */
    public final static byte Soi = (byte) 0xD8;

    /**
     * Marks start of scan.
     */
    public final static byte SOS = (byte) 0xDA;

    /**
     * Baseline DCT.
     */
    public final static byte SOF0 = (byte) 0xC0;

    /**
     * Extended sequential DCT Huffman coding.
     */
    public final static byte SOF1 = (byte) 0xC1;

    /**
     * Progressive DCT Huffman coding.
     */
    public final static byte SOF2 = (byte) 0xC2;

    /**
     * Lossless(sequential) Huffman coding.
     */
    public final static byte SOF3 = (byte) 0xC3;

    /**
     * Differential sequential DCT Huffman coding.
     */
    public final static byte SOF5 = (byte) 0xC5;

    /**
     * Differential progressive DCT Huffman coding.
     */
    public final static byte SOF6 = (byte) 0xC6;

    /**
     * Differential lossless(sequential) Huffman coding.
     */
    public final static byte SOF7 = (byte) 0xC7;

    /**
     * Reserved for JPEG extensions.
     */
    public final static byte JPG = (byte) 0xC8;

    /**
     * Sequential DCT Arithmetic coding
     */
    public final static byte SOF9 = (byte) 0xC9;

    /**
     * Progressive DCT Arithmetic coding
     */
    public final static byte SOF10 = (byte) 0xCA;

    /**
     * Lossless(sequential) Arithmetic coding
     */
    public final static byte SOF11 = (byte) 0xCB;

    /**
     * Differential sequential DCT Arithmetic coding
     */
    public final static byte SOF13 = (byte) 0xCD;

    /**
     * Differential progressive DCT Arithmetic coding
     */
    public final static byte SOF14 = (byte) 0xCE;

    /**
     * Differential lossless(sequential) Arithmetic coding
     */
    public final static byte SOF15 = (byte) 0xCF;

    /**
     * Define number of lines
     */
    public final static byte DNL = (byte) 0xDC;

    /**
     * Define restart interval.
     */
    public final static byte DRI = (byte) 0xDD;

    /**
     * Define arithmetic conditioning table
     */
    public final static byte DAC = (byte) 0xCC;

    /**
     * Comment.
     */
    public final static byte Com = (byte) 0xFE;

    /**
     * Define huffman table
     */
    public final static byte DHT = (byte) 0xc4;

    /**
     * Define quantization table
     */
    public final static byte DQT = (byte) 0xdb;

    /**
     * JFIF marker.
     */
    public final static byte App0 = (byte) 0xE0;

    /**
     * Unknown marker.
     */
    public final static byte Unknown = (byte) 0xFF;

    /**
     * EXIF marker.
     */
    public final static byte App1 = (byte) 0xE1;

    /**
     * Not a marker.
     */
    public final static byte NotAMarker = (byte) 0x01;

    /**
     * Reserved for application segment 2.
     */
    public final static byte App2 = (byte) 0xE2;

    /**
     * Reserved for application segment 3.
     */
    public final static byte App3 = (byte) 0xE3;

    /**
     * Reserved for application segment 4.
     */
    public final static byte App4 = (byte) 0xE4;

    /**
     * Reserved for application segment 5.
     */
    public final static byte App5 = (byte) 0xE5;

    /**
     * Reserved for application segment 6.
     */
    public final static byte App6 = (byte) 0xE6;

    /**
     * Reserved for application segment 7.
     */
    public final static byte App7 = (byte) 0xE7;

    /**
     * Reserved for application segment 8.
     */
    public final static byte App8 = (byte) 0xE8;

    /**
     * Reserved for application segment 9.
     */
    public final static byte App9 = (byte) 0xE9;

    /**
     * Reserved for application segment 10.
     */
    public final static byte App10 = (byte) 0xEA;

    /**
     * Reserved for application segment 11.
     */
    public final static byte App11 = (byte) 0xEB;

    /**
     * Reserved for application segment 12.
     */
    public final static byte App12 = (byte) 0xEC;

    /**
     * Reserved for application segment 13.
     */
    public final static byte App13 = (byte) 0xED;

    /**
     * Adobe marker.
     */
    public final static byte App14 = (byte) 0xEE;

    /**
     * Reserved for application segment 15.
     */
    public final static byte App15 = (byte) 0xEF;

    /**
     * Initializes a new instance of the {@link JpegMarker} class.
     */
    private JpegMarker() {
    }

    static {
        // Each registered value must equal its field. Byte fields are registered as signed Java
        // bytes, so 0xD9 becomes -39. The int RST fields are registered as unsigned values, so
        // 0xD0 becomes 208. A new marker needs both a field and a matching entry here.
        EnumBase.register(new EnumBuilder(JpegMarker.class, Byte.class) {
            {
                // Eoi is 0xD9, which as a signed byte is 217 - 256 = -39.
                addConstant("Eoi", -39L);
                // RST0 to RST7 are registered as 208 to 215 because their fields are ints. A
                // marker byte held in a Java byte reads as -48 to -41, so it must be masked with &
                // 0xFF before it is compared with these constants.
                addConstant("RST0", 208L);
                addConstant("RST1", 209L);
                addConstant("RST2", 210L);
                addConstant("RST3", 211L);
                addConstant("RST4", 212L);
                addConstant("RST5", 213L);
                addConstant("RST6", 214L);
                addConstant("RST7", 215L);
                // Soi is 0xD8, which as a signed byte is -40.
                addConstant("Soi", -40L);
                addConstant("SOS", -38L);
                // SOF0 to SOF3 are 0xC0 to 0xC3. 0xC4 is DHT, so the next frame marker is SOF5.
                addConstant("SOF0", -64L);
                addConstant("SOF1", -63L);
                addConstant("SOF2", -62L);
                addConstant("SOF3", -61L);
                addConstant("SOF5", -59L);
                addConstant("SOF6", -58L);
                addConstant("SOF7", -57L);
                // JPG (0xC8) sits between SOF7 and SOF9, and DAC (0xCC) between SOF11 and SOF13.
                // That is why there is no SOF4, SOF8 or SOF12.
                addConstant("JPG", -56L);
                addConstant("SOF9", -55L);
                addConstant("SOF10", -54L);
                addConstant("SOF11", -53L);
                addConstant("SOF13", -51L);
                addConstant("SOF14", -50L);
                addConstant("SOF15", -49L);
                addConstant("DNL", -36L);
                addConstant("DRI", -35L);
                addConstant("DAC", -52L);
                addConstant("Com", -2L);
                addConstant("DHT", -60L);
                addConstant("DQT", -37L);
                // App0 to App15 are 0xE0 to 0xEF, registered as -32 to -17. App n is (byte) (0xE0
                // + n), so App14 is 0xEE, which is -18.
                addConstant("App0", -32L);
                // -1 is 0xFF, the same value as the prefix byte that comes before every JPEG
                // marker code. A value that equals Unknown may therefore be that prefix rather
                // than a code.
                addConstant("Unknown", -1L);
                addConstant("App1", -31L);
                // 1 is the same whether read signed or unsigned, so no masking is needed to
                // compare with it.
                addConstant("NotAMarker", 1L);
                addConstant("App2", -30L);
                addConstant("App3", -29L);
                addConstant("App4", -28L);
                addConstant("App5", -27L);
                addConstant("App6", -26L);
                addConstant("App7", -25L);
                addConstant("App8", -24L);
                addConstant("App9", -23L);
                addConstant("App10", -22L);
                addConstant("App11", -21L);
                addConstant("App12", -20L);
                addConstant("App13", -19L);
                addConstant("App14", -18L);
                addConstant("App15", -17L);
            }
        });
    }
}
