/*
 * Reads a 30 by 33 grid of modules from a grayscale page. warpGrid lays out module centres in a
 * fixed rectangle, maps them through a homography onto the given corner quadrilateral and shifts
 * them by the bias. It then samples the page at those points. sample thresholds each sampled value
 * into one bit of the matrix.
 */
package com.aspose.omr.scan;

import com.aspose.omr.barcode.BitMatrix;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.ObjectBitmap;
import com.aspose.omr.binarize2.ImageWarp;
import com.aspose.omr.binarize2.QuadDoubles;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.interpolation.Interpolator;

import java.util.List;

public class GridSampler
{
	private static final int WIDTH_MODULES = 30;
	private static final int HEIGHT_MODULES = 33;

	/**
	 * Returns null when no corners are given. A sampled value at or below the threshold sets the
	 * bit, so darker modules become set bits.
	 */
	public static BitMatrix sample(ByteBitmap gray, QuadPoints tplCorners, PointF bias, byte threshold)
	{
		ByteBitmap rectBmp = warpGrid(gray, tplCorners, bias);
		if (rectBmp == null)
			return null;


		BitMatrix matrix = new BitMatrix(WIDTH_MODULES, HEIGHT_MODULES);

		for (int y = 0; y < HEIGHT_MODULES; y++)
		{
			for (int x = 0; x < WIDTH_MODULES; x++)
			{
				// The & 0xFF masks turn both signed bytes into the range 0..255, so a threshold of
				// (byte)200 compares as 200 and not as -56.
				if ((rectBmp.getValue(x, y) & 0xFF) <= (threshold & 0xFF))
					matrix.setBit(y, x);
				else
					matrix.clearBit(y, x);
			}
		}

		return matrix;
	}

	private static ByteBitmap warpGrid(ByteBitmap gray, QuadPoints scaledCoords, PointF testPos)
	{
		if (scaledCoords == null)
			return null;

		float width = 253.4000f;
		float height = 237.6000f;

		// With these sizes each module is about 8.447 units wide (253.4 / 30) and 7.2 units high
		// (237.6 / 33).
		float blockWidth = width / WIDTH_MODULES;
		float blockHeight = height / HEIGHT_MODULES;

		ObjectList<PointF> sourcePoints = new ObjectList<PointF>();
		for (int y = 0; y < HEIGHT_MODULES; y++)
		{
			for (int x = 0; x < WIDTH_MODULES; x++)
			{
				// odd rows are shifted by half a module
				if (y % 2 == 0)
					sourcePoints.add(new PointF(blockWidth / 2 + blockWidth * x + 0.5f, blockHeight / 2 + blockHeight * y + 0.5f));
				else
					sourcePoints.add(new PointF(blockWidth + blockWidth * x + 0.5f, blockHeight / 2 + blockHeight * y + 0.5f));
			}
		}

		// Maps the rectangle's four corners onto scaledCoords corner by corner, in the order
		// given. For example, module (0,0) starts at (4.72, 4.1), and module (0,1) in an odd row
		// starts at (8.95, 11.3).
		ImageWarp.Homography homo = new ImageWarp.Homography(new QuadDoubles(new PointF(0, 0), new PointF(width, 0), new PointF(width, height), new PointF(0, height)), new QuadDoubles(scaledCoords));

		ObjectBitmap mapOpt = new ObjectBitmap(WIDTH_MODULES, HEIGHT_MODULES);
		// Points were added row by row with x changing fastest, one for each of the 990 cells.
		mapOpt.cells = homo.transformPoints(sourcePoints).toArray(new PointF[0]);

		for (int i = 0; i < mapOpt.cells.length; i++)
		{
			// The bias is added after the warp, so it moves points in page pixels, not in
			// rectangle units.
			mapOpt.cells[i].setX(mapOpt.cells[i].getX() + testPos.getX());
			mapOpt.cells[i].setY(mapOpt.cells[i].getY() + testPos.getY());
		}

		// Because sample compares unsigned values, a cell holding 255 only sets a bit when the
		// threshold is 255.
		return Interpolator.forward(gray, mapOpt, (byte)0xFF);
	}
}
