/*
 * Holds an optional object identifier and encoded bytes, copying both on the way in so that later
 * changes to the caller's objects do not reach this one.
 */
package com.aspose.omr.crypto;

import com.aspose.omr.System.ArgumentNullException;

/**
 * ASN.1 encoded data under an object identifier.
 */
public class AsnEncodedData
{
	private Oid oid;
	private byte[] rawData;

	/**
	 * Leaves both fields null, so getRawData returns null until a subclass sets data.
	 */
	protected AsnEncodedData()
	{
	}

	public AsnEncodedData(byte[] rawData)
	{
		setRawData(rawData);
	}

	public AsnEncodedData(String oid, byte[] rawData)
	{
		this(new Oid(oid), rawData);
	}

	public AsnEncodedData(Oid oid, byte[] rawData)
	{
		// A null oid is allowed here, while a null rawData is rejected by setRawData.
		this.oid = oid == null ? null : new Oid(oid);
		setRawData(rawData);
	}

	public AsnEncodedData(AsnEncodedData asnEncodedData)
	{
		if (asnEncodedData == null)
		{
			throw new ArgumentNullException("asnEncodedData");
		}

		copyFrom(asnEncodedData);
	}

	public Oid getOid()
	{
		return oid;
	}

	public void setOid(Oid value)
	{
		oid = value == null ? null : new Oid(value);
	}

	public byte[] getRawData()
	{
		// Returns the stored array itself, not a copy, so a caller who writes into it changes this
		// object's data.
		return rawData;
	}

	public void setRawData(byte[] value)
	{
		if (value == null)
		{
			throw new ArgumentNullException("value");
		}

		rawData = value.clone();
	}

	public void copyFrom(AsnEncodedData asnEncodedData)
	{
		if (asnEncodedData == null)
		{
			throw new ArgumentNullException("asnEncodedData");
		}

		setOid(asnEncodedData.oid);
		// Goes through the setters, so the source's data is copied and a null source array throws.
		setRawData(asnEncodedData.rawData);
	}
}
