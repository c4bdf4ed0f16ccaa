/*
 * Decodes and re-encodes a drawing record holding bounds, a frame, a fill code, a clip location, a
 * transform, a border colour, a line width, image and mask offset pairs and the clip size. write
 * always reads a bitmap from those offsets. The second constructor builds the record from an
 * image, using the target as both frame and bounds, the code 0xCC0020, a black border and an
 * identity transform. serialize writes the fields in write's order and appends the image.
 * renderRecord passes fillCode, the bitmap, frame and clip to drawBitmap.
 */
package com.aspose.omr.drawing2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.io.IOException;
import com.aspose.omr.bitmap2.BmpImage;
import com.aspose.omr.emf.records.Record;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;

public final class RectangleObject extends Record {
	Rectangle bounds;

	Rectangle frame;
	int fillCode;

	Rectangle clip;
	
	AffineTransform transform;
	Color borderColor;
	int lineWidth;
	
	BmpImage image;
	
	public RectangleObject(){
		
	}

	/**
	 * The target and clip rectangles are stored without copying, and lineWidth stays 0.
	 */
	public RectangleObject(BmpImage image, Rectangle clip, Rectangle target){
		this.image = image;
		this.frame = target;
		this.bounds = target;
		this.clip = clip;
		this.transform = new AffineTransform();
		this.fillCode = 0xCC0020;
		this.borderColor = Color.BLACK;
	}
	
	@Override
	public void write(byte[] bytes, int off, int size) throws WmfException, IOException {
		// Image and mask offsets are measured from 8 bytes before off.
		final int base = off - 8;

		bounds = ByteUtils.readRectangle(bytes, off);
		off += 16;
		Point p1 = ByteUtils.readPoint(bytes, off);
		off += 8;
		Dimension frameSize = ByteUtils.readDimension(bytes, off);
		off += 8;
		frame = new Rectangle(p1, frameSize);
		
		fillCode = ByteUtils.readInt(bytes, off);
		off += 4;
		// This point is the clip location; the clip size is read only after the offset fields.
		Point p2 = ByteUtils.readPoint(bytes, off);
		off += 8;
		transform = ByteUtils.readAffineTransform(bytes, off);
		off += 24;
		borderColor = ByteUtils.readColor(bytes, off);
		off += 4;
		lineWidth = ByteUtils.readInt(bytes, off);
		off += 4;
		final int imageOff = ByteUtils.readInt(bytes, off);
		off += 4;
		final int imageSize = ByteUtils.readInt(bytes, off); 
		off += 4;
		final int maskOff = ByteUtils.readInt(bytes, off);
		off += 4;
		final int maskSize = ByteUtils.readInt(bytes, off);
		off += 4;
		Dimension clipSize = ByteUtils.readDimension(bytes, off);
		off += 8;
		clip = new Rectangle(p2, clipSize);
		
		// Both blocks are bounds-checked before decoding, and the bitmap is read whatever imageOff
		// holds.
		int base2 = base + imageOff;
		checkBlock(bytes, base2, imageSize);
		checkBlock(bytes, base + maskOff, maskSize);
		image = new BmpImage();
		image.readDibBlock(bytes, base2, imageSize, base + maskOff, maskSize);
	}

	private static void checkBlock(byte[] bytes, int start, int length) throws IOException {
		if (length < 0 || (length > 0 && (start < 0 || start > bytes.length - length))) {
			throw new IOException("Image data lies outside the record buffer");
		}
	}

	@Override
	public int getType() {
		return STRETCHBLT;
	}

	@Override
	public int getFlags() {
		// The fixed fields take 100 bytes, so for example a 2000-byte image gives 2100.
		return 100 + (image != null ? image.getSize() : 0);
	}

	@Override
	public int serialize(byte[] bytes, int off) {
		final int base = off - 8;
		
		ByteUtils.writeRectangle(bytes, off, bounds);
		off += 16;
		ByteUtils.writePoint(bytes, off, frame.getLocation());
		off += 8;
		ByteUtils.writeDimension(bytes, off, frame.getSize());
		off += 8;
		
		ByteUtils.writeInt(bytes, off, fillCode);
		off += 4;
		ByteUtils.writePoint(bytes, off, clip.getLocation());
		off += 8;
		ByteUtils.writeAffineTransform(bytes, off, transform);
		off += 24;
				
		ByteUtils.writeColor(bytes, off, borderColor);
		off += 4;
		ByteUtils.writeInt(bytes, off, lineWidth);
		off += 4;

		int imageOffset = 0, imageSize = 0;
		int pixelDataOffset = 0, pixelDataSize = 0;
		if(image != null) {
			// Measured from off - 8, 108 is the position just after the 100 fixed bytes.
			imageOffset = 108; 
			imageSize = image.getHeaderSize();
			pixelDataOffset = imageOffset + imageSize;
			pixelDataSize = image.getPixelDataSize();
		}
		ByteUtils.writeInt(bytes, off, imageOffset);
		off += 4;
		ByteUtils.writeInt(bytes, off, imageSize);
		off += 4;
		ByteUtils.writeInt(bytes, off, pixelDataOffset);
		off += 4;
		ByteUtils.writeInt(bytes, off, pixelDataSize);
		off += 4;
		
		ByteUtils.writeDimension(bytes, off, clip.getSize());
		off += 8;
		// copyTo returns the offset after the image, which serialize returns as its end position.
		off = image.copyTo(bytes, off);
		return off;
	}

	@Override
	protected void renderRecord(RecordSink recordSink, Metafile2 metafile, int recordId) throws WmfException {
		// The frame is passed as stored, so a negative width or height reaches drawBitmap
		// unchanged.
		recordSink.drawBitmap(fillCode, image.getImage(), frame, clip);
	}

	public BmpImage getImage() {
		return image;
	}
}
