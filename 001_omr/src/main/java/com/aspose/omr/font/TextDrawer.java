/*
 * Draws text on a Graphics, choosing a TextLayout configuration from the graphics' text rendering
 * hint. Every public draw overload goes through drawWithLimits into drawInternal with stroke off;
 * rectangle calls pass the rectangle's size as limits, and point calls pass positive infinity.
 * drawInternal supplies a default TextDrawingContext when none is given and dispatches to one
 * private method per hint value. Each of those builds an anonymous TextLayout whose drawRun uses
 * drawRunDefault and whose applyHints sets rendering hints, then renders with the brush's color.
 */
package com.aspose.omr.font;

import com.aspose.omr.bitmap.Brush;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.FontSource;
import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.bitmap.SizeF;
import com.aspose.omr.bitmap.SolidBrush;
import com.aspose.omr.bitmap.TextDrawingContext;
import com.aspose.omr.flags.Holder;

public class TextDrawer
{
	public static void draw(Graphics graphics, String text, FontSource font, Brush brush, RectangleF layoutRectangle, TextDrawingContext format)
	{
		// The rectangle's x and y are the origin, and its width and height become the limits.
		drawWithLimits(graphics, text, font, brush, layoutRectangle.getX(), layoutRectangle.getY(), layoutRectangle.getWidth(), layoutRectangle.getHeight(), format);
	}

