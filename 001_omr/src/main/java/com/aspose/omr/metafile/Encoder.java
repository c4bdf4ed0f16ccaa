/*
 * Identifies an encoder parameter kind by a Guid. Equality and hash both come from the Guid alone,
 * so two instances built from equal Guids are interchangeable, for example as map keys.
 */
package com.aspose.omr.metafile;

import com.aspose.omr.System.Guid;

/**
 * The kind of an encoder parameter, told apart by its Guid.
 */
public final class Encoder
{
	/**
	 * Shared instances for the common kinds; other kinds can still be built with the public
	 * constructor.
	 */
	public static final Encoder COMPRESSION = new Encoder(new Guid("e09d739d-ccd4-44ee-8eba-3fbf8be4fc58"));
	public static final Encoder COLOR_DEPTH = new Encoder(new Guid("66087055-ad66-4c7c-9a18-38a2310b8337"));
	public static final Encoder QUALITY = new Encoder(new Guid("1d5be4b5-fa4a-452d-9cdd-5db35105e7eb"));
	public static final Encoder SAVE_FLAG = new Encoder(new Guid("292266fc-ac40-47bf-8cfc-a85b89a655de"));

	private final Guid guid;

	public Encoder(Guid guid)
	{
		this.guid = guid;
	}

	public Guid getGuid()
	{
		return guid;
	}

	public Guid getKey()
	{
		return guid;
	}

	public boolean equals(Object obj)
	{
		return obj instanceof Encoder && ((Encoder) obj).guid.equals(guid);
	}

	public int hashCode()
	{
		return guid.hashCode();
	}
}
