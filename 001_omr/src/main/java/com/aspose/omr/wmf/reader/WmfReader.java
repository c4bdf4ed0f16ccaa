/*
 * Parses a WMF byte stream in two stages. open reads any placeable and clipboard headers in front
 * of the standard header, then the standard header itself, and from it derives how many record
 * bytes follow. readRecord then returns one parsed record per call until that byte budget or the
 * stream runs out. During header reading, four bytes are peeked and unconsumed bytes are carried
 * forward through readBytes, which tops the buffer up from the stream via fill. _dataLeft links
 * the two stages, so open must run before readRecord.
 */
package com.aspose.omr.wmf.reader;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.wmf.WmfHeader;
import com.aspose.omr.wmf.WmfPlaceableHeader;
import com.aspose.omr.wmf.WmfMetaheader;
import com.aspose.omr.wmf.WmfClipboard16Header;
import com.aspose.omr.wmf.WmfClipboard32Header;
import com.aspose.omr.wmf.WmfNullHeader;
import com.aspose.omr.records7.MetaRecord;
import com.aspose.omr.wmf2.SetBkModeRecord;
import com.aspose.omr.wmf2.SetMapModeRecord;
import com.aspose.omr.wmf2.SetRop2Record;
import com.aspose.omr.wmf2.SetPolyFillModeRecord;
import com.aspose.omr.wmf2.SetStretchBltModeRecord;
import com.aspose.omr.wmf2.SetTextCharExtraRecord;
import com.aspose.omr.wmf2.SetViewportExtRecord;
import com.aspose.omr.wmf2.SetViewportOrgRecord;
import com.aspose.omr.wmf2.SetWindowExtRecord;
import com.aspose.omr.wmf2.SetWindowOrgRecord;
import com.aspose.omr.wmf2.SetTextColorRecord;
import com.aspose.omr.wmf2.SetTextAlignRecord;
import com.aspose.omr.wmf2.SaveDcRecord;
import com.aspose.omr.wmf2.SetBkColorRecord;
import com.aspose.omr.wmf2.OffsetWindowOrgRecord;
import com.aspose.omr.wmf2.OffsetViewportOrgRecord;
import com.aspose.omr.wmf2.CreatePaletteRecord;
import com.aspose.omr.region.SelectObjectRecord;
import com.aspose.omr.region.PolygonRecord;
import com.aspose.omr.region.PolylineRecord;
import com.aspose.omr.region.EllipseRecord;
import com.aspose.omr.region.RectangleRecord;
import com.aspose.omr.region.TextOutRecord;
import com.aspose.omr.region.PolyPolygonRecord;
import com.aspose.omr.region.RoundRectRecord;
import com.aspose.omr.region.ArcRecord;
import com.aspose.omr.region.PieRecord;
import com.aspose.omr.region.ChordRecord;
import com.aspose.omr.rawdata.RawRecord;
import com.aspose.omr.util2.ByteUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;

public final class WmfReader 
{
    private InputStream _stream;
    /**
     * Counts records parsed since open; in error messages it equals the zero-based index of the
     * failing record.
     */
    private int _recordNumber;

    /**
     * Records queued here are handed out by readRecord, oldest first, before any new one is read
     * from the stream.
     */
    private ArrayList _records = new ArrayList();
    /**
     * Reused buffer for each record's 6-byte prefix: a 4-byte size in 16-bit words followed by a
     * 2-byte type.
     */
    private byte[] _recordData = new byte[6];
    
    byte[] _dataBuff = null;
    /**
     * Bytes of record data still expected after the header; each record read subtracts its prefix
     * and data length.
     */
    long _dataLeft = 0;
    
    /**
     * Each stays null when the stream has no such header, and a placeable header with zero width
     * or height is also not kept.
     */
    WmfPlaceableHeader _placeable;
    WmfMetaheader _metaRecord;
    WmfHeader _header;
    
    public WmfReader() 
    {
        _stream = null;
    }

    public void open(InputStream stream) throws WmfException 
    {
        // InvalidParameterException is unchecked, so it can be thrown here although only
        // WmfException is declared.
        if (stream == null)
            throw new InvalidParameterException("Stream cannot be null.");

        _stream = stream;
        // Reopening resets the counter and the byte budget but not _records, _placeable or
        // _metaRecord from an earlier stream.
        _recordNumber = 0;
        readHeader();
    }

