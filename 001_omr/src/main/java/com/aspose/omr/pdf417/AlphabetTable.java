package com.aspose.omr.pdf417;

import java.util.ArrayList;
import java.util.List;

public class AlphabetTable
{
	public AlphabetTable() {
		_table.add(new TableEntry(0, ""));
		_table.add(new TableEntry(1, ""));
		_table.add(new TableEntry(2, ""));
		_table.add(new TableEntry(3, ""));
		_table.add(new TableEntry(4, ""));
		_table.add(new TableEntry(5, ""));
		_table.add(new TableEntry(6, ""));
		_table.add(new TableEntry(7, ""));
		_table.add(new TableEntry(8, ""));
		_table.add(new TableEntry(9, ""));
		_table.add(new TableEntry(10, ""));
		_table.add(new TableEntry(11, ""));
		_table.add(new TableEntry(12, ""));
		_table.add(new TableEntry(13, ""));
		_table.add(new TableEntry(14, ""));
		_table.add(new TableEntry(15, ""));
		_table.add(new TableEntry(16, ""));
		_table.add(new TableEntry(17, ""));
		_table.add(new TableEntry(18, ""));
		_table.add(new TableEntry(19, ""));
		_table.add(new TableEntry(20, ""));
		_table.add(new TableEntry(21, ""));
		_table.add(new TableEntry(22, ""));
		_table.add(new TableEntry(23, ""));
		_table.add(new TableEntry(24, ""));
		_table.add(new TableEntry(25, ""));
		_table.add(new TableEntry(26, " "));
	}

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
