package com.aspose.omr.jpeg6;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.flags.AbstractWrapper;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.flags.ValueProvider;
import com.aspose.omr.runtime.Debug;
import com.aspose.omr.xmp.XmpBaseException;

/**
 * Class that implements the JPEG-LS scan decoder.
 */
public class JpegLsScanDecoder extends BlockCoder {
	/**
	 * One table per code parameter k from 0 to 15. codeValue indexes this array by the context's
	 * k, so k must stay below 16.
	 */
	private static GolombCodeTable[] golombTables = new JpegLsScanDecoder.GolombCodeTable[] { buildQuantTable(0),
			buildQuantTable(1), buildQuantTable(2), buildQuantTable(3), buildQuantTable(4), buildQuantTable(5),
			buildQuantTable(6), buildQuantTable(7), buildQuantTable(8), buildQuantTable(9), buildQuantTable(10),
			buildQuantTable(11), buildQuantTable(12), buildQuantTable(13), buildQuantTable(14), buildQuantTable(15) };

	/**
	 * Creates a scan decoder.
	 * @param header The JPEG-LS frame header.
	 * @param parameters The JPEG-LS scan parameters.
	 * @param callback The scan callback.
	 */
	public JpegLsScanDecoder(FrameCodec header, ScanParameters parameters, ScanCallback callback) {
		super(header, parameters, callback);
	}

	/**
	 * Decodes a value using the context specified by <paramref name="ctx"/>
	 * and a guard rail offset specified by <paramref name="guard"/>.
	 * @param ctx A context index that specifies which context to decode the value
	 *            with.
	 * @param predictRem Not used when decoding.
	 * @param guard The guard rail offset.
	 * @return int The reconstructed value.
	 */
	@Override
	protected int codeValue(int ctx, int predictRem, int guard) {
		// convert the context index to valid index and return the sign mask
		int signMask = BitMath.signMask(ctx);
		// A negative context index selects the same context as its positive counterpart. The sign
		// mask is kept to flip the bias here and the decoded error further down.
		JpegLsContext context = planeCoders[conditionalNegate(ctx, signMask)];

		// compute the code parameter for golomb code
		int k = context.computeK();

		// compute the predicted value
		int predictedValue = getHeader()
				.residual(guard + conditionalNegate(context.getBias(), signMask));

		// look up short golomb codes in the table, otherwise read the code from the stream
		int mappedErrVal = 0;
		// peekByte only looks ahead, so bits are skipped only once the entry gives the code
		// length. The copy keeps the shared table entry from being altered.
		GolombCode code = golombTables[k].lookup(((BitInputStream) callback).peekByte()).copy();
		// A length of 0 means the 8-bit lookahead begins no code of at most 8 bits, so the code is
		// read from the stream instead.
		if (code.getLength() != 0) {
			((BitInputStream) callback).skipBits(code.getLength());
			// Table entries already hold the signed error. Only the stream path needs
			// quantizeDiff.
			mappedErrVal = code.getCode();
			Debug.assertTrue(MathHelper.abs(mappedErrVal) < 65535, "The prediction error must be less than 65535.");
		} else {
			// The unary prefix escapes at getLimit, and the escaped value takes
			// getComponentCount bits. This matches the encoder's medianPredict.
			mappedErrVal = quantizeDiff(contextIndex(k, getHeader().getLimit(), getHeader().getComponentCount()));

			if (MathHelper.abs(mappedErrVal) > 65535) {
				throw new XmpBaseException("InvalidCompressedData");
			}
		}

		// This runs only when k is 0, after either read path, so it applies to table codes and
		// stream codes alike.
		if (k == 0) {
			mappedErrVal ^= context.getGolombParam(getHeader().getPrecision());
		}

		// The context is updated before the error's sign is restored, in the same order as the
		// encoder.
		context.updateContext(mappedErrVal, getHeader().getPrecision(), getHeader().getRestartInterval());

		// restore the sign of the error
		int error = conditionalNegate(mappedErrVal, signMask);

		return getHeader().combine(predictedValue, error);
	}

