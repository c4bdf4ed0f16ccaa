package com.aspose.omr.qrcode2;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.barcode4.ErrorCorrectionLevel2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.textcodec.BitUtils;

/// <summary>
///   Construct binary matrix representation of a RectMicroQR symbol.
/// </summary>
class RectMicroQrMatrixBuilder extends QrEncoder
{
	/// <summary>
	///   Get the number of terminator bits.
	/// </summary>
	@Override
	protected int getTerminatorBits(int version)
	{
		return 3;
	}

	/// <summary>
	///   No penalty is computed.
	/// </summary>
	/// <param name="matrix">matrix object</param>
	/// <returns>0</returns>
	@Override
	protected int computePenalty(ByteBitmap matrix)
	{
		// The penalty is constant, so every mask scores the same.
		return 0;
	}

	/// <summary>
	///   Place the two format information blocks
	/// </summary>
	/// <param name="qrSpecParams">Parameters of the symbol</param>
	/// <param name="version">Version of the QR Code</param>
	/// <param name="frame">The frame of the QR Code</param>
	/// <param name="matrix">The matrix of the QR Code</param>
	@Override
	protected void drawFunctionPatterns(QrSpec.QrSpecParams qrSpecParams, int version, ByteBitmap frame, ByteBitmap matrix)
	{
		// Each format block is 6 data bits plus 12 BCH bits, XORed with its own 18-entry mask. The
		// first block is placed at column 8, row 1. The second is placed 8 columns from the right
		// edge and 6 rows from the bottom.
		int bizon[] = new int[] { 0, 1, 1, 1, 1, 1, 1, 0, 1, 0, 1, 0, 1, 1, 0, 0, 1, 0 };
		ObjectList<Byte> formatInfo = encodeFormatInfo(qrSpecParams.errorCorrectionLevel, qrSpecParams.version, bizon);
		placeFormatBits(formatInfo, frame, matrix, 8, 1);

		bizon = new int[] { 1, 0, 0, 0, 0, 0, 1, 0, 1, 0, 0, 1, 1, 1, 1, 0, 1, 1 };
		formatInfo = encodeFormatInfo(qrSpecParams.errorCorrectionLevel, qrSpecParams.version, bizon);
		placeFormatBits(formatInfo, frame, matrix, frame.width - 8, frame.height - 6);
	}

	/**
	 * Order matters. Later steps only fill modules that are still 0, so earlier patterns win.
	 * drawAlignmentPattern2 throws on any module already set, so the alignment pairs must come
	 * before the corner and timing modules.
	 */
	@Override
	protected void drawFixedPatterns(QrSpec.QrSpecParams qrSpecParams, ByteBitmap frame, ByteBitmap matrix)
	{
		// Draw finder pattern and its separators.
		drawDarkModule(frame, matrix);

		// Draw alignment pattern at the bottom right corner
		drawAlignmentPattern(frame.width - 5, frame.height - 5, frame, matrix);

		// Draw alignment patterns
		drawAlignmentPatterns(frame, matrix);
		drawFinderPatterns(frame, matrix);
		drawTimingPatterns(frame, matrix);
	}

