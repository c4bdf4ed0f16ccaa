package com.aspose.omr.wmf2;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;

/**
 * 4 16-bit numerators for rectangle and scaling operations.
 */
public final class ScaledRectRecord extends ShortRectRecord
{
	/**
	 * Initializes a new instance of the {@link ScaledRectRecord} class.
	 */
	public ScaledRectRecord()
	{
	}

	/**
	 * Initializes a new instance of the {@link ScaledRectRecord} class.
	 *
	 * @param xScale X Scale
	 * @param yScale Y Scale
	 */
	public ScaledRectRecord(float xScale, float yScale)
	{
		// Scales become fractions over 100, truncated toward zero: 1.5 gives 150/100 and 0.333
		// gives 33/100. Scale times 100 must stay within short range or the cast wraps.
		super((short) (100f * xScale), (short) (100f), (short) (100f * yScale), (short) (100f));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getType()
	{
		return RECORD_TYPE_1042;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void play(BaseRenderer renderer, Metafile2 metafile, int length) throws WmfException
	{
		renderer.setViewport(xNumerator, xDenominator, yNumerator, yDenominator);
		super.play(renderer, metafile,length);
	}
}
