/*
 * Checks the code text and splits it into the format control code, the delivery point digits and
 * the customer information. Each part becomes four-state bar values from 0 to 3, and the
 * information is padded to the capacity its format control code allows. The check symbols that
 * Codewords computes over the data bars are appended, a start and a stop pair frame the whole, and
 * each value is mapped to a letter with a gap between letters. setInputText runs only after every
 * check has passed.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.barcode.CodeDecoder;
import com.aspose.omr.barcode6.TableKind;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.format.MiscUtils;
import com.aspose.omr.options2.ResultHolder;

/**
 * Australia Post customer barcode: the 2-digit format control code and the 8-digit delivery point
 * identifier, followed by customer information, which the result table of the options encodes with
 * the N table (digits, two bars each) or the C table (letters, digits, space and '#', three bars
 * each); with neither, digits take the N table and other text the C table. The format control code
 * gives the length: 37 bars with no customer information (11, 45, 87, 92), 52 bars with up to 16
 * information bars (59), 67 bars with up to 31 (62); unused bars are trackers. Four Reed-Solomon
 * symbols over GF(64) close the data.
 * Bars are written as the other four-state encoders write them: '1' full, 'A' ascender,
 * 'D' descender, 'T' tracker, with a '0' gap between bars.
 */
public class ResultEncoder extends BarcodeEncoder
{
	private static final String C_SET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz #";
	/** Bar values: 0 full, 1 ascender, 2 descender, 3 tracker. */
	private static final String[] N_TABLE = CodeDecoder.digitPairs;
	private static final String[] C_TABLE = {
		"222", "300", "301", "302", "310", "311", "312", "320", "321", "322", "000", "001", "002", "010", "011", "012",
		"020", "021", "022", "100", "101", "102", "110", "111", "112", "120", "121", "122", "200", "201", "202", "210",
		"211", "212", "220", "221", "023", "030", "031", "032", "033", "103", "113", "123", "130", "131", "132", "133",
		"203", "213", "223", "230", "231", "232", "233", "303", "313", "323", "330", "331", "332", "333", "003", "013" };
	private static final String BAR_LETTERS = "1ADT";

	private final TableKind table;

	public ResultEncoder(ResultHolder options)
	{
		super(options);
		this.table = options.getTableKind();
	}

	@Override
	public String format(String text)
	{
		// The first ten characters must all be digits, because the N table lookups in the two
		// loops below depend on it.
		if (text == null || text.length() < 10 || !MiscUtils.isAllDigits(StringHelper.substring(text, 0, 10)))
			throw new OmrException(buildCodeTextError());
		String fcc = StringHelper.substring(text, 0, 2);
		String info = StringHelper.substringFrom(text, 10);
		// An explicit table setting always wins; with neither table set, information made only of
		// digits uses the two-bar N table.
		boolean useN = table == TableKind.N_TABLE || (table != TableKind.C_TABLE && MiscUtils.isAllDigits(info));
		msStringBuilder infoBars = new msStringBuilder();
		for (int i = 0; i < info.length(); i++)
		{
			int index = useN ? "0123456789".indexOf(info.charAt(i)) : C_SET.indexOf(info.charAt(i));
			// A single character outside the chosen table's set rejects the whole text.
			if (index < 0)
				throw new OmrException(buildCodeTextError());
			infoBars.append(useN ? N_TABLE[index] : C_TABLE[index]);
		}
		int capacity;
		if (fcc.equals("59"))
			capacity = 16;
		else if (fcc.equals("62"))
			capacity = 31;
		else if (fcc.equals("11") || fcc.equals("45") || fcc.equals("87") || fcc.equals("92"))
			capacity = 0;
		else
			throw new OmrException(buildCodeTextError());
		// Information longer than the capacity is an error and is never cut short; shorter
		// information is padded with tracker bars (value 3).
		if (infoBars.getLength() > capacity)
			throw new OmrException(buildCodeTextError());
		while (infoBars.getLength() < capacity)
			infoBars.append('3');

		msStringBuilder data = new msStringBuilder();
		for (int i = 0; i < 2; i++)
			data.append(N_TABLE[fcc.charAt(i) - '0']);
		for (int i = 2; i < 10; i++)
			data.append(N_TABLE[text.charAt(i) - '0']);
		data.append(infoBars.toString());
		// There are 20 data bars plus the capacity. 36 and 51 are already whole symbols, so only
		// capacity 0 (20 bars) takes the filler below.
		String bars = data.toString();
		// one filler tracker makes the data a whole number of three-bar symbols
		if (bars.length() % 3 != 0)
			bars = StringHelper.concat(bars, "3");

		int[] check = Codewords.toValues(Codewords.parse(bars));
		msStringBuilder all = new msStringBuilder();
		// The start pair "13" and the identical stop pair become an ascender and a tracker. With
		// the 4 check symbols, the totals come to 37, 52 and 67 bars.
		all.append("13").append(bars);
		for (int symbol : check)
			all.append((char) ('0' + symbol / 16)).append((char) ('0' + symbol / 4 % 4)).append((char) ('0' + symbol % 4));
		all.append("13");

		msStringBuilder result = new msStringBuilder();
		String values = all.toString();
		for (int i = 0; i < values.length(); i++)
		{
			// A '0' gap goes between bars but not before the first or after the last, so 37 bars
			// give 73 characters.
			if (i > 0)
				result.append('0');
			result.append(BAR_LETTERS.charAt(values.charAt(i) - '0'));
		}
		setInputText(text);
		return result.toString();
	}
}
