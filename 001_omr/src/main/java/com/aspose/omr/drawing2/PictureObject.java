/*
 * Represents an alpha-blend drawing record. write decodes source and destination bounds, four
 * single-byte settings, a frame, a transform, a colour, a width and image and mask blocks. It then
 * copies an image without an alpha channel into ARGB when blendMode is 1. The second constructor
 * builds the record from an existing image with an identity transform and a white fill. serialize
 * writes the frame point early and the frame size after the offset fields, as write reads them.
 * renderRecord builds a scale-and-translate transform once, adds a PictureSlot for this record,
 * draws the image, then calls restoreState.
 */
package com.aspose.omr.drawing2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.IOException;
import com.aspose.omr.bitmap2.BmpImage;
import com.aspose.omr.emf.records.Record;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.slots.PictureSlot;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;

public final class PictureObject extends Record {
	public static final int FILL_NONE = 0;
	public static final int FILL_SOLID = 1;
	
	byte flagA;
	byte flagB;
	byte alpha;
	byte blendMode;
	Rectangle sourceBounds ;
	Rectangle destBounds;
	AffineTransform transform;
	Rectangle frame;
	BmpImage image;
	Color fillColor;
	int lineWidth;
	
	// Built lazily on the first render; never serialized.
	private AffineTransform scaleTransform;

	public PictureObject() {
	}

	/**
	 * The source and destination bounds share one rectangle, and the passed rectangles and image
	 * are stored without copying. blendMode becomes 1, and lineWidth stays 0.
	 */
	public PictureObject(BmpImage image, Rectangle frame, Rectangle bounds, byte alpha) {
		flagA = flagB = 0;
		blendMode = 1;
		
		this.frame = frame;
		this.destBounds = bounds;
		this.sourceBounds = bounds;
		this.alpha = alpha;
		this.image = image;
		this.transform = new AffineTransform();
		this.fillColor = Color.WHITE;
	}
	
	@Override
	public int getType() {
		return ALPHABLEND;
	}
	@Override
	public int getFlags() {
		return 100 + (image != null ? image.getSize() : 0);
	}
	@Override
	public void write(byte[] bytes, int off, int size) throws WmfException, IOException {
		
		// Unlike serialize, base is off itself here, so the image and mask offsets read below are
		// shifted to match.
		final int base = off;
		sourceBounds = ByteUtils.readRectangle(bytes, off);
		off += 16;
		
		Point bounds = ByteUtils.readPoint(bytes, off);
		off += 8;
		Dimension size2 = ByteUtils.readDimension(bytes, off);
		off += 8;
		destBounds = new Rectangle(bounds, size2);
		
		// Four single bytes follow the destination bounds; alpha and blendMode keep their signed
		// Java byte values.
		flagA = bytes[off++];
		flagB = bytes[off++];
		alpha = bytes[off++];
		blendMode = bytes[off++];
		
		// This point is the frame location; the frame size comes only after the offset fields.
		Point fill = ByteUtils.readPoint(bytes, off);
		off += 8;
		transform = ByteUtils.readAffineTransform(bytes, off);
		off += 24;
		fillColor = ByteUtils.readColor(bytes, off);
		off += 4;
		lineWidth = ByteUtils.readInt(bytes, off);
		off += 4;
		// Stored offsets include the 8-byte record header, while base points past it.
		int imageOff = ByteUtils.readInt(bytes, off) - 8;
        off += 4;
		int imageSize = ByteUtils.readInt(bytes, off); 
		off += 4;
		int maskOff = ByteUtils.readInt(bytes, off) - 8;
		off += 4;
		int maskSize = ByteUtils.readInt(bytes, off);
		off += 4;
		
		// The frame size is read last, after the four offset fields, and joined with the point
		// read earlier.
		Dimension frameSize = ByteUtils.readDimension(bytes, off);
		off += 8;
		frame = new Rectangle(fill, frameSize);
		
		// For example, a stored image offset of 108 gives imageOff 100, so the block starts 100
		// bytes past off. serialize also names this position, writing 108 measured from off - 8.
		int base2 = base + imageOff;
		checkBlock(bytes, base2, imageSize);
		checkBlock(bytes, base + maskOff, maskSize);
		image = new BmpImage();
		image.readDibBlock(bytes, base2, imageSize, base + maskOff, maskSize);
		
		// Runs after decoding, because it may replace the BufferedImage held by image.
		stripAlpha();
	}

