package com.aspose.omr.databar;

import com.aspose.omr.barcode4.CompositeType;
import com.aspose.omr.engine.cells.CellEntry;
import com.aspose.omr.isbn.Pair;

/**
 * Returns the composite type and the cell entry stored at the given index.
 */
public interface  CellSource
{

    Pair<CompositeType, CellEntry> lookup(int index);
}
