package com.aspose.omr.gif;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.BitConverter;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.exceptions.OmrDecodeException;
import com.aspose.omr.imaging.OffsetStream;

/**
 * Defines the mandatory format signature block that must appear at the 
 * beginning of the data stream to identify the data as containing a GIF. 
 * The seven bytes following the header comprise the Logical Screen Descriptor (LSD).
*/
public class GifHeader 
{
	/**
	 * Six bytes of signature and version, then seven bytes of Logical Screen Descriptor: 13 bytes
	 * in all, as write produces.
	 */
	private static final int SIGNATURE_LENGTH = 6;
	private static final int DESCRIPTOR_LENGTH = 7;
	/**
	 * The major version. Expected bytes: 'GIF'
	*/
	private final byte[] majorVersion;
	/**
	 * The minor version. Expected bytes: '87a' or '89a'
	*/
	private final byte[] minorVersion;
	/**
	 * Width of the Logical Screen in pixels.
	*/
	private int width;
	/**
	 * Height of the Logical Screen in pixels.
	*/
	private int height;
	/**
	 * Packed fields.
	*/
	private byte packedFlags;
	/**
	 * Background Color Index.
	 * Index in the global color table for the background color.
	*/
	private byte backgroundIndex;
	/**
	 * Pixel Aspect Ratio.
	*/
	private byte aspectRatio;
	/**
	 * Shows if any of the header fields have been changed.
	*/
	private boolean modified;
	
	/**
	 * Initializes a new instance of the class.
	 * 
	 * @param width
	 * @param height
	 * @param packedFlags
	 * @param backgroundColorIndex
	 * @param pixelAspectRatio
	*/
	public GifHeader(int width, int height, byte packedFlags, byte backgroundColorIndex, byte pixelAspectRatio) 
	{
		// The signature defaults to version 89a.
		this(new byte[] { (byte)'G', (byte)'I', (byte)'F', (byte)'8', (byte)'9', (byte)'a' }, width, height, packedFlags, backgroundColorIndex, pixelAspectRatio);
	}
	
	/**
	 * Initializes a new instance of the class.
	 * 
	 * @param formatVersion
	 * @param width
	 * @param height
	 * @param packedFlags
	 * @param backgroundColorIndex
	 * @param pixelAspectRatio
	*/
	public GifHeader(byte[] formatVersion, int width, int height, byte packedFlags, byte backgroundColorIndex, byte pixelAspectRatio) 
	{
		if (formatVersion == null)
		{
			throw new ArgumentNullException("formatVersion");
		}
		// The array is split into three bytes of major version and three of minor. Any other
		// length is refused before copying.
		if (formatVersion.length != SIGNATURE_LENGTH)
		{
			throw new ArgumentOutOfRangeException("formatVersion", "Expected exactly 6 bytes.");
		}
        
		this.majorVersion = new byte[3];
		this.minorVersion = new byte[3];
		ArrayBase.copyPrefix(formatVersion, this.majorVersion, majorVersion.length);
		ArrayBase.copyRange(formatVersion, majorVersion.length, this.minorVersion, 0, minorVersion.length);
        
		this.width = width;
		this.height = height;
		this.packedFlags = packedFlags;
		this.backgroundIndex = backgroundColorIndex;
		this.aspectRatio = pixelAspectRatio;
	}
	
	/**
	 * Gets a value indicating whether the current GIF header was modified.
	*/
	public boolean isModified()
	{
		return this.modified;
	}
	
	/**
	 * Gets or sets the background color index.
	 * Index in the global color table for the background color.
	*/
	public byte getBackgroundIndex() 
	{
		return this.backgroundIndex;
	}
	
	public void setBackgroundIndex(byte value)
	{
		// The setters mark the header modified only when the new value differs, so assigning the
		// current value leaves isModified unchanged.
		if (com.aspose.omr.flags.TypeUtil.toUnsignedByte(value, 6) != com.aspose.omr.flags.TypeUtil.toUnsignedByte(this.backgroundIndex, 6))
		{
			this.backgroundIndex = value;
			this.modified = true;
		}
	}