	/**
	 * setModule takes (value, row, column) while getValue takes (x, y). Each far corner gets dark
	 * edge modules plus one light inner module, and modules already set are skipped.
	 */
	private void drawFinderPatterns(ByteBitmap frame, ByteBitmap matrix)
	{
		if (0 == (matrix.getValue(frame.width - 3, 0) & 0xFF))
		{
			setModule(frame, matrix, 1, 0, frame.width - 3);
		}

		if (0 == (matrix.getValue(frame.width - 2, 0) & 0xFF))
		{
			setModule(frame, matrix, 1, 0, frame.width - 2);
		}

		if (0 == (matrix.getValue(frame.width - 1, 0) & 0xFF))
		{
			setModule(frame, matrix, 1, 0, frame.width - 1);
		}

		if (0 == (matrix.getValue(frame.width - 1, 1) & 0xFF))
		{
			setModule(frame, matrix, 1, 1, frame.width - 1);
		}

		if (0 == (matrix.getValue(frame.width - 1, 2) & 0xFF))
		{
			setModule(frame, matrix, 1, 2, frame.width - 1);
		}

		if (0 == (matrix.getValue(frame.width - 2, 1) & 0xFF))
		{
			setModule(frame, matrix, 0, 1, frame.width - 2);
		}

		if (0 == (matrix.getValue(0, frame.height - 3) & 0xFF))
		{
			setModule(frame, matrix, 1, frame.height - 3, 0);
		}

		if (0 == (matrix.getValue(0, frame.height - 2) & 0xFF))
		{
			setModule(frame, matrix, 1, frame.height - 2, 0);
		}

		if (0 == (matrix.getValue(0, frame.height - 1) & 0xFF))
		{
			setModule(frame, matrix, 1, frame.height - 1, 0);
		}

		if (0 == (matrix.getValue(1, frame.height - 1) & 0xFF))
		{
			setModule(frame, matrix, 1, frame.height - 1, 1);
		}

		if (0 == (matrix.getValue(2, frame.height - 1) & 0xFF))
		{
			setModule(frame, matrix, 1, frame.height - 1, 2);
		}

		if (0 == (matrix.getValue(1, frame.height - 2) & 0xFF))
		{
			setModule(frame, matrix, 0, frame.height - 2, 1);
		}
	}

	private void drawAlignmentPatterns(ByteBitmap frame, ByteBitmap matrix)
	{
		// Each alignment column p gets a 3x3 pattern spanning columns p-1..p+1, once at the top
		// edge and once on the bottom three rows.
		int[] positions = createZeroBytes(frame.width);

		for (int i = 0; i < positions.length; i++)
		{
			drawAlignmentPattern2(positions[i] - 1, 0, frame, matrix);
			drawAlignmentPattern2(positions[i] - 1, frame.height - 3, frame, matrix);
		}
	}

	// Returns the alignment pattern column positions for the given symbol width.
	private int[] createZeroBytes(int frameWidth)
	{
		// Only these six widths are supported; any other width throws.
		switch (frameWidth)
		{
		case 27:
		{
			return QrSpec.ALIGNMENT_POSITIONS[0];
		}
		case 43:
		{
			return QrSpec.ALIGNMENT_POSITIONS[1];
		}
		case 59:
		{
			return QrSpec.ALIGNMENT_POSITIONS[2];
		}
		case 77:
		{
			return QrSpec.ALIGNMENT_POSITIONS[3];
		}
		case 99:
		{
			return QrSpec.ALIGNMENT_POSITIONS[4];
		}
		case 139:
		{
			return QrSpec.ALIGNMENT_POSITIONS[5];
		}
		}

		throw new OmrException("Unsupported number of horizontal modules for RectMicroQR barcode.");
	}

	/// <summary>
	///   Draw a 3x3 alignment pattern with its top-left module at (cx, cy)
	/// </summary>
	/// <param name="cx">X position of the pattern's left column</param>
	/// <param name="cy">Y position of the pattern's top row</param>
	/// <param name="frame">The frame of the QR Code</param>
	/// <param name="matrix">The matrix of the QR Code</param>
	private void drawAlignmentPattern2(int cx, int cy, ByteBitmap frame, ByteBitmap matrix)
	{
		// Alignment pattern array must be 3x3.
		if (QrSpec.RECT_ALIGNMENT_PATTERN[0].length != 3 || QrSpec.RECT_ALIGNMENT_PATTERN.length != 3)
		{
			throw new OmrException("Error. AP LEN.");
		}

		// Every module of the pattern must still be unset
		for (int y = 0; y < 3; y++)
		{
			for (int x = 0; x < 3; x++)
			{
				// Overlapping an already-set module throws a bare OmrException, so alignment
				// columns must not collide with earlier patterns.
				if (0 == (matrix.getValue(cx + x, cy + y) & 0xFF))
				{
					setModule(frame, matrix, QrSpec.RECT_ALIGNMENT_PATTERN[y][x], cy + y, cx + x);
				}
				else
				{
					throw new OmrException();
				}
			}
		}
	}

