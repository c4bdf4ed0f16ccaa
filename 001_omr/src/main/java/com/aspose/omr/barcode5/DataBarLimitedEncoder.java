/*
 * Builds the modules of a DataBar Limited symbol from a GTIN. format brings the text to thirteen
 * digits, records the human-readable text with a check digit, and splits the number into a left
 * and a right value by 2013571. buildCharacter turns each value into fourteen widths, and a
 * weighted sum of those widths picks the check character. The three width lists go to
 * DataBarOmnidirectionalEncoder.flattenPattern in the order left, check, right, and five light
 * modules are appended.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.TriStateOption;
import com.aspose.omr.checksum.ChecksumCalculator;
import com.aspose.omr.checksum.ChecksumFactory;
import com.aspose.omr.codewords.CodewordBuffer;
import com.aspose.omr.codewords.CodewordList;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.options2.CountOptions;

/**
 * GS1 DataBar Limited (ISO/IEC 24724): a GTIN whose first digit is 0 or 1, as a left and a right
 * 7-element-pair character with a check character between them, in 74 modules. Options are read
 * as DataBarOmnidirectionalEncoder reads them.
 */
public class DataBarLimitedEncoder extends BarcodeEncoder
{
	private static final String GTIN_AI_PREFIX = "01";
	/** Start value of each of the seven character groups. */
	private static final int[] GROUP_START = { 0, 183064, 820064, 1000776, 1491021, 1979845, 1996939 };
	/**
	 * Within a group, the value is split by EVEN_COMBINATIONS into an odd-width index (the
	 * quotient) and an even-width index (the remainder). The odd and even module totals of each
	 * group always add to 26, as 17 + 9 does in group 0.
	 */
	private static final int[] EVEN_COMBINATIONS = { 28, 728, 6454, 203, 2408, 1, 16632 };
	private static final int[] ODD_MODULES = { 17, 13, 9, 15, 11, 19, 7 };
	private static final int[] EVEN_MODULES = { 9, 13, 17, 11, 15, 7, 19 };
	/**
	 * The widest single element allowed among the odd and among the even widths of each group.
	 */
	private static final int[] ODD_WIDEST = { 6, 5, 3, 5, 4, 8, 1 };
	private static final int[] EVEN_WIDEST = { 3, 4, 6, 4, 5, 1, 8 };
	/**
	 * Weights for the 28 widths: the first 14 apply to the left character and the last 14 to the
	 * right.
	 */
	private static final int[] CHECKSUM_WEIGHTS = {
		1, 3, 9, 27, 81, 65, 17, 51, 64, 14, 42, 37, 22, 66,
		20, 60, 2, 6, 18, 54, 73, 41, 34, 13, 39, 28, 84, 74 };
	/** The 14 element widths of the check character, by checksum 0..88. */
	private static final String[] CHECK_PATTERNS = {
		"11111111113311", "11111111123211", "11111111133111", "11111112113211", "11111112123111", "11111113113111",
		"11111211113211", "11111211123111", "11111212113111", "11111311113111", "11121111113211", "11121111123111",
		"11121112113111", "11121211113111", "11131111113111", "12111111113211", "12111111123111", "12111112113111",
		"12111211113111", "12121111113111", "13111111113111", "11111111212311", "11111111222211", "11111111232111",
		"11111112212211", "11111112222111", "11111113212111", "11111211212211", "11111211222111", "11111212212111",
		"11111311212111", "11121111212211", "11121111222111", "11121112212111", "11121211212111", "11131111212111",
		"12111111212211", "12111111222111", "12111112212111", "12111211212111", "12121111212111", "13111111212111",
		"11111111311311", "11111111321211", "11111112311211", "11121111311211", "12111111311211", "11111121112311",
		"11111121122211", "11111121132111", "11111122112211", "11121121112211", "11121121122111", "11121122112111",
		"11121221112111", "11131121112111", "12111121112211", "12111121122111", "12121121112111", "11112111112311",
		"11112111122211", "11112111132111", "11112112112211", "11112112122111", "11112211112211", "12112111112211",
		"12112111122111", "12112112112111", "12112211112111", "12122111112111", "13112111112111", "11211111112311",
		"11211111122211", "11211111132111", "11211112112211", "11211112122111", "11211113112111", "11211211112211",
		"11211211122111", "11221111112211", "21111111122211", "21111111132111", "21111112112211", "21111112122111",
		"21111113112111", "21111211122111", "21111212112111", "21121111122111", "21111111221211" };
	private final boolean linkageFlag;
	private final boolean strictMode;