    private void readHeader() throws WmfException 
    {
        try 
        {
            byte[] buf = new byte[0];
            int pos = 0;

            // Read the optional headers in front of the windows wmf header
            try
            {
                // The loop accepts any number of placeable and clipboard headers, and a later
                // header of the same kind replaces an earlier one.
                while (true)
                {
	        	// Four bytes are peeked each round, and resetting pos to 0 keeps them in buf so
	        	// the chosen header parser sees them as its own first bytes.
	        	buf = readBytes(buf, pos, 4);
	        	pos = 0;
                short id0 = ByteUtils.readShort(buf, 0);
                short id1 = ByteUtils.readShort(buf, 2);

                // placeable wmf header
                if (id0 == (short)0xcdd7 && id1 == (short)0x9ac6)
                {
	            // The placeable header is 22 bytes, including the 4 magic bytes already in buf, so
	            // readBytes reads 18 more.
	            buf = readBytes(buf, pos, 22);
	            pos = 0;
	            WmfPlaceableHeader placeable = new WmfPlaceableHeader();
	            pos += placeable.read(buf, pos);
	            
	            // a placeable header with an empty size is ignored
	            if (  placeable.boundingBox.getWidth() != 0.0 
	               && placeable.boundingBox.getHeight() != 0.0)
	            {
	            	_placeable = placeable;
	            }
	            continue;
                }

                // the windows wmf header starts here
	            if ((id0 >= 0 && id0 <= 2) && id1 == 0x09 ||
	            		(id0 <= 0 || id0 > 8))
	            {
	            	break;
	            }

	            WmfMetaheader metaRecord = null;
	            	
		        // A second word of 0 selects the 16-byte clipboard header, and any other value the
		        // 8-byte one; either way, the 4 peeked bytes form its start.
		        if (id1 == 0)
		        {
			       	buf = readBytes(buf, pos, 16);
		       		metaRecord = new WmfClipboard32Header();
		        }
		        else
		        {
			       	buf = readBytes(buf, pos, 8);
		       		metaRecord = new WmfClipboard16Header();
		        }
		            
		        pos = 0;
		        pos += metaRecord.read(buf, pos);

		        _metaRecord = metaRecord;
                }
            }
            catch(WmfException ex)
            {
            	// go on with the windows wmf header
            }

            // Reading windows wmf header
    		WmfHeader header = new WmfHeader();
    		// After the loop, pos is 0 and buf holds the 4 peeked bytes, so readBytes keeps them
    		// and reads 14 more to make the 18-byte header.
    		pos += header.read(readBytes(buf, pos, 18), 0);
    		_header = header;

            // Size and header length are in 16-bit words; for example, a size of 100 with a 9-word
            // header leaves (100 - 9) * 2 = 182 bytes of records.
            _dataLeft = (_header.getSize() - _header.getHeaderWords());
            _dataLeft *= 2;
        } 
        catch(IOException ioe) 
        {
            throw new WmfException("IOException occured during metafile reading", ioe);
        }
	}

	/**
	 * Returns the bytes of buf from pos onward, followed by enough stream bytes to total count. If
	 * buf already holds count or more unread bytes, it returns all of them without reading. For
	 * example, a 4-byte buf with pos 0 and count 18 copies 4 bytes and reads 14.
	 */
	private byte[] readBytes(byte[] buf, int pos, int count) throws IOException
	{
		if (buf.length - pos < count)
		{
			byte[] newBuf = new byte[count];
			
			// left data
			int left = buf.length - pos;
			// A pos past the end of buf means the caller counted bytes as consumed that were never
			// read, so that many are skipped in the stream.
			if (left < 0)
			{
				// skip the bytes before pos that are not in the buffer
				_stream.skip(-left);
			}
					
			int newPos = 0;
			while(pos < buf.length)
			{
				newBuf[newPos++] = buf[pos++];
			}
			
			fill(newBuf, newPos, count-newPos);
			return newBuf;
		}
		else
		{
			byte[] newBuf = new byte[buf.length - pos];
			// left data
			int newPos = 0;
			while(pos < buf.length)
			{
				newBuf[newPos++] = buf[pos++];
			}
			
			fill(newBuf, newPos, count-newPos);
			return newBuf;
		}
	}

