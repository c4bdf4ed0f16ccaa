package com.aspose.omr.palette;

import com.aspose.omr.imaging.ByteRecord;

/**
 * Marks objects, that contain more format-specific options
 */
public interface OptionsProvider {
	/**
	 * Gets options for codec
	 *
	 * @return Options object
	 */
	ByteRecord getOptions();
}
