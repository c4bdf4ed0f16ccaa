/*
 * Lays out an expanded DataBar encoding as several stacked rows of '0' and '1' text, separated by
 * lines built by BarcodeCoder.compare. format encodes the text, picks the number of column pairs
 * per row, and re-encodes when the last row would hold a single group. splitRows then cuts the
 * symbols and their run text into rows, reverses alternate rows as needed, and records the symbol
 * offsets within each row. joinRows pads every row to a common width and puts a separator line
 * between neighbouring rows.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.codewords.CodewordBuffer;
import com.aspose.omr.codewords.CodewordList;
import com.aspose.omr.encoding2.BinaryEncoder;
import com.aspose.omr.encoding2.ExpandedDataBarEncoder;
import com.aspose.omr.options2.CountOptions;
import com.aspose.omr.barcode8.BarcodeCoder;
import com.aspose.omr.util4.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataBarStackedEncoder extends BarcodeEncoder
{
	protected int columns;
	protected int rows;
	protected boolean linkageFlag = false;
	protected boolean strictMode = false;

	public DataBarStackedEncoder(CountOptions options)
	{
		super(options);
		this.linkageFlag = options.getLinkageFlag();
		this.strictMode = options.getStrictMode();
		this.columns = options.getColumns();
		this.rows = options.getRows();
	}

	@Override
	public String format(String inputText)
	{
		String symbols = ExpandedDataBarEncoder.encode(inputText, this.linkageFlag, this.strictMode);
		// Every 12 characters of the encoding count as one group, plus one more; for example, 50
		// characters give 5 groups.
		int groups = symbols.length() / 12 + 1;
		int columns = this.computeRowCount(groups, this.columns, this.rows);
		// Example: 5 groups with 2 column pairs give 5 % 4 = 1. A remainder of 1 means the last
		// row would hold a single group, so the text is re-encoded with encodeWithLength.
		int lastRowGroup = groups % (columns * 2);
		if (0 == lastRowGroup)
		{
			lastRowGroup = columns * 2;
		}

		if (lastRowGroup < 2)
		{
			symbols = ExpandedDataBarEncoder.encodeWithLength(inputText, this.linkageFlag, this.strictMode, groups);
			groups = symbols.length() / 12 + 1;
		}

		List<DataBarStackedEncoder.Row> rows = this.splitRows(BinaryEncoder.encodeBinaryData(symbols), columns);
		String text = this.joinRows(rows);
		return text;
	}

	/**
	 * Cuts the symbols into rows of columns * 3 and gives each row the next slice of the run text.
	 * A second pass then reverses rows where needed, computes symbol offsets, and frames each
	 * row's text.
	 */
	private List<DataBarStackedEncoder.Row> splitRows(CodewordList symbols, int columns)
	{
		List<DataBarStackedEncoder.Row> result = new ArrayList<DataBarStackedEncoder.Row>();
		String text = BinaryEncoder.buildRunString(symbols, '0');
		char rowIndicator = '1';
		for (int i = 0; i < symbols.size(); i += columns * 3)
		{
			DataBarStackedEncoder.Row row = new DataBarStackedEncoder.Row();
			int lastSymbol = i + columns * 3;
			if (symbols.size() < lastSymbol)
			{
				lastSymbol = symbols.size();
			}

			for (int symbolIndex = i; symbolIndex < lastSymbol; symbolIndex++){
				row.symbols.add(symbols.get(symbolIndex).copy());
			}

			// runLength is capped at the remaining text length, so the last row takes whatever
			// text is left.
			int runLength = Math.min(rowIndicator * columns, text.length());
			row.text = StringHelper.takeChars(text, 0, runLength);
			text = StringHelper.dropChars(text, 0, runLength);
			result.add(row);
		}

		for (int i = 0; i < result.size(); i++)
		{
			DataBarStackedEncoder.Row row = result.get(i);
			int gCount = row.symbols.size() / 3;
			if (0 != row.symbols.size() % 3)
			{
				++gCount;
			}

			boolean isFinalSeparated = 0 != row.symbols.size() % 3;
			// A row is reversed only when it holds an even number of groups of three and its
			// 1-based number is even. Both its symbols and its text are reversed.
			if (0 == gCount % 2 && 0 == (i + 1) % 2)
			{
				row.reversed = true;
				row.symbols = this.reverseSymbols(row.symbols);
				row.text = StringUtil.reverse(row.text);
			}

			// A non-reversed, even-numbered last row with an even column count gets one extra
			// leading '0' and one extra offset, keeping its widths aligned with its text.
			boolean expandSkip = !row.reversed && 0 == (i + 1) % 2 && 0 == columns % 2 && result.size() - 1 == i;
			row.widths = this.computeRowValues(row.symbols, columns, row.reversed, isFinalSeparated);
			int leftR = "01".length();
			if (expandSkip)
			{
				++leftR;
			}

			row.widths = this.addOffset(row.widths, leftR);
			row.text = BinaryEncoder.frameBits(row.text);
			if (expandSkip)
			{
				row.text = '0' + row.text;
			}
		}

		return result;
	}

	/**
	 * Padding is appended to the output only; compare still receives each row's unpadded text
	 * together with its widths and reversed flag.
	 */
	private String joinRows(List<Row> rows)
	{
		String result = "";
		int maxWidth = 0;
		for (int i = 0; i < rows.size(); i++)
		{
			maxWidth = Math.max(maxWidth, rows.get(i).text.length());
		}

		for (int i = 0; i < rows.size(); i++)
		{
			Row row = rows.get(i);
			result += StringHelper.padTo(row.text, maxWidth, '0');
			if (rows.size() - 1 != i)
			{
				result += "\n";
				Row nextRow = rows.get(i + 1);
				result += BarcodeCoder.compare(row.text, nextRow.text, row.widths, nextRow.widths, row.reversed, nextRow.reversed) + "\n";
			}
		}

		return result;
	}

	/**
	 * Builds cumulative start positions of the symbols and returns every third one. It starts from
	 * index 1, or from 0 for a reversed row with a partial final group. For example, widths [17,
	 * 15, 17, 17, 15, 17] give positions [0, 17, 32, 49, 66, 81] and the result [17, 66].
	 */
	private int[] computeRowValues(CodewordList symbols, int columns, boolean reversed, boolean skipFirst)
	{
		int[] result = new int[columns];
		int[] positions = new int[symbols.size()];

		for (int i = 1; i < positions.length; i++)
		{
			positions[i] = positions[i - 1] + symbols.get(i - 1).width();
		}

		int resultIndex = 0;
		int symbolsIndex = reversed && skipFirst ? 0 : 1;

		for (int i = symbolsIndex; i < positions.length; i += 3)
		{
			result[resultIndex] = positions[i];
			++resultIndex;
		}

		return result;
	}

	/**
	 * Works on a copy and skips zero entries, so unfilled slots and a position of 0 stay 0. For
	 * example, [17, 66, 0] with offset 2 becomes [19, 68, 0].
	 */
	private int[] addOffset(int[] values, int offset )
	{
		int[] result = Arrays.copyOf(values, values.length);
		for (int i = 0; i < result.length; i++)
		{
			if (0 != result[i])
			{
				result[i] += offset;
			}
		}

		return result;
	}

	/**
	 * Copies each buffer before reversing it, so the symbols of the original row are left
	 * unchanged.
	 */
	private CodewordList reverseSymbols(CodewordList symbols)
	{
		CodewordList reversed = new CodewordList();
		for (int i = symbols.size() - 1; 0 <= i; --i)
		{
			CodewordBuffer copy = symbols.get(i).copy();
			copy.reverse();
			reversed.add(copy);
		}

		return reversed;
	}

	/**
	 * Example: 7 groups give 4 pairs; a column option of 3 is rounded up to 4, so the result is 2.
	 */
	private int computeRowCount(int groups, int maxColumns, int maxRows)
	{
		int groupPairs = (groups + 1) / 2;
		int columns = maxColumns;
		if (0 < maxColumns)
		{
			columns = 0 != maxColumns % 2 ? maxColumns + 1 : maxColumns;
		}

		int rows = 0;
		if (0 < maxRows)
		{
			rows = groupPairs / maxRows;
			if (0 != groupPairs % maxRows)
			{
				++rows;
			}

			if (rows < 1)
			{
				rows = 1;
			}
		}

		int result;
		// The instance fields, not the adjusted locals, decide which options were given. With
		// neither option set, the default is 2.
		if (0 < this.columns)
		{
			result = columns / 2;
			if (0 < this.rows)
			{
				result = Math.max(result, rows);
			}
		}
		else if (0 < this.rows)
		{
			result = rows;
		}
		else
		{
			result = 2;
		}

		// The result is clamped to the range 1 to 10 and never exceeds the number of group pairs.
		if (groupPairs < result)
		{
			result = groupPairs;
		}

		if (result < 1)
		{
			result = 1;
		}

		if (10 < result)
		{
			result = 10;
		}

		return result;
	}

	private class Row
	{
		CodewordList symbols = new CodewordList();
		String text = StringHelper.EMPTY;
		int[] widths = new int[0];
		boolean reversed = false;
	}
}
