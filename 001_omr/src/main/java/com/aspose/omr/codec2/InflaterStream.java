/*
 * Serves decompressed bytes from a SlidingWindow that decodes the source stream on demand. A
 * caller sizes the window first with setWindowSize or initWindow, then pulls bytes with readBytes
 * or readInto. These track readPosition and readCount against the window's own position, so one
 * request can span several decode steps. Disposing this object also disposes the source stream.
 */
package com.aspose.omr.codec2;

import com.aspose.omr.imaging4.DisposableBase;
import com.aspose.omr.imaging4.PositionedStream;

/// <summary>
/// Attempts to decompress an image using the deflate implementation.
/// </summary>
class InflaterStream extends DisposableBase {
	/// <summary>
	/// Approx 8 Megabytes.
	/// </summary>
	private static final int MAX_SIZE = 8388608;

	/// <summary>
	/// Defines the position of last read.
	/// </summary>
	private int readPosition;

	/// <summary>
	/// Defines the count of read bytes into window
	/// </summary>
	private int readCount;

	/// <summary>
	/// Defines the sliding window for the deflate algorithm
	/// </summary>
	private final SlidingWindow window;

	/// <summary>
	/// The source stream
	/// </summary>
	private PositionedStream source;

	/// <summary>
	/// Gets a value indicating whether this <see cref="InflaterStream"/> is eof.
	/// </summary>
	/// <value>
	/// <c>true</c> if eof; otherwise, <c>false</c>.
	/// </value>
	final boolean isEof() {
		return window.isEof();
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="InflaterStream"/> class.
	/// </summary>
	/// <param name="source">The source stream.</param>
	public InflaterStream(PositionedStream source) {
		this.source = source;
		window = new SlidingWindow(source);
	}

	/// <summary>
	/// Disposes all managed resources.
	/// </summary>
	@Override
	protected void disposeManagedResources() {
		if (source != null) {
			source.dispose();
			source = null;
		}
		super.disposeManagedResources();

	}

	/// <summary>
	/// Initializes sliding window for deflate. The buffer size is limited to MAX_SIZE.
	/// </summary>
	/// <param name="expectedSize">The expected decompressed image size.</param>
	final void setWindowSize(long expectedSize) {
		// Caps the window at MAX_SIZE: an expected size of 1000 gives a 1000-byte window, and
		// 20000000 gives 8388608.
		expectedSize = (expectedSize < MAX_SIZE) ? expectedSize : MAX_SIZE;
		window.initialize(expectedSize);
	}

	/// <summary>
	/// Initializes sliding window for deflate with MAX_SIZE length.
	/// </summary>
	final void initWindow() {
		window.initialize(MAX_SIZE);
	}

	/// <summary>
	/// Read data to buffer. If window buffer don't have enough data, than new data will be read
	/// </summary>
	/// <param name="count">The count of bytes to read.</param>
	/// <returns>The byte array of <paramref name="count"/> size.</returns>
	final byte[] readBytes(int count) {
		byte[] buffer = new byte[count];
		readInto(buffer, 0, count);

		return buffer;
	}

	/// <summary>
	/// Copies data from the window into the buffer, decoding more data into the window when needed.
	/// </summary>
	final void readInto(byte[] buffer, int offset, int count) {
		if (count == 0) {
			return;
		}

		// The bytes decoded but not yet handed out equal readCount minus how far readPosition has
		// moved past the window position. If they cover the request, it is served with a single
		// copy.
		if (readCount - (readPosition - window.getPosition()) >= count) {
			System.arraycopy(window.getWindow(), readPosition, buffer, offset, count);
			readPosition += count;

			return;
		}

		int readBytes = readCount - (readPosition - window.getPosition());
		System.arraycopy(window.getWindow(), readPosition, buffer, offset, readBytes);

		readPosition = readCount;
		// Each pass decodes one more block; the window position marks where the new bytes start,
		// and readCount becomes their length. Example: a request for 10 with 4 bytes left copies
		// those 4. A decode ending at 100 from position 50 then gives 50 new bytes, 6 of which are
		// copied, and readPosition ends at 56.
		while (readBytes < count) {
			int defBytes = window.decode();

			// At end of data the method returns with the rest of the buffer left as it was, and
			// the caller gets no count of the bytes filled.
			if (defBytes == 0) {
				return;
			}

			readPosition = window.getPosition();
			readCount = defBytes - window.getPosition();

			if (readCount + readBytes >= count) {
				System.arraycopy(window.getWindow(), readPosition, buffer, offset + readBytes, count - readBytes);

				readPosition += count - readBytes;

				return;
			} else {
				System.arraycopy(window.getWindow(), readPosition, buffer, offset + readBytes, readCount);

				readPosition += readCount;
			}

			readBytes += readCount;
		}
	}

	/// <summary>
	/// Passes the buffer to the decoder of the sliding window.
	/// </summary>
	/// <param name="buffer">An array of bytes.</param>
	/// <param name="offset">The zero-based byte offset in <paramref name="buffer"/>.</param>
	/// <param name="count">The count of bytes.</param>
	public final void read(byte[] buffer, int offset, int count) {
		window.read(buffer, offset, count);
	}


}
