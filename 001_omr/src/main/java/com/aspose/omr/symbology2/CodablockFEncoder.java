/*
 * Lays a text out as a multi-row symbol. encode picks column and row counts, searching widths 4 to
 * 62 when none is given, and splits the text into rows that each begin with a mode marker. It pads
 * each row to width and inserts a per-row weight character after the marker. The last row receives
 * two check characters from computeCheck, and every row then gets a Code128 checksum. Each row is
 * framed by 'g' and 'j', mapped through the inherited codeTable, ended with "11" and joined with
 * newlines. currentMode carries the mode left by splitRows and padSegment into later padding and
 * checksumOf, so the steps must run in encode's order.
 */
package com.aspose.omr.symbology2;

import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.barcode5.AustralianPostBarcodeBase;
import com.aspose.omr.checksum.ChecksumCalculator;
import com.aspose.omr.checksum.ChecksumFactory;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.exceptions3.OmrArgumentException;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.options2.LayoutOptions;

public class CodablockFEncoder extends AustralianPostBarcodeBase
{
	/**
	 * Holds mode 1, 2 or 3; classifyChar pairs these with 'b', 'd' and 'c'. splitRows and
	 * padSegment write it, and fitToColumns and checksumOf read it.
	 */
	private int currentMode = 1;
	private static final char shiftChar = 'b';
	/**
	 * Zero means choose automatically. Otherwise encode requires 4 to 62 columns and 2 to 44 rows.
	 */
	private final int columns;
	private final int rows;
	public CodablockFEncoder(LayoutOptions layoutOptions)
	{
		super(layoutOptions);
		this.columns = layoutOptions.getColumns();
		this.rows = layoutOptions.getRows();
	}
	@Override
	public String encode(String text)
	{
		String encodedString = StringHelper.Empty;
		int rowsCount = -1;
		int columnsCount = -1;
		String normalizedText = StringHelper.trim(text);
		// Empty or whitespace-only text returns an empty string before the column and row limits
		// are checked.
		if (StringHelper.isNullOrEmpty(normalizedText))
		{
			return encodedString;
		}
		if (this.columns != 0 && (this.columns < 4 || this.columns > 62))
		{
			throw new OmrException(StringHelper.format("Specified count of columns ({0}) is incorrect. Please, use value between 4 and 62.", new Object[]{TypeUtil.intToText(this.columns)}));
		}
		if (this.rows != 0 && (this.rows < 2 || this.rows > 44))
		{
			throw new OmrException(StringHelper.format("Specified count of rows ({0}) is incorrect. Please, use value between 2 and 44.", new Object[]{TypeUtil.intToText(this.rows)}));
		}
		// Only this exact class sets the input text here, subclasses do not.
		if (ObjectHelper.getType(this) == TypeUtil.typeOf(com.aspose.omr.symbology2.CodablockFEncoder.class))
		{
			this.setInputText(text);
		}
		if (this.columns == 0)
		{
			// Tries each width from 4 to 62 and keeps the first that satisfies the row rule. Each
			// trial split also updates currentMode.
			for (int column = 4; column < 63; column++)
			{
				int currentRowsCount = 0;
				String[] splittedRows = this.splitRows(text, column);
				currentRowsCount = splittedRows.length;
				// A last row longer than column - 2 leaves no room for the two check characters,
				// so one more row is counted.
				if (splittedRows[splittedRows.length - 1].length() > column - 2)
				{
					currentRowsCount++;
				}
				if (currentRowsCount < 2)
				{
					currentRowsCount = 2;
				}
				if (this.rows != 0)
				{
					if (currentRowsCount <= this.rows)
					{
						columnsCount = column;
						rowsCount = this.rows;
						break;
					}
				}
				else
				{
					// Without a fixed row count, the first width where rows * 1.4 is below the
					// column count wins: 5 rows at 10 columns (7 < 10) stops the search.
					if (currentRowsCount * 1.4 < column)
					{
						rowsCount = currentRowsCount;
						columnsCount = column;
						break;
					}
				}
			}
		}
		else
		{
			columnsCount = this.columns;
			String[] splittedRows = this.splitRows(text, columnsCount);
			rowsCount = splittedRows.length;
			if (splittedRows[splittedRows.length - 1].length() > columnsCount - 2)
			{
				rowsCount++;
			}
			// With given columns, the text is rejected when it needs more rows than requested or
			// more than 44. Otherwise the requested count, or at least 2, is used.
			if (this.rows != 0 && this.rows < rowsCount || rowsCount > 44)
			{
				throw new OmrArgumentException("The codetext is too big for specified columns or rows.");
			}
			if (this.rows != 0)
			{
				rowsCount = this.rows;
			}
			if (rowsCount < 2)
			{
				rowsCount = 2;
			}
		}
		// rowsCount stays -1 when no width from 4 to 62 satisfied the search.
		if (rowsCount == -1 || rowsCount > 44)
		{
			throw new OmrArgumentException("The codetext is too big.");
		}
		String[] rowsText = this.splitRows(text, columnsCount);
		// A padded row holds columns + 1 characters. The last row is padded to columns - 1
		// instead, leaving room for the two check characters appended below.
		rowsText = this.fitToColumns(rowsText, columnsCount, rowsCount);
		rowsText = this.applyWeights(rowsText, this.computeWeights(rowsText));
		// The two check characters are computed over the original text, not over the split rows.
		rowsText[rowsText.length - 1] = StringHelper.concatStrings(new String[]{rowsText[rowsText.length - 1], this.checksumOf(text)});
		rowsText = this.encodeBlocks(rowsText);
		msStringBuilder result = new msStringBuilder();
		for (int i = 0; i < rowsText.length; i++)
		{
			rowsText[i] = StringHelper.concatObjects(new Object[]{TypeUtil.charToText('g'), rowsText[i], TypeUtil.charToText('j')});
			for (char symbol : StringHelper.toCharArray(rowsText[i]))
			{
				// Characters beyond the size of codeTable are rejected before lookup.
				if (symbol > this.codeTable.length)
				{
					throw new OmrException("CodablockF - unexpected symbol in the codetext.");
				}
				result.append(this.codeTable[symbol]);
			}
			result.append("11");
			// Rows are separated by newlines, with none after the last.
			if (i != rowsText.length - 1)
			{
				result.append("\n");
			}
		}
		return result.toString();
	}
	/**
	 * Each row's checksum is computed with a 'g' prefix, matching the 'g' frame encode adds later,
	 * and is appended to that row. setChecksumText is overwritten per row, so it ends up holding
	 * the last row's value.
	 */
	private String[] encodeBlocks(String[] rowsText)
	{
		String[] currentRowsText = new String[rowsText.length];
		for (int i = 0; i < rowsText.length; i++)
		{
			String barcodeText = StringHelper.concatObjects(new Object[]{TypeUtil.charToText('g'), rowsText[i]});
			ChecksumCalculator calculator = new ChecksumFactory().createCalculator(BarcodeTypes.Code128, barcodeText);
			if (calculator != null)
			{
				String checkSum = calculator.calculate();
				if (checkSum != null)
				{
					this.setChecksumText(checkSum);
					currentRowsText[i] = StringHelper.concatStrings(new String[]{rowsText[i], checkSum});
				}
			}
		}
		return currentRowsText;
	}
	private String[] applyWeights(String[] rowsText, int[] weights)
	{
		String[] result = new String[rowsText.length];
		for (int i = 0; i < result.length; i++)
		{
			// Inserts the weight as one character right after the row's mode marker: "d123" with
			// weight 13 becomes 'd', char 13, "123".
			result[i] = StringHelper.concatObjects(new Object[]{StringHelper.substring(rowsText[i], 0, 1), TypeUtil.charToText((char)weights[i]), StringHelper.substringFrom(rowsText[i], 1)});
		}
		return result;
	}
	/**
	 * The first row's weight is rowsCount - 2 when it starts with 'c', else (rowsCount + 62) % 96,
	 * so 5 rows give 3 or 67. Later rows use i + 42 for 'c' rows, i + 10 below index 6 and i + 20
	 * from index 6, so row 3 gets 13 and row 7 gets 27.
	 */
	private int[] computeWeights(String[] rowsText)
	{
		int rowsCount = rowsText.length;
		int[] weights = new int[rowsCount];
		if (rowsText[0].charAt(0) == 'c')
		{
			weights[0] = rowsCount - 2;
		}
		else
		{
			weights[0] = (rowsCount + 62) % 96;
		}
		for (int i = 1; i < rowsCount; i++)
		{
			if (rowsText[i].charAt(0) == 'c')
			{
				weights[i] = i + 42;
			}
			else if (i < 6)
			{
				weights[i] = i + 10;
			}
			else
			{
				weights[i] = i + 20;
			}
		}
		return weights;
	}
	private String checksumOf(String codeText)
	{
		// Subclasses drop the first character of the text first. The mode used is whatever the
		// last split or padding left in currentMode.
		if (ObjectHelper.getType(this) != TypeUtil.typeOf(com.aspose.omr.symbology2.CodablockFEncoder.class))
		{
			codeText = StringHelper.substringFrom(codeText, 1);
		}
		computeCheck(codeText, this.currentMode);
		return computeCheck(codeText, this.currentMode);
	}
	/**
	 * Both sums stay in 0 to 85. For "AB": i=0 gives C=65, K=0; i=1 gives weight 66,
	 * C=(65+46)%86=25, K=66. Mode 1 then maps these to 89 and 44.
	 */
	public static String computeCheck(String adjustedCodeText, int currentMode)
	{
		int checkCharC = 0;
		int checkCharK = 0;
		for (int i = 0; i < adjustedCodeText.length(); i++)
		{
			// Every 0xCF character is replaced by 0x1D before its value is weighted.
			adjustedCodeText = StringHelper.replace(adjustedCodeText, (char)0xCF, (char)0x1D);
			int weight = i * adjustedCodeText.charAt(i) % 86;
			checkCharC = (checkCharC + (weight + adjustedCodeText.charAt(i)) % 86) % 86;
			checkCharK = (checkCharK + weight) % 86;
		}
		if (currentMode == 1 || currentMode == 2)
		{
			// In modes 1 and 2 the results index an 86-entry table: 0 to 31 map to 64 to 95, 32 to
			// 47 to 0 to 15, and 48 to 85 to 26 to 63. Mode 3 keeps the raw values.
			ObjectList charRange = new ObjectList();
			for (int charGroup = 64; charGroup <= 95; charGroup++)
			{
				charRange.addItem(charGroup);
			}
			for (int charGroup = 0; charGroup <= 15; charGroup++)
			{
				charRange.addItem(charGroup);
			}
			for (int charGroup = 26; charGroup <= 63; charGroup++)
			{
				charRange.addItem(charGroup);
			}
			checkCharC = (int)charRange.getItem(checkCharC);
			checkCharK = (int)charRange.getItem(checkCharK);
		}
		return StringHelper.concatObjects(new Object[]{"", TypeUtil.charToText((char)checkCharC), TypeUtil.charToText((char)checkCharK)});
	}
	/**
	 * Builds exactly rows entries. Split rows already at columns + 1 are kept, and the first row
	 * is padded in the current mode. Rows beyond the split text start empty and are padded from
	 * mode 1.
	 */
	private String[] fitToColumns(String[] rowsText, int columns, int rows)
	{
		ObjectList currentRowsText = new ObjectList();
		for (int i = 0; i < rows; i++)
		{
			if (i < rowsText.length && rowsText[i].length() == columns + 1)
			{
				currentRowsText.addItem(rowsText[i]);
			}
			else
			{
				String row = "";
				if (i < rowsText.length)
				{
					row = rowsText[i];
				}
				if (currentRowsText.size() == 0)
				{
					row = this.padSegment(row, columns, this.currentMode);
				}
				else
				{
					int endOfRowChars = 0;
					if (currentRowsText.size() == rows - 1)
					{
						endOfRowChars = 2;
					}
					if ("".equals(row))
					{
						row = this.padSegment(row, columns - endOfRowChars, 1);
					}
					else
					{
						row = this.padSegment(row, columns - endOfRowChars, this.currentMode);
					}
				}
				currentRowsText.addItem(row);
			}
		}
		return (String[])currentRowsText.toArray(new String[0]);
	}
	/**
	 * Appends filler until the segment is columns + 1 long. Modes 1 and 3 add 'd' and switch to 2,
	 * and mode 2 adds 'c' and switches to 3, so "d12" with columns 5 from mode 2 becomes "d12cdc".
	 * Stops only on an exact length match, so the segment must not exceed columns + 1.
	 */
	private String padSegment(String segment, int columns, int currentMode)
	{
		while (segment.length() != columns + 1)
		{
			switch (currentMode)
			{
				case 1:
					segment = StringHelper.concat(segment, TypeUtil.charToText('d'));
					currentMode = 2;
					break;
				case 2:
					segment = StringHelper.concat(segment, TypeUtil.charToText('c'));
					currentMode = 3;
					break;
				case 3:
					segment = StringHelper.concat(segment, TypeUtil.charToText('d'));
					currentMode = 2;
					break;
			}
		}
		this.currentMode = currentMode;
		return segment;
	}
	private String[] splitRows(String codeText, int columns)
	{
		String text = codeText;
		ObjectList result = new ObjectList();
		// The position lives in a one-element array because it is passed to appendNextChar. The
		// row loops end only when i[0] reaches the text length.
		int[] i = new int[]
		{
			0
		};
		AustralianPostBarcodeBase.EncodingState state = new AustralianPostBarcodeBase.EncodingState();
		do
		{
			// Each row starts with the marker of the character at the current position, and mode
			// and last mode both start at its class.
			Pair<Integer, Character> curChar = this.classifyChar(text, i[0]);
			StringBuilder buffer = new StringBuilder();
			buffer.append(curChar.second);
			state.setMode(curChar.first);
			state.setLastMode(state.getMode());
			while (i[0] < text.length() && buffer.length() != columns + 1)
			{
				// encodeSegment gets the room left in the row. Pending text is appended only if it
				// fits; otherwise the row is padded from the last mode and closed.
				this.encodeSegment(codeText, i[0], buffer, state, columns + 1 - buffer.length());
				String notEncoded = this.getPendingText(state);
				if (buffer.length() + notEncoded.length() > columns + 1)
				{
					buffer = new StringBuilder(this.padSegment(buffer.toString(), columns, state.getLastMode()));
					break;
				}
				buffer.append(notEncoded);
				if (buffer.length() == columns + 1)
				{
					break;
				}
				this.appendNextChar(codeText, i, buffer, state);
				this.selectMode(codeText, i[0], state);
			}
			result.add(buffer.toString());
			// The final row's mode is kept for later padding and the checksum.
			this.currentMode = state.getMode();
		}
		while (i[0] < text.length());
		return (String[])result.toArray(new String[0]);
	}
	private Pair<Integer, Character> classifyChar(String text, int i)
	{
		// Two digits in a row give mode 3 with 'c', and codes 0 to 31 or 128 to 160 give mode 1
		// with shiftChar. Anything else gives mode 2 with 'd': in "12a", index 0 is mode 3 but
		// index 1 is mode 2.
		if (text.length() > i + 1 && Character.isDigit(text.charAt(i)) && Character.isDigit(text.charAt(i + 1)))
		{
			return new Pair<Integer, Character>(3, 'c');
		}
		else
		{
			if (text.charAt(i) >= 128 && text.charAt(i) <= 160)
			{
				return new Pair<Integer, Character>(1, shiftChar);
			}
			else
			{
				if (text.charAt(i) >= 0 && text.charAt(i) <= 31)
				{
					return new Pair<Integer, Character>(1, shiftChar);
				}
			}
		}
		return new Pair<Integer, Character>(2, 'd');
	}
}
