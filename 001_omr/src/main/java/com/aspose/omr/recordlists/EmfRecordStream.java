/*
 * Holds WMF records together with the WMF header and placeable header they were read with. The
 * array constructor assembles embedded metafiles from escape records and keeps the first one found
 * as header, which stays null if none is found. When no clip state is set, ListRecordIterator
 * walks that metafile's records.
 */
package com.aspose.omr.recordlists;

import com.aspose.omr.emfstream.EscapeRecordAssembler;
import com.aspose.omr.metafile2.Metafile;
import com.aspose.omr.metafile2.MetafileRecord;
import com.aspose.omr.wmf.WmfHeader;
import com.aspose.omr.wmf.WmfMetaheader;
import com.aspose.omr.wmf.WmfPlaceableHeader;
import com.aspose.omr.records7.MetaRecord;

import java.awt.Rectangle;
import java.util.List;

/**
 *	Represents a list of metafile records.
 */
public class EmfRecordStream extends RecordCollection
{
	private WmfHeader context = null;
	private WmfPlaceableHeader clipState = null;
	private WmfMetaheader penState = null;
	private Metafile header;
	public EmfRecordStream(WmfHeader context_, WmfPlaceableHeader clipState_)
	{
		context =  context_;
		clipState = clipState_;
	}

	public EmfRecordStream( MetaRecord[] records_, WmfHeader context_, WmfPlaceableHeader clipState_)
	{
		super(records_);
		context =  context_;
		clipState = clipState_;
		findHeader();
	}

	public void findHeader()
    {
		List headers = EscapeRecordAssembler.assemble(getRecords());
		if (!headers.isEmpty())
			header = (Metafile) headers.get(0);
    }
	public WmfHeader getContext()
	{
		return context;
	}
	public WmfPlaceableHeader getClipState()
	{
		return clipState;
	}
	public WmfMetaheader getPenState()
	{
		return penState;
	}

	public Metafile getHeader()
    {
		return header;
    }

	// inserts before the last record
	public void insertRecord(MetafileRecord metafileRecord)
	{
		// For example, [a, b, end] becomes [a, b, new, end]; an empty list gives index -1, which
		// makes ArrayList.add throw.
		records.add(records.size() - 1, metafileRecord);
	}

	public void clearClip()
	{
		clipState = null;
	}

	public void setClip(Rectangle bounds, short unitsPerInch)
	{
		// Replaces any previous placeable header; while clipState is non-null, iterator walks the
		// stored list rather than the embedded metafile.
		clipState = new WmfPlaceableHeader();
		clipState.boundingBox = bounds;
		clipState.unitsPerInch = unitsPerInch;
	}

	@Override
	public RecordIterator iterator()
	{
		return new ListRecordIterator(this);
	}

}
