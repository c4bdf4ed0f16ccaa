/*
 * Extends an application identifier with a leading part of prefixLength characters that must be
 * digits and that alone receives the check digit. Validation runs the base length check first and
 * tests the prefix only if that passes; applying the check digit rewrites the prefix and keeps the
 * rest of the value as it was.
 */
package com.aspose.omr.gs1;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.IntHelper;
import com.aspose.omr.barcode8.TextUtils;

class PrefixedIdentifier extends ApplicationIdentifier
{
	public PrefixedIdentifier(String identifierArg, int minLengthArg, int maxLengthArg, boolean valueShouldBeNumericArg, int prefixLengthArg)
	{
		this(identifierArg, false, minLengthArg, maxLengthArg, valueShouldBeNumericArg, prefixLengthArg);
	}

	/**
	 * Goes through the five-argument overload, so fixedLength is false, then sets the calculator
	 * used by applyCheckDigit.
	 */
	public PrefixedIdentifier(String identifierArg, int minLengthArg, int maxLengthArg, boolean valueShouldBeNumericArg, int prefixLengthArg, CheckDigitCalculator checkDigitCalculatorArg)
	{
		this(identifierArg, minLengthArg, maxLengthArg, valueShouldBeNumericArg, prefixLengthArg);
		this.checkDigitCalculator = checkDigitCalculatorArg;
	}

	public PrefixedIdentifier(String identifierArg, boolean fixedlengthArg, int minLengthArg, int maxLengthArg, boolean valueShouldBeNumericArg, int prefixLengthArg)
	{
		super(identifierArg, fixedlengthArg, minLengthArg, maxLengthArg, valueShouldBeNumericArg);
		this.prefixLength = prefixLengthArg;
	}

	/** Length of first part, that must contain digits */
	protected final int prefixLength;

	/* 
	* <inheritdoc/>
	*/
	@Override
	public boolean validate(Element2 element, String[] errors)
	{
		if (!super.validate(element, errors))
		{
			return false;
		}

		// Numeric check of first part
		String symbolPart1 = StringHelper.substring(element.getDataValue(), 0, prefixLength);
		String symbolPart2 = StringHelper.substringFrom(element.getDataValue(), prefixLength);

		// With prefixLength 4, a value "12AB56" fails here because its first four characters
		// "12AB" are not all digits.
		if (!TextUtils.isAllDigits(symbolPart1))
		{
			errors[0] = StringHelper.concat(new String[]{"Incorrect content for AI ", element.getAi(), ". Expected digits only for first ", IntHelper.toString(prefixLength), " symbols."});
			return false;
		}
		return true;
	}

	/* 
	* <inheritdoc/>
	*/
	@Override
	public void applyCheckDigit(Element2 element)
	{
		if (checkDigitCalculator == null)
		{
			return;
		}
		String symbolPart1 = StringHelper.substring(element.getDataValue(), 0, prefixLength);
		String symbolPart2 = StringHelper.substringFrom(element.getDataValue(), prefixLength);

		// The calculator drops the last character of the prefix and appends the digit it computes,
		// so with prefixLength 3 the value "120XYZ" becomes "12" plus a new check digit, followed
		// by "XYZ".
		element.setValue(StringHelper.concat(new String[]{checkDigitCalculator.computeCheckDigit(symbolPart1), symbolPart2}));
	}
}
