/*
 * Decodes PackBits run-length data from one stripe of the source into caller buffers across
 * repeated read calls. The constructor reads the stripe into data, and read walks the block
 * headers in it. When a block does not fit the caller's buffer, its leftover is saved in state,
 * pendingBytes or repeatByte and repeatCount, and copyPendingData finishes it on the next call.
 * readNextChunk refills data from the source when the first read returned fewer bytes than the
 * stripe.
 */
package com.aspose.omr.codec2;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.allocation.AllocationStrategies;
import com.aspose.omr.errors.CorruptDataException;
import com.aspose.omr.imaging4.DisposableBase;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.imaging4.SyncStreamFactory;

/// Decompresses the PackBits data stream.
/// <remarks>
/// PackBits compression method is a simple byte-oriented run-length scheme.
/// The compressed format is organized as counts and data. A count byte is followed by data bytes.
/// We always have to read the complete compressed 'stripe' data that has been passed on initialization.
/// We copy this entire data to an array for Read() calls.
/// To keep track of how much data we have read, we use chunkPos and currentStripeLength variables.
/// </remarks>
class PackBitsStream extends DisposableBase {
	/// <summary>
	/// The compressed data stream.
	/// </summary>
	private final PositionedStream source;
	/// <summary>
	/// The compressed data.
	/// </summary>
	private final byte[] data;
	/// <summary>
	/// The remaining length of the stripe.
	/// </summary>
	private long stripeLength;
	/// <summary>
	/// The count of bytes in the current chunk. Finished if zero.
	/// </summary>
	private int currentStripeLength;
	/// <summary>
	/// Current position in the compressed data.
	/// </summary>
	private int chunkPos;
	/// <summary>
	/// The pending work: 0 - none, 1 - literal bytes left over, 2 - repeated byte left over.
	/// </summary>
	private int state = 0;
	/**
	 * Literal bytes left over for the next call, with pendingIndex as the next one to hand out;
	 * used while state is 1.
	 */
	private byte[] pendingBytes;
	private int pendingIndex;
	/**
	 * The byte and remaining count of a run cut short by the buffer end; used while state is 2.
	 */
	private byte repeatByte;
	private int repeatCount;
	/**
	 * Source offset just past the bytes already read into data, where reading resumes.
	 */
	private long sourcePosition;

	/// <summary>
	/// Gets the current position in the compressed data.
	/// </summary>
	public final int getChunkPos() {
		return chunkPos;
	}

