/*
 * Copies a module matrix into a ZXing BitMatrix, optionally swapping axes. Returns ScanSettings
 * built from ZXing's decoded text and symbology modifier.
 */
package com.aspose.omr.markdetect;

import com.aspose.omr.barcode.BitMatrix;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.model.ScanSettings;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.datamatrix.decoder.Decoder;

/**
 * Reads an ECC 200 DataMatrix symbol from its module matrix (one bit a module, finder and clock
 * patterns included, set where dark). Error correction and text decoding are ZXing's DataMatrix
 * decoder.
 */
public class SymbolDecoder
{
	/**
	 * Returns null when the matrix is not a DataMatrix size or does not decode. With transposed
	 * true the rows and columns of the matrix are exchanged first, which reads a mirrored symbol.
	 */
	public ScanSettings decode(BitMatrix matrix, boolean transposed)
	{
		// Transposing swaps the reported width and height, so the ZXing grid gets the exchanged
		// dimensions.
		int width = transposed ? matrix.getHeight() : matrix.getWidth();
		int height = transposed ? matrix.getWidth() : matrix.getHeight();
		com.google.zxing.common.BitMatrix grid = new com.google.zxing.common.BitMatrix(width, height);
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				// The untransposed read passes (y, x) and the transposed read passes (x, y). In
				// both cases the target bit is set with grid.set(x, y).
				if (transposed ? matrix.getBit(x, y) : matrix.getBit(y, x))
				{
					grid.set(x, y);
				}
			}
		}

		DecoderResult decoded;
		try
		{
			decoded = new Decoder().decode(grid);
		}
		catch (ChecksumException | FormatException | IllegalArgumentException e)
		{
			// Size, format and checksum failures from ZXing all end in null rather than an
			// exception.
			return null;
		}

		ScanSettings result = new ScanSettings(BarcodeType2.DATA_MATRIX, decoded.getText());
		// Set unconditionally, because reaching this line means ZXing's error correction accepted
		// the symbol.
		result.checksumValid = true;
		// Symbology modifier 2 marks FNC1 in the first position, the GS1 form.
		result.isGs1 = decoded.getSymbologyModifier() == 2;
		return result;
	}
}
