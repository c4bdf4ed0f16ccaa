/*
 * Holds PNG encoding settings on top of the ImageOptions base: color type, interlacing, filter
 * type, compression level and bit depth. Setters store values directly, except compression level,
 * which is range-checked. validate() checks the bit depth against the chosen color type as a
 * separate step.
 */
package com.aspose.omr.tiff3;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.exceptions.OmrException;
import com.aspose.omr.flags.TypeUtil;

/**
 * Options for PNG format
 */
public class PngOptions extends ImageOptions {
	// 2 is the RGB color type
	private int colorType = 2;
	/**
	 * Interlacing is off by default, with filter type 0, compression level 6 and bit depth 8.
	 */
	private boolean interlaced;
	private int filterType = 0;
	private int compressionLevel = 6;
	private byte bitDepth = 8;

	public PngOptions() {}

	/**
	 * Copies every PNG field from src, which must not be null; filter type, palette and bit depth
	 * go through their setters rather than direct field assignment.
	 */
	public PngOptions(final PngOptions src) {
		super(src);
		this.compressionLevel = src.compressionLevel;
		this.colorType = src.getColorType();
		this.setFilterType(src.filterType);
		this.interlaced = src.interlaced;
		this.setPalette(src.getPalette());
		this.setBitDepth(src.getBitDepth());
	}

	/**
	 * Png color type
	 */
	public int getColorType() {
		return this.colorType;
	}

	/**
	 * No check happens here; an unsupported color type is only rejected later by validate().
	 */
	public void setColorType(int value) {
		this.colorType = value;
	}

	/**
	 * Whether the image is written with Adam7 interlacing
	 */
	public boolean isInterlaced() {
		return this.interlaced;
	}

	public void setInterlaced(boolean value) {
		this.interlaced = value;
	}

	/**
	 * Type of filtering
	 */
	public int getFilterType() {
		return this.filterType;
	}

	public void setFilterType(int value) {
		this.filterType = value;
	}

	/**
	 * Compression level  from 0 to 9
	 */
	public int getCompressionLevel() {
		return this.compressionLevel;
	}

	public void setCompressionLevel(int value) {
		// Accepts 0 to 9 inclusive; for example 10 or -1 throws and leaves the current level
		// unchanged.
		if (value > 9 || value < 0) {
			throw new ArgumentOutOfRangeException("value", "Compresion must be in 0-9 range.");
		}
		this.compressionLevel = value;
	}

	public byte getBitDepth() {
		return this.bitDepth;
	}

	public void setBitDepth(byte value) {
		this.bitDepth = value;
	}

	/**
	 * Each color type limits the value TypeUtil.getBits takes from bitDepth: grayscale (0) and
	 * palette (3) allow 1, 2, 4 or 8, while RGB (2), grayscale with alpha (4) and RGBA (6) allow
	 * only 8. A mismatch throws OmrException.
	 */
	public void validate() {
		switch (getColorType()) {
			case 0: // grayscale
				if (TypeUtil.<Byte>getBits(this.bitDepth, 6) != 1 && TypeUtil.<Byte>getBits(this.bitDepth, 6) != 2 && TypeUtil.<Byte>getBits(this.bitDepth, 6) != 4 && TypeUtil.<Byte>getBits(this.bitDepth, 6) != 8) {
					throw new OmrException("Bit depth of 1, 2, 4 or 8 bits are supported for grayscale images.");
				}
				break;
			case 4: // grayscale with alpha
				if (TypeUtil.<Byte>getBits(this.bitDepth, 6) != 8) {
					throw new OmrException("Bit depth of 8 bits are supported for grayscale images with alpha channel.");
				}
				break;
			case 2: // RGB
				if (TypeUtil.<Byte>getBits(this.bitDepth, 6) != 8) {
					throw new OmrException("Bit depth of 8 bits are supported for RGB images.");
				}
				break;
			case 6: // RGBA
				if (TypeUtil.<Byte>getBits(this.bitDepth, 6) != 8) {
					throw new OmrException("Bit depth of 8 bits are supported for RGBA images.");
				}
				break;
			case 3: // palette
				if (TypeUtil.<Byte>getBits(this.bitDepth, 6) != 1 && TypeUtil.<Byte>getBits(this.bitDepth, 6) != 2 && TypeUtil.<Byte>getBits(this.bitDepth, 6) != 4 && TypeUtil.<Byte>getBits(this.bitDepth, 6) != 8) {
					throw new OmrException("Bit depth of 1, 2, 4 or 8 bits are supported for palette images.");
				}
				break;
			// Any other color type, such as 1 or 5, fails before bit depth is looked at.
			default:
				throw new ArgumentOutOfRangeException();
		}
	}

}
