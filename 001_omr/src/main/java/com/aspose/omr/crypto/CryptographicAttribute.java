/*
 * Pairs an object identifier with a private, copied set of encoded values.
 */
package com.aspose.omr.crypto;

import com.aspose.omr.System.ArgumentNullException;

/**
 * An attribute: an object identifier with its set of encoded values.
 */
public final class CryptographicAttribute
{
	private final Oid oid;
	private final AsnEncodedDataCollection values;

	public CryptographicAttribute(Oid oid)
	{
		this(oid, new AsnEncodedDataCollection());
	}

	public CryptographicAttribute(Oid oid, AsnEncodedDataCollection values)
	{
		if (values == null)
		{
			throw new ArgumentNullException("values");
		}

		// Copies the identifier; a null oid throws NullPointerException in Oid's copy constructor.
		this.oid = new Oid(oid);
		// Copies the caller's collection entry by entry, so the caller's later adds are not seen;
		// the values themselves are shared.
		this.values = new AsnEncodedDataCollection();
		for (AsnEncodedData value : values)
		{
			this.values.add(value);
		}
	}

	public Oid getOid()
	{
		return new Oid(oid);
	}

	public AsnEncodedDataCollection getValues()
	{
		// Returns the internal collection, so adding to it changes this attribute.
		return values;
	}
}