	/**
	 * Decodes a run of pixels of a fixed value into <paramref name="line"/>.
	 * @param component Index of the component.
	 * @param line The decoded bytes are written into this array.
	 * @param start Start index (reference array index is offset by start - 1).
	 * @return The number of decoded pixels.
	 */
	@Override
	protected int codeRun(int component, byte[] line, int start) {
		// The sample before start is the run value, so the line needs one valid sample to the left
		// of start.
		byte b = line[getOffsetB() + start - 1];

		// read length of the run
		int runLength = decodeRunLength(params.getLimits()[component] - start);
		for (int j = 0; j < runLength; j++) {
			line[getOffsetB() + start + j] = b;
		}

		int end = start + runLength;
		// A run that reaches the component's limit has no interruption sample and no state change.
		if (end == params.getLimits()[component]) {
			return end - start;
		}

		// the run was interrupted: decode the sample that ended it
		byte b2 = line[getOffsetA() + end];
		line[getOffsetB() + end] = buildParams(b & 0xFF, b2 & 0xFF);
		decrementState();

		// The count includes the interruption sample.
		return end - start + 1;
	}

	/**
	 * Decodes a run of pixels into all components using the specified array of rows.
	 * @param lines The Row pointers.
	 * @param start The start index.
	 * @return The number of decoded pixels.
	 */
	@Override
	protected int codeRunMulti(byte[][] lines, int start) {
		// All components share one run length. It is bounded by the full width, not by the
		// per-component limits.
		int runLength = decodeRunLength(params.getWidth() - start);
		for (int c = 0; c < params.getComponentCount(); c++) {
			byte[] line = lines[c];
			byte b = line[getOffsetB() + start - 1];
			for (int j = 0; j < runLength; j++) {
				line[getOffsetB() + start + j] = b;
			}
		}

		int end = start + runLength;
		if (end == params.getWidth()) {
			return end - start;
		}

		// the run was interrupted: decode the samples that ended it
		for (int c = 0; c < params.getComponentCount(); c++) {
			byte[] line = lines[c];
			byte b = line[getOffsetB() + start - 1];
			byte b2 = line[getOffsetA() + end];
			line[getOffsetB() + end] = buildParams(b & 0xFF, b2 & 0xFF);
		}

		// The state is lowered once per run, not once per component.
		decrementState();

		return end - start + 1;
	}

	// maps a non-negative code back to a signed error value
	private static int quantizeDiff(int diff) {
		// Inverts the zigzag mapping: 0, 1, 2, 3, 4 become 0, -1, 1, -2, 2.
		return (((diff << 31) >> 31) ^ (diff >> 1));
	}

	/**
	 * Builds the lookup table of the Golomb codes that are at most 8 bits long.
	 * @param k The code parameter.
	 * @return The lookup table.
	 */
	private static GolombCodeTable buildQuantTable(int k) {
		// Values 0, 1, 2, ... are added until a code exceeds 8 bits, then -1, -2, ... the same
		// way. This relies on code lengths never shrinking as the magnitude grows.
		int codeLen = 0, code = 0;

		JpegLsScanDecoder.GolombCodeTable table = new JpegLsScanDecoder.GolombCodeTable();
		short value = 0;
		while (true) {
			int errVal = zigzagEncode(value);
			int[] intHolder = { codeLen };
			int[] intHolder2 = { code };
			computeCodeParts(k, errVal, intHolder, intHolder2);
			codeLen = intHolder[0];
			code = intHolder2[0];

			if (codeLen > JpegLsScanDecoder.GolombCodeTable.codeLengthBits) {
				short negValue = -1;
				while (true) {
					int errValNeg = zigzagEncode(negValue);
					int[] intHolder3 = { codeLen };
					int[] intHolder4 = { code };
					computeCodeParts(k, errValNeg, intHolder3, intHolder4);
					codeLen = intHolder3[0];
					code = intHolder4[0];

					if (codeLen > JpegLsScanDecoder.GolombCodeTable.codeLengthBits) {
						return table;
					}
					table.add((byte) code, new GolombCode(negValue, codeLen).copy());
					negValue--;
				}
			}
			table.add((byte) code, new GolombCode(value, codeLen).copy());
			value++;
		}
	}

