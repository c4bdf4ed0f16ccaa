package com.aspose.omr.imaging3;

import com.aspose.omr.file.ByteStream;
import com.aspose.omr.imageio.TiffReader;
import com.aspose.omr.imaging.RasterImage;
import com.aspose.omr.tiff2.TiffImage;

/**
 * Imaging Factory.
 */
public class ImageFactory {
	
	/**
	 * Loads TIFF image from a byte stream. This method creates an instance of TIFF Image from a byte stream.
	 * @param stream byte stream containing the tiff image.
	 * @return TiffImage
	 */
	public static TiffImage create(ByteStream stream) {
        // The decoder reads through this OffsetStream. The same wrapper is then attached to the
        // image, so later reads go through it too.
        com.aspose.omr.imaging.OffsetStream offset = new com.aspose.omr.imaging.OffsetStream(stream);
    	RasterImage imageInstant = new TiffReader().createDecoder(offset, null);
    	imageInstant.setStream(offset);
    	// Throws ClassCastException if the decoder yields a raster that is not a TiffImage.
    	return (TiffImage) imageInstant;
    }	
}
