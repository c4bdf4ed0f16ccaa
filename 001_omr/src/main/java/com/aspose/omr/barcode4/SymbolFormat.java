/*
 * Stores symbol layout settings (column, row, aspect ratio and two boolean flags) as mutable
 * fields, with a readable toString and a combined hash.
 */
package com.aspose.omr.barcode4;

public class SymbolFormat {
	private float aspectRatio;

	private boolean twoDimensional;

	private boolean gs1;

	private int column;

	private int row;

	/**
	 * Package-private, so only this package creates instances; aspectRatio then starts at 0, a
	 * value the setter itself would reject.
	 */
	SymbolFormat() {
	}

	public boolean isTwoDimensional() {
		return twoDimensional;
	}

	public void setTwoDimensional(boolean value) {
		twoDimensional = value;
	}

	public boolean isGs1() {
		return gs1;
	}

	public void setGs1(boolean value) {
		gs1 = value;
	}

	public int getColumn() {
		return column;
	}

	public void setColumn(int value) {
		column = value;
	}

	public int getRow() {
		return row;
	}

	public void setRow(int value) {
		row = value;
	}

	public float getAspectRatio() {
		return aspectRatio;
	}

	public void setAspectRatio(float value) {
		// Rejects zero and negatives; NaN passes, because NaN <= 0 is false in Java.
		if (value <= 0) {
			throw new IllegalArgumentException("AspectRatio could not be less or equal to zero.");
		}

		aspectRatio = value;
	}

	@Override
	public String toString() {
		// The five array entries fill placeholders {0} to {4} in order, so the array and the
		// format string must change together.
		return com.aspose.omr.System.StringHelper.format("Col: {0}; Row: {1}; {2}; 2D:{3}; GS1:{4}", new Object[] { com.aspose.omr.flags.TypeUtil.box(getColumn()), com.aspose.omr.flags.TypeUtil.box(getRow()), com.aspose.omr.flags.TypeUtil.box(getAspectRatio()), com.aspose.omr.flags.TypeUtil.box(twoDimensional), com.aspose.omr.flags.TypeUtil.box(gs1) });
	}

	/**
	 * Each field is folded in as hash * -1521134295 + fieldHash with int wraparound, so the field
	 * order fixes the result.
	 */
	int computeHashCode() {
		int hashCode = 579377932;
		{
			hashCode = (hashCode * -1521134295) + com.aspose.omr.System.Int32Utils.getHashCode(getColumn());
		}
		{
			hashCode = (hashCode * -1521134295) + com.aspose.omr.System.Int32Utils.getHashCode(getRow());
		}
		{
			hashCode = (hashCode * -1521134295) + com.aspose.omr.System.SingleUtils.getHashCode(getAspectRatio());
		}
		{
			hashCode = (hashCode * -1521134295) + com.aspose.omr.System.BooleanUtils.toInt32(twoDimensional);
		}
		{
			hashCode = (hashCode * -1521134295) + com.aspose.omr.System.BooleanUtils.toInt32(gs1);
		}

		return hashCode;
	}
}
