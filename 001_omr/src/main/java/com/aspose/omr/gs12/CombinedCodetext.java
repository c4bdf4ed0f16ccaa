package com.aspose.omr.gs12;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.checksum.Mod43Checksum;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.exceptions3.OmrException;

import java.util.Objects;

/** 
 <p>A HIBC LIC codetext containing both primary and secondary data.</p>
 <p>Codetext with secondary data always starts with given primary data,
 slash symbol '/' and secondary data.</p>
*/
public class CombinedCodetext extends AbstractCodetext
{
	/**
	 * Holds primary data, then optionally '/' and secondary data. Primary data must not contain
	 * '/', because decode splits at the first '/'.
	 */
	private PrimaryData primary;
	/**
	 Primary data.
	*/
	public PrimaryData getPrimary()
	{
		return primary;
	}
	public void setPrimary(PrimaryData value)
	{
		primary = value;
	}

	private SecondaryData secondary;
	/**
	 Secondary data.
	*/
	public SecondaryData getSecondary()
	{
		return secondary;
	}
	public void setSecondary(SecondaryData value)
	{
		secondary = value;
	}

	/**
	 * Output is '+', the primary data, then '/' and the secondary data only when secondary is set,
	 * then one MOD43 check char computed over everything before it, the '+' included.
	 */
	@Override
	public String encode()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("+");
		if (getPrimary() == null)
		{
			throw new OmrException("Primary data cannot be null in combined codetext.");
		}
		sb.append(getPrimary().toString());
		if (getSecondary() != null)
		{
			sb.append('/');
			sb.append(getSecondary().toString());
		}
		// checking the string using MOD43 checksum algorithm
		Mod43Checksum checksum = new Mod43Checksum(sb.toString());
		// calculate returns null when a character falls outside the MOD43 set, so the message is
		// rejected instead of being emitted without a check char.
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
			throw new OmrException("Codetext is too short");
		}
		// HIBC LIC flag character '+'
		if (codetext.charAt(0) != '+')
		{
			throw new OmrException("Codetext does not start with '+' symbol.");
		}
		// checking the string using MOD43 checksum algorithm
		Mod43Checksum checksum = new Mod43Checksum(StringHelper.substring(codetext, 0, codetext.length() - 1));
		String match = checksum.calculate();
		char sourceChar = codetext.charAt(codetext.length() - 1);
		if (match != null && sourceChar == match.charAt(0))
		{
			// check char matches, parse the codetext
			setPrimary(new PrimaryData());
			int index = StringHelper.indexOf(codetext, '/');
			// A '/' in the last position is the check char itself, not a delimiter, so such
			// codetext is parsed as primary only.
			if (index == -1 || index == codetext.length() - 1)
			{
				// Codetext consists only of primary data.
				getPrimary().parse(StringHelper.substring(codetext, 1, codetext.length() - 2));
			}
			else
			{
				// Codetext contains both primary and secondary data.
				getPrimary().parse(StringHelper.substring(codetext, 1, index - 1));
				// StringHelper.substring takes a start and a length. For "+P1/S2K" with '/' at 3,
				// primary is substring(1, 2) = "P1" and secondary is substring(4, 7-3-2) = "S2",
				// which drops the check char.
				setSecondary(new SecondaryData());
				getSecondary().parse(StringHelper.substring(codetext, index + 1, codetext.length() - index - 2));
			}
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
		if (!TypeUtil.isOfType(obj, CombinedCodetext.class))
		{
			return false;
		}
		CombinedCodetext info = ((obj instanceof CombinedCodetext) ? (CombinedCodetext) obj : null);
		return getPrimary().equals(info.getPrimary()) && Objects.equals(getSecondary(), info.getSecondary());
	}

	@Override
	public int hashCode()
	{
		int hashCode = 2047351879;
		// The hash mixes primary and secondary, the fields equals compares. A missing secondary
		// contributes 0.
		hashCode = hashCode * -1521134295 + getPrimary().hashCode();
		hashCode = hashCode * -1521134295 + (getSecondary() == null ? 0 : getSecondary().hashCode());
		return hashCode;
	}
}
