/*
 * Holds the fields of a JFIF APP0 segment and converts them to and from bytes. readJfif expects
 * the reader at the segment length and returns null unless the identifier matches, while writeJfif
 * emits the marker, length, fields and an optional RGB thumbnail. The thumbnail size rules are
 * checked both in setThumbnail and again in writeJfif, because readJfif assigns the field directly
 * and so can hold a thumbnail the setter never checked.
 */
package com.aspose.omr.jpeg;

import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.exceptions2.MetadataException;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.imaging.RasterImage2;

/**
Syntax based on 
    JPEG File Interchange Format
    Version 1.02
*/
public final class JfifHeader
{
	static final byte[] JFIF_SIGNATURE = new byte[]
	{
		74, 70, 73, 70, 0
	};

	/**
	 JFIF version.
	*/
	private short version;

	/**
	 Units of density. 0: none, 1: pixels/inch, 2: pixels/cm.
	*/
	private byte units;

	/**
	 X-axis density data.
	*/
	private short xDensity;

	/**
	 Y-axis density data.
	*/
	private short yDensity;

	/**
	 Thumbnail image.
	*/
	private RasterImage2 thumbnail;

	/**
	 JfifHeader ctor.
	*/
	public JfifHeader()
	{
		this.version = 0x0102;
		this.thumbnail = null;
	}

	/**
	 Retrives units of density.
	*/
	public byte getUnits()
	{
		return this.units;
	}

	/**
	 Sets units of density.
	*/
	public void setUnits(byte value)
	{
		this.units = value;
	}

	/**
	 Gets thumbnail image.
	*/
	public RasterImage2 getThumbnail()
	{
		return this.thumbnail;
	}

	/**
	 Sets thumbnail image. It must be 255x255 pixels or under.
	*/
	public void setThumbnail(RasterImage2 value)
	{
		// A null clears the thumbnail with no checks. A 100x100 image needs 100*100*3+16 = 30016
		// bytes, three RGB bytes per pixel plus the 16 fixed bytes counted in the segment length,
		// and that total is compared with the limit from TypeUtil.clampBits.
		if (value != null)
		{
			if ((value.getHeight() > 255) || (value.getWidth() > 255))
			{
				throw new MetadataException("Thumbnail width or height cannot be over 255 pixels.");
			}

			if (((value.getWidth() * value.getHeight()) * 3) + 16 > TypeUtil.clampBits(0x0000FFFF, 8))
			{
				throw new MetadataException("Thumbnail data cannot be over 21839 pixels. Please, consider smaller thumbnail image.");
			}
		}

		this.thumbnail = value;
	}

	/**
	 Retrives JFIF version.
	*/
	public short getVersion()
	{
		return this.version;
	}

	/**
	 Sets JFIF version.
	*/
	public void setVersion(short value)
	{
		this.version = value;
	}

	/**
	 Retrives X-axis density data.
	*/
	public short getXDensity()
	{
		return this.xDensity;
	}

	/**
	 Sets X-axis density data.
	*/
	public void setXDensity(short value)
	{
		this.xDensity = value;
	}

	/**
	 Retrives Y-axis density data.
	*/
	public short getYDensity()
	{
		return this.yDensity;
	}

	/**
	 Sets Y-axis density data.
	*/
	public void setYDensity(short value)
	{
		this.yDensity = value;
	}

