/*
 * Logical font settings with two byte encodings. The wide form uses 4-byte integers and a 32-char
 * UTF-16 face name (92 bytes), and the compact form uses shorts and a 32-byte face name (50
 * bytes). The read and write methods of each form pair up, and the matching size methods give the
 * buffer space. The face name is held as a String, or as raw bytes in faceNameBytes when a
 * negative byte appears before the compact terminator; the compact writer then emits those bytes
 * unchanged.
 */
package com.aspose.omr.header;

import com.aspose.omr.util2.ByteUtils;

import java.awt.Font;
import java.util.Arrays;

public class FontInfo
{
    int height;
    int width;
    int escapement;
    int orientation;
    int weight;
    byte italic;
    byte underline;
    byte strikeOut;
    byte charSet;
    byte outPrecision;
    byte clipPrecision;
    byte quality;
    byte pitchAndFamily;
    String faceName;
    byte[] faceNameBytes;

    /**
     * Face name capacity in characters; the wide form spends 2 bytes per character and the compact
     * form 1.
     */
    protected static final int FACE_NAME_LENGTH = 32;

    public FontInfo()
    {
    }

    /**
     * Field-by-field copy; faceNameBytes is assigned by reference, so both objects share that
     * array.
     */
    public FontInfo(FontInfo font)
    {
        this.height = font.height;
        this.width = font.width;
        this.escapement = font.escapement;
        this.orientation = font.orientation;
        this.weight = font.weight;
        this.italic = font.italic;
        this.underline = font.underline;
        this.strikeOut = font.strikeOut;
        this.charSet = font.charSet;
        this.outPrecision = font.outPrecision;
        this.clipPrecision = font.clipPrecision;
        this.quality = font.quality;
        this.pitchAndFamily = font.pitchAndFamily;
        this.faceName = font.faceName;
        this.faceNameBytes = font.faceNameBytes;
    }

    /**
     * Height is stored as the negated point size, so a 12-point font gives -12. Bold maps to
     * weight 700 and anything else to 0, italic maps to 1 or 0, and the other numeric fields are
     * zeroed.
     */
    public FontInfo(Font font)
    {
        this.height = -font.getSize();
        this.width = 0;
        this.escapement = 0;
        this.orientation = 0;
        this.weight = (font.getStyle() & Font.BOLD) != 0
                ? 700 : 0;
        this.italic = (byte) ((font.getStyle() & Font.ITALIC) != 0 ? 1 : 0);
        this.underline = 0;
        this.strikeOut = 0;
        this.charSet = 0;
        this.outPrecision = 0;
        this.clipPrecision = 0;
        this.quality = 0;
        this.pitchAndFamily = 0;
        this.faceName = font.getFamily();
        this.faceNameBytes = null;
    }

    /**
     * Returns the bytes consumed, which is always 92 (getWideSize) because the face name loop
     * reads all 32 chars wherever the terminator sits.
     */
    int readFromWide(byte[] data, int index)
    {
        int startPos = index;

        // Read parameters
        height = ByteUtils.readInt(data, index); index += 4;
        width = ByteUtils.readInt(data, index); index += 4;
        escapement = ByteUtils.readInt(data, index); index += 4;
        orientation = ByteUtils.readInt(data, index); index += 4;
        weight = ByteUtils.readInt(data, index); index += 4;
        italic = data[index++];
        underline = data[index++];
        strikeOut = data[index++];
        charSet = data[index++];
        outPrecision = data[index++];
        clipPrecision = data[index++];
        quality = data[index++];
        pitchAndFamily = data[index++];

        char[] chars = new char[FACE_NAME_LENGTH];

        // Read bytes
        for (int i = 0; i < FACE_NAME_LENGTH; i++, index += 2)
            chars[i] = ByteUtils.readChar(data, index);

        // Strip null terminator(s)
        int i = 0;

        // The name ends at the first zero char: for 'A','r','i','a','l',0 the loop stops at 5 and
        // a 5-char array replaces the 32-char one; with no zero all 32 chars are kept.
        while (i < FACE_NAME_LENGTH && chars[i] != 0)
            i++;

        if (i < FACE_NAME_LENGTH)
        {
            char[] newChars = new char[i];

            for (int j = 0; j < i; j++)
                newChars[j] = chars[j];

            chars = newChars;
        }

        // Create string
        faceName = new String(chars);
        return index - startPos;
    }

