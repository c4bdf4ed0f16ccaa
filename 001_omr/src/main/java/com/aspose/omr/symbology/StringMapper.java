/*
 * Refuses ECC 000-140 work at run time. Both methods throw OmrException on every call, so callers
 * never get symbol rows or checksum bits and must pick another level before calling.
 */
package com.aspose.omr.symbology;

import com.aspose.omr.barcode4.EciEncoding;
import com.aspose.omr.barcode4.EncodationMode;
import com.aspose.omr.barcode4.ErrorCorrectionLevel;
import com.aspose.omr.exceptions3.OmrException;

import java.util.List;

/**
 * <p>Encoder for the DataMatrix ECC 000-140 levels (convolutional error correction).</p>
 * <p>The symbol tables these levels need (the ECC headers and convolutional codes, the
 * randomising pattern and the module placement grids of ISO/IEC 16022 Annex E/F) are not part of
 * this library, so encoding is refused with an OmrException naming the level; ECC 200 symbols are
 * made by engine.CodewordCapacities.</p>
 */
public class StringMapper
{

	/**
	 * Encodes the text with the given ECC 000-140 level.
	 *
	 * @param text Text to encode.
	 * @param level ECC level, ECC_000 to ECC_140.
	 * @param mode Encodation mode.
	 * @param size Symbol size.
	 * @return The symbol rows, '1' for a dark module.
	 */
	public String encode(String text, ErrorCorrectionLevel level, EncodationMode mode, EciEncoding size)
	{
		// The message is built from the level's string form, so it names the level that was
		// rejected.
		throw new OmrException("DataMatrix " + level + " is not supported; use ECC_200 or ECC_AUTO.");
	}

	/**
	 * Returns the 16 CRC bits of the text as encoded with the given scheme (1 to 6), least
	 * significant bit first.
	 *
	 * @param text Text to encode.
	 * @param schemeIndex Encodation scheme, 1 to 6.
	 * @return The 16 checksum bits.
	 */
	public static List<Byte> map(String text, int schemeIndex)
	{
		// The static checksum entry fails the same way, whatever text or scheme index is passed.
		throw new OmrException("DataMatrix ECC 000-140 checksum is not supported.");
	}
}
