/*
 * Reads like LutAtoBType under another signature, clearing the inherited input flag.
 */
package com.aspose.omr.icc;

class LutBtoAType extends LutAtoBType {
	public LutBtoAType() {
		input = false;
	}

	@Override
	protected void verifySignature() {
		// "mBA "
		if (tagSignature != 1832993312) {
			throw new ProfileException();
		}
	}
}
