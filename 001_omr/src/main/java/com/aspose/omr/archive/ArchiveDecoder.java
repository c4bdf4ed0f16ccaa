/*
 * Checks a binary archive container and pulls out its trailing payload, returning null when any
 * check fails. decodeArchive reads a fixed header, then uses versionFromCode to map the version
 * code. It then skips a chain of length-prefixed fields, and how many it skips depends on the
 * version. The payload must end exactly at the end of the input, and unscramble XORs it in place
 * when the scramble flag is set.
 */
package com.aspose.omr.archive;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.format.Flags;

public class ArchiveDecoder {

	private static final int PASSWORD_FLAG = 4;
	private static final int SCRAMBLE_FLAG = 0x10000000;
	private static final short LOCAL_HEADER_MAGIC = 0x504C;
	private static final int VERSION10_CODE = 65536;
	private static final int VERSION21_CODE = 131073;
	private static final int VERSION22_CODE = 131074;
	private static final byte SCRAMBLE_KEY = 80;

	public static byte[] decodeArchive(byte[] srcData)
	{
		if (srcData == null || srcData.length == 0)
		{
			return null;
		}

		ByteBuffer2 buffer = null;
		BinaryReader reader = null;
		try {
			buffer = new ByteBuffer2(srcData);
			reader = new BinaryReader(buffer);
			{
				// The first field must equal the whole input length, so an array that is truncated
				// or padded is rejected.
				int dataLen = reader.readInt32();

				if (dataLen != reader.getBaseStream().length())
					return null;

				int headlen = reader.readInt32();

				int version = versionFromCode(reader.readInt32());

				if (version == ArchiveVersion.UNKNOWN)
					return null;

				int flags = reader.readInt32();

				reader.getBaseStream().seek(reader.getBaseStream().position() + 18);

				if (reader.readInt16() != LOCAL_HEADER_MAGIC)
					return null;

				reader.getBaseStream().seek(reader.getBaseStream().position() + 46);

				// Each of these fields is skipped by its 16-bit length plus two more bytes; the
				// fourth field skips only its length.
				short skip = reader.readInt16();
				reader.getBaseStream().seek(reader.getBaseStream().position() + (2 + skip));

				skip = reader.readInt16();
				reader.getBaseStream().seek(reader.getBaseStream().position() + (2 + skip));

				skip = reader.readInt16();
				reader.getBaseStream().seek(reader.getBaseStream().position() + (2 + skip));

				skip = reader.readInt16();
				reader.getBaseStream().seek(reader.getBaseStream().position() + skip);

				// Versions 2.1 and 2.2 carry extra fields after the common ones, and 2.2 adds a
				// block whose length is a 32-bit value.
				if (version == ArchiveVersion.VERSION21 || version == ArchiveVersion.VERSION22)
				{
					reader.getBaseStream().seek(reader.getBaseStream().position() + 2);

					skip = reader.readInt16();
					reader.getBaseStream().seek(reader.getBaseStream().position() + skip);

					if (version == ArchiveVersion.VERSION22)
					{
						reader.getBaseStream().seek(reader.getBaseStream().position() + 10);

						skip = reader.readInt16();
						reader.getBaseStream().seek(reader.getBaseStream().position() + skip);

						reader.getBaseStream().seek(reader.getBaseStream().position() + 4);

						int embedded = reader.readInt32();
						reader.getBaseStream().seek(reader.getBaseStream().position() + embedded);
					}
				}

				// For example, a headlen of 100 with the position at 200 requires an input of
				// exactly 300 bytes.
				if (reader.getBaseStream().position() + headlen != reader.getBaseStream().length())
					return null;

				// A payload with the password flag set is not decoded, and the method returns null
				// rather than throwing.
				if (Flags.hasFlag(flags, PASSWORD_FLAG))
					return null;

				byte[] data = reader.readBytes(headlen);

				if (Flags.hasFlag(flags, SCRAMBLE_FLAG))
				{
					unscramble(data);
				}

				return data;
			}
		} finally {
			// Both wrappers are disposed on every exit, including the early null returns.
			if (reader != null) {
				reader.dispose();
			}
			if (buffer != null) {
				buffer.dispose();
			}
		}
	}

	private static int versionFromCode(int code)
	{
		// Any code other than the three constants maps to UNKNOWN, which decodeArchive rejects.
		switch (code)
		{
			case VERSION10_CODE:
				return ArchiveVersion.VERSION10;
			case VERSION21_CODE:
				return ArchiveVersion.VERSION21;
			case VERSION22_CODE:
				return ArchiveVersion.VERSION22;
			default:
				return ArchiveVersion.UNKNOWN;
		}
	}

	private static void unscramble(byte[] data)
	{
		// XOR with the key undoes itself: 81 becomes 81 ^ 80 = 1, and applying it again gives back
		// 81.
		for (int i = 0; i < data.length; i++)
		{
			data[i] = (byte)((((int)data[i] & 0xff) ^ SCRAMBLE_KEY));
		}
	}
}
