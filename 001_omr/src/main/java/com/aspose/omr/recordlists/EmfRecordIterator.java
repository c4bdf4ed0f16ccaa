/*
 * Walks EMF records while flattening EMF+ comments: a comment that has parsed sub-records is not
 * returned itself, and its sub-records are returned in its place. recordIndex marks the current
 * top-level record, while subRecords and subIndex mark the position inside a comment; subRecords
 * is null outside any comment. On an error it skips the current comment instead of failing.
 */
package com.aspose.omr.recordlists;

import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.comments.EmfPlusComment;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.MetafileRecord;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.LinkedShortRecord;
import com.aspose.omr.records4.ZeroShortRecord;

import java.util.List;
import java.util.NoSuchElementException;

public class EmfRecordIterator implements RecordIterator
{
	private List<MetafileRecord> records;
	private List<FlaggedRecord> subRecords;
	private int recordIndex = 0;
	private int subIndex = 0;

	public EmfRecordIterator(EmfRecordList list)
	{
		records = list.records;
	}

	@Override
	public boolean hasNext()
	{
		return hasMoreRecords();
	}

	private boolean hasMoreRecords()
	{
		// Only the top-level index counts here; while inside a comment, recordIndex still points
		// at that comment, so hasNext stays true.
		return recordIndex < records.size();
	}

	private boolean hasMoreSubRecords()
	{
		return subIndex < subRecords.size();
	}	
	
	@Override
	public void onError(Exception ex) throws WmfException
	{
		skipRecord();
	}

	public MetafileRecord nextRecord()
	{
		if( !hasNext() )
			throw new NoSuchElementException();
		
		if (subRecords == null)
			return nextTopLevel();
		else
			return nextSubRecord();
	}

	private MetafileRecord nextTopLevel()
	{
		MetafileRecord next = records.get(recordIndex);
		if (next instanceof EmfPlusComment)
		{
			EmfPlusComment comment = (EmfPlusComment) next;
			if (comment.getSubRecords() != null)
			{
				enterSubRecords(comment);
				return nextSubRecord();
			}
		}
		recordIndex++;		
		return next;
	}

	private MetafileRecord nextSubRecord()
	{
		// These checks look at the sub-record returned on the previous call, so a
		// LinkedShortRecord or ZeroShortRecord takes effect on the call after it.
		if (subIndex > 0)
		{
			FlaggedRecord last = subRecords.get(subIndex - 1);
			if (last instanceof LinkedShortRecord && !hasMoreSubRecords())
			{
				// Leave the current comment record.
				skipRecord();
				return nextRecord();
			}
			else if (last instanceof ZeroShortRecord)
			{
				// Jump to the last top-level record.
				skipToEnd();
				return nextRecord();
			}
			else if (!hasMoreSubRecords())
			{
				// After a comment's sub-records, iteration resumes at the next comment that has
				// sub-records, and top-level records between the two are passed over. For example,
				// [H, C1{a,b}, X, C2{c}, E] yields H, a, b, c, E.
				advance();
				return nextTopLevel();
			}
		}

		MetafileRecord next = subRecords.get(subIndex);
		subIndex++;
		return next;
	}

	private void enterSubRecords(EmfPlusComment record)
	{
		subIndex = 0;
		subRecords = record.getSubRecords();
	}

	private void leaveSubRecords()
	{
		subIndex = 0;
		subRecords = null;
	}

	private void skipRecord()
	{
		leaveSubRecords();
		recordIndex++;
	}

	private EmfPlusComment advance()
	{
		leaveSubRecords();
		recordIndex++;

		while (recordIndex < records.size())
		{
			MetafileRecord next = records.get(recordIndex);
			if (next instanceof EmfPlusComment)
			{
				EmfPlusComment comment = (EmfPlusComment) next;
				if (comment.getSubRecords() != null)
					return comment;
			}

			recordIndex++;
		}

		skipToEnd();
		return null;
	}

	private void skipToEnd()
	{
		leaveSubRecords();
		// Points at the last top-level record, so that record is the next one returned, after
		// which hasNext is false.
		recordIndex = records.size() - 1;
	}

	@Override
	public void remove()
	{
		throw new FixedSizeException("'remove' is not supported");		
	}

	@Override
	public MetafileRecord next()
	{
		return nextRecord();
	}

}
