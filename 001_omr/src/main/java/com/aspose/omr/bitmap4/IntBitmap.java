/*
 * Stores a width-by-height grid of ints row-major at y * width + x. The fields are final, so the
 * size and the array reference never change. getData and getPixels both hand out that same array,
 * so pixels can still be changed through them. The constructors allocate zeros, fill a constant,
 * copy a flat array of exactly width * height entries, or read a column-major [x][y] array.
 */
package com.aspose.omr.bitmap4;

import java.util.Arrays;

import com.aspose.omr.System.ArgumentException;

public class IntBitmap {
	private final int[] data;
	private final int width;
	private final int height;

	public int getValue(int x, int y) {
		return data[y * width + x];
	}

	public void setValue(int x, int y, int value) {
		data[y * width + x] = value;
	}

	public int[] getData() {
		return data;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public IntBitmap(int width, int height) {
		this.width = width;
		this.height = height;
		data = new int[this.width * this.height];
	}
	

	/**
	 * No size check here: aData needs at least width rows of at least height entries, read as
	 * aData[x][y].
	 */
	public IntBitmap(int[][] aData, int width, int height) {
		this.width = width;
		this.height = height;
		data = new int[this.width * this.height];
		for(int x = 0; x < width; ++x)
		{
			for(int y = 0; y < height; ++y)
				setValue(x, y, aData[x][y]);
		}
	}
	
	public IntBitmap(int width, int height, int anInt) {
		this.width = width;
		this.height = height;
		data = new int[this.width * this.height];
		// Java arrays start zeroed, so a zero fill is skipped.
		if (anInt == 0)
			return;
		for (int i = 0; i < data.length; i++) {
			data[i] = anInt;
		}
	}

	public IntBitmap(int width, int height, int[] aData) {
		if (aData.length != width * height) {
			throw new ArgumentException("Incorrect data size in ByteBitmap initialization.");
		}
		this.width = width;
		this.height = height;
		data = Arrays.copyOf(aData, aData.length);
	}

	public IntBitmap(IntBitmap other) {
		width = other.width;
		height = other.height;
		data = Arrays.copyOf(other.data, other.data.length);
	}

	public int[] getPixels() {
		return data;
	}
}
