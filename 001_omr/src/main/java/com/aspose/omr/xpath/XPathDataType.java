/*
 * Integer constants for a value's data type: Text 1 and Number 2. They are registered with
 * EnumBase when the class loads, and 0 has no name.
 */
package com.aspose.omr.xpath;

import com.aspose.omr.System.EnumBase;

public final class XPathDataType extends EnumBase {
	public static final int TEXT_TYPE = 1;
	public static final int NUMBER_TYPE = 2;

	private XPathDataType() {
	}

	static {
		register(new EnumBuilder(XPathDataType.class, Integer.class) {
			{
				addConstant("Text", TEXT_TYPE);
				addConstant("Number", NUMBER_TYPE);
			}
		});
	}
}
