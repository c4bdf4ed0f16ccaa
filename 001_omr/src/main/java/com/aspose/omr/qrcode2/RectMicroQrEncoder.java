package com.aspose.omr.qrcode2;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.barcode4.ErrorCorrectionLevel2;
import com.aspose.omr.barcode4.MatrixSize;
import com.aspose.omr.barcode4.SequenceInfo;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.textcodec.BitUtils;

/// <summary>
///   Structure that constructs rectMicoQR segment.
/// </summary>
class RectMicroQrEncoder extends QrSegmentEncoder
{
	/// <summary>
	///   Verify the error correction level
	///   </summary>
	/// <param name="errorCorrectionLevel">Error Correction level of the symbol</param>
	/// <exception cref="OmrException">errorCorrectionLevel is L or Q</exception>
	@Override
	protected void prepare(int eccLevel, ErrorCorrectionLevel2 errorCorrectionLevel)
	{
		// Only M and H get past this check. L and Q throw before any data is encoded, and
		// encodeFormatInfo likewise maps only M and H.
		if (errorCorrectionLevel == ErrorCorrectionLevel2.LEVEL_L)
		{
			throw new OmrException("Unsupported Error Level L for RectMicroQR barcode.");
		}
		if (errorCorrectionLevel == ErrorCorrectionLevel2.LEVEL_Q)
		{
			throw new OmrException("Unsupported Error Level Q for RectMicroQR barcode.");
		}
	}

	/// <summary>
	///   Get the version to start from; always the smallest RectMicroQR size
	/// </summary>
	/// <returns>Initial version</returns>
	@Override
	protected int getInitialVersion(ObjectList<QrSegment> data, ErrorCorrectionLevel2 errorCorrectionLevel)
	{
		// Sizing always starts from the smallest symbol. nextVersion then grows it one step at a
		// time until the data fits.
		return MatrixSize.R7x43.getCode();
	}

	/// <summary>
	///   Get number of data codewords of the barcode
	/// </summary>
	/// <param name="version">Version of the QR Code</param>
	/// <param name="errorCorrectionLevel">Error correction level</param>
	/// <returns>Number of data codewords</returns>
	@Override
	protected int getDataCapacity(int version,
	                              ErrorCorrectionLevel2 errorCorrectionLevel)
	{
		// RectMicroQR sizes come from the shared spec factory.
		return QrSpec.QrSpecFactory.getInstance().getSpec(BarcodeTypes.RectMicroQR, version, errorCorrectionLevel).getCapacity();
	}

	/// <summary>
	///   Initialize a new empty symbol.
	/// </summary>
	/// <param name="version">Version of the QR Code</param>
	/// <param name="autoVersion">Whether version is automatically calculated</param>
	/// <param name="ecLevel">Error correction level</param>
	/// <param name="maskNumber">Not used</param>
	/// <returns>A new symbol context satisfying the parameters</returns>
	@Override
	protected QrEncoder.EncodeContext createSymbol(int version,
	        boolean autoVersion, ErrorCorrectionLevel2 ecLevel, int maskNumber)
	{
		// autoVersion and maskNumber are ignored here.
		return new QrEncoder.EncodeContext(BarcodeTypes.RectMicroQR, version, ecLevel);
	}

	/// <summary>
	///   Encode mode indicator (should be embedded in the data bit stream)
	/// </summary>
	/// <param name="version">Version of the QR Code</param>
	/// <param name="mode">Encoding mode</param>
	/// <param name="dataLength">Data length of the bit stream</param>
	/// <returns>Encoded mode indicator in bit stream</returns>
	@Override
	protected ObjectList<Byte> encodeHeader(int version, Mode mode,
	                                        int dataLength)
	{
		// Header layout is a 3-bit mode indicator, then the character count. The count's width
		// comes from CHAR_COUNT_BITS for this version and mode. Example: a 9-bit count width makes
		// a 12-bit header.
		ObjectList<Byte> header = new ObjectList<Byte>();

		// Encode mode indicator
		header.addRange(ArrayBase.toList(ArrayBase.getUnderlyingValue(BitUtils.toBits(QrSpec.MODE_INDICATORS[mode.getValue()],
			getModeIndicatorLength(version)))));

		// Encode character count
		header.addRange(ArrayBase.toList(ArrayBase.getUnderlyingValue(BitUtils.toBits(dataLength, getCharCountBits(version, mode)))));

		return header;
	}

	/// <summary>
	///   Calculate version of next higher size.
	/// </summary>
	/// <param name="version">Old version</param>
	/// <returns>New version</returns>
	@Override
	protected int nextVersion(int version)
	{
		// Relies on size codes being consecutive from R7x43 up to R17x139. Growing past R17x139
		// throws.
		if (version == MatrixSize.R17x139.getCode())
		{
			throw new OmrException("Data lenght is too big for RectMicodeQR barcode.");
		}
		else
		{
			return version + 1;
		}
	}

	/// <summary>
	///   Get length of the mode indicator in data bit stream
	/// </summary>
	/// <param name="version">Version of the QR Code</param>
	/// <returns>Mode indicator length in bits</returns>
	@Override
	protected int getModeIndicatorLength(int version)
	{
		int modeBits = 3;

		return modeBits;
	}

	/// <summary>
	///   Get length of character count indicator
	/// </summary>
	/// <param name="version">Version of the QR Code</param>
	/// <param name="mode">Encoding mode</param>
	/// <returns>Character count length in bits</returns>
	@Override
	protected int getCharCountBits(int version, Mode mode)
	{
		// version is used directly as a row index, so it must lie within CHAR_COUNT_BITS.
		return QrSpec.CHAR_COUNT_BITS[version][mode.getValue()];
	}

	@Override
	protected int getEciModeBits()
	{
		return 3;
	}

	@Override
	protected int getFnc1FirstModeBits()
	{
		return 3;
	}

	/**
	 * FNC1 in second position is counted as 11 bits, while encodeFnc1Second below emits only the
	 * 3-bit indicator.
	 */
	@Override
	protected int getFnc1SecondModeBits()
	{
		return 11;
	}

	@Override
	protected ObjectList<Byte> encodeFnc1Second()
	{
		ObjectList<Byte> bits = new ObjectList<Byte>();
		bits.addRange(ArrayBase.toList(ArrayBase.getUnderlyingValue(BitUtils.toBits(6, 3)))); // binary 110
		return bits;
	}

	@Override
	protected ObjectList<Byte> encodeStructuredAppendHeader(
	        SequenceInfo sequenceInfo)
	{
		// Structured append is always refused for this symbol type.
		throw new OmrException("Impossible to encode RectMicroQR with structured append mode.");
	}
}
