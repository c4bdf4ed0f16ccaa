/*
 * Stores a grid of Complex values in one row-major array, where (x, y) sits at y * width + x; for
 * width 4, (1, 2) is entry 9. Callers pull a row or column out as copies, transform it, and put it
 * back with setRow or setColumn. Every cell starts as a distinct zero Complex.
 */
package com.aspose.omr.fourier;

import com.aspose.omr.bitmap4.ByteBitmap;

/**
 * A width x height grid of complex values, stored row by row.
 */
public class ComplexGrid {

	private final int width;

	private final int height;

	private final Complex[] values;

	public ComplexGrid(int width, int height) {
		this.width = width;
		this.height = height;
		this.values = new Complex[width * height];
		for (int i = 0; i < values.length; i++)
			values[i] = new Complex();
	}

	public ComplexGrid(ComplexGrid source) {
		this(source.width, source.height);
		for (int i = 0; i < values.length; i++)
			values[i] = source.values[i].copy();
	}

	/** The pixels of the bitmap (0..255) as real parts. */
	public ComplexGrid(ByteBitmap bitmap) {
		this(bitmap.width, bitmap.height);
		for (int i = 0; i < values.length; i++)
			values[i].real = bitmap.data[i] & 0xFF;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public Complex getValue(int x, int y) {
		return values[y * width + x];
	}

	public void setValue(int x, int y, Complex value) {
		// The object itself is stored, not a copy, so setRow and setColumn leave the grid sharing
		// the caller's objects.
		values[y * width + x] = value;
	}

	public Complex[] getRow(int y) {
		Complex[] row = new Complex[width];
		for (int x = 0; x < width; x++)
			row[x] = getValue(x, y).copy();
		return row;
	}

	public void setRow(Complex[] row, int y) {
		for (int x = 0; x < width; x++)
			setValue(x, y, row[x]);
	}

	public Complex[] getColumn(int x) {
		Complex[] column = new Complex[height];
		for (int y = 0; y < height; y++)
			column[y] = getValue(x, y).copy();
		return column;
	}

	public void setColumn(Complex[] column, int x) {
		for (int y = 0; y < height; y++)
			setValue(x, y, column[y]);
	}

	/** The centred log-magnitude spectrum as a grey image. */
	public ByteBitmap toBitmap() {
		return SpectrumUtil.magnitudeImage(this);
	}
}
