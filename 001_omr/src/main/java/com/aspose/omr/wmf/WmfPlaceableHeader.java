package com.aspose.omr.wmf;

import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;

import java.awt.Rectangle;

/**
 * The placeable header that precedes the WMF metaheader in some files.
 */
public final class WmfPlaceableHeader
{
	/**
	 * The bounding rectangle of the metafile, normalized to a non-negative
	 * width and height.
	 */
	public Rectangle boundingBox;

	/**
	 * The number of metafile units per inch; 1440 when the stored value is less
	 * than 1.
	 */
	public short unitsPerInch;

	/**
	 * If this image was upside down.
	 */
	boolean flippedY = false;

	/**
	 * If this image was reversed.
	 */
	boolean flippedX = false;

	/**
	 * Reads the placeable header from the buffer from start.
	 * 
	 * @param buffer
	 *            The buffer where the header data is read from.
	 * @param start
	 *            The index in the buffer where the header data starts.
	 * @return The byte size which has been read.
	 * @throws WmfException
	 */
	public int read(byte[] buffer, final int start) throws WmfException
	{
		int ind = start;

		// The key is read without advancing, so its two words are read again below for the
		// checksum.
		if (ByteUtils.readInt(buffer, ind) != -1698247209)
		{
			throw new WmfException("Error reading WMFPlaceableHeader");
		}

		// the two words of the key are part of the checksum
		short checksum = ByteUtils.readShort(buffer, ind);
		ind += 2;
		checksum ^= ByteUtils.readShort(buffer, ind);
		ind += 2;

		short HeaderHandle = ByteUtils.readShort(buffer, ind);
		ind += 2;
		checksum ^= HeaderHandle;

		short BBLeft = ByteUtils.readShort(buffer, ind);
		ind += 2;
		checksum ^= BBLeft;

		int BBTop = ByteUtils.readShort(buffer, ind);
		ind += 2;
		checksum ^= BBTop;

		int BBRight = ByteUtils.readShort(buffer, ind);
		ind += 2;
		checksum ^= BBRight;

		int BBBottom = ByteUtils.readShort(buffer, ind);
		ind += 2;
		checksum ^= BBBottom;

		// the rectangle spans the four bounding box words just read
		this.boundingBox = ByteUtils.readShortRectangle(buffer, ind - 8);

		// A negative extent is folded into a non-negative one at the lower edge; x 100 with width
		// -60 becomes x 40, width 60, and the flag records the flip.
		if (this.boundingBox.width < 0)
		{
			this.boundingBox.x += this.boundingBox.width;
			this.boundingBox.width = -this.boundingBox.width;
			this.flippedX = true;
		}

		if (this.boundingBox.height < 0)
		{
			this.boundingBox.y += this.boundingBox.height;
			this.boundingBox.height = -this.boundingBox.height;
			this.flippedY = true;
		}

		this.unitsPerInch = ByteUtils.readShort(buffer, ind);
		// The stored value is checksummed before the 1440 default can replace it.
		checksum ^= this.unitsPerInch;
		ind += 2;

		if (this.unitsPerInch < 1)
		{
			// default
			this.unitsPerInch = 1440;
		}

		// reserved DWORD, covered word by word below
		ByteUtils.readInt(buffer, ind);

		short ReservedShort1 = ByteUtils.readShort(buffer, ind);
		ind += 2;
		checksum ^= ReservedShort1;

		short ReservedShort2 = ByteUtils.readShort(buffer, ind);
		ind += 2;
		checksum ^= ReservedShort2;

		short Checksum = ByteUtils.readShort(buffer, ind);
		ind += 2;
		checksum ^= Checksum;

		// All eleven words, including the stored checksum, must XOR to zero.
		if (checksum != 0)
		{
			throw new WmfException("Error reading WMFPlaceableHeader");
		}

		// return the byte size which has been read
		return ind - start;
	}

	public int getByteSize()
	{
		// Fixed 22 bytes: 4 key, 2 handle, 8 bounding box, 2 units, 4 reserved, 2 checksum.
		return 22;
	}

	public int write(byte[] buffer, int start)
	{
		int ind = start;

			// magick
			ByteUtils.writeInt(buffer, ind, -1698247209);
			ind += 4;

			// checksum of the two key words
			short checksum = (short) 0x5711;

			short boundingBoxLeft = (short) this.boundingBox.x;
			short boundingBoxTop = (short) this.boundingBox.y;
			// Edges come from the normalized box; flippedX and flippedY are not consulted.
			short boundingBoxRight = (short) (this.boundingBox.x + this.boundingBox.width);
			short boundingBoxBottom = (short) (this.boundingBox.y + this.boundingBox.height);

			// header handle
			ByteUtils.writeShort(buffer, ind, (short) 0);
			// The handle and reserved words are zero, so leaving them out of the checksum does not
			// change it.
			ind += 2;

			checksum ^= boundingBoxLeft;
			ByteUtils.writeShort(buffer, ind, boundingBoxLeft);
			ind += 2;

			checksum ^= boundingBoxTop;
			ByteUtils.writeShort(buffer, ind, boundingBoxTop);
			ind += 2;

			checksum ^= boundingBoxRight;
			ByteUtils.writeShort(buffer, ind, boundingBoxRight);
			ind += 2;

			checksum ^= boundingBoxBottom;
			ByteUtils.writeShort(buffer, ind, boundingBoxBottom);
			ind += 2;

			// units per inch
			checksum ^= this.unitsPerInch;
			// Written as held, so a defaulted 1440 is both stored and checksummed.
			ByteUtils.writeShort(buffer, ind, this.unitsPerInch);
			ind += 2;

			int Reserved = 0;
			ByteUtils.writeInt(buffer, ind, Reserved);
			ind += 4;

			// Placed last, after every word it covers.
			ByteUtils.writeShort(buffer, ind, checksum);
			ind += 2;

			// Always start + 22, matching getByteSize.
			return ind;
		
	}
}
