/*
 * Maps a tag type signature to a new, unread TagData subclass, supporting seven signatures.
 * IccProfile and the lookup-table readers call it, then read or fill the result; any other
 * signature throws FixedSizeException naming the signature.
 */
package com.aspose.omr.icc;

import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.StringHelper;

class TagFactory {
	public static TagData create(int signature) {
		switch (signature) {
			case 1482250784: // "XYZ "
				return new XyzType();
			case 1668641398: // "curv"
				return new CurveType();
			case 1832993312: // "mBA "
				return new LutBtoAType();
			case 1833058592: // "mAB "
				return new LutAtoBType();
			case 1835430961: // "mft1"
				return new Lut8Type();
			case 1835430962: // "mft2"
				return new Lut16Type();
			case 1885434465: // "para"
				return new ParametricCurveType();
			default:
				throw new FixedSizeException(StringHelper.format("Tag type {0} is not supported",
						new Object[]{Clamp.signatureToString(signature)}));
		}
	}

}
