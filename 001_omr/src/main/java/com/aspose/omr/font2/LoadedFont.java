/*
 * Holds one face's bytes and its index in the file; getData returns the array passed in, not a
 * copy.
 */
package com.aspose.omr.font2;

/**
 * The data of one face of a font file, read into memory.
 */
public class LoadedFont {
	private final byte[] data;
	private final int faceIndex;

	public LoadedFont(byte[] data, int faceIndex) {
		this.data = data;
		this.faceIndex = faceIndex;
	}

	/**
	 * The face as a standalone font file.
	 */
	public final byte[] getData() {
		return data;
	}
}
