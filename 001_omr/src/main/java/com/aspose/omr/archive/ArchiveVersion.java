/*
 * Integer constants for the archive versions, plus UNKNOWN for codes the decoder does not
 * recognize. The static block registers each value with a display name in EnumBase, so a version
 * can be looked up by name.
 */
package com.aspose.omr.archive;

import com.aspose.omr.System.EnumBase;

public final class ArchiveVersion extends EnumBase
{
	private ArchiveVersion()
	{
	}

	/** Archive version is not specified. */
	public static final int UNKNOWN = 0;

	/** Archive version 1.0. */
	public static final int VERSION10 = 1;

	/** Archive version 2.1. */
	public static final int VERSION21 = 2;

	/** Archive version 2.2. */
	public static final int VERSION22 = 3;

	static
	{
		EnumBase.register(new EnumBuilder(ArchiveVersion.class, Integer.class) {{
				this.add("Unknown", ArchiveVersion.UNKNOWN);
				this.add("Version10", ArchiveVersion.VERSION10);
				this.add("Version21", ArchiveVersion.VERSION21);
				this.add("Version22", ArchiveVersion.VERSION22);
		}});
	}
}
