/*
 * Reads a tag body: checks the type signature via validateType, skips the reserved word, then
 * stores three signed 15.16 fixed-point values as X, Y and Z in the XyzNumber that getCoefficients
 * returns.
 */
package com.aspose.omr.tags;

import com.aspose.omr.icc2.IccReader;
import com.aspose.omr.icc2.XyzNumber;
import com.aspose.omr.errors.InvalidTagException;

public class LinearCoefficients extends LutBase
{
	private XyzNumber coefficients = new XyzNumber();

	@Override
	public void parse(IccReader reader)
	{
		typeSignature = (int)reader.readUInt32();
		validateType();

		reserved = reader.readUInt32();
		// signed 15.16 fixed-point values
		coefficients.xValue = (int)reader.readUInt32() / 65536.0F;
		coefficients.yValue = (int)reader.readUInt32() / 65536.0F;
		coefficients.zValue = (int)reader.readUInt32() / 65536.0F;
	}

	@Override
	protected void validateType()
	{
		// expected type signature
		if (typeSignature != 1482250784)
		{
			throw new InvalidTagException();
		}
	}

	public final XyzNumber getCoefficients()
	{
		return coefficients;
	}
}
