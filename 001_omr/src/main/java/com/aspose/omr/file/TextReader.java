package com.aspose.omr.file;

import com.aspose.omr.System.GarbageCollector;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.annotations.In;
import com.aspose.omr.annotations.Out;

/**
 * 
 *           Represents a reader that can read a sequential series of
 *           characters.
 */
@SerializableAnnotation
public abstract class TextReader implements IDisposable {
	/**
	 * 
	 *             Initializes a new instance of the {@link TextReader} class.
	 */
	protected TextReader() {
	}

	/**
	 * 
	 *             Closes the {@link TextReader} and releases any system resources
	 *             associated with the TextReader.
	 */
	public void close() {
		// close and dispose both go through disposeInternal(true), so a subclass only needs to
		// override that one method to release resources.
		disposeInternal(true);
	}

	/**
	 * 
	 *             Releases all resources used by the {@link TextReader} object.
	 */
	@Override
	public void dispose() {
		disposeInternal(true);
	}

	/**
	 * Releases all resources used by the {@link TextReader}.
	 * 
	 * @param disposing
	 *            true to release the resources.
	 */
	protected void disposeInternal(boolean disposing) {
		if (disposing) {
			// The resources are released explicitly here, so finalization is no longer needed.
			GarbageCollector.suppressFinalize(this);
		}
	}

	/**
	 * 
	 *             Reads the next character without changing the state of the reader
	 *             or the character source. Returns the next available character
	 *             without actually reading it from the input stream.
	 * 
	 * @return An integer representing the next character to be read, or -1 if no
	 *             more characters are available.
	 */
	public int peek() {
		// The base reader behaves as empty: a subclass that overrides neither peek nor read
		// reports end of input at once.
		return -1;
	}

	/**
	 * 
	 *             Reads the next character from the input character stream and
	 *             advances the character position by one character.
	 * 
	 * @return An integer representing the next character to be read, or -1 if no
	 *             more characters are available.
	 */
	public int read() {
		return -1;
	}

	/**
	 * 
	 *             Reads a specified maximum of characters from the current TextReader
	 *             and writes the data to a buffer, beginning at the specified index.
	 * 
	 * @param buffer
	 *            When this method returns, contains the specified character array
	 *            with the values between index and (index + count - 1) replaced by
	 *            the characters read from the current source.
	 * @param index
	 *            The place in buffer at which to begin writing.
	 * @param count
	 *            The maximum number of characters to read. If the end of the
	 *            TextReader is reached before the specified number of characters is
	 *            written into the buffer, the current method returns.
	 * @return The number of characters that have been read. The number will be less
	 *             than or equal to count, depending on whether all input characters
	 *             have been read.
	 */
	public int readBlock(@In @Out char[] buffer, int index, int count) {
		// Built on read(), one character at a time, and it stops early only at end of input. A
		// count of zero or less reads nothing and returns 0. No bounds check is made, so an index
		// or count outside buffer fails on the array store.
		int i;
		for (i = 0; i < count; i++) {
			int ch;
			if ((ch = read()) == -1)
				return i;
			buffer[i + index] = (char) ch;
		}
		return i;
	}

	/**
	 * 
	 *             Reads the specified maximum of characters from the TextReader and
	 *             writes the data to a buffer, beginning at the specified index. The
	 *             call will block until all of the characters are read or until no
	 *             more characters are available.
	 * 
	 * @param buffer
	 *            When this method returns, contains the specified character array
	 *            with the values between index and (index + count - 1) replaced by
	 *            the characters read from the current source.
	 * @param index
	 *            The place in buffer at which to begin writing.
	 * @param count
	 *            The number of characters to read. If the end of the stream is
	 *            reached before count of characters is read into buffer, the
	 *            current method returns.
	 * @return The number of characters that have been read.
	 */
	public int readFully(@In @Out char[] buffer, int index, int count) {
		// Repeats readBlock until count is reached or a block returns 0 at end of input. For
		// example, with count 10, blocks of 4 and then 6 give 10. Subclasses whose readBlock
		// returns partial counts rely on this loop.
		int n = 0;
		int c;
		do {
			c = readBlock(buffer, index, count);
			index += c;
			n += c;
			count -= c;
		} while (c != 0 && count > 0);
		return n;
	}

	/**
	 * 
	 *             Reads a line of characters from the TextReader and returns the data
	 *             as a string.
	 * 
	 * @return The next line from the reader, or a null reference if all characters
	 *             have been read.
	 */
	public String readLine() {
		// "\n", "\r" and "\r\n" each end a line, and the terminator is not returned. Null comes
		// back only at end of input with nothing read, so an empty line still yields "".
		msStringBuilder sb = new msStringBuilder();
		int ch;
		while ((ch = read()) != -1 && ch != '\n')
			if (ch != '\r') {
				sb.append((char) ch);
			} else {
				// Peek before consuming, so a lone '\r' does not swallow the first character of
				// the next line.
				if (peek() == '\n')
					read();
				break;
			}
		if (ch == -1 && sb.getLength() == 0)
			return null;
		return sb.toString();
	}

	/**
	 * 
	 *             Reads all characters from the current position to the end of the
	 *             TextReader and returns them as one string.
	 * 
	 * @return A string containing all characters from the current position to the
	 *             end of the TextReader.
	 */
	public String readToEnd() {
		msStringBuilder sb = new msStringBuilder();
		int ch;
		// At end of input this returns "" rather than null.
		while ((ch = read()) != -1)
			sb.append((char) ch);
		return sb.toString();
	}

	/**
	 * Reader with no backing store that returns no data.
	 */
	final static class NullTextReader extends TextReader {
		/**
		 * 
		 *             Reads a line of characters from the current stream and returns
		 *             the data as a string.
		 * 
		 * @return Always null.
		 */
		@Override
		public String readLine() {
			// Always null, so callers looping until null stop at once.
			return null;
		}

		/**
		 * 
		 *             Reads all characters from the current position to the end of
		 *             the stream.
		 * 
		 * @return An empty string ("").
		 */
		@Override
		public String readToEnd() {
			return StringHelper.EMPTY;
		}
	}

	/**
	 * Gets a {@link TextReader} object that has no backing store and can be
	 *           read, but not written to.
	 */
	public static TextReader empty = new NullTextReader();
}
