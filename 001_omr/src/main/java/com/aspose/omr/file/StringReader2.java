package com.aspose.omr.file;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.internal.ObjectDisposedException;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.interop.NotNull;
import com.aspose.omr.interop.Out;

/**
 * Defines the specific methods and properties of the <b>StringReader</b> class.
 */
@SerializableAnnotation
public class StringReader2 extends TextReader {
    /**
     * This private field holds the String which we are reading from
     */
    private String text;

    /**
     * This private field holds the current position
     */
    private int position;

    /**
     * This private field holds the length of the text
     */
    private final int length;

    /**
     * Creates a new instance of <b>StringReader</b> with the specified string.
     * @param s  The string to read.
     */
    public StringReader2(String s) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        this.text = s;
        this.position = 0;
        this.length = s.length();
    }

    /**
     * Closes the <b>StringReader</b>.
     */
    @Override
    public void close() {
        disposeInternal(true);
    }

    /**
     * Releases the unmanaged resources used by the <b>StringReader</b> and optionally releases the managed resources.
     *
     * @param disposing Disposing.
     */
    @Override
    protected void disposeInternal(boolean disposing) {
        this.text = null;
        super.disposeInternal(disposing);
    }

    /**
     * Reads the next character without changing the state of the reader or the character source.
     * @return An integer representing the next character to be read, or -1 if there are no characters to be read.
     */
    @Override
    public int peek() {
        // throwIfClosed always throws, so a null text means the reader is closed and execution
        // never continues past this point.
        if (this.text == null) {
            throwIfClosed();
        }
        if (this.position >= this.length) {
            return -1;
        }
        return this.text.charAt(this.position);
    }

    /**
     * Reads the next character from the input string and advances the character position by one character.
     * @return The next character from the underlying string, or -1 if no more characters are available.
     */
    @Override
    public int read() {
        if (this.text == null) {
            throwIfClosed();
        }
        if (this.position >= this.length) {
            return -1;
        }
        // The post-increment returns the current character and then advances past it.
        return this.text.charAt(this.position++);
    }

    /**
     * Reads a maximum of count characters from the current string and writes the data to an array, starting at the specified index.
     *
     * @param buffer Char array to write to.
     * @param index Position in array at which to start writing to.
     * @param count Max number of characters to read.
     * @return The number of characters that have been read. The number will be less than or equal to count, depending on whether the end of the string is reached.
     */
    @Override
    public int readBlock(@Out @NotNull char[] buffer, int index, int count) {
        if (this.text == null) {
            throwIfClosed();
        }

        if (buffer == null) throw new ArgumentNullException("buffer");

        if (buffer.length - index < count) throw new ArgumentException();

        if (index < 0 || count < 0) throw new ArgumentOutOfRangeException();

        int copyCount;
        // The copy is clipped at the end of the string. For example, with a length of 10, position
        // 8 and count 5, 8 > 5, so only 2 characters are copied and the position becomes 10.
        if (this.position > this.length - count)
            copyCount = this.length - this.position;
        else
            copyCount = count;

        StringHelper.copyTo(this.text, this.position, buffer, index, copyCount);
        this.position += copyCount;
        return copyCount;
    }

    static char[] newLines;

    /**
     * Reads a line of characters from the current string and returns the data as a string.
     * @return The next line from the string reader, or <b>null</b> if all characters have been read.
     */
    @Override
    public String readLine() {
        if (this.text == null) {
            throwIfClosed();
        }

        if (this.position >= this.text.length()) {
            return null;
        }

        // Created once and shared by all readers. It is never modified after creation.
        if (newLines == null)
            newLines = new char[]{'\n', '\r'};

        int nlIdx = StringHelper.indexOfAny(this.text, newLines, this.position);
        if (nlIdx == -1) {
            return this.readToEnd();
        }

        boolean crlf = false;
        // "\r\n" is consumed as one line break, while a lone '\r' or '\n' is consumed as one
        // character.
        if (this.text.charAt(nlIdx) == '\r') {
            if (nlIdx + 1 < this.text.length()) {
                if(this.text.charAt(nlIdx + 1) == '\n') {
                    crlf = true;
                }
            }
        }
        String res = StringHelper.substring(this.text, this.position, nlIdx - this.position);
        // For example, with "a\r\nb" at position 0, nlIdx is 1 and crlf is set. The method returns
        // "a" and moves the position to 3.
        this.position = nlIdx + (crlf ? 2 : 1);
        return res;
    }

    /**
     * Reads all characters from the current position to the end of the string and returns them as a single string.
     * @return A string that contains all characters from the current position to the end of the string.
     */
    @Override
    public String readToEnd() {
        if (this.text == null) {
            throwIfClosed();
        }
        // At the end, this returns an empty string and leaves the position at length.
        String s2 = StringHelper.substring(this.text, this.position, this.length - this.position);
        this.position = this.length;
        return s2;
    }

    /**
     * This method never returns. Callers rely on that to skip their own null handling.
     */
    static void throwIfClosed() {
        throw new ObjectDisposedException("StringReader", "Cannot read from a closed StringReader");
    }
}