	private static void checkBlock(byte[] bytes, int start, int length) throws IOException {
		if (length < 0 || (length > 0 && (start < 0 || start > bytes.length - length))) {
			throw new IOException("Image data lies outside the record buffer");
		}
	}
	@Override
	public int serialize(byte[] bytes, int off) {
		// Offsets written below are measured from 8 bytes before off, the same base write recovers
		// by subtracting 8.
		final int base = off - 8; 

		ByteUtils.writeRectangle(bytes, off, sourceBounds);
		off += 16;
		ByteUtils.writePoint(bytes, off, destBounds.getLocation());
		off += 8;
		ByteUtils.writeDimension(bytes, off, destBounds.getSize());
		off += 8;
		
		bytes[off++] = flagA;
		bytes[off++] = flagB;
		bytes[off++] = alpha;
		bytes[off++] = blendMode;

		ByteUtils.writePoint(bytes, off, frame.getLocation());
		off += 8;
		ByteUtils.writeAffineTransform(bytes, off, transform);
		off += 24;
		ByteUtils.writeColor(bytes, off, fillColor);
		off += 4;
		ByteUtils.writeInt(bytes, off, lineWidth);
		off += 4;
		int imageOffset = 0, imageSize = 0;
		int pixelDataOffset = 0, pixelDataSize = 0;
		if(image != null) {
			// The fixed fields take 100 bytes, matching the 100 in getFlags. Measured from off -
			// 8, the image therefore starts at 12 + 96 = 108, right after them.
			imageOffset = 12 + 96;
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
		
		// The frame size goes after the offset fields, mirroring the order write reads them in.
		ByteUtils.writeDimension(bytes, off, frame.getSize());
		off += 8;

		if (image != null) {
			off = image.copyTo(bytes, off);
		}
		return off;
	}

	@Override
	public void renderRecord(RecordSink recordSink, Metafile2 metafile, int recordId) throws WmfException {
		// Built once and cached, so later changes to frame, transform or destBounds do not alter
		// the drawing transform.
		if (scaleTransform == null) {
			
			Rectangle source = new Rectangle(frame);
			// The frame is mapped through transform and its integer bounds are fitted to
			// destBounds. For example, a piece of (0,0,50,25) with destBounds (10,20,100,50) gives
			// sx 2, sy 2, tx 10 and ty 20.
			Rectangle piece = transform.createTransformedShape(source).getBounds();
			double tx = destBounds.x - piece.x;
			double ty = destBounds.y - piece.y;
			double sx = destBounds.getWidth()/piece.width;
			double sy = destBounds.getHeight()/piece.height;
			scaleTransform = new AffineTransform(sx, 0, 0, sy, tx, ty);
		}
		recordSink.addSlot(new PictureSlot(this));		
		recordSink.drawImage(image.getImage(), scaleTransform);
		recordSink.restoreState(-1);
	}
	
	/**
	 * Copies the image into an ARGB image when it has no alpha channel
	 * and the blend mode is 1.
	 */
	private void stripAlpha() {
		// An image that already has an alpha channel, or any blend mode other than 1, keeps its
		// current image.
		if (!image.getImage().getColorModel().hasAlpha() && blendMode == 1) {

			BufferedImage strippedImage = copyImage(image.getImage());
			image.setImage(strippedImage);
		}
	}

	/**
	 * Returns whether all four bytes of every pixel are equal.
	 */	
	private boolean isGrayscale(BufferedImage image) {
		// The image must have an int-backed raster, otherwise the cast throws ClassCastException.
		// An empty pixel array returns true.
		int[] pixelData = ((DataBufferInt)image.getRaster().getDataBuffer()).getData();	
		for (int pixel : pixelData) {
			int red = (pixel >>> 24) & 0xff;
			int green = (pixel >>> 16) & 0xff;
			int blue = (pixel >>> 8) & 0xff;
			int alpha = pixel & 0xff;
			
			if (red == green) {
				if (red != blue) return false;
				if (blue != alpha) return false;
			} else return false;			
		}
		return true;
	}
	
	/**
	 * Forces every pixel with a non-zero alpha to be fully opaque.
	 */
	private void forceOpaque(BufferedImage image) {		
		// The raster must be int-backed. Alpha is taken from the top byte, and OR-ing 0xff << 24
		// sets it to 255 while leaving the colour bytes as they are. Pixels with alpha 0 are left
		// unchanged.
		int[] pixelData = ((DataBufferInt)image.getRaster().getDataBuffer()).getData();	
		for (int n = 0; n < pixelData.length; n++) {
			int packed = pixelData[n];
			int alpha = (packed >>> 24) & 0xff;
			if (alpha > 0) {
				pixelData[n] = packed | (0xff << 24);
			}
		}
	}
	
	/**
	 * @param image image to copy
	 * @return BufferedImage should contain the same colour data as the input
	 * image, possibly stored in a different format.
	 */
	private BufferedImage copyImage(BufferedImage image) {
		
		// The copy is TYPE_INT_ARGB and receives the source int pixel values as they are, so those
		// values are read as ARGB. The source must be int-backed, and arraycopy throws if its
		// array is longer than width times height.
		BufferedImage copy = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);	 
		DataBufferInt dataBufferCopy = (DataBufferInt)copy.getRaster().getDataBuffer(); 
		DataBufferInt dataBufferOrig = (DataBufferInt)image.getRaster().getDataBuffer();  
		
		int[] copyData = dataBufferCopy.getData();   
	    int[] origData = dataBufferOrig.getData();  
	    System.arraycopy(origData, 0, copyData, 0, origData.length);
	    
	    return copy;
	}
	
	

	public byte getAlpha() {
		return alpha;
	}

	public byte getBlendMode() {
		return blendMode;
	}

	public BmpImage getImage() {
		return image;
	}
}
