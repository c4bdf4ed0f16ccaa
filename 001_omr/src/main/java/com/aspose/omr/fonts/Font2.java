package com.aspose.omr.fonts;

import com.aspose.omr.System.BooleanUtils;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.xmp5.XmpBase;

/// <summary>
/// Fonts in the document
/// </summary>
public final class Font2 extends XmpBase {
	/// <summary>
	/// constructor
	/// </summary>
	public Font2() {
		// Builds an empty stFnt struct. All text fields start null and composite starts false.
		super(FontPrefix.prefix, "http://ns.adobe.com/xap/1.0/sType/Font#");
	}

	/// <summary>
	/// constructor
	/// </summary>
	/// <param name="fontName">The font name.</param>
	public Font2(String fontName) {
		// The font name given here is stored through setFontFamily.
		this();

		setFontFamily(fontName);
	}

	private String[] childFontFiles;

	/// <summary>
	/// The names of the font files for the child fonts of a composite
	/// </summary>
	public final String[] getChildFontFiles() {
		// The stored array is returned as it is. Changes made by the caller show up in later toXml
		// output.
		return childFontFiles;
	}

	public final void setChildFontFiles(String[] value) {
		// The array reference is kept without a copy. Null leaves the element out of toXml.
		childFontFiles = value;
	}

	private boolean composite;

	/// <summary>
	/// True for a composite font; false otherwise.
	/// </summary>
	public final boolean isComposite() {
		return composite;
	}

	public final void setComposite(boolean value) {
		composite = value;
	}

	private String fontFace;

	/// <summary>
	/// The font face.
	/// </summary>
	public final String getFontFace() {
		return fontFace;
	}

	public final void setFontFace(String value) {
		fontFace = value;
	}

	private String fontFamily;

	/// <summary>
	/// The font family.
	/// </summary>
	public final String getFontFamily() {
		return fontFamily;
	}

	public final void setFontFamily(String value) {
		fontFamily = value;
	}

	private String fontFileName;

	/// <summary>
	/// URL for the font program file.
	/// </summary>
	public final String getFontFileName() {
		return fontFileName;
	}

	public final void setFontFileName(String value) {
		fontFileName = value;
	}

	private String fontName;

	/// <summary>
	/// The font name.
	/// </summary>
	public final String getFontName() {
		return fontName;
	}

	public final void setFontName(String value) {
		fontName = value;
	}

	private String fontType;

	/// <summary>
	/// The Type of the font.
	/// </summary>
	public final String getFontType() {
		return fontType;
	}

	public final void setFontType(String value) {
		fontType = value;
	}

	private String versionString;

	/// <summary>
	/// The version of the font
	/// </summary>
	public final String getVersionString() {
		return versionString;
	}

	public final void setVersionString(String value) {
		versionString = value;
	}

	@Override
	public String toXml() {
		// Writes only the fields and ignores the inherited property map. Element order is fixed:
		// childFontFiles, composite, fontFace, fontFamily, fontFileName, fontName, fontType,
		// versionString.
		msStringBuilder xmp = new msStringBuilder();
		// childFontFiles is the only element skipped when null. The others are always written,
		// null or not.
		if (getChildFontFiles() != null) {
			StringBuilder files = new StringBuilder();
			for (String file : getChildFontFiles())
				files.append("<rdf:li>").append(file).append("</rdf:li>");
			xmp.appendFormat("<{0}><rdf:Seq>{1}</rdf:Seq></{0}>{2}", FontProperties.childFontFilesKey, files.toString(), '\n');
		}

		// composite is always written, and false is its default.
		xmp.appendFormat("<{0}>{1}</{0}>{2}", FontProperties.compositeKey, BooleanUtils.format(isComposite()), '\n');
		xmp.appendFormat("<{0}>{1}</{0}>{2}", FontProperties.fontFaceKey, getFontFace(), '\n');
		xmp.appendFormat("<{0}>{1}</{0}>{2}", FontProperties.fontFamilyKey, getFontFamily(), '\n');
		xmp.appendFormat("<{0}>{1}</{0}>{2}", FontProperties.fontFileNameKey, getFontFileName(), '\n');
		xmp.appendFormat("<{0}>{1}</{0}>{2}", FontProperties.fontNameKey, getFontName(), '\n');
		xmp.appendFormat("<{0}>{1}</{0}>{2}", FontProperties.fontTypeKey, getFontType(), '\n');
		xmp.appendFormat("<{0}>{1}</{0}>{2}", FontProperties.versionStringKey, getVersionString(), '\n');
		return xmp.toString();
	}
}