	/// <summary>
	/// Gets the compressed data stream.
	/// </summary>
	public final PositionedStream getSource() {
		return source;
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="PackBitsStream"/> class.
	/// </summary>
	/// <param name="source">The compressed data stream.</param>
	/// <param name="stripeLength">Length of the stripe.</param>
	public PackBitsStream(PositionedStream source, long stripeLength) {
		this.source = source;
		this.stripeLength = stripeLength;

		// The stripe must fit a single int-sized array, so a negative or larger length throws
		// before anything is allocated.
		if (stripeLength < 0 || stripeLength > Integer.MAX_VALUE) {
			throw new CorruptDataException("The stripe length is out of range. Possibly the passed data is corrupt.");
		}

		data = AllocationStrategies.getStrategy(0).allocateBytes((int) stripeLength);

		// Read all the current stripe data.
		currentStripeLength = source.read(data);
		// Remembers where this read ended, because readNextChunk seeks back here before fetching
		// the rest of the stripe.
		sourcePosition = source.getPosition();
	}

	/// <summary>
	/// Reads a sequence of bytes from the current stream and advances the position within the stream by the number of bytes read.
	/// </summary>
	/// <param name="buffer">An array of bytes. When this method returns, the buffer contains the specified byte array with the values between <paramref name="offset" /> and (<paramref name="offset" /> + <paramref name="count" /> - 1) replaced by the bytes read from the current source.</param>
	/// <param name="offset">The zero-based byte offset in <paramref name="buffer" /> at which to begin storing the data read from the current stream.</param>
	/// <param name="count">The maximum number of bytes to be read from the current stream.</param>
	/// <returns>The position in the buffer after the last byte read.</returns>
	public final int read(byte[] buffer, int offset, int count) {
		// The end is clamped to the buffer length. The return value is a buffer position rather
		// than a count: 5 bytes read at offset 10 return 15.
		int end = MathHelper.min(offset + count, buffer.length);
		int endOfChunk;
		int wCount;
		int bufferPos;
		int chunkBufferPos = 0;
		byte blockByte;

		// If a previous call was able to only partially copy the last
		// compression block in the buffer, we need to finish that job first.
		bufferPos = offset;
		{
			int[] posRef = new int[1];
			posRef[0] = bufferPos;
			copyPendingData(buffer, posRef, end);
			bufferPos = posRef[0];
		}

		// New blocks are decoded only once the leftovers are fully copied; otherwise the buffer is
		// already full.
		if (state == 0) {
			// A currentStripeLength of 0 means nothing was read, so no block is decoded.
			while (bufferPos < end && currentStripeLength > 0) {
				// Prepare to get the definition of the next block.
				if (chunkPos == currentStripeLength) {
					readNextChunk();
				}

				// Get that definition of the block.
				blockByte = data[chunkPos++];
				wCount = blockByte & 0xff;
				if (wCount == 128) {
					// A header of -128 is a no-op: the following byte is read as the next header.
					continue;
				}
				// Headers 129 to 255 repeat the next byte 257 minus the header times: 0xFE gives 3
				// copies and 0x81 gives 128.
				if (wCount > 127) {
					// A negative value means that we have a run-length encoded block.
					wCount = 257 - (blockByte & 0xff);

					// Copy each repeated byte.
					if (chunkPos == currentStripeLength) {
						readNextChunk();
					}

					blockByte = data[chunkPos++];

					// How many bytes do we have to copy?
					// Ensure it fits the buffer.
					chunkBufferPos = MathHelper.min(wCount, (end - bufferPos));

					for (int j = 0; j < chunkBufferPos; j++) {
						buffer[bufferPos++] = blockByte;
					}

					// We may have exceeded the buffer size
					endOfChunk = wCount - chunkBufferPos;
					// The unwritten rest of the run is saved and the call returns at once, with
					// chunkPos already past the run byte.
					if (endOfChunk > 0) {
						// Indicate to the next call which byte to copy and how many bytes to finish.
						repeatByte = blockByte;
						repeatCount = endOfChunk;
						state = 2;
						return bufferPos;
					}
				} else {
					// A positive value means that we have 'count' data bytes to copy directly into the buffer.
					// We need to continue reading from the buffer into the stream
					// until we have read count and filled the destination buffer.
					int sCount = 0;
					// Headers 0 to 127 copy the header plus one bytes, so 0x02 copies 3 bytes,
					// possibly across a chunk refill.
					wCount = (blockByte & 0xff) + 1;

					// Copy the current data bytes.
					do {
						// Read another chunk if we reached the end of the current chunk...
						if (chunkPos == currentStripeLength) {
							readNextChunk();
						}

						// How many bytes do we have to copy?
						// Ensure it fits the buffer.
						chunkBufferPos = MathHelper.min(MathHelper.min((currentStripeLength - chunkPos), wCount), (end - bufferPos));

						// Copy the bytes from the stream data to the buffer immediately.
						for (int j = 0; j < chunkBufferPos; j++) {
							buffer[bufferPos++] = data[chunkPos++];
						}

						wCount -= chunkBufferPos;

						// If we have still pending bytes, store them and continue reading from buffer.
						if (wCount > 0 && end == bufferPos) {
							// sCount counts the bytes already stored in pendingBytes, so the array
							// is created only on the first pass for this block. Later passes after
							// a refill append to it.
							if (sCount == 0) {
								pendingBytes = new byte[wCount];
								pendingIndex = 0;
								state = 1;
							}

							endOfChunk = MathHelper.min((currentStripeLength - chunkPos), wCount);

							for (chunkBufferPos = sCount; chunkBufferPos < endOfChunk + sCount; chunkBufferPos++) {
								pendingBytes[chunkBufferPos] = data[chunkPos++];
							}

							wCount -= endOfChunk;
							sCount = chunkBufferPos;
						}

					}
					while (wCount > 0);
				}
			}
		}

		return bufferPos;
	}

	/// <summary>
	/// Reset this buffered stream.
	/// </summary>
	public final void reset() {
		// Only the read position in data moves; pending leftovers and the stripe counters are not
		// touched.
		chunkPos = 0;
	}

	/// <summary>
	/// Sets the current position within the stream.
	/// </summary>
	/// <param name="pos">The position within the stream to set.</param>
	public final void setChunkPos(int pos) {
		chunkPos = pos;
	}

	/// <summary>
	/// Disposes all managed resources.
	/// </summary>
	@Override
	protected void disposeManagedResources() {
		((SyncStreamFactory) SyncStreamFactory.getInstance()).releaseWrapper(source);

		super.disposeManagedResources();
	}

	/// <summary>
	/// Ensure data left over from the previous Read() call is copied first.
	/// </summary>
	private void copyPendingData(byte[] buffer, int[] bufferPos, int eof) {
		// bufferPos is a one-element array so that the caller's position advances with the copied
		// bytes.
		int chunkBufferPos;
		if (state == 1) {
			chunkBufferPos = MathHelper.min(eof - bufferPos[0], pendingBytes.length - pendingIndex);
			for (int j = 0; j < chunkBufferPos; j++) {
				buffer[bufferPos[0]++] = pendingBytes[pendingIndex++];
			}

			// Once all literal leftovers are out, the state returns to 0 and the array is
			// released.
			if (pendingBytes.length - pendingIndex == 0) {
				state = 0;
				pendingBytes = null;
			}
		} else if (state == 2) {
			chunkBufferPos = MathHelper.min(eof - bufferPos[0], repeatCount);
			for (int j = 0; j < chunkBufferPos; j++) {
				buffer[bufferPos[0]++] = repeatByte;
			}

			repeatCount -= chunkBufferPos;
			if (repeatCount == 0) {
				state = 0;
			}
		}
	}

	/// <summary>
	/// Read another chunk into our buffer.
	/// </summary>
	private void readNextChunk() {
		long currentStripeBytes;

		// Subtracts the chunk just used from what remains of the stripe, then reads the smaller of
		// that remainder and the array length. Example: a 100-byte stripe whose first read
		// returned 60 bytes reads the remaining 40 into the start of data.
		stripeLength -= currentStripeLength;
		currentStripeBytes = MathHelper.min(stripeLength, ArrayBase.getUnderlyingValue(data).getLongLength());
		// If nothing is left, a block runs past the stripe's end, and this is treated as corrupt
		// data.
		if (currentStripeBytes <= 0) {
			throw new CorruptDataException("The stream has no more data. Possibly the passed data is corrupt.");
		}

		chunkPos = 0;

		// Reposition in the source stream to the info that we already got.
		source.setPosition(sourcePosition);

		// Seeking first makes the read start right after the last chunk, even if the source was
		// moved in between. A short read then throws.
		currentStripeLength = source.readInto(data, 0, (int) currentStripeBytes);

		// Update the current amount of read bytes already.
		sourcePosition += currentStripeLength;
		if (currentStripeLength != currentStripeBytes) {
			// Ensure data was properly read.
			throw new CorruptDataException("Read incorrect bytes count. Probably the data is corrupt.");
		}
	}
}
