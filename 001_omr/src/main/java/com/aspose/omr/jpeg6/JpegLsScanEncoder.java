package com.aspose.omr.jpeg6;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.runtime.Debug;

/** 
 * Class that implements the JPEG-LS scan encoder.
 */
public class JpegLsScanEncoder extends BlockCoder 
{
	/**
	 * Creates a scan encoder.
	 * @param header The JPEG-LS frame header.
	 * @param parameters The JPEG-LS scan parameters.
	 * @param callback The scan callback.
	 */
	public JpegLsScanEncoder(FrameCodec header, ScanParameters parameters, ScanCallback callback) 
	{
		super(header, parameters, callback);
	}

	/**
	 * Encodes a value using a context specified by <paramref name="ctx"/> and a guard rail offset specified by <paramref name="guard"/>.
	 * @param ctx A context index that specifies which context should be used to encode the value.
	 * @param value The value to encode.
	 * @param guard The guard rail offset.
	 * @return The reconstructed value.
	 */
	@Override
	protected int codeValue(int ctx, int value, int guard) 
	{
		// convert the context index to valid index and return the sign mask
		int signMask = BitMath.signMask(ctx);
		JpegLsContext context = planeCoders[conditionalNegate(ctx, signMask)];

		// compute the code parameter for golomb code
		int k = context.computeK();

		// compute the predicted value
		int predictedValue = getHeader().residual(guard + conditionalNegate(context.getBias(), signMask));

		// compute prediction error
		int diff = conditionalNegate(value - predictedValue, signMask);
		// The error is taken after the sign has been corrected, so the context always sees it in
		// its positive orientation.
		int predictionError = getHeader().predict(diff);

		// compute the golomb code correction parameter
		int golombParam = context.getGolombParam(k | getHeader().getPrecision());

		// compute a mapped error value
		int mappedError = zigzagEncode(golombParam ^ predictionError);

		// encode the golomb code
		medianPredict(k, mappedError, getHeader().getLimit());

		// update the parameters of the context
		context.updateContext(predictionError, getHeader().getPrecision(), getHeader().getRestartInterval());

		// restore the sign of the error and reconstruct the value
		int error = conditionalNegate(predictionError, signMask);
		int decoded = getHeader().combine(predictedValue, error);

		// Reconstruction only has to match within hasSymbol. Later predictions must therefore use
		// the returned value, not the input value.
		Debug.assertTrue(getHeader().hasSymbol(decoded, value), "The reconstructed pixel is not equal to actual pixel.");

		return decoded;
	}

	/**
	 * Encodes a run of pixels using the specified line as the scan data.
	 * @param component Index of the component.
	 * @param line The line that contains the run.
	 * @param start The starting position of the run.
	 * @return The number of processed pixels.
	 */
	@Override
	protected int codeRun(int component, byte[] line, int start) 
	{
		int max = params.getLimits()[component] - start;
		int lineOffset = getOffsetB() + start;
		int refLineOffset = getOffsetA() + start;
		// cache the previous symbol
		byte b = line[lineOffset - 1];

		// compare the symbols with the previous one
		int runIndex = 0;
		// Matching samples are overwritten with the run value, so this line holds exactly what the
		// decoder will rebuild.
		for (; getHeader().hasSymbol(line[lineOffset + runIndex] & 0xFF, b & 0xFF); runIndex++)
		{
			// fill symbols
			line[lineOffset + runIndex] = b;

			// A run that reaches the component's limit is written with the flag set and has no
			// interruption sample.
			if (runIndex + 1 == max)
			{
				// write run
				encodeRunLength(runIndex + 1, true);
				return runIndex + 1;
			}
		}

		// write run
		encodeRunLength(runIndex, false);

		// symbols differ, write next pixel and return the number of processed pixels
		line[lineOffset + runIndex] = (byte) (contextIndex(line[lineOffset + runIndex] & 0xFF, b & 0xFF, line[refLineOffset + runIndex] & 0xFF));
		// The state is lowered once per interruption, mirroring the decoder.
		decrementState();

		return runIndex + 1;
	}

	/**
	 * Encodes a run of pixels using the respective scan data rows specified in <paramref name="lines"/> array.
	 * @param lines The Row pointers.
	 * @param start The start index.
	 * @return The number of processed pixels.
	 */
	@Override
	protected int codeRunMulti(byte[][] lines, int start) 
	{
		int max = params.getWidth() - start;
		int lineOffset = getOffsetB() + start;
		int refLineOffset = getOffsetA() + start;

		int runIndex = 0;

		// A column joins the run only if every component matches its own previous sample.
		do 
		{
			boolean equal = true;
			for (int c = 0; c < params.getComponentCount(); c++) 
			{
				byte[] line = lines[c];
				byte b = line[lineOffset - 1];

				if (!getHeader().hasSymbol(line[lineOffset + runIndex] & 0xFF, b & 0xFF)) 
				{
					equal = false;
					break;
				}
			}

			if (!equal) 
			{
				break;
			}

			for (int c = 0; c < params.getComponentCount(); c++) 
			{
				byte[] line = lines[c];
				line[lineOffset + runIndex] = line[lineOffset - 1];
			}

			runIndex++;
		} while (runIndex != max);

		// write run
		encodeRunLength(runIndex, runIndex == max);
		if (runIndex == max) {
			return runIndex;
		}

		// symbols differ, write next pixel and return the number of processed pixels
		for (int c = 0; c < params.getComponentCount(); c++) 
		{
			byte[] line = lines[c];
			byte b = line[lineOffset - 1];

			line[lineOffset + runIndex] = (byte) contextIndex(line[lineOffset + runIndex] & 0xFF, b & 0xFF, line[refLineOffset + runIndex] & 0xFF);
		}

		decrementState();

		return runIndex + 1;
	}

