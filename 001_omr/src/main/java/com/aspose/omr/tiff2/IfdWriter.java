package com.aspose.omr.tiff2;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.tiffenums.TiffDataTypes;
import com.aspose.omr.tiffio.TiffReader;
import com.aspose.omr.tagvalue.UndefinedValue;
import com.aspose.omr.tiff3.TiffOptions;

public class IfdWriter {
	public static final int PRECISION = 8;

	private static final int EXIF_IFD_TAG = 34665;
	private static final int GPS_IFD_TAG = 34853;
	private final ObjectList<TiffDataType> entries;

	public IfdWriter(TiffDataType[] tags, TiffDataType[] exifTags, TiffDataType[] gpsTags) {
		// Starts from the given tags. Any EXIF or GPS pointer among them is dropped and re-added
		// only when a non-empty section is supplied.
		this.entries = new ObjectList<TiffDataType>(ArrayBase.asList(tags));
		// existing EXIF and GPS pointers are replaced by fresh sub-IFD entries
		for (TiffDataType tag : tags) {
			if ((TypeUtil.castToUInt16(Integer.valueOf(tag.getRawTag()), 8) == 34665)
					|| (TypeUtil.castToUInt16(Integer.valueOf(tag.getRawTag()), 8) == 34853)) {
				this.entries.removeItem(tag);
			}
		}
		if ((exifTags != null) && (exifTags.length > 0)) {
			this.entries.addItem(new SubIfdEntry(exifTags, TypeUtil.castToUInt16(Integer.valueOf(34665), 9)));
		}
		if ((gpsTags != null) && (gpsTags.length > 0)) {
			this.entries.addItem(new SubIfdEntry(gpsTags, TypeUtil.castToUInt16(Integer.valueOf(34853), 9)));
		}

		// Sorted once here; replaceEntries later swaps entries in place, so the order holds.
		this.entries.sort();
	}

	public int getEntryCount() {
		return TiffOptions.countTags(this.entries.toArray(new TiffDataType[0]));
	}

	public static void writeHeader(TiffReader writer) {
		// "II" for little-endian, "MM" for big-endian
		int byteOrder = 18761;
		if (writer.isBigEndian()) {
			byteOrder = 19789;
		}
		writer.writeInt16((short) byteOrder);
		// 42 marks the stream as TIFF.
		writer.writeInt16((short) 42);
		// The first IFD follows directly after the header. Starting from position 0, the two
		// 16-bit fields end at 4, so this writes 8.
		writer.writeUInt32(TypeUtil.castToUInt32(Long.valueOf(TypeUtil.castToUInt32(
				Long.valueOf(TypeUtil.castToUInt32(Long.valueOf(writer.getPosition()), 11)), 10) + 4L), 10));
	}

	/**
	 * Replaces the existing entries with the new given entries of the same tag
	 */
	public void replaceEntries(TiffDataType[] replacements) {
		// Matches on the 16-bit tag and swaps only the first match. A replacement whose tag is
		// absent is dropped, so the entry count never changes.
		for (TiffDataType newEntry : replacements) {
			for (int i = 0; i < this.entries.size(); i++) {
				if (TypeUtil.castToUInt16(Integer.valueOf(this.entries.getItem(i).getRawTag()), 8) == TypeUtil
						.castToUInt16(Integer.valueOf(newEntry.getRawTag()), 8)) {
					this.entries.setItem(i, newEntry);
					break;
				}
			}
		}
	}

	/**
	 * Gets the Ifd length
	 *
	 * @return The Ifd length
	 */
	public long getIfdLength() {
		// A 2-byte count, 12 bytes per entry and a 4-byte next-IFD offset, e.g. 15 entries give
		// 186. Out-of-line values are not included.
		return TypeUtil.castToUInt32(getEntryCount() * 12 + 2 + 4L, 11);
	}

	/**
	 * Writes the IFD to the given stream from the current position
	 *
	 * @param output
	 *            The stream to be written to
	 * @param dataOffset
	 *            The offset at which the entry data is written
	 * @param lastFrame
	 *            Whether no IFD follows this one
	 */
	public void writeIfd(TiffReader output, long dataOffset, boolean lastFrame) {
		// align the data offset to 4 bytes
		long filler = 4L - TypeUtil.castToUInt32(TypeUtil.castToUInt32(dataOffset, 10) % 4L, 10);
		if (TypeUtil.castToUInt32(Long.valueOf(filler), 10) != 4L) {
			dataOffset = TypeUtil.castToUInt32(
					TypeUtil.castToUInt32(dataOffset, 10) + TypeUtil.castToUInt32(filler, 10), 10);
		}
		int numberOfEntries = getEntryCount();

		output.writeUInt16(TypeUtil.castToUInt16(Integer.valueOf(numberOfEntries), 9));

		TiffDataType[] entryArray = this.entries.toArray(new TiffDataType[0]);

		// Returns the offset just past the values, which becomes the next-IFD pointer.
		long newOffset = writeDataValues(output, entryArray, dataOffset);

		// Zero marks that no IFD follows.
		output.writeUInt32(lastFrame ? 0L : newOffset);

		// Values are written at the aligned data offset, after the directory.
		output.seek(TypeUtil.castToInt64(Long.valueOf(dataOffset), 10), 0);

		padDataValues(output, entryArray);
	}

