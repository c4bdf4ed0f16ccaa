/*
 * Reads a parametric tone curve: a 16-bit function type chooses how many fixed-point parameters
 * follow (1, 3, 4, 5 or 7 for types 0 to 4), kept in table, and evaluate applies the matching
 * formula to a value clamped to 0..1.
 */
package com.aspose.omr.icc;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.flags.TypeUtil;

class ParametricCurveType extends TransferCurve {
	private int reserved4;
	private int functionType;

	@Override
	public void read(IccReader stream) {
		tagSignature = TypeUtil.toInt(stream.readUInt32(), 10);
		verifySignature();
		reserved = stream.readUInt32();
		functionType = stream.readUInt16();
		reserved4 = stream.readUInt16();

		int parametersCount;
		switch (functionType) {
			case 0:
				parametersCount = 1;
				break;
			case 1:
				parametersCount = 3;
				break;
			case 2:
				parametersCount = 4;
				break;
			case 3:
				parametersCount = 5;
				break;
			case 4:
				parametersCount = 7;
				break;
			// An unknown function type reads no parameters, so table is left as it was; isLinear
			// then returns true and evaluate returns the clamped input.
			default:
				parametersCount = 0;
				break;

		}

		if (TypeUtil.toIntChecked(Integer.valueOf(parametersCount), 8) != 0) {
			table = stream.readS15Fixed16Array(TypeUtil.toInt(Integer.valueOf(parametersCount), 8));
		}
	}

	@Override
	protected void verifySignature() {
		// "para"
		if (tagSignature != 1885434465) {
			throw new ProfileException();
		}
	}

	@Override
	public boolean isLinear() {
		switch (functionType) {
			case 0:
				// Type 0 is a pure power curve, linear only when its exponent is 1.
				return Consts.isUnity(table[0]);
			case 1:
			case 2:
			case 3:
			case 4:
				return false;
			default:
				return true;
		}
	}

	@Override
	public float evaluate(float v) {
		if (v < 0) {
			v = 0.0F;
		}
		if (v > 1) {
			v = 1.0F;
		}

		switch (functionType) {
			case 0:
				// With exponent table[0] of 2.0, v 0.5 gives 0.25.
				return MathHelper.pow(v, table[0]);
			case 1:
				// The break point is where table[1] * v + table[2] reaches 0; below it the result
				// is 0, or table[3] in type 2.
				if (v >= -table[2] / table[1]) {
					return MathHelper.pow(table[1] * v + table[2], table[0]);
				} else {
					return 0.0F;
				}
			case 2:
				if (v >= -table[2] / table[1]) {
					return (float) MathHelper.pow((double) table[1] * v + table[2], table[0]) + table[3];
				} else {
					return table[3];
				}
			case 3:
				// Types 3 and 4 switch at table[4] instead: below it the curve is the line
				// table[3] * v, plus table[6] in type 4.
				if (v >= table[4]) {
					return (float) MathHelper.pow((double) table[1] * v + table[2], table[0]);
				} else {
					return table[3] * v;
				}
			case 4:
				if (v >= table[4]) {
					return (float) MathHelper.pow((double) table[1] * v + table[2], table[0]) + table[5];
				} else {
					return table[3] * v + table[6];
				}
			default:
				return v;
		}
	}
}
