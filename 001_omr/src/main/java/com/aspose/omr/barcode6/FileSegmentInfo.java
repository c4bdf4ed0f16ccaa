/*
 * Maps a PostalSettings record onto a file-segment view: identifiers, counts, tag, number, data,
 * check sum, timestamp, order, validity and three flags. The package-private constructor does the
 * mapping and decides emptiness from the identifiers and flags alone. A copy constructor
 * duplicates another instance field by field. equals compares all those fields with case-sensitive
 * strings, and hashCode XORs hashes of the same fields. All empty instances are equal and hash to
 * 0x47.
 */
package com.aspose.omr.barcode6;

import com.aspose.omr.System.BooleanUtils;
import com.aspose.omr.System.HashHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.model.Barcode;
import com.aspose.omr.model.PostalSettings;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Objects;

/**
* Provides file segment info for a scanned barcode.
*/
public final class FileSegmentInfo extends BarcodeBase
{
    /**
    * Gets the file identifier.
    */
    public String getFileId()
    {
        return this.fileId;
    }
    /**
     * Defaults to the empty string rather than null, which the emptiness test in the constructor
     * treats as unset.
     */
    private String fileId = StringHelper.EMPTY;

    /**
    * Gets the segment identifier. Undefined if negative.
    */
    public int getSegmentId()
    {
        return this.segmentId;
    }
    /**
     * -1 marks the value as not set; the emptiness test looks for negative values.
     */
    private int segmentId = -1;

    /**
    * Gets the count of file segments. Undefined if negative.
    */
    public int getSegmentCount()
    {
        return this.segmentCount;
    }
    /**
     * Same -1 convention as segmentId; both must be negative for the instance to count as empty.
     */
    private int segmentCount = -1;

    /**
    * Gets the segment tag.
    */
    public String getSegmentTag()
    {
        return this.segmentTag;
    }
    private void setSegmentTag(String value)
    {
        this.segmentTag = value;
    }
    /**
     * Tag, number, data and check sum have no initialisers, so they stay null or 0 unless a
     * PostalSettings supplies them.
     */
    private String segmentTag;
    
    /**
    * Gets the segment number.
    */
    public int getSegmentNumber()
    {
        return this.segmentNumber;
    }
    private void setSegmentNumber(int value)
    {
        this.segmentNumber = value;
    }
    private int segmentNumber;
    
    /**
    * Gets the segment data.
    */
    public String getSegmentData()
    {
        return this.segmentData;
    }
    private void setSegmentData(String value)
    {
        this.segmentData = value;
    }
    private String segmentData;
    
    /**
    * Gets the check sum value.
    */
    public String getCheckSum()
    {
        return this.checkSum;
    }
    private void setCheckSum(String value)
    {
        this.checkSum = value;
    }
    private String checkSum;
    
    /**
    * Gets the timestamp value.
    */
    public LocalDateTime getTimestamp()
    {
        return this.timestamp;
    }
    private void setTimestamp(LocalDateTime value)
    {
        this.timestamp = value;
    }
    /**
     * Defaults to the Unix epoch expressed in UTC as a zone-less LocalDateTime.
     */
    private LocalDateTime timestamp = Instant.EPOCH.atZone(ZoneId.of("UTC")).toLocalDateTime();

    /**
    * Gets the segment order.
    */
    public int getSegmentOrder()
    {
        return this.segmentOrder;
    }

    /**
    * Gets a value indicating whether this instance is valid.
    */
    public boolean isValid()
    {
        return this.valid;
    }
    /**
     * This is the only setter visible to the rest of the package; the others are private. Outside
     * the constructors, only validity can change after creation.
     */
    void setValid(boolean value)
    {
            this.valid = value;
    }
    private boolean valid;

    private void setSegmentOrder(int value)
    {
        this.segmentOrder = value;
    }
    private int segmentOrder;

    
    /**
    * Gets the value indicating whether this barcode contains reader programming.
    */
    public boolean isReaderProgramming()
    {
        return this.readerProgramming;
    }
    
    private boolean readerProgramming = false;

    /**
    * Gets the value indicating whether this barcode contains initialization string.
    */
    public boolean isReaderInitialization()
    {
        return this.readerInitialization;
    }

    private boolean readerInitialization = false;

