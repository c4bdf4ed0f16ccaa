/*
 * Keeps a single shared registry, built at class load, with the five codeword groups in ascending
 * order, and finds a codeword's group by scanning their ranges.
 */
package com.aspose.omr.encoding2;

/**
 * The five groups of expanded DataBar codewords 0 to 4191.
 */
public class CodeTableRegistry
{
	private static final CodeTableRegistry instance = new CodeTableRegistry();

	private final CodeTable[] tables = {
		new CodeTable(0, 347, 12, 5, 7, 2, 4),
		new CodeTable(348, 1387, 10, 7, 5, 4, 20),
		new CodeTable(1388, 2947, 8, 9, 4, 5, 52),
		new CodeTable(2948, 3987, 6, 11, 3, 6, 104),
		new CodeTable(3988, 4191, 4, 13, 1, 8, 204)
	};

	public static CodeTableRegistry getInstance()
	{
		return instance;
	}

	/**
	 * Returns the group that holds the codeword, or null when none does.
	 */
	public CodeTable lookup(int codeword)
	{
		for (CodeTable table : this.tables)
		{
			// Both bounds are inclusive, so 347 lands in the first group and 348 in the second;
			// negatives and values above 4191 fall through to null.
			if (codeword >= table.start && codeword <= table.end)
				return table;
		}
		return null;
	}
}
