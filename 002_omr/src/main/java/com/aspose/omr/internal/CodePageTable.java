/*
 * Holds the two lookup arrays for one code page, read from resource files whose names carry the
 * code page number. One shared instance per supported code page is exposed as a static field.
 * Encoders index charToByteData with a char times two to get its byte pair. Decoders index
 * byteToCharData with a single byte value or with a lead and trail byte packed as lead << 8 |
 * trail. Every static field is built when the class is initialized, and each one reads two
 * resources.
 */
package com.aspose.omr.internal;

import net.sf.retrotranslator.runtime.java.lang._Integer;

class CodePageTable {

    /**
     * Two bytes per char: entry c * 2 is the lead byte, which the encoders treat as absent when
     * zero, and entry c * 2 + 1 is the trail or only byte.
     */
    public byte [] charToByteData;
    /**
     * Indexed by a byte value or by lead << 8 | trail, so covering every pair takes 65536 entries;
     * each entry is read as an unsigned 16-bit value.
     */
    public int [] byteToCharData;

    /**
     * Each instance loads its tables eagerly; for example, 932 fills the {0} placeholder and loads
     * char2byte_932.dat and byte2char_932.dat.
     */
    static final CodePageTable SHIFT_JIS = new CodePageTable(932);
    static final CodePageTable GBK = new CodePageTable(936);
    static final CodePageTable UHC_KOREAN = new CodePageTable(949);
    static final CodePageTable BIG5 = new CodePageTable(950);
    static final CodePageTable JOHAB = new CodePageTable(1361);
    static final CodePageTable MAC_JAPANESE = new CodePageTable(10001);
    static final CodePageTable MAC_TRAD_CHINESE = new CodePageTable(10002);
    static final CodePageTable MAC_KOREAN = new CodePageTable(10003);
    static final CodePageTable MAC_SIMP_CHINESE = new CodePageTable(10008);
    static final CodePageTable CNS_TAIWAN = new CodePageTable(20000);
    static final CodePageTable TCA_TAIWAN = new CodePageTable(20001);
    static final CodePageTable ETEN_TAIWAN = new CodePageTable(20002);
    static final CodePageTable IBM5550_TAIWAN = new CodePageTable(20003);
    static final CodePageTable TELETEXT_TAIWAN = new CodePageTable(20004);
    static final CodePageTable WANG_TAIWAN = new CodePageTable(20005);
    static final CodePageTable T61 = new CodePageTable(20261);
    static final CodePageTable JIS_X0208 = new CodePageTable(20932);
    static final CodePageTable GB2312_SIMP = new CodePageTable(20936);
    static final CodePageTable KSC5601 = new CodePageTable(20949);
    static final CodePageTable EUC_KR = new CodePageTable(51949);

    static final CodePageTable ISO2022_JP = new CodePageTable(50220);
    static final CodePageTable ISO2022_KR = new CodePageTable(50225);
    static final CodePageTable ISO2022_CN = new CodePageTable(50227);
    static final CodePageTable EUC_JP = new CodePageTable(51932);
    static final CodePageTable EUC_CN = new CodePageTable(51936);
    static final CodePageTable HZ_GB2312 = new CodePageTable(52936);

    /**
     * Loads the conversion tables of the given code page from the resources.
     * @param codePage Code page number.
     */
    CodePageTable(int codePage)
    {
        String charToByteName = StringUtils.format("char2byte_{0}.dat", new Object[]{_Integer.valueOf(codePage)});
        String byteToCharName = StringUtils.format("byte2char_{0}.dat", new Object[]{_Integer.valueOf(codePage)});

        // A missing resource is skipped and leaves charToByteData null, since the field has no
        // initializer.
        CodecFactory resource = ResourceLoader.open("System.Text", charToByteName);
        if (resource != null) {
            int n = (int)resource.getLength();
            charToByteData = new byte[n];
            BinaryReader r = new BinaryReader(resource);
            r.read(charToByteData, 0, n);
            r.close();
        }

        resource = ResourceLoader.open("System.Text", byteToCharName);
        if (resource != null) {
            int n = (int)resource.getLength();
            // Each entry takes two bytes in the file, so n bytes give n / 2 entries; an odd
            // trailing byte is not read.
            byteToCharData = new int[n/2];
            BinaryReader r = new BinaryReader(resource);
            for (int i = 0; i < n/2; i++) {
                byteToCharData[i] = r.readUInt16();
            }
            r.close();
        }
    }
}
