package com.aspose.omr.qrcode2;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.exceptions3.OmrArgumentException;

import java.util.List;

/// <summary>
///   ECI encoder
///   </summary>
class EciEncoder implements SegmentEncoder
{
	private final int eciNumber;

	public EciEncoder(int eciNumber)
	{
		this.eciNumber = eciNumber;
	}

	/// <summary>
	///   Encode input string to ECI encoded byte array
	///   </summary>
	/// <param name="value">Input string</param>
	/// <returns>ECI encoded byte array</returns>
	public ObjectList<Byte> encodeEci(String value)
	{
		// A null result means the text cannot be represented in this ECI. It becomes an argument
		// exception naming the text and the ECI number.
		ObjectList<Byte> encoded = com.aspose.omr.textcodec.EciEncoder.encodeBytes(eciNumber, value);
		if (encoded == null)
		{
			throw new OmrArgumentException(StringHelper.format(
			        "String \"{0}\" cannot be encoded with {1} ECI encoding.", new Object[]{ value, eciNumber }));
		}
		else
		{
			return encoded;
		}
	}

	@Override
	public List encode(String value)
	{
		// Never returns null; a failure surfaces as the exception from encodeEci.
		return encodeEci(value);
	}
}
