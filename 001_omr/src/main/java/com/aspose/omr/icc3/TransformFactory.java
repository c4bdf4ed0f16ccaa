/*
 * Maps a numeric method code to a new ColorTransform subclass. Codes 1 and 2 both give a
 * ProfileTransform over the tag and adaptation. Code 6 gives a GrayTrcTransform and code 0 a
 * MatrixTrcTransform, both ignoring the tags. Any other code throws FixedSizeException.
 */
package com.aspose.omr.icc3;

import com.aspose.omr.System.EnumHelper;
import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.tags.TagData;

class TransformFactory
{
	public static ColorTransform create(int method, TagData source, TagData adaptation)
	{
		ColorTransform transform = null;
		switch (method)
		{
			case 1:
				transform = new ProfileTransform(source, adaptation);
				break;

			case 6:
				transform = new GrayTrcTransform();
				break;

			case 0:
				transform = new MatrixTrcTransform();
				break;

			case 2:
				transform = new ProfileTransform(source, adaptation);
				break;

			default:
				throw new FixedSizeException(StringHelper.format("Not supported transformation type: {0}", new Object[]{EnumHelper.getName(TagType.class, method)}));
		}

		return transform;
	}
}
