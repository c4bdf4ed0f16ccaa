/*
 * A FrameCodec that maps sample differences to a reduced error range and back. getPrecision is the
 * largest deviation hasSymbol accepts, and getWidth is the top sample value. predict quantizes an
 * error into steps of 2 * precision + 1 and folds it into a range of getHeight steps centred on
 * zero. combine scales an error back, adds it to a prediction, and wraps and clamps the sum into
 * 0..getWidth.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.runtime.Debug;

public class ResidualMapper extends FrameCodec
{
	public ResidualMapper(int range, int precision)
	{
		this(range, precision, 64);
	}

	public ResidualMapper(int range, int precision, int reset)
	{
		this.setWidth(range);
		// Example: range 255 and precision 2 give (255 + 4) / 5 + 1 = 52 steps.
		this.setHeight((range + 2 * precision) / (2 * precision + 1) + 1);
		this.setPrecision(precision);
		this.setComponentCount(FrameCodec.ceilLog2(getHeight()));
		this.setBitsPerSample(FrameCodec.ceilLog2(range));
		this.setLimit(2 * (getBitsPerSample() + MathHelper.max(8, getBitsPerSample())));
		this.setRestartInterval(reset);
	}

	@Override
	public int predict(int errval)
	{
		errval = quantizeError(errval);
		return reconstruct(errval);
	}

	@Override
	public int combine(int predicted, int errval)
	{
		errval = scaleError(errval);
    	return wrapValue(predicted + errval);
	}

	@Override
	public boolean hasSymbol(int x, int y)
	{
		return MathHelper.abs(x - y) <= getPrecision();
	}

	@Override
	public int residual(int value)
	{
		if ((value & getWidth()) == value)
		{
			return value;
		}
		// Reached when value has bits outside getWidth: negative values give 0 and the rest give
		// getWidth, e.g. with 255, -4 gives 0 and 300 gives 255.
		return ~(value >> 31) & getWidth();
	}

	@Override
	public int reconstruct(int errval)
	{
		Debug.assertTrue(MathHelper.abs(errval) <= getHeight(), "Condition Abs(errorValue) <= RANGE is violated.");
		if (errval < 0)
		{
			errval = errval + getHeight();
		}
		// With height 52, 30 becomes -22, while -3 goes to 49 and then back to -3.
		if (errval >= (getHeight() + 1) / 2)
		{
			errval = errval - getHeight();
		}
		Debug.assertTrue(-getHeight() / 2 <= errval && errval <= getHeight() / 2 - 1, "The error doesn't lie in the range relevant for coding");
		return errval;
	}

	private int quantizeError(int input)
	{
		if (input > 0)
		{
			return (input + getPrecision()) / (2 * getPrecision() + 1);
		}
		else
		{
			// Unary minus applies before the division, e.g. precision 2 and input -7 give -9 / 5 =
			// -1.
			return -(getPrecision() - input) / (2 * getPrecision() + 1);
		}
	}

	private int scaleError(int n)
	{
		return n * (2 * getPrecision() + 1);
	}

	private int wrapValue(int value)
	{
		if (value < -getPrecision())
		{
			value += getHeight() * (2 * getPrecision() + 1);
		}
		else if (value > getWidth() + getPrecision())
		{
			value -= getHeight() * (2 * getPrecision() + 1);
		}
		return residual(value);
	}
}
