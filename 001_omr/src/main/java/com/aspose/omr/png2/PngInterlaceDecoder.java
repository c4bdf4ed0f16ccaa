/*
 * Renders PNG pixel data according to the interlace method. It uses a ChunkedDeflateWriter built
 * once from the data stream and the header's compression level, and every render shares it. Method
 * 0 sends the image through a single ScanlineDecoder, with a BitPackingSink in front for depths
 * below 8. Method 1 hands the image to Adam7PassDecoder, and any other value throws OmrException.
 * close finishes the sink's chunks.
 */
package com.aspose.omr.png2;

import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.compression2.ChunkedDeflateWriter;
import com.aspose.omr.exceptions.OmrException;
import com.aspose.omr.imaging.ColorSettings;
import java.awt.color.ColorSpace;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.png.PngDataStream;
import com.aspose.omr.png.PngHeader;
import com.aspose.omr.palette.ByteRenderer;
import com.aspose.omr.scanline.ScanlineDecoder;
import com.aspose.omr.flags.TypeUtil;

/**
 * PNG interlace decoder.
 */
public class PngInterlaceDecoder implements ByteRenderer {
	private final PngHeader header;
	/**
	 * Created in the constructor and reused by every call to renderBytes and by close.
	 */
	private final ChunkedDeflateWriter sink;
	public PngInterlaceDecoder(PngDataStream source, PngHeader header) {
		this.header = header;
		this.sink = new ChunkedDeflateWriter(source, header.getCompressionLevel());
	}
	/**
	 * @return The PNG header.
	 */
	public PngHeader getHeader() {
		return this.header;
	}
	/**
	 * Always throws NotSupportedException.
	 */
	public boolean hasAlpha() {
		throw new NotSupportedException();
	}
	/**
	 * Always throws NotSupportedException.
	 */
	public ColorSpace getColorSpace() {
		throw new NotSupportedException();
	}
	/**
	 * Renders the data.
	 */
	@Override
	public void renderBytes(Rectangle2 rect, byte[] bytes, Point2 start, Point2 end) {
		switch (this.header.getInterlaceMethod()) {
		case 0:
			// The decoder gets the row length in bytes for the full width, the image height, the
			// bytes per pixel and the header's filter type.
			ScanlineDecoder decoder = new ScanlineDecoder(this.sink,
					this.header.bytesForPixels(TypeUtil.toInt(this.header.getWidth(), 10)),
					TypeUtil.toInt(this.header.getHeight(), 10), this.header.bytesPerPixel(),
					this.header.getFilterType());
			if (TypeUtil.toInt(this.header.getBitDepth(), 6) < 8) {
				new BitPackingSink(this.header, decoder).renderBytes(rect.copy(), bytes, start.copy(), end.copy());
			} else
				decoder.renderBytes(rect.copy(), bytes, start.copy(), end.copy());
			break;
		case 1:
			Adam7PassDecoder decoder2 = new Adam7PassDecoder(this.sink, this.header);
			decoder2.renderBytes(rect.copy(), bytes, start.copy(), end.copy());
			break;
		// For example, interlace method 2 ends here.
		default:
			throw new OmrException("Unsupported png interlace mode.", new FixedSizeException());
		}
	}
	/**
	 * Renders the data.
	 */
	@Override
	public void renderBytes(Rectangle2 rect, byte[] bytes, Point2 start, Point2 end, ColorSettings colorModel) {
		throw new NotSupportedException();
	}
	/**
	 * Finishes the sink's pending chunks.
	 */
	public void close() {
		// Acts on the same sink that every render writes to.
		this.sink.finishChunks();
	}
}
