/*
 * Decodes and re-encodes a drawing record holding bounds, a location, a clip rectangle, a
 * transform, image and mask offset/size pairs and three style ints, and always reads an embedded
 * bitmap from those offsets. serialize mirrors the field order of write, then appends the image
 * bytes after the style ints. renderRecord draws the bitmap with the code 0xCC0020 at location,
 * using only the size of the clip.
 */
package com.aspose.omr.drawing2;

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

public final class ImageBoxObject extends Record {
	Rectangle bounds;
	Point location;
	Rectangle clip;
	AffineTransform transform;
	int styleA;
	int styleB;
	int styleC;
	
	BmpImage image;

	public ImageBoxObject() {
	}

	@Override
	public void write(byte[] bytes, int off, int size) throws WmfException, IOException {
		// Image and mask offsets are measured from 8 bytes before off.
		final int base = off - 8;

		bounds = ByteUtils.readRectangle(bytes, off);
		off += 16;
		location = ByteUtils.readPoint(bytes, off);
		off += 8;
		Point p2 = ByteUtils.readPoint(bytes, off);
		off += 8;
		Dimension clipSize = ByteUtils.readDimension(bytes, off);
		off += 8;
		// The clip joins the point and the size read just before it.
		clip = new Rectangle(p2, clipSize);
		transform = ByteUtils.readAffineTransform(bytes, off);
		off += 24;

		final int imageOff = ByteUtils.readInt(bytes, off);
        off += 4;
		final int imageSize = ByteUtils.readInt(bytes, off); 
		off += 4;
		final int maskOff = ByteUtils.readInt(bytes, off);
		off += 4;
		final int maskSize = ByteUtils.readInt(bytes, off);
		off += 4;
		styleA = ByteUtils.readInt(bytes, off);
		off += 4;
		styleB = ByteUtils.readInt(bytes, off);
		off += 4;
		styleC = ByteUtils.readInt(bytes, off);
		off += 4;
		
		// The bitmap is decoded whatever imageOff holds. Both blocks are bounds-checked first, so
		// readDibBlock never receives a non-empty range that runs outside bytes.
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
		return SETDIBITSTODEVICE;
	}

	@Override
	public int getFlags() {
		// The 92 fixed bytes sit after the 8 bytes base is measured from, so the image starts at
		// 100.
		return 60 + 32 + (image != null ? image.getSize() : 0);
	}

	@Override
	public int serialize(byte[] bytes, int off) {
		final int base = off - 8;

		ByteUtils.writeRectangle(bytes, off, bounds);
		off += 16;
		ByteUtils.writePoint(bytes, off, location);
		off += 8;
		ByteUtils.writePoint(bytes, off, clip.getLocation());
		off += 8;
		ByteUtils.writeDimension(bytes, off, clip.getSize());
		off += 8;
		ByteUtils.writeAffineTransform(bytes, off, transform);
		off += 24;

		// Without an image, all four offset and size fields are written as zero.
		int imageOffset = 0, imageSize = 0;
		int pixelDataOffset = 0,pixelDataSize = 0;
		if(image != null) {
			imageOffset = 100; // Always written at this offset.
			// The header size is the whole image size minus its pixel data. For example, a size of
			// 1040 with 1000 pixel bytes gives a header of 40 and pixel data at 140.
			imageSize   = image.getSize() - image.getPixelDataSize();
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
		ByteUtils.writeInt(bytes, off, styleA);
		off += 4;
		ByteUtils.writeInt(bytes, off, styleB);
		off += 4;
		ByteUtils.writeInt(bytes, off, styleC);
		off += 4;

		// Image bytes follow the three style ints, which is where offset 100 from base lands.
		if (image != null) {
			off = image.copyTo(bytes, off);
		}
		return off;
	}

	@Override
	protected void renderRecord(RecordSink recordSink, Metafile2 metafile, int recordId) throws WmfException {
		// The clip position is ignored here; only its size is used, placed at location. For
		// example, a 50x30 clip draws a 50x30 area with its corner at location.
		Rectangle rect = new Rectangle(location, clip.getSize());
		recordSink.drawBitmap(0xCC0020, image.getImage(), rect, null);
	}

	public BmpImage getImage() {
		return image;
	}
}
