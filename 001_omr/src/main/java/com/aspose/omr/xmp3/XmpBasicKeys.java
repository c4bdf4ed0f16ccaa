package com.aspose.omr.xmp3;

import com.aspose.omr.System.StringHelper;

/**
 * Qualified names built as prefix, colon and local name, for example "xmp:createdate". Most local
 * names are all lower case, but MODIFY_DATE keeps a capital D. XmpBasic lowers a key before
 * looking it up, so the casing here decides which keys that lookup matches.
 */
public class XmpBasicKeys {
    /// <summary>
    /// The date and time the resource was created.
    /// For a digital file, this need not match a file system creation time.
    /// </summary>
    public static final String CREATE_DATE = StringHelper.concat(new String[]{XmpPrefix.PREFIX, ":createdate"});

    /// <summary>
    /// The name of the first known tool used to create the resource.
    /// </summary>
    public static final String CREATOR_TOOL = StringHelper.concat(new String[]{XmpPrefix.PREFIX, ":creatortool"});

    /// <summary>
    /// An unordered array of text strings unambiguously identifying the resource within a given context.
    /// </summary>
    public static final String IDENTIFIER = StringHelper.concat(new String[]{XmpPrefix.PREFIX, ":identifier"});

    /// <summary>
    /// A word or short phrase identify the resource.
    /// </summary>
    public static final String LABEL = StringHelper.concat(new String[]{XmpPrefix.PREFIX, ":label"});

    /// <summary>
    /// The date and time that any metadata for this resource was last changed.
    /// It should be the same as or more recent than xmp:ModifyDate.
    /// </summary>
    public static final String METADATA_DATE = StringHelper.concat(new String[]{XmpPrefix.PREFIX, ":metadatadate"});

    /// <summary>
    /// The date and time the resource was last modified.
    /// </summary>
    public static final String MODIFY_DATE = StringHelper.concat(new String[]{XmpPrefix.PREFIX, ":modifyDate"});

    /// <summary>
    /// A user-assigned rating for this file.
    /// The value shall be -1 or in the range [0..5], where -1 indicates "rejected" and 0
    /// indicates "unrated". If xmp:Rating is not present, a value of 0 shall be assumed.
    /// </summary>
    public static final String RATING = StringHelper.concat(new String[]{XmpPrefix.PREFIX, ":rating"});
}
