/*
 * Permission states as int constants, None as 0 and Unrestricted as 1, registered with EnumBase;
 * the private constructor keeps the class from being instantiated.
 */
package com.aspose.omr.security;

@com.aspose.omr.System.SerializableAnnotation
public final class PermissionFlag extends com.aspose.omr.System.EnumBase {
	static {
		com.aspose.omr.System.EnumBase
				.register(new com.aspose.omr.System.EnumBase.EnumBuilder(PermissionFlag.class, Integer.class) {
					{
						addValue("Unrestricted", 0x00000001L);
						addValue("None", 0x00000000L);
					}
				});
	}

	public static final int UNRESTRICTED = 1;

	public static final int NONE = 0;

	private PermissionFlag() {
	}
}
