/*
 * Wraps a ByteStream in a BinaryReader and reads profile numbers in big-endian order, turning
 * integer arrays into floats scaled to 0..1 or into fixed-point values. The constructor rewinds
 * the stream to 0, so every offset passed to seek counts from the profile start. getPosition and
 * seek act on the underlying stream directly; tag readers use them to jump to offsets and to peek
 * at a signature before reading a whole tag.
 */
package com.aspose.omr.icc;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.BitConverter;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;

import java.util.Arrays;

public class IccReader {
    private BinaryReader stream;

    public IccReader(ByteStream input) {
		input.setPosition(0L);
        stream = new BinaryReader((input));
    }

    public byte readUInt8() {
		return stream.readByte();
	}

	public int readUInt16() {
		return decodeUInt16(stream.readUInt16());
	}

	public long readUInt32() {
		return decodeUInt32(stream.readUInt32());
	}

	public long readUInt64() {
		return decodeUInt64(stream.readUInt64());
	}


	public byte[] readBytes(int count) {
		return stream.readBytes(count);
	}

	public float[] readUInt8Array(int count) {
		float[] array = new float[count];
		for (int i = 0; i < count; i++) {
			// 8-bit entries are divided by 255, so 0 maps to 0.0 and 255 to 1.0.
			array[i] = TypeUtil.toFloat(readUInt8(), 6) / 255.0F;
		}
		return array;
	}

	public float[] readUInt16Array(int count) {
		if (count < 0) {
			throw new ProfileException();
		}
		// the array grows with the data actually read
		float[] array = new float[Math.min(count, 4096)];
		for (int i = 0; i < count; i++) {
			if (i == array.length) {
				// For a count of 10000 the array starts at 4096 entries and grows to 8192, then to
				// 10000, so a count claimed by the file never allocates far beyond the data
				// actually read.
				array = Arrays.copyOf(array, (int) Math.min((long) count, array.length * 2L));
			}
			array[i] = TypeUtil.toFloat(readUInt16(), 8) / 65535.0F;
		}
		return array;
	}

	public float[] readS15Fixed16Array(int count) {
		float[] array = new float[count];
		for (int i = 0; i < count; i++) {
			// Each value is divided by 65536, so a raw 98304 gives 1.5.
			array[i] = TypeUtil.toInt(readUInt32(), 10) / 65536.0F;
		}
		return array;
	}

	public long[] readUInt64Array(int count) {
		long[] array = new long[count];
		for (int i = 0; i < count; i++) {
			// Each element is one big-endian 32-bit value widened to long, so each takes four
			// bytes of the stream.
			array[i] = readUInt32();
		}
		return array;
	}

	public void close() {
		stream.close();
	}

	// profile data is big-endian
	private static int decodeUInt16(int value) {
		byte[] b = BitConverter.getBytesUInt16(value);
		// The value is split into bytes and rebuilt with b[0] as the high byte and b[1] as the low
		// byte.
		return TypeUtil.toIntChecked(Integer.valueOf(TypeUtil.toInt(Byte.valueOf(b[0]), 6) << 8 | TypeUtil.toInt(Byte.valueOf(b[1]), 6)), 9);
	}

	private static long decodeUInt32(long value) {
		byte[] b = BitConverter.getBytesUInt32(value);
		// Reversing the bytes turns the reader's byte order around before BitConverter reads them
		// back as one number; decodeUInt64 does the same over eight bytes.
		ArrayBase.reverse(ArrayBase.getUnderlyingValue(b));
		return BitConverter.readUInt32(b, 0);
	}

	private static long decodeUInt64(long value) {
		byte[] b = BitConverter.getBytesLong(value);
		ArrayBase.reverse(ArrayBase.getUnderlyingValue(b));
		return BitConverter.readInt64(b, 0);
	}

	public long getPosition() {
		return stream.getBaseStream().getPosition();
	}

	public void seek(long pos) {
		stream.getBaseStream().setPosition(pos);
	}
}
