/*
 * Gives the ECC 080 level a CodewordTable whose getTable always throws an OmrException, so no
 * header bits are ever produced by it.
 */
package com.aspose.omr.codewords;

import com.aspose.omr.exceptions3.OmrException;

import java.util.List;

/**
 * The ECC header of the DataMatrix ECC 080 level.
 * The header bit patterns of ISO/IEC 16022 are not part of this library, so the table is refused
 * with an OmrException.
 */
public class CodewordTableC implements CodewordTable {
	public List<Byte> getTable() {
		throw new OmrException("DataMatrix ECC 080 header is not supported.");
	}
}
