/*
 * Defines three int constants and, in a static initializer, registers them with EnumBase under
 * display names; the private constructor keeps the class from being instantiated.
 */
package com.aspose.omr.imaging;

public final class CacheMode extends com.aspose.omr.System.EnumBase {
	public static final int AUTO = 0;
	public static final int CACHE_ON_DISK_ONLY = 1;
	public static final int CACHE_IN_MEMORY_ONLY = 2;

	private CacheMode() {
	}

	static {
		com.aspose.omr.System.EnumBase.register(new com.aspose.omr.System.EnumBase.EnumBuilder(CacheMode.class, Integer.class) {{
			addValue("Auto", AUTO);
			addValue("CacheOnDiskOnly", CACHE_ON_DISK_ONLY);
			addValue("CacheInMemoryOnly", CACHE_IN_MEMORY_ONLY);
		}});
	}
}
