package com.aspose.omr.symbol;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.graphics2.Graphics;

/**
 * Class for drawing the ring pattern and stack layers
 */
public class RingDrawer
{
	/**
	 * Scale applied to the hexagon side to get the height
	 */
	private static final float hexScale = 1.1547f;

	/**
	 * \brief Draws the ring pattern
	 * @param g
	 * @param color color of pattern
	 * @param x X coordinate of upper left corner
	 * @param y Y coordinate of upper left corner
	 * @param width width of ring part
	 * @param hexSide side of the hexagon
	 * @param shift edge shift
	 * */
	public static void drawRingPattern(Graphics g, BrushColor color, int x, int y, int width, int hexSide, int shift)
	{
		Point2[] rects = buildRingRects(x, y, width, hexSide, shift);
		g.fillPolygon(g.createBrush(color), rects);
	}

	/**
	 * Builds ring polygone
	 *
	 * @param x
	 * @param y
	 * @param width
	 * @param hexSide
	 * @param shift
	 * @return array of polygone points. Contains from 2 to 6 point polygon
	 */
	private static Point2[] buildRingRects(int x, int y, int width, int hexSide, int shift)
	{
		// ring's width
		int sizeX = width / 10;

		// Border is at least 1 pixel, but is dropped when two borders would fill the whole width.
		// Example: width 25 gives 2 and an inner width of 21.
		if(sizeX == 0)
			sizeX = 1;

		if (sizeX * 2 >= width)
			sizeX = 0;

		// ring's height
		int sizeY = (int)(0.5F + hexScale * hexSide);

		// Height is hexScale * hexSide rounded, then a tenth of it is taken. Example: hexSide 20
		// gives 23, then 2, and an inner height of 19.
		sizeY = sizeY / 10;

		if(sizeY == 0)
			sizeY = 1;

		if (sizeY * 2 >= ((int)(0.5f + hexScale * hexSide)))
			sizeY = 0;

		// inner ring width
		float regionInWidth = width - (2 * sizeX);

		// inner ring hight
		float regionInHeight = ((int)(0.5f + hexScale * hexSide)) - (2 * sizeY);

		// Six points when the inner width is 4 or more, two points below 2, and four points from 2
		// up to 4.
		Point2[] rects = {};
		if (regionInWidth >= 4)
		{
			rects = new Point2[6];
			for (int i = 0; i < rects.length; i++)
			{
				rects[i] =  new Point2();
			}

			// Example: inner width 21 and height 19 give steps of 5 and 4, so the points sit at x,
			// x+10 and x+20 across and y, y+4, y+12 and y+16 down.
			int xPos = (int)(regionInWidth / 4);
			int yPos  = (int)(regionInHeight / 4);

			rects[0].setX(x);
			rects[0].setY(y + yPos);

			rects[1].setX(x + (2 * xPos));
			rects[1].setY(y);

			rects[2].setX(x + (4 * xPos));
			rects[2].setY(y + yPos);

			rects[3].setX(x + (4 * xPos));
			rects[3].setY(y + yPos * 3);

			rects[4].setX(x + (2 * xPos));
			rects[4].setY(y + yPos * 4);

			rects[5].setX(x);
			rects[5].setY(y + yPos * 3);
		}

		if (regionInWidth < 2)
		{
			// ring is too small; use two points
			if (sizeX == 0)
				throw new OmrException("Size of barcode is too small. Please, increase the xDimension or resolution.");

			rects = new Point2[2];
			for (int i = 0; i < rects.length; i++)
			{
				rects[i] = new Point2();
			}
			rects[0].setX(x);
			rects[0].setY(y);

			rects[1].setX(x + 1);
			rects[1].setY(y + 1);
		}
		else
		{
			if (regionInWidth < 4)
			{
				// ring is too small for six points; draw quadrilateral
				rects = new Point2[4];
				for (int i = 0; i < rects.length; i++)
				{
					rects[i] = new Point2();
				}
				rects[0].setX(x);
				rects[0].setY(y);

				rects[1].setX(x + 1);
				rects[1].setY(y);

				rects[2].setX(x + 1);
				rects[2].setY(y + 1);

				rects[3].setX(x);
				rects[3].setY(y + 1);
			}
		}

		return shiftRects(rects, shift);
	}

