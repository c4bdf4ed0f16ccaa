package com.aspose.omr.tiff2;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.UInt32Utils;
import com.aspose.omr.codecregistry.CodecRegistry;
import com.aspose.omr.exceptions2.EnumValueException;
import com.aspose.omr.exceptions.OmrStreamException;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging.GeometryHelper;
import com.aspose.omr.tagvalue.UndefinedValue;
import com.aspose.omr.tiffio.TiffReader;
import com.aspose.omr.tiff.tag.TagId;
import com.aspose.omr.tiffenums.TiffDataTypes;

/**
 * Base class for the entries of a TIFF tag directory.
 */
public abstract class TiffDataType implements Comparable {

    /**
     * Kept exactly as read or constructed. getRawTag returns it unchanged, while getTag,
     * isExtended and compareTo pass it through TypeUtil conversions first.
     */
    private int tag;

    protected TiffDataType(int tag) {
        this.tag = tag;
    }

    /**
     * Gets the count.
     *
     * @return The count.
     */
    public abstract long getCount();

    /**
     * Returns tag with extension flag
     *
     * @return The tag.
     */
    public int getRawTag() {
        return this.tag;
    }

    /**
     * Gets the tag Id.
     *
     * @return The tag Id.
     */
    public int getTag() {
        return TypeUtil.castToInt(this.tag, 8);
    }

    /**
     * Gets the type.
     *
     * @return The type.
     */
    public abstract int getType();

    /**
     * Gets the length.
     *
     * @return The length.
     */
    public long getLength() {
        return GeometryHelper.applyCheckDigit(this.getDataSize());
    }

    /**
     * Gets the buffer size for the value of this instance.
     *
     * @return The value buffer size.
     */
    public abstract long getDataSize();

    /**
     * Gets the value.
     *
     * @return The value.
     */
    public abstract Object getValue();

    /**
     * Sets the value.
     *
     * @param value The value to set.
     */
    public abstract void setValue(Object value);

    /**
     * Gets a value indicating whether this instance has data.
     *
     * @return True if this instance has data; otherwise false.
     */
    public boolean hasData() {
        // An entry has data only when its count is above zero. An entry with a count of zero is
        // reported as having none.
        return TypeUtil.castToLong(getCount(), 10) > 0L;
    }

    boolean isExtended() {
        // Only tags strictly above 0x8000, taken as unsigned 16-bit, count as extended. 0x8000
        // itself does not.
        return TypeUtil.castToUInt16(Integer.valueOf(tag), 8) > 0x8000;
    }


    /**
     * Reads one directory entry: a 16-bit tag, a 16-bit field type and a 32-bit count, in the same
     * order that write emits them. A null stream throws ArgumentNullException before anything is
     * read.
     */
    public static TiffDataType read(TiffReader dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        TiffReader reader = dataStream;

        // Read the header.
        int tag = reader.readUInt16();
        int type = reader.readUInt16();
        long count = reader.readUInt32();

        // Try to get a codec.
        TiffDataType dataType = CodecRegistry.createDecoder(type, tag);

        // With no codec for this type and tag, the next 32 bits are kept as an offset together
        // with the stream. The value itself is not read here.
        if (dataType == null) {
            // No codec found.
            //
            // Create the objects and store the buffer for later.
            long offset = reader.readUInt32();
            dataType = new UndefinedValue(dataStream, type, tag, count, offset);
        }

        // Set after creation, so the entry carries the tag exactly as read, whatever the codec
        // set.
        dataType.tag = tag;

        // Read the value.
        if (!TypeUtil.isInstanceOf(dataType, UndefinedValue.class)) {
            // Only codec-created entries load their value now. writeDataAt is documented as
            // reading the value data and gets the count from the header.
            dataType.writeDataAt(dataStream, count);
        }

        return dataType;
    }

    /**
     * Compares to.
     *
     * @param obj The object to compare to.
     * @return The result of the comparison.
     */
    @Override
    public int compareTo(Object obj) {
        // Ordering is by tag id ascending. Anything other than a TiffDataType throws
        // EnumValueException.
        if (!TypeUtil.isInstanceOf(obj, TiffDataType.class)) {
            throw new EnumValueException("Expected TiffDataType type.");
        }

        TiffDataType other = (TiffDataType) obj;
        return TypeUtil.castToInt(tag, 8) - TypeUtil.castToInt(other.tag, 8);
    }

    /**
     * Makes deep copy of instance.
     *
     * @return Copy of this.
     */
    public TiffDataType copy() {
        // Relies on createEmpty returning a fresh instance of the same concrete type. The base
        // copyTo copies only the tag, so subclasses must copy their own value.
        TiffDataType copy = this.createEmpty();
        this.copyTo(copy);
        return copy;
    }

    /**
     * Writes the data to the specified stream.
     *
     * @param dataStream The data stream.
     * @param offset     The offset.
     */
    public void write(TiffReader dataStream, long offset) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        try {
            // The header order must match read: tag, type, count, then the value or offset from
            // writeValue. Any runtime failure is rethrown as OmrStreamException naming the field
            // type.
            dataStream.writeUInt16(this.tag);
            dataStream.writeUInt16(this.getType());
            dataStream.writeUInt32(this.getCount());
            this.writeValue(dataStream, offset);
        } catch (RuntimeException x) {
            throw new OmrStreamException(StringHelper
                    .concat(new String[]{"Unable to Write values for ", EnumBase.getName(TiffDataTypes.class, this.getType()), " Message : ", x.getMessage()}));
        }
    }

    public abstract long readValueFrom(TiffReader dataStream);

    @Override
    public String toString() {
        String value = null;

        Object val = getValue();
        if (val != null && val.getClass().isArray()) {
            msStringBuilder sb = new msStringBuilder();
            sb.append('{');
            ArrayBase values = ArrayBase.getUnderlyingValue(val);

            // Array values print as "{a, b, c}", with ", " after every element but the last and
            // the closing brace after the last one.
            for (int i = 0; i < values.getLength(); i++) {
                if (i < values.getLength() - 1) {
                    sb.appendFormat("{0}, ", new Object[]{values.getByIndex(i)});
                } else {
                    sb.append(values.getByIndex(i));
                    sb.append('}');
                }
            }

            value = sb.toString();
        } else if (getValue() != null) {
            value = getValue().toString();
        }


        return StringHelper.concat(new String[]{"Tag: ", EnumBase.getName(TagId.class, getTag()), " Type: ", EnumBase.getName(TiffDataTypes.class, getType()), " Count: ",
                UInt32Utils.formatValue(getCount()), " Value: ", value});
    }

    /**
     * Reads the value data from the specified stream.
     *
     * @param dataStream The data stream.
     * @param count      The value count.
     */
    protected abstract void writeDataAt(TiffReader dataStream, long count);

    /**
     * Writes the value fields of teh tag.
     *
     * @param dataStream The data stream.
     * @param offset     The offset.
     */
    protected abstract void writeValue(TiffReader dataStream, long offset);

    /**
     * Copies to the specified instance.
     *
     * @param other The TiffDataType instance.
     */
    protected void copyTo(TiffDataType other) {
        // Copies only the tag. Overrides add the value fields.
        other.tag = this.tag;
    }

    /**
     * Creates an instance of this type.
     *
     * @return An instance of this type.
     */
    protected abstract TiffDataType createEmpty();

}
