/*
 * Holds a region as a bounding rectangle plus a list of rectangles and lets it act as a
 * java.awt.Shape. It converts the region to and from two binary layouts. The flat layout, handled
 * by read, write and getSize, is a 32-byte header followed by 16-byte rectangles. The banded WMF
 * layout, handled by readWmf, writeWmf and getRecordSize, groups consecutive rectangles that share
 * a y coordinate into one band. The validated field caches a check that the rectangles are in
 * banded order; the WMF writer and its size calculation produce output only for regions that pass
 * it. Shape queries test the bounds first and then each rectangle, and path iteration is delegated
 * to RegionPathIterator.
 */
package com.aspose.omr.header;

import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Binary raster region description.
 */
public final class Region implements Shape, Cloneable {
	/**
	 * Taken from the data in read and readWmf and never recomputed from rectangles there; only the
	 * array constructor derives it as a union.
	 */
	public Rectangle bounds;
	public Rectangle[] rectangles;
	/**
	 * Either this, once the rectangles are known to be in banded order, or null. The rectangle
	 * constructors and readWmf set it without checking, and read leaves it unchanged.
	 */
	public Region validated = null;
	
	/**
	 * Leaves every field null, so the Shape methods and write throw NullPointerException until
	 * read or readWmf fill the region.
	 */
	public Region() {
	}
	
	/**
	 * The same Rectangle object serves as both the bounds and the only rectangle, so changing one
	 * changes the other.
	 */
	public Region(Rectangle bound) {
		this.bounds = bound;
		this.rectangles = new Rectangle[] {bound};
		this.validated = this;
	}
	
	public Region(Rectangle[] rects) {
		// The bounds start as a copy so that union, which returns new rectangles, never alters the
		// caller's first rectangle. An empty array throws ArrayIndexOutOfBoundsException. For
		// example, (0,0,10,10) and (20,5,5,5) give bounds (0,0,25,10).
		bounds = (Rectangle)(rects[0].clone());
		this.rectangles = rects;
		for(int i=1; i<rects.length; i++) {
			bounds = bounds.union(rects[i]);
		}
		validated = this;
	}

	/**
	 * Reads region from the supplied binary data.
	 * @param data source binary data
	 * @param offset offset of structure start within the source binary data
	 * @return size of the resulting structure in bytes
	 */
	public int read(byte[] data, int offset) {
	    int start = offset;
	    // The header holds a total size, an ignored int, the rectangle count, a skipped int and
	    // then the bounds as four ints, 32 bytes in all.
	    int size = ByteUtils.readInt(data, offset); offset+=4;
	    ByteUtils.readInt(data, offset); offset+=4;
	    int cnt = ByteUtils.readInt(data, offset); offset+=4;
	    offset+=4;
	    this.bounds = ByteUtils.readRectangle(data, offset); offset+=4*4;
	    // A positive declared size moves the offset to where the rectangles are said to start;
	    // zero or a negative size keeps them right after the 32-byte header.
	    if (size > 0)
	        offset = start + size;
	    // Rejects negative counts, a declared size that points outside the buffer, and counts that
	    // cannot fit. For example, a 64-byte buffer with size 32 leaves 32 bytes, which allows at
	    // most 2 rectangles.
	    if (cnt < 0 || offset < 0 || offset > data.length || cnt > (data.length - offset) / (4*4))
	        throw new IllegalArgumentException("Invalid region rectangle count: " + cnt);
	    this.rectangles = new Rectangle[cnt];
	    for(int i=0; i<cnt; i++, offset+=4*4) {
	        this.rectangles[i] = ByteUtils.readRectangle(data, offset);
	    }
	    return offset - start;
	}

