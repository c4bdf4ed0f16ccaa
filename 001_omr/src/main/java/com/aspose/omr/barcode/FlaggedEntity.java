package com.aspose.omr.barcode;

import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.model.Barcode;
import com.aspose.omr.model.StringBarcode;

/**
 * A string barcode with a mutable flag that survives copying.
 */
class FlaggedEntity extends StringBarcode {
	public boolean flagged = false;
	/** Check characters read after the data, empty when the symbology has none. */
	public String checkDigit = "";

	public FlaggedEntity() {
	}

	public FlaggedEntity(BarcodeType3 type, String data) {
		super(type, data);
	}

	public FlaggedEntity(FlaggedEntity v) {
		super(v);
		flagged = v.flagged;
		checkDigit = v.checkDigit;
	}

    /**
     * Returns the subtype so that copies keep the flag.
     */
    @Override
	public Barcode copy() {
		return new FlaggedEntity(this);
	}
}
