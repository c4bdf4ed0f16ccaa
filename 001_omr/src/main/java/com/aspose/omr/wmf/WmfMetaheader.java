package com.aspose.omr.wmf;

import com.aspose.omr.wmf.error.WmfException;

/**
 * All WMF metaheader record variants provide this information.
 */
public abstract class WmfMetaheader
{
	/**
	 * Holds the version.
	 */
	int version;

	/**
	 * Holds the complete size of the metafile.
	 */
	int size;

	/**
	 * Holds the number of records in the file.
	 */
	int recordCount;

	/**
	 * Holds the flags.
	 */
	int flags;

	/**
	 * Reads the metaheader from the buffer at the given index.
	 * 
	 * @param buffer
	 *            The buffer where the record data is read from.
	 * @param start
	 *            The index in the buffer where the record data starts.
	 * @return The byte size which has been read.
	 * @throws WmfException
	 */
	public abstract int read(byte[] buffer, final int start) throws WmfException;

	/**
	 * Gets the version value
	 */
	public int getVersion()
	{
		// Fields stay zero until a subclass read assigns them directly, which is why they are
		// package-private.
		return this.version;
	}

	/**
	 * Gets the size value
	 */
	public int getSize()
	{
		return this.size;
	}

	/**
	 * Gets the recordCount value
	 */
	public int getRecordCount()
	{
		return this.recordCount;
	}

	/**
	 * Gets the flags value
	 */
	public int getFlags()
	{
		// Returned as read; neither clipboard header validates the flags.
		return this.flags;
	}

}
