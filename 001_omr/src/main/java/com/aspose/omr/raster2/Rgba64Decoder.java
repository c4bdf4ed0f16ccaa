package com.aspose.omr.raster2;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.imaging.ImageStreams;
import com.aspose.omr.metafile.LockedBitmap;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

/**
 * Eight bytes per pixel: four little-endian 16-bit values in source order blue, green, red, alpha.
 */
@Deprecated
public class Rgba64Decoder extends ImageDecoder
{
	public Rgba64Decoder(Bitmap bitmap, LockInfo lockInfo, LockedBitmap kit)
    {
		super(bitmap, lockInfo, kit);
    }

	@Override
	protected void writeToRaster()
	{
		DataBuffer buffer = getDataBuffer();
		byte[] bytes = getRawBytes();
		int i = 0;
		int index = getDataOffset();
		int bufferPadding = getRowPadding();
		
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				// Each channel is built as high byte << 8 | low byte.
				int b1 = (bytes[i + 1] & 0xFF) << 8;
				int b2 = bytes[i] & 0xFF;
		        int b3 = (bytes[i + 3] & 0xFF) << 8;
				int b4 = bytes[i + 2] & 0xFF;
		        int b5 = (bytes[i + 5] & 0xFF) << 8;
				int b6 = bytes[i + 4] & 0xFF;
				int b7 = (bytes[i + 7] & 0xFF) << 8;
				int b8 = bytes[i + 6] & 0xFF;
				
				int red = b5 | b6;
				int green = b3 | b4;
				int blue = b1 | b2;
				int alpha = b7 | b8;
				
		        // The raster gets red, green, blue, alpha, which reverses the first three channels
		        // relative to the source.
		        buffer.setElem(index++, red); 
		        buffer.setElem(index++, green);
		        buffer.setElem(index++, blue); 
		        buffer.setElem(index++, alpha); 
		        // Move on to the next 8-byte pixel.
		        i += 8;
			}
			i += padding;
			index += bufferPadding;
		}
	}

	@Override
	protected void writeToImage()
	{
        BufferedImage image = getImage();
        byte[] bytes = getRawBytes();
        int i = 0;
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
            	int b1 = (bytes[i + 1] & 0xFF) << 8;
                int b2 = bytes[i] & 0xFF;
            	int b3 = (bytes[i + 3] & 0xFF) << 8;
            	int b4 = bytes[i + 2] & 0xFF;
                int b5 = (bytes[i + 5] & 0xFF) << 8;
            	int b6 = bytes[i + 4] & 0xFF;
            	
                // Each colour channel is reduced to 8 bits. Blue lands in bits 0-7, green in 8-15,
                // red in 16-23, matching the ARGB layout of setRGB.
                int b12 = ImageStreams.shortToByte(b1 | b2) & 0xFF;
                int b34 = ImageStreams.shortToByte(b3 | b4) & 0xFF;
                int b56 = ImageStreams.shortToByte(b5 | b6) & 0xFF;
                
                b34 = b34 << 8;
                b56 = b56 << 16;
                
                int b7 = bytes[i + 6] & 0xFF; 
                // The high byte is multiplied by 255 here, not shifted by 8. For high 0x10 and low
                // 0x00: 16*255 = 4080, and 4080 >> 5 = 127.
                int b8 = (bytes[i + 7] & 0xFF) * 255;
                int b78 = b7 + b8;
                int b78result = b78 >> 5;
                
                // alpha: scaled value, or the converted sample when it does not fit in a byte
                if (b78result > 255)
                	b78result = ImageStreams.shortToByte(b78) & 0xFF;
                else
                	b78result = b78result & 0xFF;
                		
                // Alpha occupies bits 24-31.
                b78result = b78result << 24; 
                
                int value = b12 | b34 | b56;
                image.setRGB(offsetX + x, offsetY + y, value | b78result);
                i += 8;
            }
            i += padding;
        }
	}
}
