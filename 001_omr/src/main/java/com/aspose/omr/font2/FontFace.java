package com.aspose.omr.font2;

import com.aspose.omr.System.Guid;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.format.StringUtil;

/**
 * Represents a single face within a font family. Holds glyph mapping, font metrics,
 * hinting information, and raw font data. Provides text measurement and unit conversion.
 */
public class FontFace {
	private int faceIndex; //id

	private boolean cffOutlines;

	private boolean embeddable;

	private boolean bold;

	/**
	 * This holds the cmap table. hasHinting reads its symbol subtable, so it must be set before
	 * hasHinting is called.
	 */
	private CmapTable hintingInfo;

	private String[] aliases;

	private String familyName;

	private String styleName;

	private String fullName;

	private String postScriptName;

	private GlyphMap glyphMap;

	private int glyphCount;

	private int unitsPerEm;

	private int ascent;

	private int descent;

	private int lineGap;
	
	private int winAscent;

	private int maxAdvance;
	
	private int winDescent;
	
	private int typoAscent;
	
	private int typoDescent;

	private int typoLineGap;
	
	private int minLeftBearing;
	
	private int maxHeight;

	private int boundingBoxHeight;

	private int underlinePosition;
	
	private int capHeight;

	private int xHeightValue;

	private float pixelScale;

	/**
	 * The face's source, returned by getSource.
	 */
	private FontEntry source;

	private byte[] data;

	/**
	 * The usWeightClass value of the OS/2 table.
	 */
	private short weightClass;
	
	/**
	 * Indicates which embedding and subsetting is permitted. OS/2 field named fsType
	 */
	private short fsType = 0;
	
	/**
	 * Contains information concerning the nature of the font patterns. OS/2 field named fsSelection
	 */
	private short fsSelection = 0;
	
	/**
	 * Gets the font family name (e.g. "Arial").
	 * @return the family name.
	 */
	public final String getFamilyName() 
	{
		return this.familyName;
	}

	/**
	 * Gets the font style name (e.g. "Bold", "Italic", "Regular").
	 * @return the style name.
	 */
	public final String getStyleName() 
	{
		return this.styleName;
	}

	/**
	 * Gets the full font name, combining family and style (e.g. "Arial Bold").
	 * @return the full name.
	 */
	public final String getFullName()
	{
		return this.fullName;
	}

	/**
	 * Gets the PostScript name of this font face.
	 * @return the PostScript name.
	 */
	public final String getPostScriptName() 
	{
		return this.postScriptName;
	}

	/**
	 * Gets the file name or source name for this font face.
	 * @return the file name, or null if source is not set.
	 */
	public final String getFileName() 
	{
		// A named source supplies its own file name. Any other source gets a generated name from
		// the family name and glyph count.
		if(this.getSource() == null)
		{
			return null;
		}
		else if(TypeUtil.isInstance(this.getSource(), NamedFontSource.class) == true)
		{
			return ((NamedFontSource)this.getSource()).getName();
		}
		else
		{
			return buildCacheFileName();
		}
	}
	
	/**
	 * Gets the glyph map for character-to-glyph lookups.
	 * @return the glyph map.
	 */
	public final GlyphMap getGlyphMap()
	{
		return this.glyphMap;
	}
    
	/**
	 * Sets the glyph map for character-to-glyph lookups.
	 * @param value the glyph map to set.
	 */
	public final void setGlyphMap(GlyphMap value) 
	{
		this.glyphMap = value;
	}

	/**
	 * Gets the total glyph count in the font face.
	 * @return the glyph count.
	 */
	public final int getGlyphCount() 
	{
		return this.glyphCount;
	}

	/**
	 * Sets the total glyph count for this font face.
	 * @param value the glyph count to set.
	 */
	public final void setGlyphCount(int value)
	{
		this.glyphCount = value;
	}

	/**
	 * Gets the face index.
	 * @return the face index.
	 */
	public int getFaceIndex() 
	{
		return this.faceIndex;
	}

	/**
	 * Sets the face index.
	 * @param value the face index to set.
	 */
	public void setFaceIndex(int value) 
	{
		this.faceIndex = value;
	}
	
	/**
	 * Gets the units per em value for coordinate scaling.
	 * @return the units per em.
	 */
	public final int getUnitsPerEm() 
	{
		return this.unitsPerEm;
	}

