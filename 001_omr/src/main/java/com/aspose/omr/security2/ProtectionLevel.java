/*
 * Registers None 0, Sign 1 and EncryptAndSign 2 as named integer values; the class only holds
 * constants and cannot be instantiated.
 */
package com.aspose.omr.security2;

import com.aspose.omr.System.EnumBase;

public final class ProtectionLevel extends EnumBase {
	public static final int none = 0;
	public static final int sign = 1;
	public static final int encryptAndSign = 2;
	static {
		register(new EnumBuilder(
				ProtectionLevel.class, java.lang.Integer.class) {
			{
				addValue("None", none);
				addValue("Sign", sign);
				addValue("EncryptAndSign", encryptAndSign);
			}
		});
	}
	private ProtectionLevel() {
	}



}
