/*
 * Reads the 8-bit lookup-table tag in a fixed order: channel counts, grid point count, a 3x3
 * fixed-point matrix, curves before the colour table into the third set, the table, then curves
 * after it into the first set. Lut16Type reuses this order and overrides only the count, entry
 * reader and entry size.
 */
package com.aspose.omr.icc;

import com.aspose.omr.flags.TypeUtil;

class Lut8Type extends ProfileStage {
	private byte inputChannels2;
	private float[] matrixValues;

	@Override
	public void read(IccReader stream) {
		tagSignature = TypeUtil.toInt(stream.readUInt32(), 10);
		verifySignature();
		reserved = stream.readUInt32();
		inputChannels = stream.readUInt8();
		outputChannels = stream.readUInt8();
		byte clutPointsCount = stream.readUInt8();
		inputChannels2 = stream.readUInt8();
		matrixValues = stream.readS15Fixed16Array(9);

		// Both counts are read before any curve data, so in Lut16Type they are two consecutive
		// words right after the matrix.
		int inputCount = readGridCount(stream);
		int outputCount = readGridCount(stream);
		readCurves(getThirdCurves(), stream, inputCount);

		getClut(clutPointsCount, getEntrySize()).readTable(stream);

		readCurves(getFirstCurves(), stream, outputCount);
	}

	@Override
	protected void verifySignature() {
		// "mft1"
		if (tagSignature != 1835430961) {
			throw new ProfileException();
		}
	}

	@Override
	public void setRange(int inputCS, int outputCS) {
		// "XYZ " colour space
		if (inputCS == 1482250784) {
			// The move happens only once: afterwards the middle curves and the matrix are set, so
			// a repeated call leaves them as they are.
			if (secondCurves == null && peekMatrix() == null) {
				secondCurves = thirdCurves;
				thirdCurves = null;

				getMatrix(matrixValues);
			}
		} else {
			// Indices 0, 4 and 8 are the diagonal of a row-major 3x3 matrix; all other entries are
			// zeroed.
			matrixValues[8] = matrixValues[4] = matrixValues[0] = 1.5258789e-05F;
			matrixValues[7] = matrixValues[6] = matrixValues[5] = matrixValues[3] = matrixValues[2] =
					matrixValues[1] = 0.0F;
		}

		super.setRange(inputCS, outputCS);
	}

	protected int readGridCount(IccReader stream) {
		return 256;
	}

	protected float[] readGridValues(IccReader stream, int length) {
		return stream.readUInt8Array(TypeUtil.toInt(Integer.valueOf(length), 8));
	}

	protected byte getEntrySize() {
		return 1;
	}

	private void readCurves(TransferCurve[] curves, IccReader stream, int lutCount) {
		for (byte i = 0; TypeUtil.toInt(i, 6) < curves.length; i++) {
			// Each curve is built as a sampled curve with its table set directly and is never read
			// through CurveType.read.
			curves[TypeUtil.toInt(i, 6)] = (TransferCurve) TagData.create(1668641398);
			curves[TypeUtil.toInt(i, 6)].setTable(readGridValues(stream, lutCount));
		}
	}
}
