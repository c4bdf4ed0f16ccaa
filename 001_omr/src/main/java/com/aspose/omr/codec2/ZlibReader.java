/*
 * Inflates one block of data fetched from a Provider, with or without a zlib header. Each read
 * call pulls the next ImageData, wraps its bytes in a fresh stream and a new HuffmanDecoder, and
 * disposes the stream when done, so no decoder state carries over between calls. With a header, it
 * checks the header bytes, inflates into the caller's buffer and verifies the trailing Adler-32
 * checksum. Without one, it returns the inflated result as it is.
 */
package com.aspose.omr.codec2;

import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.errors.CompressionException;
import com.aspose.omr.filter3.Provider;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.EndOfStreamException;
import com.aspose.omr.hashing.Adler32;
import com.aspose.omr.imaging4.ImageData;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.imaging4.SettingsBundle;

/// <summary>
/// Implements zlib reading.
/// </summary>
public class ZlibReader {
	/// <summary>
	/// Defines the source reader.
	/// </summary>
	private final Provider bufferReader;

	/// <summary>
	/// Defines true if this stream has a zlib header, otherwise false to indicate a raw deflate stream.
	/// </summary>
	private final boolean hasHeader;

	/// <summary>
	/// Holds header bytes.
	/// </summary>
	private byte[] headerBuffer = new byte[4];

	/// <summary>
	/// The zlib source stream.
	/// </summary>
	private PositionedStream zlibSource;

	/// <summary>
	/// Defines the inflater.
	/// </summary>
	private HuffmanDecoder inflater;

	/// <summary>
	/// Adler-32 checksum of the uncompressed data (big-endian).
	/// </summary>
	private long checksum;

	/// <summary>
	/// Gets value indicating whether the preset dictionary will be used.
	/// </summary>
	private boolean presetDictionary;

	/// <summary>
	/// Gets value indicating whether the preset dictionary supported.
	/// </summary>
	private boolean presetDictionarySupported = true;

	/// <summary>
	/// Gets a value indicating whether the preset dictionary will be used.
	/// </summary>
	public final boolean hasPresetDictionary() {
		return presetDictionary;
	}

