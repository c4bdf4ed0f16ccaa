package com.aspose.omr.qrcode2;

import com.aspose.omr.System.Text.Encoding;

import java.util.ArrayList;
import java.util.List;

/// <summary>
///   BOM encoder
///   </summary>
class BomEncoder implements SegmentEncoder
{
	private final Encoding encoding;

	public BomEncoder(Encoding encoding)
	{
		this.encoding = encoding;
	}

	/// <summary>
	///   Encode the input string prefixed with a BOM
	///   </summary>
	/// <param name="value">Input string</param>
	/// <returns>BOM encoded byte array</returns>
	@Override
	public List<Byte> encode(String value)
	{
		List<Byte> bytes = new ArrayList<Byte>();

		// U+FEFF is prepended so the encoder writes a byte-order mark first. Even an empty value
		// yields the mark's bytes.
		value = '\ufeff' + value;

		for (byte b : encoding.getBytes(value))
		{
			bytes.add(b);
		}

		return bytes;
	}
}
