/*
 * Keeps an ASCII entry as a String and turns it into bytes only when sizes or output are needed.
 * The serialized text is its US-ASCII encoding plus one trailing zero byte. Reading stops at the
 * first zero, so the String never holds the terminator.
 */
package com.aspose.omr.tagvalue;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.tiff2.TiffDataType;
import com.aspose.omr.tiffenums.TiffDataTypes;
import com.aspose.omr.tiffio.TiffReader;

import java.nio.charset.StandardCharsets;

/**
 * Represents [IFD_ENTRY] for an ASCII text, stored with a terminating NUL.
 */
public final class AsciiValue extends PrimitiveValue {
    private String text;

    public AsciiValue(int tag) {
        super(tag);
    }

    public String getText() {
        return text;
    }

    public void setText(String value) {
        text = value;
    }

    /**
     * The text bytes with the terminating NUL, or null without text.
     */
    private byte[] getBytes() {
        if (text == null) {
            return null;
        }
        // Characters outside US-ASCII become '?'. The new array's last byte stays 0 and forms the
        // NUL: "AB" becomes {65, 66, 0}.
        byte[] data = text.getBytes(StandardCharsets.US_ASCII);
        byte[] bytes = new byte[data.length + 1];
        System.arraycopy(data, 0, bytes, 0, data.length);
        return bytes;
    }

    @Override
    public ArrayBase getArray() {
        return text == null ? null : ArrayBase.getUnderlyingValue((Object) getBytes());
    }

    @Override
    public long getElementSize() {
        return 1;
    }

    @Override
    public int getType() {
        return TiffDataTypes.ASCII;
    }

    @Override
    public Object getValue() {
        return text;
    }

    @Override
    public void setValue(Object value) {
        // Any object is accepted and stored through toString.
        text = value == null ? null : value.toString();
    }

    @Override
    public long readValueFrom(TiffReader dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }
        long length = getDataSize();
        // A zero data size writes nothing; getDataSize is returned in both cases.
        if (length > 0) {
            dataStream.write(getBytes());
        }
        return length;
    }

    /**
     * Reads count bytes, from the entry's value field or from the offset it holds, up to the
     * first NUL.
     */
    @Override
    protected void writeDataAt(TiffReader dataStream, long count) {
        // More than four bytes do not fit the entry's value field, so that field holds the offset
        // of the text instead.
        if (count > 4) {
            dataStream.seek(dataStream.readUInt32(), 0);
        }
        byte[] bytes = dataStream.readBytes(count);
        int length = 0;
        // The bytes "AB", 0, "C" give "AB"; when there is no zero, all count bytes are used.
        while (length < bytes.length && bytes[length] != 0) {
            length++;
        }
        text = new String(bytes, 0, length, StandardCharsets.US_ASCII);
    }

    @Override
    protected void writeValues(TiffReader dataStream) {
        byte[] bytes = getBytes();
        dataStream.write(bytes);
        // Pads the bytes to the four-byte value field: "AB" plus its NUL is 3 bytes, so one zero
        // byte follows.
        dataStream.write(new byte[4 - bytes.length]);
    }

    @Override
    protected TiffDataType createEmpty() {
        return new AsciiValue(this.getTag());
    }

    @Override
    protected void copyTo(TiffDataType item) {
        ((AsciiValue) item).text = text;
        // The String is shared rather than copied, which works because Java strings are immutable.
        super.copyTo(item);
    }
}
