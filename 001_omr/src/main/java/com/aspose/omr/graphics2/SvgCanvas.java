package com.aspose.omr.graphics2;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.System.Xml.XmlWriterSettings;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.FontSource;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.barcode4.ColorModel2;
import com.aspose.omr.collections5.PointStack;
import com.aspose.omr.common.ColorCssFormatter;
import com.aspose.omr.runtime.Debug;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.calendar.CallingConventionFlags;
import com.aspose.omr.file.ByteStream;

/**
 * Canvas for direct drawing to SVG
 */
public class SvgCanvas implements IDisposable, com.aspose.omr.graphics2.Graphics
{
	/**
	 * Reference resolution for font scaling. A canvas at any other dpi scales font sizes by dpi /
	 * 96.
	 */
	private static final float DEFAULT_DPI = 96f;

	/**
	 * Written once as the fill of the root style group. writePaint then omits any fill color whose
	 * hex matches this paint.
	 */
	static Paint2 defaultPaint = new Paint2(BrushColor.fromKnownColor(35));

	private float scale = 1.0f;
	
	private final float resolution;

	// stroke style
	private final StrokeStyle settings;
	
	private Size size;
	
	/**
	 * Last offset passed to translate. getPageWidth and getPageHeight return these values, not the
	 * canvas size.
	 */
	private float cursorX, cursorY;
	
	// XML writer to use
	private final XmlWriter xmlWriter;

	// color space
	private final ColorModel2 colorSpace;

	// Whether the canvas is closed
	private boolean closed;
	
	private final boolean scaleFontSize;
	
	/**
	 * Every pushed transform is kept here, identity or not. Only non-identity ones open a <g>
	 * element.
	 */
	private final PointStack<SvgTransform> transforms;

	/**
	 * Creates a canvas for drawing to SVG
	 *
	 * @param width Width of the SVG image
	 * @param height Height of the SVG image
	 * @param stream Stream to use
	 * @param dpi DPI of the SVG image
	 * @param strokeStyle Stroke style to copy
	 */
	public SvgCanvas(int width, int height, ByteStream stream, float dpi, StrokeStyle strokeStyle, boolean addSize, boolean scaleFontSize, ColorModel2 colorSpace)
	{
		// Only an assertion; a null stream is not otherwise rejected here.
		Debug.assertTrue(stream != null);
		
		this.resolution = dpi;
		this.scaleFontSize = scaleFontSize;
		this.colorSpace = colorSpace;
		this.settings = new StrokeStyle(strokeStyle);
		this.size = new Size(width, height);
		this.transforms = new PointStack<SvgTransform>();

		// open XML tag
		XmlWriterSettings writerSettings = new XmlWriterSettings();
		writerSettings.setIndent( true );
		writerSettings.setEncoding( Encoding.getUtf8() );
		writerSettings.setOmitXmlDeclaration( false );

		xmlWriter = XmlWriter.create(stream, writerSettings);
		xmlWriter.writeStartDocument(true);
		xmlWriter.writeDocType("svg", "-//W3C//DTD SVG 1.1//EN", "http://www.w3.org/Graphics/SVG/1.1/DTD/svg11.dtd", null);
		String xmlNs = "http://www.w3.org/2000/svg";
		xmlWriter.writeStartElement("svg", xmlNs);
		xmlWriter.writeAttributeString("xmlns", "xlink", null, "http://www.w3.org/1999/xlink");
		// Pixel width and height are optional. The viewBox is always written, so the drawing keeps
		// its coordinate system when they are left out.
		if (addSize)
		{
			xmlWriter.writeAttributeString("width", StringHelper.format("{0}px", new Object[]{TypeUtil.boxInt(width)}));
			xmlWriter.writeAttributeString("height", StringHelper.format("{0}px", new Object[]{TypeUtil.boxInt(height)}));
		}
		xmlWriter.writeAttributeString("viewBox", StringHelper.format("0 0 {0} {1}", new Object[]{TypeUtil.boxInt(width), TypeUtil.boxInt(height)}));
		xmlWriter.writeAttributeString("class", "barcode-canvas");
		xmlWriter.writeAttributeString("version", "1.1");
		xmlWriter.writeAttributeString("style", "shape-rendering:crispEdges;");

		// setup default style
		xmlWriter.writeStartElement("g");
		xmlWriter.writeAttributeString("text-rendering", "geometricPrecision");

		// Color text depends on the color space, so the same paint can produce different CSS per
		// canvas.
		String defaultColor = ColorCssFormatter.toCssString(defaultPaint, this.colorSpace);
		xmlWriter.writeAttributeString("fill", defaultColor);
	}

