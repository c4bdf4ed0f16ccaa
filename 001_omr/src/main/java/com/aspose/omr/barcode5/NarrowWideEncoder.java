/*
 * Overrides the base class's start and stop patterns with the fixed strings "nnnn" and "wnn".
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.options2.BaseOptions;

public class NarrowWideEncoder extends PostnetBarcode2 {
	public NarrowWideEncoder(BaseOptions parameters) { super(parameters); }

	@Override
	public String getStartPattern() {
		return "nnnn";
	}

	@Override
	public String getStopPattern() {
		return "wnn";
	}
}