	public static JfifHeader readJfif(DataReader reader)
	{
		JfifHeader jfifHeader = null;
		int len = 0;
		int[] lenArray = new int[] { 0 };
		reader.readUInt16(lenArray);
		len = lenArray[0];

		byte[] bytes = new byte[5];
		reader.readBytes(bytes, bytes.length);
		String identifier = Encoding.getLatin1().getString(bytes, 0, bytes.length);

		// On a mismatch only the length and the five identifier bytes have been consumed, and null
		// is returned.
		if (StringHelper.equals(identifier, "JFIF\0"))
		{
			jfifHeader = new JfifHeader();

			int version1 = 0;
			int version2 = 0;

			int xthum = 0;
			int ythum = 0;

			int xyPixelCount = 0;
			int ixyPixel = 0;

			int version = 0;
			int[] versionArray = new int[] { 0 };
			reader.readUInt16(versionArray);
			version = versionArray[0];

			int[] unitsArray = new int[] { 0 };
			reader.readUInt8(unitsArray);
			jfifHeader.units = (byte)unitsArray[0];

			int xDensity = 0;
			int[] xDensityArray = new int[] { 0 };
			reader.readUInt16(xDensityArray);
			xDensity = xDensityArray[0];

			int yDensity = 0;
			int[] yDensityArray = new int[] { 0 };
			reader.readUInt16(yDensityArray);
			yDensity = yDensityArray[0];
			jfifHeader.xDensity = TypeUtil.toShort(Integer.valueOf(xDensity), 9);
			jfifHeader.yDensity = TypeUtil.toShort(Integer.valueOf(yDensity), 9);
			int xThumbnail = 0;
			int[] xThumbnailArray = new int[] { 0 };
			reader.readUInt8(xThumbnailArray);
			xThumbnail = xThumbnailArray[0];

			int yThumbnail = 0;
			int[] yThumbnailArray = new int[] { 0 };
			reader.readUInt8(yThumbnailArray);
			yThumbnail = yThumbnailArray[0];

			// Pixel data is read only when both dimensions are nonzero; then width*height RGB
			// triples follow, so a 16x8 thumbnail reads 384 bytes.
			if ((yThumbnail != 0) && (xThumbnail != 0))
			{
				int imgDataLen = yThumbnail * xThumbnail;
				int[] pixelData = new int[imgDataLen];
				for (int j = 0; j < imgDataLen; j++)
				{
					int r = 0;
					int g = 0;
					int b = 0;

					int tmp = 0;
					int[] tmpArray = new int[] { 0 };
					reader.readUInt8(tmpArray);
					tmp = tmpArray[0];
					r = tmp;

					tmp = 0;
					tmpArray = new int[] { 0 };
					reader.readUInt8(tmpArray);
					tmp = tmpArray[0];
					g = tmp;

					tmp = 0;
					tmpArray = new int[] { 0 };
					reader.readUInt8(tmpArray);
					tmp = tmpArray[0];
					b = tmp;
					// Packs one triple with red in bits 16–23, green in 8–15 and blue in 0–7, so
					// 0x12, 0x34, 0x56 becomes 0x123456.
					pixelData[j] = (r << 16) + (g << 8) + b;
				}

				jfifHeader.thumbnail = new JpegImage(xThumbnail, yThumbnail);
				jfifHeader.thumbnail.setRegionPixels(new com.aspose.omr.imaging.Rectangle2(0, 0, xThumbnail, yThumbnail), pixelData);
			}

			jfifHeader.version = TypeUtil.toShort(Integer.valueOf(version), 9);
		}

		return jfifHeader;
	}

	public static void writeJfif(JfifHeader jfif, DataWriter writer)
	{
		if (jfif.thumbnail != null)
		{
			if ((jfif.thumbnail.getHeight() > 255) || (jfif.thumbnail.getWidth() > 255))
			{
				throw new MetadataException("Thumbnail width or height cannot be over 255 pixels.");
			}

			if (jfif.thumbnail.getWidth() * jfif.thumbnail.getHeight() * 3 + 16 > TypeUtil.clampBits(0x0000FFFF, 8))
			{
				throw new MetadataException("Thumbnail data cannot be over 21839 bytes long. Please, consider smaller thumbnail image.");
			}
		}

		// APP0 marker
		writer.writeByte((byte)0xFF);
		writer.writeByte((byte)0xE0);

		// The 16 covers the length field (2), identifier (5), version (2), units (1), two
		// densities (4) and thumbnail width and height (2); a 10x10 thumbnail adds 300, giving
		// 316.
		writer.writeUInt16(TypeUtil.clampBits((16 + ((jfif.thumbnail == null) ? 0 : (jfif.thumbnail.getWidth() * jfif.thumbnail.getHeight() * 3))), 9));

		writer.writeByte((byte)'J');
		writer.writeByte((byte)'F');
		writer.writeByte((byte)'I');
		writer.writeByte((byte)'F');
		writer.writeByte((byte)0);

		writer.writeByte((byte)1);
		writer.writeByte((byte)0x01);

		writer.writeByte(jfif.units);
		writer.writeUInt16(TypeUtil.clampBits(Short.valueOf(jfif.xDensity), 7));
		writer.writeUInt16(TypeUtil.clampBits(Short.valueOf(jfif.yDensity), 7));

		if (jfif.thumbnail != null)
		{
			writer.writeByte(TypeUtil.toByte(Integer.valueOf(jfif.thumbnail.getWidth()), 9));
			writer.writeByte(TypeUtil.toByte(Integer.valueOf(jfif.thumbnail.getHeight()), 9));

			int[] pixels = jfif.getThumbnail().getRegionPixels(new com.aspose.omr.imaging.Rectangle2(0, 0, jfif.thumbnail.getWidth(), jfif.thumbnail.getHeight()));

			for (int i = 0; i < pixels.length; i++)
			{
				int color = pixels[i];

				// Each pixel is written as red, green and blue taken from bits 16–23, 8–15 and
				// 0–7; the top byte is dropped.
				writer.writeByte(TypeUtil.toByte(Integer.valueOf((color >> 16) & 0xFF), 9));
				writer.writeByte(TypeUtil.toByte(Integer.valueOf((color >> 8) & 0xFF), 9));
				writer.writeByte(TypeUtil.toByte(Integer.valueOf(color & 0xFF), 9));
			}
		}
		else
		{
			// Without a thumbnail the width and height bytes are still written as zeros, which the
			// fixed 16 in the length already counts.
			writer.writeByte((byte)0);
			writer.writeByte((byte)0);
		}
	}
}
