/*
 * Record holding a handle, pen width and style, a Pen fill, an array of integer points and an
 * optional bitmap. The body has eight fixed ints (handle, bitmap header offset and size, bits
 * offset and size, width, style, point count) placed around the fill's long form and the points.
 * The bitmap blocks are located by offsets counted from eight bytes before the body. It can be
 * built from a LookupKey, and rendering passes every field to a DashPattern emitted under the
 * handle.
 */
package com.aspose.omr.records;

import com.aspose.omr.bitmap2.BmpImage;
import com.aspose.omr.bitmap2.DashPattern;
import com.aspose.omr.emf.records.Record;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.header.LookupKey;
import com.aspose.omr.header.Pen;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.util2.ByteUtils;

import java.io.IOException;

public final class PolygonRecord extends Record
{
//
// ========== Defines
//
    int		handle;

    int		penWidth;
    int		penStyle;
    Pen		fill;
    int[]	points;

    BmpImage	bounds;		// read only when its header offset is set
//
// ========== Constructors
//
	public PolygonRecord() { super(); }
	
    /**
     * Creates the record from a key and a record handle.
     */
    public PolygonRecord(LookupKey key, int recordHandle)
    {
        // A record built from a key has no bitmap, so serialize writes zero offsets and sizes.
        handle		    = recordHandle;
        fill		    = key.getKind();
        bounds		    = null;
        penWidth	    = key.	getDepth();
        penStyle	    = key.	getIndex();
        points		    = key.getParts();
    }

//
// ========== Methods
//
    @Override
    public void setValues(int[] updateDictionary)
    {
        handle	= mapIndex(updateDictionary, handle);
    }

    @Override
    public void write(byte[] buf, int offset, int recordSize)
        throws WmfException, IOException
    {
        final int start		= offset-8;

        handle		= ByteUtils.readInt(buf, offset);			offset += 4;
        // bitmap header and bits locations
        int offHeader		= ByteUtils.readInt(buf, offset);	offset += 4;
        int cbHeader		= ByteUtils.readInt(buf, offset);	offset += 4;
        int offBits			= ByteUtils.readInt(buf, offset);	offset += 4;
        int cbBits			= ByteUtils.readInt(buf, offset);	offset += 4;

        // pen width and style
        penWidth	= ByteUtils.readInt(buf, offset);	offset += 4;
        penStyle	= ByteUtils.readInt(buf, offset);	offset += 4;

        fill	    = new Pen();
        // readFromLong returns the number of bytes it consumed, so the point count is read
        // directly after the fill.
        offset += fill.readFromLong(buf, offset);

        int numPoints		= ByteUtils.readInt(buf, offset);		offset += 4;
        // Rejects a negative count, or one that needs more four-byte values than the buffer has
        // left; e.g. with 20 bytes after the count, at most 5 points are allowed and 6 throws.
        if (numPoints < 0 || numPoints > (buf.length - offset) / 4)
            throw new IOException("Invalid point count: " + numPoints);
        points				= new int[numPoints];

        for (int i=0; i<numPoints; i++)
        {
            points[i]		= ByteUtils.readInt(buf, offset);	offset += 4;
        }

        if (offHeader > 0)
        {
            bounds						= new BmpImage();
            bounds.readDibBlock(
                buf,
                start	+ offHeader, cbHeader,
                start	+ offBits,   cbBits );
        }
    }

    public BmpImage getBounds()
    {
        return bounds;
    }

//
// ========== Implementation
//
    @Override
    public int getType()		{ return EXTCREATEPEN; }

    @Override
    public int getFlags()
    {
        // Eight fixed ints plus the fill's long form, four bytes per point and the bitmap size;
        // any missing part counts as zero.
        return	4*8
                +	(fill	!= null	? fill.getLongSize()  :	0)
                +	4*(points == null ? 0 : points.length)
                +	(bounds != null ? bounds.getSize() : 0);
    }

    @Override
    public int serialize(byte[] buf, int offset)
    {
        final int			start	= offset-8;
        int cbHeader, cAfter, offAfter, offAfterBits;
        final BmpImage		dib   = bounds;

        ByteUtils.writeInt(buf, offset, handle);	offset += 4;

        // Without a bitmap, all four offset and size fields stay zero.
        offAfterBits	= offAfter	= cbHeader	= cAfter	= 0;

        if (dib != null)
        {
            // The header offset counts the fixed ints, the fill and the points plus eight, and the
            // bits start cbHeader later; e.g. a 12-byte fill and three points give 32+12+12+8 =
            // 64, and a 40-byte header puts the bits at 104.
            offAfter		= 4*8			// This Header
                                +	( (fill  != null)	? fill.getLongSize() : 0 ) 
                                +	4*( (points == null)	? 0 : points.length )
                                +	8;
            cbHeader		= dib.getHeaderSize();
            cAfter			= dib.getPixelDataSize();
            offAfterBits    = offAfter + cbHeader;
        }

        ByteUtils.writeInt(buf, offset, offAfter      );	offset += 4;
        ByteUtils.writeInt(buf, offset, cbHeader      );	offset += 4;
        ByteUtils.writeInt(buf, offset, offAfterBits  );	offset += 4;
        ByteUtils.writeInt(buf, offset, cAfter        );	offset += 4;

        // pen width and style
        ByteUtils.writeInt(buf, offset, penWidth);		offset += 4;
        ByteUtils.writeInt(buf, offset, penStyle);		offset += 4;

        offset = fill.writeToLong(buf, offset);

        // Null points are written as a zero count, and the bitmap is copied only when points exist
        // and a bitmap offset was set.
        if (points != null)
        {
            ByteUtils.writeInt(buf, offset, points.length);	offset += 4;
            for (int i=0; i<points.length; i++)
            {
                ByteUtils.writeInt(buf, offset, points[i]);	offset += 4;
            }

            // bitmap data
            if (offAfter > 0)
                offset =				dib.copyTo(buf, offAfterBits);
        }
        else // write size(number) of points equal to zero
        {
            ByteUtils.writeInt(buf, offset, 0);	offset += 4;
        }

        return offset;
    }

//
// ========== Render
//
    @Override
    protected void renderRecord(RecordSink out, Metafile2 meta, int recordIndex)
        throws WmfException
    {
        final DashPattern shape	= new DashPattern(penWidth, penStyle, fill, points, bounds);
        out.	emit(handle, shape);
    }
}
