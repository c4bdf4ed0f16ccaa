package com.aspose.omr.wmf2;

import com.aspose.omr.bitmap.TextDrawingContext;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;

/**
 * <p>
 * The SetTextAlign record specifies text alignment in the playback device context.
 * </p>
 */
public final class SetTextAlignRecord extends ShortRecord
{
	/**
	 * Initializes a new instance of the {@link SetTextAlignRecord} class.
	 */
	public SetTextAlignRecord()
	{
	}

	/**
	 * Initializes a new instance of the {@link SetTextAlignRecord} class.
	 *
	 * @param value the value.
	 */
	public SetTextAlignRecord(short value)
	{
		this.value = value;
	}

	/**
	 * Initializes a new instance of the {@link SetTextAlignRecord} class.
	 *
	 * @param ctx Text drawing context
	 */
	public SetTextAlignRecord(TextDrawingContext ctx)
	{
		// A null context leaves value at 0.
		if (ctx != null)
		{
			// cases fall through
			switch (ctx.getAlignment())
			{
				// Horizontal 0 gives 0, horizontal 1 falls through to give 6|2 = 6, and horizontal 2
				// gives 2. Any other value adds nothing.
				case 0:
					value |= 0;
					break;
				case 1:
					value |= 6;
				case 2:
					value |= 2;
					break;
				default:
					break;
			}

			// Vertical 0 returns adding nothing, vertical 1 adds 6 and vertical 2 adds nothing. Any
			// other value returns before bit 8 is set. Horizontal 2 with vertical 2 gives 10; with vertical 5 it gives 2.
			switch (ctx.getLineAlignment())
			{
				case 0:
					value |= 0;
					return;
				case 1:
					value |= 6;
					break;
				case 2:
					break;
				default:
					return;
			}

			value |= 8;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getType()
	{
		return RECORD_TYPE_302;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void play(BaseRenderer renderer, Metafile2 metafile, int length) throws WmfException
	{
		renderer.setLineJoin(value);
		super.play(renderer, metafile,length);
	}

}
