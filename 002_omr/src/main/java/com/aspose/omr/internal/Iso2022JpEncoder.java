/*
 * Encodes chars into a stateful ISO-2022-JP style byte stream. Each char becomes one or two bytes,
 * and escape sequences or shift bytes are written whenever a char needs a mode other than
 * currentMode. Chars in the half-width katakana range go to the subclass's encodeSingle, whose
 * mode is read from getMode; all other chars are looked up in the ISO2022_JP code table.
 * currentMode and shiftReturnMode persist between calls, so each call's output depends on earlier
 * calls until reset, or a flushing call brings the stream back to ASCII.
 */
package com.aspose.omr.internal;

import com.aspose.omr.retro.net.sf.retrotranslator.runtime.java.lang.Enum_;

abstract class Iso2022JpEncoder extends CodecBase {
    /**
     * Read by encode right after each encodeSingle call to choose the mode for that char's bytes.
     */
    protected abstract Mode getMode();

    protected abstract byte[] encodeSingle(char c);

    /**
     * In encode, JIS_X_0201 and JIS_X_0208 are entered by writing their escape arrays and SHIFT by
     * writing the byte 14; ASCII is entered by asciiEscape.
     */
    static final class Mode extends Enum_<Mode> {
        public static final Mode ASCII = new Mode("ASCII", 0);
        public static final Mode JIS_X_0201 = new Mode("JIS_X_0201", 1);
        public static final Mode JIS_X_0208 = new Mode("JIS_X_0208", 2);
        public static final Mode SHIFT = new Mode("SHIFT", 3);
        private static final Mode[] VALUES = {ASCII, JIS_X_0201, JIS_X_0208, SHIFT};

        public static Mode[] values() {
            // Returns a copy, so changes to the returned array do not reach VALUES.
            return VALUES.clone();
        }

        private Mode(String name, int index) {
            super(name, index);
        }
    }

    Iso2022JpEncoder() {
    }

    private CodePageTable codeTable = CodePageTable.ISO2022_JP;
    private byte[] asciiEscape = {27, 40, 66};
    private byte[] jisX0201Escape = {27, 40, 73};
    private byte[] jisX0208Escape = {27, 36, 66};
    /**
     * Mode the output is in after the bytes written so far; shiftReturnMode is the mode to resume
     * when SHIFT is left with byte 15.
     */
    private Mode currentMode = Mode.ASCII;
    private Mode shiftReturnMode = Mode.ASCII;

    @Override // com.aspose.omr.internal.CodecBase
    public int encode(char[] chars, int charIndex, int charCount, boolean flush) {
        // Scratch buffer used only to count bytes: 4 chars allocate 4 * 5 + 8 = 28 bytes. The
        // bytes are discarded and the mode state is restored afterwards.
        int bytesCount = (charCount * 5) + 8;
        byte[] bytes = new byte[bytesCount];
        Mode savedMode = currentMode;
        Mode savedReturnMode = shiftReturnMode;
        // flush is passed along, so the count includes the closing bytes a flushing encode would
        // add.
        int count = encode(chars, charIndex, charCount, bytes, 0, flush);
        currentMode = savedMode;
        shiftReturnMode = savedReturnMode;
        return count;
    }

