package com.aspose.omr.tiff6;

import com.aspose.omr.collections5.ObjectList;

/// <summary>
/// Helper class to contain EXIF IFD pointer values
/// </summary>
public class ExifIfdPointer
{
	private ObjectList<Long> pointers;

	public ExifIfdPointer()
	{
		pointers = new ObjectList<Long>();
	}

	public ExifIfdPointer(long value)
	{
		pointers = new ObjectList<Long>();
		pointers.addItem(value);
	}

	/// <summary>
	/// Gets a value indicating whether this instance has pointer to ExifIFD.
	/// </summary>
	/// <value>
	/// <c>true</c> if this instance has pointer; otherwise, <c>false</c>.
	/// </value>
	public final boolean hasPointer()
	{
		return (pointers != null && pointers.size() > 0);
	}

	/// <summary>
	/// Gets the pointer to EXIF IFD.
	/// </summary>
	/// <value>
	/// The pointer.
	/// </value>
	public final long getPointer()
	{
		// An empty list throws instead of returning a default offset.
		if (!hasPointer())
		{
			throw new com.aspose.omr.errors2.CodedException("There is no pointer to EXIF IFD.");
		}
		return pointers.getItem(0);
	}
	/// <summary>
	/// Sets the pointer to EXIF IFD.
	/// </summary>
	/// <value>
	/// The pointer.
	/// </value>
	public final void setPointer(long value)
	{
		// The first set appends. Later sets insert at the front, so getPointer returns the newest
		// value and older ones stay behind it.
		if (!hasPointer())
		{
			pointers.addItem(value);
		}
		else
		{
			pointers.insertItem(0, value);
		}
	}
}
