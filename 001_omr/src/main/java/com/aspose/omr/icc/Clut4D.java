/*
 * Interpolates a color through a four-input lookup table. computeOffsets fills a 16-entry table of
 * element offsets for the corners of one grid cell. interpolate then blends those 16 corner
 * entries of the inherited table, weighting each by where the input sits inside the cell.
 * computeOffsets must run first, because interpolate reads offsets.
 */
package com.aspose.omr.icc;

import com.aspose.omr.flags.TypeUtil;

/**
 <summary>
 4D CLUT Lookup-Table
 </summary>
 */
class Clut4D extends ClutTable {
	/**
	 <summary>
	 Initialize new CLUT instance
	 </summary>
	 <param name="inputChannels">number of input channels</param>
	 <param name="outputChannels">number of output channels</param>
	 <param name="gridPoints">number of grid-points</param>
	 <param name="byteSize">size in bytes of each element</param>
	 */
	public Clut4D(byte inputChannels, byte outputChannels, byte gridPoints, byte byteSize) {
		super(inputChannels, outputChannels, gridPoints, byteSize);
	}
	
	/**
	 <summary>
	 Prepares internal structures
	 </summary>
	 */
	@Override
	public void computeOffsets() {
		// Bits of i pick the steps that build corner i: bit 0 adds offsets[1] (first input), bit 1
		// offsets[2], bit 2 offsets[4], bit 3 offsets[8]. With 3 outputs and 17 grid points these
		// steps are 14739, 867, 51 and 3, so offsets[0x5] is 14790.
		offsets = new int[16];
		offsets[0x0] = 0;
		offsets[0x1] = TypeUtil.castToInt(outputChannels, 6) * TypeUtil.castToInt(gridPoints, 6) * TypeUtil.castToInt(gridPoints, 6) * TypeUtil.castToInt(gridPoints, 6);
		offsets[0x2] = TypeUtil.castToInt(outputChannels, 6) * TypeUtil.castToInt(gridPoints, 6) * TypeUtil.castToInt(gridPoints, 6);
		offsets[0x3] = offsets[0x2] + offsets[0x1];
		offsets[0x4] = TypeUtil.castToInt(outputChannels, 6) * TypeUtil.castToInt(gridPoints, 6);
		offsets[0x5] = offsets[0x4] + offsets[0x1];
		offsets[0x6] = offsets[0x4] + offsets[0x2];
		offsets[0x7] = offsets[0x4] + offsets[0x3];
		offsets[0x8] = TypeUtil.castToInt(outputChannels, 6);
		offsets[0x9] = offsets[0x8] + offsets[0x1];
		offsets[0xa] = offsets[0x8] + offsets[0x2];
		offsets[0xb] = offsets[0x8] + offsets[0x3];
		offsets[0xc] = offsets[0x8] + offsets[0x4];
		offsets[0xd] = offsets[0x8] + offsets[0x5];
		offsets[0xe] = offsets[0x8] + offsets[0x6];
		offsets[0xf] = offsets[0x8] + offsets[0x7];
	}
	
	/**
	 <summary>
	 Performs linear interpolation through lookup table
	 </summary>
	 <param name="tag">values to interpolate, results are placed back in same buffer</param>
	 */
	@Override
	public void interpolate(float[] tag) {
		// Scaling by the last grid index makes tag values 0..1 span the whole grid; with 17 grid
		// points, tag[0]=0.3 gives rk0=4.8, and if the cast yields 4 then d0 is 0.8.
		byte k0 = (byte) (TypeUtil.castToInt(gridPoints, 6) - 1);
		byte k1 = (byte) (TypeUtil.castToInt(gridPoints, 6) - 1);
		byte k2 = (byte) (TypeUtil.castToInt(gridPoints, 6) - 1);
		byte k3 = (byte) (TypeUtil.castToInt(gridPoints, 6) - 1);
		float rk0 = tag[0] * TypeUtil.castToFloat(k0, 6);
		float rk1 = tag[1] * TypeUtil.castToFloat(k1, 6);
		float rk2 = tag[2] * TypeUtil.castToFloat(k2, 6);
		float rk3 = tag[3] * TypeUtil.castToFloat(k3, 6);
		int k0L = TypeUtil.castToInt(rk0, 13);
		int k1L = TypeUtil.castToInt(rk1, 13);
		int k2L = TypeUtil.castToInt(rk2, 13);
		int k3L = TypeUtil.castToInt(rk3, 13);
		float d0 = (rk0 - k0L);
		float d1 = (rk1 - k1L);
		float d2 = (rk2 - k2L);
		float d3 = (rk3 - k3L);
		int[] k0Ref = {k0L};
		float[] d0Ref = {d0};
		// Passing one-element arrays lets adjustEdge replace both the cell index and the fraction.
		adjustEdge(k0, k0Ref, d0Ref);
		k0L = k0Ref[0];
		d0 = d0Ref[0];
		int[] k1Ref = {k1L};
		float[] d1Ref = {d1};
		adjustEdge(k1, k1Ref, d1Ref);
		k1L = k1Ref[0];
		d1 = d1Ref[0];
		int[] k2Ref = {k2L};
		float[] d2Ref = {d2};
		adjustEdge(k2, k2Ref, d2Ref);
		k2L = k2Ref[0];
		d2 = d2Ref[0];
		int[] k3Ref = {k3L};
		float[] d3Ref = {d3};
		adjustEdge(k3, k3Ref, d3Ref);
		k3L = k3Ref[0];
		d3 = d3Ref[0];
		float nd3 = 1 - d3;
		float nd2 = 1 - d2;
		float nd1 = 1 - d1;
		float nd0 = 1 - d0;
		// Offset of the cell's lowest corner, built from the per-input steps in offsets.
		int koffs = k0L * offsets[0x1] + k1L * offsets[0x2] + k2L * offsets[0x4] + k3L * offsets[0x8];
		// Weight i multiplies d or 1-d for each input, chosen by the same bits as offsets[i], so
		// the 16 weights add up to 1.
		float[] dl = new float[16];
		dl[0x0] = nd3 * nd2 * nd1 * nd0;
		dl[0x1] = nd3 * nd2 * nd1 * d0;
		dl[0x2] = nd3 * nd2 * d1 * nd0;
		dl[0x3] = nd3 * nd2 * d1 * d0;
		dl[0x4] = nd3 * d2 * nd1 * nd0;
		dl[0x5] = nd3 * d2 * nd1 * d0;
		dl[0x6] = nd3 * d2 * d1 * nd0;
		dl[0x7] = nd3 * d2 * d1 * d0;
		dl[0x8] = d3 * nd2 * nd1 * nd0;
		dl[0x9] = d3 * nd2 * nd1 * d0;
		dl[0xA] = d3 * nd2 * d1 * nd0;
		dl[0xB] = d3 * nd2 * d1 * d0;
		dl[0xC] = d3 * d2 * nd1 * nd0;
		dl[0xD] = d3 * d2 * nd1 * d0;
		dl[0xE] = d3 * d2 * d1 * nd0;
		dl[0xF] = d3 * d2 * d1 * d0;
		// Inputs were already read into locals, so results may overwrite tag; tag needs at least
		// max(4, outputChannels) entries.
		for (int w = 0; w < TypeUtil.castToInt(outputChannels, 6); w++) {
			float r4 = 0;
			for (int i = 0; i < 16; i++) {
				r4 = r4 + table[koffs + offsets[i] + w] * dl[i];
			}
			tag[w] = Clamp.clampValue(r4);
		}
	}
}
