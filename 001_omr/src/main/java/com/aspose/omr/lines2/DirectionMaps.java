/*
 * Holds per-pixel response maps for four line directions on a width-by-height grid, plus a
 * magnitude map, a secondary map, a byte mask and two per-pixel direction arrays. Callers fill the
 * four direction maps first. computeDominantDirections then reads them pixel by pixel and writes
 * the winning direction and its value into the primary array and magnitude map. It writes the
 * runner-up direction and its value into the secondary array and map. The direction arrays are
 * indexed row-major as y * width + x, and computeDominantDirections pairs data index i of each
 * bitmap with the same i in those arrays.
 */
package com.aspose.omr.lines2;

import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.FloatBitmap;

public class DirectionMaps
{
	private int width;
	private int height;
	private int radius;
	private FloatBitmap horizontalMap;
	private FloatBitmap verticalMap;
	private FloatBitmap angle45Map;
	private FloatBitmap angle135Map;
	private FloatBitmap magnitudeMap;
	private FloatBitmap secondaryMap;
	private ByteBitmap mask;
	private LineDirection[] primaryDirs;
	private LineDirection[] secondaryDirs;

	/**
	 * Allocates each bitmap at width by height and both direction arrays with width * height
	 * entries; radius is only stored here.
	 */
	public DirectionMaps(int width, int height, int radius)
	{
		setWidth(width);
		setHeight(height);
		setRadius(radius);
		setHorizontalMap(new FloatBitmap(width, height));
		setVerticalMap(new FloatBitmap(width, height));
		setAngle45Map(new FloatBitmap(width, height));
		setAngle135Map(new FloatBitmap(width, height));
		setMagnitudeMap(new FloatBitmap(width, height));
		setSecondaryMap(new FloatBitmap(width, height));
		setMask(new ByteBitmap(width, height));
		setPrimaryDirs(new LineDirection[width * height]);
		setSecondaryDirs(new LineDirection[width * height]);
	}

	public int getWidth()
	{
		return width;
	}

	private void setWidth(int value)
	{
		width = value;
	}

	public int getHeight()
	{
		return height;
	}

	private void setHeight(int value)
	{
		height = value;
	}

	public int getRadius()
	{
		return radius;
	}

	private void setRadius(int value)
	{
		radius = value;
	}

	public FloatBitmap getHorizontalMap()
	{
		return horizontalMap;
	}

	public void setHorizontalMap(FloatBitmap value)
	{
		horizontalMap = value;
	}

	public FloatBitmap getVerticalMap()
	{
		return verticalMap;
	}

	public void setVerticalMap(FloatBitmap value)
	{
		verticalMap = value;
	}

	public FloatBitmap getAngle45Map()
	{
		return angle45Map;
	}

	public void setAngle45Map(FloatBitmap value)
	{
		angle45Map = value;
	}

	public FloatBitmap getAngle135Map()
	{
		return angle135Map;
	}
	
	public void setAngle135Map(FloatBitmap value)
	{
		angle135Map = value;
	}

	public FloatBitmap getMagnitudeMap()
	{
		return magnitudeMap;
	}

	public void setMagnitudeMap(FloatBitmap value)
	{
		magnitudeMap = value;
	}

	public FloatBitmap getSecondaryMap()
	{
		return secondaryMap;
	}

	public void setSecondaryMap(FloatBitmap value)
	{
		secondaryMap = value;
	}

	public ByteBitmap getMask()
	{
		return mask;
	}

	public void setMask(ByteBitmap value)
	{
		mask = value;
	}

	public LineDirection[] getPrimaryDirs()
	{
		return primaryDirs;
	}

	private void setPrimaryDirs(LineDirection[] value)
	{
		primaryDirs = value;
	}

	public LineDirection[] getSecondaryDirs()
	{
		return secondaryDirs;
	}

	private void setSecondaryDirs(LineDirection[] value)
	{
		secondaryDirs = value;
	}

	/**
	 * Zeroes the six float maps at one pixel; the mask and the two direction arrays keep their
	 * current contents.
	 */
	public void resetAt(int x, int y)
	{
		getHorizontalMap().setValue(x, y, 0.0f);
		getVerticalMap().setValue(x, y, 0.0f);
		getAngle45Map().setValue(x, y, 0.0f);
		getAngle135Map().setValue(x, y, 0.0f);
		getMagnitudeMap().setValue(x, y, 0.0f);
		getSecondaryMap().setValue(x, y, 0.0f);
	}

