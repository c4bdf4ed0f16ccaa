/*
 * Builds and parses HIBC PAS codetexts. The format is a '+/' prefix, one letter for the data
 * location, then records separated by '/', each a type letter followed by data, and finally a
 * Mod43 check character. Callers set the location, fill the record list through addData or
 * addDataItem (which validate each record), and call encode. decode goes the other way: it checks
 * the check character first, then rebuilds the location and a new record list from the text.
 * equals compares the location and the records in order; the encode type is not part of equality.
 */
package com.aspose.omr.gs12;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.IntHelper;
import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.barcode4.EncodeType;
import com.aspose.omr.checksum.Mod43Checksum;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.barcode8.TextUtils;

/**
 A HIBC PAS codetext.
*/
public class PasCodetext implements Message
{
	/**
	 * Defaults to Linear73. The setter rejects anything outside its five allowed types and keeps
	 * the old value when it throws.
	 */
	private EncodeType encodeType = BarcodeTypes.Linear73;

	@Override
	public EncodeType getEncodeType()
	{
		return encodeType;
	}
	public void setEncodeType(EncodeType value)
	{
		if (value != BarcodeTypes.Linear73
				&& value != BarcodeTypes.Linear74
				&& value != BarcodeTypes.Matrix75
				&& value != BarcodeTypes.Matrix76
				&& value != BarcodeTypes.Matrix77)
		{
			throw new OmrException("Encode type is not supported.");
		}

		encodeType = value;
	}

	/**
	 * Entity code written as a single letter after '+/'. The setter does not check it, but decode
	 * accepts only values defined in HealthcareEntityType.
	 */
	private int dataLocation;
	public int getDataLocation()
	{
		return dataLocation;
	}
	public void setDataLocation(int value)
	{
		dataLocation = value;
	}
	/**
	 List of data records.
	*/
	private ObjectList<ModeData> dataList = new ObjectList<ModeData>();
	/**
	 * Returns the list field itself, so items added through it skip the checks in addDataItem.
	 */
	public ObjectList<ModeData> getDataList()
	{
		return dataList;

	}
	/**
	 Adds new record to the list of PAS data records.
		Type of data. Must be one of the provided data type constants.
		Record data.
	*/
	public void addData(int mode, String data)
	{
		addDataItem(new ModeData(mode, data));
	}

	/**
	 Adds new record to the list of PAS data records.
		New data record.
	*/
	public void addDataItem(ModeData item)
	{
		// Checks run in order: null or empty data, then more than 15 characters, then the charset
		// test. The mode value is not checked here.
		if (StringHelper.isNullOrEmpty(item.getData()))
		{
			throw new OmrException("Data cannot be null or empty.");
		}
		if (item.getData().length() > 15)
		{
			throw new OmrException("Length of data must be up to 15 symblos.");
		}
		if (!TextUtils.isValidCharset(item.getData(), true))
		{
			throw new OmrException("Data must be alphanumeric string.");
		}
		dataList.addItem(item);
	}

	/**
	 Clears all PAS data records.
	*/
	public void clearData()
	{
		dataList.clear();
	}

	@Override
	public String encode()
	{
		msStringBuilder sb = new msStringBuilder();
		sb.append("+/");
		// Adding 65 maps 0 to 'A', 1 to 'B' and so on. The byte cast and mask keep only the low
		// eight bits, so 258 would also give 'C'.
		sb.append((char)(((byte)getDataLocation() & 0xFF) + 65));
		for (int i = 0; i < dataList.size(); i++)
		{
			sb.append((char)(((byte)dataList.getItem(i).getMode() & 0xFF) + 65));
			sb.append(dataList.getItem(i).getData());
			// The slash goes only between records. One record with mode 2 and data X123 at
			// location 1 gives '+/BCX123' before the check character.
			if (i != dataList.size() - 1)
			{
				sb.append('/');
			}
		}
		// checking the string using MOD43 checksum algorithm
		Mod43Checksum checker = new Mod43Checksum(sb.toString());
		sb.append(checker.calculate());

		return sb.toString();
	}