    /**
     * Gets the major version.
    */
    public String getMajorVersion()
    {
		return Encoding.getAscii().getString(this.majorVersion, 0, this.majorVersion.length);
    }

    /**
     * Gets the minor version.
    */
    public String getMinorVersion()
    {
		return Encoding.getAscii().getString(this.minorVersion, 0, this.minorVersion.length);
    }

    /**
     * Gets the width of the Logical Screen in pixels.
    */
    public int getWidth()
    {
		return this.width;
    }

    public void setWidth(int value) 
    {
		if (com.aspose.omr.flags.TypeUtil.toInt(value, 8) != com.aspose.omr.flags.TypeUtil.toInt(this.width, 8))
		{
			this.width = value;
			this.modified = true;
		}
    }

    /**
     * Gets the height of the Logical Screen in pixels.
    */
    public int getHeight()
	{
		return this.height;
    }

	public void setHeight(int value)
	{
		if (com.aspose.omr.flags.TypeUtil.toInt(value, 8) != com.aspose.omr.flags.TypeUtil.toInt(this.height, 8))
		{
			this.height = value;
			this.modified = true;
		}
	}

	/**
	 * Gets the pixel aspect ratio.
	*/
    public byte getAspectRatio()
    {
		return this.aspectRatio;
    }
	public void setAspectRatio(byte value)
	{
		if (com.aspose.omr.flags.TypeUtil.toUnsignedByte(this.aspectRatio, 6) != com.aspose.omr.flags.TypeUtil.toUnsignedByte(value, 6))
		{
			this.aspectRatio = value;
			this.modified = true;
		}
	}

    /**
     * Gets a value indicating whether a global color table is following after the header.
    */
    public boolean hasGlobalColorTable()
    {
		// Bit 7 (mask 128) of the packed fields.
		return (com.aspose.omr.flags.TypeUtil.toUnsignedByte(this.packedFlags, 6) & 128) != 0;
    }

    public void setGlobalColorTable(boolean value)
    {
		if (value != hasGlobalColorTable())
		{
			if (value)
			{
				this.packedFlags = (byte)(com.aspose.omr.flags.TypeUtil.toUnsignedByte(this.packedFlags, 6) | 128);
			}
			else
			{
				this.packedFlags = (byte)(com.aspose.omr.flags.TypeUtil.toUnsignedByte(this.packedFlags, 6) & 127);
			} 
            
			this.modified = true;
		} 
    }

    /**
     * Gets a value indicating whether the global color table is sorted.
    */
    public boolean isSorted()
    {
		// Bit 3 (mask 8) of the packed fields.
		return (com.aspose.omr.flags.TypeUtil.toUnsignedByte(this.packedFlags, 6) & 8) != 0;
    }

    public void setSorted(boolean value)
    {
		if (value != isSorted())
		{
			if (value)
			{
				this.packedFlags = (byte)(com.aspose.omr.flags.TypeUtil.toUnsignedByte(this.packedFlags, 6) | 8);
			}
			else
			{
				this.packedFlags = (byte)(com.aspose.omr.flags.TypeUtil.toUnsignedByte(this.packedFlags, 6) & 247);
			} 
            
			this.modified = true;
		} 
    }

    /**
     * Gets a color resolution of the original image, stored in bits 4-6 of the packed fields.
    */
    public byte getColorResolution()
    {
		// Bits 4-6: mask 112, then shift right by 4, gives 0..7. For example, packed 0x75 gives 7.
		return com.aspose.omr.flags.TypeUtil.toByte(((com.aspose.omr.flags.TypeUtil.toUnsignedByte(this.packedFlags, 6) & 112) >> 4), 9);
    }

