/*
 * Holds EMF records with the header first, and keeps each run of EMF+ comments as a single record.
 * add folds a new EMF+ comment into an immediately preceding one, normalize parses each comment's
 * sub-records from its data, and iterator returns an EmfRecordIterator that walks those
 * sub-records.
 */
package com.aspose.omr.recordlists;

import com.aspose.omr.comments.EmfPlusComment;
import com.aspose.omr.emf.HeaderRecord;
import com.aspose.omr.metafile2.MetafileRecord;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.TypedRecord;

import java.util.List;

public class EmfRecordList extends RecordCollection
{
	private com.aspose.omr.emf.HeaderRecord header;
	public EmfRecordList(com.aspose.omr.emf.HeaderRecord header_)
	{
		header = header_;
		add(header_);
	}

	public EmfRecordList(com.aspose.omr.emf.records.Record[] records_)
	{
		super(records_);
		// This constructor copies the array without calling add, so no merging happens here; the
		// first element must be a HeaderRecord.
		header = (HeaderRecord) records_[0];
		normalize();
	}
	
	public void normalize()
	{
		for (MetafileRecord r : records)
		{
			if ( isCompound(r))
			{
				EmfPlusComment comment = (EmfPlusComment)r;
				comment.parseSubRecords();
			}
		}
	}

	public HeaderRecord getHeader()
	{
		return header;
	}

	public TypedRecord getEmfPlusHeader()
	{
		// The EMF+ header is looked for only as the first sub-record of the record at index 1,
		// directly after the EMF header.
		if (records.size() > 1 && records.get(1) instanceof EmfPlusComment )
		{
			EmfPlusComment emfPlusComment = (EmfPlusComment) records.get(1);
			List<FlaggedRecord> emfPlusRecords = emfPlusComment.getSubRecords();
			if (emfPlusRecords != null && emfPlusRecords.size() > 0 && emfPlusRecords.get(0) instanceof TypedRecord)
				return (TypedRecord) emfPlusRecords.get(0);
		}
		return null;
	}

	@Override
	public RecordIterator iterator()
	{	
		return new EmfRecordIterator(this); 
	}

	@Override
	public void add(MetafileRecord r)
	{
		EmfPlusComment lastCompound = lastCompound();
		if (lastCompound != null && isCompound(r) )
		{
			mergeRecords((EmfPlusComment) r, lastCompound);
			return;
		}
		super.add(r);
	}

	private EmfPlusComment lastCompound()
	{
		if (records.size() > 0)
		{
			MetafileRecord last = records.get(records.size() - 1);
			if (isCompound(last))
				return (EmfPlusComment) last;
		}
		return null;
	}

	private boolean isCompound(MetafileRecord r)
	{
		return r instanceof EmfPlusComment && ((EmfPlusComment)r).isEmfPlus();
	}

	// appends the data of r, without its first 4 bytes, to the data of target
	private void mergeRecords(EmfPlusComment r, EmfPlusComment target)
	{
		byte[] mergeData = r.getData();
		byte[] targetData = target.getData();
		// For example, 100 target bytes and 60 new bytes give a 156-byte buffer, in which only the
		// target's leading 4 bytes remain.
		byte[] both = new byte[targetData.length + mergeData.length - 4];
		System.arraycopy(targetData, 0, both, 0, targetData.length);
		System.arraycopy(mergeData, 4, both, targetData.length, mergeData.length - 4);
		target.setData(both);
		target.setDataLength(both.length);
	}
}
