/*
 * Base for EMF+ records held in a metafile record list; only playback is supported. write,
 * getFlags and serialize throw NotSupportedException, and getSize reports getLength. play signals
 * the renderer that a record begins, then dispatches the record to the HandlerRegistry handler for
 * its mode.
 */
package com.aspose.omr.recordlists;

import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.handlers.HandlerRegistry;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.metafile2.MetafileRecord;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.render.RecordSink;

import java.io.IOException;

public abstract class EmfPlusRecord implements MetafileRecord
{
	@Override
	public void write(byte[] buffer, int offset, int length)
			throws WmfException, IOException
	{
		throw new NotSupportedException("Emf+ Record does not implement 'read' method");
	}
	@Override
	public abstract int getType();
	@Override
	public int getFlags()
	{
		throw new NotSupportedException("Emf+ Record does not implement 'getInheritedSize' method");
	}
	
	public abstract int getLength();
	@Override
	public int getSize()
	{
		return getLength();
	}
	@Override
	public int serialize(byte[] buffer, int offset)
	{
		throw new NotSupportedException("Emf+ Record does not implement 'write' method");
	}
	@Override
	public final void play(BaseRenderer context, Metafile2 header, int gdiObjectsCount) throws WmfException
	{
		((RecordSink)context).beginRecord();
        FlaggedRecord record = (FlaggedRecord)this;
		HandlerRegistry.handlerFor(record.getMode()).handle(record, (RecordSink)context, header);
	}
	
}
