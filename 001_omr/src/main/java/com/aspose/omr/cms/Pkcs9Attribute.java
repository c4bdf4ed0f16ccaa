/*
 * Base class for PKCS#9 attributes: an AsnEncodedData whose copyFrom accepts only other
 * Pkcs9Attribute instances. Subclasses that chain to super.copyFrom inherit that restriction.
 */
package com.aspose.omr.cms;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.crypto.Oid;

public class Pkcs9Attribute extends com.aspose.omr.crypto.AsnEncodedData
{
	public Pkcs9Attribute()
	{
		super();
	}

	public Pkcs9Attribute(com.aspose.omr.crypto.AsnEncodedData encodedData)
	{
		super(encodedData);
	}

	/**
	 * Only oid is checked for null; the encoded data is stored as given, null included.
	 */
	public Pkcs9Attribute(Oid oid, byte[] encodedData)
	{
		super();
		if (oid == null)
		{
			throw new ArgumentNullException("oid");
		}
	
		super.setOid(oid);
		setRawData(encodedData);
	}

	public Pkcs9Attribute(String oid, byte[] encodedData)
	{
		super(oid, encodedData);
	}

	@Override
	public void copyFrom(com.aspose.omr.crypto.AsnEncodedData asnEncodedData)
	{
		if (asnEncodedData == null)
		{
			throw new ArgumentNullException("asnEncodedData");
		}
	
		// Null gets ArgumentNullException, and input that is not a PKCS#9 attribute
		// gets ArgumentException.
		if (!(asnEncodedData instanceof Pkcs9Attribute))
		{
			throw new ArgumentException("Cannot convert the PKCS#9 attribute.");
		}
		super.copyFrom(asnEncodedData);
	}
}
