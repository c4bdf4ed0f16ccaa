/*
 * Turns a list of QR segments into the data bit stream of a symbol and settles the symbol version.
 * encode works on copies of the input and merges neighbouring data segments wherever one header
 * over the joined data costs no more bits than separate headers. In auto mode it raises the
 * version from the starting one until the estimated bit total fits that version's capacity at the
 * chosen level. Each segment is then emitted as a mode indicator, a character count and its
 * payload, one list entry per bit. The protected hooks let a subclass change header widths, the
 * starting version, capacities and version stepping; the estimates and the emitted bits must use
 * the same widths.
 */
package com.aspose.omr.qrcode2;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.NumberConverter;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.barcode4.ErrorCorrectionLevel2;
import com.aspose.omr.barcode4.SequenceInfo;
import com.aspose.omr.barcode4.SymbolVersion2;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.textcodec.BitUtils;

import java.util.Iterator;
import java.util.List;

class QrSegmentEncoder
{
	/**
	 * Character-count widths depend on the version, so which merges pay off changes with it. That
	 * is why every try starts again from a fresh copy of segments, and the caller's list is never
	 * edited.
	 */
	public QrEncoder.EncodeContext encode(List<QrSegment> segments, int version, ErrorCorrectionLevel2 ecLevel)
	{
		prepare(version, ecLevel);

		// This copy is used only to pick the starting version.
		ObjectList<QrSegment> localSegments = new ObjectList<QrSegment>(segments);

		int autoVersion;
		ObjectList<QrSegment> appendedSegments;
		if (version == SymbolVersion2.AUTO.getVersionNumber())
		{
			autoVersion = getInitialVersion(localSegments, ecLevel);

			// The loop ends when the segments fit, or when nextVersion throws past the highest
			// version.
			do
			{
				appendedSegments = new ObjectList<QrSegment>(segments);

				optimizeSegments(appendedSegments, autoVersion);

				final int capacity = getDataCapacity(autoVersion, ecLevel);

				final int size = calculateTotalBits(appendedSegments, autoVersion);

				if (size <= capacity)
				{
					break;
				}
				autoVersion = nextVersion(autoVersion);
			}
			while (true);
		}
		else
		{
			autoVersion = version;
			appendedSegments = new ObjectList<QrSegment>(segments);
			optimizeSegments(appendedSegments, autoVersion);
		}

		ObjectList<Byte> dataBits = encodeSegments(appendedSegments, autoVersion);
		// In auto mode dataBits.size() is passed so createSymbol can move to the smallest version
		// that still holds these bits. Fixed versions are kept as given, which is mostly why the
		// capacity check just below can fail.
		QrEncoder.EncodeContext result = createSymbol(autoVersion, version == SymbolVersion2.AUTO.getVersionNumber(), ecLevel, dataBits.size());
		if (result.spec.getCapacity() < dataBits.size())
		{
			throw new OmrException("Codetext is too big for selected barcode version.");
		}

		result.dataBits = dataBits;

		return result;
	}

	protected void prepare(int version, ErrorCorrectionLevel2 ecLevel)
	{
	}

	/**
	 * Capacity is in bits, the same unit calculateTotalBits returns.
	 */
	protected int getDataCapacity(int version, ErrorCorrectionLevel2 ecLevel)
	{
		return QrSpec.QrSpecFactory.getInstance().getSpec(BarcodeTypes.Matrix34, version, ecLevel).getCapacity();
	}

	protected int nextVersion(int version)
	{
		// Throwing here stops the auto-version loop instead of letting it step past the largest
		// symbol.
		if (version == SymbolVersion2.VERSION_40.getVersionNumber())
		{
			throw new OmrException("Data lenght is too big for QR code barcode.");
		}
		return version + 1;
	}

	protected int getModeIndicatorLength(int version)
	{
		return 4;
	}