    int getWideSize()
    {
        // Five 4-byte integers, eight single bytes and 32 two-byte chars: 20 + 8 + 64 = 92.
        return (5 * 4 + 8 + FACE_NAME_LENGTH * 2);
    }

    int writeToWide(byte[] data, int index)
    {
        ByteUtils.writeInt(data, index, height); index += 4;
        ByteUtils.writeInt(data, index, width); index += 4;
        ByteUtils.writeInt(data, index, escapement); index += 4;
        ByteUtils.writeInt(data, index, orientation); index += 4;
        ByteUtils.writeInt(data, index, weight); index += 4;

        data[index++] = italic;
        data[index++] = underline;
        data[index++] = strikeOut;
        data[index++] = charSet;
        data[index++] = outPrecision;
        data[index++] = clipPrecision;
        data[index++] = quality;
        data[index++] = pitchAndFamily;

        // Names longer than 32 chars are cut to 32. For "Arial", 5 chars take 10 bytes and the
        // other 27 slots are zero-filled as 54 bytes, so the output spans 92 bytes.
        int nameLen = faceName.length() < FACE_NAME_LENGTH ? faceName.length() : FACE_NAME_LENGTH;
        int i;

        for (i = 0; i < nameLen; i++)
        {
            ByteUtils.writeChar(data, index, faceName.charAt(i)); index += 2;
        }

        // Write trailing zeros
        if (i < FACE_NAME_LENGTH)
        {
            Arrays.fill(data, index, index + (FACE_NAME_LENGTH - i) * 2, (byte) 0);
        }

        index += (FACE_NAME_LENGTH - i) * 2;

        return index;
    }

    /**
     * The third short feeds both orientation and escapement, and the fourth is skipped; weight
     * follows as the fifth short.
     */
    public int readFromCompact(byte[] data, int index)
    {
        int startPos = index;

        // Read parameters
        height = ByteUtils.readShort(data, index); index += 2;
        width = ByteUtils.readShort(data, index); index += 2;
        orientation = ByteUtils.readShort(data, index); index += 2;
        escapement = orientation;
        index += 2;
        weight = ByteUtils.readShort(data, index); index += 2;

        italic = data[index++];
        underline = data[index++];
        strikeOut = data[index++];
        charSet = data[index++];
        outPrecision = data[index++];
        clipPrecision = data[index++];
        quality = data[index++];
        pitchAndFamily = data[index++];

        char[] chars = new char[FACE_NAME_LENGTH];
        int faceNameStart = index;

        // Read bytes
        for (int i = 0; i < FACE_NAME_LENGTH; i++)
        {
            if (data[index] < 0)
            {
                chars = null;
                break;
            }

            chars[i] = (char) data[index++];

            if (chars[i] == 0)
                break;
        }

        if (chars != null)
        {
            // Strip null terminator(s)
            int i = 0;

            while (i < FACE_NAME_LENGTH && chars[i] != 0)
                i++;

            if (i < FACE_NAME_LENGTH)
            {
                char[] newChars = new char[i];

                for (int j = 0; j < i; j++)
                    newChars[j] = chars[j];

                chars = newChars;
            }

            // Create string
            faceName = new String(chars);
        }
        else
        {
            // Strip null terminator(s)
            int i = 0;

            // Rescans from faceNameStart, keeping every byte up to the first zero (at most 32),
            // including the negative one and any after it.
            while (i < FACE_NAME_LENGTH && data[faceNameStart + i] != 0)
                i++;

            // Save bytes
            faceNameBytes = new byte[i];

            for (int j = 0; j < faceNameBytes.length; j++)
                faceNameBytes[j] = data[faceNameStart + j];

        }

        return index - startPos;
    }