	/// <summary>
	/// Gets a value indicating whether the preset dictionary supported.
	/// </summary>
	public final boolean isPresetDictionarySupported() {
		return presetDictionarySupported;
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="ZlibReader" /> class.
	/// </summary>
	/// <param name="bufferReader">The source reader.</param>
	/// <param name="hasHeader">If set to <c>true</c> this stream has a zlib header, otherwise false to indicate a raw deflate stream.</param>
	public ZlibReader(Provider bufferReader, boolean hasHeader) {
		this.bufferReader = bufferReader;
		this.hasHeader = hasHeader;
	}

	/// <summary>
	/// Reads from the stream.
	/// </summary>
	/// <param name="buffer">The buffer passed.</param>
	/// <param name="offset">The read offset.</param>
	/// <param name="count">The read count.</param>
	/// <returns>The read status.</returns>
	public final SettingsBundle read(byte[] buffer, int offset, int count) {
		ImageData imageInfo = bufferReader.getConverter();
		// A nonzero height means the provider could not supply data. The failure is returned as a
		// disabled status labeled with the name, and nothing is decoded.
		if (imageInfo.height != 0) {
			SettingsBundle errorCode = new SettingsBundle();
			errorCode.enabled = false;
			errorCode.label = imageInfo.name;
			return errorCode;
		}

		// Only the first width bytes of the data array form the compressed input.
		zlibSource = new PositionedStream(new ByteBuffer2(imageInfo.data, 0, imageInfo.width), true);
		try {
			inflater = new HuffmanDecoder(zlibSource);
			inflater.reset();

			if (hasHeader) {
				return readWithHeader(buffer, offset, count);
			} else {
				return readRaw(buffer, offset, count);
			}
		} finally {
			if (zlibSource != null) {
				zlibSource.dispose();
			}
		}
	}

	/// <summary>
	/// Reads the data with header.
	/// </summary>
	/// <param name="buffer">The buffer passed.</param>
	/// <param name="offset">The read offset.</param>
	/// <param name="count">The read count.</param>
	/// <returns>The read status.</returns>
	private SettingsBundle readWithHeader(byte[] buffer, int offset, int count) {
		// Adler-32 starts from 1, so each header read begins a fresh sum.
		checksum = 1L;

		// Read the zlib header (2 bytes).
		if (zlibSource.readInto(headerBuffer, 0, 2) != 2) {
			throw new EndOfStreamException("Can't read the header bytes.");
		}

		// The first byte holds the method in its low nibble and the window size exponent in its
		// high nibble.
		int compressionByte = headerBuffer[0] & 0xff;
		byte compressionMethod = (byte) (compressionByte & 0x0F);
		byte compressionInfo = (byte) ((compressionByte & 0xF0) >> 4);
		int flaghByte = headerBuffer[1] & 0xff;
		byte presetDictInfo = (byte) ((flaghByte & 0x10) >> 4);
		int headerFcheck = ((compressionByte << 8) | flaghByte);
		// Read as a big-endian number, the two header bytes must be a multiple of 31. For example,
		// 0x78 0x9C gives 30876, which is 31 times 996.
		if ((headerFcheck % 31) != 0) {
			throw new CompressionException("Check bits for CMF and FLG error");
		}
		this.presetDictionary = (presetDictInfo & 0xff) > 0;
		if (presetDictionary && !presetDictionarySupported) {

			throw new FixedSizeException("Preset dictionary not supported.");

		}

		SettingsBundle status = new SettingsBundle();
		switch (compressionMethod & 0xff) {
			case CompressionMethod.DEFLATE:
				{
					// A window field above 7 would ask for a window larger than 32 KB, so it is
					// rejected.
					if ((compressionInfo & 0xff) > 7)
						throw new CompressionException("Window size value must be less than or equal to 7.");

					// Put available bytes directly into buffer; stop at the end of stream.
					int positionReached = inflater.read(buffer, offset, count - offset);
					// The checksum is verified only when the decoder reports a valid state.
					// Otherwise the status is disabled and the trailing bytes are not read.
					if (inflater.isValid()) {// are we at final?

						// Checksum.
						checksum = Adler32.update(checksum, buffer, offset, positionReached);
						// level is the number of bytes placed after offset.
						status.level = positionReached - offset;

						if (zlibSource.readInto(headerBuffer, 0, 4) != 4) {

							throw new EndOfStreamException("Can't read the Adler-32 checksum bytes.");
						}

						// The stored checksum is big-endian.
						if ((checksum & 0xffL) != (headerBuffer[3] & 0xff)
								|| ((checksum & 0xffffffffL) >> 8 & 0xffL) != (headerBuffer[2] & 0xff)
								|| ((checksum & 0xffffffffL) >> 16 & 0xffL) != (headerBuffer[1] & 0xff)
								|| ((checksum & 0xffffffffL) >> 24 & 0xffL) != (headerBuffer[0] & 0xff)) {
							throw new CompressionException("Incorrect checksum.");
						}
						status.enabled = true;
					} else {
						status.enabled = false;
					}
					break;
				}

			case CompressionMethod.RESERVED:
				throw new FixedSizeException("CM (Compression method) = 15 is reserved.");
			default:
				throw new CompressionException("Unknown compression method.");
		}

		return status;
	}

	/// <summary>
	/// Reads the raw data.
	/// </summary>
	/// <param name="buffer">The buffer passed.</param>
	/// <param name="offset">The read offset.</param>
	/// <param name="count">The read count.</param>
	/// <returns>The read status.</returns>
	private SettingsBundle readRaw(byte[] buffer, int offset, int count) {
		SettingsBundle status = new SettingsBundle();
		// The raw path has no header or checksum; it reports whatever inflater.read returns as the
		// level and is always enabled.
		status.level = inflater.read(buffer, offset, count - offset);
		status.enabled = true;
		return status;
	}

}
