package com.aspose.omr.wmf2;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;

/**
 * <p>
 * Record with four 16-bit values that are passed to the renderer's drawRectangle.
 * </p>
 */
public final class RectangleRecord extends ShortRectRecord
{
	/**
	 * Initializes a new instance of the {@link RectangleRecord} class.
	 */
	public RectangleRecord()
	{
	}

	/**
	 * Initializes a new instance of the {@link RectangleRecord} class.
	 *
	 * @param x_numerator the x numerator
	 * @param x_denominator the x denominator
	 * @param y_numerator the y numerator
	 * @param y_denominator the y denominator
	 */
	 protected RectangleRecord(short x_numerator, short x_denominator, short y_numerator, short y_denominator)
	{
		// This constructor is protected on a final class, so only code in this package can call
		// it.
		super(x_numerator, x_denominator, y_numerator, y_denominator);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getType()
	{
		return RECORD_TYPE_1040;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void play(BaseRenderer renderer, Metafile2 metafile, int length) throws WmfException
	{
		// Arguments go in x numerator, x denominator, y numerator, y denominator order. That is
		// the reverse of their order in the record bytes.
		renderer.setWindow(xNumerator, xDenominator, yNumerator, yDenominator);
		super.play(renderer, metafile,length);
	}
}
