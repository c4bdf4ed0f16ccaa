package com.aspose.omr.imaging;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.file.ByteStream;

/**
 * Reads the range from position up to position + bytesCount, at most one buffer per call. The
 * buffer is reused, so each call overwrites the bytes returned before.
 */
public class StreamChunkReader
{
	private final ByteStream stream;
	private final long endPosition;
	private final byte[] buffer;
	private int lastReadCount;
	private long position;
	/// <summary>
	/// Initializes a new instance of the <see cref="StreamChunkReader"/> class.
	/// </summary>
	/// <param name="stream">The stream.</param>
	/// <param name="position">The position.</param>
	/// <param name="bytesCount">The bytes count.</param>
	/// <exception cref="ArgumentNullException">
	/// Thrown when <c>stream</c> is <c>null</c>.
	/// </exception>
	/// <exception cref="ArgumentOutOfRangeException">
	/// Thrown when <c>bytesCount</c> is negative.
	/// </exception>
	public StreamChunkReader(ByteStream stream, long position, long bytesCount)
	{
		if (stream == null)
		{
			throw new ArgumentNullException("stream");
		}
		if (bytesCount < 0)
		{
			throw new ArgumentOutOfRangeException("bytesCount", "Must be positive number.");
		}

		this.stream = stream;
		this.position = position;
		// A count of zero is accepted and makes every read report no more data.
		if (bytesCount == 0)
		{
			this.buffer = new byte[0];
		}
		else
		{
			this.buffer = BufferUtils.allocateBytes(bytesCount);
		}
		this.endPosition = this.position + bytesCount;
	}

	/// <summary>
	/// Reads this instance.
	/// </summary>
	public ByteRecord read()
	{
		// 0: success, 1: no more data, 2: read error
		int readResult = 0;
		String message = null;
		this.lastReadCount = 0;
		// Bounded by both the buffer size and the bytes left, so position never passes
		// endPosition.
		int toRead = (int) MathHelper.min(ArrayBase.getUnderlyingValue(this.buffer).getLongLength(), this.endPosition - this.position);
		if (toRead > 0)
		{
			// Seeks before every read, so other moves of the stream between calls do not matter.
			this.stream.seek(this.position, 0);
			int read = this.stream.read(this.buffer, 0, toRead);
			if (read > 0)
			{
				this.position += read;
				this.lastReadCount = read;
			}
			else
			{
				// A read of zero or fewer bytes while data remains counts as an error, not as end
				// of data.
				readResult = 2;
				message = StringHelper.concat(new String[]{"Cannot read ", IntegerHelper.toText(toRead), " bytes from stream."});
			}
		}
		else if (toRead == 0)
		{
			readResult = 1;
			message = "There is no more data to read.";
		}
		ByteRecord result1 = new ByteRecord();
		result1.label = message;
		// height carries the status code, and width the count of valid bytes in the buffer.
		result1.height = readResult;
		result1.bytes = this.buffer;
		result1.width = this.lastReadCount;
		return result1;
	}
}