	/**
	 * Encodes a run length using the run state.
	 * @param runLength Run length to encode.
	 * @param interrupted Indicates whether the run reached the end of the line.
	 */
	private void encodeRunLength(int runLength, boolean interrupted) 
	{
		StreamSink sink = (StreamSink) callback;

		// Each full segment writes a 1 bit and advances the state, matching the decoder's loop.
		while (runLength >= (1 << contextMap[getState()])) 
		{
			sink.writeBit(1);
			runLength -= (1 << contextMap[getState()]);
			incrementState();
		}

		if (interrupted) 
		{
			// write one bit or no bit
			if (runLength > 0) 
			{
				// One 1 bit is enough because the decoder clips the segment at the line end. No
				// terminating 0 follows.
				sink.writeBit(1);
			}
		} 
		else 
		{
			// write the length in bits
			sink.writeBits(runLength, contextMap[getState()] + 1);
		}
	}

	/**
	 * Encodes the sample that interrupted a run.
	 * @param a The actual sample.
	 * @param b The previous sample.
	 * @param c The sample in the reference line.
	 * @return The reconstructed sample.
	 */
	private int contextIndex(int a, int b, int c) 
	{
		// Mirrors the decoder's buildParams: b is the previous sample and c is the reference
		// sample.
		boolean isEqual = (params.getInterleaveMode() != 2)
				&& (MathHelper.abs(b - c) <= getHeader().getPrecision());
		if (isEqual) 
		{
			// encode the difference
			int err = getHeader().predict(a - b);

			// encode the error value
			encodeErrorValue(stateTables[1], err);

			// return context controlled value
			return getHeader().combine(b, err);
		} 
		else 
		{
			// encode the error value
			int err = getHeader().predict((a - c) * BitMath.signOrOne(c - b));

			// encode the error value
			encodeErrorValue(stateTables[0], err);

			// return context controlled value
			return getHeader().combine(c, err * BitMath.signOrOne(c - b));
		}
	}

	/**
	 * Encodes an error value using a given golomb encoder.
	 * @param ctx A golomb
	 * @param errVal The error to encode.
	 */
	private void encodeErrorValue(GolombCoder ctx, int errVal) 
	{
		// compute the code parameter
		int k = ctx.computeK();

		// map error value to a "non-negative" value
		int mapFlag = ctx.computeMapFlag(errVal, k);
		// Example: with getCount() 0, mapFlag 1 and errVal -3, the result is 5. The assertion
		// checks that decoding returns errVal.
		int mappedError = 2 * MathHelper.abs(errVal) - ctx.getCount() - mapFlag;
		Debug.assertTrue(errVal == ctx.decodeErrorValue(mappedError + ctx.getCount(), k), "The condition errVal == ctx.ComputeErrVal(emErrVal + ctx.RItype, k) is violated.");

		// encode the error value
		medianPredict(k, mappedError, getHeader().getLimit() - contextMap[getState()] - 1);

		// update the context
		ctx.update(errVal, mappedError);
	}

	/**
	 * Writes the golomb code of <paramref name="value"/> with parameter k; <paramref name="limit"/> determines the limit
	 * at which the escape mechanism is used.
	 * @param k Parameter k for the context.
	 * @param value The value to write.
	 * @param limit The limit for the escape mechanism.
	 */
	private void medianPredict(int k, int value, int limit) 
	{
		StreamSink sink = (StreamSink) callback;
		int high = value >> k;
		// A value is escaped when its unary part reaches limit - componentCount - 1. The decoder's
		// contextIndex uses the same threshold.
		if (high < (limit - getHeader().getComponentCount()) - 1) 
		{
			// write the unary part, splitting long runs of zeros
			if (high + 1 > 31) 
			{
				sink.writeBits(0, high / 2);
				high -= high / 2;
			}

			sink.writeBits(1, high + 1);
			sink.writeBits(value & ((1 << k) - 1), k);
		} 
		else 
		{
			// escape the number
			if ((limit - getHeader().getComponentCount()) > 31) 
			{
				sink.writeBits(0, 31);
				sink.writeBits(1, (limit - getHeader().getComponentCount()) - 31);
			} 
			else 
			{
				sink.writeBits(1, limit - getHeader().getComponentCount());
			}

			// write the escaped value
			sink.writeBits((value - 1) & ((1 << getHeader().getComponentCount()) - 1), getHeader().getComponentCount());
		}
	}
}
