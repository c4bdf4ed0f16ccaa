/*
 * Splits an ICC profile into numbered APP2 segments for output, and on input gathers the payload
 * of each APP2 segment keyed as an ICC profile into one accumulating buffer. writeIccSegments
 * rewinds the source and emits each chunk with its key, index and total. readIccProfile appends
 * chunks in the order it is called and ignores the index byte, so segments must be fed in
 * sequence.
 */
package com.aspose.omr.jpeg;

import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.exceptions.OmrException;
import com.aspose.omr.exceptions.OmrImageException;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.jpeg2.BitMath;

public class IccProfile
{
	/**
	 * A chunk this size plus the 12-byte key, two counter bytes and the 2-byte length field totals
	 * 65531, which fits the 16-bit segment length.
	 */
	private static final int MAX_SEGMENT_LENGTH = 65515;

	private final ByteBuffer2 profileStream = new ByteBuffer2();

	public ByteBuffer2 getProfileStream()
	{
		return profileStream;
	}

	public static void writeIccSegments(ByteStream profileStream, ByteStream stream)
	{
		// seek to the beginning
		profileStream.seek(0L, 0);
		long segmentsCount = BitMath.ceilDivide((int)profileStream.getLength(), MAX_SEGMENT_LENGTH);

		for (int currentSegment = 1; currentSegment <= segmentsCount; currentSegment++)
		{
			// APP2 marker
			stream.writeByte((byte)0xFF);
			stream.writeByte((byte)0xE2);

			ByteBuffer2 ms = new ByteBuffer2();
			try
			{
				byte[] data = new byte[MAX_SEGMENT_LENGTH];
				int count = profileStream.read(data, 0, data.length);
			    
			    byte[] appKey = { 'I', 'C', 'C', '_', 'P', 'R', 'O', 'F', 'I', 'L', 'E', 0 };
			    ms.write(appKey, 0, appKey.length);
			    ms.writeByte((byte)currentSegment);
			    ms.writeByte((byte)segmentsCount);
			    ms.write(data, 0, count);
			    
				int segmentLength = (int)ms.getLength() + 2;
				// The length counts its own two bytes but not the marker, and is written high byte
				// first.
				stream.writeByte((byte)((segmentLength >> 8) & 0xFF));
				stream.writeByte((byte)(segmentLength & 0xFF));

				stream.write(ms.toByteArray(), 0, (int)ms.getLength());
			}
			finally
			{
				if (ms != null)
				{
					ms.dispose();
				}
			}
		}
	}

	public void readIccProfile(DataReader reader)
	{
		int length = 0;
		int[] lengthArray = new int[] { 0 };
		reader.readUInt16(lengthArray);
		length = lengthArray[0];

		// The stored length includes its own two bytes, so a field of 1000 leaves 998 payload
		// bytes; the loop reads until all are consumed and throws once the reader has nothing
		// left.
		length -= 2;

		byte[] key = new byte[12];

		ByteBuffer2 localStream = new ByteBuffer2();

		int offset;
		while (length > 0)
		{
			byte[] buffer = new byte[length];

			if (!reader.hasMore())
			{
				throw new OmrException("Cannot parse file.", new OmrImageException("Not enough data in stream."));
			}

			offset = reader.readBytes(buffer, length);
			localStream.write(buffer, 0, offset);
			length -= offset;
		}

		offset = 0;

		localStream.seek(offset, 0);

		localStream.read(key, 0, key.length);
		String msg = Encoding.getAscii().getString(key, 0, key.length);
		// Segments without the key are read and dropped; for matching ones the index and total
		// bytes are skipped without being checked.
		if (msg.startsWith("ICC_PROFILE"))
		{
			// skip segment number and segments count
			localStream.readByte();
			localStream.readByte();

			profileStream.write(localStream.getBuffer(), (int)localStream.getPosition(), (int)(localStream.getLength() - localStream.getPosition()));
		}
	}
}
