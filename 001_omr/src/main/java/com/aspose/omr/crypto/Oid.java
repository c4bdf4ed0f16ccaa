/*
 * Holds an object identifier's dotted value and an optional friendly name, without checking
 * either.
 */
package com.aspose.omr.crypto;

/**
 * An object identifier: its dotted value and an optional friendly name.
 */
public final class Oid
{
	private String value;
	private String friendlyName;

	public Oid(String value)
	{
		this(value, null);
	}

	public Oid(String value, String friendlyName)
	{
		this.value = value;
		this.friendlyName = friendlyName;
	}

	public Oid(Oid oid)
	{
		// Copies both strings; a null argument throws NullPointerException.
		this(oid.value, oid.friendlyName);
	}

	public String getValue()
	{
		return value;
	}
}
