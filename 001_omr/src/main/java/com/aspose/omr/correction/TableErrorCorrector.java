/*
 * Rejects every correction: prepare and correct both throw, so any symbol routed here fails at its
 * first call.
 */
package com.aspose.omr.correction;

import com.aspose.omr.codewords.CodewordTable;
import com.aspose.omr.exceptions3.OmrException;

import java.util.List;

/**
 * The corrector of the ECC 050-140 levels: convolutional decoding of the level that the table
 * names. The convolutional code generator tables of ISO/IEC 16022 are not part of this library,
 * so correction is refused with an OmrException.
 */
public class TableErrorCorrector implements ErrorCorrector {
	/**
	 * The table is neither stored nor read.
	 */
	public TableErrorCorrector(CodewordTable table) {
	}

	public void prepare(List<Byte> data) {
		throw new OmrException("DataMatrix ECC 000-140 convolutional decoding is not supported.");
	}

	public List<Byte> correct(List<Byte> data, int maxCycles) {
		throw new OmrException("DataMatrix ECC 000-140 convolutional decoding is not supported.");
	}
}