	@Override
	public void dispose()
	{
		// Guards close, which throws when it is called a second time.
		if (closed == false)
		{
			this.close();
		}
	}
	
	
	@Override
	public void setScale(float value)
	{
		this.scale = value;
	}

	
	/**
	 * Records the offset and pushes a translation. Its group stays open until closeGroup or close
	 * ends it.
	 */
	@Override
	public void translate(float x, float y)
	{
		cursorX = x;
		cursorY = y;
		pushTransform(SvgTransform.translation(x, y));
	}
	
	
	/**
	 * Pushes a rotation by the given angle about the origin.
	 */
	@Override
	public void rotate(float angle)
	{
		pushTransform(SvgTransform.rotation(angle, 0.0f, 0.0f));
	}
	
	/**
	 * Pushes a scaling by x and y.
	 */
	public void scale(float x, float y)
	{
		pushTransform(SvgTransform.scaling(x, y));
	}
	
	public void closeGroup()
	{
		// Pops the top transform and ends its element only when it opened one; identity
		// transforms open no group.
		if (transforms.size() > 0 && transforms.pop().isIdentity() == false)
		{
			xmlWriter.writeEndElement();
		}
	}
	
	@Override
	public float getPageWidth()
	{
		return cursorX;
	}
	
	@Override
	public float getPageHeight()
	{
		return cursorY;
	}
	
	/**
	 * Get the rectangular bounds of the canvas
	 *
	 * @return Bounds of the canvas
	 */
	@Override
	public Size getClipBounds()
	{
		return size;
	}
	
	@Override
	public StrokeStyle getStrokeStyle()
	{
		return settings;
	}
	
	/**
	 * Fills the whole canvas with the given color
	 *
	 * @param color Background color
	 */
	@Override
	public void setBackground(BrushColor color)
	{
		// Fills from 0,0 to the clip bounds in the current transform. createBrush always returns a
		// SolidBrush, so the cast holds.
		SolidBrush brush = TypeUtil.cast(createBrush(color), SolidBrush.class);
		writeFilledRectangle(0, 0, getClipBounds().getWidth(), getClipBounds().getHeight(), brush);
	}
	
	/**
	 * Create a color brush
	 *
	 * @param color Color of the brush
	 * @return Instance of the color brush
	 */
	@Override
	public Brush createBrush(com.aspose.omr.bitmap.BrushColor color)
	{
		return new SolidBrush(color);
	}

	/**
	 * Create a pen
	 *
	 * @param paint Paint for the pen
	 * @param scale Scale of the pen
	 * @return Instance of the pen
	 */
	@Override
	public Pen createPen(BrushColor paint, float scale)
	{
		return new PenImpl(paint, scale);
	}
	
	/**
	 * Paint polygon
	 *
	 * @param brush Color brush to use
	 * @param points List of points
	 */
	@Override
	public void fillPolygon(Brush brush, Point2[] points)
	{
		// Painting reads the paint held by a SolidBrush, so brushes must be of that type.
		SolidBrush solidBrush = TypeUtil.cast(brush, SolidBrush.class);
		writePolygon(solidBrush, points);
	}
	
