/*
 * Parses a parametric curve tag. After the signature check, a 16-bit curve type selects how many
 * signed 15.16 parameters follow (1, 3, 4, 5 or 7). Those parameters fill the inherited table,
 * which isIdentity and evaluate then read by position. Both methods rely on parse having set the
 * curve type. For any other type value the table is not read, and the curve behaves as identity.
 */
package com.aspose.omr.tags;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.icc2.IccReader;
import com.aspose.omr.errors.InvalidTagException;
import com.aspose.omr.numeric.FixedPoint;

class ToneCurve extends Curve
{
	private short curveType;

	@Override
	public void parse(IccReader reader)
	{
		typeSignature = (int)reader.readUInt32();
		validateType();

		reserved = reader.readUInt32();
		curveType = (short)reader.readUInt16();
		reader.readUInt16();

		// An unlisted curve type keeps zero here, so no parameters are read.
		int entriesCount = 0;

		// the curve type defines how many parameters follow
		switch ((short)(curveType & 4294967295L))
		{
			case (short)0:
				entriesCount = 1;
				break;
			case (short)1:
				entriesCount = 3;
				break;
			case (short)2:
				entriesCount = 4;
				break;
			case (short)3:
				entriesCount = 5;
				break;
			case (short)4:
				entriesCount = 7;
				break;
		}

		if ((entriesCount & 4294967295L) != 0) {
			table = reader.readS15Fixed16Floats((int)(entriesCount & 4294967295L));}
	}

	@Override
	public boolean isIdentity()
	{
		switch ((short)(curveType & 4294967295L))
		{
			case (short)0:
				// Only the pure power curve can be identity, and only when its exponent equals
				// one.
				return FixedPoint.isOne(table[0]);
			case (short)1:
			case (short)2:
			case (short)3:
			case (short)4:
				return false;
		}

		return true;
	}

	/** 
	 Evaluates the specified x.
	 
	 @param x The x.
	 @return The result of evaluation of the tone curve using the given value.
	*/
	@Override
	public float evaluate(float x)
	{
		float normalizedX = FixedPoint.normalize(x);

		switch ((short)(curveType & 4294967295L))
		{
			case (short)0:
				return MathHelper.pow(normalizedX, table[0]);
			case (short)1:
				// Below -c/b the base b*x+c would turn negative. For example, g=2, b=1, c=-0.5
				// gives 0 under x=0.5 and 0.25^2 = 0.0625 at x=0.75.
				if (normalizedX >= -table[2] / table[1])
				{
					return MathHelper.pow(table[1] * normalizedX + table[2], table[0]);
				}

				else
				{
					return 0;
				}

			case (short)2:
				if (normalizedX >= -table[2] / table[1])
				{
					return (float)MathHelper.pow((double)table[1] * normalizedX + table[2], table[0]) + table[3];
				}

				else
				{
					return table[3];
				}

			case (short)3:
				// table[4] is the break point; below it the curve is the straight line x*table[3].
				if (normalizedX >= table[4])
				{
					return (float)MathHelper.pow((double)table[1] * normalizedX + table[2], table[0]);
				}

				else
				{
					return normalizedX * table[3];
				}

			case (short)4:
				if (normalizedX >= table[4])
				{
					return (float)MathHelper.pow((double)table[1] * normalizedX + table[2], table[0]) + table[5];
				}

				else
				{
					return normalizedX * table[3] + table[6];
				}

		}

		return normalizedX;
	}

	@Override
	protected void validateType()
	{
		// expected type signature
		if (typeSignature != 1885434465)
		{
			throw new InvalidTagException();
		}
	}
}
