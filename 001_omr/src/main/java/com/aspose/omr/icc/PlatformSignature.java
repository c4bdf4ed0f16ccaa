/*
 * Names the platform values a profile header may carry as 32-bit constants, with PLATFORM_UNKNOWN
 * as 0, and registers each under a display name through EnumBase so a value can be mapped to its
 * name. The private constructor means the class is used only through its constants.
 */
package com.aspose.omr.icc;

import com.aspose.omr.System.EnumBase;

final class PlatformSignature extends EnumBase {
	/**
	 * Macintosh
	 */
	public static final long PLATFORM_MACINTOSH = 0x4150504C;
	/**
	 * Microsoft
	 */
	public static final long PLATFORM_MICROSOFT = 0x4D534654;
	/**
	 * Solaris
	 */
	public static final long PLATFORM_SOLARIS = 0x53554E57;
	/**
	 * SGI
	 */
	public static final long PLATFORM_SGI = 0x53474920;
	/**
	 * Taligent
	 */
	public static final long PLATFORM_TALIGENT = 0x54474E54;
	/**
	 * Unknown
	 */
	public static final long PLATFORM_UNKNOWN = 0L;


	static {
		register(new EnumBuilder(PlatformSignature.class, Long.class) {{
			addValue("Macintosh", PLATFORM_MACINTOSH);
			addValue("Microsoft", PLATFORM_MICROSOFT);
			addValue("Solaris", PLATFORM_SOLARIS);
			addValue("SGI", PLATFORM_SGI);
			addValue("Taligent", PLATFORM_TALIGENT);
			addValue("Unknown", PLATFORM_UNKNOWN);
		}});
	}

	private PlatformSignature() {}
}
