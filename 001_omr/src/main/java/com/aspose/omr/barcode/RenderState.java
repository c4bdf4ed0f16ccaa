package com.aspose.omr.barcode;

import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.budget.NeverCancel;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.ReaderOptions;
import com.aspose.omr.barcode6.ReaderOptionsFactory;
import com.aspose.omr.barcode6.ToggleState;

class RenderState {
	BarcodeType font = BarcodeType2.NONE;
	ToggleState mode = ToggleState.DEFAULT;
	ReaderOptions matrix = ReaderOptionsFactory.create();
	boolean clipped = false;
	CancelCheck transform = new NeverCancel();

	RenderState() {
	}

	/**
	 * matrix goes through ReaderOptionsFactory.copy, while mode, clipped, font and the transform
	 * CancelCheck are shared with other as they are.
	 */
	RenderState(RenderState other) {
		this.mode = other.mode;
		this.matrix = ReaderOptionsFactory.copy(other.matrix);
		this.clipped = other.clipped;
		this.font = other.font;
		this.transform = other.transform;
	}
}