    public int getCompactSize()
    {
        // Five 2-byte shorts, eight single bytes and a 32-byte face name: 10 + 8 + 32 = 50.
        return 50;
    }

    public int writeToCompact(byte[] data, int index)
    {
        ByteUtils.writeShort(data, index, (short) height); index += 2;
        ByteUtils.writeShort(data, index, (short) width); index += 2;
        ByteUtils.writeShort(data, index, (short) escapement); index += 2;
        ByteUtils.writeShort(data, index, (short) orientation); index += 2;
        ByteUtils.writeShort(data, index, (short) weight); index += 2;

        data[index++] = italic;
        data[index++] = underline;
        data[index++] = strikeOut;
        data[index++] = charSet;
        data[index++] = outPrecision;
        data[index++] = clipPrecision;
        data[index++] = quality;
        data[index++] = pitchAndFamily;

        int faceNameStart = index;

        // Raw bytes are copied as parsed with no terminator added. The char form writes the low
        // byte of each char plus one zero when the name is shorter than 32. Any later bytes keep
        // whatever the buffer held, since index advances the full 32 either way.
        if (faceNameBytes != null)
        {
            System.arraycopy(faceNameBytes, 0, data, index, faceNameBytes.length);
        }
        else
        {
            int i;

            for (i = 0; i < faceName.length() && i < FACE_NAME_LENGTH; i++)
            {
                data[index + i] = (byte) faceName.charAt(i);
            }

            if (i < FACE_NAME_LENGTH)
                data[index + i++] = 0;
        }

        index += FACE_NAME_LENGTH;

        return index;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null) return false;
        if (!(obj instanceof FontInfo)) return false;

        FontInfo font = (FontInfo) obj;
        if (height != font.height) return false;
        if (width != font.width) return false;
        if (escapement != font.escapement) return false;
        if (orientation != font.orientation) return false;
        if (weight != font.weight) return false;
        if (italic != font.italic) return false;
        if (underline != font.underline) return false;
        if (strikeOut != font.strikeOut) return false;
        if (charSet != font.charSet) return false;
        if (outPrecision != font.outPrecision) return false;
        if (clipPrecision != font.clipPrecision) return false;
        if (quality != font.quality) return false;
        if (pitchAndFamily != font.pitchAndFamily) return false;
        // Face names match when both are null or both are equal strings; the raw byte arrays match
        // when both are null or have identical contents.
        if (faceName != font.faceName)
        {
            if (faceName == null || font.faceName == null)
                return false;
            if (!faceName.equals(font.faceName))
                return false;
        }
        if (faceNameBytes != font.faceNameBytes)
        {
            if (faceNameBytes == null || font.faceNameBytes == null)
                return false;
            if (faceNameBytes.length != font.faceNameBytes.length)
                return false;
            for (int i = 0; i < faceNameBytes.length; i++)
                if (faceNameBytes[i] != font.faceNameBytes[i])
                    return false;
        }
        
        return true;
    }

    @Override
    public int hashCode()
    {
        // Each field is added after multiplying by a fixed factor, so field order matters; height
        // 1 and width 2 give 1 * 11 + 2 = 13 before escapement is folded in.
        int hash = height;
        
        hash *= 11; hash += width;
        hash *= 13; hash += escapement;
        hash *= 17; hash += orientation;
        hash *= 19; hash += weight;
        hash *= 23; hash += italic;
        hash *= 29; hash += underline;
        hash *= 31; hash += strikeOut;
        hash *= 39; hash += charSet;
        hash *= 41; hash += outPrecision;
        hash *= 43; hash += clipPrecision;
        hash *= 53; hash += quality;
        hash *= 11; hash += pitchAndFamily;

        if (faceName != null)
        {
            hash *= 11;
            hash += faceName.hashCode();
        }

        if (faceNameBytes != null)
            for (int i = 0; i < faceNameBytes.length; i++)
            {
                hash *= 31;
                hash += faceNameBytes[i];
            }

        return hash;
    }
}
