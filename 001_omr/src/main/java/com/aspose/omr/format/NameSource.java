/*
 * Contract for sources that fill an ObjectCollection and report alias names.
 */
package com.aspose.omr.format;

import com.aspose.omr.collections2.ObjectCollection;

public interface NameSource
{
	void loadInto(ObjectCollection collection);
	
	String[] getAliases();
}