	/**
	 * Shift edges while keeping rectangles of ring continuous
	 * @param rects array of polygon points
	 * @param shift shift between pixels
	 * @return shifted array of polygon points
	 */
	private static Point2[] shiftRects(Point2[] rects, int shift)
	{
		// Only the six-point hexagon is shifted. Half the shift, truncated (3 gives 1), moves the
		// side points inward, the top down and the bottom up.
		if (rects.length < 6)
			return rects;

		int correctionX = shift / 2;
		int correctionY = shift / 2;

		// move each corner by half of the shift
		rects[0].setX((rects[0].getX()) + correctionX);
		rects[0].setY((rects[0].getY()) + correctionY);

		rects[1].setX((rects[1].getX()) + 0);
		rects[1].setY((rects[1].getY()) + correctionY);

		rects[2].setX((rects[2].getX()) - correctionX);
		rects[2].setY((rects[2].getY()) + correctionY);

		rects[3].setX((rects[3].getX()) - correctionX);
		rects[3].setY((rects[3].getY()) - correctionY);

		rects[4].setX((rects[4].getX()) + 0);
		rects[4].setY((rects[4].getY()) - correctionY);

		rects[5].setX((rects[5].getX()) + correctionX);
		rects[5].setY((rects[5].getY()) - correctionY);

		return rects;
	}

	/**
	 * Draws stack layers
	 * @param g
	 * @param background background color
	 * @param foreround foreground color
	 * @param width width
	 * @param hexSide side of the hexagon
	 * @param x X coordinate of upper left corner
	 * @param y Y coordinate of upper left corner
	 * @param shift edge shift
	 */
	public static void drawLayers(Graphics g, BrushColor background, BrushColor foreround, int width, int hexSide, int x, int y, int shift)
	{
		// total height
		float TotalHeight = hexScale * hexSide;
		int widthGap = (int)(1.0f * (11 * (int)(0.5f + width / hexScale) - (int)(0.5f + width / hexScale / 4) - (int)(0.5f + width / hexScale)) / 10.0f + 0.5f);
		int heightGap = (int)(1.0f * ((11 * hexSide - (int)(0.5f + TotalHeight / 4)) - (int)(0.5f + TotalHeight)) / 10.0f + 0.5f);
		// Largest rectangle first, so each smaller one paints over the one before, alternating
		// colours.
		for (int rect = 6; rect >= 1; --rect)
		{
			// rect's width
			int cx = (rect - 1) * widthGap + (int)(0.5f + width / 2);

			// rect's height
			int cy = (rect - 1) * heightGap + (int)(0.5f + TotalHeight / 2);
			int rectX = x + (int)(0.5f + 1.0f * width / 2) - cx;
			int rectY = y + (int)(0.5f + 1.0f * hexSide / 2) - cy;
			int rectCx = (cx * 2) - 1;
			int rectCy = (cy * 2) - 1;
			int sizeCorrectionX = 0;
			int sizeCorrectionY = 0;
			BrushColor background2 = background;

			// Odd layers grow by shift and even layers shrink by it. The half-shift offset keeps
			// the centre. Example: shift 2 widens an odd layer by 2 and moves it 1 left.
			if (rect % 2 == 1)
			{
				background2 = foreround;
				rectCx = rectCx + shift;
				rectCy = rectCy + shift;
				sizeCorrectionX = sizeCorrectionX - shift / 2;
				sizeCorrectionY = sizeCorrectionY - shift / 2;
			}
			else
			{
				rectCx = rectCx - shift;
				rectCy = rectCy - shift;
				sizeCorrectionX = sizeCorrectionX + shift / 2;
				sizeCorrectionY = sizeCorrectionY + shift / 2;
			}

			g.fillBounds(g.createBrush(background2), new RectangleF(rectX + sizeCorrectionX, rectY + sizeCorrectionY, rectCx, rectCy));
		}
	}
}