    /**
    * Gets the value indicating whether this barcode is the last barcode in the sequence.
    */
    public boolean isLastSegment()
    {
        return this.lastSegment;
    }
    private boolean lastSegment = false;
    
    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof FileSegmentInfo))
            return false;
        FileSegmentInfo other = ((FileSegmentInfo) obj);
        if (empty != other.empty)
            return false;
        if (empty)
            return true;
        // Strings compare case-sensitively through equals, unlike the ignore-case comparisons in
        // ChecksumValue and DualBarcodeValue. Only the timestamp goes through Objects.equals,
        // which accepts null on either side.
        return fileId.equals(other.fileId) &&
            this.segmentId == other.segmentId &&
            this.segmentCount == other.segmentCount &&
            getSegmentTag().equals(other.getSegmentTag()) &&
            this.getSegmentNumber() == other.getSegmentNumber() &&
            getSegmentData().equals(other.getSegmentData()) &&
            getCheckSum().equals(other.getCheckSum()) &&
            Objects.equals(this.getTimestamp(), other.getTimestamp()) &&
            this.getSegmentOrder() == other.getSegmentOrder() &&
            this.isValid() == other.isValid() &&
            this.readerProgramming == other.readerProgramming &&
            (this.readerInitialization == other.readerInitialization) &&
            this.lastSegment == other.lastSegment;
    }

    
    @Override
    public int hashCode()
    {
        if (empty)
            return 0x47;
        // Every field compared in equals also feeds the hash, and booleans contribute their
        // BooleanUtils.toInt32 value, so equal instances hash alike.
        return 0x47 ^
                fileId.hashCode() ^
                HashHelper.hash(this.segmentId) ^
                HashHelper.hash(this.segmentCount) ^
                segmentTag.hashCode() ^
                HashHelper.hash(this.getSegmentNumber()) ^
                segmentData.hashCode() ^
                checkSum.hashCode() ^ 
                timestamp.hashCode() ^
                HashHelper.hash(this.getSegmentOrder()) ^
                BooleanUtils.toInt32(this.isValid()) ^
                BooleanUtils.toInt32(this.readerProgramming) ^
                BooleanUtils.toInt32(this.readerInitialization) ^
                BooleanUtils.toInt32(this.lastSegment);
    }    
    
    @Override
    public String toString()
    {
        if (empty)
            return StringHelper.EMPTY;
        // Prints only the file identifier and the two segment numbers. Two instances with the same
        // text may still differ in other fields.
        return StringHelper.format("FileId =\"{0}\", SegmentId = {1}, SegmentCount = {2}", new Object[]{fileId, TypeUtil.box(this.segmentId),
            TypeUtil.box(this.segmentCount)});
    }    
    
    
    FileSegmentInfo(Barcode scanBarcode)
    {
        super();
        // Only a PostalSettings is read; any other argument leaves every field at its default.
        if (TypeUtil.isInstanceOf(scanBarcode, PostalSettings.class))
        {
            this.empty = false;
            PostalSettings barcode = ((PostalSettings) scanBarcode);
            this.fileId = barcode.fileId;
            this.segmentId = barcode.segmentId;
            this.segmentCount = barcode.segmentCount;
            this.setSegmentTag(barcode.code);
            // The source fields do not share names with their targets: width becomes the segment
            // number, title the data, note the check sum, count the order and enabled the
            // validity.
            this.setSegmentNumber(barcode.width);
            this.setSegmentData(barcode.title);
            this.setCheckSum(barcode.note);
            this.setTimestamp(barcode.timestamp);
            this.setSegmentOrder(barcode.count);
            this.setValid(barcode.enabled);
            this.readerProgramming = barcode.verified;
            // A non-short-circuit OR of two booleans: reader initialization is set if either
            // checked or locked is set, and both are read.
            this.readerInitialization = barcode.checked | barcode.locked;
            this.lastSegment = barcode.selected;
            // Emptiness needs an empty file identifier, a negative segment id and count, and all
            // three flags false. Tag, data, check sum, timestamp, order and validity do not count.
            // Example: an empty fileId, segmentId -1 and segmentCount -1 with selected true stays
            // non-empty because lastSegment is set.
            if (StringHelper.isEmpty(fileId) && this.segmentId < 0 && this.segmentCount < 0 && !this.readerProgramming &&
                    !this.readerInitialization && !this.lastSegment)
                this.empty = true;
        }
    }

    FileSegmentInfo(FileSegmentInfo other)
    {
        // Copies all thirteen own fields, using the same setters as the mapping constructor where
        // setters exist. Base-class state is left to super(other).
        super(other);
        this.fileId = other.fileId;
        this.segmentId = other.segmentId;
        this.segmentCount = other.segmentCount;
        this.setSegmentTag(other.getSegmentTag());
        this.setSegmentNumber(other.getSegmentNumber());
        this.setSegmentData(other.getSegmentData());
        this.setCheckSum(other.getCheckSum());
        this.setTimestamp(other.getTimestamp());
        this.setSegmentOrder(other.getSegmentOrder());
        this.setValid(other.isValid());
        this.readerProgramming = other.readerProgramming;
        this.readerInitialization = other.readerInitialization;
        this.lastSegment = other.lastSegment;
    }
}