	/**
	 * The code length is the unary part, plus the stop bit, plus k bits. For k 2 and errVal 5 this
	 * gives length 4 and code 5, that is 0101, with the leading zero implied by the length.
	 */
	private static void computeCodeParts(int k, int errVal, int[] intHolder, int[] intHolder2) {
		intHolder[0] = (errVal >> k) + k + 1;
		intHolder2[0] = (1 << k) | (errVal & ((1 << k) - 1));
	}

	/**
	 * Decodes the sample that interrupted a run.
	 * @param ra The previous sample.
	 * @param rb The sample in the reference line.
	 * @return The decoded sample.
	 */
	private byte buildParams(int ra, int rb) {
		// Interleave mode 2 always takes the reference-sample branch.
		boolean isEqual = (params.getInterleaveMode() != 2)
				&& (MathHelper.abs(ra - rb) <= getHeader().getPrecision());
		int errVal;
		if (isEqual) {
			errVal = decodeErrorValue(stateTables[1]);
			return (byte) getHeader().combine(ra, errVal);
		} else {
			errVal = decodeErrorValue(stateTables[0]);
			// The error is negated when rb is below ra.
			return (byte) getHeader().combine(rb, errVal * BitMath.signOrOne(rb - ra));
		}
	}

	/**
	 * Decodes an error value of a run interruption sample and updates the context.
	 * @param ctx The golomb coder context.
	 * @return int The decoded error value.
	 */
	private int decodeErrorValue(GolombCoder ctx) {
		int k = ctx.computeK();
		// The escape limit is reduced by one more than the current run-state entry, as in the
		// encoder's encodeErrorValue.
		int ctxNum = contextIndex(k, getHeader().getLimit() - contextMap[getState()] - 1,
				getHeader().getComponentCount());
		int bias = ctx.getCount();
		int res = ctx.decodeErrorValue(ctxNum + bias, k);
		ctx.update(res, ctxNum);
		return res;
	}

	/**
	 * Reads a golomb coded value, using the escape code when the unary part reaches the limit.
	 * @param k The code parameter.
	 * @param limit The limit of the code length.
	 * @param RItype The number of bits of an escaped value.
	 * @return int The read value.
	 */
	private int contextIndex(int k, int limit, int RItype) {
		int bits = ((BitInputStream) callback).readUnaryCode();
		// Example: with limit 32 and RItype 3, 28 or more zeros trigger the escape. The escaped
		// value is stored minus one, so 1 is added back.
		if (bits >= (limit - (RItype + 1))) {
			return ((BitInputStream) callback).readBits(RItype) + 1;
		} else if (k == 0) {
			return bits;
		} else {
			return (bits << k) + ((BitInputStream) callback).readBits(k);
		}
	}

	/**
	 * @param limit The maximum length of the run.
	 * @return int The length of the run.
	 */
	private int decodeRunLength(int limit) {
		// decode every bit in the run
		int runLength = 0;
		while (((BitInputStream) callback).readBit()) {
			// Each 1 bit stands for a full segment of 2 to the power contextMap[state]. The
			// segment is clipped so the run cannot pass the limit.
			int runSegment = MathHelper.min(1 << contextMap[getState()], limit - runLength);

			// check whether the length of the
			// remaining run is not too great
			runLength += runSegment;
			Debug.assertTrue(runLength <= limit, "InvalidCompressedData");

			// reset context if necessary
			if (runSegment == (1 << contextMap[getState()])) {
				incrementState();
			}

			// Reaching the limit ends the run without a terminating 0 bit. The encoder writes at
			// most one 1 bit in this case.
			if (runLength == limit) {
				break;
			}
		}

		// partial run - read length
		if (runLength != limit) {
			// The encoder writes the remainder in contextMap[state]+1 bits. readBit already
			// consumed the leading 0, so only the low bits remain. Example: a remainder of 3 with
			// state value 2 arrives as 0, then 11.
			runLength += contextMap[getState()] > 0 ? ((BitInputStream) callback).readBits(contextMap[getState()]) : 0;
		}

		if (runLength > limit) {
			throw new XmpBaseException("InvalidCompressedData");
		}

		return runLength;
	}