	/**
	 * Paint filled rectangle
	 *
	 * @param brush Brush to draw with
	 * @param bounds Rectangle to fill
	 */
	@Override
	public void fillRectangle(Brush brush, RectangleF bounds)
	{
		SolidBrush solidBrush = TypeUtil.cast(brush, SolidBrush.class);
		writeFilledRectangle(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), solidBrush);
	}
	
	/**
	 * Paint rectangle shape at specified coordinates
	 *
	 * @param brush Brush to draw with
	 * @param rect Rectangle reference
	 */
	@Override
	public void fillShape(final Brush brush, IntRectangle rect)
	{
		SolidBrush solidBrush = TypeUtil.cast(brush, SolidBrush.class);
		writeFilledRectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), solidBrush);
	}
	
	/**
	 * Paint elliptic shape at specified coordinates
	 *
	 * @param brush Brush to draw with
	 * @param bounds Area to draw
	 */
	@Override
	public void fillBounds(Brush brush, RectangleF bounds)
	{
		SolidBrush solidBrush = TypeUtil.cast(brush, SolidBrush.class);
		writeEllipse(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), solidBrush);
	}
	
	
	/**
	 * Paint rectangle shape at specified coordinates
	 *
	 * @param pen Pen to draw with
	 * @param bounds Rectangle to draw
	 */
	@Override
	public void strokeRectangle(Pen pen, RectangleF bounds)
	{
		// Stroke attributes come from PenImpl, so pens must be of that type.
		PenImpl penImpl = TypeUtil.cast(pen, PenImpl.class);
		writeStrokedRectangle(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), penImpl);
	}

	/**
	 * Paint rectangle shape at specified coordinates
	 *
	 * @param pen Pen to draw with
	 * @param rect Rectangle reference
	 */
	@Override
	public void strokeShape(final Pen pen, IntRectangle rect)
	{
		PenImpl penImpl = TypeUtil.cast(pen, PenImpl.class);
		writeStrokedRectangle((float)rect.getX(), (float)rect.getY(), (float)rect.getWidth(), (float)rect.getHeight(), penImpl);
	}

	
	@Override
	public void strokeLine(Pen pen, PointF p1, PointF p2)
	{
		PenImpl penImpl = TypeUtil.cast(pen, PenImpl.class);
		writeLine(p1.getX(), p1.getY(), p2.getX(), p2.getY(), penImpl);
	}

	
	@Override
	public void strokeCurve(Pen canvas, Point2 p1, Point2 p2)
	{
		PenImpl pen = TypeUtil.cast(canvas, PenImpl.class);
		writeLine(p1.getX(), p1.getY(), p2.getX(), p2.getY(), pen);
	}

	
	@Override
	public void drawTextAt(String text, com.aspose.omr.bitmap.FontSource font, Brush fontBrush, PointF point)
	{
		this.drawTextXY(text, font, fontBrush, point.getX(), point.getY());
	}
	
	@Override
	public void drawTextXY(String text, FontSource font, Brush fontBrush, float x, float y)
	{
		// A 10000 by 10000 area stands for unbounded room for text drawn at a point.
		RectangleF bounds = (new RectangleF(x, y, 10000f, 10000f)).duplicate();
		this.drawTextInBounds(text, font, fontBrush, bounds);
	}
	
	/**
	 * Draw text within specific bounds.
	 * Note: coordinates for text will be absolute
	 *
	 * @param text Text to draw
	 * @param font Font of the text
	 * @param fontBrush Brush to use for text color
	 * @param bounds Bounds to write text within
	 */
	
	@Override
	public void drawTextInBounds(String text, FontSource font, Brush fontBrush, RectangleF bounds)
	{
		SolidBrush textPaint = TypeUtil.cast(fontBrush, SolidBrush.class);
		// The bounds are duplicated so that writeText works on its own rectangle. Alignment is
		// always the default one.
		writeText(text, bounds.duplicate(), font, textPaint, new TextAlignment2 ());
	}
	
	/**
	 * Close writer and close the tag if necessary
	 */
	public void close()
	{
		// A second close throws. Callers that may repeat should use dispose.
		if (closed) throw new InvalidOperationException("Svg canvas is already closed");
		closed = true;

		// write all changes
		while (transforms.size() > 0)
		{
			// Writes one end tag per stack entry that opened a group.
			if (transforms.pop().isIdentity() == false)
			{
				xmlWriter.writeEndElement();
			}
		}
		transforms.clear();

		// write close tag and close
		xmlWriter.writeEndElement();

		xmlWriter.writeEndElement();
		xmlWriter.close();
	}
	
	/**
	 * Paint a line with a pen
	 *
	 * @param startX Start X
	 * @param startY Start Y
	 * @param stopX End X
	 * @param stopY End Y
	 * @param pen Pen to use
	 */
	private void writeLine(float startX, float startY, float stopX, float stopY, PenImpl pen)
	{
		xmlWriter.writeStartElement("line");
		xmlWriter.writeAttributeString("x1", SvgNumbers.formatFloat(startX));
		xmlWriter.writeAttributeString("y1", SvgNumbers.formatFloat(startY));
		xmlWriter.writeAttributeString("x2", SvgNumbers.formatFloat(stopX));
		xmlWriter.writeAttributeString("y2", SvgNumbers.formatFloat(stopY));

		// A null brush writes fill="none", so the line is never filled with the group default.
		writePaintAttributes(pen, (SolidBrush)null);
		xmlWriter.writeEndElement();
	}
	
	/**
	 * Paint rectangle with stroke only
	 *
	 * @param x Top-left X of the rectangle
	 * @param y Top-left Y of the rectangle
	 * @param width Width of the rectangle
	 * @param height Height of the rectangle
	 * @param pen Pen to use
	 */
	private void writeStrokedRectangle(float x, float y, float width, float height, PenImpl pen)
	{
		writeRectangle(x, y, width, height, pen, null);
	}

	/**
	 * Paint filled rectangle
	 *
	 * @param x Top-left X of the rectangle
	 * @param y Top-left Y of the rectangle
	 * @param width Width of the rectangle
	 * @param height Height of the rectangle
	 * @param brush Brush to use
	 */
	private void writeFilledRectangle(float x, float y, float width, float height, SolidBrush brush)
	{
		writeRectangle(x, y, width, height, null, brush);
	}

	/**
	 * Write rectangle
	 *
	 * @param x Top-left X of the rectangle
	 * @param y Top-left Y of the rectangle
	 * @param width Width of the rectangle
	 * @param height Height of the rectangle
	 * @param pen Pen to use for the contour
	 * @param brush Brush to use
	 */
	private void writeRectangle(float x, float y, float width, float height, PenImpl pen, SolidBrush brush)
	{
		xmlWriter.writeStartElement("rect");
		xmlWriter.writeAttributeString("x", SvgNumbers.formatFloat(x));
		xmlWriter.writeAttributeString("y", SvgNumbers.formatFloat(y));
		xmlWriter.writeAttributeString("width", SvgNumbers.formatFloat(width));
		xmlWriter.writeAttributeString("height", SvgNumbers.formatFloat(height));
		writePaintAttributes(pen, brush);
		xmlWriter.writeEndElement();
	}

	/**
	 * Write text in bounds
	 *
	 * @param text Text to write
	 * @param bounds Bounds where paint text
	 * @param font Font of the text
	 * @param brush Brush to write with
	 * @param alignment Text alignment
	 */
	private void writeText(String text, RectangleF bounds, FontSource font, SolidBrush brush, TextAlignment2 alignment)
	{
		// Null or empty text writes nothing and pushes no transform.
		if (StringHelper.isNullOrEmpty(text))
		{
			return;
		}
		
		FontSource newFont = this.scalePen(font);
		SvgTextWriter svgWriter = new SvgTextWriter(newFont, alignment, this.colorSpace);
		
		if (scaleFontSize)
		{
			// Points converted to pixels at 96 per inch: 12 pt gives 12 * 96 / 72 = 16 px. The
			// text is shifted down by that size because SVG text y is the baseline.
			float dpi = 96f;
			float sizeInPixels = com.aspose.omr.flags.TypeUtil.roundDigits(
					newFont.getSizeInPoints() * dpi / 72f, 13);

			pushTransform(SvgTransform.translation(bounds.getX(), bounds.getY() + sizeInPixels));
			svgWriter.writeText(xmlWriter, text, brush);
		}
		else
		{
			// Path output is drawn at the origin with the bounds' size; the translation places it.
			RectangleF newRect = new RectangleF(0f, 0f, bounds.getWidth(), bounds.getHeight());
			pushTransform(SvgTransform.translation(bounds.getX(), bounds.getY()));
			svgWriter.writePath(xmlWriter, text, brush, newRect);
		}

		// Ends the translation group pushed above.
		this.closeGroup();
	}
	
	private FontSource scalePen(FontSource pen)
	{
		// Exact float compare. Only a resolution of exactly 96 keeps the font. At dpi 192 a size
		// of 10 becomes 20.
		if (DEFAULT_DPI != this.resolution)
		{
			return new FontSource(pen.getFamilyName(), pen.getSize() * (resolution / DEFAULT_DPI), pen.getStyle(),
					pen.getGraphicsUnit());
		}
		return pen;
	}

	/**
	 * Write elliptic shape to SVG
	 *
	 * @param x Top-left X
	 * @param y Top-left Y
	 * @param width Width of the shape
	 * @param height Height of the shape
	 * @param brush Brush to use
	 */
	private void writeEllipse(float x, float y, float width, float height, SolidBrush brush)
	{
		xmlWriter.writeStartElement("ellipse");
		// Center is the top-left plus half the size. x 10 with width 20 gives cx 20 and rx 10.
		xmlWriter.writeAttributeString("cx", SvgNumbers.formatFloat(x + (width / 2.0f)));
		xmlWriter.writeAttributeString("cy", SvgNumbers.formatFloat(y + (height / 2.0f)));
		xmlWriter.writeAttributeString("rx", SvgNumbers.formatFloat(width / 2.0f));
		xmlWriter.writeAttributeString("ry", SvgNumbers.formatFloat(height / 2.0f));
		writePaintAttributes((PenImpl)null, brush);
		xmlWriter.writeEndElement();
	}

	/**
	 * Write polygon to SVG
	 *
	 * @param brush Brush to draw by
	 * @param points Array of points to draw
	 */
	private void writePolygon(SolidBrush brush, Point2[] points)
	{
		xmlWriter.writeStartElement("polygon");
		// An empty point array writes a polygon with no points attribute.
		if (points.length > 0)
		{
			xmlWriter.writeAttributeString("points", formatPoints(points));
		}
		// Polygons are filled only; no stroke attributes are written.
		writePaint(brush.getPaint(), "fill", "fill-opacity");
		xmlWriter.writeEndElement();
	}

	/**
	 * Write paint attributes
	 *
	 * @param pen Pen to use for stroke attributes
	 * @param brush Brush to use for filling
	 */
	private void writePaintAttributes(PenImpl pen, SolidBrush brush)
	{
		if (pen != null)
		{
			float strokeWidth = (1f);
			// A width of zero, whose magnitude is not above the smallest positive float, is drawn
			// as 1.
			if (MathHelper.abs(pen.getWidth()) > Float.MIN_VALUE)
			{
				strokeWidth = pen.getWidth();
			}
			
			float[] dashArray = pen.getDashArray();
			if (dashArray != null && (dashArray.length > 0))
			{
				// Dash lengths are multiples of the stroke width. Dashes 3 and 1 at width 2 give
				// "6,2".
				msStringBuilder sb = new msStringBuilder(SvgNumbers.formatDouble(dashArray[0] * strokeWidth));
				for (int i = 1; i < dashArray.length; i++)
				{
					sb.append(StringHelper.concat(new Object[]{TypeUtil.boxChar(','), SvgNumbers.formatDouble(dashArray[i] * strokeWidth)}));
				}
				xmlWriter.writeAttributeString("stroke-dasharray", sb.toString());
			}
			
			xmlWriter.writeAttributeString("stroke-width", SvgNumbers.formatDouble(strokeWidth));
			writePaint(pen.getPaint(), "stroke", "stroke-opacity");
		}
		
		// Fill is always written, and is "none" without a brush, so stroked shapes stay unfilled.
		writePaint(brush == null ? null : brush.getPaint(), "fill", "fill-opacity");
	}

	/**
	 * Write specific paint attributes
	 *
	 * @param paint Paint to write attributes for
	 * @param colorOutlet Name of the color attribute
	 * @param opacityOutlet Name of the opacity attribute
	 */
	private void writePaint(Paint2 paint, String colorOutlet, String opacityOutlet)
	{
		if (paint == null)
		{
			// A missing paint writes "none" and no opacity attribute.
			xmlWriter.writeAttributeString(colorOutlet, "none");
		}
		else
		{
			String colorText = ColorCssFormatter.toCssString(paint, this.colorSpace);
			// A fill color is left out when its RGB hex equals the default paint's. Alpha
			// is not part of the comparison.
			if ("fill".equals(colorOutlet) == false
					|| StringHelper.equals(paint.toHexString(), defaultPaint.toHexString()) == false)
			{
				xmlWriter.writeAttributeString(colorOutlet, colorText);
			}

			if (paint.isTransparent())
			{
				// Opacity is written only in the RGB and HSL color spaces. Other spaces get no
				// opacity attribute.
				if (this.colorSpace == ColorModel2.RGB || this.colorSpace == ColorModel2.HSL)
				{
					xmlWriter.writeAttributeString(opacityOutlet, paint.toOpacityString());
				}
			}
		}
	}
	
	private void pushTransform(SvgTransform transform)
	{
		// Pushed before the identity check, so the stack size counts identity transforms too.
		this.transforms.push(transform);
		if (transform.isIdentity())
		{
			return;
		}
		
		xmlWriter.writeStartElement("g");
		xmlWriter.writeAttributeString("transform", transform.toSvg());		
	}
	

	/**
	 * Format points to be used in svg
	 *
	 * @param points Array of points to format
	 * @return Formatted string
	 */
	private static String formatPoints(Point2[] points)
	{
		msStringBuilder buffer = new msStringBuilder();
		for (int i = 0; i < points.length; ++i)
		{
			// Invariant formatting keeps the decimal separator a dot. Each pair is written as "x,y
			// " with a trailing space.
			buffer.appendFormat(CallingConventionFlags.getInvariant(), "{0},{1} ",
					new Object[]{SvgNumbers.formatFloat((float) points[i].getX()),
					SvgNumbers.formatFloat((float) points[i].getY())});
		}

		return buffer.toString();
	}

}
