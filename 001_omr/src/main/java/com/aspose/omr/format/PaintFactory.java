/*
 * Two ObjectCollection factories: a default list from CollectionFactory, and a ComparerCollection
 * whose string comparisons are ordinal and case-insensitive.
 */
package com.aspose.omr.format;

import com.aspose.omr.System.StringComparer;
import com.aspose.omr.collections2.ComparerCollection;
import com.aspose.omr.collections2.ObjectCollection;
import com.aspose.omr.collections3.CollectionFactory;

public class PaintFactory
{
	public static ObjectCollection createDefaultBrush()
	{
		return CollectionFactory.createList();
	}
	
	public static ObjectCollection createBrush()
	{
		return new ComparerCollection(StringComparer.getOrdinalIgnoreCase());
	}
}