	/**
	 * Sets the units per em value.
	 * @param value the units per em to set.
	 */
	public final void setUnitsPerEm(int value)
	{
		this.unitsPerEm = value;
	}

	/**
	 * Gets the ascent value.
	 * @return the ascent value.
	 */
	public final int getAscent()
	{
		return this.ascent;
	}

	/**
	 * Sets the ascent value.
	 * @param value the ascent value to set.
	 */
	public final void setAscent(int value)
	{
		this.ascent = value;
	}

	/**
	 * Gets the descent value.
	 * @return the descent value.
	 */
	public final int getDescent()
	{
		return this.descent;
	}
	
	/**
	 * Sets the descent value.
	 * @param value the descent value to set.
	 */
	public final void setDescent(int value)
	{
		this.descent = value;
	}
	
	/**
	 * Line height is the sum of Ascent and Descent.
	 */
    public final int getLineHeight() 
    {
        // Descent is added as stored, so this sum assumes it is kept as a positive distance. For
        // example, 1854 + 434 gives 2288.
        return this.ascent + this.descent;
    }

	/**
	 * Gets the line gap value for spacing between lines.
	 * @return the line gap value.
	 */
	public final int getLineGap()
	{
		return this.lineGap;
	}
	
	/**
	 * Sets the line gap value.
	 * @param value the line gap value to set.
	 */
	public final void setLineGap(int value)
	{
		this.lineGap = value;
	}

	/**
	 * Gets the Windows ascent value.
	 * @return the Windows ascent value.
	 */
	public final int getWinAscent()
	{
		return this.winAscent;
	}

	/**
	 * Sets the Windows ascent value.
	 * @param value the Windows ascent value to set.
	 */
	public final void setWinAscent(int value)
	{
		this.winAscent = value;
	}

	/**
	 * Gets the Windows descent value.
	 * @return the Windows descent value.
	 */
	public final int getWinDescent()
	{
		return this.winDescent;
	}

	/**
	 * Sets the Windows descent value.
	 * @param value the Windows descent value to set.
	 */
	public final void setWinDescent(int value)
	{
		this.winDescent = value;
	}


	/**
	 * Gets the typographic ascent value.
	 * @return the typographic ascent value.
	 */
	public final int getTypoAscent()
	{
		return this.typoAscent;
	}

	/**
	 * Sets the typographic ascent value.
	 * @param value the typographic ascent value to set.
	 */
	public final void setTypoAscent(int value)
	{
		this.typoAscent = value;
	}

	/**
	 * Gets the typographic descent value.
	 * @return the typographic descent value.
	 */
	public final int getTypoDescent()
	{
		return this.typoDescent;
	}

	/**
	 * Sets the typographic descent value.
	 * @param value the typographic descent value to set.
	 */
	public final void setTypoDescent(int value)
	{
		this.typoDescent = value;
	}

	/**
	 * Gets the typographic line gap value.
	 * @return the typographic line gap value.
	 */
    public final int getTypoLineGap()
    {
    	return this.typoLineGap;
    }
    
    /**
     * Sets the typographical line gap value.
     * @param value the typographical line gap value to set.
     */
	public final void setTypoLineGap(int value)
	{
		this.typoLineGap = value;
	}
	
	/**
	 * Gets the maximum advance width for any glyph in the font face.
	 * @return the maximum advance width.
	 */
	public final int getMaxAdvance()
	{
		return this.maxAdvance;
	}

	/**
	 * Sets the maximum advance width.
	 * @param value the maximum advance width to set.
	 */
	public final void setMaxAdvance(int value)
	{
		this.maxAdvance = value;
	}

	/**
	 * Gets the minimum left bearing value across all glyphs.
	 * @return the minimum left bearing.
	 */
	public final int getMinLeftBearing()
	{
		return this.minLeftBearing;
	}

	/**
	 * Sets the minimum left bearing value.
	 * @param value the minimum left bearing to set.
	 */
	public final void setMinLeftBearing(int value)
	{
		this.minLeftBearing = value;
	}

	/**
	 * Gets the maximum height.
	 * @return the maximum height.
	 */
	public final int getMaxHeight()
	{
		return this.maxHeight;
	}

	/**
	 * Sets the maximum height.
	 * @param value the maximum height to set.
	 */
	public final void setMaxHeight(int value)
	{
		this.maxHeight = value;
	}

