package com.aspose.omr.model;

import com.aspose.omr.barcode6.BarcodeType3;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;

/** A model of entities allowing to pass parameters to reader and writer of Java implementation
 *  particular types of barcodes additional to {@link Barcode}.
 */
public class PostalSettings extends SimpleBarcode
{
    /**
     * Segment identifier
     */
    public int segmentId = -1;

    /**
     * File identifier
     */
    public String fileId = "";

    /**
     * Segment count
     */
    public int segmentCount = -1;

    /**
     * Code text
     */
    public String code = "";

    /**
     * Width
     */
    public int width = -1;

    /**
     * Symbol caption
     */
    public String title = "";

    /**
     * Symbol note
     */
    public String note = "";

    /**
     * Timestamp
     */
    public LocalDateTime timestamp = Instant.EPOCH.atZone(ZoneId.of("UTC")).toLocalDateTime();

    /**
     * Count
     */
    public int count = -1;

    /**
     * Enabled flag
     */
    public boolean enabled = false;

    /**
     * Verified flag
     */
    public boolean verified = false;

    /**
     * Checked flag
     */
    public boolean checked = false;

    /**
     * Locked flag
     */
    public boolean locked = false;

    /**
     * Selected flag
     */
    public boolean selected = false;

    /**
     * Index
     */
    public int index = -1;

    /// <summary>
    /// Default constructor creating settings with default values.
    /// </summary>
    public PostalSettings()
    {
        super();
    }

    /// <summary>
    /// Constructor creating settings with particular type and value.
    /// </summary>
    /// <param name="type">Symbol code type</param>
    /// <param name="value">Encoded value</param>
    public PostalSettings(BarcodeType3 type, String value)
    {
        super(type, value);
    }

    /// <summary>
    /// Copy constructor.
    /// </summary>
    /// <param name="other">Original object</param>
    public PostalSettings(PostalSettings other)
    {
        super(other);

        // copy() carries over only the fields listed here; a new field must be added, or copies
        // fall back to its default (-1, empty string or false).
        segmentId = other.segmentId;
        fileId = other.fileId;
        segmentCount = other.segmentCount;
        code = other.code;
        width = other.width;
        title = other.title;
        note = other.note;
        // LocalDateTime is immutable, so sharing the instance cannot let one object change the
        // other's timestamp.
        timestamp = other.timestamp;
        count = other.count;
        enabled = other.enabled;
        verified = other.verified;
        checked = other.checked;
        locked = other.locked;
        selected = other.selected;
        index = other.index;
    }
    
    @Override
    public Barcode copy()
    {
        // Returns the subclass, so copying via a Barcode reference keeps all postal fields.
        return new PostalSettings(this);
    }
}
