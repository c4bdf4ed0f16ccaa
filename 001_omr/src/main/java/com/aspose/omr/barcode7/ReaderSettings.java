/*
 * Bundles reader options: a QualitySettings reference, flags and numeric limits, with copy()
 * giving a duplicate made field by field.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.QualitySettings;

class ReaderSettings {
	private QualitySettings settings;

	public QualitySettings getSettings() {
		return settings;
	}

	public void setSettings(QualitySettings value) {
		settings = value;
	}

	public ReaderSettings() {

	}

	/**
	 * The copy shares the same QualitySettings object with the source; the other fields are
	 * primitives copied by value.
	 */
	public ReaderSettings(ReaderSettings copy) {
		setSettings(copy.getSettings());
		this.trimQuietZone = copy.trimQuietZone;
		this.verifyChecksum = copy.verifyChecksum;
		this.minGap = copy.minGap;
		this.minRepeat = copy.minRepeat;
		this.allowFullAscii = copy.allowFullAscii;
		this.useCache = copy.useCache;
		this.scale = copy.scale;
		this.allowPartial = copy.allowPartial;
	}

	public boolean trimQuietZone = true;
	public boolean verifyChecksum = true;
	public int minRepeat = 5;
	public int minGap = 1;
	public boolean allowFullAscii = true;
	public boolean useCache = true;
	public float scale = 1.0f;
	/**
	 * When true, Code39Reader.decode starts a third worker that scans the primary lines with a
	 * single count.
	 */
	public boolean allowPartial = false;

	public ReaderSettings copy() {
		return new ReaderSettings(this);
	}
}
