/*
 * Renders a string onto a Graphics one line at a time. render stores the graphics, text, font and
 * color in fields and calls the subclass's applyHints to fill the shared Hints. It copies those
 * hints onto the underlying Graphics2D when there is one, then cuts the text at each '\n' and
 * passes every line to the subclass's drawRun. drawRunDefault is a helper a drawRun can call; it
 * reads the fields render set, so it only works inside a render call.
 */
package com.aspose.omr.font;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.FontSource;
import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.bitmap.SizeF;
import com.aspose.omr.bitmap.SolidBrush;
import com.aspose.omr.bitmap.TextDrawingContext;
import com.aspose.omr.flags.Holder;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Draws a text line by line; a subclass sets the rendering hints of its text rendering mode and
 * draws each run.
 */
public abstract class TextLayout
{
	/**
	 * The same Hints object serves every render call and is never reset, so a value set in an
	 * earlier call stays until applyHints overwrites it.
	 */
	private final Hints renderingHints = new Hints();
	/**
	 * Set by render and read by drawRunDefault; they keep the last call's values afterwards.
	 */
	private Graphics graphics;
	private String text;
	private FontSource font;
	private BrushColor color;

	/**
	 * Sets the rendering hints through getRenderingHints.
	 */
	public abstract void applyHints();

	/**
	 * Draws text[offset, offset + length) at x, y, moves x past it and returns its size.
	 */
	public abstract SizeF drawRun(int offset, int length, Holder<Float> x, Holder<Float> y, TextDrawingContext format);

	public final Hints getRenderingHints()
	{
		return renderingHints;
	}

	/**
	 * Draws the text from x, y; each line break starts a new line below the last one.
	 */
	public void render(Graphics graphics, String text, FontSource font, float x, float y, BrushColor color, TextDrawingContext format)
	{
		this.graphics = graphics;
		this.text = text;
		this.font = font;
		this.color = color;
		applyHints();
		Graphics2D g = graphics.getGraphics2D();
		if (g != null)
		{
			renderingHints.applyTo(g);
		}
		// One holder is shared by all lines, so each line is drawn below the previous one by the
		// height its run returned.
		Holder<Float> cy = new Holder<Float>(y);
		int start = 0;
		// The <= gives text ending in '\n' a final empty line, and empty text one empty run: for
		// "a\n" the runs are (0,1) and then (2,0), after which start is 3 and the loop ends.
		while (start <= text.length())
		{
			int end = text.indexOf('\n', start);
			if (end < 0)
			{
				end = text.length();
			}
			// A '\r' just before the '\n' is left out of the run, so "ab\r\ncd" draws "ab" with
			// length 3-0-1=2.
			int length = end > start && text.charAt(end - 1) == '\r' ? end - start - 1 : end - start;
			// Every line starts again at the caller's x.
			Holder<Float> cx = new Holder<Float>(x);
			SizeF size = drawRun(start, length, cx, cy, format);
			cy.value = cy.value + size.getHeight();
			start = end + 1;
		}
	}

	/**
	 * Draws the run with the graphics' own text drawing.
	 */
	protected final SizeF drawRunDefault(int offset, int length, Holder<Float> x, Holder<Float> y, TextDrawingContext format)
	{
		String run = text.substring(offset, offset + length);
		// An empty run is measured as a space so an empty line still moves y down by a line
		// height.
		SizeF size = graphics.measureString(run.length() == 0 ? " " : run, font);
		if (run.length() > 0)
		{
			graphics.drawString(run, font, new SolidBrush(color), x.value, y.value, format);
		}
		// x moves only past drawn text; an empty run leaves it where it was.
		x.value = x.value + (run.length() == 0 ? 0f : size.getWidth());
		return size;
	}

	/**
	 * Text rendering hints, with the values of the .NET TextRenderingHint, CompositingQuality
	 * style rendering and stroke control codes.
	 */
	public static final class Hints
	{
		private int textAntialiasing;
		private int rendering;
		private int strokeControl;

		/** 0 system default, 1 and 2 aliased, 3 and 4 antialiased, 5 LCD. */
		public void setTextAntialiasing(int value)
		{
			textAntialiasing = value;
		}

		/** 0 default, 1 speed, 2 quality. */
		public void setRendering(int value)
		{
			rendering = value;
		}

		/** 0 default, any other value pure (unnormalized) strokes. */
		public void setStrokeControl(int value)
		{
			strokeControl = value;
		}

		void applyTo(Graphics2D g)
		{
			// Zero leaves the Graphics2D hint untouched; 1, 2 and any negative value turn
			// antialiasing off, 5 selects LCD, any other value turns it on.
			if (textAntialiasing != 0)
			{
				g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
						textAntialiasing <= 2 ? RenderingHints.VALUE_TEXT_ANTIALIAS_OFF
								: textAntialiasing == 5 ? RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB
										: RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			}
			if (rendering != 0)
			{
				// 1 selects speed; any other non-zero value selects quality.
				g.setRenderingHint(RenderingHints.KEY_RENDERING,
						rendering == 1 ? RenderingHints.VALUE_RENDER_SPEED : RenderingHints.VALUE_RENDER_QUALITY);
			}
			if (strokeControl != 0)
			{
				g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
			}
		}
	}
}
