/*
 * Read and write directions as int constants 0 and 1, registered with EnumBase under the names
 * Read and Write when the class loads.
 */
package com.aspose.omr.crypto;

@com.aspose.omr.System.SerializableAnnotation
public final class CryptoStreamMode extends com.aspose.omr.System.EnumBase {
	static {
		com.aspose.omr.System.EnumBase
				.register(new com.aspose.omr.System.EnumBase.EnumBuilder(CryptoStreamMode.class, Integer.class) {
					{
						addValue("Read", 0x00000000L);
						addValue("Write", 0x00000001L);
					}
				});
	}

	public static final int READ = 0;

	public static final int WRITE = 1;
}
