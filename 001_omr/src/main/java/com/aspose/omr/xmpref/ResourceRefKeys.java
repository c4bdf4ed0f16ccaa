package com.aspose.omr.xmpref;

import com.aspose.omr.System.StringHelper;

/**
 * Qualified names formed as prefix, colon and local name, for example "stRef:filePath". Local
 * names keep their mixed case, as in documentID.
 */
class ResourceRefKeys
{
    /**
     * A bag of text strings representing one or more internet resources that constitute an alternative to the value 
     * of stRef:filePath. Each alternative path shall be a valid URL. Should not be defined if 
     * filePath is.
     */
    public static final String ALTERNATE_PATHS = StringHelper.concat(new String[]{ResourceRefPrefix.PREFIX, ":alternatePaths"});

    /**
     * A globally unique identifier for the referenced resource.
     */
    public static final String DOCUMENT_ID = StringHelper.concat(new String[]{ResourceRefPrefix.PREFIX, ":documentID"});

    /**
     * The path to an ancestor resource of the referring resource. The path is expressed as an internet resource 
     * (URL). To reference resources contained within the same parent resource, the value of this property is empty 
     * (an empty URL).
     */
    public static final String FILE_PATH = StringHelper.concat(new String[]{ResourceRefPrefix.PREFIX, ":filePath"});

    /**
     * A tag (expressed as a content-type value) representing the portion of the referenced resource that the 
     * referring resource contains.
     */
    public static final String FROM_PART = StringHelper.concat(new String[]{ResourceRefPrefix.PREFIX, ":fromPart"});
}
