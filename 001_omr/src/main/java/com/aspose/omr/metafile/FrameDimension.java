/*
 * Names a frame axis by Guid, with three shared instances reached through static getters.
 * Equality, hashing and the readable name all derive from the Guid.
 */
package com.aspose.omr.metafile;

import com.aspose.omr.System.Guid;

/**
 * The axis along which the frames of an image are laid: pages, time (animation) or resolution.
 */
public final class FrameDimension
{
	private static final FrameDimension PAGE = new FrameDimension(new Guid("7462dc86-6180-4c7e-8e3f-ee7333a7a483"));
	private static final FrameDimension TIME = new FrameDimension(new Guid("6aedbd6d-3fb5-418a-83a6-7f45229dc872"));
	private static final FrameDimension RESOLUTION = new FrameDimension(new Guid("84236f7b-3bd3-428f-8dab-4ea1439ca315"));

	private final Guid guid;

	public FrameDimension(Guid guid)
	{
		this.guid = guid;
	}

	public static FrameDimension page() { return PAGE; }
	public static FrameDimension time() { return TIME; }
	public static FrameDimension resolution() { return RESOLUTION; }

	public Guid getGuid()
	{
		return guid;
	}

	public boolean equals(Object obj)
	{
		return obj instanceof FrameDimension && ((FrameDimension) obj).guid.equals(guid);
	}

	public int hashCode()
	{
		return guid.hashCode();
	}

	public String toString()
	{
		// Matches by Guid rather than by identity, so a separately built instance with the page
		// Guid still prints Page. Unknown Guids print in brackets.
		return equals(PAGE) ? "Page" : equals(TIME) ? "Time" : equals(RESOLUTION) ? "Resolution"
				: "[FrameDimension: " + guid.toString() + "]";
	}
}
