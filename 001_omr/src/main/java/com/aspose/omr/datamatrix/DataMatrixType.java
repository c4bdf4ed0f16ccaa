/*
 * Declares integer codes for the Data Matrix symbol kinds Unknown, Ecc200, Ecc0140 and Industrial,
 * and registers each with EnumBase under a matching name; the class cannot be instantiated.
 */
package com.aspose.omr.datamatrix;

import com.aspose.omr.System.EnumBase;

public final class DataMatrixType extends EnumBase {
	public final static int Unknown = 0;
	public final static int Ecc200 = 1;
	public final static int Ecc0140 = 2;
	public final static int Industrial = 3;

	static {
		register(new EnumBuilder(DataMatrixType.class, Integer.class) {{
			add("Unknown", Unknown);
			add("Ecc200", Ecc200);
			add("Ecc0140", Ecc0140);
			add("Industrial", Industrial);
		}});
	}

	private DataMatrixType() {
	}
}
