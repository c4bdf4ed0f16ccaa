/*
 * Element names that Dimensions.toXml writes, each joining "stDim" with a colon and h, w or unit.
 */
package com.aspose.omr.dimensions;

import com.aspose.omr.System.StringHelper;

class DimensionProperties {
	public static final String heightName = StringHelper.concat(new String[]{"stDim", ":h"});

	public static final String widthName = StringHelper.concat(new String[]{"stDim", ":w"});

	public static final String unitName = StringHelper.concat(new String[]{"stDim", ":unit"});
}