	public DataBarLimitedEncoder(CountOptions options)
	{
		super(options);
		linkageFlag = options.getLinkageFlag();
		strictMode = options.getStrictMode();
	}

	@Override
	public String format(String inputText)
	{
		String rawText = com.aspose.omr.barcode8.BarcodeEncoder.fitToWidth(inputText, com.aspose.omr.barcode8.BarcodeEncoder.DIGITS, 15);
		// A leading "01" is taken as the GTIN application identifier and removed before the
		// 13-digit pass.
		if (StringHelper.startsWith(rawText, GTIN_AI_PREFIX))
		{
			rawText = StringHelper.dropChars(rawText, 0, 2);
		}

		String numberText = com.aspose.omr.barcode8.BarcodeEncoder.fitToWidth(rawText, com.aspose.omr.barcode8.BarcodeEncoder.DIGITS, 13);
		// The check digit defaults to "0". It is replaced only when a calculator exists and
		// returns exactly one character.
		setChecksumText("0");
		if (getChecksumOption() == TriStateOption.DEFAULT || getChecksumOption() == TriStateOption.YES)
		{
			ChecksumCalculator calculator = new ChecksumFactory().createCalculator(getParameters().getSource(), numberText);
			if (calculator != null)
			{
				String chkValue = calculator.calculate();
				if (chkValue != null && chkValue.length() == 1)
					setChecksumText(chkValue);
			}
		}
		setInputText(StringHelper.concat(new String[]{"(01)", numberText, describe()}));
		// With throwOnInvalidText or strictMode set, any difference between getText() and the
		// caller's input is rejected rather than encoded.
		if (!getText().equals(inputText) && (getParameters().getThrowOnInvalidText() || strictMode))
		{
			throw new OmrException(buildCodeTextError());
		}

		long number = IntegerHelper.parseLong(numberText);
		// Thirteen digits starting with 0 or 1 stay at or below 1999999999999; anything higher is
		// refused.
		if (number > 1999999999999L)
		{
			throw new OmrException("Databar Limited - the value must start with 0 or 1.");
		}
		if (linkageFlag)
		{
			// The linkage flag shifts the whole value by a fixed offset before the split, so
			// linked and unlinked symbols of one GTIN differ.
			number += 2015133531096L;
		}

		// For example, 2013572 splits into left 1 and right 1; both halves stay below 2013571,
		// which fits an int.
		CodewordBuffer left = buildCharacter((int) (number / 2013571));
		CodewordBuffer right = buildCharacter((int) (number % 2013571));
		int checksum = 0;
		// Weights pair with widths position by position. The sum is reduced modulo 89 only when
		// the pattern is chosen, and 28 small weighted widths cannot overflow an int.
		for (int i = 0; i < 14; i++)
		{
			checksum += CHECKSUM_WEIGHTS[i] * left.getValue(i) + CHECKSUM_WEIGHTS[i + 14] * right.getValue(i);
		}
		CodewordBuffer check = new CodewordBuffer();
		for (char width : CHECK_PATTERNS[checksum % 89].toCharArray())
		{
			check.addValue(width - '0');
		}

		// The order of the lists is the order of the widths in the symbol.
		CodewordList symbols = new CodewordList();
		symbols.addItem(left);
		symbols.addItem(check);
		symbols.addItem(right);
		// The right guard is followed by five light modules, which belong to the symbol.
		return StringHelper.concat(new String[]{DataBarOmnidirectionalEncoder.flattenPattern(symbols), "00000"});
	}

	/** The 14 widths of one character: odd (bar) and even (space) widths alternate. */
	private static CodewordBuffer buildCharacter(int value)
	{
		// Searches downward for the last group whose start is not above the value. For example,
		// 183064 picks group 1 with a remainder of 0, while 183063 picks group 0.
		int group = GROUP_START.length - 1;
		while (value < GROUP_START[group])
		{
			group--;
		}
		value -= GROUP_START[group];
		CodewordBuffer odd = DataBarOmnidirectionalEncoder.enumerateWidths(value / EVEN_COMBINATIONS[group], ODD_MODULES[group], 7, ODD_WIDEST[group], 1);
		CodewordBuffer even = DataBarOmnidirectionalEncoder.enumerateWidths(value % EVEN_COMBINATIONS[group], EVEN_MODULES[group], 7, EVEN_WIDEST[group], 0);
		CodewordBuffer character = new CodewordBuffer();
		// Interleaving places odd width i at position 2i and even width i at position 2i+1.
		for (int i = 0; i < 7; i++)
		{
			character.addValue(odd.getValue(i));
			character.addValue(even.getValue(i));
		}
		return character;
	}
}