	private static long writeDataValues(TiffReader writer, TiffDataType[] entries, long newOffset) {
		for (TiffDataType entry : entries) {
			// This filter must match padDataValues. Both passes have to skip the same entries, or
			// the offsets written here will not match where the values land.
			if ((entry != null) && (entry.hasData()) && (!TypeUtil.is(entry, UndefinedValue.class))) {
				entry.write(writer, newOffset);
				newOffset = TypeUtil.castToUInt32(
						TypeUtil.castToUInt32(newOffset, 10) + TypeUtil.castToUInt32(entry.getLength(), 10), 10);
			}
		}
		return newOffset;
	}

	private static void padDataValues(TiffReader output, TiffDataType[] entires) {
		for (TiffDataType entry : entires) {
			if ((entry != null) && (entry.hasData()) && (!TypeUtil.is(entry, UndefinedValue.class))) {
				// readValueFrom writes the value and returns a length; the padding brings each
				// value to a 4-byte boundary.
				long Padding = 4L
						- TypeUtil.castToUInt32(TypeUtil.castToUInt32(entry.readValueFrom(output), 10) % 4L, 10);

				if (TypeUtil.castToUInt32(Long.valueOf(Padding), 10) != 4L) {
					output.writeBytes(new byte[(int) TypeUtil.castToUInt32(Long.valueOf(Padding), 10)]);
				}
			}
		}
	}

	/**
	 * Entry pointing to a nested IFD made of the given child entries.
	 */
	private static class SubIfdEntry extends TiffDataType {
		private final TiffDataType[] children;
		private final long dataSize;

		public SubIfdEntry(TiffDataType[] children, int type) {
			super(type);
			this.children = children;

			// 12 bytes per child entry plus their values, plus 6 (count and next-IFD offset) when
			// non-empty, e.g. 3 children with 20 value bytes give 36 + 20 + 6 = 62.
			long dataSize = TypeUtil.castToUInt32(12, 9)
					* TypeUtil.castToUInt32(TypeUtil.castToUInt32(children.length, 9), 10);
			for (TiffDataType child : children) {
				dataSize = TypeUtil.castToUInt32(
						TypeUtil.castToUInt32(dataSize, 10) + TypeUtil.castToUInt32(child.getLength(), 10), 10);
			}
			if (TypeUtil.castToUInt32(dataSize, 10) > 0L) {
				dataSize = TypeUtil.castToUInt32(TypeUtil.castToUInt32(dataSize, 10) + 6L, 10);
			}
			this.dataSize = dataSize;
		}

		@Override
		public long getCount() {
			return 1L;
		}

		@Override
		public int getType() {
			return TiffDataTypes.LONG;
		}

		@Override
		public long getDataSize() {
			return this.dataSize;
		}

		@Override
		public Object getValue() {
			throw new NotSupportedException();
		}

		@Override
		public void setValue(Object value) {
			throw new NotSupportedException();
		}

		@Override
		public long readValueFrom(TiffReader output) {
			output.writeUInt16(TypeUtil.castToUInt16(Integer.valueOf(this.children.length), 9));
			// Child values start after the child entries and a 4-byte next-IFD offset, e.g. position
			// 100 with 3 children gives 100 + 36 + 4 = 140.
			long dataOffset = TypeUtil.castToUInt32(TypeUtil.castToUInt32(
					TypeUtil.castToUInt32(TypeUtil.castToUInt32(output.getPosition(), 11), 10)
							+ TypeUtil.castToUInt32(TypeUtil.castToUInt32(12, 9)
									* TypeUtil.castToUInt32(TypeUtil.castToUInt32(this.children.length, 9), 10), 10),
					10) + 4L, 10);

			IfdWriter.writeDataValues(output, this.children, dataOffset);

			// The next-IFD offset here is 32 bits, matching the 4 bytes counted above.
			output.writeUInt32(0L);

			IfdWriter.padDataValues(output, this.children);

			long endOffset = getLength();
			// Zero-fills the gap between getLength() and dataSize.
			long filler = TypeUtil.castToUInt32(
					TypeUtil.castToUInt32(endOffset, 10) - TypeUtil.castToUInt32(this.dataSize, 10), 10);
			if (TypeUtil.castToUInt32(filler, 10) > 0L) {
				output.writeBytes(new byte[(int) TypeUtil.castToUInt32(Long.valueOf(filler), 10)]);
			}

			return endOffset;
		}

		@Override
		protected void writeDataAt(TiffReader output, long offset) {
			throw new NotSupportedException();
		}

		@Override
		protected void writeValue(TiffReader output, long offset) {
			// The directory entry holds the sub-IFD offset.
			output.writeUInt32(offset);
		}

		@Override
		protected TiffDataType createEmpty() {
			throw new NotSupportedException();
		}
	}
}
