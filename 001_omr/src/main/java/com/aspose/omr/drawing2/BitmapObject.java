/*
 * Decodes one fixed-layout drawing record into fields: bounds, a destination frame, a fill code,
 * an anchor, a transform, a colour, a line width and two offset/size pairs that locate an optional
 * embedded bitmap. serialize writes the same fields back in the same order and appends the image
 * bytes. getFlags reports 92 plus the image size, which matches what serialize writes.
 * renderRecord draws the bitmap into a normalized frame when one was decoded; without a bitmap, it
 * fills or paints the frame for four known fill codes.
 */
package com.aspose.omr.drawing2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import com.aspose.omr.bitmap2.BmpImage;
import com.aspose.omr.emf.records.Record;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;

public final class BitmapObject extends Record {

	Rectangle bounds;
	Rectangle frame;
	int fillCode;
	Point anchor;
	AffineTransform transform;
	Color fillColor;
	int lineWidth;
	BmpImage image;

	public BitmapObject() {
	}

	@Override
	public void write(byte[] bytes, int off, int size) throws WmfException, IOException {
		// Image and mask offsets stored in the record count from 8 bytes before off. For example,
		// with off at 8, base is 0 and an imageOff of 100 points at index 100.
		final int base = off - 8;

		// Fields are read in a fixed order, each advancing off by its width: 16 for a rectangle, 8
		// for a point or dimension, 24 for a transform, and 4 for an int or colour.
		bounds = ByteUtils.readRectangle(bytes, off);
		off += 16;
		Point p1 = ByteUtils.readPoint(bytes, off);
		off += 8;
		Dimension frameSize = ByteUtils.readDimension(bytes, off);
		off += 8;
		frame = new Rectangle(p1, frameSize);

		fillCode = ByteUtils.readInt(bytes, off);
		off += 4;
		anchor = ByteUtils.readPoint(bytes, off);
		off += 8;
		transform = ByteUtils.readAffineTransform(bytes, off);
		off += 24;
		fillColor = ByteUtils.readColor(bytes, off);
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

		int base2 = base + imageOff;
		// An imageOff of zero means the record has no bitmap, so image stays null and the mask
		// block is not checked either.
		if (imageOff != 0) {
			checkBlock(bytes, base2, imageSize);
			checkBlock(bytes, base + maskOff, maskSize);
			image = new BmpImage();
			image.readDibBlock(bytes, base2, imageSize, base + maskOff, maskSize);
		}
	}

	/**
	 * Rejects a negative length, or a non-empty block whose start lies before the buffer or whose
	 * end passes bytes.length. Comparing start with bytes.length - length avoids the int overflow
	 * that start + length could give. A zero length passes for any start.
	 */
	private static void checkBlock(byte[] bytes, int start, int length) throws IOException {
		if (length < 0 || (length > 0 && (start < 0 || start > bytes.length - length))) {
			throw new IOException("Image data lies outside the record buffer");
		}
	}

	@Override
	public int getType() {
		return BITBLT;
	}

	@Override
	public int getFlags() {
		// For example, a 1000-byte image gives 1092, and no image gives 92.
		return 60 + 32 + (image != null ? image.getSize() : 0);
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
		ByteUtils.writePoint(bytes, off, anchor);
		off += 8;
		ByteUtils.writeAffineTransform(bytes, off, transform);
		off += 24;
		ByteUtils.writeColor(bytes, off, fillColor);
		off += 4;
		ByteUtils.writeInt(bytes, off, lineWidth);
		off += 4;
		if (image == null) {
			// No image: the four offset/size fields are zeroed.
			for (int n = 0; n < 16; n++)
				bytes[off++] = 0;
		} else {
			// The fixed fields take 92 bytes after off, and base is 8 bytes before off, so 100
			// from base is just past them. With a 40-byte header, pixel data is recorded at 140.
			int imageOffset = 100;
			int imageSize = image.getHeaderSize();
			int pixelDataOffset = imageOffset + imageSize;
			int pixelDataSize = image.getPixelDataSize();
			ByteUtils.writeInt(bytes, off, imageOffset);
			off += 4;
			ByteUtils.writeInt(bytes, off, imageSize);
			off += 4;
			ByteUtils.writeInt(bytes, off, pixelDataOffset);
			off += 4;
			ByteUtils.writeInt(bytes, off, pixelDataSize);
			off += 4;
			// copyTo returns the offset after the copied bytes, which becomes the end position
			// returned to the caller.
			off = image.copyTo(bytes, off);
		}
		return off;
	}

	@Override
	public void renderRecord(RecordSink recordSink, Metafile2 metafile, int recordId) throws WmfException {
		Object converted = null;
		if (image != null) {
			BufferedImage bufferedImage = image.getImage();
			// The frame is normalized so drawBitmap gets a non-negative width and height.
			Rectangle rect = normalizeRect(frame);
			recordSink.drawBitmap(fillCode, bufferedImage, rect, null);
		} else {
			// With no bitmap, only these four codes draw anything; any other code renders nothing.
			if (fillCode == 0x00F00021) {
				recordSink.fillRect(frame);
			} else if (fillCode == 0x005A0049) {
				recordSink.paintRect(BaseRenderer.compositeXorMode, frame);
			} else if (fillCode == 0x00A000C9) {
				recordSink.paintRect(BaseRenderer.compositeDarkenMode, frame);
			} else if (fillCode == 0x00AA0029) {
				recordSink.paintRect(BaseRenderer.compositeOrMode, frame);
			}
		}
	}
	
	/**
	 * Turns a negative width or height positive and moves x or y back by that amount, so the same
	 * area is covered. For example, x 10 with width -4 becomes x 6 with width 4. If neither size
	 * is negative, the same object is returned, not a copy.
	 */
	private Rectangle normalizeRect(Rectangle frame) {
		int height = frame.height;
		int width = frame.width;
		if (height < 0 || width < 0) {
			int x = frame.x;
			int y = frame.y;
			if (height < 0) {
				height = -height;
				y -= height;
			}
			if (width < 0) {
				width = -width;
				x -= width;
			}
			return new Rectangle(x, y, width, height);
		} else {
			return frame;
		}
	}

	public BmpImage getImage() {
		return image;
	}
}
