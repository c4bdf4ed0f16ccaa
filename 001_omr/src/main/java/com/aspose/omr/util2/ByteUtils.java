/*
 * Converts between little-endian byte arrays and AWT or geometry values at a caller-given offset,
 * with static readers and matching writers for the same layouts. Composite readers build on
 * readUnsignedByte, readShort and readInt, and composite writers on writeShort and writeInt, so
 * byte order is fixed in those few methods. No state is kept; the caller owns the array and must
 * make sure the offset plus the field size fits, or an index exception is thrown.
 */
package com.aspose.omr.util2;

import com.aspose.omr.emfstruct.Frame;
import com.aspose.omr.emfstruct.Point2;
import com.aspose.omr.emfstruct.Point3D;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteUtils
{
	/**
	 * Adds the shortfall to the next multiple of 4 from the low two bits: 9 has lod 1 and becomes
	 * 12, while 8 stays 8.
	 */
	public static int alignTo4(int len)
	{
		int lod = len & 3;

		return (lod == 0) ? len : len + (4 - lod);
	}

	/**
	 * Adding the low bit rounds odd lengths up by one, so 7 becomes 8 and 6 stays 6.
	 */
	public static int alignTo2(int len)
	{
		return len + (len & 1);
	}

	public static int readUnsignedByte(byte[] data, int ofs)
	{
		// Java bytes are signed, so 0xFF reads as -1 here and the next line maps it to 255.
		int result = (int)data[ofs];

		return (result < 0) ? (256 + result) : result;
	}

	public static short readShort(byte[] data, int ofs)
	{
		// Post-increment keeps the original offset in ofs1 for the low byte and leaves ofs
		// pointing at the high byte; bytes 0x34, 0x12 give 0x1234.
		int ofs1 = ofs++;

		// The short cast makes bytes 0xFF, 0xFF come back as -1, whereas readUnsignedShort returns
		// 65535 for the same input.
		return (short)(readUnsignedByte(data, ofs1) | (readUnsignedByte(data, ofs) << 8));
	}

	public static int readUnsignedShort(byte[] data, int ofs)
	{
		int ofs1 = ofs++;

		return readUnsignedByte(data, ofs1) | (readUnsignedByte(data, ofs) << 8);
	}

	public static int readInt(byte[] data, int ofs)
	{
		int ofs1 = ofs++;
		int ofs2 = ofs++;
		int ofs3 = ofs++;

		// The fourth byte shifted by 24 lands in the sign bit, so the result can be negative.
		return readUnsignedByte(data, ofs1) | (readUnsignedByte(data, ofs2) << 8) | (readUnsignedByte(data, ofs3) << 16) | (readUnsignedByte(data, ofs) << 24);
	}

	public static long readLong(byte[] data, int ofs)
	{
		int ofs1 = ofs++;
		int ofs2 = ofs++;
		int ofs3 = ofs++;

		// Reads four bytes and widens each to long before shifting, so the top byte does not
		// sign-extend: 0xFF four times gives 4294967295 rather than -1.
		return (long)readUnsignedByte(data, ofs1) | ((long)readUnsignedByte(data, ofs2) << 8) | ((long)readUnsignedByte(data, ofs3) << 16) | ((long)readUnsignedByte(data, ofs) << 24);
	}

	public static Rectangle readRectangle(byte[] data, int ofs)
	{
		int x1 = readInt(data, ofs);
		int y1 = readInt(data, ofs + 4);
		int x2 = readInt(data, ofs + 8);
		int y2 = readInt(data, ofs + 12);

		// The data holds two corners, so width and height are differences: corners (10,20) and
		// (30,50) give width 20 and height 30.
		return new Rectangle(x1, y1, x2 - x1, y2 - y1);
	}

	public static Rectangle readShortRectangle(byte[] data, int ofs)
	{
		int x1 = readShort(data, ofs);
		int y1 = readShort(data, ofs + 2);
		int x2 = readShort(data, ofs + 4);
		int y2 = readShort(data, ofs + 6);

		return new Rectangle(x1, y1, x2 - x1, y2 - y1);
	}

	public static java.awt.Point readPoint(byte[] data, int ofs)
	{
		return new java.awt.Point(readInt(data, ofs), readInt(data, ofs + 4));
	}

	public static java.awt.Point readShortPoint(byte[] data, int ofs)
	{
		return new java.awt.Point(readShort(data, ofs), readShort(data, ofs + 2));
	}

	public static Dimension readDimension(byte[] data, int ofs)
	{
		return new Dimension(readInt(data, ofs), readInt(data, ofs + 4));
	}

	public static Dimension readShortDimension(byte[] data, int ofs)
	{
		return new Dimension(readShort(data, ofs), readShort(data, ofs + 2));
	}

	public static AffineTransform readAffineTransform(byte[] data, int ofs)
	{
		// The buffer is positioned at ofs with 24 bytes available, and the six floats arrive in
		// the argument order the AffineTransform constructor expects.
		ByteBuffer bb = (ByteBuffer.wrap(data, ofs, 6*4)).order(ByteOrder.LITTLE_ENDIAN);

		float m00 = bb.getFloat();
		float m10 = bb.getFloat();
		float m01 = bb.getFloat();
		float m11 = bb.getFloat();
		float m02 = bb.getFloat();
		float m12 = bb.getFloat();

		return new AffineTransform(m00, m10, m01, m11, m02, m12);
	}

	public static Color readColor(byte[] data, int ofs)
	{
		// the fourth byte is ignored
		int r = readUnsignedByte(data, ofs);
		int g = readUnsignedByte(data, ofs + 1);
		int b = readUnsignedByte(data, ofs + 2);
		// Alpha is forced opaque because the fourth byte is never read.
		int a = 255;

		return new Color(r, g, b, a);
	}

	public static char readChar(byte[] data, int ofs)
	{
		return (char)readShort(data, ofs);
	}

	public static Frame readRecord(byte[] data, int ofs)
	{
		// Layout is two ints followed by four shorts, 16 bytes in all.
		int x1 = readInt(data, ofs);
		ofs += 4;

		int y1 = readInt(data, ofs);
		ofs += 4;

		short w = readShort(data, ofs);
		ofs += 2;

		short h = readShort(data, ofs);
		ofs += 2;

		short depth = readShort(data, ofs);
		ofs += 2;

		short flags = readShort(data, ofs);

		return new Frame(x1, y1, w, h, depth, flags);
	}

	public static Point2 readPair(byte[] data, int ofs)
	{
		int x = readInt(data, ofs);
		int y = readInt(data, ofs + 4);

		return new Point2(x, y);
	}

	public static Point3D readTriple(byte[] data, int ofs)
	{
		int x1 = readInt(data, ofs);
		ofs += 4;

		int x2 = readInt(data, ofs);
		ofs += 4;

		int x3 = readInt(data, ofs);

		return new Point3D(x1, x2, x3);
	}

	public static void writeShort(byte[] data, int ofs, short value)
	{
		data[ofs]   = (byte)(value & 0xFF);
		// The shift promotes the short to int, and the byte cast keeps only the low 8 bits, so no
		// mask is needed.
		data[ofs + 1] = (byte)(value >> 8);
	}

	public static void writeInt(byte[] data, int ofs, int value)
	{
		data[ofs]   = (byte)(value & 0xFF);
		data[ofs + 1] = (byte)((value >> 8) & 0xFF);
		data[ofs + 2] = (byte)(value >> 16);
		data[ofs + 3] = (byte)(value >> 24);
	}

	public static void writeRectangle(byte[] data, int ofs, Rectangle value)
	{
		writeInt(data, ofs, value.x);

		ofs += 4;

		writeInt(data, ofs, value.y);

		ofs += 4;

		// Writes the far corner rather than the size, the inverse of readRectangle.
		writeInt(data, ofs, value.x + value.width);

		ofs += 4;

		writeInt(data, ofs, value.y + value.height);

		ofs += 4;
	}

	public static void writeShortRectangle(byte[] data, int ofs, Rectangle value)
	{
		writeShort(data, ofs, (short)value.x);

		ofs += 2;

		writeShort(data, ofs, (short)value.y);

		ofs += 2;

		writeShort(data, ofs, (short)(value.x + value.width));

		ofs += 2;

		writeShort(data, ofs, (short)(value.y + value.height));

		ofs += 2;
	}

	public static void writeShortRectangleReversed(byte[] data, int ofs, Rectangle value)
	{
		// Reversed order is bottom, right, top, left, with each coordinate truncated to 16 bits by
		// the short cast.
		writeShort(data, ofs, (short)(value.y + value.height));

		ofs += 2;

		writeShort(data, ofs, (short)(value.x + value.width));

		ofs += 2;

		writeShort(data, ofs, (short)(value.y));

		ofs += 2;

		writeShort(data, ofs, (short)(value.x));

		ofs += 2;
	}

	public static void writePoint(byte[] data, int ofs, java.awt.Point value)
	{
		writeInt(data, ofs, value.x);

		ofs += 4;

		writeInt(data, ofs, value.y);

		ofs += 4;
	}

	public static void writeShortPoint(byte[] data, int ofs, java.awt.Point value)
	{
		writeShort(data, ofs, (short)value.x);

		ofs += 2;

		writeShort(data, ofs, (short)value.y);

		ofs += 2;
	}

	public static void writeShortPointReversed(byte[] data, int ofs, java.awt.Point value)
	{
		writeShort(data, ofs, (short)value.y);

		ofs += 2;

		writeShort(data, ofs, (short)value.x);

		ofs += 2;
	}

	public static void writeDimension(byte[] data, int ofs, Dimension value)
	{
		writeInt(data, ofs, value.width);

		ofs += 4;

		writeInt(data, ofs, value.height);

		ofs += 4;
	}

	public static void writeShortDimension(byte[] data, int ofs, Dimension value)
	{
		writeShort(data, ofs, (short)value.width);

		ofs += 2;

		writeShort(data, ofs, (short)value.height);

		ofs += 2;
	}

	public static void writeShortDimensionReversed(byte[] data, int ofs, Dimension value)
	{
		writeShort(data, ofs, (short)value.height);

		ofs += 2;

		writeShort(data, ofs, (short)value.width);

		ofs += 2;
	}

	public static void writeAffineTransform(byte[] data, int ofs, AffineTransform value)
	{
		// Mirrors readAffineTransform's layout; the double matrix entries are narrowed to float.
		ByteBuffer bb = (ByteBuffer.wrap(data, ofs, 6*4)).order(ByteOrder.LITTLE_ENDIAN);

		bb.putFloat((float)value.getScaleX());
		bb.putFloat((float)value.getShearY());
		bb.putFloat((float)value.getShearX());
		bb.putFloat((float)value.getScaleY());
		bb.putFloat((float)value.getTranslateX());
		bb.putFloat((float)value.getTranslateY());
	}

	public static void writeColor(byte[] data, int pos, Color c)
	{
		data[pos++] = ((byte)c.getRed());
		data[pos++] = ((byte)c.getGreen());
		data[pos++] = ((byte)c.getBlue());
		// The fourth byte is zero, and since readColor ignores it, a round trip keeps RGB but
		// always yields alpha 255.
		data[pos]  = (byte)0;
	}

	public static void writeChar(byte[] data, int ofs, char value)
	{
		writeShort(data, ofs, (short)value);
	}

	public static void writeRecord(byte[] data, int ofs, Frame value)
	{
		// Uses the same 16-byte layout that readRecord decodes.
		writeInt(data, ofs, value.getX());

		ofs += 4;

		writeInt(data, ofs, value.getY());

		ofs += 4;

		writeShort(data, ofs, value.getWidth());

		ofs += 2;

		writeShort(data, ofs, value.getHeight());

		ofs += 2;

		writeShort(data, ofs, value.getDepth());

		ofs += 2;

		writeShort(data, ofs, value.getFlags());
	}

	public static void writePair(byte[] data, int ofs, Point2 value)
	{
		// Two consecutive 4-byte ints, matching readPair.
		writeInt(data, ofs + 0, value.getX());
		writeInt(data, ofs + 4, value.getY());
	}

	public static void writeTriple(byte[] data, int ofs, Point3D value)
	{
		writeInt(data, ofs, value.getX());

		ofs += 4;

		writeInt(data, ofs, value.getY());

		ofs += 4;

		writeInt(data, ofs, value.getZ());
	}
}
