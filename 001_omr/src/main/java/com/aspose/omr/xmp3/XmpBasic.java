package com.aspose.omr.xmp3;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.KeyIndex;
import com.aspose.omr.xmp2.XmpArray;
import com.aspose.omr.xmp2.XmpSchema;
import com.aspose.omr.types.TextValueB;
import com.aspose.omr.valuetypes.DateValue;
import com.aspose.omr.valuetypes.LongValue;
import com.aspose.omr.valuetypes.StringValue;

import java.util.Date;

/**
 * Basic schema package. Known keys given as text are routed to typed setters, and every other key
 * goes to the base package.
 */
public class XmpBasic extends XmpSchema
{
    /// <summary>
    /// No rating
    /// </summary>
    public static final int NO_RATING = -1;

    /// <summary>
    /// Min rating
    /// </summary>
    public static final int MIN_RATING = 0;

    /// <summary>
    /// Max rating
    /// </summary>
    public static final int MAX_RATING = 5;

    /**
     * Lookup table for setProperty. Each entry's position is the case number used there, so
     * reordering entries changes which handler a key reaches. Lookups use the lowered key.
     */
    private static final KeyIndex KNOWN_KEYS =
        new KeyIndex(
            XmpBasicKeys.CREATE_DATE,
            XmpBasicKeys.METADATA_DATE,
            XmpBasicKeys.MODIFY_DATE,
            XmpBasicKeys.IDENTIFIER,
            XmpBasicKeys.RATING);

    /**
     * Binds the package to the xmp prefix and the basic schema namespace.
     */
    public XmpBasic()
    {
        super(XmpPrefix.PREFIX, "http://ns.adobe.com/xap/1.0/");
    }

    public XmpBasic(String prefix, String namespaceUri)
    {
        super(prefix, namespaceUri);
    }

    final String getLabel()
    {
        return (String)this.getProperty(XmpBasicKeys.LABEL);
    }

    /// <inheritdoc />
    @Override
    public void setProperty(String key, String value)
    {
        // Null or empty keys are rejected here, so the lowering and lookup below never receive
        // one.
        if (StringHelper.isNullOrEmpty(key))
        {
            throw new ArgumentNullException("key", "Metadata key is not provided");
        }

        // Keys are lowered first, so "XMP:CreateDate" and "xmp:createdate" reach the same case. A
        // key not in the table matches no case and falls through.
        switch (KNOWN_KEYS.indexOf(StringHelper.toLower(key)))
        {
            // Positions 0 to 2 are the create, metadata and modify dates.
            case 0:
            case 1:
            case 2:
                // Date values.
                setDateProperty(key, value);
                return;
            // Identifier is a bag, so the single text value becomes a one-item array.
            case 3:
                // Array of identifiers.
                XmpArray array = new XmpArray(0);
                array.addItem(value);
                this.setProperty(key, array);
                return;
            // Position 4 is the rating.
            case 4:
                // Stored as a long integer, or as text when it is not one.
                setLongProperty(key, value);
                return;
        }
        // Unlisted keys, including label and creator tool, go to the base package unchanged.
        super.setProperty(key, value);
    }

    /// <summary>
    /// The date and time the resource was created.
    /// For a digital file, this need not match a file system creation time.
    /// </summary>
    /// <param name="dateTime">The DateTimeTicks which will be set</param>
    public final void setCreateDate(DateTimeTicks dateTime)
    {
        // A null dateTime fails on copy() before anything is stored.
        this.setProperty(XmpBasicKeys.CREATE_DATE, new DateValue(dateTime.copy() ));
    }

    /// <summary>
    /// The date and time the resource was created.
    /// For a digital file, this need not match a file system creation time.
    /// </summary>
    /// <param name="dateText">The value which will be set</param>
    public final void setCreateDate(String dateText)
    {
        // Empty text is rejected here rather than stored as an empty date.
        if (StringHelper.isNullOrEmpty(dateText))
        {
            throw new ArgumentNullException("createdDate");
        }

        setDateProperty(XmpBasicKeys.CREATE_DATE, dateText);
    }

    /// <summary>
    /// The name of the first known tool used to create the resource.
    /// </summary>
    /// <param name="creatorTool">The TextValueB which will be set</param>
    private void setCreatorTool(TextValueB creatorTool)
    {
        this.setProperty(XmpBasicKeys.CREATOR_TOOL, creatorTool);
    }