	/*
	 * A Golomb code entry: the decoded value and the length of the code in bits.
	 */
	static class GolombCode extends AbstractWrapper {
		// constructor
		public GolombCode() {
		}

		public GolombCode(int code, int length) {
			this.code = code;
			this.length = length;
		}

		private int code;

		public final int getCode() {
			return this.code;
		}

		private int length;

		public final int getLength() {
			return this.length;
		}

		public void copyTo(GolombCode another) {
			GolombCode dest = (another == null) ? new GolombCode() : another;
			dest.code = this.code;
			dest.length = this.length;
		}

		public GolombCode copy() {
			GolombCode target = new GolombCode();
			this.copyTo(target);
			return target;
		}

		@Override
		public Object clone() {
			return this.copy();
		}

		private boolean matches(GolombCode other) {
			return other.code == this.code && other.length == this.length;
		}

		@Override
		public boolean equals(Object obj) {
			if (ObjectHelper.referenceEquals((Object) null, obj)) {
				return false;
			}

			if (ObjectHelper.referenceEquals(this, obj)) {
				return true;
			}

			if (!(obj instanceof GolombCode)) {
				return false;
			}

			return matches((GolombCode) obj);
		}

		public static boolean equalTo(GolombCode lhs, GolombCode rhs) {
			return lhs.equals(rhs);
		}

		@Override
		public Object Clone() {
			return this.copy();
		}

		@Override
		public void CloneTo(Object o) {
			this.copyTo((GolombCode) o);
		}
	}

	/**
	 * Maps every 8-bit lookahead to the code it begins with. Slots that no code covers keep length
	 * 0.
	 */
	static class GolombCodeTable {
		public GolombCodeTable() {
		}

		public static final int codeLengthBits = 8;
		private final GolombCode[] codes = (GolombCode[])
		    ArrayBase.getUnderlyingArray(
		    		ArrayBase.createArray(TypeUtil.typeOf(GolombCode.class),(1 << codeLengthBits)));

		/**
		 * A code of length n fills all 2^(8-n) slots whose top n bits equal it. For code 1 of
		 * length 1 those are slots 128 to 255. The assertion fails if one code is a prefix of
		 * another.
		 */
		public final void add(byte k, GolombCode code) {
			Debug.assertTrue(code.getLength() <= codeLengthBits, "Invalid length of the Golomb code.");
			int freeBits = codeLengthBits - code.getLength();
			for (int i = 0; i < (1 << freeBits); ++i) {
				int index = (((int) k & 255) << freeBits) + i;
				Debug.assertTrue(codes[index].getLength() == 0,
						"The length of the unintialized Golomb code must be equal to zero.");
				// This writes into the existing slot object, so every slot must exist before add
				// is called.
				code.copyTo(codes[index]);
			}
		}

		/**
		 * The index must be 0 to 255, as peekByte supplies.
		 */
		public final GolombCode lookup(int index) {
			return codes[index];
		}
		static {
		// This runs at class initialisation, before any table instance creates its slot array.
		TypeUtil.register(GolombCode.class, new ValueProvider() {
			@Override
			public Object get() {
				return create();
			}

			public GolombCode create() {
				return new GolombCode();
			}
		});
	}
	}

}
