/*
 * Represents the PKCS#9 signing time attribute (OID "1.2.840.113549.1.9.5"), encoded as an ASN.1
 * UTCTime. The constructor with no argument and the one taking a DateTimeTicks copy a time into
 * signingTime and encode it into raw data. The byte constructor and copyFrom go the other way,
 * decoding raw bytes into that field. The field's object is kept and overwritten through cloneTo
 * rather than replaced.
 */
package com.aspose.omr.cms;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.asn1.Asn1Element;
import com.aspose.omr.crypto.CryptographicException;
import com.aspose.omr.crypto.Oid;
import com.aspose.omr.calendar.CallingConventionFlags;

public final class SigningTimeAttribute extends Pkcs9Attribute
{
	public static final String signingTimeOid = "1.2.840.113549.1.9.5";
	public static final String signingTimeName = "Signing Time";
	private DateTimeTicks signingTime = new DateTimeTicks();

	public SigningTimeAttribute()
	{
		super();
		com.aspose.omr.flags.TypeUtil.<com.aspose.omr.crypto.AsnEncodedData>as(this, com.aspose.omr.crypto.AsnEncodedData.class).setOid(new Oid(signingTimeOid, signingTimeName));
		// A new attribute built without arguments holds the current time.
		DateTimeTicks.getNow().cloneTo(signingTime);
		setRawData(encode());
	}

	public SigningTimeAttribute(DateTimeTicks signingTime)
	{
		super();
		com.aspose.omr.flags.TypeUtil.<com.aspose.omr.crypto.AsnEncodedData>as(this, com.aspose.omr.crypto.AsnEncodedData.class).setOid(new Oid(signingTimeOid, signingTimeName));
		signingTime.cloneTo(this.signingTime);
		setRawData(encode());
	}

	public SigningTimeAttribute(byte[] encodedSigningTime)
	{
		super();
		if (encodedSigningTime == null)
		{
			throw new ArgumentNullException("encodedSigningTime");
		}
	
		com.aspose.omr.flags.TypeUtil.<com.aspose.omr.crypto.AsnEncodedData>as(this, com.aspose.omr.crypto.AsnEncodedData.class).setOid(new Oid(signingTimeOid, signingTimeName));
		setRawData(encodedSigningTime);
		decode(encodedSigningTime);
	}

	public final DateTimeTicks getSigningTime()
	{
		return signingTime;
	}

	@Override
	public final void copyFrom(com.aspose.omr.crypto.AsnEncodedData asnEncodedData)
	{
		if (asnEncodedData == null)
		{
			throw new ArgumentNullException("asnEncodedData");
		}
	
		// Decoding runs first, so input that fails leaves the OID and raw data unchanged. Unlike
		// the base copyFrom, any AsnEncodedData is accepted here, not only a Pkcs9Attribute.
		decode(asnEncodedData.getRawData());
		setOid(asnEncodedData.getOid());
		setRawData(asnEncodedData.getRawData());
	}

	public final void decode(byte[] data)
	{
		// Tag 23 is UTCTime; any other first byte throws.
		if (com.aspose.omr.flags.TypeUtil.unboxToInt(data[0], 6) != 23)
		{
			throw new CryptographicException("Only UTCTIME is supported.");
		}
	
		Asn1Element reader = new Asn1Element(data);
		byte[] octets = reader.getValue();
		// The final byte is dropped as the trailing "Z" that encode writes, and the remaining
		// characters must match yyMMddHHmmss.
		DateTimeTicks.parseExact(Encoding.getASCII().getString(octets, 0, octets.length - 1), "yyMMddHHmmss", null).cloneTo(signingTime);
	}

	public final byte[] encode()
	{
		// Years up to 1600 throw ArgumentOutOfRangeException. Years from 1601 through 1949, or
		// from 2050 on, pass this check and throw CryptographicException below, because only 1950
		// through 2049 are encoded with a two-digit year.
		if (signingTime.getYear() <= 1600)
		{
			throw new ArgumentOutOfRangeException("<= 1600");
		}
	
		if (signingTime.getYear() < 1950 || signingTime.getYear() >= 2050)
		{
			throw new CryptographicException("[1950,2049]");
		}
	
		// The text is twelve digits plus "Z", 13 ASCII bytes in all, with the fields written as
		// stored.
		String text = StringHelper.concat(new String[] { signingTime.toString("yyMMddHHmmss", CallingConventionFlags.getInvariantCulture()), "Z" });
		Asn1Element writer = new Asn1Element((byte)23, Encoding.getASCII().getBytes(text));
		return writer.getEncoded();
	}
}
