/*
 * Groups the faces of one family name and picks a face by bold and italic style flags. Boldness
 * comes from the face's bold flag or fsSelection bit 0x20, italic from fsSelection bit 0x01.
 */
package com.aspose.omr.font2;

import java.util.ArrayList;
import java.util.List;

/**
 * A font family: the faces loaded for one family name.
 */
public class FontFace2 {
	/** Style flag of a bold face. */
	public static final int BOLD = 1;
	/** Style flag of an italic face. */
	public static final int ITALIC = 2;

	private final String name;
	private final List<FontFace> faces = new ArrayList<FontFace>();

	public FontFace2(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final void addFace(FontFace face) {
		faces.add(face);
	}

	public final int getFaceCount() {
		return faces.size();
	}

	/**
	 * Gets the face with the given style (BOLD, ITALIC flags). Unless exactOnly, a face with the
	 * same weight, else the first face, stands in for a missing style. Null if the family has no
	 * face that fits.
	 */
	public final FontFace getFace(int style, boolean exactOnly) {
		// Search order is an exact style match, then (unless exactOnly) any face of the same
		// weight, then the first face; asking BOLD|ITALIC of a family with regular and bold faces
		// returns the bold one.
		boolean bold = (style & BOLD) != 0;
		boolean italic = (style & ITALIC) != 0;
		for (FontFace f : faces)
			if (isBold(f) == bold && isItalic(f) == italic)
				return f;
		if (exactOnly || faces.isEmpty())
			return null;
		for (FontFace f : faces)
			if (isBold(f) == bold)
				return f;
		return faces.get(0);
	}

	private static boolean isBold(FontFace f) {
		return f.isBold() || (f.getFsSelection() & 0x20) != 0;
	}

	private static boolean isItalic(FontFace f) {
		return (f.getFsSelection() & 0x01) != 0;
	}
}
