/*
 * Text writer that collects chars in a char buffer and encodes them into a byte buffer when the
 * buffer fills or on flush. The bytes then go to the underlying ByteStream, preceded once by the
 * encoding's preamble. Constructors either wrap a given writable stream or open a FileStream for a
 * path, and both paths finish in initialize. With autoFlush set, every write call flushes.
 * Disposing flushes, closes the stream and drops the buffers, and later writes throw
 * ObjectDisposedException.
 */
package com.aspose.omr.file;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.Buffer;
import com.aspose.omr.internal.ObjectDisposedException;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.Text.Encoding;

@SerializableAnnotation
public class StreamWriter extends TextWriter {
	private Encoding encoding;

	private ByteStream stream;

	private static final int DEFAULT_BUFFER_SIZE = 1024;

	private static final int DEFAULT_FILE_BUFFER_SIZE = 4096;

	private static final int MIN_BUFFER_SIZE = 256;

	/**
	 * Sized by getMaxByteCount for the char buffer's length, so a full char buffer always fits
	 * when encoded into an emptied byte buffer.
	 */
	private byte[] byteBuffer;

	private char[] charBuffer;

	private int byteCount;

	private int charCount;

	private boolean autoFlush;

	private boolean disposed;

	/**
	 * Set once the preamble has been written, or when initialize decides the stream already has
	 * one.
	 */
	private boolean preambleWritten;
	
	/**
	 * Requested buffer size 1 is raised to 256 by initialize.
	 */
	public static StreamWriter NULL_WRITER = new StreamWriter(ByteStream.NULL_STREAM, Encoding.getDefault(), 1);

	private static final boolean ENABLED = false;

	public StreamWriter(ByteStream stream) {
		this(stream, Encoding.getDefault(), DEFAULT_BUFFER_SIZE);
	}
	
	public StreamWriter(ByteStream stream, Encoding encoding) {
		this(stream, encoding, DEFAULT_BUFFER_SIZE);
	}

	/**
	 * Needs this.stream set first, since it queries the stream's position. Sizes below the floor
	 * are raised, so 100 gives a 256-char buffer.
	 */
	void initialize(Encoding encoding, int bufferSize) {
		this.encoding = encoding;

		byteCount = 0;
		charCount = 0;

		bufferSize = Math.max(bufferSize, MIN_BUFFER_SIZE);
		charBuffer = new char[bufferSize];
		byteBuffer = new byte[encoding.getMaxByteCount(bufferSize)];

		// Check whether the preamble needs to be written.
		if (stream.canSeek() && stream.getPosition() > 0) {
			// A seekable stream already past its start, such as an appended file, is taken to hold
			// the preamble, so none is written.
			preambleWritten = true;
		}
	}

	public StreamWriter(ByteStream stream, Encoding encoding, int bufferSize) {
		if (null == stream) {
			throw new ArgumentNullException("stream");
		}
		if (null == encoding) {
			throw new ArgumentNullException("encoding");
		}
		if (bufferSize <= 0) {
			throw new ArgumentOutOfRangeException("bufferSize");
		}
		if (!stream.canWrite()) {
			throw new ArgumentException("Can not write to stream");
		}
		this.stream = stream;
		initialize(encoding, bufferSize);
	}

	public StreamWriter(String path) {
		this(path, false, Encoding.getDefault(), DEFAULT_FILE_BUFFER_SIZE);
	}

	public StreamWriter(String path, boolean append) {
		this(path, append, Encoding.getDefault(), DEFAULT_FILE_BUFFER_SIZE);
	}

	public StreamWriter(String path, boolean append, Encoding encoding) {
		this(path, append, encoding, DEFAULT_FILE_BUFFER_SIZE);
	}

	public StreamWriter(String path, boolean append, Encoding encoding, int bufferSize) {
		if (path == null) {
			throw new ArgumentNullException("path");
		}
		if (null == encoding) {
			throw new ArgumentNullException("encoding");
		}
		if (bufferSize <= 0) {
			throw new ArgumentOutOfRangeException("bufferSize");
		}
		int mode;
		if (append)
			mode = 6;
		else
			mode = 2;
		this.stream = new FileStream(path, mode, 2, 1);
		if (append) {
			stream.setLength(stream.getLength());
		} else {
			stream.setPosition(0);
		}
		initialize(encoding, bufferSize);
	}

	public boolean getAutoFlush() {
		return autoFlush;
	}

	/**
	 * Turning autoFlush on immediately flushes text already buffered.
	 */
	public void setAutoFlush(boolean autoFlush) {
		this.autoFlush = autoFlush;
		if (this.autoFlush) {
			flush();
		}
	}

	public ByteStream getBaseStream() {
		return stream;
	}

