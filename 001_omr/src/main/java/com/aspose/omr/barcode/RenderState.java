/*
 * Holds the settings one barcode-reading pass carries: the types to decode, a toggle mode, reader
 * options, a clipping flag and a cancel check. Fields are public and mutable, so callers set them
 * directly after construction. A new state starts with NONE, the DEFAULT mode, options from
 * ReaderOptionsFactory.create, clipped false and a NeverCancel check.
 */
package com.aspose.omr.barcode;

import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.budget.NeverCancel;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.ReaderOptions;
import com.aspose.omr.barcode6.ReaderOptionsFactory;
import com.aspose.omr.barcode6.ToggleState;

public class RenderState {
	public BarcodeType decodeTypes = BarcodeType2.NONE;
	public ToggleState mode = ToggleState.DEFAULT;
	public ReaderOptions matrix = ReaderOptionsFactory.create();
	public boolean clipped = false;
	public CancelCheck cancelCheck = new NeverCancel();

	public RenderState() {
	}

	/**
	 * matrix goes through ReaderOptionsFactory.copy, while mode, clipped, decodeTypes and
	 * cancelCheck are shared with other as they are.
	 */
	RenderState(RenderState other) {
		this.mode = other.mode;
		this.matrix = ReaderOptionsFactory.copy(other.matrix);
		this.clipped = other.clipped;
		this.decodeTypes = other.decodeTypes;
		this.cancelCheck = other.cancelCheck;
	}
}