	/**
	 * Reads exactly cnt bytes into buf starting at pos, looping over short reads. A cnt of zero or
	 * less reads nothing, and end of stream before cnt bytes raises IOException.
	 */
	private void fill(byte[] buf, int pos, int cnt) throws IOException 
    {
    	int fullCount = pos + cnt;
    	
    	if (cnt > 0)
    	{
		    do
		    {
				int read = _stream.read(buf, pos, fullCount-pos);
				if (read < 0)
				    throw new IOException("Unexpected end of file.");
				pos += read;
		    } 
			while(pos < fullCount);
    	}
	}

	/**
	 * Returns the next record, or null at the end of the data; synchronized so concurrent callers
	 * on one reader don't interleave reads of the stream.
	 */
	public synchronized MetaRecord readRecord() throws WmfException 
    {
        if (!_records.isEmpty()) 
        {
            MetaRecord res = (MetaRecord)_records.get(0); 
            _records.remove(0);
            return res;
        }
        
        // Three or fewer bytes left are treated as the end, and the check below also needs room
        // for the full 6-byte prefix.
        if (_dataLeft <= 3) 
        {
            return null;
        }

        try 
        {
        	int cnt = 0;
        	
        	if (_dataLeft < 6) return null;
        	
        	int read;
        	
        	// Reads until the prefix is full or the stream ends; once all 6 bytes are in, the
        	// requested length is 0, read returns 0 and the loop stops.
        	do
        	{
        		read = _stream.read(_recordData, cnt, _recordData.length-cnt);
        		if (read > 0)
        		{
        			cnt+=read;
        		}
        	}
        	while(read > 0);
        	
            _dataLeft -= 6;

            // Fewer than 4 prefix bytes ends reading quietly, while 4 or 5 bytes is a truncated
            // prefix and raises an error.
            if (cnt < 4) return null;
            
            if (cnt != 6)
                throw new WmfException("Unexpected end of file.");

            int recordSize = ByteUtils.readInt(_recordData, 0);
            if (recordSize == 0) return null;

        	short recordType = ByteUtils.readShort(_recordData, 4);

            // Size counts 16-bit words including the 6-byte prefix. A size of 5 gives 10 - 6 = 4
            // data bytes, and a size of 1 or 2 is rejected.
            int dataSize = 2*recordSize - 6;
            if (dataSize < 0)
            	throw new WmfException("File broken.");
            
            byte[] data = new byte[dataSize];
		    fill(data, 0, data.length);
          	_dataLeft -= data.length;

            MetaRecord rec = null;

            // Each known type code maps to a record class that parses its own data in write.
            switch(recordType) 
            {
                case 0x0000: rec = new WmfNullHeader(); break;
                case 0x001e: rec = new SaveDcRecord(); break;
                case 0x0035: rec = new com.aspose.omr.wmf2.NoOpRecord(); break;
                case 0x00f7: rec = new CreatePaletteRecord(); break;
                case 0x0102: rec = new SetBkModeRecord(); break;
                case 0x0103: rec = new SetMapModeRecord(); break;
                case 0x0104: rec = new SetRop2Record(); break;
                case 0x0106: rec = new SetPolyFillModeRecord(); break;
                case 0x0107: rec = new SetStretchBltModeRecord(); break;
                case 0x0108: rec = new SetTextCharExtraRecord(); break;
                case 0x0127: rec = new com.aspose.omr.wmf2.ShortParamRecord(); break;
                case 0x012a: rec = new com.aspose.omr.region.FlagRecord(); break;
                case 0x012b: rec = new com.aspose.omr.region.SelectObjectRecord(); break;
                case 0x012c: rec = new com.aspose.omr.drawing3.ObjectIndexRecord(); break;
                case 0x012d: rec = new SelectObjectRecord(); break;
                case 0x012e: rec = new SetTextAlignRecord(); break;
                case 0x0142: rec = new com.aspose.omr.drawing3.PolygonRecord(); break;
                case 0x01f0: rec = new com.aspose.omr.drawing3.ClipRecord(); break;
                case 0x01f9: rec = new com.aspose.omr.drawing3.PathRecord(); break;
                case 0x0201: rec = new SetBkColorRecord(); break;
                case 0x0209: rec = new SetTextColorRecord(); break;
                case 0x020b: rec = new SetWindowOrgRecord(); break;
                case 0x020c: rec = new SetWindowExtRecord(); break;
                case 0x020d: rec = new SetViewportOrgRecord(); break;
                case 0x020e: rec = new SetViewportExtRecord(); break;
                case 0x020f: rec = new OffsetWindowOrgRecord(); break;
                case 0x0211: rec = new OffsetViewportOrgRecord(); break;
                case 0x0213: rec = new com.aspose.omr.region.SetPointRecord(); break;
                case 0x0214: rec = new com.aspose.omr.wmf2.OffsetWindowExtRecord(); break;
                case 0x0220: rec = new com.aspose.omr.wmf2.ScaleViewportOrgRecord(); break;
                case 0x0228: rec = new com.aspose.omr.region.MetafileImageRecord(); break;
                case 0x02fa: rec = new com.aspose.omr.drawing3.ColorRecord(); break;
                case 0x02fb: rec = new com.aspose.omr.drawing3.ImageRecord(); break;
                case 0x02fc: rec = new com.aspose.omr.drawing3.Outline(); break;
                case 0x0324: rec = new PolygonRecord(); break;
                case 0x0325: rec = new PolylineRecord(); break;
                case 0x0410: rec = new com.aspose.omr.wmf2.RectangleRecord(); break;
                case 0x0412: rec = new com.aspose.omr.wmf2.ScaledRectRecord(); break;
                case 0x0415: rec = new com.aspose.omr.wmf2.CreatePaletteRecord(); break;
                case 0x0416: rec = new com.aspose.omr.wmf2.PaletteIndexRecord(); break;
                case 0x0418: rec = new EllipseRecord(); break;
                case 0x041b: rec = new RectangleRecord(); break;
                case 0x0429: rec = new com.aspose.omr.region.RegionFrame(); break;
                case 0x0521: rec = new TextOutRecord(); break;
                case 0x0538: rec = new PolyPolygonRecord(); break;
                case 0x061c: rec = new RoundRectRecord(); break;
                case 0x061d: rec = new com.aspose.omr.region.ClipRectRecord(); break;
                case 0x0626: rec = new com.aspose.omr.metafile3.OpaqueRecord(); break;
                case 0x06ff: rec = new com.aspose.omr.drawing3.FontRecord(); break;
                case 0x0817: rec = new ArcRecord(); break;
                case 0x081a: rec = new PieRecord(); break;
                case 0x0830: rec = new ChordRecord(); break;
                case 0x0922: rec = new com.aspose.omr.placement.PointPlacement(); break;
                case 0x0940: rec = new com.aspose.omr.placement.ShiftedPlacement(); break;
                case 0x0a32: rec = new com.aspose.omr.region.BitmapRecord(); break;
                case 0x0b23: rec = new com.aspose.omr.placement.DestPlacement(); break;
                case 0x0b41: rec = new com.aspose.omr.placement.RectPlacement(); break;
                case 0x0f43: rec = new com.aspose.omr.placement.ExtendedPlacement(); break;
                default: 
                	// An unknown type is kept as a RawRecord carrying its type code.
                	rec = new RawRecord(recordType); 
                	break;
            }

            rec.write(data, 0, data.length);
            // The counter advances only after the record has parsed.
            _recordNumber++;
            
            return rec;
        } 
        catch(java.io.IOException ioe)
        {
            throw new WmfException("Error reading Wmf record number " + _recordNumber, ioe);
        } 
        catch(WmfException wfe) 
        {
            throw new WmfException("Error reading Wmf record number " + _recordNumber, wfe);
        }
        catch(IndexOutOfBoundsException wfe) 
        {
            // Every failure, including index errors while parsing short data, is rewrapped as
            // WmfException naming the record number.
            throw new WmfException("Error reading Wmf record number " + _recordNumber, wfe);
        }
    }

    public WmfPlaceableHeader getPlaceable() 
    {
        // Null unless open found a placeable header with nonzero width and height.
        return _placeable;
    }

    public WmfMetaheader getMetaRecord() 
    {
        // The last clipboard header open found, or null.
        return _metaRecord;
    }

    public WmfHeader getHeader() 
    {
        // Null until open has read the standard header.
        return _header;
    }
}
