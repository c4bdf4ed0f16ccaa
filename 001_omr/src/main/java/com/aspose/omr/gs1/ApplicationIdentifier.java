package com.aspose.omr.gs1;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.IntHelper;
import com.aspose.omr.barcode8.TextUtils;

/** AI itself and rules to parse it plus its valid values */
public class ApplicationIdentifier
{
	// ctors
	/** Creates new instance of class. */
	public ApplicationIdentifier(String identifierArg, boolean fixedlengthArg, int minLengthArg, int maxLengthArg, boolean valueShouldBeNumericArg)
	{
		this.identifier = identifierArg;
		this.fixedLength = fixedlengthArg;
		this.minLength = minLengthArg;
		this.maxLength = maxLengthArg;
		this.numericOnly = valueShouldBeNumericArg;
	}
	/** Creates new instance of class. */
	public ApplicationIdentifier(String identifierArg, int minLengthArg, int maxLengthArg, boolean valueShouldBeNumericArg)
	{
		// Not a prefix identifier; the value length may range from min to max.
		this(identifierArg, false, minLengthArg, maxLengthArg, valueShouldBeNumericArg);
	}
	/** Creates new instance of class. */
	public ApplicationIdentifier(String identifierArg, boolean fixedlengthArg, int lengthArg, boolean valueShouldBeNumericArg)
	{
		// A single length sets both bounds, so isFixedLength returns true.
		this(identifierArg, fixedlengthArg, lengthArg, lengthArg, valueShouldBeNumericArg);
	}
	/** Creates new instance of class. */
	public ApplicationIdentifier(String identifierArg, int lengthArg, boolean valueShouldBeNumericArg)
	{
		// Not a prefix identifier, and min and max both equal lengthArg.
		this(identifierArg, false, lengthArg, lengthArg, valueShouldBeNumericArg);
	}
	// properties
	/** Gets the encoded length of this ai (4 when the identifier is a prefix of a four-digit AI) */
	public int getEncodedLength()
	{
		// When fixedLength is set the result is always 4, e.g. identifier "31" gives 2 + 2.
		// Otherwise it is the identifier length.
		return identifier.length() + (this.fixedLength ? 4 - identifier.length() : 0);
	}

	/** Gets a value indicating whether the value of this ai has a fixed length (rather than min max) */
	public boolean isFixedLength()
	{
		// Compares the length bounds only and does not read the fixedLength field.
		return minLength == maxLength;
	}

	/* 
	* <inheritdoc/>
	*/
	@Override
	public String toString()
	{
		return identifier;
	}

	// fields
	/** The identified piece of GS1 field */
	public final String identifier;

	/** Whether the identifier is matched as the prefix of a four-digit AI */
	public final boolean fixedLength;

	/** Minimum allowed length of the AI value in characters */
	public final int minLength;

	/** Maximum allowed length of the AI value in characters */
	public final int maxLength;

	/** A flag whether digits are only allowed for the AI value. */
	public final boolean numericOnly;

	// methods

	/* 
	* Performs validation of an element's value length according to AI description
	* @return Returns true if element completely passes validation
	*/
	public boolean validate(Element2 element, String[] errors)
	{
		// Checks the value length only. On failure errors[0] receives the message, so errors needs
		// at least one slot.
		if (element.getDataValue().length() < minLength || element.getDataValue().length() > maxLength)
		{
			String lengthExprected;
			if (minLength == maxLength)
			{
				lengthExprected = IntHelper.toString(minLength);
			}
			else
			{
				// A range is written as "min..max", e.g. "1..20".
				lengthExprected = StringHelper.concat(new String[]{IntHelper.toString(minLength), "..", IntHelper.toString(maxLength)});
			}
			errors[0] = StringHelper.concat(new String[]{"Incorrect lenght for AI ", element.getAi(), ". Expected lenght is ", lengthExprected, ", but was ", IntHelper.toString(element.getDataValue().length()), "."});
			return false;
		}
		return true;
	}

	/* 
	* Tries to match another ai against this one (a prefix identifier only
	* matches a four-digit ai starting with it)
	* @return Returns true if matches
	*/
	public boolean matches(String other)
	{
		// Plain identifiers need an exact match.
		if (!fixedLength)
		{
			if (StringHelper.areEqual(identifier, other))
			{
				return true;
			}
		}
		else
		{
			// Prefix identifiers match only four-digit codes that start with them: "31" matches
			// "3103" but not "310" or "31A3".
			if (TextUtils.isAllDigits(other) && StringHelper.startsWith(other, identifier) && other.length() == 4)
			{
				return true;
			}
		}
		return false;
	}

	/** A check digit calculator (null if the ai has none) */
	protected CheckDigitCalculator checkDigitCalculator;

	/** Applies a check digit to an element (does nothing if can't) */
	public void applyCheckDigit(Element2 element)
	{
		if (checkDigitCalculator == null)
		{
			return;
		}
		// Replaces the element value with the calculator output, which ends in the computed digit.
		element.setValue(checkDigitCalculator.computeCheckDigit(element.getValue()));
	}
}
