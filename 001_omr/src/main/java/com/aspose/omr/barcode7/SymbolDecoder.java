/*
 * Decodes as the parent class does, then expands the shift pairs in the decoded prefix. A pair
 * that does not expand rejects the whole read; only a read that expands fully is relabelled
 * CODE39_FULL_ASCII.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;

/**
 * Code 39 Full ASCII rule: the check digit is handled as in plain Code 39, then the pairs $X, %X,
 * /X and +X are expanded to the characters they stand for.
 */
class SymbolDecoder extends Code93PlainEncoder
{
	@Override
	public BarcodeStep copy()
	{
		return new SymbolDecoder();
	}

	@Override
	public ScanOptions decode(Integer[] input, BarcodeType decodeTypes, ScanConfig scanConfig)
	{
		ScanOptions output = super.decode(input, decodeTypes, scanConfig);
		if (null == output) return null;
		// Only the prefix text is expanded; the other fields of the parent's result are kept.
		String expanded = normalize(output.prefix);
		if (null == expanded) return null;
		output.symbology = BarcodeType2.CODE39_FULL_ASCII;
		output.prefix = expanded;
		return output;
	}

	/**
	 * Returns null for a shift character that is not followed by a valid letter.
	 */
	protected static String normalize(String text)
	{
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c != '$' && c != '%' && c != '/' && c != '+')
			{
				sb.append(c);
				continue;
			}
			// A shift character in the last position has no partner.
			if (++i >= text.length()) return null;
			char next = text.charAt(i);
			int decoded;
			switch (c)
			{
				case '+':
					if (next < 'A' || next > 'Z') return null;
					// '+A' gives 'a' (65 + 32), and '$A' gives 1.
					decoded = next + 32;
					break;
				case '$':
					if (next < 'A' || next > 'Z') return null;
					decoded = next - 64;
					break;
				case '/':
					// '/A' gives '!' (65 - 32), and '/Z' gives ':'.
					if (next >= 'A' && next <= 'O') decoded = next - 32;
					else if (next == 'Z') decoded = ':';
					else return null;
					break;
				default:
					// '%A' gives 27, '%F' gives ';', '%K' gives '[', '%P' gives '{', and '%U'
					// gives 0.
					if (next >= 'A' && next <= 'E') decoded = next - 38;
					else if (next >= 'F' && next <= 'J') decoded = next - 11;
					else if (next >= 'K' && next <= 'O') decoded = next + 16;
					else if (next >= 'P' && next <= 'S') decoded = next + 43;
					else if (next == 'U') decoded = 0;
					else if (next == 'V') decoded = '@';
					else if (next == 'W') decoded = '`';
					else if (next == 'T' || (next >= 'X' && next <= 'Z')) decoded = 127;
					else return null;
					break;
			}
			sb.append((char) decoded);
		}
		return sb.toString();
	}
}