	public static void draw(Graphics graphics, String text, FontSource font, Brush brush, float x, float y)
	{
		// No format is given here, so drawInternal supplies a default TextDrawingContext.
		drawWithLimits(graphics, text, font, brush, x, y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
	}

	public static void draw(Graphics graphics, String text, FontSource font, Brush brush, float x, float y, TextDrawingContext format)
	{
		drawWithLimits(graphics, text, font, brush, x, y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, format);
	}

	private static void drawWithLimits(Graphics graphics, String text, FontSource font, Brush brush, float x, float y, float xLimit, float yLimit, TextDrawingContext format)
	{
		// Stroke is false, so the format flags are left as they are on this path.
		drawInternal(graphics, text, font, brush, x, y, xLimit, yLimit, format, false);
	}

	/**
	 * Used for hint 0 and any value outside 1 to 5; its applyHints sets no rendering hints.
	 */
	private static void drawDefaultLayout(Graphics graphics, String text, FontSource font, Brush brush, float x, float y, float xLimit, float yLimit, TextDrawingContext format)
	{
		TextLayout layout = new TextLayout()
		{			
			@Override
			public void applyHints()
			{
			}
			
			@Override
			public SizeF drawRun(int offset, int length, Holder<Float> x, Holder<Float> y, TextDrawingContext format)
			{
				return drawRunDefault(offset, length, x, y, format);
			}
		};
		// Only a SolidBrush contributes its color; any other brush draws with
		// BrushColor.getDefault().
		layout.render(
				graphics, 
				text, 
				font, 
				x, 
				y, 
				brush instanceof SolidBrush ? ((SolidBrush) brush).getBrushColor() : BrushColor.getDefault(), 
				format);
	}

	/**
	 * SINGLE_BIT_PER_PIXEL_GRID_FIT (1) sets text antialiasing to 3 before rendering.
	 */
	private static void drawLayoutOne(Graphics graphics, String text, FontSource font, Brush brush, float x, float y, float xLimit, float yLimit, TextDrawingContext format)
	{
		TextLayout layout = new TextLayout()
		{
			@Override
			public SizeF drawRun(int offset, int length, Holder<Float> x, Holder<Float> y, TextDrawingContext format)
			{
				return drawRunDefault(offset, length, x, y, format);
			}
			
			@Override
			public void applyHints() 
			{				
				this.getRenderingHints().setTextAntialiasing(3);
			}
		};
		layout.render(graphics, text, font, x, y, brush instanceof SolidBrush ? ((SolidBrush) brush).getBrushColor() : BrushColor.getDefault(), format);
	}

	/**
	 * SINGLE_BIT_PER_PIXEL (2) uses the same setting as hint 1.
	 */
	private static void drawLayoutTwo(Graphics graphics, String text, FontSource font, Brush brush, float x, float y, float xLimit, float yLimit, TextDrawingContext format)
	{
		TextLayout layout = new TextLayout()
		{
			@Override
			public SizeF drawRun(int offset, int length, Holder<Float> x, Holder<Float> y, TextDrawingContext format)
			{
				return drawRunDefault(offset, length, x, y, format);
			}
			
			@Override
			public void applyHints() 
			{				
				this.getRenderingHints().setTextAntialiasing(3);
			}
		};
		
		layout.render(graphics, text, font, x, y, brush instanceof SolidBrush ? ((SolidBrush) brush).getBrushColor() : BrushColor.getDefault(), format);
	}

	/**
	 * ANTI_ALIAS_GRID_FIT (3) sets text antialiasing to 4, rendering to 2 and stroke control to 6.
	 */
	private static void drawLayoutThree(Graphics graphics, String text, FontSource font, Brush brush, float x, float y, float xLimit, float yLimit, TextDrawingContext format)
	{
		TextLayout layout = new TextLayout()
		{
			@Override
			public SizeF drawRun(int offset, int length, Holder<Float> x, Holder<Float> y, TextDrawingContext format)
			{
				return drawRunDefault(offset, length, x, y, format);
			}
			
			@Override
			public void applyHints() 
			{				
				this.getRenderingHints().setTextAntialiasing(4);
				this.getRenderingHints().setRendering(2);
				this.getRenderingHints().setStrokeControl(6);
			}
		};

		layout.render(graphics, text, font, x, y, brush instanceof SolidBrush ? ((SolidBrush) brush).getBrushColor() : BrushColor.getDefault(), format);
	}

	/**
	 * ANTI_ALIAS (4) uses the same three settings as hint 3.
	 */
	private static void drawLayoutFour(Graphics graphics, String text, FontSource font, Brush brush, float x, float y, float xLimit, float yLimit, TextDrawingContext format)
	{
		TextLayout layout = new TextLayout()
		{
			@Override
			public SizeF drawRun(int offset, int length, Holder<Float> x, Holder<Float> y, TextDrawingContext format)
			{
				return drawRunDefault(offset, length, x, y, format);
			}
			
			@Override
			public void applyHints() 
			{				
				this.getRenderingHints().setTextAntialiasing(4);
				this.getRenderingHints().setRendering(2);
				this.getRenderingHints().setStrokeControl(6);
			}
		};

		layout.render(graphics, text, font, x, y, brush instanceof SolidBrush ? ((SolidBrush) brush).getBrushColor() : BrushColor.getDefault(), format);
	}

	/**
	 * CLEARTYPE_GRID_FIT (5) sets text antialiasing to 3, as hints 1 and 2 do.
	 */
	private static void drawLayoutFive(Graphics graphics, String text, FontSource font, Brush brush, float x, float y, float xLimit, float yLimit, TextDrawingContext format)
	{
		TextLayout layout = new TextLayout()
		{
			@Override
			public SizeF drawRun(int offset, int length, Holder<Float> x, Holder<Float> y, TextDrawingContext format)
			{
				return drawRunDefault(offset, length, x, y, format);
			}
			
			@Override
			public void applyHints() 
			{				
				this.getRenderingHints().setTextAntialiasing(3);
			}
		};
		
		layout.render(graphics, text, font, x, y, brush instanceof SolidBrush ? ((SolidBrush) brush).getBrushColor() : BrushColor.getDefault(), format);
	}

	private static void drawInternal(Graphics graphics, String text, FontSource font, Brush brush, float x, float y, float xLimit, float yLimit, TextDrawingContext format, boolean stroke)
	{
		// values follow TextRenderingHint
		int layout = graphics.getTextRenderingHint();

		// A null format gets a fresh context, so the flag update and every layout receive a
		// non-null format.
		if (format == null)
		{
			format = new TextDrawingContext();
		}

		if (stroke)
		{
			// ORs bit 1 into the existing flags and keeps any the caller set; the caller's context
			// object is changed in place.
			format.setFlags(format.getFlags() | 1);
		}

		// Example: a Graphics whose hint is 4 renders through drawLayoutFour, while 0 or 7 fall
		// through to the default layout.
		switch (layout)
		{
			case 1:
				drawLayoutOne(graphics, text, font, brush, x, y, xLimit, yLimit, format);
				break;
			case 2:
				drawLayoutTwo(graphics, text, font, brush, x, y, xLimit, yLimit, format);
				break;
			case 3:
				drawLayoutThree(graphics, text, font, brush, x, y, xLimit, yLimit, format);
				break;
			case 4:
				drawLayoutFour(graphics, text, font, brush, x, y, xLimit, yLimit, format);
				break;
			case 5:
				drawLayoutFive(graphics, text, font, brush, x, y, xLimit, yLimit, format);
				break;
			default:
				drawDefaultLayout(graphics, text, font, brush, x, y, xLimit, yLimit, format);
				break;
		}
	}
}
