/*
 * Integer codes for signer identifier kinds, registered with EnumBase under display names.
 * CmsHelper.toSignerIdentifier starts from unknown and returns only issuerAndSerialNumber or
 * subjectKeyIdentifier.
 */
package com.aspose.omr.cms;

import com.aspose.omr.System.EnumBase;

public final class SignerIdentifierType extends EnumBase
{
	static 
	{
		register(new EnumBuilder(SignerIdentifierType.class, Integer.class)
		{
			{
				addConstant("Unknown", unknown);
				addConstant("IssuerAndSerialNumber", issuerAndSerialNumber);
				addConstant("SubjectKeyIdentifier", subjectKeyIdentifier);
				addConstant("NoSignature", noSignature);
			}
		});
	}

	public static final int unknown = 0;
	public static final int issuerAndSerialNumber = 1;
	public static final int subjectKeyIdentifier = 2;
	public static final int noSignature = 3;

	private SignerIdentifierType()
	{
	}
}