	@Override
	public Encoding getEncoding() {
		return encoding;
	}

	/**
	 * A flush failure is kept so the stream still gets closed. The first failure is rethrown only
	 * after the fields are cleared, and the fields are cleared even on a repeated call.
	 */
	@Override
	protected void dispose(boolean disposing) {
		RuntimeException e = null;
		if (!disposed && disposing) {
			if (stream != null) {
				try {
					flush();
				} catch (RuntimeException e1) {
					e = e1;
				}
				// Set before closing, so a failing close still leaves the writer marked disposed.
				disposed = true;
				try {
					stream.close();
				} catch (RuntimeException e1) {
					if (e == null) {
						e = e1;
					}
				}
			}
		}
		stream = null;
		byteBuffer = null;
		encoding = null;
		charBuffer = null;
		if (e != null) {
			throw e;
		}
	}

	@Override
	public void flush() {
		ensureOpen();
		encodeChars();
		if (byteCount > 0) {
			flushByteBuffer();
			stream.flush();
		}
	}

	/**
	 * The preamble goes out only before the first non-empty write.
	 */
	private void flushByteBuffer() {
		if (!preambleWritten && byteCount > 0) {
			byte[] preamble = encoding.getPreamble();
			if (preamble.length > 0) {
				stream.write(preamble, 0, preamble.length);
			}
			preambleWritten = true;
		}
		stream.write(byteBuffer, 0, byteCount);
		byteCount = 0;
	}

	/**
	 * Writing out pending bytes first leaves byteCount at zero, so encoding starts at offset 0
	 * where the whole char buffer is sure to fit.
	 */
	private void encodeChars() {
		if (byteCount > 0) {
			flushByteBuffer();
		}
		if (charCount > 0) {
			int written = encoding.getBytes(charBuffer, 0, charCount, byteBuffer, byteCount);
			byteCount += written;
			charCount = 0;
		}
	}

	@Override
	public void write(char[] buffer, int index, int count) {
		if (buffer == null) {
			throw new ArgumentNullException("buffer");
		}
		if (index < 0) {
			throw new ArgumentOutOfRangeException("index", "< 0");
		}
		if (count < 0) {
			throw new ArgumentOutOfRangeException("count", "< 0");
		}
		// Written as a subtraction so index + count cannot overflow int, for example with index 2
		// and count Integer.MAX_VALUE.
		if (index > buffer.length - count) {
			throw new ArgumentException("index + count > buffer.Length");
		}
		ensureOpen();
		appendChars(buffer, index, count);
		if (autoFlush) {
			flush();
		}
	}

	/**
	 * Copies in chunks that fit the free space and encodes whenever the buffer is full. For
	 * example, with 200 of 256 chars used, appending 100 copies 56, encodes, then copies 44.
	 * blockCopy takes byte offsets, so chars count as two bytes each.
	 */
	private void appendChars(char[] buffer, int index, int count) {
		while (count > 0) {
			int n = charBuffer.length - charCount;
			if (n == 0) {
				encodeChars();
				n = charBuffer.length;
			}
			if (n > count)
				n = count;
			Buffer.blockCopy(buffer, index * 2, charBuffer, charCount * 2, n * 2);
			count -= n;
			index += n;
			charCount += n;
		}
	}

	/**
	 * Same chunking as appendChars, but it copies from the string with charAt.
	 */
	private void appendString(String s) {
		int length = s.length();
		int index = 0;
		while (length > 0) {
			int n = charBuffer.length - charCount;
			if (n == 0) {
				encodeChars();
				n = charBuffer.length;
			}
			if (n > length)
				n = length;
			for (int i = 0; i < n; ++i) {
				charBuffer[i + charCount] = s.charAt(i + index);
			}
			length -= n;
			index += n;
			charCount += n;
		}
	}

	@Override
	public void write(char c) {
		ensureOpen();
		// Encodes the full buffer first, so the new char always has a slot.
		if (charCount >= charBuffer.length) {
			encodeChars();
		}
		charBuffer[charCount++] = c;
		if (autoFlush) {
			flush();
		}
	}

	@Override
	public void write(char[] buffer) {
		ensureOpen();
		// A null array, like a null string below, writes nothing but still triggers autoFlush.
		if (buffer != null) {
			appendChars(buffer, 0, buffer.length);
		}
		if (autoFlush) {
			flush();
		}
	}

	@Override
	public void write(String s) {
		ensureOpen();

		if (s != null)
			appendString(s);
		if (autoFlush)
			flush();
		
	}
	
	@Override
	public void close() {
		dispose(true);
	}
	
	private void ensureOpen() {
		if (disposed) {
			throw new ObjectDisposedException("StreamWriter");
		}
	}
}
