/*
 * Turns ECI-tagged bytes into text. decode asks getEncoding for the Encoding that matches the ECI
 * ID, then decodes the bytes with it. Any RuntimeException raised while selecting the encoding,
 * including the ArgumentException for an ID outside the switch, makes decode return a tagged dump
 * from unknownEciText instead of failing. The String overload first narrows each char to one byte
 * through toBytes.
 */
package com.aspose.omr.decoding3;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.Int32Helper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.DecoderFallback;
import com.aspose.omr.System.Text.EncoderFallback;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.encoding.Eci12Encoding;
import com.aspose.omr.encoding.Eci16Encoding;
import com.aspose.omr.encoding.Eci18Encoding;
import com.aspose.omr.flags.TypeUtil;

public class EciDecoder
{
	public static String decode(int eciId, String data)
	{
		return decode(eciId, toBytes(data));
	}

	public static String decode(int eciId, byte[] data)
	{
		Encoding encoding = null;

		try
		{
			// Both fallbacks come from their static getFallback factories and are passed on to
			// whichever encoding is built.
			encoding = getEncoding(eciId, EncoderFallback.getFallback(), DecoderFallback.getFallback());
		}
		catch (RuntimeException ex)
		{
			// An unsupported ID does not throw; the caller gets the raw bytes wrapped in
			// UNKNOWNECI tags.
			return unknownEciText(eciId, data);
		}

		// Only selection failures are caught above; an exception thrown by getString still reaches
		// the caller.
		return encoding.getString(data);
	}


	/**
	 * Maps each listed ECI ID either to a code-page Encoding or, for 12, 16 and 18, to a dedicated
	 * Eci encoding class. Some IDs share one code page, as 899, 170 and 27 do. Any other ID, for
	 * example 14 or 19, reaches the default case and throws ArgumentException.
	 */
	private static Encoding getEncoding(int id, EncoderFallback encoderFallback, DecoderFallback decoderFallback)
	{
		int eci;
		try
		{
			eci = id;
		}
		catch (RuntimeException ex)
		{
			throw new ArgumentException(StringHelper.concat(new String[] { "Unknown ECI ID: ", Int32Helper.toString(id) }));
		}

		Encoding encoding = null;
		switch (eci)
		{
			case 899:
			case 170:
			case 27:
				encoding = Encoding.getEncoding(20127, encoderFallback, decoderFallback);
				break;
			case 3:
				encoding = Encoding.getEncoding(28591, encoderFallback, decoderFallback);
				break;
			case 4:
				encoding = Encoding.getEncoding(28592, encoderFallback, decoderFallback);
				break;
			case 5:
				encoding = Encoding.getEncoding(28593, encoderFallback, decoderFallback);
				break;
			case 6:
				encoding = Encoding.getEncoding(28594, encoderFallback, decoderFallback);
				break;
			case 7:
				encoding = Encoding.getEncoding(28595, encoderFallback, decoderFallback);
				break;
			case 8:
				encoding = Encoding.getEncoding(28596, encoderFallback, decoderFallback);
				break;
			case 9:
				encoding = Encoding.getEncoding(28597, encoderFallback, decoderFallback);
				break;
			case 10:
				encoding = Encoding.getEncoding(28598, encoderFallback, decoderFallback);
				break;
			case 11:
				encoding = Encoding.getEncoding(28599, encoderFallback, decoderFallback);
				break;
			case 12:
				encoding = new Eci12Encoding(encoderFallback, decoderFallback);
				break;
			case 13:
				encoding = Encoding.getEncoding(874, encoderFallback, decoderFallback);
				break;
			case 15:
				encoding = Encoding.getEncoding(28603, encoderFallback, decoderFallback);
				break;
			case 16:
				encoding = new Eci16Encoding(encoderFallback, decoderFallback);
				break;
			case 17:
				encoding = Encoding.getEncoding(28605, encoderFallback, decoderFallback);
				break;
			case 18:
				encoding = new Eci18Encoding(encoderFallback, decoderFallback);
				break;
			case 20:
				encoding = Encoding.getEncoding(932, encoderFallback, decoderFallback);
				break;
			case 21:
				encoding = Encoding.getEncoding(1250, encoderFallback, decoderFallback);
				break;
			case 22:
				encoding = Encoding.getEncoding(1251, encoderFallback, decoderFallback);
				break;
			case 23:
				encoding = Encoding.getEncoding(1252, encoderFallback, decoderFallback);
				break;
			case 24:
				encoding = Encoding.getEncoding(1256, encoderFallback, decoderFallback);
				break;
			case 25:
				encoding = Encoding.getEncoding(1201, encoderFallback, decoderFallback);
				break;
			case 26:
				encoding = Encoding.getEncoding(65001, encoderFallback, decoderFallback);
				break;
			case 28:
				encoding = Encoding.getEncoding(950, encoderFallback, decoderFallback);
				break;
			case 29:
				encoding = Encoding.getEncoding(20936, encoderFallback, decoderFallback);
				break;
			case 30:
				encoding = Encoding.getEncoding(949, encoderFallback, decoderFallback);
				break;
			case 31:
				encoding = Encoding.getEncoding(936, encoderFallback, decoderFallback);
				break;
			case 32:
				encoding = Encoding.getEncoding(54936, encoderFallback, decoderFallback);
				break;
			case 33:
				encoding = Encoding.getEncoding(1200, encoderFallback, decoderFallback);
				break;
			case 34:
				encoding = Encoding.getEncoding(12001, encoderFallback, decoderFallback);
				break;
			case 35:
				encoding = Encoding.getEncoding(12000, encoderFallback, decoderFallback);
				break;
			default:
				throw new ArgumentException("Unknown ECI encoding: " + eci);
		}

		return encoding;
	}


	/**
	 * A narrowing cast keeps only the low 8 bits of each char, so a char above 0xFF loses its high
	 * bits; an empty string gives an empty array.
	 */
	protected static byte[] toBytes(String data)
	{
		byte[] bytes = new byte[data.length()];

		for (int i = 0; i < data.length(); i++)
			bytes[i] = (byte) data.charAt(i);

		return bytes;
	}


	/**
	 * Produces an opening tag carrying the ID formatted with D6, then each byte formatted by
	 * TypeUtil.format with the argument 6, then the closing tag. An empty array yields just the
	 * two tags.
	 */
	protected static String unknownEciText(int eciId, byte[] data)
	{
		msStringBuilder sb = new msStringBuilder();

		sb.append(StringHelper.concat(new String[] { "<UNKNOWNECI:", Int32Helper.format(eciId, "D6"), ">" }));

		for (int i = 0; i < data.length; i++)
		{
			String text = TypeUtil.format(data[i], 6);
			sb.append(text);
		}

		sb.append("</UNKNOWNECI>");

		return sb.toString();
	}
}
