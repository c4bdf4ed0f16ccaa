/*
 * Picks the pixel-format handler for a locked bitmap region. createDecoder reads the pixel format
 * code from the LockInfo and returns a newly constructed ImageRenderer subclass, passing the same
 * bitmap, lock info and LockedBitmap straight to its constructor. Two branches look further into
 * the bitmap before choosing: one checks the element type of the raster's DataBuffer, the other
 * the color model's color space. The factory holds no state, so calls are independent and each one
 * returns a new object.
 */
package com.aspose.omr.raster2;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.icc.IccColorSpace;
import com.aspose.omr.converter.ArgbShuffleConverter;
import com.aspose.omr.converter.Argb32Converter;
import com.aspose.omr.converter.BitmapConverter;
import com.aspose.omr.converter.ConvertingPixelEncoder;
import com.aspose.omr.converter.IccConverter;
import com.aspose.omr.converter.ImageRenderer;
import com.aspose.omr.converter.IndexedConverter;
import com.aspose.omr.converter.LookupConverter;
import com.aspose.omr.converter.Nibble4Writer;
import com.aspose.omr.converter.Rgb24Converter;
import com.aspose.omr.converter.Rgb48Reader;
import com.aspose.omr.converter.Rgba64AlphaReader;
import com.aspose.omr.converter.Rgba64Reader;
import com.aspose.omr.converter.ScaleConverter;
import com.aspose.omr.converter.UnsupportedGrayConverter;
import com.aspose.omr.converter.YcckConverter;
import com.aspose.omr.metafile.LockedBitmap;

import java.awt.image.DataBuffer;

public class DecoderFactory
{
	/**
	 * Matching is by exact integer value. A code not listed below falls to the default branch and
	 * throws, so this method never returns null.
	 */
	public ImageRenderer createDecoder(Bitmap bitmap, LockInfo lockInfo, LockedBitmap kit)
	{
        switch(lockInfo.getPixelFormat())
        {
        	case 135173:
        		return new LookupConverter(bitmap, lockInfo, kit);

            case 197634:
            	return new Nibble4Writer(bitmap, lockInfo, kit);
        		
        	case 196865:
        		return new BitmapConverter(bitmap, lockInfo, kit);

            case 198659:
            	return new IndexedConverter(bitmap, lockInfo, kit);
            
            case 137224:
            	return new Rgb24Converter(bitmap, lockInfo, kit);
            
            // These three codes share one branch. A raster backed by a byte DataBuffer gets
            // ArgbShuffleConverter, and any other element type gets Argb32Converter.
            case 139273:
            case 925707:
            case 2498570: 
            	int type = bitmap.getSupportedFormats().getRaster().getDataBuffer()
            			.getDataType();
            	
            	return type == DataBuffer.TYPE_BYTE ? new ArgbShuffleConverter(bitmap, lockInfo, kit) : new Argb32Converter(bitmap, lockInfo, kit);
            	
            case 3424269:
            	return new Rgba64Reader(bitmap, lockInfo, kit);
            	
            case 1052676:
            	return new UnsupportedGrayConverter(bitmap, lockInfo, kit);
            	
            case 1851406:
            	return new Rgba64AlphaReader(bitmap, lockInfo, kit);
            
            case 1060876:
            	return new Rgb48Reader(bitmap, lockInfo, kit);
            
            // A color model whose color space is an IccColorSpace selects YcckConverter; every
            // other color space selects IccConverter.
            case 8207:
            	return bitmap.getSupportedFormats().getColorModel().getColorSpace() instanceof IccColorSpace ? new YcckConverter(bitmap, lockInfo, kit) : new IccConverter(bitmap, lockInfo, kit);
            
            case 397319:
            	return new ConvertingPixelEncoder(bitmap, lockInfo, kit);
            	
            case 135174:
            	return new ScaleConverter(bitmap, lockInfo, kit);
            	
        	// Any code not handled above ends here with an ArgumentException, so an unsupported
        	// format is reported at the moment a decoder is requested.
        	default:
        		throw new ArgumentException("Parameter is not valid");
        }
	}
}