	/**
	 * In auto mode the search stays inside the band of the found version: 1–9, 10–26 or 27–40. The
	 * bits were already encoded with that band's count widths, and staying inside it keeps them
	 * valid. For example, version 12 holding 3000 bits searches 26 down to 10 for the smallest
	 * version whose capacity is at least 3000.
	 */
	protected QrEncoder.EncodeContext createSymbol(int version, boolean isAuto, ErrorCorrectionLevel2 ecLevel, int capacity)
	{
		int field = version;
		if (isAuto)
		{
			if (field <= SymbolVersion2.VERSION_09.getVersionNumber())
			{
				field = findSmallestVersion(9, 1, ecLevel, capacity);
			}
			else if (field <= SymbolVersion2.VERSION_26.getVersionNumber())
			{
				field = findSmallestVersion(26, 10, ecLevel, capacity);
			}
			else
			{
				field = findSmallestVersion(40, 27, ecLevel, capacity);
			}
		}
		return new QrEncoder.EncodeContext(BarcodeTypes.Matrix34, field, ecLevel);
	}

	/**
	 * Walks down from maxVersion and stops at the first version that is too small, so it relies on
	 * capacity growing with version. It returns -1 when even maxVersion is too small.
	 */
	private int findSmallestVersion(int maxVersion, int minVersion, ErrorCorrectionLevel2 ecLevel, int size)
	{
		int result = -1;
		for (int i = maxVersion; minVersion <= i; i--)
		{
			if (QrSpec.QrSpecFactory.getInstance().getSpec(BarcodeTypes.Matrix34, i, ecLevel).getCapacity() < size)
			{
				break;
			}
			result = i;
		}
		return result;
	}

	protected int getInitialVersion(ObjectList<QrSegment> segments, ErrorCorrectionLevel2 ecLevel)
	{
		return SymbolVersion2.VERSION_01.getVersionNumber();
	}

	/**
	 * A pairwise pass runs first, then a greedy pass. Example: two Numeric segments of three
	 * digits each, with count width c, cost (4+c+10) bits apiece separately but 4+c+20 bits
	 * merged. The merged form is 4+c bits smaller, so they are joined.
	 */
	protected void optimizeSegments(ObjectList<QrSegment> segments, int version)
	{
		// Any FNC1 segment in the list stops Bytes segments from taking part in merges.
		final boolean fnc1after2 = containsFnc1(segments);
		int i = 0;
		while (i < segments.size() - 1)
		{
			QrSegment current = segments.get(i);
			QrSegment next = segments.get(i + 1);
			if (isModeAllowed(current.getMode(), fnc1after2) && isModeAllowed(next.getMode(), fnc1after2)
					&& current.hasSameEncoder(next))
			{
				final int headerWithFirstItemSize = calculateBitLength(segments, version, i, 2);
				final Mode mode = mergeSegments(segments, i, 2);
				final int appendedSize = calculateBitLengthWithMode(segments, version, mode, i, 2);
				// Equal cost still merges, because fewer segments means fewer later comparisons.
				// After `continue` the merged segment is tried again against its new neighbour.
				if (appendedSize <= headerWithFirstItemSize)
				{
					mergeRange(segments, i, 2);
					// the merged segment is checked again against its new neighbour
					continue;
				}
			}
			else if (current.getType() == SegmentType.EciTerminator
					&& next.getType() == SegmentType.EciHeader)
			{
				// The terminator is dropped and i still advances, so the following header is not
				// compared with its new left neighbour in this pass.
				segments.remove(i);
			}
			i++;
		}
		mergeSegmentsGreedy(segments, version);
	}

	/**
	 * Only works out the mode with the largest value among count segments starting at start; the
	 * list is left untouched.
	 */
	protected static Mode mergeSegments(ObjectList<QrSegment> segments, int start, int count)
	{
		Mode mode = segments.get(start).getMode();
		for (int i = 1; i < count; ++i)
		{
			QrSegment seg = segments.get(start + i);
			mode = Mode.fromValue(MathHelper.max(mode.getValue(), seg.getMode().getValue()));
		}

		return mode;
	}

	/**
	 * Prices each segment with its own header, the cost of leaving them unmerged.
	 */
	protected int calculateBitLength(ObjectList<QrSegment> segments, int version, int start, int count)
	{
		int result = 0;
		for (int i = 0; i < count; ++i)
		{
			QrSegment seg = segments.get(start + i);
			result += getBitLength(version, seg.getMode(), seg.encode().size());
		}
		return result;
	}

