package com.aspose.omr.tiff3;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.flags.TypeUtil;

/**
 * Base class for image format options
 */
public class ImageFormatOptions extends ImageOptions {
	/**
	 * Both enabled and keepAspect default to true. The other fields start at zero or false.
	 */
	private boolean enabled = true;
	private byte filterType;
	private byte interlaceMode;
	private boolean interlaced;
	private byte colorResolution;
	private boolean progressive;
	private boolean keepAspect = true;

	/**
	 * Initializes a new instance of the ImageFormatOptions class.
	 */
	public ImageFormatOptions() {}

	/**
	 * Copies the base options plus enabled, filter type, interlace mode, interlaced, color
	 * resolution, progressive and keep aspect from source. Source must not be null.
	 */
	public ImageFormatOptions(final ImageFormatOptions source) {
		super(source);
		this.enabled = source.enabled;
		this.filterType = source.filterType;
		this.interlaceMode = source.interlaceMode;
		this.interlaced = source.interlaced;
		this.colorResolution = source.colorResolution;
		this.progressive = source.progressive;
		this.keepAspect = source.keepAspect;
	}

	/**
	 * Gets whether to keep aspect ratio on resize
	 *
	 * @return Keep aspect
	 */
	public boolean isKeepAspect() {
		return keepAspect;
	}

	/**
	 * Sets whether to keep aspect ratio on resize
	 */
	public void setKeepAspect(final boolean value) {
		this.keepAspect = value;
	}

	public byte getColorResolution() {
		return this.colorResolution;
	}

	public void setColorResolution(final byte value) {
		// The check runs before the assignment, so a rejected value leaves the previous color
		// resolution in place.
		if (TypeUtil.<Byte>getBits(value, 6) > 7) {
			throw new ArgumentOutOfRangeException("value", "The maximal value for color resolution is 7.");
		}
		this.colorResolution = value;
	}

	public boolean isInterlaced() {
		return interlaced;
	}

	public void setInterlaced(final boolean value) {
		interlaced = value;
	}

	/**
	 * Gets interlace Mode to be applied for the device context
	 *
	 * @return The interlace mode.
	 */
	public byte getInterlaceMode() {
		return interlaceMode;
	}

	public void setInterlaceMode(final byte value) {
		interlaceMode = value;
	}

	public byte getFilterType() {
		return filterType;
	}

	public void setFilterType(final byte value) {
		this.filterType = value;
	}

	/**
	 * Gets Used color map values should be enabled for indexed palette
	 *
	 * @return If Used Color map values will be enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(final boolean value) {
		this.enabled = value;
	}

	public boolean isProgressive() {
		return this.progressive;
	}

	public void setProgressive(final boolean value) {
		this.progressive = value;
	}

}
