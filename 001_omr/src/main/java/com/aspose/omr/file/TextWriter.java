/*
 * Funnels every write overload into single-character writes: strings become char arrays, which are
 * walked one character at a time. Numbers, booleans, decimals and objects are first turned into
 * text, and formatted writes build theirs with StringHelper.format using the writer's format
 * provider. Each writeLine overload writes its value and then the newLine string. The base
 * write(char), flush and dispose(boolean) do nothing, so output only lands somewhere once a
 * subclass overrides them.
 */
package com.aspose.omr.file;

import com.aspose.omr.System.FormatProvider;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.Encoding;

import java.math.BigDecimal;

/**
 * Writer of characters. Every write ends in {@link #write(char)} unless a subclass takes a wider
 * overload over; numbers and objects are written as their text.
 */
public abstract class TextWriter implements IDisposable {
    private final FormatProvider formatProvider;
    /**
     * Starts as the platform line separator; null given to setNewLine restores it.
     */
    private String newLine = System.lineSeparator();

    protected TextWriter() {
        this(null);
    }

    protected TextWriter(FormatProvider formatProvider) {
        this.formatProvider = formatProvider;
    }

    /**
     * A writer that lets one thread at a time through to writer.
     */
    public static TextWriter wrap(TextWriter writer) {
        // An already synchronized writer is returned as it is, so wrapping twice adds no second
        // layer.
        return writer instanceof SynchronizedTextWriter ? writer : new SynchronizedTextWriter(writer);
    }

    public abstract Encoding getEncoding();

    /**
     * The format provider for formatted writes; null for the current culture.
     */
    public FormatProvider getFormatProvider() {
        return formatProvider;
    }

    public String getNewLine() {
        return newLine;
    }

    public void setNewLine(String value) {
        newLine = value == null ? System.lineSeparator() : value;
    }

    /**
     * close and dispose take the same path into dispose(true).
     */
    public void close() {
        dispose(true);
    }

    @Override
    public void dispose() {
        dispose(true);
    }

    /**
     * Releases what the writer holds; the base writer holds nothing.
     */
    protected void dispose(boolean disposing) {
    }

    protected void disposeInternal(boolean disposing) {
        dispose(disposing);
    }

    public void flush() {
    }

    /**
     * Writes one character; the base writer drops it.
     */
    public void write(char value) {
    }

    public void write(char[] buffer) {
        // A null array writes nothing.
        if (buffer != null) {
            write(buffer, 0, buffer.length);
        }
    }

    public void write(char[] buffer, int index, int count) {
        // Each character is passed separately to write(char), so a subclass that overrides only
        // that method still sees every character.
        for (int i = 0; i < count; i++) {
            write(buffer[index + i]);
        }
    }

    public void write(String value) {
        if (value != null) {
            write(value.toCharArray());
        }
    }

    public void writeString(String s) {
        write(s);
    }

    public void writeBoolean(boolean value) {
        // Writes "True" or "False", capitalized, not Java's lowercase text.
        write(value ? "True" : "False");
    }

    public void write(int value) {
        write(Integer.toString(value));
    }

    public void write(long value) {
        write(Long.toString(value));
    }

    public void write(float value) {
        // Float.toString(2.0f) is "2.0" and is written as "2".
        write(numberText(Float.toString(value)));
    }

    public void write(double value) {
        write(numberText(Double.toString(value)));
    }

    public void write(BigDecimal value) {
        // toPlainString avoids exponent notation, so 1E+3 is written "1000".
        write(value.toPlainString());
    }

    public void write(Object value) {
        // A null object writes nothing rather than "null".
        if (value != null) {
            write(value.toString());
        }
    }

    public void write(String format, Object arg0) {
        write(format, new Object[]{arg0});
    }

    public void write(String format, Object arg0, Object arg1) {
        write(format, new Object[]{arg0, arg1});
    }

    public void write(String format, Object arg0, Object arg1, Object arg2) {
        write(format, new Object[]{arg0, arg1, arg2});
    }

    /**
     * Writes format with its {0}, {1}... items replaced by the arguments.
     */
    public void write(String format, Object[] arg) {
        write(StringHelper.format(getFormatProvider(), format, arg));
    }

    public void writeLine() {
        // Every writeLine overload ends here, so changing newLine changes every line ending.
        write(newLine);
    }

    public void writeLine(char value) {
        write(value);
        writeLine();
    }

    public void writeLine(char[] buffer) {
        write(buffer);
        writeLine();
    }

    public void writeLine(char[] buffer, int index, int count) {
        write(buffer, index, count);
        writeLine();
    }

    public void writeLine(String value) {
        write(value);
        writeLine();
    }

    public void writeLine(int value) {
        write(value);
        writeLine();
    }

    public void writeLine(long value) {
        write(value);
        writeLine();
    }

    public void writeLine(float value) {
        write(value);
        writeLine();
    }

    public void writeLine(double value) {
        write(value);
        writeLine();
    }

    public void writeLine(BigDecimal value) {
        write(value);
        writeLine();
    }

    public void writeLine(Object value) {
        write(value);
        writeLine();
    }

    public void writeLine(String format, Object arg0) {
        write(format, arg0);
        writeLine();
    }

    public void writeLine(String format, Object arg0, Object arg1) {
        write(format, arg0, arg1);
        writeLine();
    }

    public void writeLine(String format, Object arg0, Object arg1, Object arg2) {
        write(format, arg0, arg1, arg2);
        writeLine();
    }

    public void writeLine(String format, Object[] arg) {
        write(format, arg);
        writeLine();
    }

    /**
     * Java's text of a floating-point number without a trailing ".0", so 2.0 is written "2".
     */
    private static String numberText(String text) {
        // "2.0" becomes "2", while "1.5" and "1.0E10" stay as they are, since only a final ".0" is
        // cut.
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }
}
