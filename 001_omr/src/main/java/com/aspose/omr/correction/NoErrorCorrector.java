/*
 * The pass-through corrector: prepare does nothing and correct returns the same list it was given.
 */
package com.aspose.omr.correction;

import java.util.List;

/**
 * The corrector of the ECC 000 level, which has no error correction: the bits are taken as read.
 */
public class NoErrorCorrector implements ErrorCorrector {
	public void prepare(List<Byte> data) {
	}

	public List<Byte> correct(List<Byte> data, int maxCycles) {
		return data;
	}
}
