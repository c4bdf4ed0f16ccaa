/*
 * Reads a lookup-table tag holding up to five optional elements, each found at an offset from the
 * tag's first byte: curves, a matrix, more curves, a colour table and a last set of curves. A zero
 * offset skips that element. The first curves go into the third slot, the curves after the matrix
 * into the second, and the last ones into the first.
 */
package com.aspose.omr.icc;

import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.flags.TypeUtil;

class LutAtoBType extends ProfileStage {
	private int padding;

	@Override
	public void read(IccReader stream) {
		// Element offsets are relative to the tag start, so the position is saved before the
		// signature is read.
		long tagStart = stream.getPosition();
		tagSignature = TypeUtil.toInt(stream.readUInt32(), 10);
		verifySignature();
		reserved = stream.readUInt32();
		inputChannels = stream.readUInt8();
		outputChannels = stream.readUInt8();
		padding = stream.readUInt16();
		// Twelve header bytes precede the offsets, and each of the five offsets takes four bytes.
		long[] offsets = stream.readUInt64Array(5);

		if (TypeUtil.toLong(Long.valueOf(offsets[0]), 10) != 0L) {
			stream.seek(tagStart + TypeUtil.toLongValue(Long.valueOf(offsets[0]), 10));
			readCurves(getThirdCurves(), stream);
		}

		if (TypeUtil.toLong(Long.valueOf(offsets[1]), 10) != 0L) {
			stream.seek(tagStart + TypeUtil.toLongValue(Long.valueOf(offsets[1]), 10));
			getMatrix(stream.readS15Fixed16Array(12));
		}

		if (TypeUtil.toLong(Long.valueOf(offsets[2]), 10) != 0L) {
			stream.seek(tagStart + TypeUtil.toLongValue(Long.valueOf(offsets[2]), 10));
			readCurves(getSecondCurves(), stream);
		}

		if (TypeUtil.toLong(Long.valueOf(offsets[3]), 10) != 0L) {
			stream.seek(tagStart + TypeUtil.toLongValue(Long.valueOf(offsets[3]), 10));
			getClut((byte) 0, (byte) 0).read(stream);
		}

		if (TypeUtil.toLong(Long.valueOf(offsets[4]), 10) != 0L) {
			stream.seek(tagStart + TypeUtil.toLongValue(Long.valueOf(offsets[4]), 10));
			readCurves(getFirstCurves(), stream);
		}
	}

	@Override
	protected void verifySignature() {
		// "mAB "
		if (tagSignature != 1833058592) {
			throw new ProfileException();
		}
	}

	/**
	 * Reads one curve per slot in curves, each starting on a four-byte boundary.
	 */
	private static void readCurves(TransferCurve[] curves, IccReader stream) {
		for (byte i = 0; TypeUtil.toInt(i, 6) < curves.length; i++) {
			long pos = stream.getPosition();
			int type = TypeUtil.toInt(stream.readUInt32(), 10);
			// The signature is only peeked and the stream rewound, so the chosen curve's own read
			// sees and verifies it.
			stream.seek(pos);
			// "curv" or "para"
			if (type != 1668641398 && type != 1885434465) {
				throw new FixedSizeException("Only CurveType and ParametricCurveType tags can be here");
			}

			curves[TypeUtil.toInt(i, 6)] = (TransferCurve) TagData.create(type);
			curves[TypeUtil.toInt(i, 6)].read(stream);
			// Each curve is padded to four bytes: a 14-byte curve moves the stream to pos + 16,
			// while a 16-byte one also ends at pos + 16.
			stream.seek(pos + ((stream.getPosition() - pos + 3) & ~3L));
		}
	}
}
