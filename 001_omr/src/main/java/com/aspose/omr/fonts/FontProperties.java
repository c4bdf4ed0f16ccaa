/*
 * Element names for each font property that Font2.toXml writes, built by joining "stFnt" with a
 * colon and the property name.
 */
package com.aspose.omr.fonts;

import com.aspose.omr.System.StringHelper;

class FontProperties {
	/**
	 * Font2.toXml uses this key only when child font files are set, wrapping them in an rdf:Seq of
	 * rdf:li items.
	 */
	public static final String childFontFilesKey = StringHelper.concat(new String[]{"stFnt", ":childFontFiles"});

	public static final String compositeKey = StringHelper.concat(new String[]{"stFnt", ":composite"});

	public static final String fontFaceKey = StringHelper.concat(new String[]{"stFnt", ":fontFace"});

	public static final String fontFamilyKey = StringHelper.concat(new String[]{"stFnt", ":fontFamily"});

	public static final String fontFileNameKey = StringHelper.concat(new String[]{"stFnt", ":fontFileName"});

	public static final String fontNameKey = StringHelper.concat(new String[]{"stFnt", ":fontName"});

	public static final String fontTypeKey = StringHelper.concat(new String[]{"stFnt", ":fontType"});

	public static final String versionStringKey = StringHelper.concat(new String[]{"stFnt", ":versionString"});
}