	/**
	 * Prices the range as one segment: a single header in the given mode over the summed data
	 * lengths.
	 */
	protected int calculateBitLengthWithMode(ObjectList<QrSegment> segments, int version,
			Mode mode, int start, int count)
	{
		int totalLength = 0;
		for (int i = 0; i < count; ++i)
		{
			QrSegment seg = segments.get(start + i);
			totalLength += seg.encode().size();
		}
		return getBitLength(version, mode, totalLength);
	}

	/**
	 * Replaces count entries from start with one concatenated segment, so the list shrinks by
	 * count−1.
	 */
	protected static void mergeRange(ObjectList<QrSegment> segments, int start, int count)
	{
		QrSegment merged = segments.get(start);

		for (int i = 1; i < count; ++i)
			merged = merged.concat(segments.get(start + i));

		for (int i = 0; i < count; ++i)
		{
			segments.remove(start);
		}

		segments.add(start, merged);
	}

	/**
	 * From each i it looks right and joins i..j at the first j where one header is no more costly
	 * than separate ones. The look-ahead stops at a segment that cannot merge or uses another
	 * encoder. It also stops once more than 20 encoded bytes have been passed without a merge.
	 * After a join the same i is retried.
	 */
	protected void mergeSegmentsGreedy(ObjectList<QrSegment> segments, int version)
	{
		final int MaxPreferredLength = 20;
		final boolean fnc1after2 = containsFnc1(segments);
		int i = 0;
		while (i < segments.size() - 1)
		{
			QrSegment current = segments.get(i);
			int join = -1;
			int notMergedDataLength = 0;
			if (isModeAllowed(current.getMode(), fnc1after2))
			{
				for (int j = i + 1; j < segments.size(); j++)
				{
					QrSegment next = segments.get(j);
					int count = j - i + 1;
					if (!isModeAllowed(next.getMode(), fnc1after2) || !current.hasSameEncoder(next))
					{
						break;
					}
					final int headerWithNSegments = calculateBitLength(segments, version, i, count);
					final Mode mode = mergeSegments(segments, i, count);
					final int mergedSize = calculateBitLengthWithMode(segments, version, mode, i, count);
					if (mergedSize <= headerWithNSegments)
					{
						join = j;
						break;
					}
					notMergedDataLength += next.encode().size();
					if (MaxPreferredLength < notMergedDataLength)
					{
						break;
					}
				}
			}
			// join is set only to some j > i ≥ 0, so -1 alone means no merge.
			if (0 < join)
			{
				mergeRange(segments, i, join - i + 1);
				continue;
			}
			i++;
		}
	}

	/**
	 * Kanji, ECI, FNC1 and other non-data kinds never merge. Bytes is also barred when the list
	 * holds FNC1.
	 */
	protected static boolean isModeAllowed(Mode mode, boolean fnc1after2)
	{
		boolean result = mode == Mode.Numeric || mode == Mode.AlphaNumeric || mode == Mode.Bytes;
		if (mode == Mode.Bytes && fnc1after2)
		{
			result = false;
		}
		return result;
	}

	/**
	 * Reached only for mergeable modes; any other mode throws.
	 */
	protected int getBitLength(int version, Mode mode, int dataLength)
	{
		int length = 0;
		length += getModeIndicatorLength(version) + getCharCountBits(version, mode);
		switch (mode)
		{
			case Numeric:
				length += getNumericDataBits(dataLength);
				break;
			case AlphaNumeric:
				length += getAlphanumericDataBits(dataLength);
				break;
			case Bytes:
				length += getByteDataBits(dataLength);
				break;
			default:
				throw new OmrException("Size of appended items cannot be detected");
		}

		return length;
	}

	/**
	 * Sums segment costs only; no terminator or padding is counted here.
	 */
	protected int calculateTotalBits(ObjectList<QrSegment> segments, int version)
	{
		int result = 0;
		for (int i = 0; i < segments.size(); i++)
		{
			QrSegment s = segments.get(i);
			result += getSegmentBitLength(version, s);
		}
		return result;
	}

	protected ObjectList<Byte> encodeSegments(ObjectList<QrSegment> segments, int version)
	{
		ObjectList<Byte> dataBits = new ObjectList<Byte>();
		for (int i = 0; i < segments.size(); i++)
		{
			QrSegment s = segments.get(i);
			dataBits.addRange((Iterable<Byte>) encodeSegment(version, s));
		}
		return dataBits;
	}

