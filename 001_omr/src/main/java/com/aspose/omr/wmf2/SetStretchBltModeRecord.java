package com.aspose.omr.wmf2;

/**
 * <p>
 * The SetStretchBltMode record defines the bitmap stretching mode in the playback device context.
 * </p>
 */
public final class SetStretchBltModeRecord extends ShortRecord
{
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getType()
	{
		// There is no play override here. The value is read and serialized but never handed to the
		// renderer by this class.
		return RECORD_TYPE_263;
	}

}
