package com.aspose.omr.gs12;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.CharHelper;
import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.barcode4.EncodeType;
import com.aspose.omr.exceptions3.OmrException;

/**
 A class for common methods of HIBC LIC codetexts.
*/
public abstract class AbstractCodetext implements Message
{
	/**
	 Generates string of the HIBC barcode.
		Returns string of the HIBC barcode.
	*/
	@Override
	public abstract String encode();
	/**
	 Parses given codetext according to the HIBC rules. Updates properties
	 of the class according to codetext structure. Throws if codetext is not
	 valid.
		HIBC LIC codetext.
	*/
	@Override
	public abstract void decode(String data);

	/**
	 Type of the generated barcode.
	*/
	private EncodeType encodeType = BarcodeTypes.Linear68;

	/**
	 Type of the generated barcode.
	*/
	@Override
	public EncodeType getEncodeType()
	{
		return encodeType;
	}
	/**
	 * Only the five LIC types are accepted. Any other type throws and leaves the current type
	 * unchanged.
	 */
	public void setEncodeType(EncodeType value)
	{
		if (value != BarcodeTypes.Linear68
				&& value != BarcodeTypes.Linear69
				&& value != BarcodeTypes.Matrix70
				&& value != BarcodeTypes.Matrix71
				&& value != BarcodeTypes.Matrix72)
		{
			throw new OmrException("Encode type is not supported.");
		}

		encodeType = value;
	}

	/**
	 Converts string into proper codetext type.
		HIBC LIC codetext.
		Correct Codetext instance.
	*/
	static AbstractCodetext parse(String codetext)
	{
		// This only picks the class from the codetext layout. The caller still has to call decode
		// on the result, which also checks the '+' flag.
		AbstractCodetext result;
		if (StringHelper.isNullOrEmpty(codetext) || codetext.length() < 2)
		{
			throw new OmrException("Codetext is too short");
		}

		int index = StringHelper.indexOf(codetext, '/');
		// The char after the flag decides the class. A letter or '$' means secondary only. A digit
		// means primary, and an interior '/' makes it combined; a '/' in the last position is the
		// check char and does not count. Anything else throws.
		if (CharHelper.isLetter(codetext.charAt(1)) || codetext.charAt(1) == '$')
		{
			// HIBC LIC Secondary Only: 2nd char is a letter or '$'
			result = new SecondaryCodetext();
		}
		else if (CharHelper.isDigit(codetext.charAt(1)) && (index == -1 || index == codetext.length() - 1))
		{
			// HIBC LIC Primary Only: 2nd char is number
			result = new PrimaryCodetext();
		}
		else if (CharHelper.isDigit(codetext.charAt(1)) && index != -1 && index != codetext.length() - 1)
		{
			// HIBC LIC Combined: 2nd char is number
			result = new CombinedCodetext();
		}
		else
		{
			throw new OmrException("Codetext is not HIBC LIC codetext");
		}

		return result;
	}
}
