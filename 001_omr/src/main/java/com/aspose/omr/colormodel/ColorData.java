/*
 * Mutable holder extending LoadOptions that stores an array of ComponentState, an array of
 * QuantizationTable and an int count. Each setter keeps the caller's reference as given, with no
 * copy or check.
 */
package com.aspose.omr.colormodel;

import com.aspose.omr.operand.ObjectRef;
import com.aspose.omr.imaging4.LoadOptions;
import com.aspose.omr.jpeg6.ComponentState;
import com.aspose.omr.jpeg6.QuantizationTable;

public class ColorData extends LoadOptions
{
	private ComponentState[] tables;
	private ObjectRef profile;
	private QuantizationTable[] curves;
	private int count;

	public final ComponentState[] getTables()
	{
		return tables;
	}

	public final void setTables(ComponentState[] value)
	{
		tables = value;
	}

	public final QuantizationTable[] getCurves()
	{
		return curves;
	}

	public final void setCurves(QuantizationTable[] value)
	{
		curves = value;
	}

	public final int getCount()
	{
		return count;
	}

	public final void setCount(int value)
	{
		count = value;
	}
}