	@Override
	public void decode(String codetext)
	{
		if (StringHelper.isNullOrEmpty(codetext))
		{
			throw new OmrException("Codetext is empty.");
		}
		if (!StringHelper.startsWith(codetext, "+/"))
		{
			throw new OmrException("Codetext is not HIBC PAS codetext.");
		}
		// checking the string using MOD43 checksum algorithm
		Mod43Checksum checksum = new Mod43Checksum(StringHelper.substring(codetext, 0, codetext.length() - 1));
		// The check character is verified against all but the last character before anything is
		// parsed, so a corrupt text fails here without changing this object.
		String match = checksum.calculate();
		char sourceChar = codetext.charAt(codetext.length() - 1);

		if (match != null && sourceChar == match.charAt(0))
		{
			// check char matches, parse the codetext
			if (codetext.length() < 3)
			{
				throw new OmrException("Data location is not provided. Codetext is too short");
			}
			// The third character is the location letter: 'A' gives 0, 'C' gives 2.
			int location = (codetext.charAt(2) - 65);
			if (!EnumBase.isDefined(TypeUtil.getType(HealthcareEntityType.class), TypeUtil.box(location)))
			{
				throw new OmrException(StringHelper.concat(new Object[] { "Incorrect data location. '", TypeUtil.charToString((codetext.charAt(2))), "' is not valid data location." }));
			}
			setDataLocation(location);
			// Data Records
			if (codetext.length() < 4)
			{
				throw new OmrException("No data records. Codetext is too short");
			}
			// Record text starts at index 3 and spans the length minus 4 characters, dropping
			// '+/', the location letter and the check character. For example, a 9-character
			// codetext '+/BCX123' plus its check character yields 'CX123'.
			String[] records = StringHelper.split(StringHelper.substring(codetext, 3, codetext.length() - 4), '/');
			// The list is replaced rather than appended to, so records from earlier calls are
			// dropped. If a later record throws, the object keeps the new location and the records
			// parsed so far.
			dataList = new ObjectList<ModeData>(records.length);
			for (int i = 0; i < records.length; i++)
			{
				ModeData item = new ModeData();
				// Empty pieces, such as those produced by '//', are skipped rather than rejected.
				if (!StringHelper.isNullOrEmpty(records[i]))
				{
					int mode = (records[i].charAt(0) - 65);
					if (!EnumBase.isDefined(TypeUtil.getType(DataType.class), TypeUtil.box(mode)))
					{
						throw new OmrException(StringHelper.concat(new Object[] { "Incorrect data type. '", TypeUtil.charToString((records[i].charAt(0))), "' is not valid data type." }));
					}
					item.setMode(mode);
					// Data after the type letter is stored as is, without the length or charset
					// checks of addDataItem.
					item.setData(StringHelper.substring(records[i], 1));
					dataList.addItem(item);
				}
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

		if (!TypeUtil.isOfType(obj, PasCodetext.class))
		{
			return false;
		}

		PasCodetext info = ((obj instanceof PasCodetext) ? (PasCodetext) obj : null);
		// comparing same types
		if (dataList != null && info.dataList == null)
		{
			return false;
		}
		if (dataList == null && info.dataList != null)
		{
			return false;
		}

		if (dataList != null && info.dataList != null)
		{
			if (dataList.size() != info.dataList.size())
			{
				return false;
			}
			// Records must match pairwise in the same order, so the same records in a different
			// order are unequal.
			for (int i = 0; i < dataList.size(); i++)
			{
				if (!dataList.getItem(i).equals(info.dataList.getItem(i)))
				{
					return false;
				}
			}
		}

		// The location is compared only after the record lists have matched.
		return getDataLocation() == info.getDataLocation();
	}

	@Override
	public int hashCode()
	{
		int hashCode = -1900531381;
		hashCode = hashCode * -1521134295 + IntHelper.getHashCode(getDataLocation());
		hashCode = hashCode * -1521134295 + dataList.hashCode();
		return hashCode;
	}
}
