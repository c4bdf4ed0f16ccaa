/*
 * Converts each char to one byte and back under code page 20127. Any char or unsigned byte above
 * 127 becomes '?'.
 */
package com.aspose.omr.internal;

public class AsciiEncoding extends SingleByteEncoding {
    public AsciiEncoding() {
        super(20127 /* US-ASCII */);
    }

    protected byte encodeChar(char value) {
        if (value <= 127) {
            return (byte) value;
        }
        return '?';
    }

    protected char decodeChar(byte value) {
        if ((value & 0xFF) <= 127) {
            return (char) (value & 0xFF);
        }
        return '?';
    }
}
