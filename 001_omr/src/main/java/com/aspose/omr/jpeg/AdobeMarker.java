/*
 * Parses and writes the JPEG APP14 segment whose payload starts with a five-character ASCII
 * signature, followed by a 16-bit version, two 16-bit flag words and a one-byte transform. read
 * consumes the length and the whole payload from a JpegStreamReader. It returns null when the
 * payload is short or the signature differs. write emits the marker bytes, a fixed length and the
 * same 12-byte layout to a ByteStream.
 */
package com.aspose.omr.jpeg;

import com.aspose.omr.file.ByteStream;
import com.aspose.omr.flags.TypeUtil;

public class AdobeMarker
{
    private int flags0;

    private int flags1;

    private byte transform;

    private int version;

    public int getFlags0()
    {
        return flags0;
    }

    public void setFlags0(int value)
    {
        flags0 = value;
    }

    public int getFlags1()
    {
        return flags1;
    }

    public void setFlags1(int value)
    {
        flags1 = value;
    }

    public byte getTransform()
    {
        return transform;
    }

    public void setTransform(byte value)
    {
        transform = value;
    }

    public int getVersion()
    {
        return version;
    }

    public void setVersion(int value)
    {
        version = value;
    }

    /**
     Reading Adobe marker from stream
    
     @param reader The reader.
    
     @return parsed marker, or null if the payload is not an Adobe marker.
    */

    public static AdobeMarker read(JpegStreamReader reader)
    {
        int index = 0;
        int len = 0;

        AdobeMarker marker = new AdobeMarker();

        // readUInt16 returns its value through a one-element array. The length counts its own two
        // bytes, so the payload is len - 2 bytes, clamped to zero for a length below 2.
        int[] len_param = new int[] { len };
        reader.readUInt16(len_param);
        len = len_param[0];

        //--- Read marker payload ---
        byte[] payload = new byte[Math.max(len - 2, 0)];
        // The whole payload is consumed before validation, so on a null return the reader already
        // sits after the segment.
        reader.readBytes(payload, payload.length);

        // Twelve bytes cover the signature, three two-byte fields and the transform byte; bytes
        // beyond twelve are read but ignored.
        if (payload.length < 12)
        {
            return null;
        }

        if ((TypeUtil.castToInt(payload[index++], 6) != 'A') || (TypeUtil.castToInt(payload[index++], 6) != 'd') || (TypeUtil.castToInt(payload[index++], 6) != 'o') || (TypeUtil.castToInt(payload[index++], 6) != 'b') || (TypeUtil.castToInt(payload[index++], 6) != 'e'))
        {
            return null;
        }

        // Two-byte fields are big-endian: bytes 0x01 0x02 give 0x0100 + 0x02 = 258.
        marker.setVersion(TypeUtil.castToInt(payload[index++], 6) << 8);
        marker.setVersion(marker.getVersion() + (TypeUtil.castToInt(payload[index++], 6)));
        marker.setFlags0(TypeUtil.castToInt(payload[index++], 6) << 8);
        marker.setFlags0(marker.getFlags0() + TypeUtil.castToInt(payload[index++], 6));
        marker.setFlags1(TypeUtil.castToInt(payload[index++], 6) << 8);
        marker.setFlags1(marker.getFlags1() + TypeUtil.castToInt(payload[index++], 6));
        marker.setTransform(payload[index++]);

        return marker;
    }

    /**
     Writing adobe marker to the stream
    
     @param writer The writer.
    */

    public static void write(ByteStream writer, AdobeMarker marker)
    {
        writer.writeByte((byte)0xff);
        writer.writeByte((byte)0xee); // marker
        writer.writeByte((byte)0);
        // 14 is the two length bytes plus the 12 payload bytes that follow.
        writer.writeByte((byte)14); // marker length
        byte[] nr = new byte[12];

        nr[0] = 'A';
        nr[1] = 'd';
        nr[2] = 'o';
        nr[3] = 'b';
        nr[4] = 'e';

        // Each field is split into its high byte (value >> 8) and low byte (value & 0xff), in the
        // order read expects.
        nr[5] = TypeUtil.castToByte(marker.version >> 8, 9);
        nr[6] = TypeUtil.castToByte(marker.version & 0xff, 9);
        nr[7] = TypeUtil.castToByte(marker.flags0 >> 8, 9);
        nr[8] = TypeUtil.castToByte(marker.flags0 & 0xff, 9);
        nr[9] = TypeUtil.castToByte(marker.flags1 >> 8, 9);
        nr[10] = TypeUtil.castToByte(marker.flags1 & 0xff, 9);
        nr[11] = marker.transform;
        writer.write(nr, 0, nr.length);
    }


}
