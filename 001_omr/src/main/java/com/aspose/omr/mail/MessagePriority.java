/*
 * Message priorities as int constants registered by name with EnumBase. Low is 1 and High is 2, so
 * values do not rank urgency.
 */
package com.aspose.omr.mail;

import com.aspose.omr.System.EnumBase;

/**
 * Priority of the message.
 */
public final class MessagePriority extends EnumBase
{
	public static final int Normal	= 0;

	public static final int Low	= 1;

	public static final int High	= 2;

	static
	{
		EnumBase.register(new EnumBase.EnumBuilder(MessagePriority.class, Integer.class) {{
			addValue("Normal", (long)Normal);
			addValue("Low", (long)Low);
			addValue("High", (long)High);
		}});
	}

	private MessagePriority() {}
}