    @Override // com.aspose.omr.internal.CodecBase
    public int encode(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        if (charIndex < 0 || charIndex > chars.length) {
            throw new ArgumentOutOfRangeException("charIndex");
        }
        if (charCount < 0 || charCount > chars.length - charIndex) {
            throw new ArgumentOutOfRangeException("charCount");
        }
        if (byteIndex < 0 || byteIndex > bytes.length) {
            throw new ArgumentOutOfRangeException("byteIndex");
        }
        // offset is the next write position in bytes.
        int offset = byteIndex;
        int end = charIndex + charCount;
        for (int i = charIndex; i < end; i++) {
            char c = chars[i];
            byte[] b = null;
            // mode starts as currentMode, so for table-encoded chars the branch below is chosen by
            // byte length rather than by a mode change.
            Mode mode = currentMode;
            // half-width katakana range
            if (c > 65376 && c < 65440) {
                b = encodeSingle(c);
                mode = getMode();
                // The return mode is stored only on first entering SHIFT, so a run of shifted
                // chars keeps the mode from before the run.
                if (mode == Mode.SHIFT && currentMode != Mode.SHIFT) {
                    shiftReturnMode = currentMode;
                }
            } else {
                b = getCharBytes(c);
            }
            // Only katakana chars can reach this branch, since for every other char mode still
            // equals currentMode. A pending SHIFT is closed with byte 15 before the new mode's
            // escape or shift-out byte is written.
            if (mode != currentMode) {
                if (currentMode == Mode.SHIFT) {
                    // shift in (SI)
                    int offset2 = offset + 1;
                    bytes[offset] = 15;
                    offset = offset2;
                }
                if (mode == Mode.JIS_X_0201) {
                    for (int i2 = 0; i2 < jisX0201Escape.length; i2++) {
                        bytes[offset + i2] = jisX0201Escape[i2];
                    }
                    offset += jisX0201Escape.length;
                    currentMode = mode;
                } else if (mode == Mode.JIS_X_0208) {
                    for (int i3 = 0; i3 < jisX0208Escape.length; i3++) {
                        bytes[offset + i3] = jisX0208Escape[i3];
                    }
                    offset += jisX0208Escape.length;
                    currentMode = mode;
                } else if (mode == Mode.SHIFT) {
                    // shift out (SO)
                    int offset3 = offset + 1;
                    bytes[offset] = 14;
                    offset = offset3;
                    currentMode = mode;
                }
                for (int i4 = 0; i4 < b.length; i4++) {
                    bytes[offset + i4] = b[i4];
                }
                offset += b.length;
            } else if (b.length == 2) {
                if (currentMode == Mode.SHIFT) {
                    int offset4 = offset + 1;
                    bytes[offset] = 15;
                    currentMode = shiftReturnMode;
                    offset = offset4;
                }
                if (currentMode != Mode.JIS_X_0208) {
                    for (int i5 = 0; i5 < jisX0208Escape.length; i5++) {
                        bytes[offset + i5] = jisX0208Escape[i5];
                    }
                    offset += jisX0208Escape.length;
                    currentMode = Mode.JIS_X_0208;
                }
                for (int i6 = 0; i6 < b.length; i6++) {
                    bytes[offset + i6] = b[i6];
                }
                offset += b.length;
            } else if (b.length == 1) {
                if (currentMode == Mode.SHIFT) {
                    // A katakana char that stays in SHIFT writes its single byte with no switch,
                    // continuing the shifted run.
                    if (c > 65376 && c < 65440) {
                        bytes[offset] = b[0];
                        offset++;
                        continue;
                    }
                    int offset5 = offset + 1;
                    bytes[offset] = 15;
                    currentMode = shiftReturnMode;
                    offset = offset5;
                }
                // The ASCII escape is written unless the stream is already ASCII, or is in
                // JIS_X_0201 with a katakana char, whose byte is then written in that mode as is.
                if (currentMode != Mode.ASCII && !(currentMode == Mode.JIS_X_0201 && c > 65376 && c < 65440)) {
                    for (int i7 = 0; i7 < asciiEscape.length; i7++) {
                        bytes[offset + i7] = asciiEscape[i7];
                    }
                    offset += asciiEscape.length;
                    currentMode = Mode.ASCII;
                }
                bytes[offset] = b[0];
                offset++;
            }
        }
        // Flushing always leaves the stream in ASCII. Byte 15 closes SHIFT and restores
        // shiftReturnMode, then asciiEscape follows if that mode is not ASCII. For example, ending
        // in JIS_X_0208 adds 3 bytes.
        if (flush) {
            if (currentMode == Mode.SHIFT) {
                int offset6 = offset + 1;
                bytes[offset] = 15;
                currentMode = shiftReturnMode;
                offset = offset6;
            }
            if (currentMode != Mode.ASCII) {
                for (int i8 = 0; i8 < asciiEscape.length; i8++) {
                    bytes[offset + i8] = asciiEscape[i8];
                }
                offset += asciiEscape.length;
                currentMode = Mode.ASCII;
            }
        }
        // Bytes written by this call, escape and shift bytes included.
        return offset - byteIndex;
    }

    public void reset() {
        // Both modes go back to ASCII, so the next encode starts a fresh stream with no switch
        // pending.
        super.reset();
        currentMode = Mode.ASCII;
        shiftReturnMode = Mode.ASCII;
    }

    private byte[] getCharBytes(char c) {
        // charToByteData holds two bytes per char code, high then low, so char 65 reads entries
        // 130 and 131; a zero high byte yields a one-byte result.
        int i = c * 2;
        byte high = this.codeTable.charToByteData[i];
        byte low = this.codeTable.charToByteData[i + 1];
        return high != 0 ? new byte[]{high, low} : new byte[]{low};
    }
}
