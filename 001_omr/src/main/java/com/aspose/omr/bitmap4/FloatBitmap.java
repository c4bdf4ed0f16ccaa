/*
 * Holds a width-by-height grid of floats in a public row-major array, with cell (x, y) at index y
 * * width + x. get/set and getValue/setValue are the same accessors under two names. A flat source
 * array must have exactly width * height entries, and a two-dimensional one is read column-major
 * as [x][y]. A ByteBitmap source is converted value by value, and copy and the copy constructor
 * give a bitmap with its own array.
 */
package com.aspose.omr.bitmap4;

import java.util.Arrays;

import com.aspose.omr.System.ArgumentException;

public class FloatBitmap {
	public int width;
	public int height;
	public float[] data;

	public float getValue(int x, int y) {
		return data[y * width + x];
	}

	public void setValue(int x, int y, float value) {
		data[y * width + x] = value;
	}

	public FloatBitmap(int width, int height) {
		this.width = width;
		this.height = height;
		data = new float[this.width * this.height];
	}

	public FloatBitmap(int width, int height, float anInt) {
		this.width = width;
		this.height = height;
		data = new float[this.width * this.height];
		for (int i = 0; i < data.length; i++) {
			data[i] = anInt;
		}
	}

	public FloatBitmap(int width, int height, float[] aData) {
		if (aData.length != width * height) {
			throw new ArgumentException("Incorrect aData size in FloatBitmap initialization.");
		}
		this.width = width;
		this.height = height;
		data = Arrays.copyOf(aData, aData.length);
	}

	public FloatBitmap(int width, int height, float[][] aData) {
		// Only the outer length is checked; each inner array needs at least height entries.
		if (aData.length != width) {
			throw new ArgumentException("Incorrect aData size in FloatBitmap initialization.");
		}
		this.width = width;
		this.height = height;
		data = new float[this.width * this.height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				data[y * width + x] = aData[x][y];
			}
		}
	}

	public FloatBitmap(ByteBitmap source) {
		width = source.width;
		height = source.height;
		data = new float[source.data.length];
		for (int i = 0; i < source.data.length; i++) {
			// & 0xFF reads each byte as unsigned, so a stored (byte)200 becomes 200f rather than
			// -56f.
			data[i] = (float) (source.data[i] & 0xFF);
		}
	}

	public FloatBitmap(FloatBitmap other) {
		width = other.width;
		height = other.height;
		// Takes the array of a fresh copy, so this bitmap and other do not share data.
		data = ((FloatBitmap) other.copy()).data;
	}

	/**
	 * Builds a new FloatBitmap over a copied array, and that constructor copies the array again,
	 * so the result never shares storage with this bitmap.
	 */
	public Object copy() {
		int width = this.width;
		int height = this.height;
		float[] values = new float[data.length];
		System.arraycopy(data, 0, values, 0, values.length);
		return new FloatBitmap(width, height, values);
	}

	public void set(int x, int y, float anInt) {
		setValue(x, y, anInt);
	}

	public float get(int x, int y) {
		return getValue(x, y);
	}

}
