/*
 * Integer codes for key management kinds, registered with EnumBase under display names. The static
 * block may read the fields before their declarations because literal static final ints are
 * compile-time constants.
 */
package com.aspose.omr.cms;

import com.aspose.omr.System.EnumBase;

public final class KeyManagementType extends EnumBase
{
	static 
	{
		register(new EnumBuilder(KeyManagementType.class, Integer.class)
		{
			{
				addConstant("Unknown", unknown);
				addConstant("KeyTransport", keyTransport);
				addConstant("KeyAgreement", keyAgreement);
			}
		});
	}

	public static final int unknown = 0;
	public static final int keyTransport = 1;
	public static final int keyAgreement = 2;

	private KeyManagementType()
	{
	}
}
