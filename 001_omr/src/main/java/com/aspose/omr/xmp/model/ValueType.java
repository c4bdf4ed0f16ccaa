/*
 * Declares integer codes 0 to 4 for the kinds of XMP property value, from text to URI, and
 * registers each with EnumBase under its display name.
 */
package com.aspose.omr.xmp.model;

import com.aspose.omr.System.EnumBase;

final class ValueType extends EnumBase
{
	private ValueType() { }
	
	public static final int text = 0;
	public static final int integer = 1;
	public static final int real = 2;
	public static final int date = 3;
	public static final int uri = 4;
	
	static {
		register(new EnumBuilder(ValueType.class, Integer.class) {{
			addConstant("Text", text);
			addConstant("Integer", integer);
			addConstant("Real", real);
			addConstant("Date", date);
			addConstant("Uri", uri);
		}});
	}
}
