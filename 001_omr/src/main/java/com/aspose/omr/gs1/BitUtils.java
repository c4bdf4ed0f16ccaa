/*
 * Turns a list of bits into packed bytes and computes a 16-bit CRC over a byte array; the two
 * static helpers share no state and can be called in any order.
 */
package com.aspose.omr.gs1;

import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.flags.TypeUtil;

import java.util.Iterator;

public class BitUtils
{
    // Packs a list of bits into bytes
    public static ObjectList<Byte> packBits(ObjectList<Byte> bits)
    {
        // Each byte is filled from its most significant bit down, so the first bit of every group
        // of eight lands in the 128 place; for example bits 1,0,1,1,0,0,0,0 give 176. Any entry
        // other than 1 counts as a 0 bit.
        ObjectList<Byte> listBytes = new ObjectList<Byte>();
        byte val = 0;
        int n = 0;
        Iterator<Byte> enumerator = bits.iterator();
        while (enumerator.hasNext())
        {
            Byte b = enumerator.next();
            if (b == 1)
            {
                if (n == 7) val += 1;
                if (n == 6) val += 2;
                if (n == 5) val += 4;
                if (n == 4) val += 8;
                if (n == 3) val += 16;
                if (n == 2) val += 32;
                if (n == 1) val += 64;
                if (n == 0) val += 128;
            }

            n++;
            // Once eight bits are in, the byte is stored and the accumulator and bit position
            // reset for the next group.
            if (n == 8)
            {
                listBytes.add(val);
                val = 0;
                n = 0;
            }
        }

        // A trailing group of 1 to 7 bits is emitted with its unfilled low bits as 0.
        if (n > 0)
        {
            if (n < 8)
            {
                listBytes.append(val);
            }
        }
        return listBytes;
    }

    // Calculates a 16 bit CRC
    public static int crc16Ccitt(Byte[] lpB, int len)
    {
        // Bitwise CRC with polynomial 0x1021 and a start value of 0 over the first len entries of
        // lpB: each byte is mixed into the high byte of the running value, which is then shifted
        // eight times, XOR-ing in the polynomial whenever bit 0x8000 is set.
        int poly = 0x1021;
        int i, j;
        int crc = 0;
        int c, tmp;

        for (i = 0; TypeUtil.truncate(i, 8) < len; i++)
        {
            c = TypeUtil.truncate(0xFF & TypeUtil.lowBits(TypeUtil.truncate(lpB[TypeUtil.lowBits(i, 8)], 6), 8), 9);
            tmp = TypeUtil.truncate(TypeUtil.truncate(TypeUtil.truncate((TypeUtil.truncate(crc, 8) >> 8) ^ TypeUtil.lowBits(c, 8), 9), 8) << 8, 9);
            for (j = 0; TypeUtil.truncate(j, 8) < 8; j++)
            {
                if ((TypeUtil.lowBits(tmp, 8) & 0x8000) != 0)
                {
                    tmp = TypeUtil.truncate((TypeUtil.truncate(tmp, 8) << 1) ^ TypeUtil.lowBits(poly, 8), 9);
                }
                else
                {
                    tmp = TypeUtil.truncate(TypeUtil.truncate(tmp, 8) << 1, 9);
                }
            }
            crc = TypeUtil.truncate((TypeUtil.truncate(crc, 8) << 8) ^ TypeUtil.lowBits(tmp, 8), 9);
        }
        return crc;
    }
}
