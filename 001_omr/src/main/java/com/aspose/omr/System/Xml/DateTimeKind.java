package com.aspose.omr.System.Xml;

import com.aspose.omr.System.EnumBase;

/**
 * Specifies the kind of time a value represents.
 */
public final class DateTimeKind extends EnumBase
{
	/**
	 * Not instantiable. The kinds are plain int constants.
	 */
	private DateTimeKind()
	{
	}

	/**
	 * The time represented is local time.
	 */

	public static final int LOCAL = 0;

	/**
	 * The time represented is UTC.
	 */

	public static final int UTC = 1;

	/**
	 * The time represented is not specified as either local time or Coordinated Universal Time (UTC).
	 */

	public static final int UNSPECIFIED = 2;

	public static final int RoundtripKind = 3;

    static
    {
        // Registers each constant under its name with EnumBase. A new constant needs its own
        // addValue here.
        EnumBase.register(new EnumBase.EnumBuilder(DateTimeKind.class, Integer.class)
        {
            {
                addValue("Local", LOCAL); //$NON-NLS-1$
                addValue("Utc", UTC); //$NON-NLS-1$
                addValue("Unspecified", UNSPECIFIED); //$NON-NLS-1$
                addValue("RoundtripKind", RoundtripKind); //$NON-NLS-1$
            }
        });
    }
}
