/*
 * Enumeration of int constants 0 to 2, registered with EnumBase under display names; the private
 * constructor means it is used only through its static fields.
 */
package com.aspose.omr.cms;

import com.aspose.omr.System.EnumBase;

/**
 *  Indicates the type of the key in a KeyAgreeRecipientInfo structure.
 */
public final class OriginatorKeyType extends EnumBase
{
	/**
	 *  The type of the key is unknown.
	 */
	public static final int unknown = 0;

	/**
	 *  The type of the key is an ephemeral key.
	 */
	public static final int ephemeralKey = 1;

	/**
	 *  The type of the key is a static key.
	 */
	public static final int staticKey = 2;

	private OriginatorKeyType()
	{
	}

	static
	{
		// The registered names and values must stay in step with the public constants above, since
		// both describe the same three values.
		register(new EnumBuilder(OriginatorKeyType.class, Integer.class)
		{
			{
				addConstant("Unknown", (long) 0);
				addConstant("EphemeralKey", (long) 1);
				addConstant("StaticKey", (long) 2);
			}
		});
	}

}
