/*
 * Lookup contract that returns, for an integer index, a pair of a composite type and a codeword
 * table entry.
 */
package com.aspose.omr.databar;

import com.aspose.omr.barcode4.CompositeType;
import com.aspose.omr.composite.CodewordTable;
import com.aspose.omr.isbn.Pair;

public interface  CellSource
{

    Pair<CompositeType, CodewordTable.Entry> lookup(int index);
}
