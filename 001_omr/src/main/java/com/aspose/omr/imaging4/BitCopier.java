/*
 * Copies a run of bits between byte arrays at arbitrary bit offsets, counting offset 0 as the most
 * significant bit of byte 0. copyBits walks the source one byte at a time, and mergeBits splices
 * each chunk into one or two destination bytes. Every destination bit outside the run keeps its
 * value.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.MathHelper;

public class BitCopier
{
  public static void copyBits(byte[] src, int srcOffset, byte[] dest, int destOffset, int bitsToCopy)
  {
    int currCopy = 0;
    int remaining = bitsToCopy;
    while (remaining > 0) {
      int firstSrcByteOffset = srcOffset % 8;
      byte firstSrcByte = src[(srcOffset / 8)];
      // A chunk never crosses a source byte. With srcOffset 5, destOffset 7 and 10 bits left, 3
      // bits are taken: 1 goes to dest bit 7 and 2 go to the next byte's bits 0 and 1.
      currCopy = MathHelper.min(8 - firstSrcByteOffset, remaining);
      int firstDestByteOffset = destOffset % 8;
      byte firstDestByte = dest[(destOffset / 8)];
      int firstSubByteLength = MathHelper.min(8 - firstDestByteOffset, currCopy);
      byte[] d = { firstDestByte };
      mergeBits(firstSrcByte, firstSrcByteOffset, d, firstDestByteOffset, firstSubByteLength); firstDestByte = d[0];
      dest[(destOffset / 8)] = firstDestByte;
      destOffset += firstSubByteLength;
      // The remaining bits spill into the next destination byte.
      if (currCopy > firstSubByteLength) {
        d[0] = dest[(destOffset / 8)];
        mergeBits(firstSrcByte, firstSrcByteOffset + firstSubByteLength, d, destOffset % 8, currCopy - firstSubByteLength); dest[(destOffset / 8)] = d[0];
        destOffset += currCopy - firstSubByteLength;
      }
      remaining -= currCopy;
      srcOffset += currCopy;
    }
  }

  private static void mergeBits(byte source, int sourceOffset, byte[] dest, int destOffset, int length)
  {
    dest[0] = (byte)(int)((dest[0] & 0xFF & (~(((255L >> 8 - destOffset - length & 0xFFFFFFFFL) << (32 - length & 0x1F) & 0xFFFFFFFFL)
      >> 24 + destOffset & 0xFFFFFFFFL) & 0xFFFFFFFFL & 0xFFFFFFFFL) | (((source & 0xFF & 0xFFFFFFFFL) >> 8 - sourceOffset - length
      & 0xFFFFFFFFL) << (32 - length & 0x1F) & 0xFFFFFFFFL) >> 24 + destOffset & 0xFFFFFFFFL) & 0xFFFFFFFFL);
  }
}
