/*
 * Defines certificate-check error codes registered through a flags builder, so values combine
 * bitwise.
 */
package com.aspose.omr.security2;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.MarkerAnnotation;

@MarkerAnnotation
public final class SslPolicyErrors extends EnumBase {
	public static final int none = 0;
	public static final int remoteCertificateNotAvailable = 1;
	public static final int remoteCertificateNameMismatch = 2;
	/**
	 * Each error is its own bit, so 2 | 4 = 6 means a name mismatch plus chain errors, and 0 means
	 * no error.
	 */
	public static final int remoteCertificateChainErrors = 4;
	static {
		register(new FlagsEnumBuilder(
				SslPolicyErrors.class,
				java.lang.Integer.class) {
			{
				addValue("None", none);
				addValue("RemoteCertificateNotAvailable",
						remoteCertificateNotAvailable);
				addValue("RemoteCertificateNameMismatch",
						remoteCertificateNameMismatch);
				addValue("RemoteCertificateChainErrors",
						remoteCertificateChainErrors);
			}
		});
	}
	private SslPolicyErrors() {
	}


}
