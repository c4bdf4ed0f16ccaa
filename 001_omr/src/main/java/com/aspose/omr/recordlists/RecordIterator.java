package com.aspose.omr.recordlists;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.MetafileRecord;

import java.util.Iterator;

/**
 * Represents an iterator over a list of records.
 */
public interface RecordIterator extends Iterator<MetafileRecord>
{
	/**
	 * Handles an error raised while iterating.
	 * 
	 * @param ex {@link Exception} or any other error.
	 * @throws WmfException depending on the implementation.
	 */
	public void onError(Exception ex) throws WmfException;
}
