package com.aspose.omr.icc;

import com.aspose.omr.System.RecordBase;

/**
 <summary>
 Error occurs when changing transform settings after profiles were added
 </summary>
 */
public class ProfileStateException extends RecordBase {
	/**
	 * Thrown by setForward and setIntent once stages exist.
	 */
	public ProfileStateException(String message) {
		super(message);
	}
}
