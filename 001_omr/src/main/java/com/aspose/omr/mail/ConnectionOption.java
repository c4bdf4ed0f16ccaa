/*
 * Connection kinds as int constants 0 to 2, registered with EnumBase under their field names; the
 * private constructor blocks instances.
 */
package com.aspose.omr.mail;

import com.aspose.omr.System.EnumBase;

/**
 * Specifies the type of connection.
 */
public final class ConnectionOption extends EnumBase
{
	public static final int None 	= 0;

	public static final int Connect	= 1;

	public static final int ConnectToUnrestrictedPort	= 2;

	static
	{
		EnumBase.register(new EnumBase.EnumBuilder(ConnectionOption.class, Integer.class) {{
			addValue("None", (long)None);
			addValue("Connect", (long)Connect);
			addValue("ConnectToUnrestrictedPort", (long)ConnectToUnrestrictedPort);
		}});
	}

	private ConnectionOption() {}
}
