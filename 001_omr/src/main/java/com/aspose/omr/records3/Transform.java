/*
 * Anchor subtype carrying placement data: float origin, rotation, scale and skew, a flipped flag,
 * and int row, column and depth indices. It also holds two ColorStop objects, matrix and inverse,
 * created with the Transform. The numeric fields start at zero and are stored without checks, so
 * scale is 0 until set.
 */
package com.aspose.omr.records3;

public class Transform extends Anchor
{


	private float originX;

	public final float getOriginX()
	{
		return originX;
	}

	public final void setOriginX(float value)
	{
		originX = value;
	}

	private float originY;

	public final float getOriginY()
	{
		return originY;
	}

	public final void setOriginY(float value)
	{
		originY = value;
	}

	private float rotation;

	public final float getRotation()
	{
		return rotation;
	}

	public final void setRotation(float value)
	{
		rotation = value;
	}

	private boolean flipped;

	public final boolean getFlipped()
	{
		return flipped;
	}

	public final void setFlipped(boolean value)
	{
		flipped = value;
	}

	private int rowIndex;

	public final int getRowIndex()
	{
		return rowIndex;
	}

	public final void setRowIndex(int value)
	{
		rowIndex = value;
	}

	private int colIndex;

	public final int getColIndex()
	{
		return colIndex;
	}

	public final void setColIndex(int value)
	{
		colIndex = value;
	}

	private int depth;

	public final int getDepth()
	{
		return depth;
	}

	public final void setDepth(int value)
	{
		depth = value;
	}

	private float scale;

	public final float getScale()
	{
		return scale;
	}

	public final void setScale(float value)
	{
		scale = value;
	}

	private float skew;

	public final float getSkew()
	{
		return skew;
	}

	public final void setSkew(float value)
	{
		skew = value;
	}

    /**
     * matrix and inverse are separate objects, and nothing here keeps one consistent with the
     * other when either is filled.
     */
    private com.aspose.omr.imaging.ColorStop matrix = new com.aspose.omr.imaging.ColorStop();

    public final com.aspose.omr.imaging.ColorStop getMatrix()
    {
        return matrix;
    }

    // copies the given value into the held matrix
    public final void copyMatrixTo(com.aspose.omr.imaging.ColorStop value)
    {
        // The field is not reassigned, so references obtained from getMatrix stay the held object.
        // A null argument throws NullPointerException.
        value.copyTo(matrix);
    }

    private com.aspose.omr.imaging.ColorStop inverse = new com.aspose.omr.imaging.ColorStop();

    public final com.aspose.omr.imaging.ColorStop getInverse()
    {
        return inverse;
    }

    // copies the given value into the held inverse
    public final void copyInverseTo(com.aspose.omr.imaging.ColorStop value)
    {
        // Fills inverse independently of matrix; a null argument throws NullPointerException.
        value.copyTo(inverse);
    }
}