	/// <summary>
	///   Draw the finder pattern and its separators
	/// </summary>
	/// <param name="frame">The frame of the QR Code</param>
	/// <param name="matrix">The matrix of the QR Code</param>
	protected void drawDarkModule(ByteBitmap frame, ByteBitmap matrix)
	{
		int finderWidth = frame.width;
		int finderHeight = QrSpec.FINDER_PATTERN[0].length;

		drawFinderPattern(0, 0, frame, matrix);

		// Skipped for symbols 7 rows high or less.
		if (frame.height > 7)
		{
			drawHorizontalSeparator(0, QrSpec.HORIZONTAL_SEPARATOR[0].length - 1, frame, matrix);
		}

		drawVerticalSeparator(QrSpec.VERTICAL_SEPARATOR.length, 0, frame, matrix);
	}

	/// <summary>
	///   Draw timing patterns
	/// </summary>
	/// <param name="frame">The frame of the QR Code</param>
	/// <param name="matrix">The matrix of the QR Code</param>
	@Override
	protected void drawTimingPatterns(ByteBitmap frame, ByteBitmap matrix)
	{
		// Edge timing modules get value 1 at even indices and 0 at odd ones. The same alternation
		// runs down every alignment column, filling only modules still unset.
		int bit;

		// Horizontal line
		for (int x = 0; x < frame.width; x++)
		{
			bit = (x + 1) % 2;
			if (0 == (matrix.getValue(x, 0) & 0xFF))
			{
				setModule(frame, matrix, bit, 0, x);
			}

			// 	draw bottom timing patterns
			if (0 == (matrix.getValue(x, frame.height - 1) & 0xFF))
			{
				setModule(frame, matrix, bit, frame.height - 1, x);
			}
		}

		// Vertical line
		int[] positions = createZeroBytes(frame.width);

		for (int y = 0; y < frame.height; y++)
		{
			bit = (y + 1) % 2;
			if (0 == (matrix.getValue(0, y) & 0xFF))
			{
				setModule(frame, matrix, bit, y, 0);
			}

			// draw right side timing patterns
			if (0 == (matrix.getValue(frame.width - 1, y) & 0xFF))
			{
				setModule(frame, matrix, bit, y, frame.width - 1);
			}

			// draw vertical timing lines at the alignment columns
			for (int i = 0; i < positions.length; i++)
			{
				int x = positions[i];

				if (0 == (matrix.getValue(x, y) & 0xFF))
				{
					setModule(frame, matrix, bit, y, x);
				}
			}
		}
	}

	/// <summary>
	///   Place data bits in the bit stream into the matrix
	/// </summary>
	/// <param name="bitStream">The data bit sequence of the QR Code</param>
	/// <param name="maskNo">The mask no.</param>
	/// <param name="frame">The frame of the QR Code</param>
	/// <param name="matrix">The matrix of the QR Code</param>
	@Override
	protected void placeDataBits(ObjectList<Byte> bitStream, int maskNo, ByteBitmap frame, ByteBitmap matrix)
	{
		// Data fills two-column strips from the right, zigzagging up then down over rows
		// 1..height-2 and skipping modules already set. For width 43, the strips start at columns
		// 41/40 and end at 1/0.
		int xIdx;
		int yIdx;
		int i = 0;
		int dataWidth = 2;
		boolean isUpward = true;

		// Start from bottom right
		xIdx = frame.width - dataWidth;
		yIdx = frame.height - 2;

		while (xIdx > 0)
		{
			while (yIdx >= 1 && yIdx < frame.height - 1)
			{
				for (int x = 0; x < dataWidth; x++)
				{
					if (0 == (matrix.getValue(xIdx - x, yIdx) & 0xFF))
					{
						int bit;

						if (i < bitStream.size())
						{
							bit = bitStream.getItem(i) & 0xFF;
							i++;
						}
						else
						{
							// Modules left after the stream runs out get 0 before masking.
							bit = 0;
						}

						setModule(frame, matrix, maskBit(maskNo, bit, xIdx - x, yIdx), yIdx, xIdx - x);
					}
				}

				if (isUpward)
				{
					yIdx--;
				}
				else
				{
					yIdx++;
				}
			}

			// A strip ends one row past its range, at row 0 or height-1. Flipping direction and
			// stepping back re-enters at row 1 or height-2.
			isUpward = !isUpward;
			if (isUpward)
			{
				yIdx--;
			}
			else
			{
				yIdx++;
			}

			xIdx -= dataWidth;
		}
	}

