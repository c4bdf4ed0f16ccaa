/*
 * Base of all decoded tag types; create delegates to TagFactory, and each read checks its
 * signature.
 */
package com.aspose.omr.icc;

abstract class TagData {
	protected int tagSignature;
	protected long reserved;

	public static TagData create(int signature) {
		return TagFactory.create(signature);
	}

	public abstract void read(IccReader stream);

	abstract protected void verifySignature();
}