	/**
	 * Reads the region, specified in WMF format.
	 * @param data byte array to read data from
	 * @param offset offset of the first byte in <i>data</i> to read from
	 * @throws WmfException error reading WMF data
	 * @return size of resulting structure in bytes
	 */
	public int readWmf(byte[] data, int offset) throws WmfException {
		int start = offset;
	    offset += 8;
	    int structSize = ByteUtils.readUnsignedShort(data, offset); offset+=2;
	    int rgnCount = ByteUtils.readUnsignedShort(data, offset); offset+=2;
	    int maxRectCount = ByteUtils.readUnsignedShort(data, offset)/2; offset+=2;
	    this.bounds = ByteUtils.readShortRectangle(data, offset); offset+=4*2;
	    // The first pass walks the bands with poff only to count rectangles and check framing, so
	    // the array can be sized before any rectangle is read. offset stays at the first band for
	    // the second pass.
	    int rectCount = 0, glen, poff = offset;
	    for (int n = 0; n < rgnCount; n++) {
	        glen = ByteUtils.readUnsignedShort(data, poff); poff+=2;
	        if ((glen & 1) == 1)
	            throw new WmfException("Error reading WMF region");
	        int rcnt = glen / 2;
	        rectCount +=rcnt;
	        // Each band holds a count, then top and bottom (4 bytes), then count/2 left-right
	        // pairs of shorts (2*count bytes), then a trailing copy of the count. For example, a
	        // count of 4 means 2 rectangles, so 12 bytes are skipped before the trailing 4 is
	        // compared.
	        poff += 4 + glen + glen;
	        if (glen != ByteUtils.readUnsignedShort(data, poff))
	            throw new WmfException("Error reading WMF region");
	        poff += 2;
	    }
	    // The bands together must fit inside the size the structure declares.
	    if (poff - start > structSize)
	    	throw new WmfException("Error reading WMF region");
	    rectangles = new Rectangle[rectCount];
	    int rectInd = 0, top, bottom, left, right;
	    for (int n = 0; n < rgnCount; n++) {
	        int rcnt = ByteUtils.readUnsignedShort(data, offset); offset+=2;
	        rcnt /= 2;
	        top = ByteUtils.readShort(data, offset); offset+=2;
	        bottom = ByteUtils.readShort(data, offset); offset+=2;
	        for (int r = 0; r < rcnt; r++) {
	            left = ByteUtils.readShort(data, offset); offset+=2;
	            right = ByteUtils.readShort(data, offset); offset+=2;
	            // Right and bottom are exclusive edges, so they become width and height by
	            // subtraction.
	            rectangles[rectInd++] = new Rectangle(left, top, right - left, bottom - top);
	        }
	        // Skips the trailing count, which the first pass already checked.
	        offset+=2;
	    }
	    validated = this;
	    // Returns at least the declared size so the caller also skips any padding inside the
	    // structure.
	    return Math.max(offset - start, structSize);
	}

	/**
	 * Gets size of structure in bytes.
	 * @return size of structure in bytes
	 */
	public int getSize() {
	    // A 32-byte header plus 16 bytes per rectangle, the exact length write produces; for
	    // example, 3 rectangles give 80.
	    return ((byte)0x20) + (rectangles != null? rectangles.length : 0)*4*4;
	}

	/**
	 * Gets size of region, when represented in WMF format.
	 * @return size of region in bytes
	 */
	public int getRecordSize() {
		// A region that fails validation has no banded form and reports 0, just as writeWmf writes
		// nothing for it.
		if(getValidated() == null) return 0;
		int rectRecords = 0;
		// Counts bands as runs of consecutive rectangles with equal y.
		for(int i=0; i<rectangles.length; ) {
			int j = i+1;
			while(j<rectangles.length && rectangles[i].y == rectangles[j].y) j++;
			i=j;
			rectRecords++;
		}
	    // 22 header bytes, 4 bytes per rectangle for its left and right shorts, and 8 per band for
	    // the two counts, top and bottom. For example, 3 rectangles in 2 bands give 22 + 12 + 16 =
	    // 50.
	    return 11*2 + rectangles.length*4 + rectRecords*(2+3*2);
	}

