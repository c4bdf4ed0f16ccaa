/*
 * Ways outgoing mail is handled, as int constants 0 to 2 registered with EnumBase under their
 * field names. Its only constructor is private, so the class is never instantiated.
 */
package com.aspose.omr.mail;

import com.aspose.omr.System.EnumBase;

/**
 * Specifies how outgoing e-mail messages will be handled.
 */
public final class MailDeliveryMethod extends EnumBase
{
	public static final int Network	= 0;

	public static final int SpecifiedPickupDirectory	= 1;

	public static final int PickupDirectoryFromIis	= 2;

	static
	{
		EnumBase.register(new EnumBase.EnumBuilder(MailDeliveryMethod.class, Integer.class) {{
			addValue("Network", (long)Network);
			addValue("SpecifiedPickupDirectory", (long)SpecifiedPickupDirectory);
			addValue("PickupDirectoryFromIis", (long)PickupDirectoryFromIis);
		}});
	}

	private MailDeliveryMethod() {}
}
