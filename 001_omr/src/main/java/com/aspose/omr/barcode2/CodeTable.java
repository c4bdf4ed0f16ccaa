/*
 * Builds, once at class load, a map from packed module widths to codeword index for each of the
 * three clusters. Callers pick a table by cluster position and query it with the same decimal
 * packing.
 */
package com.aspose.omr.barcode2;

import com.aspose.omr.patterns.Sequence;
import com.aspose.omr.patterns.SequenceList;
import com.aspose.omr.patterns.SymbolTable;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks up a codeword by its eight module widths written as a decimal number (bar first), in one
 * of the three codeword clusters 0, 3 and 6.
 */
class CodeTable
{
	/** Clusters 0, 3 and 6, in that order. */
	static final CodeTable[] tables = {
		new CodeTable(SymbolTable.getFirstSet()),
		new CodeTable(SymbolTable.getSecondSet()),
		new CodeTable(SymbolTable.getThirdSet())
	};

	private final Map<Integer, Integer> codewords = new HashMap<Integer, Integer>();

	private CodeTable(SequenceList patterns)
	{
		for (Sequence sequence : patterns)
		{
			int value = 0;
			for (int width : sequence.getValues())
				value = value * 10 + width;
			// A repeated key keeps the codeword put last.
			codewords.put(value, sequence.getIndex());
		}
	}

	boolean contains(int value)
	{
		return codewords.containsKey(value);
	}

	/** Puts the codeword of the widths into position[0] and tells whether there is one. */
	boolean tryLookup(Integer value, Integer[] position)
	{
		Integer codeword = codewords.get(value);
		if (codeword == null)
			return false;
		// When there is no codeword, position is left untouched.
		position[0] = codeword;
		return true;
	}
}
