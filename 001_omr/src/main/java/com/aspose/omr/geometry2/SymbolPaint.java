/*
 * Builds fill paints whose pattern is a small cell bitmap chosen by an integer symbol code from 0
 * to 52. Each SymbolPaint holds a foreground and a background color. createContext sends codes 2,
 * 3, 5 and 23 to dedicated paint contexts. For any other code it calls render, which sizes a
 * bitmap from sizeTable and dispatches on the code to one of the draw methods, then wraps the
 * bitmap in a ClippedImage whose paint supplies the context. The draw methods share one order: get
 * a Graphics for the cell, fill it with one color, draw the motif in the other, then dispose the
 * Graphics. Codes 11 and 41 fill part of their cell with a nested SymbolPaint of code 12, so
 * rendering can go one level deeper.
 */
package com.aspose.omr.geometry2;

/**
Provides paint, with bitmap pattern based on a symbol code.
*/
public final class SymbolPaint extends com.aspose.omr.bitmap.Brush
{
	/**
	Symbol code.
	*/
	private final int symbolCode;

	/**
	Foreground color.
	*/
	private final com.aspose.omr.bitmap.BrushColor foreground = new com.aspose.omr.bitmap.BrushColor();

	/**
	Background color.
	*/
	private final com.aspose.omr.bitmap.BrushColor background = new com.aspose.omr.bitmap.BrushColor();

	/** 
	 SymbolPaint constructor.
	 
	 @param symbolCode Symbol code.
	 @param fore Foreground color.
	*/
	public SymbolPaint(int symbolCode, com.aspose.omr.bitmap.BrushColor fore)
	{
		// The background starts as BrushColor.defaultColor(). Both colors pass through copy()
		// before the three-argument constructor writes them into this paint's own color fields.
		this(symbolCode, fore.copy(), com.aspose.omr.bitmap.BrushColor.defaultColor().copy());
	}

	/** 
	 SymbolPaint constructor.
	 
	 @param symbolCode Symbol code.
	 @param fore Foreground color.
	 @param back Background color.
	*/
	public SymbolPaint(int symbolCode, com.aspose.omr.bitmap.BrushColor fore, com.aspose.omr.bitmap.BrushColor back)
	{
		// The code is not checked here. A value outside 0..52 only fails later, when render looks
		// it up in sizeTable.
		this.symbolCode = symbolCode;
		// copyTo writes into the final color objects created with this paint instead of replacing
		// them, so each getter below returns the same instance for the paint's whole life.
		fore.copyTo(this.foreground);
		back.copyTo(this.background);
	}

	/**
	 Background color.
	*/
	public com.aspose.omr.bitmap.BrushColor getBackground()
	{
		// Returns the field itself, not a copy.
		return this.background;
	}

	/**
	 Foreground color.
	*/
	public com.aspose.omr.bitmap.BrushColor getForeground()
	{
		// Same instance the draw methods use for the motif, or for the whole cell in the inverted
		// codes 13 to 17 and 46.
		return this.foreground;
	}

	/**
	 Horizontal scale of the pattern cell, or null when the cell is drawn unscaled.
	*/
	private Float scale;

	/**
	 * When non-null, createContext passes it to ImageTransform.applyScale as the x factor, with 1
	 * for y, before rendering the cell. Codes 2, 3, 5 and 23 return before that step and never use
	 * it.
	 */
	public Float getScale()
	{
		return this.scale;
	}

	/**
	 Symbol code.
	*/
	public int getSymbolCode()
	{
		return this.symbolCode;
	}
	
	/**
	 Clones current brush.
	*/
	@Override
	public Object deepClone()
	{
		// Builds a new SymbolPaint from the code and copy() of each color, so the clone is given
		// its own color objects.
		return new SymbolPaint(symbolCode, foreground.copy(), background.copy());
	}

	/**
	 * Offsets added to many coordinates in the draw methods. Both are zero, so cell coordinates
	 * begin at the bitmap's top-left pixel.
	 */
	private static final float ORIGIN_X = 0.0f;

	private static final float ORIGIN_Y = 0.0f;

	/**
	 Create a paint instance.
	 
	 @return A new paint instance.
	*/
	@Override
	public java.awt.Paint createPaint()
	{
		// Used as a plain java.awt.Paint, this brush is only the foreground's paint. The symbol
		// pattern appears only through createContext.
		return this.foreground.toPaint();
	}
	
	/**
	 Create the paint context.
	*/
	@Override
	public java.awt.PaintContext createContext(java.awt.image.ColorModel cm, java.awt.Rectangle deviceBounds, java.awt.geom.Rectangle2D userBounds, java.awt.geom.AffineTransform xform, java.awt.RenderingHints hints)
	{
		// Codes 2, 3, 5 and 23 return a dedicated context built on this paint. Neither the scale
		// nor the rendered cell bitmap is used for them.
		if (this.getSymbolCode() == 2)
		{
			return new MarkerPaint(this);
		}
		if (this.getSymbolCode() == 3)
		{
			return new BarPaint(this);
		}
		if (this.getSymbolCode() == 5)
		{
			return new GridPaint(this);
		}
		if (this.getSymbolCode() == 23)
		{
			return new DotPaint(this);
		}
		// Only codes that get past the four checks above can be scaled.
		if (this.getScale() != null)
		{
			ImageTransform.applyScale(xform, getScale(), 1);
		}
		// render returns null when the chosen draw method reports failure, for example when
		// createGraphics yields null.
		com.aspose.omr.bitmap.BaseImage image = this.render();
		// The clip rectangle spans the whole cell, from (0,0) to the bitmap's width and height, so
		// the entire cell becomes the pattern image.
		com.aspose.omr.bitmap.ClippedImage clipImage = new com.aspose.omr.bitmap.ClippedImage(image, 0, new com.aspose.omr.bitmap.IntRectangle(0, 0, image.getWidth2(), image.getHeight2()));
		// Default hints are switched off before getPaint is asked for a context.
		clipImage.setUseDefaultHints(false);
		// The ClippedImage's paint builds the actual context from the caller's color model,
		// bounds, transform and hints.
		return clipImage.getPaint().createContext(cm, deviceBounds, userBounds, xform, hints);
	}

	/**
	 Return the paint transparency.
	*/
	@Override
	public int getTransparency()
	{
		// 1 and 3 are the values of java.awt.Transparency.OPAQUE and TRANSLUCENT, picked by
		// isOpaque().
		return this.isOpaque() ? 1 : 3;
	}

