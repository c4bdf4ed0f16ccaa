/*
 * Integer codes for the ways an originator can be identified, registered with EnumBase under
 * display names. The static block can use the constants before their declarations because static
 * final int fields set from literals are compile-time constants under Java's rules.
 */
package com.aspose.omr.cms;

import com.aspose.omr.System.EnumBase;

public final class OriginatorIdentifierType extends EnumBase
{
	static 
	{
		register(new EnumBuilder(OriginatorIdentifierType.class, Integer.class)
		{
			{
				addConstant("Unknown", unknown);
				addConstant("IssuerAndSerialNumber", issuerAndSerialNumber);
				addConstant("SubjectKeyIdentifier", subjectKeyIdentifier);
				addConstant("PublicKeyInfo", publicKeyInfo);
			}
		});
	}

	public static final int unknown = 0;
	public static final int issuerAndSerialNumber = 1;
	public static final int subjectKeyIdentifier = 2;
	public static final int publicKeyInfo = 3;

	private OriginatorIdentifierType()
	{
	}
}