	/**
	 * Must agree bit for bit with encodeSegment, or the auto-version loop may accept a version the
	 * real bits overflow.
	 */
	protected int getSegmentBitLength(int version, QrSegment segment)
	{
		int segmentLength;
		switch (segment.getType())
		{
			case Data:
			{
					segmentLength = getModeIndicatorLength(version) + getCharCountBits(version, segment.getMode());
					switch (segment.getMode())
					{
						case Numeric:
							segmentLength += getNumericDataBits(segment.encode().size());
							break;
						case AlphaNumeric:
							segmentLength += getAlphanumericDataBits(segment.encode().size());
							break;
						case Bytes:
							segmentLength += getByteDataBits(segment.encode().size());
							break;
						case Kanji:
							// Kanji is priced by the character count of the segment's data, at 13
							// bits each.
							segmentLength += getKanjiDataBits(segment.getData().length());
							break;
					}
					break;
				}
			case EciHeader:
				{
					segmentLength = getEciSegmentBits(segment.getEciValue());
					break;
				}
			case EciTerminator:
				{
					segmentLength = getEciSegmentBits(0);
					break;
				}
			case StructuredAppendHeader:
				{
					// 4-bit indicator, 4-bit index, 4-bit count and 8-bit type, matching
					// encodeStructuredAppendHeader.
					segmentLength = 20;
					break;
				}
			case FNC1_FirstPos:
				{
					segmentLength = getFnc1FirstModeBits();
					break;
				}
			case FNC1_SecondPos:
				{
					segmentLength = getFnc1SecondModeBits();
					break;
				}
			case UtfWithBomHeader:
				{
					// Costs nothing; encodeSegment has no case for it, so it adds no bits.
					segmentLength = 0;
					break;
				}
			default:
				throw new OmrException("Imposible to get item size");
		}
		return segmentLength;
	}

	/**
	 * result starts empty, so a segment type with no case yields no bits.
	 */
	protected ObjectList<Byte> encodeSegment(int version, QrSegment segment)
	{
		ObjectList<Byte> result = new ObjectList<Byte>();
		switch (segment.getType())
		{
			case Data:
			{
					switch (segment.getMode())
					{
						case Numeric:
							result = encodeHeader(version, segment.getMode(), segment.encode().size());
							result.addRange((Iterable<Byte>) encodeNumeric(segment.encode()));
							break;
						case AlphaNumeric:
							result = encodeHeader(version, segment.getMode(), segment.encode().size());
							result.addRange((Iterable<Byte>) encodeAlphanumeric(segment.encode()));
							break;
						case Bytes:
							result = encodeHeader(version, segment.getMode(), segment.encode().size());
							result.addRange((Iterable<Byte>) encodeBytes(segment.encode()));
							break;
						case Kanji:
							// Each Kanji character takes two encoded bytes, so the count is half
							// the byte length.
							result = encodeHeader(version, segment.getMode(), segment.encode().size() / 2);
							result.addRange((Iterable<Byte>) encodeKanji(segment.encode()));
							break;
					}
					break;
			}
			case EciHeader:
				result = encodeEciSegment(segment.getEciValue());
				break;
			case EciTerminator:
				result = encodeEciSegment(0);
				break;
			case StructuredAppendHeader:
				result = encodeStructuredAppendHeader(segment.getAppendHeader());
				break;
			case FNC1_FirstPos:
				result = encodeFnc1First();
				break;
			case FNC1_SecondPos:
				result = encodeFnc1Second();
				result.addRange((Iterable<Byte>) encodeFnc1Data(segment.encode()));
				break;
			}
		return result;
	}

	/**
	 * Picks the table row by version band 1–9, 10–26 or 27–40, with the column given by mode
	 * value. Row 0 is never read here, and versions outside 1–40 throw.
	 */
	protected int getCharCountBits(int version, Mode mode)
	{
		if (version >= 1 && version <= 9)
		{
			return QrSpec.charCountBits[1][mode.getValue()];
		}
		if (version >= 10 && version <= 26)
		{
			return QrSpec.charCountBits[2][mode.getValue()];
		}
		if (version >= 27 && version <= 40)
		{
			return QrSpec.charCountBits[3][mode.getValue()];
		}
		throw new OmrException("Unsupported QR version");
	}

