/*
 * Every call to remove throws an OmrException before touching the list, so decoding an ECC 000-140
 * symbol always ends at this step.
 */
package com.aspose.omr.codec;

import com.aspose.omr.exceptions3.OmrException;

import java.util.List;

/**
 * Removes the randomising mask of a DataMatrix ECC 000-140 bit stream.
 * The master random bit stream of ISO/IEC 16022 is not part of this library, so removal is
 * refused with an OmrException.
 */
public class MaskRemover {
	/**
	 * XORs the bits with the master random bit stream, in place.
	 */
	public void remove(List<Byte> data) {
		throw new OmrException("DataMatrix ECC 000-140 master random bit stream is not supported.");
	}
}
