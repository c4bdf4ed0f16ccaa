package com.aspose.omr.codewords;

import java.util.List;

/**
 * The ECC header of one DataMatrix ECC 000-140 level, whose table also selects the
 * convolutional code of that level.
 */
public interface CodewordTable {
	/**
	 * Returns the header bits, in the order they are read.
	 */
	List<Byte> getTable();
}