	/**
	 * Gets the bounding box height.
	 * @return the bounding box height.
	 */
	public final int getBoundingBoxHeight()
	{
		return this.boundingBoxHeight;
	}

	/**
	 * Sets the bounding box height.
	 * @param value the bounding box height to set.
	 */
	public final void setBoundingBoxHeight(int value)
	{
		this.boundingBoxHeight = value;
	}

	/**
	 * Gets the recommended underline position relative to baseline.
	 * @return the underline position.
	 */
	public final int getUnderlinePosition()
	{
		return this.underlinePosition;
	}
	
	/**
	 * Sets the recommended underline position relative to baseline.
	 * @param value the underline position to set.
	 */
	public final void setUnderlinePosition(int value) 
	{
		this.underlinePosition = value;
	}

	/**
	 * Gets the cap height (height of capital letters) in font units.
	 * @return the cap height.
	 */
	public final int getCapHeight()
	{
		return this.capHeight;
	}

	/**
	 * Sets the cap height value.
	 * @param value the cap height to set.
	 */
	public final void setCapHeight(int value)
	{
		this.capHeight = value;
	}

	/**
	 * Gets the x-height (height of lowercase 'x') in font units.
	 * @return the x-height.
	 */
	public final int getXHeight()
	{
		return this.xHeightValue;
	}

	/**
	 * Sets the x-height value.
	 * @param value the x-height to set.
	 */
	public final void setXHeight(int value)
	{
		this.xHeightValue = value;
	}

	/**
	 * Gets the pixel scale factor.
	 * @return the pixel scale factor.
	 */
	public final float getPixelScale()
	{
		return this.pixelScale;
	}

	/**
	 * Sets the pixel scale factor.
	 * @param value the pixel scale factor to set.
	 */
	public final void setPixelScale(float value)
	{
		this.pixelScale = value;
	}
	
	/**
	 * Returns the width (pixel value) of a string.
	 *
	 * @param str String to measure
	 * @param fontSize Font size
	 * @return Width
	 */
	public final float measureText(String str, float fontSize) 
	{
		return this.measureText(str, 0, str.length(), fontSize);
	}

	/**
	 * Returns the width (pixel value) of a portion of a string.
	 *
	 * @param str String to measure
	 * @param start Start index
	 * @param count Number of characters
	 * @param fontSize Font size
	 * @return Width
	 */
	public final float measureText(String str, int start, int count, float fontSize) 
	{
		// finish is clamped to the string length. For example, start 3 with count 10 on a
		// 5-character string measures characters 3 and 4. A negative start makes charAt throw.
		int finish = start + count;
		if(finish > str.length())
		{
			finish = str.length();
		}
		// Widths are summed in design units and converted to pixels once at the end.
		int advancedWidth = 0;
		for (int i = start; i < finish; i++) 
		{
			advancedWidth += getAdvanceWidth(str.charAt(i));
		}
		return unitsToPixels(advancedWidth, fontSize);
	}

	/**
	 * Returns the width (pixel value) of a character.
	 *
	 * @param ch Character to measure
	 * @param fontSize Font size
	 * @return Width
	 */
	public final float measureChar(char ch, float fontSize) 
	{
		return unitsToPixels(getAdvanceWidth(ch), fontSize);
	}
	
	/**
	 * Gets the advance width for the glyph representing a particular character.
	 */
	private int getAdvanceWidth(char ch) 
	{
		// A character with no glyph uses the default glyph, then the space glyph. If neither
		// exists, InvalidOperationException is thrown.
		return this.glyphMap.getGlyphOrDefault(ch).getAdvanceWidth();
	}

	/* Utilities -------------------------------------------- */

	/**
	 * Converts from font units to pixels at a specified size.
	 */
	public final float unitsToPixels(float value, float pixelsEm) 
	{
		// This equals value * pixelsEm / unitsPerEm in float. For example, 1024 units at
		// unitsPerEm 2048 and 12 pixels per em gives 6.
		return value / (this.getUnitsPerEm() / pixelsEm);
	}
	
	/**
	 * Loads and initializes all font name strings from the name table.
	 * Extracts family, style, full, PostScript names and aliases.
	 *
	 * @param names the parsed name table.
	 */
	public final void loadNames(NameTable names) 
	{
		// Names 1, 2 and 4 are required because getName throws when one is missing. The PostScript
		// name (6) may be null.
		this.familyName = names.getName(1);
		this.styleName = names.getName(2);
		this.fullName = names.getName(4);
		this.postScriptName = names.findName(6);
		// Aliases are every family-name string in every language. They are never null after this,
		// since ID 1 always has a map.
		this.aliases = names.getAllNames(1);
	}