    public void setColorResolution(byte value)
    {
		if (com.aspose.omr.flags.TypeUtil.toUnsignedByte(value, 6) != com.aspose.omr.flags.TypeUtil.toUnsignedByte(this.getColorResolution(), 6))
		{
			// Mask 143 clears bits 4-6 before the new value is ORed in. Only the low three bits of
			// value are kept, so 9 is stored as 1.
			this.packedFlags = (byte)((com.aspose.omr.flags.TypeUtil.toUnsignedByte(this.packedFlags, 6) & 143));
			this.packedFlags = (byte)(com.aspose.omr.flags.TypeUtil.toUnsignedByte(this.packedFlags, 6) | com.aspose.omr.flags.TypeUtil.toUnsignedByte(com.aspose.omr.flags.TypeUtil.toByte((((com.aspose.omr.flags.TypeUtil.toUnsignedByte(value, 6) & 7) << 4)), 9), 6));
			this.modified = true;
		} 
    }

    /**
     * Gets the global color table size: 2 shifted left by the value of the lowest three bits
     * of the packed fields.
    */
    public int getGlobalColorTableSize()
    {
		// Three bits n give 2 << n, so sizes run from 2 (n = 0) to 256 (n = 7).
		return 2 << (com.aspose.omr.flags.TypeUtil.toUnsignedByte(this.packedFlags, 6) & 7);
    }

    public void setGlobalColorTableSize(int value)
    {
		if (value != this.getGlobalColorTableSize()) 
		{
			int set = 0;
			int pow = value;
            
			// Counts halvings until the value drops below 4, the inverse of 2 << n: 256 gives 7
			// and 8 gives 2. Values that aren't powers of two round down, so 6 gives 1 and reads
			// back as 4.
			while (pow > 3) 
			{
				pow = pow >> 1;
				set++;
			} 
                    
			// Mask 248 clears bits 0-2 before the new exponent is ORed in.
			this.packedFlags = (byte)((com.aspose.omr.flags.TypeUtil.toUnsignedByte(this.packedFlags, 6) & 248));
			this.packedFlags = (byte)(com.aspose.omr.flags.TypeUtil.toUnsignedByte(this.packedFlags, 6) | com.aspose.omr.flags.TypeUtil.toUnsignedByte((byte)set, 6));
			this.modified = true;
		}
    }

    /**
     * Builds the packed fields byte.
    */
    public static byte packFlags(int globalColorTableSize, boolean hasGlobalColorTable, boolean isSorted, byte colorResolution)
    {
		// Packs the same layout the getters read: size exponent in bits 0-2, sorted in bit 3,
		// resolution in bits 4-6, table flag in bit 7. Size 256, table present, unsorted,
		// resolution 7 gives 0xF7.
		byte sz = 0;
		byte packed = 0;
        
		int pow = globalColorTableSize;
		while (pow > 3) 
		{
			pow = pow >> 1;
			sz++;
		} 
		packed = sz;
        
		if (isSorted)
		{
			packed = (byte)(com.aspose.omr.flags.TypeUtil.toUnsignedByte(packed, 6) | 8);
		}
        
		// The resolution is checked only after the size bits are built. A value above 7 throws
		// rather than spilling into bit 7.
		if (com.aspose.omr.flags.TypeUtil.toUnsignedByte(colorResolution, 6) > 7)
		{
			throw new ArgumentOutOfRangeException("colorResolution", "The color resolution must be in 0-7 range.");
		}
        
		packed = (byte)(com.aspose.omr.flags.TypeUtil.toUnsignedByte(packed, 6) | com.aspose.omr.flags.TypeUtil.toUnsignedByte(com.aspose.omr.flags.TypeUtil.toByte((((com.aspose.omr.flags.TypeUtil.toUnsignedByte(colorResolution, 6) << 4))), 9), 6));
		if (hasGlobalColorTable)
		{
			packed = (byte)(com.aspose.omr.flags.TypeUtil.toUnsignedByte(packed, 6) | 128);
		}
        
		return packed;
    }

