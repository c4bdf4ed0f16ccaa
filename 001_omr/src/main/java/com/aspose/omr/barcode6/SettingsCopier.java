/*
 * Public entry point that overwrites one RecognitionSettings with another's values.
 */
package com.aspose.omr.barcode6;

public class SettingsCopier {

	public static void copy(RecognitionSettings from, RecognitionSettings to) {
		to.copyFrom(from);
	}
}
