/*
 * Holds a sampled tone curve and maps values in 0..1 through it; ColorPipeline drops a curve set
 * when isLinear holds for every curve in it, and otherwise calls evaluate once per channel.
 */
package com.aspose.omr.icc;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.flags.TypeUtil;

class CurveType extends TransferCurve {
	public CurveType() {
	}

	@Override
	public void read(IccReader stream) {
		tagSignature = TypeUtil.toInt(stream.readUInt32(), 10);
		verifySignature();
		reserved = stream.readUInt32();
		long count = stream.readUInt32();
		// The count is unsigned 32-bit, so values above Integer.MAX_VALUE are rejected before it
		// is narrowed to int.
		if (count < 0L || count > Integer.MAX_VALUE) {
			throw new ProfileException();
		}
		table = stream.readUInt16Array(TypeUtil.toInt(Long.valueOf(count), 10));
	}

	@Override
	protected void verifySignature() {
		// "curv"
		if (tagSignature != 1668641398) {
			throw new ProfileException();
		}
	}

	@Override
	public boolean isLinear() {
		if (getTable().length == 0) {
			return true;
		}

		if (getTable().length == 1) {
			// readUInt16Array divided the raw word by 65535, so multiplying by 65535/256 yields
			// raw/256: a raw 256 gives an exponent of exactly 1, a linear curve.
			return Consts.isUnity(table[0] * 65535.0F / 256.0F);
		}

		// this is linear curve if all elements of LUT are linear
		int max = table.length - 1;
		for (int i = 0; i < table.length; i++) {
			if (MathHelper.abs(table[i] - (float) (i) / max) > 1e-07F) {
				return false;
			}
		}
		return true;
	}

	@Override
	public float evaluate(float v) {
		if (v < 0) {
			v = 0.0F;
		}
		if (v > 1) {
			v = 1.0F;
		}

		if (table.length == 0) {
			return v;
		}

		if (table.length == 1) {
			return MathHelper.pow(v, (float) (table[0] * 65535.0 / 256.0));
		}

		int max = table.length - 1;
		// With 5 entries, v 0.6 gives 2.4, so i0 is 2 and frac 0.4; at v 1.0 i0 equals max and the
		// last entry is returned without reading table[i0 + 1].
		int i0 = TypeUtil.toInt(v * max, 13);
		if (i0 != max) {
			float frac = v * max - i0;
			float result = table[i0] + (table[i0 + 1] - table[i0]) * frac;

			if (result > 1.0) {
				result = 1.0F;
			}

			return result;
		} else {
			return table[i0];
		}

	}
}
