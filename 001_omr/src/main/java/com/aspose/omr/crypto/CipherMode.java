/*
 * Block cipher modes as int constants, with the same names and numbers registered with EnumBase
 * when the class loads.
 */
package com.aspose.omr.crypto;

@com.aspose.omr.System.SerializableAnnotation
public final class CipherMode extends com.aspose.omr.System.EnumBase {
	static {
		com.aspose.omr.System.EnumBase
				.register(new com.aspose.omr.System.EnumBase.EnumBuilder(CipherMode.class, Integer.class) {
					{
						// Each registered number must equal its int constant below, as CBC is 1 in
						// both.
						addValue("CBC", 0x00000001L);
						addValue("ECB", 0x00000002L);
						addValue("OFB", 0x00000003L);
						addValue("CFB", 0x00000004L);
						addValue("CTS", 0x00000005L);
					}
				});
	}

	public static final int CBC = 1;

	public static final int ECB = 2;

	public static final int OFB = 3;

	public static final int CFB = 4;

	public static final int CTS = 5;
}
