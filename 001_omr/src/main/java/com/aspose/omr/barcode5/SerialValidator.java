package com.aspose.omr.barcode5;

import com.aspose.omr.options2.ProcessingOptions;

public class SerialValidator extends Pdf417Barcode {

	private static final int MAX_SERIAL = 99998;
	
    /**
     * Accepts only a non-null requestedSize with a non-negative width and a height from 0 to
     * 99998.
     */
    @Override
	protected boolean isValid() {
		return requestedSize != null && requestedSize.getWidth() >= 0 &&
				requestedSize.getHeight() >= 0 && requestedSize.getHeight() <= MAX_SERIAL;
	}

	public SerialValidator(ProcessingOptions options) {
		super(options);
	}
	
}
