/*
 * An Encoding base that maps each character to a single byte, its position in a subclass-supplied
 * alphabet, so character and byte counts are always equal. Subclasses must fill alphabet before
 * any conversion, because it is not set here.
 */
package com.aspose.omr.encoding;

import com.aspose.omr.System.Text.DecoderFallback;
import com.aspose.omr.System.Text.EncoderFallback;
import com.aspose.omr.System.Text.EncoderFallbackException;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.flags.TypeUtil;

abstract class Base64Encoding extends Encoding {
    private EncoderFallback encoderFallback;
    private DecoderFallback decoderFallback;
    

    
    protected char[] alphabet;
        
    public Base64Encoding(EncoderFallback encoderFallback, DecoderFallback decoderFallback) {
            
        this.encoderFallback = encoderFallback;
        this.decoderFallback = decoderFallback;
    }

    @Override
    public int getByteCount(char[] chars, int index, int count) {
        return count;
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        for (int i = 0; i < charCount; i++) {
            bytes[byteIndex + i] = encodeChar(chars[charIndex+i]);
        }
        return charCount;
    }

    /**
     * Linear search through the alphabet; with the alphabet "ABC", 'C' becomes byte 2. A character
     * missing from the alphabet throws only when the encoder fallback is the exception fallback
     * instance, and otherwise it becomes byte 0.
     */
    private byte encodeChar(char c) {
        for (int i = 0; i < alphabet.length; i++) {
            if (alphabet[i] == c)
                return (byte)i;
        }
        if (encoderFallback == EncoderFallback.exceptionFallback())
            throw new EncoderFallbackException("", '0', 1);
        
        return 0;
    }
    
    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        return count;
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        for (int i = 0; i < byteCount; i++) {
            chars[ charIndex + i] = (alphabet[TypeUtil.shiftRight(bytes[byteIndex + i],6)]);
        }
        return byteCount;
    }

    @Override
    public int getMaxByteCount(int charCount) {
        return charCount;
    }

    @Override
    public int getMaxCharCount(int byteCount) {
        return byteCount;
    }
}