	/**
	 * Marks the region as validated when its rectangles are non-empty, ordered by row and,
	 * within a row, of equal height and non-overlapping from left to right.
	 */
	private void validate() {
		// Once set, the result is never rechecked, so rectangles changed afterwards are not
		// validated again.
		if(validated != null) return;
		if(rectangles.length > 0) {
			Rectangle rect = rectangles[0], prev;
			// Every early return leaves validated null, so the check runs again on the next call.
			if(rect.width <= 0 || rect.height <= 0) return;
			for(int i=1; i<rectangles.length; i++) {
				prev = rect;
				rect = rectangles[i];
				if(rect.y == prev.y) {
					// Within a row, rectangles need equal heights, positive sizes, and must start
					// at or after the previous right edge. For example, (0,0,10,5) followed by
					// (10,0,4,5) passes, but (8,0,4,5) fails because 8 < 10.
					if(rect.height != prev.height || rect.x < prev.x+prev.width || rect.width<=0 || rect.height<=0) return;
				} else {
					// A new row must not start above the previous one, and its first rectangle
					// needs a positive size. An empty array always validates.
					if(rect.y >= prev.y && rect.width>0 && rect.height>0); else return;
				}
			}
		}
		validated = this;
	}
	
	/**
	 * Gets validated region instance.
	 * @return validated region instance
	 */
	private Region getValidated() {
	    // With null rectangles nothing is checked and the current value is returned.
	    if (rectangles != null) validate();
	    return validated;
	}

	/**
	 * Writes region to the supplied byte array in binary format.
	 * @param  data   byte array to write data to
	 * @param  offset offset of the first byte used to store the structure
	 * @return        offset of the first byte beyond the record
	 */
	public int write(byte[] data, int offset) {
	    // Always writes size 0x20 and type 1 whatever read found, so the bytes written always
	    // equal getSize. Both bounds and rectangles must be non-null.
	    ByteUtils.writeInt(data, offset, 0x20); offset+=4; //size
	    ByteUtils.writeInt(data, offset, 1); offset+=4; //type
	    ByteUtils.writeInt(data, offset, rectangles.length); offset+=4; //count
	    ByteUtils.writeInt(data, offset, 4*4*rectangles.length); offset+=4; //rectangles size in bytes
	    ByteUtils.writeRectangle(data, offset, this.bounds); offset+=4*4;
	    for(int i=0; i<this.rectangles.length; i++, offset+=4*4) {
	        ByteUtils.writeRectangle(data, offset, this.rectangles[i]);
	    }
	    return offset;
	}

	/**
	 * Writes region to byte array in WMF format.
	 * @param  data     byte array to write data to
	 * @param  offset   offset of the first byte used to store the structure
	 * @return          offset of the first byte beyond the record
	 */
	public int writeWmf(byte[] data, int offset) {
	    // validated is only ever set to this, so codedRgn and this are the same object here.
	    Region codedRgn = getValidated();
	    if(codedRgn == null) return offset;
	    int start = offset;
	    ByteUtils.writeShort(data, offset, (short)0); offset+=2;
	    ByteUtils.writeShort(data, offset, (short)6); offset+=2;
	    ByteUtils.writeInt(data, offset, codedRgn.rectangles.length); offset+=4;
	    int rgnCnt = 0, rectCnt, off = offset, maxRectCnt = 0, prev, next;
	    // Reserves the region size, band count and maximum band size, which are back-filled once
	    // the bands have been written.
	    offset += 6; // region size, region count, maxRectCnt; filled in below
	    ByteUtils.writeShortRectangle(data, offset, codedRgn.bounds); offset+=4*2; // bounds
	    for(int i=0; i<this.rectangles.length; ) {
	        prev = i;
	        next = i+1;
	        Rectangle rect = this.rectangles[i];
	        // A band is a run of consecutive rectangles sharing y. Its top and bottom come from
	        // the first rectangle, which depends on validate requiring equal heights within a row.
	        while(next<this.rectangles.length && rect.y == this.rectangles[next].y) {
	            next++;
	        }
	        if(maxRectCnt < next-prev) {
	            maxRectCnt = next-prev;
	        }
	        rgnCnt++;
	        // The count is twice the number of rectangles, one entry per x value. It is written at
	        // both ends of the band, which is the pair readWmf compares.
	        ByteUtils.writeShort(data, offset, (short)(rectCnt = (next-i)*2)); offset+=2;
	        ByteUtils.writeShort(data, offset, (short)rect.y); offset+=2;
	        ByteUtils.writeShort(data, offset, (short)(rect.y + rect.height)); offset+=2;
	        for(int k=i; k<next; k++) {
	            ByteUtils.writeShort(data, offset, (short)(this.rectangles[k].x)); offset+=2;
	            ByteUtils.writeShort(data, offset, (short)(this.rectangles[k].x + this.rectangles[k].width)); offset+=2;
	        }
	        ByteUtils.writeShort(data, offset, (short)rectCnt);
	        i=next;
	        offset+=2;
	    }
	    // Back-fills the total size, which equals getRecordSize, along with the band count and
	    // twice the largest band.
	    ByteUtils.writeShort(data, off, (short)(offset - start));
	    ByteUtils.writeShort(data, off + 2, (short)rgnCnt);
	    ByteUtils.writeShort(data, off + 4, (short)(2*maxRectCnt));
	    return offset;
	}
	
