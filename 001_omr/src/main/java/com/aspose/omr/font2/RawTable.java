/*
 * Supplies font bytes from an in-memory array: getFontInfo wraps the array in a ByteBuffer2
 * stream, isAvailable holds whenever an array is present, and equals and hashCode compare array
 * contents, so two tables over equal bytes are equal.
 */
package com.aspose.omr.font2;

import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;

import java.util.Arrays;

/**
 * Font data held in memory.
 */
public class RawTable extends FontEntry {
	private final byte[] data;

	public RawTable(byte[] data) {
		this.data = data;
	}

	@Override
	public ByteStream getFontInfo() {
		return new ByteBuffer2(data, false);
	}

	@Override
	public int getIndex() {
		return data == null ? 0 : data.length;
	}

	@Override
	public boolean isAvailable() {
		return data != null;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		return Arrays.equals(data, ((RawTable) o).data);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(data);
	}
}
