/*
 * Declares the step that reads the data region of a DataMatrix ECC 000-140 symbol as a list of
 * bits; every call ends in an OmrException.
 */
package com.aspose.omr.blocks;

import com.aspose.omr.exceptions3.OmrException;

import java.util.List;

/**
 * Reads the data region of a DataMatrix ECC 000-140 symbol in module placement order.
 * The module placement grids of ISO/IEC 16022 are not part of this library, so reading is refused
 * with an OmrException.
 */
public class BlockDecoder {
	/**
	 * Returns the bits of the data region (border stripped) in placement order.
	 */
	public static List<Byte> deinterleave(byte[][] matrix) {
		// The matrix is never read, so the same exception is thrown for any input, null included.
		throw new OmrException("DataMatrix ECC 000-140 module placement is not supported.");
	}
}
