package com.aspose.omr.gs12;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.CharHelper;
import com.aspose.omr.checksum.Mod43Checksum;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.exceptions3.OmrException;

/** 
 A HIBC LIC codetext containing only secondary data without primary elements.
 The codetext ends with a link character followed by the check character.
*/
public class SecondaryCodetext extends AbstractCodetext
{
	/** 
	 Secondary data.
	*/
	private SecondaryData secondary = new SecondaryData();
	public SecondaryData getSecondary()
	{
		return secondary;
	}
	public void setSecondary(SecondaryData value)
	{
		secondary = value;
	}

	/** 
	 Link character. Must be equal to the primary data check char.
	*/
	private char linkChar = (char)1;
	/**
	 * (char)1 marks the link char as not set, and encode throws while it remains.
	 */
	public char getLinkChar()
	{
		return linkChar;
	}
	public void setLinkChar(char value)
	{
		linkChar = value;
	}

	/**
	 * Output is '+', the secondary data, the link char, then a MOD43 check char computed over all
	 * three, so the link char changes the check char.
	 */
	@Override
	public String encode()
	{
		// Secondary codetext always begin with '+'
		StringBuilder sb = new StringBuilder(StringHelper.concat(new String[] { "+", getSecondary().toString() }));
		if (getLinkChar() == (char)1)
		{
			throw new OmrException("Link character is not specified. Link character for secondary data must be equal to check character for primary data.");
		}
		else
		{
			sb.append(TypeUtil.charToString(getLinkChar()));
		}
		// checking the string using MOD43 checksum algorithm
		Mod43Checksum checksum = new Mod43Checksum(sb.toString());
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
		// Three chars is the minimum: the flag, the link char and the check char.
		if (codetext.length() < 3)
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
			setLinkChar(codetext.charAt(codetext.length() - 2));
			// The link char is the next-to-last char. For "+S2AK" the link char is 'A' and
			// secondary is substring(1, 5-3) = "S2".
			setSecondary(new SecondaryData());
			getSecondary().parse(StringHelper.substring(codetext, 1, codetext.length() - 3));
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
		if (!TypeUtil.isOfType(obj, SecondaryCodetext.class))
		{
			return false;
		}
		SecondaryCodetext info = ((obj instanceof SecondaryCodetext) ? (SecondaryCodetext) obj : null);
		// The link char is part of both equality and the hash.
		return getSecondary().equals(info.getSecondary()) && getLinkChar() == info.getLinkChar();
	}

	@Override
	public int hashCode()
	{
		int hashCode = -349306120;
		hashCode = hashCode * -1521134295 + getSecondary().hashCode();
		hashCode = hashCode * -1521134295 + CharHelper.getHashCode(getLinkChar());
		return hashCode;
	}
}
