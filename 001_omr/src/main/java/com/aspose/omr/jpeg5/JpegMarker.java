package com.aspose.omr.jpeg5;

import com.aspose.omr.System.EnumBase;

/// <summary>
/// JPEG marker codes.
/// </summary>
public final class JpegMarker
    extends EnumBase
{
    /// <summary>
    /// End Of Image
    /// </summary>
    public static final byte EOI = -39;  //0xD9,
    /// <summary>
    /// Restart With Modulo 8 Count 0
    /// </summary>
    public static final byte RST0 = -48; // 0xD0,
    /// <summary>
    /// Restart With Modulo 8 Count 1
    /// </summary>
    public static final byte RST1 = -47; // 0xD1,
    /// <summary>
    /// Restart With Modulo 8 Count 2
    /// </summary>
    public static final byte RST2 = -46; // 0xD2,
    /// <summary>
    /// Restart With Modulo 8 Count 3
    /// </summary>
    public static final byte RST3 = -45; // 0xD3,
    /// <summary>
    /// Restart With Modulo 8 Count 4
    /// </summary>
    public static final byte RST4 = -44; // 0xD4,
    /// <summary>
    /// Restart With Modulo 8 Count 5
    /// </summary>
    public static final byte RST5 = -43; // 0xD5,
    /// <summary>
    /// Restart With Modulo 8 Count 6
    /// </summary>
    public static final byte RST6 = -42; // 0xD6,
    /// <summary>
    /// Restart With Modulo 8 Count 7
    /// </summary>
    public static final byte RST7 = -41; // 0xD7,
    /// <summary>
    /// start of image
    /// </summary>
    public static final byte SOI = -40; // 0xD8,
    /// <summary>
    /// start of scan
    /// </summary>
    public static final byte SOS = -38; //0xDA,
    /// <summary>
    /// Start Of Frame: baseline, Huffman coding
    /// </summary>
    public static final byte SOF0 = -64; //0xC0,
    /// <summary>
    /// extended sequential, Huffman coding
    /// </summary>
    public static final byte SOF1 = -63; //0xC1,
    /// <summary>
    /// progressive, Huffman coding
    /// </summary>
    public static final byte SOF2 = -62; //0xC2,
    /// <summary>
    /// lossless, Huffman coding
    /// </summary>
    public static final byte SOF3 = -61; //0xC3,
    /// <summary>
    /// differential sequential, Huffman coding
    /// </summary>
    public static final byte SOF5 = -59; // 0xC5,
    /// <summary>
    /// differential progressive, Huffman coding
    /// </summary>
    public static final byte SOF6 = -58; //0xC6,
    /// <summary>
    /// differential lossless, Huffman coding
    /// </summary>
    public static final byte SOF7 = -57; // 0xC7,
    /// <summary>
    /// reserved for JPG extension
    /// </summary>
    public static final byte JPG = -56; //0xC8,
    /// <summary>
    /// extended sequential, arithmetic coding
    /// </summary>
    public static final byte SOF9 = -55; // 0xC9,
    /// <summary>
    /// progressive, arithmetic coding
    /// </summary>
    public static final byte SOF10 = -54; // 0xCA,
    /// <summary>
    /// lossless, arithmetic coding
    /// </summary>
    public static final byte SOF11 = -53; //0xCB,
    /// <summary>
    /// differential sequential, arithmetic coding
    /// </summary>
    public static final byte SOF13 = -51; //0xCD,
    /// <summary>
    /// differential progressive, arithmetic coding
    /// </summary>
    public static final byte SOF14 = -50; //0xCE,
    /// <summary>
    /// differential lossless, arithmetic coding
    /// </summary>
    public static final byte SOF15 = -49; //0xCF,
    /// <summary>
    /// define number of lines
    /// </summary>
    public static final byte DNL = -36; // 0xDC,
    /// <summary>
    /// define restart interval
    /// </summary>
    public static final byte DRI = -35; // 0xDD,
    /// <summary>
    /// define arithmetic coding conditioning
    /// </summary>
    public static final byte DAC = -52; //0xCC,
    /// <summary>
    /// comment
    /// </summary>
    public static final byte COM = -2; // 0xFE,
    /// <summary>
    /// define Huffman table
    /// </summary>
    public static final byte DHT = -60; // 0xC4,
    /// <summary>
    /// define quantization table
    /// </summary>
    public static final byte DQT = -37; //0xDB,
    /// <summary>
    /// Application segment 0
    /// </summary>
    public static final byte APP0 = -32; // 0xE0,
    /// <summary>
    /// FF padding byte.
    /// </summary>
    public static final byte FILL = -1; // 0xFF
    /// <summary>
    /// Not A Marker
    /// </summary>
    public static final byte TEM = 1; // 0x01
    public static final byte APP1 = -31; // 0xE1,
    public static final byte APP2 = -30; // 0xE2,
    public static final byte APP3 = -29; // 0xE3,
    public static final byte APP4 = -28; // 0xE4,
    public static final byte APP5 = -27; // 0xE5,
    public static final byte APP6 = -26; // 0xE6,
    public static final byte APP7 = -25; // 0xE7,
    public static final byte APP8 = -24; // 0xE8,
    public static final byte APP9 = -23; // 0xE9,
    public static final byte APP10 = -22; // 0xEA,
    public static final byte APP11 = -21; // 0xEB,
    public static final byte APP12 = -20; // 0xEC,
    public static final byte APP13 = -19; // 0xED,
    public static final byte APP14 = -18; // 0xEE,
    public static final byte APP15 = -17; // 0xEF,
    public static final byte JPG0 = -16; // 0xF0,
    public static final byte JPG13 = -3; // 0xFD,
    public static final byte TEM_ALT = 1; // 0x01
    public static final byte JPG8 = -8; //0xF8,
    public static final byte JPG7 = -9; // 0xF7

    static
    {
        EnumBase.register(new EnumBase.EnumBuilder(JpegMarker.class, Byte.class)
        {
            {
                addConstant("", -39L);
                addConstant("", -48L);
                addConstant("", -47L);
                addConstant("", -46L);
                addConstant("", -45L);
                addConstant("", -44L);
                addConstant("", -43L);
                addConstant("", -42L);
                addConstant("", -41L);
                addConstant("", -40L);
                addConstant("", -38L);
                addConstant("", -64L);
                addConstant("", -63L);
                addConstant("", -62L);
                addConstant("", -61L);
                addConstant("", -59L);
                addConstant("", -58L);
                addConstant("", -57L);
                addConstant("JPG", -56L);
                addConstant("", -55L);
                addConstant("", -54L);
                addConstant("", -53L);
                addConstant("", -51L);
                addConstant("", -50L);
                addConstant("", -49L);
                addConstant("", -36L);
                addConstant("", -35L);
                addConstant("", -52L);
                addConstant("", -2L);
                addConstant("", -60L);
                addConstant("", -37L);
                addConstant("App0", -32L);
                addConstant("Unknown", -1L);
                addConstant("App1", -31L);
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
                addConstant("Jpg0", -16L);
                addConstant("Jpg13", -3L);
                addConstant("", 1L);
                addConstant("", -8L);
                addConstant("", -9L);
            }
        });
    }

    private JpegMarker()
    {
    }
}
