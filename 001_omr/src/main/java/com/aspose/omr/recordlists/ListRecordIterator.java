/*
 * Iterates an EmfRecordStream, choosing the source once at construction: the stored list if a clip
 * state is set, otherwise the embedded metafile's records if a header was found, otherwise the
 * stored list. Errors are rethrown as WmfException rather than skipped.
 */
package com.aspose.omr.recordlists;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.MetafileRecord;

import java.util.Iterator;

public class ListRecordIterator implements RecordIterator
{
	private Iterator<MetafileRecord> iterator;
	
	public ListRecordIterator(EmfRecordStream source)
	{
		if (source.getClipState() != null)
		{
			iterator = source.records.iterator();
		}
		else if (source.getHeader() != null)
		{
			iterator = source.getHeader().recordIterator();
		}
		else 
		{
			iterator = source.records.iterator();
		} 
	}

	@Override
	public void onError(Exception ex) 	throws WmfException
	{
		throw new WmfException(ex);		
	}

	@Override
	public boolean hasNext()
	{
		return iterator.hasNext();
	}

	public MetafileRecord nextRecord()
	{
		return iterator.next();
	}

	@Override
	public void remove()
	{
		iterator.remove();
	}

	@Override
	public MetafileRecord next()
	{
		return nextRecord();
	}

}
