/*
 * Writer whose combine step joins the text and the flags by plain concatenation.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.options2.BaseOptions;

public class MicroPdf417ConcatWriter extends PostnetWriter {

	public MicroPdf417ConcatWriter(BaseOptions options) {
		super(options);
	}

	@Override
	public String combine(String text, String flags) {
		// The text comes first, and the flags follow with no separator between them.
		return StringHelper.concat(new String[]{text, flags});
	}
}
