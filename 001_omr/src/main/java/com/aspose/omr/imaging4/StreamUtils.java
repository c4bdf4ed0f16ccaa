/*
 * Stream helpers. Three checks load an ICC profile from a stream and report whether it is CMYK,
 * RGB or gray, returning false for a null stream. readStreamBytes copies a stream's whole content
 * into a new in-memory buffer through a shared wrapper from SyncStreamFactory. It rewinds to
 * position zero and restores the original position afterwards.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.icc2.IccProfile;

public class StreamUtils
{
	public static boolean hasFirstFlag(ByteStream stream)
	{
		boolean result = false;
		if (stream != null)
		{
			IccProfile profile = new IccProfile();
			profile.load(stream);
			result = profile.isCmyk();
			profile.release();
		}

		return result;
	}

	public static boolean hasSecondFlag(ByteStream stream)
	{
		boolean result = false;
		if (stream != null)
		{
			IccProfile profile = new IccProfile();
			profile.load(stream);
			result = profile.isRgb();
			profile.release();
		}

		return result;
	}

	public static boolean hasThirdFlag(ByteStream stream)
	{
		boolean result = false;
		if (stream != null)
		{
			IccProfile profile = new IccProfile();
			profile.load(stream);
			result = profile.isGray();
			profile.release();
		}

		return result;
	}

	/**
	 * Reads data from stream.
	 * 
	 * @param stream
	 *            The stream object.
	 * @return A stream that contains the data.
	 */
	public static ByteStream readStream(ByteStream stream)
	{
		// A null stream throws ArgumentNullException on this path.
		return readStreamBytes(stream, false);
	}

	/**
	 * Reads data from stream.
	 * 
	 * @param stream
	 *            The stream object.
	 * @param allowNull
	 *            Indicates that null stream argument will not throw the exception.
	 * @return A stream that contains the data.
	 */
	public static ByteStream readStreamBytes(ByteStream stream, boolean allowNull)
	{
		if (stream == null)
		{
			if (allowNull)
			{
				return null;
			}

			throw new ArgumentNullException("stream");
		}

		RefCountedStream sstream = null;
		ByteStream result =  null;
		try
		{
			sstream = SyncStreamFactory.getInstance().createResource(stream);
			// Holding the lock keeps the seek, the reads and the restore together for any other
			// code that synchronizes on the same object.
			synchronized (sstream.get())
			{
				long savePosition = sstream.getPosition();
				sstream.setPosition(0l);
				long length = sstream.getLength();
				result = new ByteBuffer2();
				long readBytes = length;
				// The buffer is sized to the full length, so the min below caps only the remaining
				// count.
				byte[] buffer = new byte[(int)readBytes];
				while (readBytes > 0)
				{
					int count = sstream.read(buffer, 0, (int)MathHelper.min(buffer.length, readBytes));
					result.write(buffer, 0, count);
					// A read may return fewer bytes than asked, so the loop repeats until length
					// bytes have been copied.
					readBytes -= count;
				}

				sstream.setPosition(savePosition);
			}
		}
		finally
		{
			// Runs even when reading throws, handing the shared wrapper back to the factory.
			SyncStreamFactory.getInstance().release(sstream);
		}

		return result;
	}
}