	protected static boolean containsFnc1(ObjectList<QrSegment> segments)
	{
		for (Iterator iterator = segments.getIterator(); iterator.hasNext(); )
		{
			QrSegment segment = (QrSegment) iterator.next();
			if (segment.getType() == SegmentType.FNC1_FirstPos
					|| segment.getType() == SegmentType.FNC1_SecondPos)
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Number of bytes for an ECI value: 0–127 takes 1, 128–16383 takes 2 and 16384–999999 takes 3.
	 * For example, 200 takes 2 bytes.
	 */
	protected static int getEciLength(int value)
	{
		int eciValueSize;
		if (value < 0)
		{
			throw new OmrException(StringHelper.concat(new String[]{"Impossible ECI ID:", NumberConverter.toString(value)}));
		}
		else if (1000000 <= value)
		{
			throw new OmrException(StringHelper.concat(new String[]{"Impossible ECI ID:", NumberConverter.toString(value)}));
		}
		else if (value < 128)
		{
			eciValueSize = 1;
		}
		else if (value < 16384)
		{
			eciValueSize = 2;
		}
		else
		{
			eciValueSize = 3;
		}

		return eciValueSize;
	}

	/**
	 * Ten bits per three digits plus 4 or 7 bits for one or two left over. For example, 8 digits
	 * give 2·10+7 = 27 bits.
	 */
	protected static int getNumericDataBits(int dataLength)
	{
		int result = 0;
		final int groups = dataLength / 3;
		final int tail = dataLength % 3;

		result += groups * 10;
		if (tail == 1)
		{
			result += 4;
		}
		if (tail == 2)
		{
			result += 7;
		}

		return result;
	}

	protected ObjectList<Byte> encodeHeader(int version, Mode mode, int messageLength)
	{
		ObjectList<Byte> bits = new ObjectList<Byte>();

		bits.addRange(ArrayBase.toList(ArrayBase.box(BitUtils.toBits(QrSpec.modeIndicators[mode.getValue()], getModeIndicatorLength(version)))));
		bits.addRange(ArrayBase.toList(ArrayBase.box(BitUtils.toBits(messageLength, getCharCountBits(version, mode)))));

		return bits;
	}

	/**
	 * Bytes are read as ASCII digits by subtracting 48. For example, "123" becomes the value 123
	 * in 10 bits. Non-digit bytes are not checked.
	 */
	protected static ObjectList<Byte> encodeNumeric(List<Byte> str)
	{
		ObjectList<Byte> bits = new ObjectList<Byte>();
		final int groups = str.size() / 3;
		final int tail = str.size() % 3;
		for (int i = 0; i < groups; ++i)
		{
			bits.addRange(ArrayBase.toList(ArrayBase.box(BitUtils.toBits(
					((str.get(i * 3) & 0xff) - 48) * 100 +
					((str.get(i * 3 + 1) & 0xff) - 48) * 10 +
					((str.get(i * 3 + 2) & 0xff) - 48),
					10))));
		}

		if (tail == 2)
		{
			bits.addRange(ArrayBase.toList(ArrayBase.box(BitUtils.toBits((
					((str.get(groups * 3) & 0xff) - 48)) * 10 +
					((str.get(groups * 3 + 1) & 0xff) - 48), 7))));
		}

		if (tail == 1)
		{
			bits.addRange(ArrayBase.toList(ArrayBase.box(BitUtils.toBits((str.get(groups * 3) & 0xff) - 48, 4))));
		}

		return bits;
	}

	/**
	 * Eleven bits per character pair plus 6 for an odd last one. For example, 5 characters give
	 * 2·11+6 = 28 bits.
	 */
	protected static int getAlphanumericDataBits(int dataLength)
	{
		int result = 0;
		final int groups = dataLength / 2;
		final int tail = dataLength % 2;

		result += groups * 11;
		if (tail == 1)
		{
			result += 6;
		}

		return result;
	}

	protected static ObjectList<Byte> encodeAlphanumeric(List<Byte> str)
	{
		ObjectList<Byte> bits = new ObjectList<Byte>();
		final int groups = str.size() / 2;
		final int tail = str.size() % 2;
		for (int i = 0; i < groups; ++i)
		{
			// A pair is packed as first·45 + second, using values looked up by raw byte.
			int val = QrSpec.alphanumericValues[(str.get(i * 2) & 0xff)] * 45 +
					QrSpec.alphanumericValues[(str.get(i * 2 + 1) & 0xff)];
			bits.addRange(ArrayBase.toList(ArrayBase.box(BitUtils.toBits(val,  11))));
		}

		if (tail == 1)
		{
			bits.addRange(ArrayBase.toList(ArrayBase.box(BitUtils.toBits(QrSpec.alphanumericValues[(str.get(groups * 2) & 0xff)], 6))));
		}

		return bits;
	}

	protected static int getByteDataBits(int dataLength)
	{
		int result = 0;
		result += dataLength * 8;
		return result;
	}

	protected static ObjectList<Byte> encodeBytes(List<Byte> str)
	{
		ObjectList<Byte> bits = new ObjectList<Byte>(str.size() * 8);
		for (int i = 0; i < str.size(); i++)
		{
			// Masking with 0xff sends negative Java bytes to 128–255 before they are written as 8
			// bits.
			bits.addRange(ArrayBase.toList(ArrayBase.box(BitUtils.toBits(str.get(i) & 0xff, 8))));
		}
		return bits;
	}

	protected static ObjectList<Byte> stringToBytes(String str)
	{
		ObjectList<Byte> bytes = new ObjectList<Byte>(str.length());
		for (int i = 0; i < str.length(); i++)
		{
			// Only the low 8 bits of each char are kept.
			bytes.addItem(Byte.valueOf((byte) str.charAt(i)));
		}
		return bytes;
	}

	protected static int getKanjiDataBits(int dataLength)
	{
		return dataLength * 13;
	}

	/**
	 * Takes bytes two at a time as one code, so an even length is expected. After subtracting
	 * 0x8140 or 0xC140, depending on the range, the high byte is multiplied by 0xC0 and the low
	 * byte added, then written in 13 bits. For example, 0x935F in range A becomes 0x121F, giving
	 * 18·192+31 = 3487.
	 */
	protected static ObjectList<Byte> encodeKanji(List<Byte> str)
	{
    	int count = str.size() / 2;
		ObjectList<Byte> bits = new ObjectList<Byte>(count * 13);
		for (int i = 0; i < str.size(); i = i + 2)
		{
			int ch = ((str.get(i) & 0xff) << 8) + (str.get(i + 1) & 0xff);
            if ((QrSpec.kanjiRangeA[0] <= ch && ch <= QrSpec.kanjiRangeA[1]) ||
				(QrSpec.kanjiRangeB[0] <= ch && ch <= QrSpec.kanjiRangeB[1]))
			{
            	int subtractor;
				if (QrSpec.kanjiRangeA[0] <= ch && ch <= QrSpec.kanjiRangeA[1])
				{
					subtractor = 0x8140;
				}
				else
				{
					subtractor = 0xc140;
				}
				int prod = ((ch - subtractor) >> 8) & 0xff;
				prod *= 0xc0;
				prod += ((ch - subtractor) & 0xff);
				bits.addRange(ArrayBase.toList(ArrayBase.box(BitUtils.toBits(prod, 13))));
			}
			else
			{
				throw new OmrException("Non Kanji Character");
			}
		}

		return bits;
	}

	/**
	 * Mode bits plus 8 per ECI byte. For example, value 26 gives 4+8 = 12 bits.
	 */
	protected int getEciSegmentBits(int eciValue)
	{
		int result = getEciModeBits();
		result += getEciLength(eciValue) * 8;
		return result;
	}

	/**
	 * The mode value 7 is followed by the ECI value with a length prefix: 0 plus 7 bits, 10 plus
	 * 14 bits, or 110 plus 21 bits. For example, 200 is written as 0x80C8 in 16 bits.
	 */
	protected ObjectList<Byte> encodeEci(int eciValue)
	{
		ObjectList<Byte> bits = new ObjectList<Byte>();
		bits.addRange(ArrayBase.toList(ArrayBase.box(BitUtils.toBits(7, getEciModeBits()))));
		final int eciValueSize = getEciLength(eciValue);

		int bitValue;
		switch (eciValueSize)
		{
			case 1:
				bitValue = 0x7F & eciValue;
				break;
			case 2:
				bitValue = 0x8000 | (0x3FFF & eciValue);
				break;
			case 3:
				bitValue = 0xC00000 | (0x1FFFFF & eciValue);
				break;
			default:
				throw new OmrException("Unknown ECI Size");
		}


		bits.addRange(ArrayBase.toList(ArrayBase.box(BitUtils.toBits(bitValue, eciValueSize * 8))));

		return bits;
	}

	protected int getEciModeBits()
	{
		return 4;
	}

	protected ObjectList<Byte> encodeEciSegment(int eciValue)
	{
		ObjectList<Byte> result = new ObjectList<Byte>();
		result.addRange((Iterable<Byte>) encodeEci(eciValue));
		return result;
	}

	protected int getFnc1FirstModeBits()
	{
		return 4;
	}

	protected ObjectList<Byte> encodeFnc1First()
	{
		ObjectList<Byte> result = new ObjectList<Byte>();
		// FNC1 in first position is just the mode value 5 with no payload.
		result.addRange(ArrayBase.toList(ArrayBase.box(BitUtils.toBits(5, getFnc1FirstModeBits()))));
		return result;
	}

	protected int getFnc1SecondModeBits()
	{
		return 4 + 8;
	}

	protected ObjectList<Byte> encodeFnc1Second()
	{
		ObjectList<Byte> result = new ObjectList<Byte>();
		// Only the 4-bit mode value 9 goes here. encodeSegment adds the 8-bit application value,
		// for 12 bits in total as getFnc1SecondModeBits states.
		result.addRange(ArrayBase.toList(ArrayBase.box(BitUtils.toBits(9, 4))));
		return result;
	}

	private ObjectList<Byte> encodeFnc1Data(List<Byte> data)
	{
		ObjectList<Byte> bities = new ObjectList<Byte>();

		if (data.size() < 1)
		{
			throw new OmrException("FNC1 data must be at least one symbol.");
		}

		int value;
		// A single ASCII letter is encoded as 100 plus its code, so 'A' gives 165. Anything else
		// is parsed as a decimal number that may not exceed 99, so "37" gives 37.
		if (((data.get(0) & 0xff) >= 'a' && (data.get(0) & 0xff) <= 'z' || (data.get(0) & 0xff) >= 'A' && (data.get(0) & 0xff) <= 'Z') && data.size() == 1)
		{
			value = 100 + (data.get(0) & 0xff);
		}
		else
		{
			value = IntegerHelper.parseInt(bytesToString(data));
			if (99 < value)
			{
				throw new OmrException("FNC1 numbers must be at less then 100.");
			}
		}

		bities.addRange(ArrayBase.toList(ArrayBase.box(BitUtils.toBits(value, 8))));

		return bities;
	}

	protected ObjectList<Byte> encodeStructuredAppendHeader(SequenceInfo info)
	{
		ObjectList<Byte> result = new ObjectList<Byte>();
		result.addRange(ArrayBase.toList(ArrayBase.box(BitUtils.toBits(3, 4))));
		result.addRange(ArrayBase.toList(ArrayBase.box(BitUtils.toBits(info.getSequenceIndex(), 4))));
		// The total is stored minus one, so a 3-symbol sequence writes 2 in this field.
		result.addRange(ArrayBase.toList(ArrayBase.box(BitUtils.toBits(info.getTotalCount() - 1, 4))));
		result.addRange(ArrayBase.toList(ArrayBase.box(BitUtils.toBits(info.getType() & 0xFF, 8))));
		return result;
	}

	/**
	 * Null or empty input returns null. Each byte is cast straight to char, so bytes above 127 do
	 * not become chars 128–255.
	 */
	protected static String bytesToString(List<Byte> bytee)
	{
		if (bytee == null || bytee.size() == 0)
			return null;

		String result = "";
		for (int i = 0; i < bytee.size(); i++)
		{
			result = result + (char) bytee.get(i).byteValue();
		}
		return result;
	}
}