	/**
	 * Wraps Graphics.fromImage and sets antialiasing on or off from the flag. Only the
	 * crossing-line patterns for codes 2, 3 and 5 ask for it; every other draw method passes
	 * false. Callers still test the result for null before drawing.
	 */
	static com.aspose.omr.bitmap.Graphics createGraphics(com.aspose.omr.bitmap.BaseImage image, int layer, boolean antialias)
	{
		com.aspose.omr.bitmap.Graphics graph = com.aspose.omr.bitmap.Graphics.fromImage(image);
		if (!antialias)
		{
			graph.getGraphics2D().setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_OFF);
		}
		else
		{
			graph.getGraphics2D().setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
		}
		return graph;
	}

	static void fillBackground(com.aspose.omr.bitmap.Graphics graph, com.aspose.omr.bitmap.BrushColor background, int width, int height)
	{
		// The rectangle starts one pixel before the origin and is one pixel larger. It therefore
		// covers from -1 up to width and height, leaving no unfilled edge; for an 8x8 cell it
		// spans -1 to 8 on both axes.
		graph.fillRect(new com.aspose.omr.bitmap.SolidBrush(background), -1, -1, width + 1, height + 1);
	}


	private static final int DEFAULT_SIZE = 7;

	private static final int DEFAULT_STYLE = 1;
	
	/**
	 Cell width, cell height and pen width per symbol code.
	*/
	static final double[][] sizeTable =
	{
			{8.0, 8.0, 1.0},
			{8.0, 8.0, 1.0},
			{8.0, 8.0, 1.0},
			{8.0, 8.0, 1.0},
			{8.0, 8.0, 1.0},
			{8.0, 8.0, 1.0},
			{8.0, 8.0, 1.0},
			{8.0, 4.0, 1.0},
			{4.0, 4.0, 1.0},
			{4.0, 2.0, 1.0},
			{4.0, 4.0, 1.0},
			{8.0, 8.0, 1.0},
			{2.0, 2.0, 1.0},
			{4.0, 4.0, 1.0},
			{4.0, 2.0, 1.0},
			{4.0, 4.0, 1.0},
			{8.0, 4.0, 1.0},
			{8.0, 8.0, 1.0},
			{4.0, 4.0, 1.0},
			{4.0, 4.0, 1.0},
			{4.0, 4.0, 1.0},
			{4.0, 4.0, 1.0},
			{8.0, 8.0, 2.0},
			{8.0, 8.0, 2.0},
			{4.8999999999999995, 4.8999999999999995, 1.0},
			{4.8999999999999995, 4.8999999999999995, 1.0},
			{2.0, 2.0, 1.0},
			{2.0, 2.0, 1.0},
			{4.2, 4.2, 2.0},
			{4.2, 4.2, 2.0},
			{4.0, 8.0, 1.0},
			{4.0, 8.0, 1.0},
			{8.0, 8.0, 1.0},
			{8.0, 8.0, 1.0},
			{8.0, 8.0, 1.0},
			{8.0, 8.0, 1.0},
			{8.0, 4.0, 1.0},
			{8.0, 4.5, 1.0},
			{8.0, 8.0, 1.0},
			{8.0, 8.0, 1.0},
			{8.0, 8.0, 1.0},
			{8.0, 8.0, 1.0},
			{8.0, 8.0, 1.0},
			{8.0, 8.0, 1.0},
			{8.0, 8.0, 1.0},
			{8.0, 8.0, 1.0},
			{4.0, 4.0, 1.0},
			{8.0, 8.0, 1.0},
			{4.2, 4.2, 1.0},
			{4.0, 4.0, 1.0},
			{8.0, 8.0, 1.0},
			{8.0, 8.0, 1.0},
			{8.0, 8.0, 1.0}
	};

	/**
	 Returns the cell width for the symbol code of the specified paint.
	 
	 @param symbol Symbol paint.
	 @return Width.
	*/
	private static float getCellWidth(SymbolPaint symbol)
	{
		// sizeTable has 53 rows, one per code 0 to 52, and this reads column 0 narrowed to float.
		// Callers truncate with (int) when sizing bitmaps, so 4.9 (codes 24 and 25) and 4.2 (codes
		// 28, 29 and 48) both become 4.
		return (float) sizeTable[symbol.getSymbolCode()][0];
	}
	
	/**
	 Returns the cell height for the symbol code of the specified paint.
	 
	 @param symbol Symbol paint.
	 @return Height.
	*/
	private static float getCellHeight(SymbolPaint symbol)
	{
		// Most rows are square. Codes 7, 16 and 36 give 8x4 cells, codes 9 and 14 give 4x2, codes
		// 30 and 31 give 4x8, and code 37 gives 8x4.5, which renderSymbol truncates to 8x4.
		return (float) sizeTable[symbol.getSymbolCode()][1];
	}
	
	/**
	 Returns the pen width for the symbol code of the specified paint.
	 
	 @param symbol Symbol paint.
	 @return Pen width.
	 */
	private static float getPenWidth(SymbolPaint symbol)
	{
		// Most rows hold 1; codes 22, 23, 28 and 29 hold 2. Several draw methods keep this value
		// in a local named height.
		return (float) sizeTable[symbol.getSymbolCode()][2];
	}

	/**
	 * Serves codes 0, 25, 27 and 29. It draws one horizontal line across the cell at y = pen width
	 * - 1. Code 0 (8 wide, pen 1) puts it on row 0, and code 29 (4.2 wide, pen 2) puts it on row 1
	 * with a 2-pixel pen.
	 */
	private static boolean drawHorizontalRule(com.aspose.omr.bitmap.BaseImage image, SymbolPaint symbol)
	{
		float width = getCellWidth(symbol);
		float height = getPenWidth(symbol);
		com.aspose.omr.bitmap.Graphics graph = createGraphics(image, 1, false);
		if (graph == null)
		{
			return false;
		}
		// Both sizes are the width, which matches the square cells of all four codes.
		fillBackground(graph, symbol.getBackground(), (int) width, (int) width);
		graph.drawLine(new com.aspose.omr.bitmap.Pen(symbol.getForeground(), height), SymbolPaint.ORIGIN_X, SymbolPaint.ORIGIN_Y + height - 1, SymbolPaint.ORIGIN_X + width, SymbolPaint.ORIGIN_Y + height - 1);
		graph.dispose();
		return true;
	}

	/**
	 * Serves codes 1, 24, 26 and 28 and draws one vertical line the full width of the square cell.
	 */
	private static boolean drawVerticalRule(com.aspose.omr.bitmap.BaseImage image, SymbolPaint symbol)
	{
		float width = getCellWidth(symbol);
		float height = getPenWidth(symbol);
		com.aspose.omr.bitmap.Graphics graph = createGraphics(image, 1, false);
		if (graph == null)
		{
			return false;
		}
		fillBackground(graph, symbol.getBackground(), (int) width, (int) width);
		// Code 26 puts the line at x = pen width, one column right of the other codes. Code 26
		// (pen 1) lands on column 1, code 1 (pen 1) on column 0 and code 28 (pen 2) on column 1.
		if (symbol.getSymbolCode() == 26)
		{
			graph.drawLine(new com.aspose.omr.bitmap.Pen(symbol.getForeground(), height), SymbolPaint.ORIGIN_X + height, SymbolPaint.ORIGIN_Y, SymbolPaint.ORIGIN_X + height, SymbolPaint.ORIGIN_Y + width);
		}
		else
		{
			graph.drawLine(new com.aspose.omr.bitmap.Pen(symbol.getForeground(), height), SymbolPaint.ORIGIN_X + height - 1, SymbolPaint.ORIGIN_Y, SymbolPaint.ORIGIN_X + height - 1, SymbolPaint.ORIGIN_Y + width);
		}
		graph.dispose();
		return true;
	}

	/**
	 * Serves code 2. createContext returns a MarkerPaint for code 2, so this drawing is produced
	 * only when render() is called directly.
	 */
	private static boolean drawCrossMark(com.aspose.omr.bitmap.BaseImage image, SymbolPaint symbol)
	{
		float width = getCellWidth(symbol);
		float height = getPenWidth(symbol);
		com.aspose.omr.bitmap.Graphics graph = createGraphics(image, 1, true);
		if (graph == null)
		{
			return false;
		}
		fillBackground(graph, symbol.getBackground(), (int) width, (int) width);
		// With the 8x8 cell, (int)(width / 2) is 4. This line runs from (0,0) to (7,7), and the
		// next from (6,-2) to (12,4).
		graph.drawLine(new com.aspose.omr.bitmap.Pen(symbol.getForeground(), height), SymbolPaint.ORIGIN_X, SymbolPaint.ORIGIN_Y + (int)(width / 2) - 1 - 3, SymbolPaint.ORIGIN_X + (int)(width / 2) + 2 + 1, SymbolPaint.ORIGIN_Y + width - 2 + 1);
		graph.drawLine(new com.aspose.omr.bitmap.Pen(symbol.getForeground(), height), SymbolPaint.ORIGIN_X + (int)(width / 2) - 1 + 3, SymbolPaint.ORIGIN_Y - 2, SymbolPaint.ORIGIN_X + width + 4, SymbolPaint.ORIGIN_Y + (int)(width / 2) - 0 );
		// ox moves the third line left by round(width + 2) = 10 and oy moves it down by 1, so it
		// runs from (-9,-1) to (1,9).
		int ox = - Math.round(width + 2);
		int oy = 1;
		graph.drawLine(new com.aspose.omr.bitmap.Pen(symbol.getForeground(), height), SymbolPaint.ORIGIN_X + (int)(width / 2) - 1 - 2 + ox, SymbolPaint.ORIGIN_Y - 2 + oy, SymbolPaint.ORIGIN_X + width + 3 + ox, SymbolPaint.ORIGIN_Y + (int)(width / 2) + 4 + oy);
		graph.dispose();
		return true;
	}
	
	/**
	 * Serves code 3. createContext returns a BarPaint for code 3, so this drawing is produced only
	 * when render() is called directly.
	 */
	private static boolean drawDiamond(com.aspose.omr.bitmap.BaseImage image, SymbolPaint symbol)
	{
		float width = getCellWidth(symbol);
		double height = getPenWidth(symbol);
		com.aspose.omr.bitmap.Graphics graph = createGraphics(image, 1, true);
		if (graph == null)
		{
			return false;
		}
		fillBackground(graph, symbol.getBackground(), (int) width, (int) width);
		// The main anti-diagonal runs from (0,7) to (7,0) in the 8x8 cell. The two short segments,
		// (-1,0)-(1,-2) and (7,10)-(9,8), lie beyond the top-left and bottom-right corners.
		graph.drawLine(new com.aspose.omr.bitmap.Pen(symbol.getForeground(), (float) height), SymbolPaint.ORIGIN_X, SymbolPaint.ORIGIN_X + width - 1, SymbolPaint.ORIGIN_X + width - 1, SymbolPaint.ORIGIN_X);
		graph.drawLine(new com.aspose.omr.bitmap.Pen(symbol.getForeground(), (float) height), -1, 0, 1, -2);
		graph.drawLine(new com.aspose.omr.bitmap.Pen(symbol.getForeground(), (float) height), SymbolPaint.ORIGIN_X + width - 1, SymbolPaint.ORIGIN_X + width + 2, SymbolPaint.ORIGIN_X + width + 1, SymbolPaint.ORIGIN_X + width);
		graph.dispose();
		return true;
	}
	
	/**
	 * Serves codes 4, 43 and 48. Code 43 draws nested outlines and then clears the inside, while
	 * codes 4 and 48 draw an L along the top and left edges.
	 */
	private static boolean drawDiagonalCross(com.aspose.omr.bitmap.BaseImage image, SymbolPaint symbol)
	{
		float width = getCellWidth(symbol);
		double height = getPenWidth(symbol);
		float[] dashStyle =
		{
			1,
			1
		};
		boolean dash = symbol.getSymbolCode() == 43;
		
		com.aspose.omr.bitmap.Graphics graph = createGraphics(image, dash ? 0 : 1, false);
		if (graph == null)
		{
			return false;
		}
		fillBackground(graph, symbol.getBackground(), (int) width, (int) width);
		com.aspose.omr.bitmap.Pen pen = new com.aspose.omr.bitmap.Pen(symbol.getForeground(), (float) height);
		if (dash)
		{
			// Each outline is width - 1 = 7 pixels square. Each starts two pixels further up and
			// left than the one before: at -1, -3, -5 and -7.
			graph.drawRect(pen, SymbolPaint.ORIGIN_X - 1, SymbolPaint.ORIGIN_X - 1, SymbolPaint.ORIGIN_X + width - 1, SymbolPaint.ORIGIN_X + width - 1);
			graph.drawRect(pen, SymbolPaint.ORIGIN_X - 1 - 2, SymbolPaint.ORIGIN_X - 1 - 2, SymbolPaint.ORIGIN_X + width - 1, SymbolPaint.ORIGIN_X + width - 1);
			graph.drawRect(pen, SymbolPaint.ORIGIN_X - 1 - 4, SymbolPaint.ORIGIN_X - 1 - 4, SymbolPaint.ORIGIN_X + width - 1, SymbolPaint.ORIGIN_X + width - 1);
			graph.drawRect(pen, SymbolPaint.ORIGIN_X - 1 - 6, SymbolPaint.ORIGIN_X - 1 - 6, SymbolPaint.ORIGIN_X + width - 1, SymbolPaint.ORIGIN_X + width - 1);
			// The background fill from (1,1) to the cell edge erases all but row 0 and column 0.
			// Only the outline segments lying on those two lines survive.
			graph.fillRect(new com.aspose.omr.bitmap.SolidBrush(symbol.getBackground()), SymbolPaint.ORIGIN_X + 1, SymbolPaint.ORIGIN_X + 1, SymbolPaint.ORIGIN_X + width - 1, SymbolPaint.ORIGIN_X + width - 1);
		}
		else
		{
			// For code 4 (width 8) the two lines reach 7. For code 48 (width 4.2) they stop at
			// 3.2, in a bitmap truncated to 4x4.
			graph.drawLine(pen, SymbolPaint.ORIGIN_X, SymbolPaint.ORIGIN_X, SymbolPaint.ORIGIN_X + width - 1, SymbolPaint.ORIGIN_X);
			graph.drawLine(pen, SymbolPaint.ORIGIN_X, SymbolPaint.ORIGIN_X, SymbolPaint.ORIGIN_X, SymbolPaint.ORIGIN_X + width - 1);
		}
		graph.dispose();
		return true;
	}
	
	/**
	 * Serves code 5 and draws an antialiased X across the cell. createContext returns a GridPaint
	 * for code 5, so this runs only through render().
	 */
	private static boolean drawSlashPair(com.aspose.omr.bitmap.BaseImage image, SymbolPaint symbol)
	{
		float width = getCellWidth(symbol);
		float height = getPenWidth(symbol);
		com.aspose.omr.bitmap.Graphics graph = createGraphics(image, 1, true);
		if (graph == null)
		{
			return false;
		}
		fillBackground(graph, symbol.getBackground(), (int) width, (int) width);

		com.aspose.omr.bitmap.Pen pen = new com.aspose.omr.bitmap.Pen(symbol.getForeground(), height);
		graph.drawLine(pen, SymbolPaint.ORIGIN_X, SymbolPaint.ORIGIN_Y, SymbolPaint.ORIGIN_X + width, SymbolPaint.ORIGIN_Y  + width);
		// When the truncated width is even, the anti-diagonal is pulled in by one pixel. Width 8
		// gives (7,0) to (0,7), while an odd width such as 5 would give (5,0) to (0,5).
		graph.drawLine(pen, SymbolPaint.ORIGIN_X + ( ((int)width % 2 == 0)? width - 1 : width), SymbolPaint.ORIGIN_Y, SymbolPaint.ORIGIN_X, SymbolPaint.ORIGIN_Y + ( ((int)width % 2 == 0)? width - 1 : width));

		graph.dispose();
		return true;
	}

	/**
	 * Serves codes 6 to 9 and 14 to 17. It places two 1x1 dots, one at the origin and one at the
	 * cell centre. Examples: (0,0) and (4,4) for the 8x8 code 6, and (0,0) and (2,1) for the 4x2
	 * code 9.
	 */
	private static boolean drawArrow(com.aspose.omr.bitmap.BaseImage image, SymbolPaint symbol)
	{
		float width = getCellWidth(symbol);
		float height = getCellHeight(symbol);
		com.aspose.omr.bitmap.Graphics graph = createGraphics(image, 1, false);
		if (graph == null)
		{
			return false;
		}
		com.aspose.omr.bitmap.SolidBrush brush;

		// Codes 14 to 17 reach the default branch and swap the colors. The cell is flooded with
		// the foreground and the dots are drawn in the background.
		switch (symbol.getSymbolCode())
		{
			case 6:
			case 7:
			case 8:
			case 9:
				fillBackground(graph, symbol.getBackground(), (int) width, (int) height);
				brush = new com.aspose.omr.bitmap.SolidBrush(symbol.getForeground());
				break;
			default:
				// Inverted colors
				fillBackground(graph, symbol.getForeground(), (int) width, (int) height);
				brush = new com.aspose.omr.bitmap.SolidBrush(symbol.getBackground());
				break;
		}

		GraphicsPath gpath = new GraphicsPath();
		gpath.addRectangle(ORIGIN_X + 0f, ORIGIN_Y + 0f, 1f, 1f);
		gpath.addRectangle(ORIGIN_X + width / 2, ORIGIN_Y + height / 2, 1f, 1f);

		// Code 16 (8x4) moves both dots 3 pixels right, to (3,0) and (7,2).
		if (symbol.getSymbolCode() == 16)
		{
			gpath.transform(new ImageTransform(1, 0, 0, 1, 3, 0));
		}

		// Code 17 (8x8) moves the dots up one pixel, to (0,-1) and (4,3), and fills them. It then
		// moves them down by the cell height, to (0,7) and (4,11), and fills again, so the dot cut
		// off at the top returns on the bottom row.
		if (symbol.getSymbolCode() == 17)
		{
			gpath.transform(new ImageTransform(1, 0, 0, 1, 0, -1));
			graph.fillPath(brush, gpath);
			gpath.transform(new ImageTransform(1, 0, 0, 1, 0, height));
			graph.fillPath(brush, gpath);
		}
		else
		{
			graph.fillPath(brush, gpath);
		}

		graph.dispose();
		return true;
	}

	/**
	 * Serves codes 10, 13, 44 and 51 with crossing diagonal lines. Code 44 additionally thins its
	 * lines column by column.
	 */
	private static boolean drawZigzag(com.aspose.omr.bitmap.BaseImage image, SymbolPaint symbol)
	{
		float width = getCellWidth(symbol);
		float height = getPenWidth(symbol);
		com.aspose.omr.bitmap.Graphics graph = createGraphics(image, 1, false);
		if (graph == null)
		{
			return false;
		}
		com.aspose.omr.bitmap.Pen pen;

		// Code 13 swaps colors: the foreground fills the cell and the lines use the background.
		if (symbol.getSymbolCode() == 13)
		{
			fillBackground(graph, symbol.getForeground(), (int) width, (int) width);
			pen = new com.aspose.omr.bitmap.Pen(symbol.getBackground(), height);
		}
		else
		{
			fillBackground(graph, symbol.getBackground(), (int) width, (int) width);
			pen = new com.aspose.omr.bitmap.Pen(symbol.getForeground(), height);
		}

		// step is the last pixel index: 3 for the 4-wide codes 10 and 13, and 7 for the 8-wide
		// code 51.
		int step = Math.round(width - 1);

		switch (symbol.getSymbolCode())
		{
			// Codes 10 and 51 draw a full diagonal plus a shorter crossing line one pixel inside
			// the opposite corner. For code 10 these are (0,0)-(3,3) and (0,2)-(2,0).
			case 10:
			case 51:
				graph.drawLine(pen, 0, 0, step, step);
				graph.drawLine(pen, 0, step - 1, step - 1, 0);
				break;
			case 13:
				// With step 3 these are (0,1)-(2,3) and (0,3)-(3,0).
				graph.drawLine(pen, 0, 1, step - 1, step);
				graph.drawLine(pen, 0, step, step, 0);
				break;
			default:
				// Code 44 (8x8) draws both full diagonals. It then overpaints columns 1, 3, 5 and
				// 7 with the background, with i stopping once it passes 8, so only the even
				// columns of the X remain.
				graph.drawLine(pen, ORIGIN_X, ORIGIN_X, width + ORIGIN_X, width + ORIGIN_X);
				graph.drawLine(pen, width + ORIGIN_X, ORIGIN_X, ORIGIN_X, width + ORIGIN_X);
				com.aspose.omr.bitmap.Pen penBG = new com.aspose.omr.bitmap.Pen(symbol.getBackground(), height);

				for (float i = 1; i <= width; i += 2)
				{
					graph.drawLine(penBG, i, ORIGIN_X, i, width);
				}
				break;
		}
		
		graph.dispose();

		return true;
	}

	/**
	 * Serves code 11. It lays code 12's pattern over the 8x8 cell and then punches two single
	 * pixels out in the background color.
	 */
	private static boolean drawHalfCircleArc(com.aspose.omr.bitmap.BaseImage image, SymbolPaint symbol)
	{
		float width = getCellWidth(symbol);
		float i = 2;
		float radius = (float) (java.lang.Math.sqrt(10.0 * width * width / 628.3185307179587));
		com.aspose.omr.bitmap.Bitmap bmp = new com.aspose.omr.bitmap.Bitmap((int) i, (int) i);
		if (bmp == null)
		{
			return false;
		}
		com.aspose.omr.bitmap.Graphics image_graph = createGraphics(image, 1, false);

		fillBackground(image_graph, symbol.getBackground(), (int) width, (int) width);

		// Pattern of symbol code 12 as the base layer
		SymbolPaint pat = new SymbolPaint(12, symbol.getForeground(), symbol.getBackground());
		// The nested paint has code 12, whose 2x2 cell puts foreground at (0,0) and (1,1), and it
		// fills the whole 8x8 area.
		image_graph.fillRect(pat, ORIGIN_X, ORIGIN_Y, width, width);

		GraphicsPath gpath = new GraphicsPath();
		com.aspose.omr.bitmap.SolidBrush brush = new com.aspose.omr.bitmap.SolidBrush(symbol.getBackground());

		//Fill
		gpath = new GraphicsPath();
		// With width 8, i is 7, so the two background dots land at (1,7) and (5,3). The term i -
		// (i - 2) is always 2, whatever the width.
		i = width - 1;
		gpath.addRectangle(ORIGIN_X + 1, ORIGIN_Y + i, 1f, 1f);
		gpath.addRectangle(ORIGIN_X + i - 2, ORIGIN_Y + (i - (i - 2)) + 1, 1f, 1f);
		image_graph.fillPath(brush, gpath);

		image_graph.dispose();
		return true;
	}

	/**
	 * Serves code 12, whose cell is 2x2, so width / 2 is 1. The first square covers pixel (0,0);
	 * the second is 2x2 but reaches only pixel (1,1) inside the bitmap, giving a one-pixel
	 * diagonal checkerboard.
	 */
	private static boolean drawQuarterSquares(com.aspose.omr.bitmap.BaseImage image, SymbolPaint symbol)
	{
		float width = getCellWidth(symbol);
		com.aspose.omr.bitmap.Graphics graph = createGraphics(image, 1, false);
		if (graph == null)
		{
			return false;
		}
		fillBackground(graph, symbol.getBackground(), (int) width, (int) width);
		com.aspose.omr.bitmap.SolidBrush brush = new com.aspose.omr.bitmap.SolidBrush(symbol.getForeground());
		GraphicsPath gpath = new GraphicsPath();
		
		gpath.addRectangle(ORIGIN_X, ORIGIN_Y, width / 2, width /2);
		gpath.addRectangle(ORIGIN_X + width / 2, ORIGIN_Y  + width  / 2, width, width);
		
		graph.fillPath(brush, gpath);
		graph.dispose();
		
		return true;
	}

	/**
	 * Serves codes 18 and 22. All three lines have slope 1 and are spaced half a cell apart,
	 * giving diagonal stripes. For code 18 (width 4) they run (0,0)-(4,4), (2,-2)-(6,2) and
	 * (-2,2)-(2,6); code 22 uses an 8x8 cell and a 2-pixel pen.
	 */
	private static boolean drawXPattern(com.aspose.omr.bitmap.BaseImage image, SymbolPaint symbol)
	{
		float width = getCellWidth(symbol);
		float height = getPenWidth(symbol);
		com.aspose.omr.bitmap.Graphics graph = createGraphics(image, 1, false);
		if (graph == null)
		{
			return false;
		}

		fillBackground(graph, symbol.getBackground(), (int) width, (int) width);
		com.aspose.omr.bitmap.Pen pen = new com.aspose.omr.bitmap.Pen(symbol.getForeground(), height);

		graph.drawLine(pen, ORIGIN_X, ORIGIN_Y, ORIGIN_X + width, ORIGIN_Y + width);
		graph.drawLine(pen, ORIGIN_X + width / 2, ORIGIN_Y - width / 2, ORIGIN_X + width + width / 2, ORIGIN_Y + width - width / 2);
		graph.drawLine(pen, ORIGIN_X - width / 2, ORIGIN_Y + width / 2, ORIGIN_X + width - width / 2, ORIGIN_Y + width + width / 2);
		
		graph.dispose();
		return true;
	}

	/**
	 * Serves codes 20 and 21, both 4x4. Code 20 fills single pixels; code 21 strokes short lines.
	 */
	private static boolean drawDotGrid(com.aspose.omr.bitmap.BaseImage image, SymbolPaint symbol)
	{
		float width = getCellWidth(symbol);
		
		com.aspose.omr.bitmap.Graphics graph = createGraphics(image, 1, false);
		if (graph == null)
		{
			return false;
		}

		fillBackground(graph, symbol.getBackground(), (int) width, (int) width);
		com.aspose.omr.bitmap.SolidBrush brush = new com.aspose.omr.bitmap.SolidBrush(symbol.getForeground());
		com.aspose.omr.bitmap.Pen pen = new com.aspose.omr.bitmap.Pen(brush);
		GraphicsPath gpath = new GraphicsPath();

		if (symbol.getSymbolCode() == 20)
		{
			// The five rectangles cover pixels (0,0),(1,0), (1,1),(2,1), (2,2),(3,2), (0,3) and
			// (3,3), a stepped diagonal band.
			gpath.addRectangle(0, 0, 2, 1);
			gpath.addRectangle(1, 1, 2, 1);
			gpath.addRectangle(2, 2, 2, 1);
			gpath.addRectangle(0, 3, 1, 1);
			gpath.addRectangle(3, 3, 1, 1);
			graph.fillPath(brush, gpath);
		}
		else
		{
			// The first figure sits near the top-left corner. With step 3 the second is the
			// segment (2,4)-(4,2) across the bottom-right corner, and the path is stroked, not
			// filled.
			gpath.addLine(0, 2, 2, 0);
			gpath.addLine(0, 3, 3, 0);
			gpath.closeFigure();
			
			int step = Math.round(width - 1);
			gpath.addLine(step - 1, step + 1, step + 1, step - 1);
			gpath.closeFigure();
			graph.drawPath(pen, gpath);
		}
		graph.dispose();
		return true;
	}

	/**
	 * Serves codes 19 and 23, both drawn as lines of slope -1. createContext sends code 23 to
	 * DotPaint, so the code-23 branch here runs only through render().
	 */
	private static boolean drawTriangleMarks(com.aspose.omr.bitmap.BaseImage image, SymbolPaint symbol)
	{
		float width = getCellWidth(symbol);
		float i = getPenWidth(symbol);
		
		com.aspose.omr.bitmap.Graphics graph = createGraphics(image, 1, false);
		if (graph == null)
		{
			return false;
		}
		
		fillBackground(graph, symbol.getBackground(), (int) width, (int) width);
		com.aspose.omr.bitmap.Pen pen = new com.aspose.omr.bitmap.Pen(symbol.getForeground(), i);

		if (symbol.getSymbolCode() == 23)
		{
			int x = 0;
			int y = 0;
			// With step 7 on the 8x8 cell, the long lines run (0,7)-(8,-1) and (1,7)-(8,0). The
			// short ones, (-1,1)-(1,-1) and (7,8)-(9,6), sit at the top-left and bottom-right
			// corners.
			int step = Math.round(width - 1);
			
			graph.drawLine(pen, x, y + step, x + step + 1, y - 1);
			graph.drawLine(pen, x - 1, y + 1, x + 1, y - 1);
			graph.drawLine(pen, x + step, y + step + 1, x + step + 2, y + step - 1);
			graph.drawLine(pen, x + 1, y + step, x + step + 1, y);
		}
		else
		{
			// For code 19 (width 4) the lines run (4,-1)-(0,3) and (6,1)-(2,5).
			graph.drawLine(pen, ORIGIN_X + width / 2 + 1 + 1, ORIGIN_Y - 1, ORIGIN_X, ORIGIN_Y + width / 2 + 1);
			graph.drawLine(pen, ORIGIN_X + width + 1 + 1, ORIGIN_Y + width / 2 - 1, ORIGIN_X + width / 2 + 1 - 1, ORIGIN_Y + width + 1);
		}
		graph.dispose();
		return true;
	}

	/**
	 * Serves codes 30 and 31, whose cells are 4x8. The width also sets each line's y extent, so
	 * both lines are 45 degrees: code 31 runs from (4,1) to (0,5) and code 30 from (0,2) to (4,6).
	 */
	private static boolean drawBar(com.aspose.omr.bitmap.BaseImage image, SymbolPaint symbol)
	{
		float width = getCellWidth(symbol);
		float height = getCellHeight(symbol);
		float i = getPenWidth(symbol);

		com.aspose.omr.bitmap.Graphics graph = createGraphics(image, 1, false);
		if (graph == null)
		{
			return false;
		}

		fillBackground(graph, symbol.getBackground(), (int) width, (int) height);
		com.aspose.omr.bitmap.Pen pen = new com.aspose.omr.bitmap.Pen(symbol.getForeground(), i);
		
		if (symbol.getSymbolCode() == 31)
		{
			graph.drawLine(pen, ORIGIN_X + width, ORIGIN_Y + 1, ORIGIN_X, ORIGIN_Y + width + 1);
		}
		else
		{
			graph.drawLine(pen, ORIGIN_X, ORIGIN_Y + 2, ORIGIN_X + width, ORIGIN_Y + width - 0 + 2);
		}
		
		graph.dispose();
		
		return true;
	}

	/**
	 * Serves code 32. With x and y both 4 on the 8x8 cell, the first bar runs along row 0 from x 0
	 * to 3 and the second along row 4 from x 4 to 8, giving staggered halves.
	 */
	private static boolean drawDoubleBars(com.aspose.omr.bitmap.BaseImage image, SymbolPaint symbol)
	{
		//Horizontal double bars
		float width = getCellWidth(symbol);
		float height = getCellHeight(symbol);
		float i = getPenWidth(symbol);
		
		float x = 4;
		float y = 4;

		com.aspose.omr.bitmap.Graphics graph = createGraphics(image, 1, false);
		if (graph == null)
		{
			return false;
		}
		
		fillBackground(graph, symbol.getBackground(), (int) width, (int) height);
		com.aspose.omr.bitmap.Pen pen = new com.aspose.omr.bitmap.Pen(symbol.getForeground(), i);

		graph.drawLine(pen, ORIGIN_X + 0, ORIGIN_Y + x / 2 - 2, ORIGIN_X + (int)y - 1, ORIGIN_Y + x / 2 - 2);
		graph.drawLine(pen, ORIGIN_X + width - y, ORIGIN_Y + height - x / 2 - 2, ORIGIN_X + width , ORIGIN_Y + height - x / 2 - 2);
		graph.dispose();
		return true;
	}

	/**
	 * Serves code 33, the vertical counterpart of code 32. On the 8x8 cell it draws column 0 over
	 * rows 0 to 3 and column 4 over rows 4 to 8.
	 */
	private static boolean drawVerticalDoubleBars(com.aspose.omr.bitmap.BaseImage image, SymbolPaint symbol)
	{
		//Vertical double bars
		float width = getCellWidth(symbol);
		float height = getCellHeight(symbol);
		float i = getPenWidth(symbol);
		float x = 4;
		float y = 4;

		com.aspose.omr.bitmap.Graphics graph = createGraphics(image, 1, false);
		if (graph == null)
		{
			return false;
		}
		fillBackground(graph, symbol.getBackground(), (int) width, (int) height);
		com.aspose.omr.bitmap.Pen pen = new com.aspose.omr.bitmap.Pen(symbol.getForeground(), i);
		graph.drawLine(pen, ORIGIN_X + x / 2 - 2, ORIGIN_Y + 0, ORIGIN_X + x / 2 - 2, ORIGIN_Y + y - 0 - 1);
		graph.drawLine(pen, ORIGIN_X + width - x / 2 - 2, ORIGIN_Y + height - y + 0, ORIGIN_X + width - x / 2 - 2, ORIGIN_Y + height );
		graph.dispose();
		return true;
	}

	/**
	 * Serves codes 34 and 35, which scatter filled dots over the 8x8 cell: 1.5-pixel dots for code
	 * 35 and one-pixel dots for code 34.
	 */
	private static boolean drawDotPattern(com.aspose.omr.bitmap.BaseImage image, SymbolPaint symbol)
	{
		float width = getCellWidth(symbol);
		
		float i = 1;
		
		if (symbol.getSymbolCode() == 35)
		{
			i = (float) 1.5;
		}

		com.aspose.omr.bitmap.Graphics graph = createGraphics(image, 1, false);
		if (graph == null)
		{
			return false;
		}
			
		fillBackground(graph, symbol.getBackground(), (int) width, (int) width);
		com.aspose.omr.bitmap.SolidBrush brush = new com.aspose.omr.bitmap.SolidBrush(symbol.getForeground());
		GraphicsPath gpath = new GraphicsPath();

		if (symbol.getSymbolCode() == 35)
		{
			// For width 8 the dots land at (-1,-1), (-1,7), (2,0), (3,3), (4,6), (7,7), (6,2),
			// (0,4) and (7,-1). The dots placed at -1 only partly enter the cell.
			gpath.addRectangle(-width / 8, -width / 8, i, i);
			gpath.addRectangle(-width / 8, width - 1, i, i);
			gpath.addRectangle(width / 4, 0, i, i);
			gpath.addRectangle(width * 3 / 8, width / 2 - 1, i, i);
			gpath.addRectangle(width / 2, width * 3 / 4, i, i);
			gpath.addRectangle(width - 1, width - 1, i, i);
			gpath.addRectangle(width * 3 / 4, width * 3 / 8 - 1, i, i);
			gpath.addRectangle(0, width * 5 / 8 - 1, i, i);
			gpath.addRectangle(width - 1, -width / 8, i, i);
		}
		else
		{
			// For width 8 the eight dots sit at (0,0), (1,2), (3,4), (2,6), (4,1), (6,3), (7,5)
			// and (5,7), one in every row and every column.
			gpath.addRectangle(0, 0, i, i);
			gpath.addRectangle(width / 8, width / 4, i, i);
			gpath.addRectangle(width * 3 / 8, width / 2, i, i);
			gpath.addRectangle(width / 4, width * 3 / 4, i, i);
			gpath.addRectangle(width / 2, width / 8, i, i);
			gpath.addRectangle(width * 3 / 4, width * 3 / 8, i, i);
			gpath.addRectangle(width * 7 / 8, width * 5 / 8, i, i);
			gpath.addRectangle(width * 5 / 8, width * 7 / 8, i, i);
		}

		graph.fillPath(brush, gpath);
		graph.dispose();
		return true;
	}

	/**
	 * Serves code 36 (8x4). Both lines end at a point set by the cell height: (0,0)-(4,4) and
	 * (7,0)-(4,3), meeting near the bottom middle in a V.
	 */
	private static boolean drawBox(com.aspose.omr.bitmap.BaseImage image, SymbolPaint symbol)
	{
		float width = getCellWidth(symbol);
		float height = getCellHeight(symbol);
		float i = getPenWidth(symbol);
		
		com.aspose.omr.bitmap.Graphics graph = createGraphics(image, 1, false);
		if (graph == null)
		{
			return false;
		}
		
		fillBackground(graph, symbol.getBackground(), (int) width, (int) height);
		com.aspose.omr.bitmap.Pen pen = new com.aspose.omr.bitmap.Pen(symbol.getForeground(), i);
		
		graph.drawLine(pen, ORIGIN_X, ORIGIN_Y, ORIGIN_X + height, ORIGIN_Y + height);
		graph.drawLine(pen, ORIGIN_X + width - 1, ORIGIN_Y, ORIGIN_X + height, ORIGIN_Y + height - 1);
		
		graph.dispose();
		
		return true;
	}
	
	/**
	 * Serves code 37, whose 8x4.5 cell becomes an 8x4 bitmap. The curve through (1,1), (2,3) and
	 * (4,2) is drawn with the origin moved 6 pixels right, then drawn again after moving back by a
	 * full cell width. The third curve, (4,2), (6,1), (7,2), is drawn without resetting that
	 * translation.
	 */
	private static boolean drawTriangles(com.aspose.omr.bitmap.BaseImage image, SymbolPaint symbol)
	{
		float width = getCellWidth(symbol);
		float height = getCellHeight(symbol);
		float i = getPenWidth(symbol);
		
		com.aspose.omr.bitmap.Graphics graph = createGraphics(image, 1, false);
		if (graph == null)
		{
			return false;
		}
		
		fillBackground(graph, symbol.getBackground(), (int) width, (int) height);
		com.aspose.omr.bitmap.Pen pen = new com.aspose.omr.bitmap.Pen(symbol.getForeground(), i);
		
		graph.translate(width - 2, 0);

		graph.drawCurve(pen, 
			new com.aspose.omr.bitmap.Point2[]
			{ 
				new com.aspose.omr.bitmap.Point2(1, 1), 
				new com.aspose.omr.bitmap.Point2((int)(width / 4.0 + ORIGIN_X), (int)(height + ORIGIN_Y - 1)), 
				new com.aspose.omr.bitmap.Point2((int)(width / 2.0 + ORIGIN_X), (int)(height / 2.0 + ORIGIN_Y))
			});
		
		graph.translate(-width, 0);

		graph.drawCurve(pen,
			new com.aspose.omr.bitmap.Point2[]
			{ 
				new com.aspose.omr.bitmap.Point2(1, 1), 
				new com.aspose.omr.bitmap.Point2((int)(width / 4.0 + ORIGIN_X), (int)(height + ORIGIN_Y - 1)), 
				new com.aspose.omr.bitmap.Point2((int)(width / 2.0 + ORIGIN_X), (int)(height / 2.0 + ORIGIN_Y))
			});

		graph.drawCurve(pen, 
			new com.aspose.omr.bitmap.Point2[]
			{ 
				new com.aspose.omr.bitmap.Point2((int)(width / 2.0 + ORIGIN_X), (int)(height / 2.0 + ORIGIN_Y)), 
				new com.aspose.omr.bitmap.Point2((int)(3 * width / 4.0 + ORIGIN_X), 1), 
				new com.aspose.omr.bitmap.Point2((int)(width - 1.0 + ORIGIN_X), (int)(height - 1.0 + ORIGIN_Y - 1.0))
			});
		
		graph.dispose();
		return true;
	}

	/**
	 * Serves code 38: the anti-diagonal (0,7)-(7,0) plus a half-length diagonal from the centre
	 * (4,4) to the corner (8,8).
	 */
	private static boolean drawDiagonalPair(com.aspose.omr.bitmap.BaseImage image, SymbolPaint symbol)
	{
		float width = getCellWidth(symbol);
		float height = getPenWidth(symbol);
		com.aspose.omr.bitmap.Graphics graph = createGraphics(image, 1, false);
		if (graph == null)
		{
			return false;
		}

		fillBackground(graph, symbol.getBackground(), (int) width, (int) width);
		com.aspose.omr.bitmap.Pen pen = new com.aspose.omr.bitmap.Pen(symbol.getForeground(), height);
		graph.drawLine(pen, ORIGIN_X, ORIGIN_Y + width - 1, ORIGIN_X + width - 1, ORIGIN_Y);
		graph.drawLine(pen, ORIGIN_X + width / 2, ORIGIN_Y + width / 2, ORIGIN_X + width, ORIGIN_Y + width);
		graph.dispose();
		
		return true;
	}
	
	/**
	 * Serves code 39. For width 8 it draws a top edge from (8,0) to (0,0), a left stub down to
	 * (0,4), a full line across row 4 and a stub from (4,4) down to (4,8).
	 */
	private static boolean drawCornerBox(com.aspose.omr.bitmap.BaseImage image, SymbolPaint symbol)
	{
		//Corner box
		float width = getCellWidth(symbol);
		float height = getPenWidth(symbol);
		com.aspose.omr.bitmap.Graphics graph = createGraphics(image, 1, false);
		if (graph == null)
		{
			return false;
		}
		
		fillBackground(graph, symbol.getBackground(), (int) width, (int) width);
		com.aspose.omr.bitmap.Pen pen = new com.aspose.omr.bitmap.Pen(symbol.getForeground(), height);

		graph.drawLine(pen, ORIGIN_X + width, ORIGIN_Y, ORIGIN_X, ORIGIN_Y);
		graph.drawLine(pen, ORIGIN_X, ORIGIN_Y, ORIGIN_X, ORIGIN_Y + width / 2);
		graph.drawLine(pen, ORIGIN_X, ORIGIN_Y + width / 2, ORIGIN_X + width, ORIGIN_Y + width / 2);
		graph.drawLine(pen, ORIGIN_X + width / 2, ORIGIN_Y + width / 2, ORIGIN_X + width / 2, ORIGIN_Y + width);
			
		graph.dispose();
		
		return true;
	}

	/**
	 * Serves code 40 with six dashed segments on the 8x8 cell.
	 */
	private static boolean drawStarLines(com.aspose.omr.bitmap.BaseImage image, SymbolPaint symbol)
	{
		float width = getCellWidth(symbol);
		float height = getPenWidth(symbol);
		com.aspose.omr.bitmap.Graphics graph = createGraphics(image, 1, false);
		if (graph == null)
		{
			return false;
		}
		
		float[] dashStyle =
		{
			(float) 0.5 
		};

		fillBackground(graph, symbol.getBackground(), (int) width, (int) width);
		com.aspose.omr.bitmap.Pen pen = new com.aspose.omr.bitmap.Pen(symbol.getForeground(), height);		
		// One dash pattern holding the single entry 0.5 applies to all six lines.
		pen.setDashPattern(dashStyle);

		// For width 8 the segments are (0,4)-(4,0), (4,0)-(8,4), (6,2)-(0,8), (0,0)-(2,2),
		// (2,6)-(4,8) and (8,8)-(4,4).
		graph.drawLine(pen, ORIGIN_X, ORIGIN_Y + width / 2, ORIGIN_X + width / 2, ORIGIN_Y);
		
		graph.drawLine(pen, ORIGIN_X + width / 2, ORIGIN_Y, ORIGIN_X + width, ORIGIN_Y + width / 2);
		graph.drawLine(pen, ORIGIN_X + width * 3 / 4, ORIGIN_Y + width / 4, ORIGIN_X , ORIGIN_Y + width);
		graph.drawLine(pen, ORIGIN_X, ORIGIN_Y, ORIGIN_X + width / 4, ORIGIN_Y + width / 4);
		graph.drawLine(pen, ORIGIN_X + width / 4, ORIGIN_Y + width * 3 / 4, ORIGIN_X + width / 2, ORIGIN_Y + width);
		graph.drawLine(pen, ORIGIN_X + width, ORIGIN_Y + width, ORIGIN_X + width / 2, ORIGIN_Y + width / 2);
		
		graph.dispose();
		return true;
	}

	/**
	 * Serves code 41 by splitting the 8x8 cell. The top half (0,0,8,4) takes code 12's pattern,
	 * the lower-left quarter (0,4,4,4) is solid foreground and the lower-right quarter (4,4,4,4)
	 * is background.
	 */
	private static boolean drawCircleTriple(com.aspose.omr.bitmap.BaseImage image, SymbolPaint symbol)
	{
		float width = getCellWidth(symbol);
		
		float i = 2;
		com.aspose.omr.bitmap.Bitmap bmp = new com.aspose.omr.bitmap.Bitmap((int) i, (int) i);
		if (bmp == null)
		{
			return false;
		}
		
		com.aspose.omr.bitmap.Graphics image_graph;
		
		image_graph = createGraphics(image, 1, false);
		if (image_graph == null)
		{
			bmp.dispose();
			return false;
		}
		
		fillBackground(image_graph, symbol.getBackground(), (int) width, (int) width);

		// Upper half uses the pattern of symbol code 12
		SymbolPaint pat = new SymbolPaint(12, symbol.getForeground(), symbol.getBackground());
		GraphicsPath gpath = new GraphicsPath();
		gpath.addRectangle(0, 0, width, width / 2);
		image_graph.fillPath(pat, gpath);

		com.aspose.omr.bitmap.SolidBrush brush = new com.aspose.omr.bitmap.SolidBrush(symbol.getForeground());
		GraphicsPath gpath1 = new GraphicsPath();
		gpath1.addRectangle(0, width / 2, width / 2, width / 2);
		image_graph.fillPath(brush, gpath1);

		com.aspose.omr.bitmap.SolidBrush brush1 = new com.aspose.omr.bitmap.SolidBrush(symbol.getBackground());
		GraphicsPath gpath2 = new GraphicsPath();
		gpath2.addRectangle(width / 2, width / 2, width / 2, width / 2);
		image_graph.fillPath(brush1, gpath2);
		
		image_graph.dispose();
		return true;
	}

	/**
	 * Serves code 42 by filling nine single pixels in three groups of three.
	 */
	private static boolean drawSquareDots(com.aspose.omr.bitmap.BaseImage image, SymbolPaint symbol)
	{
		float width = getCellWidth(symbol);
		float height = getPenWidth(symbol);
		
		com.aspose.omr.bitmap.Graphics graph = createGraphics(image, 1, false);
		if (graph == null)
		{
			return false;
		}
		
		fillBackground(graph, symbol.getBackground(), (int) width, (int) width);
		
		com.aspose.omr.bitmap.Pen pen = new com.aspose.omr.bitmap.Pen(symbol.getForeground(), height);
		float x = width / 8 + ORIGIN_X;
		float y = width / 8 + ORIGIN_Y;
		
		GraphicsPath gpath = new GraphicsPath();
		gpath.addRectangle(x, y, 1, 1);
		gpath.addRectangle(x + 1, y + 1, 1, 1);
		gpath.addRectangle(x, y + 2, 1, 1);
		float x2 = -2;
		float y2 = width - 1;
		gpath.addRectangle(x2, y2, 1, 1);
		gpath.addRectangle(x2 - 1, y2 - 1, 1, 1);
		gpath.addRectangle(x2, y2 - 2, 1, 1);
		float x3 = x2 + width;
		gpath.addRectangle(x3, y2, 1, 1);
		gpath.addRectangle(x3 - 1, y2 - 1, 1, 1);
		gpath.addRectangle(x3, y2 - 2, 1, 1);
		// After the 2-pixel shift right, the groups sit at (3,1),(4,2),(3,3); (0,7),(-1,6),(0,5);
		// and (8,7),(7,6),(8,5). The last two groups straddle the left and right edges.
		gpath.transform(new ImageTransform(1, 0, 0, 1, 2, 0));

		// The fill brush takes the paint of the pen built from the foreground.
		graph.fillPath(new com.aspose.omr.bitmap.SolidBrush(pen.getPaint()), gpath);
		graph.dispose();
		
		return true;

	}

	/**
	 * Serves code 52. With width 8, w is 3, and the filled four-corner polygon has corners (0,3),
	 * (3.5,-0.5), (6.5,3.5) and (3.5,6.5).
	 */
	private static boolean drawTriangleOutline(com.aspose.omr.bitmap.BaseImage image, SymbolPaint symbol)
	{
		float width = getCellWidth(symbol);
		float height = getCellHeight(symbol);
		
		com.aspose.omr.bitmap.Graphics graph = createGraphics(image, 0, false);
		if (graph == null)
		{
			return false;
		}

		fillBackground(graph, symbol.getBackground(), (int) width, (int) height);
		com.aspose.omr.bitmap.SolidBrush brush = new com.aspose.omr.bitmap.SolidBrush(symbol.getForeground());
		
		GraphicsPath gpath = new GraphicsPath();
		float w = width / 2 - 1;
		gpath.addPolygon( new com.aspose.omr.bitmap.PointF[] {
			new com.aspose.omr.bitmap.PointF(SymbolPaint.ORIGIN_X + 0, SymbolPaint.ORIGIN_Y + w),
			new com.aspose.omr.bitmap.PointF(SymbolPaint.ORIGIN_X + w + 0.5f, SymbolPaint.ORIGIN_Y - 0.5f),
			new com.aspose.omr.bitmap.PointF(SymbolPaint.ORIGIN_X + w * 2 + 0.5f, SymbolPaint.ORIGIN_Y + w + 0.5f),
			new com.aspose.omr.bitmap.PointF(SymbolPaint.ORIGIN_X + w + 0.5f, SymbolPaint.ORIGIN_Y + w * 2 + 0.5f) } );
		gpath.closeFigure();
		graph.fillPath(brush, gpath);

		graph.dispose();
		return true;
	}

	/**
	 * Serves code 45 with four short segments and one arc on the 8x8 cell.
	 */
	private static boolean drawArc(com.aspose.omr.bitmap.BaseImage image, SymbolPaint symbol)
	{
		float width = getCellWidth(symbol);
		float height = getPenWidth(symbol);
		com.aspose.omr.bitmap.Graphics graph = createGraphics(image, 1, false);
		if (graph == null)
		{
			return false;
		}
			
		fillBackground(graph, symbol.getBackground(), (int) width, (int) width);
		com.aspose.omr.bitmap.Pen pen = new com.aspose.omr.bitmap.Pen(symbol.getForeground(), height);
					
		// For width 8 the segments are (-1,0)-(2,3), (3,3)-(4,4), (6,0)-(8,0) and (3,3)-(6,0).
		graph.drawLine(pen, ORIGIN_X - 1, ORIGIN_Y + 0, ORIGIN_X + width / 4 - 0, ORIGIN_Y + width / 4 + 1);
		graph.drawLine(pen, ORIGIN_X + 3, ORIGIN_Y + 3, ORIGIN_X + width / 4 + 2, ORIGIN_Y + width / 4 + 2);
		graph.drawLine(pen, ORIGIN_X + width - 2, ORIGIN_Y + 0, ORIGIN_X + width, ORIGIN_Y + 0);
		graph.drawLine(pen, ORIGIN_X + width * 3 / 4 - 3, ORIGIN_Y + width / 4 + 1, ORIGIN_X + width - 2, ORIGIN_Y + 0);
					
		int y = (int) width;
		// For width 8, sqrt(2) * 4 is about 5.66, which rounds to 6. The arc's 12x12 bounding box
		// therefore starts at (-5,2), centred on (1,8), with start -45 and sweep 45.
		float r = Math.round((float) java.lang.Math.sqrt(2) * (width / 2));
					
		graph.drawArc(pen, ORIGIN_X -r + 1, ORIGIN_Y -r + y, 2 * r, 2*r, -45, 45);
		
		graph.dispose();
		return true;
	}

	/**
	 * Serves code 46, inverted like code 13: the cell is foreground and two 2x1 bars are
	 * background. For width 4 the bars start at (0,1) and (2,3).
	 */
	private static boolean drawCrossHatch(com.aspose.omr.bitmap.BaseImage image, SymbolPaint symbol)
	{
		float width = getCellWidth(symbol);
		com.aspose.omr.bitmap.Graphics graph = createGraphics(image, 1, false);
		if (graph == null)
		{
			return false;
		}
			
		fillBackground(graph, symbol.getForeground(), (int) width, (int) width);
		com.aspose.omr.bitmap.SolidBrush brush = new com.aspose.omr.bitmap.SolidBrush(symbol.getBackground());
		GraphicsPath gpath = new GraphicsPath();
					
		gpath.addRectangle(ORIGIN_X + 0f, ORIGIN_Y + width / 4, width / 2, width / 4);
		gpath.addRectangle(ORIGIN_X + width / 2, ORIGIN_Y + 3 * width / 4, width / 2, width / 4);
					
		// Shifted one pixel left, the bars sit at (-1,1) and (1,3). The second fill, after moving
		// right by the cell width, puts back the part cut off at the left edge, at x = 3 on row 1.
		gpath.transform(new ImageTransform(1, 0, 0, 1, -1, 0));
		graph.fillPath(brush, gpath);
		gpath.transform(new ImageTransform(1, 0, 0, 1, width, 0));
		graph.fillPath(brush, gpath);
		
		graph.dispose();
		
		return true;
	}
	
	/**
	 * Serves code 47 on the 8x8 cell, where c is the motif size. With c = 5 the six calls place
	 * the motif at (-1,4), (-1,-4), (3,8), (-5,0), (3,0) and (-5,8). These are diagonal neighbours
	 * 4 pixels apart plus one copy 8 pixels up, so motifs crossing the cell border are also drawn
	 * from the adjacent positions.
	 */
	private static boolean drawGridLines(com.aspose.omr.bitmap.BaseImage image, SymbolPaint symbol)
	{
		float width = getCellWidth(symbol);
		float height = getPenWidth(symbol);
		
		float i = width / 4 + ORIGIN_X + 0.5f;
		com.aspose.omr.bitmap.Graphics graph = createGraphics(image, 1, false);
		if (graph == null)
		{
			return false;
		}
		fillBackground(graph, symbol.getBackground(), (int) width, (int) width);
		int c = 5, x = -1, y = 4;
		com.aspose.omr.bitmap.Pen pen = new com.aspose.omr.bitmap.Pen(symbol.getForeground());

		drawStripePattern(graph, pen, x, y,c);
		drawStripePattern(graph, pen, x, y - 2 * (c - 1), c);
		drawStripePattern(graph, pen, x + c - 1, y + c - 1, c);
		drawStripePattern(graph, pen, x - c + 1, y - c + 1, c);
		drawStripePattern(graph, pen, x + c - 1, y - c + 1, c);
		drawStripePattern(graph, pen, x - c + 1, y + c - 1, c);
		
		return true;
	}
	
	/**
	 * For c = 5 at (x,y) it draws: a top line on row y from x+2 to x+4; columns x+1, x+4 and x+5
	 * over rows y+1 to y+3; and three rows y+2 to y+4 from x+2 to x+4.
	 */
	private static void drawStripePattern(com.aspose.omr.bitmap.Graphics graph, com.aspose.omr.bitmap.Pen pen, int x, int y, int c)
	{
		graph.drawLine(pen, x + 2, y, x + c - 1, y);
		graph.drawLine(pen, x + 1, y + 1, x + 1, y + c - 2);
		graph.drawLine(pen, x + c, y + 1, x + c, y + c - 2);
		graph.drawLine(pen, x + 2, y + c - 1, x + c - 1, y + c - 1);
		graph.drawLine(pen, x + 2, y + c - 2, x + c - 1, y + c - 2);
		graph.drawLine(pen, x + 2, y + c - 3, x + c - 1, y + c - 3);
		graph.drawLine(pen, x + c - 1, y + 1, x + c - 1, y + c - 2);
	}

	/**
	 * For a width of 8, x is 4 and i is 2.5. The 4x4 foreground tile is stamped with its top-left
	 * corner at (-2.5,1.5), (1.5,-2.5), (5.5,1.5) and (1.5,5.5), near each edge midpoint. The same
	 * four placements repeat after each rotateFlip of the tile.
	 */
	private static boolean drawBoxedCircle(com.aspose.omr.bitmap.BaseImage image, SymbolPaint symbol)
	{
		float width = getCellWidth(symbol);
		float height = getPenWidth(symbol);
		float i = width / 4 + 0.5f;
		com.aspose.omr.bitmap.Graphics graph = createGraphics(image, 1, false);
		if (graph == null)
		{
			return false;
		}
		
		fillBackground(graph, symbol.getBackground(), (int) width, (int) width);
			
		int x = Math.round(width / 2);
		int y = x;
		// Small square tile drawn repeatedly below
		com.aspose.omr.bitmap.Bitmap tmp_image = new com.aspose.omr.bitmap.Bitmap(x, y);
		com.aspose.omr.bitmap.Graphics tmp_graph;
					
		GraphicsPath gpath = new GraphicsPath();
		gpath.addRect(0, 0, x , y);
		com.aspose.omr.bitmap.SolidBrush brush = new com.aspose.omr.bitmap.SolidBrush(symbol.getForeground());

		tmp_graph = com.aspose.omr.bitmap.Graphics.fromImage(tmp_image);
		tmp_graph.getGraphics2D().setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_OFF);
		tmp_graph.fillPath(brush, gpath);
					
		graph.drawImage(tmp_image, ORIGIN_X + -i,ORIGIN_Y + width / 2 - i);
		graph.drawImage(tmp_image, ORIGIN_X + width / 2 - i, ORIGIN_Y + -i);
		graph.drawImage(tmp_image, ORIGIN_X + width - i, ORIGIN_Y + width / 2 - i);
		graph.drawImage(tmp_image, ORIGIN_X + width / 2 - i, ORIGIN_Y + width - i);
					
		tmp_image.rotateFlip(6);
		graph.drawImage(tmp_image, ORIGIN_X + -i,ORIGIN_Y + width / 2 - i);
		graph.drawImage(tmp_image, ORIGIN_X + width / 2 - i, ORIGIN_Y + -i);
		graph.drawImage(tmp_image, ORIGIN_X + width - i, ORIGIN_Y + width / 2 - i);
		graph.drawImage(tmp_image, ORIGIN_X + width / 2 - i, ORIGIN_Y + width - i);
			
		tmp_image.rotateFlip(4);
		graph.drawImage(tmp_image, ORIGIN_X + -i,ORIGIN_Y + width / 2 - i);
		graph.drawImage(tmp_image, ORIGIN_X + width / 2 - i, ORIGIN_Y + -i);
		graph.drawImage(tmp_image, ORIGIN_X + width - i, ORIGIN_Y + width / 2 - i);
		graph.drawImage(tmp_image, ORIGIN_X + width / 2 - i, ORIGIN_Y + width - i);
					
		// For width 8, two background strokes cut in at row 2.75 from x 7 to 5.75, and at row 5.75
		// from x 2.375 to 3.625.
		com.aspose.omr.bitmap.Pen pen = new com.aspose.omr.bitmap.Pen(symbol.getBackground(), height);
		graph.drawLine(pen, ORIGIN_X + width - 1, ORIGIN_Y + width / 2 - i / 2, ORIGIN_X + width - i / 2 - 1, ORIGIN_Y + width / 2 - i / 2);
		graph.drawLine(pen, ORIGIN_X + width / 2 - i / 4 -1, ORIGIN_Y + width - i / 2 - 1, ORIGIN_X + width / 2 + i / 4 - 1, ORIGIN_Y + width - i / 2 - 1);
		
		graph.dispose();
		
		return true;
	}
	
	/**
	 * Serves codes 49 and 50 with two solid squares of half the cell on the top-left and
	 * bottom-right quarters. For code 50 (8x8) they sit at (0,0) and (4,4), 4 pixels each.
	 */
	private static boolean drawDoubleSquares(com.aspose.omr.bitmap.BaseImage image, SymbolPaint symbol)
	{
		float width = getCellWidth(symbol);
		com.aspose.omr.bitmap.Graphics graph = createGraphics(image, 1, false);
		if (graph == null)
		{
			return false;
		}
					
		fillBackground(graph, symbol.getBackground(), (int) width, (int) width);
		com.aspose.omr.bitmap.SolidBrush brush = new com.aspose.omr.bitmap.SolidBrush(symbol.getForeground());

		float i = width / 2;

		if (symbol.getSymbolCode() == 49)
		{
			// Code 49 (4x4) shifts the pair up and left by one pixel, so the 2-pixel squares sit
			// at (-1,-1) and (1,1).
			graph.translate(-1, -1);
		}

		graph.fillRect(brush, ORIGIN_X + 0, ORIGIN_Y + 0, i, i);
		graph.fillRect(brush, ORIGIN_X + i, ORIGIN_Y + i, i, i);

		if (symbol.getSymbolCode() == 49)
		{
			// Repeat the pair in the neighbouring cells
			graph.translate(width, 0);
			graph.fillRect(brush, ORIGIN_X + 0, ORIGIN_Y + 0, i, i);
			graph.fillRect(brush, ORIGIN_X + i, ORIGIN_Y + i, i, i);
			graph.translate(0 , width);
			graph.fillRect(brush, ORIGIN_X + 0, ORIGIN_Y + 0, i, i);
			graph.fillRect(brush, ORIGIN_X + i, ORIGIN_Y + i, i, i);
			graph.translate(-width, 0);
			graph.fillRect(brush, ORIGIN_X + 0, ORIGIN_Y + 0, i, i);
			graph.fillRect(brush, ORIGIN_X + i, ORIGIN_Y + i, i, i);
		}
		
		graph.dispose();
		
		return true;
	}

	/**
	 * Returns image rendered by current paint
	 */
	public com.aspose.omr.bitmap.BaseImage render()
	{
		// Returns a new bitmap of this paint's cell, sized from sizeTable, or null when its draw
		// method reports failure.
		return renderSymbol(this);
	}
	/**
	 Renders the specified symbol.
	 
	 @return Bitmap of the symbol.
	*/
	private static com.aspose.omr.bitmap.BaseImage renderSymbol(com.aspose.omr.bitmap.Brush brush)
	{
		com.aspose.omr.bitmap.BaseImage image = null;
		boolean res = false;
		
		// A null brush raises ArgumentException. A Brush that is not a SymbolPaint fails at the
		// cast below with ClassCastException.
		if (brush == null)
		{
			throw new com.aspose.omr.System.ArgumentException();
		}
		
		SymbolPaint symbol = (SymbolPaint) brush; 
		
		// The cell sizes are truncated: code 24 (4.9) gives a 4x4 bitmap and code 37 (8x4.5) an
		// 8x4 one. A code outside 0..52 throws ArrayIndexOutOfBoundsException here, before the
		// switch.
		int stepx = (int) getCellWidth(symbol);
		int stepy = (int) getCellHeight(symbol);

		//Create a new bitmap
		image = new com.aspose.omr.bitmap.Bitmap(stepx, stepy, 2498570);
		if (image == null)
		{
			return null;
		}

		// Codes that share a draw method are told apart inside it, such as 6 to 9 against 14 to 17
		// in drawArrow, or 43 against 4 and 48 in drawDiagonalCross.
		switch (symbol.getSymbolCode())
		{
			case 0:
			case 25:
			case 27:
			case 29:
				res = drawHorizontalRule(image, symbol);
				break;
			case 1:
			case 24:
			case 26:
			case 28:
				res = drawVerticalRule(image, symbol);
				break;
			case 2:
				res = drawCrossMark(image, symbol);
				break;
			case 3:
				res = drawDiamond(image, symbol);
				break;
			case 4:
			case 43:
			case 48:
				res = drawDiagonalCross(image, symbol);
				break;
			case 5:
				res = drawSlashPair(image, symbol);
				break;
			case 6:
			case 7:
			case 8:
			case 9:
			case 14:
			case 15:
			case 16:
			case 17:
				res = drawArrow(image, symbol);
				break;
			case 10:
			case 13:
			case 44:
			case 51:
				res = drawZigzag(image, symbol);
				break;
			case 11:
				res = drawHalfCircleArc(image, symbol);
				break;
			case 12:
				res = drawQuarterSquares(image, symbol);
				break;
			case 18:
			case 22:
				res = drawXPattern(image, symbol);
				break;
			case 19:
			case 23:
				res = drawTriangleMarks(image, symbol);
				break;
			case 20:
			case 21:
				res = drawDotGrid(image, symbol);
				break;
			case 30:
			case 31:
				res = drawBar(image, symbol);
				break;
			case 32:
				res = drawDoubleBars(image, symbol);
				break;
			case 33:
				res = drawVerticalDoubleBars(image, symbol);
				break;
			case 34:
			case 35:
				res = drawDotPattern(image, symbol);
				break;
			case 36:
				res = drawBox(image, symbol);
				break;
			case 37:
				res = drawTriangles(image, symbol);
				break;
			case 38:
				res = drawDiagonalPair(image, symbol);
				break;
			case 39:
				res = drawCornerBox(image, symbol);
				break;
			case 40:
				res = drawStarLines(image, symbol);
				break;
			case 41:
				res = drawCircleTriple(image, symbol);
				break;
			case 42:
				res = drawSquareDots(image, symbol);
				break;
			case 45:
				res = drawArc(image, symbol);
				break;
			case 46:
				res = drawCrossHatch(image, symbol);
				break;
			case 47:
				res = drawGridLines(image, symbol);
				break;
			case 49:
			case 50:
				res = drawDoubleSquares(image, symbol);
				break;
			case 52:
				res = drawTriangleOutline(image, symbol);
				break;
			default:
				res = false;
				break;
		}

		// A failed draw disposes the bitmap and yields null, so a half-drawn cell is never
		// returned.
		if (!res)
		{
			image.dispose();
			return null;
		}
		else
		{
			return image;
		}
	}
}