	/**
	 * Checks whether this font face has a specified alias name.
	 *
	 * @param alias the alias name to check.
	 * @return true if the alias exists, false otherwise.
	 */
	public final boolean hasAlias(String alias) 
	{
		// loadNames must run first, because iterating a null aliases array throws
		// NullPointerException.
		for (String item : this.aliases) 
		{
			if (StringUtil.equalsIgnoreCase(item, alias)) 
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Gets alternative font names (aliases) defined in the font.
	 *
	 * @return array of alias strings.
	 */
	public String[] getAliases() 
	{
		return this.aliases;
	}

	/**
	 * Gets the "cmap" table of this font.
	 */
	public final CmapTable getHintingInfo()
	{
		return hintingInfo;
	}
	
	/**
	 * Sets the "cmap" table of this font.
	 */
	public final void setHintingInfo(CmapTable value) 
	{
		hintingInfo = value;
	}

	/**
	 * Whether this is a bold typeface.
	 */
	public final boolean isBold() 
	{
		return bold;
	}

	public final void setBold(boolean value) 
	{
		bold = value;
	}

	/**
	 * Whether this typeface contains CFF (PostScript) outlines.
	 */
	public final boolean isCffOutlines() 
	{
		return cffOutlines;
	}

	public final void setCffOutlines(boolean value) 
	{
		cffOutlines = value;
	}

	/**
	 * Whether this typeface can be embedded.
	 */
	public final boolean isEmbeddable() 
	{
		return embeddable;
	}

	public final void setEmbeddable(boolean value) 
	{
		embeddable = value;
	}

	/**
	 * Source of this typeface.
	 */
	public final FontEntry getSource() 
	{
		return source;
	}

	public final void setSource(FontEntry value) 
	{
		source = value;
	}

	/**
	 * Gets whether this font face has hinting information.
	 * @return true if hinting is available.
	 */
	public final boolean hasHinting() 
	{
		return hintingInfo.hasSymbolSubtable();
	}

	/**
	 * Gets the raw font file data.
	 * @return the font data bytes.
	 */
	public final byte[] getData()
	{
		return data;
	}

	/**
	 * Sets the raw font file data.
	 * @param value the font data bytes to set.
	 */
	public final void setData(byte[] value) 
	{
		data = value;
	}

	/**
	 * Gets the usWeightClass value of the OS/2 table.
	 * @return the weight class value.
	 */
	public final short getWeightClass() 
	{
		return weightClass;
	}
	
	/**
	 * Sets the usWeightClass value of the OS/2 table.
	 * @param value the usWeightClass value to set.
	 */
	public final void setWeightClass(short value) 
	{
		weightClass = value;
	}

	private String buildCacheFileName() 
	{
		// Only the first 8 bytes are filled: the family-name hash at offset 0 and the glyph count
		// at offset 4. Faces sharing both values get the same file name.
		byte[] nameBytes = new byte[16];
		// This requires familyName to be set, which loadNames does.
		StringUtil.packInt(getFamilyName().hashCode(), nameBytes, 0);
		StringUtil.packInt(getGlyphCount(), nameBytes, 4);
		String fileName = new Guid(nameBytes).toString("D");

		// The extension follows cffOutlines: otf for CFF outlines and ttf otherwise.
		String extension = cffOutlines ? "otf" : "ttf";

		return StringHelper.format("{0}.{1}", fileName, extension);
	}

	/**
	 * Gets the fsType flag of the OS/2 table.
	 * @return the fsType value.
	 */
	public final short getFsType() 
	{
		return fsType;
	}

	/**
	 * Sets the fsType flag of the OS/2 table.
	 * @param value the fsType value to set.
	 */
	public final void setFsType(short value) 
	{
		fsType = value;
	}

	/**
	 * Gets the fsSelection flag of the OS/2 table.
	 * @return the fsSelection value.
	 */
	public final short getFsSelection() 
	{
		return fsSelection;
	}

	/**
	 * Sets the fsSelection flag of the OS/2 table.
	 * @param value the fsSelection value to set.
	 */
	public final void setFsSelection(short value) 
	{
		fsSelection = value;
	}
}
