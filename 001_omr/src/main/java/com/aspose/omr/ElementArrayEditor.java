/*
 * Declares inserting and removing element contexts in an array at an index.
 */
package com.aspose.omr;

interface ElementArrayEditor
{
	void insertAt(ElementContext[] ctxts, int index);

	void removeAt(ElementContext[] ctxts, int startIndex);
}
