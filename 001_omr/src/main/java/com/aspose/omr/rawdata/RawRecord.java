package com.aspose.omr.rawdata;

import com.aspose.omr.records7.MetaRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.wmf.error.WmfException;

import java.io.IOException;

/** 
 <p>A record kept as raw bytes. The RawRecord data is written back unchanged.</p>
 <p><b>Serialization:</b><br></br> Preserves all information.</p>
*/
public final class RawRecord extends MetaRecord
{
	/**
	 * Stored as given and reported by getType widened to int; nothing in this class reads or
	 * checks it.
	 */
	private short type;
	private byte[] data;

	/** 
	 Play the record into a renderer object that follows the Renderer base class protocol.
	 
	 @param renderer The renderer this record will be played to.
	 @param metafile The metafile
	 @param rec The record this object represents.
	*/
	@Override
	public void play(BaseRenderer renderer, Metafile2 metafile, int rec) throws WmfException 
	{
		// No drawing behaviour of its own: playing is left entirely to the base record.
		super.play(renderer, metafile, rec);
	}
	
	/** 
	 Copies the record data from the buffer.
	 
	 @param buffer The buffer to read the record from.
	 @param offset The offset to read the record from.
	 @param byteCount The number of bytes to read.
	*/
	@Override
	public void write(byte[] buffer, int offset, int byteCount) throws WmfException, IOException 
	{
		// Copies rather than keeps the caller's buffer, so later reuse of that buffer cannot
		// change this record. offset + byteCount must lie within buffer.
		data = new byte[byteCount];
		for (int i = 0; i < byteCount; i++)
		{
			data[i] = buffer[offset + i];
		}
	}
	
	/** 
	 <p>Creates a new instance of this object, given the record type.</p>
	 <p>The data stays empty until it is read.</p>
	 
	 @param type The type of the record.
	*/
	public RawRecord(short type)
	{
		this.type = type;
		this.data = null;
	}
	
	/** 
	 <p>Gets the record type.</p>
	*/
	@Override
	public int getType()
	{
		return this.type;
	}
	
	/** 
	 <p>Get the number of bytes in this raw record.</p>
	*/
	@Override
	public int getFlags()
	{
		// Only valid after write has filled data; a freshly constructed record still holds null
		// here.
		return this.data.length;
	}
	
	/** 
	 Serialize this record to a byte[] array.
	 
	 @param buffer A previously allocated byte[] array.
	 @param offset An offset in the byte[] array to start writing the record to.
	 @return The next byte index.
	*/
	@Override
	public int serialize(byte[] buffer, int offset)
	{
		// Only the stored bytes are emitted, with nothing prefixed; buffer must hold offset +
		// data.length bytes.
		for (int i = 0; i < this.data.length; i++)
		{
			buffer[offset + i] = this.data[i];			
		}
		
		offset += this.data.length;
		// Example: offset 10 with 6 stored bytes returns 16.
		return offset;
	}
}
