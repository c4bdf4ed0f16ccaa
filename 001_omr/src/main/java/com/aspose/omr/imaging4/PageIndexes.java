/*
 * Holds page numbers as an int array, either given directly or generated as an evenly stepped run
 * through createPageSequence.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.internal.IndexOutOfRangeException;
import com.aspose.omr.collections5.CodewordSequence;
import com.aspose.omr.collections5.ObjectList;

public class PageIndexes {
	private int[] pages;

	public PageIndexes(int start, int count) {
		this(start, count, 1);
	}

	public PageIndexes(int start, int count, int step) {
		// The sequence is copied into a list and then back into a plain int array.
		CodewordSequence<Integer> collection = createPageSequence(start, count, step);
		ObjectList<Integer> l = new ObjectList<Integer>(collection);
		int[] val = new int[l.size()];
		for (int i = 0; i < l.size(); ++i)
			val[i] = l.get(i);
		this.setPages(val);
	}

	/**
	 * Stores the given array reference as is, so later changes to it show through getPages.
	 */
	public PageIndexes(int[] pages) {
		this.pages = pages;
	}

	public final int[] getPages() {
		return this.pages;
	}

	public final void setPages(int[] value) {
		this.pages = value;
	}

	public final int[] getPageAt(int index) {
		if (index >= this.pages.length)
			throw new IndexOutOfRangeException("Index is out of range");
		// Returns a one-element array holding the page at that index.
		return new int[] { this.pages[index] };
	}

	public static CodewordSequence<Integer> createPageSequence(int start, int count, int step) {
		int[] pageSequence = new int[count];
		if (count < 1)
			throw new ArgumentException("Count can not be lover than 1");
		if (start < 0)
			throw new ArgumentException("Start page can not be lover than 0");
		for (int i = 0; i < count; i++) {
			// For example, start 2, count 3 and step 2 give pages 2, 4 and 6.
			pageSequence[i] = start + i * step;
		}
		return ArrayBase.toList(ArrayBase.<Integer>getElementAt(pageSequence));
	}

}
