/*
 * Holds one font found in a font entry: its face name, the family key FontRegistry indexes it
 * under, the entry it came from, and whether it replaces an earlier font with the same key.
 */
package com.aspose.omr.font2;

public class InstalledFont {
	private String faceName;
	private String familyKey;
	private FontEntry source;
	private boolean preferred;

	public final String getFaceName() {
		return faceName;
	}

	public final void setFaceName(String value) {
		faceName = value;
	}

	public final String getFamilyKey() {
		return familyKey;
	}

	public final void setFamilyKey(String value) {
		familyKey = value;
	}

	public final FontEntry getSource() {
		return source;
	}

	public final void setSource(FontEntry value) {
		source = value;
	}

	public final boolean isPreferred() {
		return preferred;
	}

	public final void setPreferred(boolean value) {
		preferred = value;
	}

	public InstalledFont(String faceName, String familyKey) {
		this.faceName = faceName;
		this.familyKey = familyKey;
	}
}