	/**
	 * Returns null for any direction other than the four listed, such as Unknown.
	 */
	public FloatBitmap getMap(LineDirection direction)
	{
		switch (direction)
		{
			case Horizontal:
				return getHorizontalMap();
			case Vertical:
				return getVerticalMap();
			case Angle135:
				return getAngle135Map();
			case Angle45:
				return getAngle45Map();
			default:
				return null;
		}
	}

	/**
	 * Maps 0 to 3 onto horizontal, 45, vertical and 135 in that order; any other index gives null.
	 */
	public FloatBitmap getMapAt(int index)
	{
		switch (index)
		{
			case 0:
				return getHorizontalMap();
			case 1:
				return getAngle45Map();
			case 2:
				return getVerticalMap();
			case 3:
				return getAngle135Map();
			default:
				return null;
		}
	}

	/**
	 * No bounds check is made, so an x outside 0..width-1 reads an entry from a neighbouring row
	 * instead of failing.
	 */
	public LineDirection getPrimaryDir(int x, int y)
	{
		return getPrimaryDirs()[y * getWidth() + x];
	}

	public LineDirection getSecondaryDir(int x, int y)
	{
		return getSecondaryDirs()[y * getWidth() + x];
	}

	/**
	 * A direction wins a pixel only if it is strictly greater than all three others. For an axis
	 * winner the secondary is the stronger diagonal, and for a diagonal winner it is the stronger
	 * axis.
	 */
	public void computeDominantDirections()
	{
		for (int i = 0; i < getWidth() * getHeight(); i++)
		{
			float horz = getHorizontalMap().data[i];
			float ang1 = getAngle45Map().data[i];
			float vert = getVerticalMap().data[i];
			float ang2 = getAngle135Map().data[i];

			// Example: horz 5, ang1 3, vert 1, ang2 4 gives primary Horizontal with magnitude 5
			// and secondary Angle135 with value 4.
			if (horz > ang1 && horz > vert && horz > ang2)
			{
				getMagnitudeMap().data[i] = horz;
				getPrimaryDirs()[i] = LineDirection.Horizontal;
				// On a tie the else branch wins, so equal diagonals give Angle135.
				if (ang1 > ang2)
				{
					getSecondaryDirs()[i] = LineDirection.Angle45;
					getSecondaryMap().data[i] = ang1;
				}
				else
				{
					getSecondaryDirs()[i] = LineDirection.Angle135;
					getSecondaryMap().data[i] = ang2;
				}
			}
			else if (vert > ang1 && vert > horz && vert > ang2)
			{
				getMagnitudeMap().data[i] = vert;
				getPrimaryDirs()[i] = LineDirection.Vertical;
				if (ang1 > ang2)
				{
					getSecondaryDirs()[i] = LineDirection.Angle45;
					getSecondaryMap().data[i] = ang1;
				}
				else
				{
					getSecondaryDirs()[i] = LineDirection.Angle135;
					getSecondaryMap().data[i] = ang2;
				}
			}
			else if (ang1 > horz && ang1 > vert && ang1 > ang2)
			{
				getMagnitudeMap().data[i] = ang1;
				getPrimaryDirs()[i] = LineDirection.Angle45;
				// Equal axes fall to the else branch and give Horizontal.
				if (vert > horz)
				{
					getSecondaryDirs()[i] = LineDirection.Vertical;
					getSecondaryMap().data[i] = vert;
				}
				else
				{
					getSecondaryDirs()[i] = LineDirection.Horizontal;
					getSecondaryMap().data[i] = horz;
				}
			}
			else if (ang2 > ang1 && ang2 > vert && ang2 > horz)
			{
				getMagnitudeMap().data[i] = ang2;
				getPrimaryDirs()[i] = LineDirection.Angle135;

				if (vert > horz)
				{
					getSecondaryDirs()[i] = LineDirection.Vertical;
					getSecondaryMap().data[i] = vert;
				}
				else
				{
					getSecondaryDirs()[i] = LineDirection.Horizontal;
					getSecondaryMap().data[i] = horz;
				}
			}
			else
			{
				// Reached when the maximum is shared by two or more directions, for example when
				// all four are zero. The magnitude and secondary maps are not written here, so
				// they keep whatever they held before.
				getPrimaryDirs()[i] = LineDirection.Unknown;
				getSecondaryDirs()[i] = LineDirection.Unknown;
			}
		}
	}
}