	/// <summary>
	///   Place the bit sequence onto the matrix, five modules per column,
	///   skipping modules that are already set.
	/// </summary>
	/// <param name="formatInfo">Bit sequence to be placed on the matrix</param>
	/// <param name="frame">Reference frame of the QR Code</param>
	/// <param name="matrix">The matrix of the QR Code</param>
	/// <param name="offsetX">X offset to draw from.</param>
	/// <param name="offsetY">Y offset to draw from.</param>
	protected void placeFormatBits(ObjectList<Byte> formatInfo, ByteBitmap frame, ByteBitmap matrix, int offsetX, int offsetY)
	{
		int frameWidth = frame.width;
		int k = 0;

		// Bits are taken from the last list element to the first. The k-th visited module is
		// (offsetX + k/5, offsetY + k%5), and set modules are skipped without using up a bit. With
		// nothing set, 18 bits span four columns, the last holding 3 bits.
		for (int i = formatInfo.size() - 1; i >= 0; )
		{
			int bit = formatInfo.getItem(i) & 0xFF;

			int x = offsetX + k / 5;
			int y = offsetY + k % 5;

			if (0 == (matrix.getValue(x, y) & 0xFF))
			{
				setModule(frame, matrix, bit, y, x);
				i--;
			}

			k++;
		}
	}

	/// <summary>
	///   Encode format information with its BCH code and apply the mask.
	/// </summary>
	/// <param name="errorCorrectionLevel">Error correction level of the symbol</param>
	/// <param name="version">Version of the symbol</param>
	/// <param name="mask">Mask to XOR with the bits</param>
	/// <returns>Bit sequence of format information with error correction code</returns>
	protected ObjectList<Byte> encodeFormatInfo(ErrorCorrectionLevel2 errorCorrectionLevel, int version, int[] mask)
	{
		ObjectList<Byte> bits = new ObjectList<Byte>();

		// Data bits come first, then the 12-bit BCH remainder, making 18 bits to match the mask
		// length.
		int dataBits = encodeFormatInfo(errorCorrectionLevel, version);
		int eccBits = encodeBch(dataBits, 0x1f25);

		bits.addRange(ArrayBase.toList(ArrayBase.getUnderlyingValue(BitUtils.toBits(dataBits, 6))));
		bits.addRange(ArrayBase.toList(ArrayBase.getUnderlyingValue(BitUtils.toBits(eccBits, 12))));

		return xorWithMask(bits, mask);
	}

	/// <summary>
	///   Format information data bits
	/// </summary>
	/// <param name="errorCorrectionLevel">Error correction level of the symbol</param>
	/// <param name="version">Version of the symbol</param>
	/// <returns>Format information in integer</returns>
	protected int encodeFormatInfo(ErrorCorrectionLevel2 errorCorrectionLevel, int version)
	{
		int ec;
		// The EC flag goes in bit 5, above version-1 in the low 5 bits, so version must be 1..32.
		// Example: H at version 3 gives 1<<5 | 2 = 34.
		switch (errorCorrectionLevel)
		{
			case LEVEL_M:
				ec = 0;
				break;
			case LEVEL_H:
				ec = 1;
				break;
			default:
				throw new OmrException("Incorrect error correction level for RectMicroQR barcode.");
		}

		return (ec << 5 | (version - 1));
	}
}
