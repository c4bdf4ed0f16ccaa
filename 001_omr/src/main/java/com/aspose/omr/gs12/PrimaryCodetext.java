/*
 * Encodes and decodes a HIBC LIC codetext holding primary data only: '+', the text of a
 * PrimaryData, and a Mod43 check character. decode verifies the check character before it replaces
 * the primary data. equals and hashCode both use only the primary data, so the encode type does
 * not affect them.
 */
package com.aspose.omr.gs12;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.checksum.Mod43Checksum;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.exceptions3.OmrException;

/**
 A primary HIBC LIC codetext.
*/
public class PrimaryCodetext extends AbstractCodetext
{
	/**
	 Primary data.
	*/
	private PrimaryData primary = new PrimaryData();

	public PrimaryData getPrimary()
	{
		return primary;
	}
	public void setPrimary(PrimaryData value)
	{
		primary = value;
	}

	@Override
	public String encode()
	{
		// Primary or combined codetext always begin with '+'
		StringBuilder sb = new StringBuilder(StringHelper.concat(new String[] { "+", getPrimary().toString() }));
		// checking the string using MOD43 checksum algorithm
		Mod43Checksum checksum = new Mod43Checksum(sb.toString());
		// A null result means the text holds a character outside the set Mod43Checksum can handle.
		// encode then throws instead of producing a codetext.
		String temp = checksum.calculate();
		if (temp == null)
		{
			throw new OmrException("Can not calculcate checkchar. Only numbers, capital letters and '-', '.', ' ', '$', '/', '+', '%' symbols are allowed in HIBC LIC.");
		}
		else
		{
			sb.append(temp);
		}
		return sb.toString();
	}

	@Override
	public void decode(String codetext)
	{
		if (StringHelper.isNullOrEmpty(codetext))
		{
			throw new OmrException("Codetext is empty.");
		}
		if (codetext.length() < 2)
		{
			throw new OmrException("Codetext is too short.");
		}

		// HIBC LIC flag character '+'
		if (codetext.charAt(0) != '+')
		{
			throw new OmrException("Incorrectly encoded HIBC Supplier Labeling Flag Character '+'.");
		}
		// checking the string using MOD43 checksum algorithm
		Mod43Checksum checksum = new Mod43Checksum(StringHelper.substring(codetext, 0, codetext.length() - 1));
		String match = checksum.calculate();
		char sourceChar = codetext.charAt(codetext.length() - 1);

		if (match != null && sourceChar == match.charAt(0))
		{
			// check char matches, parse the codetext
			setPrimary(new PrimaryData());
			// Starting at index 1 and taking the length minus 2 characters drops the leading '+'
			// and the trailing check character, so a 10-character codetext passes 8 characters to
			// parse. A new PrimaryData replaces the old one before parsing, so a parse failure
			// leaves that new instance in place.
			getPrimary().parse(StringHelper.substring(codetext, 1, codetext.length() - 2));
		}
		else
		{
			throw new OmrException("Incorrect check char");
		}
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		if (!TypeUtil.isOfType(obj, PrimaryCodetext.class))
		{
			return false;
		}
		PrimaryCodetext info = ((obj instanceof PrimaryCodetext) ? (PrimaryCodetext) obj : null);
		return getPrimary().equals(info.getPrimary());
	}

	@Override
	public int hashCode()
	{
		int hashCode = -318392964;
		hashCode = hashCode * -1521134295 + getPrimary().hashCode();
		return hashCode;
	}
}
