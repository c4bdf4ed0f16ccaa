package com.aspose.omr.wmf;

import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;

/**
 * The WMF metaheader.
 */
public final class WmfHeader
{
	/**
	 * The file type, 1 or 2.
	 */
	short fileType = 1;

	/**
	 * The version of the WMF file.
	 */
	short version = 768;

	/**
	 * The size of the metafile, in WORDs.
	 */
	int size;

	/**
	 * The count of the objects.
	 */
	short objectCount;

	/**
	 * The size of the largest record.
	 */
	int maxRecord;

	/**
	 * Reserved.
	 */
	short reserved;

	/**
	 * An additional amount of data immediately following the header that was not
	 * recognized.
	 */
	byte[] extraData;

	/**
	 * Reads the header from the buffer at the given index.
	 * 
	 * @param buffer
	 *            The buffer where the record data is read from.
	 * @param start
	 *            The index in the buffer where the record data starts.
	 * @return The byte size which has been read.
	 * @throws WmfException
	 */
	public int read(byte[] buffer, int start) throws WmfException
	{
		int ind = start;

		this.fileType = ByteUtils.readShort(buffer, ind);
		ind += 2;

		// Only file types 1 and 2 are accepted; anything else aborts before the size fields are
		// read.
		if (this.fileType < 1 || this.fileType > 2)
		{
			throw new WmfException("Error reading WMFHeader.");
		}

		// WORDs equal 2 bytes.
		short headerWords = ByteUtils.readShort(buffer, ind);
		ind += 2;

		// Nine words, 18 bytes, is the fixed part parsed below; a smaller declared length cannot
		// hold it.
		if (headerWords < 9)
		{
			throw new WmfException("Error reading WMFHeader.");
		}

		this.version = ByteUtils.readShort(buffer, ind);
		ind += 2;

		this.size = ByteUtils.readInt(buffer, ind);
		ind += 4;

		this.objectCount = ByteUtils.readShort(buffer, ind);
		ind += 2;

		this.maxRecord = ByteUtils.readInt(buffer, ind);
		ind += 4;

		// RESERVED WORD.
		ind += 2;

		// Example: headerWords 10 gives 20 bytes, of which 18 are parsed and 2 become extraData.
		int headerBytes = (int) headerWords * 2;

		// Declared bytes beyond the fixed 18 are kept verbatim so write can reproduce them.
		if ((ind - start) < headerBytes)
		{
			this.extraData = new byte[headerBytes - ind + start];

			System.arraycopy(buffer, ind, this.extraData, 0, this.extraData.length);
		}

		// Returns the declared length, not the parsed count, so the caller also skips any extra
		// bytes.
		return headerBytes;
	}

	public int getByteSize()
	{
		// 18 fixed bytes plus any extra; equals getHeaderWords × 2 whenever extraData has even
		// length, which read always produces.
		return 9 * 2 + (this.extraData != null ? this.extraData.length : 0);
	}

	/**
	 * Writes this WMFHeader to the buffer from the given buffer start.
	 * 
	 * @param buffer
	 *            The buffer to write this metaheader to.
	 * @param start
	 *            The index in the buffer where this metaheader will begin.
	 * @return The index in the buffer where the succeeding metaheader record will
	 *         begin.
	 */
	public int write(byte[] buffer, int start)
	{
		int ind = start;

		ByteUtils.writeShort(buffer, ind, this.fileType);
		ind += 2;

		// Derived from extraData instead of the value read, so the written length matches the
		// bytes that follow.
		ByteUtils.writeShort(buffer, ind, this.getHeaderWords());
		ind += 2;

		ByteUtils.writeShort(buffer, ind, this.version);
		ind += 2;

		ByteUtils.writeInt(buffer, ind, this.size);
		ind += 4;

		ByteUtils.writeShort(buffer, ind, this.objectCount);
		ind += 2;

		ByteUtils.writeInt(buffer, ind, this.maxRecord);
		ind += 4;

		// RESERVED WORD.
		ByteUtils.writeShort(buffer, ind, (short) 0);
		ind += 2;

		if (this.extraData != null)
		{
			System.arraycopy(this.extraData, 0, buffer, ind, this.extraData.length);

			ind += this.extraData.length;
		}
		// Start plus getByteSize(); for example start 22 with no extra data returns 40.
		return ind;
	}

	/**
	 * The number of words this header occupies. 9 is normal, more than 9 indicates
	 * extra data following the header.
	 */
	public short getHeaderWords()
	{
		// Integer division drops an odd trailing extra byte from the count.
		return (short) (9 + (this.extraData != null ? this.extraData.length / 2 : 0));
	}

	/**
	 * Gets the version value
	 */
	public short getVersion()
	{
		return version;
	}

	/**
	 * Sets the version value
	 */
	public void setVersion(short value)
	{
		version = value;
	}

	/**
	 * Gets the size value
	 */
	public int getSize()
	{
		return size;
	}

	/**
	 * Sets the size value
	 */
	public void setSize(int value)
	{
		size = value;
	}

	/**
	 * The size plus the header size, in WORDs.
	 */
	public int getTotalSize()
	{
		// Example: size 100 with no extra data gives 109 words.
		return (getSize() + this.getHeaderWords());
	}

	/**
	 * Gets the fileType value
	 */
	public short getFileType()
	{
		return fileType;
	}

	/**
	 * Sets the fileType value
	 */
	public void setFileType(short value)
	{
		fileType = value;
	}

	/**
	 * Gets the maxRecord value
	 */
	public int getMaxRecord()
	{
		return maxRecord;
	}

	/**
	 * Sets the maxRecord value
	 */
	public void setMaxRecord(int value)
	{
		maxRecord = value;
	}

	/**
	 * Gets the objectCount value
	 */
	public short getObjectCount()
	{
		return objectCount;
	}

	/**
	 * Sets the objectCount value
	 */
	public void setObjectCount(short value)
	{
		objectCount = value;
	}

	/**
	 * Gets the reserved value
	 */
	public short getReserved()
	{
		return reserved;
	}

}