	/**
	 * gets shape bounds as rectangle
	 * @return shape bounds rectangle.
	 */
	@Override
	public Rectangle getBounds() {
		// Returns a copy so callers cannot move this region's bounds.
		return (Rectangle)bounds.clone();
	}

	/**
	 * gets shape bounds as rectangle
	 * @return shape bounds rectangle.
	 */
	@Override
	public Rectangle2D getBounds2D() {
		return (Rectangle)bounds.clone();
	}

	/**
	 * determines whether point is contained in shape 
	 * @param x x-coordinate of point.
	 * @param y y-coordinate of point.
	 * @return true if shape contains (x,y).
	 */
	@Override
	public boolean contains(double x, double y) {
		// The bounds test is only a quick reject; the rectangles decide. Rectangle.contains
		// excludes the right and bottom edges.
		if (!bounds.contains(x, y))
			return false;
		for (int i = 0; i < rectangles.length; i++) {
			if (rectangles[i].contains(x, y))
				return true;
		}
		return false;
	}

	/**
	 * determines whether point is contained in shape 
	 * @param p point to check.
	 * @return true if shape contains point.
	 */
	@Override
	public boolean contains(Point2D p) {
		return contains(p.getX(), p.getY());
	}

	/**
	 * determines whether rectangle is intersects with shape
	 * @param x x-coordinate of rectangle.
	 * @param y y-coordinate of rectangle.
	 * @param w width of rectangle.
	 * @param h height of rectangle.
	 * @return true if shape intersects with rectangle.
	 */
	@Override
	public boolean intersects(double x, double y, double w, double h) {
		if (!bounds.intersects(x, y, w, h))
			return false;
		for (int i = 0; i < rectangles.length; i++) {
			if (rectangles[i].intersects(x, y, w, h))
				return true;
		}
		return false;
	}

	/**
	 * determines whether rectangle is intersects with shape
	 * @param r rectangle to check whether it intersects.
	 * @return true if shape intersects with rectangle.
	 */
	@Override
	public boolean intersects(Rectangle2D r) {
		return intersects(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	}

	/**
	 * @return false
	 */
	@Override
	public boolean contains(double x, double y, double w, double h) {
		// Rectangle containment is not supported and always reports false; the Rectangle2D
		// overload delegates here, so it does too.
		return false;
	}

	/**
	 * @return false
	 */
	@Override
	public boolean contains(Rectangle2D r) {
		return contains(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	}

	/**
	 * Gets path iterator.
	 * @param at point transformation object
	 * @return path iterator
	 */
	@Override
	public PathIterator getPathIterator(AffineTransform at) {
		return new RegionPathIterator(this, at);
	}

	/**
	 * Gets flatness path iterator.
	 * @param at point transformation object
	 * @return flatness path iterator
	 */
	@Override
	public PathIterator getPathIterator(AffineTransform at, double flatness) {
		// Flatness is ignored because rectangles consist only of straight segments.
		return new RegionPathIterator(this, at);
	}
	
	/**
	 * Clones the Region instance.
	 * @return the Region instance clone
	 */
    @Override
    public Object clone() {
    	Region res = null;
    	try {
			// super.clone copies the fields, and then bounds and every rectangle are copied so the
			// clone does not share them with the source.
			res = (Region)super.clone();
			res.bounds = (Rectangle)bounds.clone();
			res.rectangles = new Rectangle[res.rectangles.length];
			for(int i=0; i<res.rectangles.length; i++) res.rectangles[i] = (Rectangle)rectangles[i].clone();
		} catch (CloneNotSupportedException e) {
		}
    	return res;
    }
    
}
