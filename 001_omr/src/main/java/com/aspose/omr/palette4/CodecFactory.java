/*
 * Selects the pixel codec for a locked bitmap region. The pixel format stored in the LockInfo
 * picks one ImageProvider implementation, which is built from the same bitmap and lock info and
 * returned. For a few formats the bitmap's own color model or data buffer type also decides
 * between two implementations.
 */
package com.aspose.omr.palette4;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.icc.IccColorSpace;
import com.aspose.omr.converter.AlphaPixelEncoder;
import com.aspose.omr.converter.ByteBufferPixelWriter;
import com.aspose.omr.converter.ByteRasterWriter;
import com.aspose.omr.converter.ColorSpaceRasterReader;
import com.aspose.omr.converter.GammaShortWriter;
import com.aspose.omr.converter.ImageProvider;
import com.aspose.omr.converter.CmykWriter;
import com.aspose.omr.converter.GrayscaleShortWriter;
import com.aspose.omr.converter.IndexedPixelWriter;
import com.aspose.omr.converter.LabShortWriter;
import com.aspose.omr.converter.HsvShortWriter;
import com.aspose.omr.converter.LookupPixelEncoder;
import com.aspose.omr.converter.PixelEncoder;
import com.aspose.omr.converter.Rgb24Writer;
import com.aspose.omr.converter.BilevelRasterReader;
import com.aspose.omr.converter.WordPixelWriter;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;

import java.awt.image.DataBuffer;

public class CodecFactory {
	/**
	 * Dispatches only on the integer pixel format. Any value without a case falls out of the
	 * switch into the ArgumentException below, so a new format needs its own case here before it
	 * can be locked.
	 */
	public ImageProvider createCodec(final Bitmap raster, final LockInfo lockInfo) {
		switch (lockInfo.getPixelFormat()) {
		case 8207:
			// This format depends on the bitmap's color space: an IccColorSpace is handled by the
			// color-space reader, and any other color space gets the CMYK writer.
			if (raster.getSupportedFormats().getColorModel().getColorSpace() instanceof IccColorSpace)
				return new ColorSpaceRasterReader(raster, lockInfo);
			else
				return new CmykWriter(raster, lockInfo);
		case 135173:
			return new LabShortWriter(raster, lockInfo);
		case 135174:
			return new HsvShortWriter(raster, lockInfo);
		case 137224:
			return new Rgb24Writer(raster, lockInfo);
		case 139273:
		case 925707:
		case 2498570:
			// These three formats share one branch, and the backing DataBuffer type decides: byte
			// samples (TYPE_BYTE) use the byte-buffer writer, while any other type, such as
			// TYPE_INT, goes to the general PixelEncoder.
			if (raster.getSupportedFormats().getRaster().getDataBuffer().getDataType() == DataBuffer.TYPE_BYTE)
				return new ByteBufferPixelWriter(raster, lockInfo);
			return new PixelEncoder(raster, lockInfo);
		case 196865:
			return new BilevelRasterReader(raster, lockInfo);
		case 197634:
			return new ByteRasterWriter(raster, lockInfo);
		case 198659:
			return new IndexedPixelWriter(raster, lockInfo);
		case 397319:
			return new GammaShortWriter(raster, lockInfo);
		case 1052676:
			return new GrayscaleShortWriter(raster, lockInfo);
		case 1060876:
			return new WordPixelWriter(raster, lockInfo);
		case 1851406:
			return new LookupPixelEncoder(raster, lockInfo);
		case 3424269:
			return new AlphaPixelEncoder(raster, lockInfo);
		}
		// Reached only when no case returned a codec.
		throw new ArgumentException("Parameter is not valid");
	}
}
