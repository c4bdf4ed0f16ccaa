/*
 * Encodes a text as a Codabar-style string of module patterns. format first filters the text down
 * to the sixteen data symbols and wraps it in the configured start and stop characters. When the
 * checksum option is YES, it computes a modulus checksum and inserts the result of describe()
 * before the stop character. Each character of the resulting message is mapped through
 * charToIndex, and the matching entry of patterns is appended. The start, stop and check-digit
 * settings are read once from the SizeOptions in the constructor.
 */
package com.aspose.omr.symbology2;

import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.barcode4.CheckDigitMode;
import com.aspose.omr.barcode4.TriStateOption;
import com.aspose.omr.checksum.ChecksumCalculator;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.options2.SizeOptions;
import com.aspose.omr.text.CharFilter;

public class CodabarEncoder extends com.aspose.omr.barcode5.BarcodeEncoder
{
	/// <summary>Patterns contains barcode parts in a narrow-wide relation.</summary>
	private static final String[] patterns = {"101010020", "101020010", "101001020", "200101010", "102010010", "201010010", "100101020", "100102010", "100201010", "201001010", "101002010", "102001010", "20102020", "20201020", "20202010", "10202020", "1020010010", "1001001020", "1010010020", "1010020010"};
	/// <summary>String contains all valid Codabar data symbols.</summary>
	private static final String alphabet = "0123456789-$:/.+";
	/**
	 * Start and stop characters are stored as shorts and cast to char in format. They must be
	 * uppercase A to D, or charToIndex throws while the pattern is being built.
	 */
	private short startChar = 'A';
	private short stopChar = 'A';
	private CheckDigitMode checkDigitMode;
	public CodabarEncoder(SizeOptions sizeOptions)
	{
		super(sizeOptions);
		this.checkDigitMode = sizeOptions.getCheckDigitMode();
		this.startChar = sizeOptions.getStartChar();
		this.stopChar = sizeOptions.getStopChar();
	}
	public boolean isValid(String value)
	{
		// Accepts digits and the six punctuation symbols of alphabet, and returns true for an
		// empty string. Unlike normalize, it only reports and never changes the text.
		for (char item : StringHelper.toCharArray(value))
		{
			if (!(CharHelper.isDigit(item)) && item != '-' && item != '$' && item != ':' && item != '.' && item != '/' && item != '+')
			{
				return false;
			}
		}
		return true;
	}
	@Override
	protected String normalize(String value)
	{
		// filterChars is given alphabet as the allowed set. A result that differs from the input
		// is an error only when the parameters ask to throw on invalid text.
		String filtered = CharFilter.filterChars(value, alphabet);
		if (!(StringHelper.areEqual(filtered, value)) && this.getParameters().getThrowOnInvalidText())
		{
			throw new OmrException(this.buildCodeTextError());
		}
		return filtered;
	}
	@Override
	public String format(String value)
	{
		String inputText = this.normalize(value);
		// The filtered text, not the caller's text, is stored as the input text.
		this.setInputText(inputText);
		// The readable form is start, data, stop: start 'A', data "123" and stop 'B' give "A123B",
		// and this string also feeds the checksum.
		String readableText = StringHelper.format("{0}{1}{2}", new Object[]{(char)this.startChar, inputText, (char)this.stopChar});
		String message = null;
		if (this.getChecksumOption() == TriStateOption.YES)
		{
			// The checksum covers the start and stop characters as well as the data, and the
			// check-digit mode from the constructor selects its rule.
			ChecksumCalculator calculator = new com.aspose.omr.checksum.ModulusChecksum(readableText, this.checkDigitMode);
			if (calculator != null)
			{
				String checkSum = calculator.calculate();
				if (checkSum != null)
				{
					this.setChecksumText(checkSum);
				}
			}
			message = StringHelper.format("{0}{1}{2}{3}", new Object[]{(char)this.startChar, inputText, this.describe(), (char)this.stopChar});
		}
		else
		{
			message = readableText;
		}
		msStringBuilder result = new msStringBuilder();
		for (char ch : StringHelper.toCharArray(message))
		{
			// Any character that charToIndex cannot map throws OmrException, so start, stop and
			// the describe() output must stay within digits, the six punctuation symbols and A to
			// D.
			result.append(patterns[charToIndex(ch)]);
		}
		return result.toString();
	}
	/// <summary>
	///   <para>Converts index to char</para>
	/// </summary>
	/// <param name = "index">Index of char</param>
	/// <returns>
	///   <argument>char</argument>
	/// </returns>
	public static char indexToChar(int index)
	{
		// Only indices 0 to 15, the data symbols, are valid. charAt throws
		// StringIndexOutOfBoundsException otherwise, and the start and stop indices 16 to 19 have
		// no entry here.
		return alphabet.charAt(index);
	}
	/// <summary>
	///   <para>Converts char to index in alphabet.</para>
	/// </summary>
	/// <param name = "symbol">Char symbol</param>
	/// <returns>
	///   <argument>integer</argument>
	/// </returns>
	public static int charToIndex(char symbol)
	{
		int index = -1;
		if (CharHelper.isDigit(symbol))
		{
			// Digits map to their own value: '7' (code 55) gives 7.
			index = (short)symbol - 48;
		}
		else if (CharHelper.isLetter(symbol))
		{
			// Only uppercase A to D map to 16 to 19. Any other letter, lowercase included, keeps
			// -1 and throws below.
			switch (symbol)
			{
				case 'A':
					index = 16;
					break;
				case 'B':
					index = 17;
					break;
				case 'C':
					index = 18;
					break;
				case 'D':
					index = 19;
					break;
				default:
					break;
			}
		}
		else
		{
			// Punctuation indices 10 to 15 follow the order of alphabet, so
			// indexToChar(charToIndex(c)) returns c for every data symbol.
			switch (symbol)
			{
				case '-':
					index = 10;
					break;
				case '$':
					index = 11;
					break;
				case ':':
					index = 12;
					break;
				case '/':
					index = 13;
					break;
				case '.':
					index = 14;
					break;
				case '+':
					index = 15;
					break;
				default:
					break;
			}
		}
		if (index == -1)
		{
			throw new OmrException("encoder error");
		}
		return index;
	}
}
