package com.aspose.omr.correction;

import java.util.List;

/**
 * Corrects the unmasked bit stream of a symbol, after its ECC header is stripped.
 */
public interface ErrorCorrector {
	/**
	 * Readies the corrector for the given bits before correct is called.
	 */
	void prepare(List<Byte> data);

	/**
	 * Returns the corrected bits, trying at most maxCycles decoding steps.
	 */
	List<Byte> correct(List<Byte> data, int maxCycles);
}
