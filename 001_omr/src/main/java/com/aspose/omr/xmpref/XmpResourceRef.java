package com.aspose.omr.xmpref;

import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.xmp5.XmpBase;

/// <summary>
/// This class is combination of fields from the "stRef" (Resource Reference) structure of Adobe XMP specification.
/// It contains references to a source document. The "stRef" structure is used in other built-in XMP schemas that
/// reference other documents.
/// </summary>
public final class XmpResourceRef extends XmpBase
{
    /**
     * Initializes a new instance of the <see cref="XmpResourceRef"/> class.
     */
    public XmpResourceRef()
    {
        // Binds this structure to the stRef prefix and the resource reference namespace.
        super(ResourceRefPrefix.PREFIX, "http://ns.adobe.com/xap/1.0/sType/ResourceRef#");
    }

    /**
     * A bag of text strings representing one or more internet resources that constitute an alternative to the value
     * of stRef:filePath. Each alternative path shall be a valid URL. Should not be defined if
     * filePath is.
     * The value MAY be null.
     */
    public final String[] getAlternatePaths()
    {
        // Reads the stored object and casts it to String[] through TypeUtil.cast.
        return TypeUtil.cast(properties.get(ResourceRefKeys.ALTERNATE_PATHS), String[].class);
    }

    /**
     * A bag of text strings representing one or more internet resources that constitute an alternative to the value 
     * of stRef:filePath. Each alternative path shall be a valid URL. Should not be defined if 
     * filePath is.
     * The value MAY be null.
     *
     * @param value The value to set.
     */
    public final void setAlternatePaths(String[] value)
    {
        // The cast to Object makes Java pass the array as one argument, so no array overload or
        // varargs parameter is chosen for it. Setting alternate paths leaves filePath in place.
        properties.set(ResourceRefKeys.ALTERNATE_PATHS, (Object) value);
    }

    /**
     * A globally unique identifier for the referenced resource. 
     * The value MAY be null.
     */
    public final String getDocumentId()
    {
        return (String) properties.get(ResourceRefKeys.DOCUMENT_ID);
    }

    /**
     * A globally unique identifier for the referenced resource. 
     * The value MAY be null.
     * @param value The value to set.
     */
    public final void setDocumentId(String value)
    {
        // The id is stored as given. No format or uniqueness check is made here.
        properties.set(ResourceRefKeys.DOCUMENT_ID, value);
    }

    /**
     * The path to an ancestor resource of the referring resource. The path is expressed as an internet resource 
     * (URL). To reference resources contained within the same parent resource, the value of this property is empty 
     * (an empty URL).
     * The value MAY be null.
     */
    public final String getFilePath()
    {
        return (String) properties.get(ResourceRefKeys.FILE_PATH);
    }

    /**
     * The path to an ancestor resource of the referring resource. The path is expressed as an internet resource 
     * (URL). To reference resources contained within the same parent resource, the value of this property is empty
     * (an empty URL).
     * The value MAY be null.
     *
     * @param value The value to set.
     */
    public final void setFilePath(String value)
    {
        // Setting a file path leaves alternate paths in place. Keeping only one of the two is up
        // to the caller.
        properties.set(ResourceRefKeys.FILE_PATH, value);
    }

    /**
     * A tag (expressed as a content-type value) representing the portion of the referenced resource that the 
     * referring resource contains.
     * The value MAY be null.
     */
    public final String getFromPart()
    {
        return (String) properties.get(ResourceRefKeys.FROM_PART);
    }

    /**
     * A tag (expressed as a content-type value) representing the portion of the referenced resource that the
     * referring resource contains.
     * The value MAY be null.
     * @param value The value to set.
     */
    public final void setFromPart(String value)
    {
        // Stored as given. Nothing here checks that the value is a content-type string.
        properties.set(ResourceRefKeys.FROM_PART, value );
    }
}
