/*
 * Holds a fixed list of code-to-symbol pairs built once in the constructor and answers lookups by
 * scanning that list in order; instances keep no other state.
 */
package com.aspose.omr.pdf417;

import java.util.ArrayList;
import java.util.List;

/**
 * The lower case sub-mode of Text Compaction (ISO/IEC 15438, which MicroPDF417, ISO/IEC 24728,
 * uses): codes 0 to 25 are the letters a to z and 26 a space.
 */
public class AlphabetTable
{
	/**
	 * Entries go in ascending code order with one entry per code, so the list position equals the
	 * code, although lookup does not rely on that.
	 */
	public AlphabetTable() {
		_table.add(new TableEntry(0, "a"));
		_table.add(new TableEntry(1, "b"));
		_table.add(new TableEntry(2, "c"));
		_table.add(new TableEntry(3, "d"));
		_table.add(new TableEntry(4, "e"));
		_table.add(new TableEntry(5, "f"));
		_table.add(new TableEntry(6, "g"));
		_table.add(new TableEntry(7, "h"));
		_table.add(new TableEntry(8, "i"));
		_table.add(new TableEntry(9, "j"));
		_table.add(new TableEntry(10, "k"));
		_table.add(new TableEntry(11, "l"));
		_table.add(new TableEntry(12, "m"));
		_table.add(new TableEntry(13, "n"));
		_table.add(new TableEntry(14, "o"));
		_table.add(new TableEntry(15, "p"));
		_table.add(new TableEntry(16, "q"));
		_table.add(new TableEntry(17, "r"));
		_table.add(new TableEntry(18, "s"));
		_table.add(new TableEntry(19, "t"));
		_table.add(new TableEntry(20, "u"));
		_table.add(new TableEntry(21, "v"));
		_table.add(new TableEntry(22, "w"));
		_table.add(new TableEntry(23, "x"));
		_table.add(new TableEntry(24, "y"));
		_table.add(new TableEntry(25, "z"));
		_table.add(new TableEntry(26, " "));
	}

	/**
	 * Linear search over the 27 entries; any code outside 0 to 26, such as -1 or 27, yields null
	 * rather than an exception, so callers must handle null.
	 */
	public String lookup(int code) {
		for (TableEntry entry : _table) {
			if (entry.code == code) {
				return entry.symbol;
			}
		}
		return null;
	}

	private List<TableEntry> _table = new ArrayList<TableEntry>();
}