    /**
     * Writes the header to the specified stream.
     * 
     * @param stream The stream to write to.
     *
     * @throws ArgumentNullException The stream is null.
    */
    public void write(OffsetStream stream) 
    {
		if (stream == null)
		{
			throw new ArgumentNullException("stream");
		}
        
		// Always writes from position 0, so the header overwrites the first 13 bytes of the stream
		// whatever the current position is.
		stream.setPosition(0);
		stream.write(this.majorVersion);
		stream.write(this.minorVersion);
		stream.write(BitConverter.getBytesUInt16(this.width));
		stream.write(BitConverter.getBytesUInt16(this.height));
		stream.writeByte(this.packedFlags);
		stream.writeByte(this.backgroundIndex);
		stream.writeByte(this.aspectRatio);
		// The modified flag is cleared only after all bytes are written.
		this.modified = false;
	}
	
	/**
	 * Reads the GIF header block from the beginning of the stream.
	 * Reads the version and the Logical Screen Descriptor.
	 * 
	 * @param stream        The stream.
	 * @param suppressError True if the errors should be ignored.
	*/
	public static GifHeader read(OffsetStream stream, boolean suppressError)
	{
		// Stays null unless every check passes. With suppressError set, a short read or an unknown
		// signature returns null instead of throwing.
		GifHeader header = null;
        
		// Required GIF signature of 6 bytes.  GIF[87|89]a 
		stream.rewind();
        
		byte[] signatureBlock = new byte[SIGNATURE_LENGTH];
		int headerLen = stream.read(signatureBlock);
		if (headerLen == signatureBlock.length) 
		{
			// Bytes 0-3 and 5 must match exactly. Byte 4 may take either of two values, so both
			// format versions named above are accepted.
			if (com.aspose.omr.flags.TypeUtil.toUnsignedByte(signatureBlock[0], 6) == 0x47 && com.aspose.omr.flags.TypeUtil.toUnsignedByte(signatureBlock[1], 6) == 0x49 && com.aspose.omr.flags.TypeUtil.toUnsignedByte(signatureBlock[2], 6) == 0x46 && com.aspose.omr.flags.TypeUtil.toUnsignedByte(signatureBlock[3], 6) == 0x38 && (com.aspose.omr.flags.TypeUtil.toUnsignedByte(signatureBlock[4], 6) == 0x39 || com.aspose.omr.flags.TypeUtil.toUnsignedByte(signatureBlock[4], 6) == 0x37) && com.aspose.omr.flags.TypeUtil.toUnsignedByte(signatureBlock[5], 6) == 0x61) 
			{
				// Read the Logical Screen Descriptor block
				byte[] descBlock = new byte[DESCRIPTOR_LENGTH];
				headerLen = stream.read(descBlock);
				if (headerLen == descBlock.length) 
				{
					// Descriptor layout: width at offset 0, height at 2, packed fields at 4,
					// background index at 5, aspect ratio at 6.
					int width = BitConverter.readUInt16(descBlock, 0);
					int height = BitConverter.readUInt16(descBlock, 2);
					byte flags = descBlock[4];
					byte backgroundColorIndex = descBlock[5];
					byte aspectRatio = descBlock[6];
					header = new GifHeader(signatureBlock, width, height, flags, backgroundColorIndex, aspectRatio);
				} 
				else 
				{
					if (!suppressError) 
					{
						String exMsg = StringHelper.format("Cannot deserialize dat from stream. " + 
								"There is not enough bytes to read from. Expected: {0} bytes but loaded: {1} bytes"
								, new Object[] { com.aspose.omr.flags.TypeUtil.toObject(descBlock.length), com.aspose.omr.flags.TypeUtil.toObject(headerLen) });
						throw new OmrDecodeException(exMsg);
					}
				} 
			}
			else
			{
				if (!suppressError)
				{
					throw new OmrDecodeException("The GIF version is not supported.");
				}
			} 
		}
		else
		{
			if (!suppressError)
			{
				String exMsg = StringHelper.format(
						"Cannot deserialize data from stream. " + 
								"There is not enough bytes to read from. Expected: {0} bytes but loaded: {1} bytes",
								new Object[] { com.aspose.omr.flags.TypeUtil.toObject(signatureBlock.length), com.aspose.omr.flags.TypeUtil.toObject(headerLen) });
				throw new OmrDecodeException(exMsg);
			}
		}
        
		return header;
	}
	
}