    /// <summary>
    /// The name of the first known tool used to create the resource.
    /// </summary>
    /// <param name="creatorTool">The value which will be set</param>
    public final void setCreatorTool(String creatorTool)
    {
        // Wraps the text so creator tool is stored as a TextValueB rather than a plain string.
        setCreatorTool(new TextValueB(creatorTool));
    }

    /// <summary>
    /// An unordered array of text strings unambiguously identifying the resource within a given context.
    /// </summary>
    /// <param name="identifier">The array of identifiers which will be set.</param>
    public final void setIdentifier(String[] identifier)
    {
        // The caller's array is passed as given. Null or empty arrays are not checked here.
        XmpArray array = new XmpArray(0, identifier);
        this.setProperty(XmpBasicKeys.IDENTIFIER, array);
    }

    /// <summary>
    /// A word or short phrase identify the resource.
    /// </summary>
    /// <param name="label">The value that will be set.</param>
    public final void setLabel(String label)
    {
        setProperty(XmpBasicKeys.LABEL, new StringValue(label));
    }

    /// <summary>
    /// The date and time that any metadata for this resource was last changed.
    /// It should be the same as or more recent than xmp:ModifyDate.
    /// </summary>
    /// <param name="metadataDate">The date which will be set</param>
    public final void setMetadataDate(Date metadataDate)
    {
        // The Date is converted to ticks first, and the ticks overload then stores it.
        setMetadataDate(DateTimeTicks.fromDate(metadataDate));
    }

    /// <summary>
    /// The date and time that any metadata for this resource was last changed.
    /// It should be the same as or more recent than xmp:ModifyDate.
    /// </summary>
    /// <param name="metadataDate">The DateTimeTicks which will be set</param>
    void setMetadataDate(DateTimeTicks metadataDate)
    {
        this.setProperty(XmpBasicKeys.METADATA_DATE, new DateValue(metadataDate.copy() ));
    }

    /// <summary>
    /// The date and time that any metadata for this resource was last changed.
    /// It should be the same as or more recent than xmp:ModifyDate.
    /// </summary>
    /// <param name="metadataDate">The value which will be set</param>
    public final void setMetadataDate(String metadataDate)
    {
        if (StringHelper.isNullOrEmpty(metadataDate))
        {
            throw new ArgumentNullException("metadataDate");
        }
        setDateProperty(XmpBasicKeys.METADATA_DATE, metadataDate);
    }

    /// <summary>
    /// The date and time the resource was last modified.
    /// </summary>
    /// <param name="modifyDate">The date which will be set</param>
    public final void setModifyDate(Date modifyDate)
    {
        setModifyDate(DateTimeTicks.fromDate(modifyDate));
    }

    /// <summary>
    /// The date and time the resource was last modified.
    /// </summary>
    /// <param name="modifyDate">The DateTimeTicks which will be set</param>
    public void setModifyDate(DateTimeTicks modifyDate)
    {
        this.setProperty(XmpBasicKeys.MODIFY_DATE, new DateValue(modifyDate.copy() ));
    }

    /// <summary>
    /// The date and time the resource was last modified.
    /// </summary>
    /// <param name="modifyDate">The value which will be set</param>
    public final void setModifyDate(String modifyDate)
    {
        if (StringHelper.isNullOrEmpty(modifyDate))
        {
            throw new ArgumentNullException("modifiedDate");
        }
        setDateProperty(XmpBasicKeys.MODIFY_DATE, modifyDate);
    }

    /// <summary>
    /// A user-assigned rating for this file.
    /// The value must be in the range [0..5].
    /// </summary>
    /// <param name="rating">The value which will be set</param>
    public final void setRating(int rating)
    {
        // Only 0 to 5 pass. NO_RATING (-1) lies outside this range and is rejected as well.
        if (rating < MIN_RATING || rating > MAX_RATING)
        {
            throw new ArgumentOutOfRangeException(
                StringHelper.format("Choise should be from {0} to {1}", new Object[]{ MIN_RATING, MAX_RATING }));
        }

        // Stored as a whole number, although setProperty with text sends the rating down the
        // real-number path.
        this.setProperty(XmpBasicKeys.RATING, new LongValue(rating ));
    }
}
