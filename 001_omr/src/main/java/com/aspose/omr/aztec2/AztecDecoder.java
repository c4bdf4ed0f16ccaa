/*
 * Turns a square module matrix into text in two stages: decode calls extractBits, which returns a
 * corrected data bit list or null, and then decodeBits parses that list. extractBits reads two
 * copies of a 28-module mode message, corrects them with Reed-Solomon, and checks that the layer
 * count matches the matrix size. It then unmasks the data modules, undoes the stride-13 codeword
 * interleaving and corrects each block. decodeBits reads a 4- or 8-bit indicator at each position
 * and hands off to a segment decoder, which returns the text, a success flag and the next
 * position. Text is buffered per charset and converted at each ECI switch and at the end.
 */
package com.aspose.omr.aztec2;

import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.IntHelper;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.compression.CharacterTable;
import com.aspose.omr.compression.HuffmanCodec;
import com.aspose.omr.compression.MatrixPlacement;
import com.aspose.omr.compression.MatrixUtil;
import com.aspose.omr.decoding3.EciDecoder;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.gs1.ApplicationIdentifier;
import com.aspose.omr.gs1.ApplicationIdentifiers;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.isbn.Triple;
import com.aspose.omr.reedsolomon.GaloisField;
import com.aspose.omr.reedsolomon.ReedSolomonDecoder;
import com.aspose.omr.tables.VersionTable;
import com.aspose.omr.textcodec.BitUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only static members and no mutable state; the bit patterns below are built once by the
 * static initializer and only read afterwards.
 */
public class AztecDecoder {
	// Constants used in the decoding a message
	private static final ObjectList<Byte> PUNCT_SHIFT;
	/**
	 * Like the other 4-bit patterns, this is compared with bitsEqual against the next four stream
	 * bits in decodeBits; this one selects the 6-bit character decoder there and in
	 * decodeNestedSegments.
	 */
	private static final ObjectList<Byte> UPPER_LATCH;
	private static final ObjectList<Byte> LOWER_LATCH;
	private static final ObjectList<Byte> ALPHA_LATCH;
	private static final ObjectList<Byte> PUNCT_LATCH;
	private static final ObjectList<Byte> BINARY_SHIFT;
	private static final ObjectList<Byte> ECI_LATCH;
	private static final ObjectList<Byte> BYTE_LATCH;
	/**
	 * Eight bits long, as is ESCAPE_MARKER. Both begin 1110, which matches none of the 4-bit
	 * patterns, so the earlier 4-bit checks in decodeBits cannot take these markers.
	 */
	private static final ObjectList<Byte> FNC1_MARKER;
	private static final ObjectList<Byte> ESCAPE_MARKER;
	private static final ObjectList<Byte> DIGIT_LATCH;
	/**
	 * Charset value that flushSegment passes through without ECI conversion; decodeBits starts
	 * every decode with it.
	 */
	private static final int DEFAULT_CHARSET_INDEX = 3;

	static {
		// Each list holds one byte per bit, 0 or 1, in stream order, so PUNCT_SHIFT matches the
		// bits 0,0,0,1.
		PUNCT_SHIFT = new ObjectList<Byte>();
		PUNCT_SHIFT.Add((byte) 0);
		PUNCT_SHIFT.Add((byte) 0);
		PUNCT_SHIFT.Add((byte) 0);
		PUNCT_SHIFT.Add((byte) 1);
		UPPER_LATCH = new ObjectList<Byte>();
		UPPER_LATCH.Add((byte) 0);
		UPPER_LATCH.Add((byte) 0);
		UPPER_LATCH.Add((byte) 1);
		UPPER_LATCH.Add((byte) 0);
		LOWER_LATCH = new ObjectList<Byte>();
		LOWER_LATCH.Add((byte) 0);
		LOWER_LATCH.Add((byte) 0);
		LOWER_LATCH.Add((byte) 1);
		LOWER_LATCH.Add((byte) 1);
		DIGIT_LATCH = new ObjectList<Byte>();
		DIGIT_LATCH.Add((byte) 0);
		DIGIT_LATCH.Add((byte) 1);
		DIGIT_LATCH.Add((byte) 0);
		DIGIT_LATCH.Add((byte) 0);
		ALPHA_LATCH = new ObjectList<Byte>();
		ALPHA_LATCH.Add((byte) 0);
		ALPHA_LATCH.Add((byte) 1);
		ALPHA_LATCH.Add((byte) 0);
		ALPHA_LATCH.Add((byte) 1);
		PUNCT_LATCH = new ObjectList<Byte>();
		PUNCT_LATCH.Add((byte) 0);
		PUNCT_LATCH.Add((byte) 1);
		PUNCT_LATCH.Add((byte) 1);
		PUNCT_LATCH.Add((byte) 0);
		BINARY_SHIFT = new ObjectList<Byte>();
		BINARY_SHIFT.Add((byte) 0);
		BINARY_SHIFT.Add((byte) 1);
		BINARY_SHIFT.Add((byte) 1);
		BINARY_SHIFT.Add((byte) 1);
		ECI_LATCH = new ObjectList<Byte>();
		ECI_LATCH.Add((byte) 1);
		ECI_LATCH.Add((byte) 0);
		ECI_LATCH.Add((byte) 0);
		ECI_LATCH.Add((byte) 0);
		BYTE_LATCH = new ObjectList<Byte>();
		BYTE_LATCH.Add((byte) 1);
		BYTE_LATCH.Add((byte) 0);
		BYTE_LATCH.Add((byte) 0);
		BYTE_LATCH.Add((byte) 1);
		FNC1_MARKER = new ObjectList<Byte>();
		FNC1_MARKER.Add((byte) 1);
		FNC1_MARKER.Add((byte) 1);
		FNC1_MARKER.Add((byte) 1);
		FNC1_MARKER.Add((byte) 0);
		FNC1_MARKER.Add((byte) 0);
		FNC1_MARKER.Add((byte) 0);
		FNC1_MARKER.Add((byte) 0);
		FNC1_MARKER.Add((byte) 1);
		ESCAPE_MARKER = new ObjectList<Byte>();
		ESCAPE_MARKER.Add((byte) 1);
		ESCAPE_MARKER.Add((byte) 1);
		ESCAPE_MARKER.Add((byte) 1);
		ESCAPE_MARKER.Add((byte) 0);
		ESCAPE_MARKER.Add((byte) 0);
		ESCAPE_MARKER.Add((byte) 0);
		ESCAPE_MARKER.Add((byte) 1);
		ESCAPE_MARKER.Add((byte) 0);
	}

	/**
	 * <p>Decodes a code matrix.</p>
	 */
	public static DecodeResult decode(ByteBitmap matrix, boolean isBitVector, ObjectList<Byte> boolVector) {
		// Extract bit array from the image
		ObjectList<Byte> boolArray = extractBits(matrix, isBitVector, boolVector);

		// Null means the matrix was rejected: wrong shape or size, both mode message copies
		// uncorrectable, a layer count mismatch, or a data block that could not be corrected.
		if (boolArray == null) {
			return null;
		}

		// Decode bit array
		DecodeResult result = decodeBits(boolArray);

		return result;
	}

	/**
	 * <p>Extracts bit array from the image.</p>
	 */
	private static ObjectList<Byte> extractBits(ByteBitmap matrix, boolean isBitVector, ObjectList<Byte> boolVector) {
		// The width alone sets the side length, so the check below must reject non-square input
		// before any coordinates are derived from it.
		int imageSize = matrix.width;
		// Accepts only odd sides from 23 to 189, so layers below ranges from 1 (side 23) to 84
		// (side 189).
		if ((matrix.width != matrix.height) || (imageSize < 23) || (imageSize > 189) || (imageSize % 2 != 1)) {
			return null;
		}
		// Two modules per layer around a 21-module core; for example a side of 25 gives (25 - 21)
		// / 2 = 2 layers.
		int layers = (imageSize - 21) / 2;
		List<Byte> boolArray = new ArrayList<Byte>();
		// With a supplied vector, the caller's list itself is used, and its first twelve entries
		// are read as the mode bits in place of the ones read from the matrix.
		if (isBitVector) {
			boolArray = boolVector;
		} else {
			// Each array receives one copy of the mode message: 9 + 8 + 9 + 2 = 28 modules. Every
			// position read for digits2 is the point reflection through the centre of the matching
			// digits1 position, so the second copy lies at 180 degrees to the first.
			byte[] digits1 = new byte[28];
			byte[] digits2 = new byte[28];
			int maxIndex = imageSize - 1;

			for (int i = 0; i < 9; i++) {
				digits1[i] = matrix.getValue(i, 8);
				digits2[i] = matrix.getValue(maxIndex - i, maxIndex - 8);
			}

			for (int i = 0; i < 8; i++) {
				digits1[i + 9] = matrix.getValue(8, 7 - i);
				digits2[i + 9] = matrix.getValue(maxIndex - 8, maxIndex - 7 + i);
			}

			for (int i = 0; i < 9; i++) {
				digits1[i + 17] = matrix.getValue(maxIndex - 8, i);
				digits2[i + 17] = matrix.getValue(8, maxIndex - i);
			}

			for (int i = 0; i < 2; i++) {
				digits1[i + 26] = matrix.getValue(maxIndex - 7 + i, 8);
				digits2[i + 26] = matrix.getValue(7 - i, maxIndex - 8);
			}

			// field decoding

			ObjectList<Byte> boolList1 = BitUtils.packBits(digits1, 4);
			// Groups the 28 modules into seven 4-bit symbols, the form the mode-message
			// Reed-Solomon decoder takes.
			ObjectList<Byte> boolList2 = BitUtils.packBits(digits2, 4);
			int[] fieldArray1 = new int[7];
			int[] fieldArray2 = new int[7];
			for (int i = 0; i < 7; i++) {
				fieldArray1[i] = boolList1.getItem(i) & 0xff;
				fieldArray2[i] = boolList2.getItem(i) & 0xff;
			}

			// decode returns null when it cannot correct a copy. Only the first three corrected
			// symbols (12 bits) are kept as mode data.
			ReedSolomonDecoder errorCorrector = new ReedSolomonDecoder(GaloisField.getModeMessageField());
			int[] errorArray1 = errorCorrector.decode(fieldArray1, 2, 4);

			int[] errorArray2 = errorCorrector.decode(fieldArray2, 2, 4);

			// The first copy wins whenever it corrects. The second is used only when the first
			// fails, and a failure of both rejects the matrix.
			if (errorArray1 != null) {
				for (int i = 0; i < 3; i++) {
					byte[] byteArray = BitUtils.toBits(errorArray1[i], 4);
					for (byte b : byteArray) {
						boolArray.add(b);
					}
				}
			} else {
				if (errorArray2 == null) {
					return null;
				}
				for (int i = 0; i < 3; i++) {
					byte[] byteArray = BitUtils.toBits(errorArray2[i], 4);
					for (byte b : byteArray) {
						boolArray.add(b);
					}
				}
			}
		}

		// mode decoding

		int layerDesc = BitUtils.toInt(toByteArray(boolArray), 8, 0) - 20;
		// The first eight mode bits hold the layer count plus 20. For a side of 25 (2 layers) they
		// must read 22, so a mode message from a matrix of another size is rejected here.
		if (layers != layerDesc) {
			return null;
		}

		// read error correction level and mask pattern
		int eccLevel = (boolArray.get(8) & 0xff) * 2 + (boolArray.get(9) & 0xff);
		// Bits 8-9 give the error correction level and bits 10-11 the mask pattern, each 0 to 3.
		// The level picks the block table entry below, and the pattern picks the mask matrix.
		int maskPattern = (boolArray.get(10) & 0xff) * 2 + (boolArray.get(11) & 0xff);

		// Filled by markDataBits with the value 30 at every data module of this layer count; all
		// other modules, including the mode-message ones, keep other values and are skipped.
		ByteBitmap maskBitMatrix = new ByteBitmap(imageSize, imageSize);

		MatrixPlacement.markDataBits(maskBitMatrix, layers);

		// Mask modules that are non-zero mark data modules that must be inverted to recover their
		// bits.
		ByteBitmap bitMatrix = MatrixUtil.createMaskMatrix(imageSize, maskPattern);

		ObjectList<Byte> rawBitsList = new ObjectList<Byte>();

		// unmask the data bits
		for (int j = 0; j < imageSize; j++) {
			// The outer loop runs over the second coordinate and the inner loop over the first,
			// and this scan order fixes the order of raw data bits that the de-interleaving below
			// relies on.
			for (int i = 0; i < imageSize; i++) {
				int bitMask = ((maskBitMatrix.getValue(i, j) & 0xff) == 30) ? 1 : 0; // Bits are marked with 30

				if (bitMask == 1) {
					// Where the mask is 0 the module value is kept. Otherwise 1 becomes 0 and any
					// other value becomes 1.
					byte bit = (((bitMatrix.getValue(i, j) & 0xff) == 0) ? matrix.getValue(i, j)
							: (byte) (((matrix.getValue(i, j) & 0xff) == 1) ? 0 : 1));

					rawBitsList.Add(bit);
				}
			}
		}

		// block table: three groups of (block count, data codewords, ecc codewords)
		int[] codeworks10 = VersionTable.blockInfo;
		// Each table entry has 9 ints and each layer count has 4 entries, one per level. For
		// example, 2 layers at level 1 start at 9 * (1 * 4 + 1) = 45.
		int tableIndex = 9 * ((layers - 1) * 4 + eccLevel);

		// data codewords
		int totalCodewords = codeworks10[tableIndex] * (codeworks10[tableIndex + 1] + codeworks10[tableIndex + 2])
				+ codeworks10[tableIndex + 3] * (codeworks10[tableIndex + 4] + codeworks10[tableIndex + 5])
				+ codeworks10[tableIndex + 6] * (codeworks10[tableIndex + 7] + codeworks10[tableIndex + 8]);
		// The codeword total is the sum of block count times (data + ecc) over the three groups;
		// groups (2,10,6), (1,12,6), (0,0,0) give 2*16 + 1*18 = 50. Only the first total * 8 raw
		// bits are used, and any data modules after them are ignored.
		Byte[] bits = rawBitsList.getRange(0, totalCodewords * 8).toArray(new Byte[0]);
		ObjectList<Byte> fullBytes = BitUtils.packBoxedBits(bits, 8);

		// de-interleave codewords (stride 13)
		ObjectList<Integer> stuffedBits = new ObjectList<Integer>();
		// Builds the order in which codewords were read: all indices with remainder 0 mod 13, then
		// remainder 1, and so on. For 30 codewords that is 0,13,26,1,14,27,... so read position 3
		// holds codeword 1.
		for (int j = 0; j < 13; j++) {
			for (int i = j; i < totalCodewords; i += 13) {
				stuffedBits.Add(i);
			}
		}

		ObjectList<Byte> stuffedBitsByteList = new ObjectList<Byte>();

		// indexOf scans the whole list for each codeword.
		for (int listIndex = 0; listIndex < totalCodewords; listIndex++) {
			// Looks up where codeword listIndex sits in the read order and copies it from that
			// position, which restores codeword order.
			stuffedBitsByteList.Add(fullBytes.getItem(stuffedBits.indexOf(listIndex)));
		}

		ObjectList<Integer> listNumbCodeWordsBlocks = new ObjectList<Integer>();
		ObjectList<Integer> listNumbEccBlocks = new ObjectList<Integer>();
		// Expands the three table groups into one list entry per block, so the loop below can
		// handle blocks one by one in group order.
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < codeworks10[tableIndex + 3 * i]; j++) {
				listNumbCodeWordsBlocks.Add(codeworks10[tableIndex + 3 * i + 1]);
				listNumbEccBlocks.Add(codeworks10[tableIndex + 3 * i + 2]);
			}
		}

		// data words
		ObjectList<Byte> dataWords = new ObjectList<Byte>();
		// Blocks lie back to back in the restored codewords, each as its data codewords followed
		// by its ecc codewords, and offset moves past both.
		int offset = 0;
		ReedSolomonDecoder errorCorrector1 = new ReedSolomonDecoder(GaloisField.getDataField());
		for (int i = 0; i < listNumbCodeWordsBlocks.size(); i++) {
			ObjectList<Byte> blockByte = stuffedBitsByteList.getRange(offset, listNumbCodeWordsBlocks.getItem(i));
			offset += listNumbCodeWordsBlocks.getItem(i);
			ObjectList<Byte> eccByte = stuffedBitsByteList.getRange(offset, listNumbEccBlocks.getItem(i));
			offset += listNumbEccBlocks.getItem(i);
			int[] fieldArrayD = new int[listNumbCodeWordsBlocks.getItem(i) + listNumbEccBlocks.getItem(i)];
			for (int cb = 0; cb < listNumbCodeWordsBlocks.getItem(i); cb++) {
				fieldArrayD[cb] = blockByte.getItem(cb) & 0xff;

			}
			for (int ecb = 0; ecb < listNumbEccBlocks.getItem(i); ecb++) {
				fieldArrayD[listNumbCodeWordsBlocks.getItem(i) + ecb] = eccByte.getItem(ecb) & 0xff;

			}

			// The second argument is the ecc count when it is above 4, and two less otherwise; 6
			// ecc codewords pass 6, while 4 pass 2. Any block that fails to correct rejects the
			// whole matrix.
			int[] errorArray2 = errorCorrector1.decode(fieldArrayD, (listNumbEccBlocks.getItem(i) > 4) ? listNumbEccBlocks.getItem(i) : (listNumbEccBlocks.getItem(i) - 2), listNumbEccBlocks.getItem(i));
			if (errorArray2 == null) {
				return null;
			}
			ObjectList<Byte> tmp = new ObjectList<Byte>();
			// Only the corrected data codewords go forward; the ecc part is dropped.
			for (int cb = 0; cb < listNumbCodeWordsBlocks.getItem(i); cb++) {
				tmp.Add((byte) (errorArray2[cb]));

			}

			dataWords.addRange(tmp);

		}

		ObjectList<Byte> result = new ObjectList<Byte>();
		for (int i = 0; i < dataWords.size(); i++) {
			// Each data byte becomes 8 bit entries, giving the flat bit list that decodeBits
			// parses.
			byte[] bitArray = BitUtils.toBits((dataWords.getItem(i) & 0xff), 8);
			for (byte b : bitArray) {
				result.add(b);
			}
		}

		return result;
	}

	/**
	 * <p>Decodes bit array.</p>
	 */
	public static DecodeResult decodeBits(ObjectList<Byte> boolArray) {
		// mainBuffer holds text that has already been converted. segmentBuffer collects raw
		// segment text since the last ECI switch, so that one conversion covers all of it.
		msStringBuilder mainBuffer = new msStringBuilder();
		msStringBuilder segmentBuffer = new msStringBuilder();

		// Current character set
		int charSet = DEFAULT_CHARSET_INDEX;

		// Four 0 bits end the message; they match no mode indicator.
		ObjectList<Byte> terminatorPattern = new ObjectList<Byte>();
		terminatorPattern.Add((byte) 0);
		terminatorPattern.Add((byte) 0);
		terminatorPattern.Add((byte) 0);
		terminatorPattern.Add((byte) 0);

		boolean isOk = true;
		// allGs1 starts true and is cleared by every segment type except the GS1 one, so one other
		// segment makes the result non-GS1.
		boolean allGs1 = true;

		int currentPos = 0;

		// Each pass decodes one segment, and its decoder returns the position after that segment,
		// so the loop always moves forward on success.
		while (currentPos < boolArray.size()) {
			Triple<String, Boolean, Integer> tuple = null;
			String section = "";

			// Fewer than four remaining bits, or the terminator, ends decoding normally. isOk
			// still holds the last segment's true value here, because a false value breaks out of
			// the loop earlier.
			if ((currentPos > boolArray.size() - 4) || bitsEqual(boolArray.getRange(currentPos, 4), terminatorPattern)) {
				break;
			}

			// Identify the mode indicator of the next segment
			if (bitsEqual(boolArray.getRange(currentPos, 4), PUNCT_SHIFT)) {
				// In this position this pattern leads to 10-bit digit triplets in which the FNC1
				// value is not allowed.
				tuple = decodeNumeric(boolArray, currentPos);
				section = tuple.first;
				isOk = tuple.second;
				currentPos = tuple.third;
				allGs1 = false;
			} else if (bitsEqual(boolArray.getRange(currentPos, 4), UPPER_LATCH)) {
				tuple = decodeChunks6(boolArray, currentPos);
				section = tuple.first;
				isOk = tuple.second;
				currentPos = tuple.third;
				allGs1 = false;
			} else if (bitsEqual(boolArray.getRange(currentPos, 4), ECI_LATCH)) {
				allGs1 = false;
				Pair<Integer, Integer> eci = readEci(boolArray, currentPos);
				// flush with the charset that was active before this ECI
				msStringBuilder[] byRfBuffer = new msStringBuilder[] { segmentBuffer };
				flushSegment(mainBuffer, byRfBuffer, charSet);
				segmentBuffer = byRfBuffer[0];
				// The new charset applies to all text appended after this point, until the next
				// ECI or the final flush.
				charSet = eci.first;
				currentPos = eci.second;
			} else if (bitsEqual(boolArray.getRange(currentPos, 4), LOWER_LATCH)) {
				tuple = decodeBinaryShift(boolArray, currentPos);
				section = tuple.first;
				isOk = tuple.second;
				currentPos = tuple.third;
				allGs1 = false;
			} else if (bitsEqual(boolArray.getRange(currentPos, 4), DIGIT_LATCH)) {
				tuple = decodeChunks12(boolArray, currentPos, true);
				section = tuple.first;
				isOk = tuple.second;
				currentPos = tuple.third;
				allGs1 = false;
			} else if (bitsEqual(boolArray.getRange(currentPos, 4), ALPHA_LATCH)) {
				tuple = decodeChunks12(boolArray, currentPos, false);
				section = tuple.first;
				isOk = tuple.second;
				currentPos = tuple.third;
				allGs1 = false;
			} else if (bitsEqual(boolArray.getRange(currentPos, 4), PUNCT_LATCH)) {
				tuple = decodeChunks15(boolArray, currentPos);
				section = tuple.first;
				isOk = tuple.second;
				currentPos = tuple.third;
				allGs1 = false;
			} else if (bitsEqual(boolArray.getRange(currentPos, 4), BINARY_SHIFT)) {
				tuple = decodeBlock21(boolArray, currentPos);
				section = tuple.first;
				isOk = tuple.second;
				currentPos = tuple.third;
				allGs1 = false;
			} else if (bitsEqual(boolArray.getRange(currentPos, 8), ESCAPE_MARKER)) {
				tuple = decodeMultiMode(boolArray, currentPos);
				section = tuple.first;
				isOk = tuple.second;
				currentPos = tuple.third;
				allGs1 = false;
			} else if (bitsEqual(boolArray.getRange(currentPos, 8), FNC1_MARKER)) {
				// Only this branch leaves allGs1 set, so gs1 is true only when
				// every decoded segment was a GS1 segment.
				tuple = decodeNestedSegments(boolArray, currentPos);
				section = tuple.first;
				isOk = tuple.second;
				currentPos = tuple.third;
			} else if (bitsEqual(boolArray.getRange(currentPos, 4), BYTE_LATCH)) {
				tuple = decodeByteSegment(boolArray, currentPos);
				section = tuple.first;
				isOk = tuple.second;
				currentPos = tuple.third;
				allGs1 = false;
			} else {
				// An unrecognised indicator fails the whole decode; the final flush still runs,
				// but null is returned.
				isOk = false;
				break;
			}

			if (!isOk) {
				break;
			}

			// Text is appended unconverted; charset conversion happens only in flushSegment.
			segmentBuffer.append(section);
		}

		msStringBuilder[] byRef = new msStringBuilder[] { segmentBuffer };
		// The last segment is flushed with the charset in effect at the end, which is the default
		// when no ECI appeared.
		flushSegment(mainBuffer, byRef, charSet);
		segmentBuffer = byRef[0];

		if (!isOk) {
			return null;
		}

		DecodeResult result = new DecodeResult();
		// gs1 is only assigned when some text was produced.
		if (mainBuffer.getLength() != 0) {
			result.gs1 = allGs1;
		}

		result.text = mainBuffer.toString();

		return result;
	}

	/**
	 * <p>Flushes the segment buffer into the main buffer, decoding it with the given charset.</p>
	 */
	private static void flushSegment(msStringBuilder mainBuffer, msStringBuilder[] segmentBuffer, int charSet) {
		// The builder comes wrapped in a one-element array so that the method can hand the caller
		// a fresh, empty builder; callers must read element 0 back afterwards.
		String s = "";
		// The boxed constant is unboxed, so this is a plain numeric comparison with 3.
		if (charSet != Integer.valueOf(DEFAULT_CHARSET_INDEX)) {
			s = EciDecoder.decode(charSet, segmentBuffer[0].toString());
		} else {
			s = (segmentBuffer[0].toString());
		}

		// Each pair of backslash characters in the converted text is reduced to one before it is
		// appended.
		mainBuffer.append(StringHelper.replace(s, "\\\\", "\\"));
		segmentBuffer[0] = new msStringBuilder();
	}

	/**
	 * <p>Decodes a single 21-bit character.</p>
	 */
	private static Triple<String, Boolean, Integer> decodeBlock21(ObjectList<Byte> boolArray, int position) {
		String buffer = "";
		boolean isOk = true;

		// Skips the 4-bit indicator. Exactly one 21-bit value follows, so the segment always takes
		// 25 bits and always reports success.
		position += 4;

		// Only the first element of the pair from decodeBits21 is used.
		Pair unpackedData = CharacterTable.decodeBits21(BitUtils.toInt(toByteArray(boolArray.getRange(position, 21)), 21, 0));

		buffer = StringHelper.concat(buffer, TypeUtil.toString(unpackedData.first));

		position += 21;

		return new Triple<String, Boolean, Integer>(buffer, isOk, position);
	}

	/**
	 * <p>Decodes and formats GS1 text.</p>
	 */
	private static Pair<String, Boolean> formatGs1(String text) {
		try {
			String originalString = text;
			// Null or empty text, or a lone FNC1 token, is returned unchanged and flagged as not
			// formatted.
			if ((StringHelper.isNullOrEmpty(originalString)) || (StringHelper.equals(originalString, "<FNC1>"))) {
				return new Pair<String, Boolean>(originalString, false);
			}

			String leftOverData = originalString;
			msStringBuilder result = new msStringBuilder();

			// Each pass consumes one identifier and its data. With an identifier of encoded length
			// 2 and fixed length 4, assuming the lookup matches the leading 01, the input 0112345
			// yields (01)1234, and the trailing 5 goes to the next pass.
			while (leftOverData.length() > 0) {
				String temp = "";
				// Separator tokens between fields are dropped.
				if (leftOverData.startsWith("<FNC1>")) {
					leftOverData = StringHelper.remove(leftOverData, 0, 6);
					continue;
				}
				ApplicationIdentifier ai = ApplicationIdentifiers.findDefinition(leftOverData);
				// When no identifier matches, the rest of the text is appended raw and the result
				// is flagged false; decodeNestedSegments passes this flag on, so the whole decode
				// then returns null.
				if (ai == null) {
					result.append(leftOverData);
					return new Pair<String, Boolean>(result.toString(), false);
				}
				// Each identifier is written inside parentheses, followed by its data.
				String fnc1 = "({0})";
				String append = StringHelper.substring(leftOverData, 0, ai.getEncodedLength());
				leftOverData = StringHelper.remove(leftOverData, 0, ai.getEncodedLength());
				temp += StringHelper.format(fnc1, new Object[] { append });

				result.append(temp);

				if (ai.isFixedLength()) {
					// A fixed-length field takes maxLength characters, or fewer if the text runs
					// out first.
					int endPosPos = ai.maxLength;
					int arrayLength = MathHelper.min(leftOverData.length(), endPosPos);
					String segment = StringHelper.substring(leftOverData, 0, arrayLength);
					leftOverData = StringHelper.remove(leftOverData, 0, arrayLength);
					result.append(segment);
				} else {
					// A variable-length field runs to the next FNC1 token, which is consumed with
					// it (index + 6). Without one, the rest of the text is the value and
					// formatting ends successfully.
					int index = StringHelper.indexOf(leftOverData, "<FNC1>");
					if (index == -1) {
						result.append(leftOverData);
						return new Pair<String, Boolean>(result.toString(), true);
					}
					int arrayLength = index;
					String value = StringHelper.substring(leftOverData, 0, arrayLength);
					leftOverData = StringHelper.remove(leftOverData, 0, arrayLength + 6);
					result.append(value);
				}
			}

			return new Pair<String, Boolean>(result.toString(), true);
		} catch (RuntimeException e) {
			// Any runtime failure while formatting gives back the unformatted text, flagged false.
			return new Pair<String, Boolean>(text, false);
		}
	}

	/**
	 * <p>Converts a list of bits to a byte array.</p>
	 */
	private static byte[] toByteArray(List<Byte> value) {
		byte[] byteArray = new byte[value.size()];

		for (int i = 0; i < byteArray.length; i++) {

			// Unboxes each element, so the result has one byte per bit entry.
			byteArray[i] = (byte) value.get(i);
		}
		return byteArray;
	}

	/**
	 * <p>Decodes a GS1 segment, terminated by eight 1 bits.</p>
	 */
	private static Triple<String, Boolean, Integer> decodeNestedSegments(ObjectList<Byte> boolArray, int position) {
		// Skips the 8-bit FNC1 marker; the segment body begins right after it.
		position += 8;
		String buffer = "";
		boolean isOk = true;

		// Eight 1 bits end this segment; the end pattern is consumed along with the segment.
		ObjectList<Byte> bitPattern = new ObjectList<Byte>();
		bitPattern.Add((byte) 1);
		bitPattern.Add((byte) 1);
		bitPattern.Add((byte) 1);
		bitPattern.Add((byte) 1);
		bitPattern.Add((byte) 1);
		bitPattern.Add((byte) 1);
		bitPattern.Add((byte) 1);
		bitPattern.Add((byte) 1);

		while (position < boolArray.size()) {
			// Running out of bits without the end pattern ends the loop but does not by itself
			// fail the segment.
			if ((position > boolArray.size() - 8)) {
				break;
			}

			String suffix = "";

			if (bitsEqual(boolArray.getRange(position, 8), bitPattern)) {
				position += 8;
				break;
			} else if (bitsEqual(boolArray.getRange(position, 4), PUNCT_SHIFT)) {
				Triple<String, Boolean, Integer> decodedValue = decodeChunks10(boolArray, position, true);
				suffix = decodedValue.first;
				isOk = decodedValue.second;
				position = decodedValue.third;
			} else if (bitsEqual(boolArray.getRange(position, 4), UPPER_LATCH)) {
				Triple<String, Boolean, Integer> decodedValue = decodeChunks6(boolArray, position);
				suffix = decodedValue.first;
				isOk = decodedValue.second;
				position = decodedValue.third;
			} else {
				isOk = false;
				break;
			}

			if (!isOk) {
				break;
			}

			buffer = StringHelper.concat(buffer, suffix);
		}

		if (isOk) {
			// The joined sub-segment text goes through formatGs1, and its flag becomes this
			// segment's success flag.
			Pair<String, Boolean> decodedValue = formatGs1(buffer);
			return new Triple<String, Boolean, Integer>(decodedValue.first, decodedValue.second, position);
		}

		return new Triple<String, Boolean, Integer>(buffer, false, position);
	}

	/**
	 * <p>Decodes a segment whose character set is switched by mode codes.</p>
	 */
	private static Triple<String, Boolean, Integer> decodeMultiMode(ObjectList<Byte> boolArray, int position) {
		String buffer = "";
		boolean isOk = true;

		// After the 8-bit marker, a 3-bit code picks the table: 1 and 2 select 6-bit tables, 3 a
		// 7-bit table, 4 a counted byte run, 7 ends the segment, and any other code fails it.
		position += 8;

		int cp = 0;
		cp = BitUtils.toInt(toByteArray(boolArray.getRange(position, 3)), 3, 0);

		position += 3;

		// Each labelled continue re-runs the switch with the newly chosen code. The inner loops
		// leave only through such a continue, so no case falls through into the next one.
		mode: while (position <= boolArray.size()) {
			switch (cp) {
			case 1:
				int val1 = 0;
				while (true) {
					val1 = BitUtils.toInt(toByteArray(boolArray.getRange(position, 6)), 6, 0);
					position += 6;

					// Value 62 switches between the two 6-bit tables, and 63 is followed by a
					// fresh 3-bit code.
					switch (val1) {
					case 62:
						cp = 2;
						continue mode;
					case 63:
						cp = BitUtils.toInt(toByteArray(boolArray.getRange(position, 3)), 3, 0);
						position += 3;
						continue mode;
					default:
						// Values 0-61 index table 0 of decodeChar; case 2 uses table 1 in the same
						// way.
						if (val1 < 62) { // 0-61
							buffer = StringHelper.concat(buffer, CharacterTable.decodeChar(val1, 0));
						}
						break;
					}
				}
			case 2:
				val1 = 0;
				while (true) {
					val1 = BitUtils.toInt(toByteArray(boolArray.getRange(position, 6)), 6, 0);
					position += 6;
					switch (val1) {
					case 62:
						cp = 1;
						continue mode;
					case 63:
						cp = BitUtils.toInt(toByteArray(boolArray.getRange(position, 3)), 3, 0);
						position += 3;
						continue mode;
					default:
						if (val1 < 62) { // 0-61
							buffer = StringHelper.concat(buffer, CharacterTable.decodeChar(val1, 1));
						}
						break;
					}
				}
			case 3:
				val1 = 0;
				while (true) {
					val1 = BitUtils.toInt(toByteArray(boolArray.getRange(position, 7)), 7, 0);
					position += 7;
					switch (val1) {
					case 127:
						cp = BitUtils.toInt(toByteArray(boolArray.getRange(position, 3)), 3, 0);
						position += 3;
						continue mode;
					// In the 7-bit table, 127 reads a new 3-bit code, while 126 and 125 jump
					// straight to code 2 or code 1. Values 0-124 index table 2.
					case 126:
						cp = 2;
						continue mode;
					case 125:
						cp = 1;
						continue mode;
					default:
						if (val1 < 125) { // 0-124
							buffer = StringHelper.concat(buffer, CharacterTable.decodeChar(val1, 2));
						}
						break;
					}

				}
			case 4:
				// An 8-bit count precedes that many 8-bit values, each written as a percent sign
				// and two hex digits; values 65 and 10 give %41%0A. A 3-bit code follows the run.
				int number = BitUtils.toInt(toByteArray(boolArray.getRange(position, 8)), 8, 0);
				position += 8;
				for (int i = 0; i < number; i++) {
					int val3 = BitUtils.toInt(toByteArray(boolArray.getRange(position, 8)), 8, 0);
					position += 8;

					buffer = StringHelper.concat(StringHelper.concat(buffer, "%"), IntHelper.format(val3, "X2"));
				}

				cp = BitUtils.toInt(toByteArray(boolArray.getRange(position, 3)), 3, 0);
				position += 3;
				continue;
			case 7:
				isOk = true;
				return new Triple<String, Boolean, Integer>(buffer, isOk, position);
			default:
				// 未定義エラー
				isOk = false;
				return new Triple<String, Boolean, Integer>(buffer, isOk, position);
			}

		}
		// 最後に、default状態になる(7が読めないまま、論理式をぬけるケース)
		isOk = false;
		return new Triple<String, Boolean, Integer>(buffer, isOk, position);
	}

	/**
	 * <p>Decodes a byte segment.</p>
	 */
	private static Triple<String, Boolean, Integer> decodeByteSegment(ObjectList<Byte> boolArray, int position) {
		// The codec gets the position of the indicator itself; on success it returns the decoded
		// bytes and the position after the segment.
		Pair byteModeData = HuffmanCodec.decode(boolArray, position);
		String temp;
		if (byteModeData != null) {

			// The bytes are read as UTF-8, so a multi-byte sequence yields a single character.
			temp = Encoding.getUTF8().getString(toByteArray((List) byteModeData.first));

			Triple<String, Boolean, Integer> result = new Triple<String, Boolean, Integer>(temp, true, (Integer) byteModeData.second);
			return result;
		} else {
			// This message never reaches the output, because decodeBits stops on a false flag
			// before appending the section.
			temp = ("Unicode decoding error");
			Triple<String, Boolean, Integer> result = new Triple<String, Boolean, Integer>(temp, false, position);
			return result;
		}

	}

	/**
	 * <p>Decodes a 13-bit length followed by that many 8-bit characters.</p>
	 */
	private static Triple<String, Boolean, Integer> decodeBinaryShift(ObjectList<Byte> boolArray, int position) {
		String buffer = "";
		int length;

		// Skips the 4-bit indicator. A 13-bit length (0 to 8191) follows, and then that many 8-bit
		// values.
		position += 4;
		if (position > boolArray.size() - 13) {
			return new Triple<String, Boolean, Integer>(buffer, false, position);
		}

		length = BitUtils.toInt(toByteArray(boolArray.getRange(position, 13)), 13, 0);

		position += 13;
		// The length must fit in the remaining bits; a length of 3 needs 24 bits after the length
		// field.
		if (position > boolArray.size() - length * 8) {
			return new Triple<String, Boolean, Integer>(buffer, false, position);
		}

		// Get text
		int start = position;
		for (; position < start + length * 8; position += 8) {
			// Each 8-bit value is cast straight to a char, so values 0-255 become the characters
			// U+0000 to U+00FF with no charset lookup.
			buffer = StringHelper.concat(buffer, TypeUtil.toString((char) BitUtils.toInt(toByteArray(boolArray.getRange(position, 8)), 8, 0)));
		}

		return new Triple<String, Boolean, Integer>(buffer, true, position);
	}

	/**
	 * <p>Decodes extended channel interpretation.</p>
	 */
	private static Pair<Integer, Integer> readEci(ObjectList<Byte> boolArray, int position) {
		// The value uses a prefix code: a leading 0 is followed by 7 bits, a leading 10 by 14
		// bits, and a leading 11 by 21 bits. Including the indicator, that moves the position 12,
		// 20 or 28 bits.
		position += 4;
		int value = 0;
		if ((boolArray.getItem(position) & 0xff) == 0) {
			value = BitUtils.toInt(toByteArray(boolArray.getRange(position + 1, 7)), 7, 0);
			position += 1 + 7;
		} else if ((boolArray.getItem(position + 1) & 0xff) == 0) {
			value = BitUtils.toInt(toByteArray(boolArray.getRange(position + 2, 14)), 14, 0);
			position += 2 + 14;
		} else {
			value = BitUtils.toInt(toByteArray(boolArray.getRange(position + 3, 21)), 21, 0);
			position += 3 + 21;
		}

		return new Pair<Integer, Integer>(value, position);
	}

	/**
	 * <p>Decodes digit triplets packed in 10-bit chunks.</p>
	 */
	private static Triple<String, Boolean, Integer> decodeChunks10(ObjectList<Byte> boolArray, int position, boolean canContainFNC1) {
		/* Digits are represented by 10 bits */
		int tempBits = 10;
		// Values 0-999 are three-digit groups and 1000 is FNC1. Each value is written only when
		// the next one arrives, because a following 1022 or 1021 shortens it to two or one digit.
		// For example, 123, 45, 1022 gives 12345.
		String buffer = "";
		boolean isOk = false;

		position += 4;

		int lastValue = -1;

		while (position <= boolArray.size() - tempBits) {
			int value = BitUtils.toInt(toByteArray(boolArray.getRange(position, tempBits)), tempBits, 0);

			// The stop code writes the held value in full as three digits, or as FNC1.
			if (value == 1023) {
				// Stop code
				String temp = "";
				if (lastValue == 1000) {
					temp = "<FNC1>";
				} else {
					temp = IntHelper.format(lastValue, "D3");
				}
				buffer = StringHelper.concat(buffer, temp);

				isOk = true;
				position += tempBits;
				break;
			} else if (value == 1022) {
				// A held value below 100 is written with two digits and ends the segment
				// successfully; a larger one ends it as a failure.
				if (lastValue < 100) { // 0-99
					buffer = StringHelper.concat(buffer, IntHelper.format(lastValue, "D2"));
					isOk = true;
					position += tempBits;
				}
				break;
			} else if (value == 1021) {
				if (lastValue < 10) { // 0-9
					buffer = StringHelper.concat(buffer, IntHelper.toString(lastValue));
					isOk = true;
					position += tempBits;
				}
				break;
			} else if (value >= 1001 && value < 1021) {
				break;
			} else {
				if (value <= 1000 && lastValue != -1) {
					String temp = "";
					// decodeNestedSegments permits FNC1 in this position, while decodeNumeric does
					// not.
					if (value == 1000 && !canContainFNC1) { // FNC1 is invalid here
						break;
					}

					if (lastValue == 1000) {
						temp = "<FNC1>";
					} else {
						temp = IntHelper.format(lastValue, "D3");
					}

					buffer = StringHelper.concat(buffer, temp);
				}
				position += tempBits;
				lastValue = value;
			}
		}

		// isOk is true only if a stop or shortening code was reached; running out of bits leaves
		// it false.
		return new Triple<String, Boolean, Integer>(buffer, isOk, position);
	}

	/**
	 * <p>Decodes Numeric format.</p>
	 */
	private static Triple<String, Boolean, Integer> decodeNumeric(ObjectList<Byte> boolArray, int position) {
		// The FNC1 value is rejected when this path is used.
		return decodeChunks10(boolArray, position, false);
	}

	/**
	 * <p>Decodes 15-bit characters.</p>
	 */
	private static Triple<String, Boolean, Integer> decodeChunks15(ObjectList<Byte> boolArray, int position) {

		final int tempBits = 15;
		String buffer = "";
		boolean isOk = false;

		position += 4;
		while (position <= boolArray.size() - tempBits) {
			int value = BitUtils.toInt(toByteArray(boolArray.getRange(position, tempBits)), tempBits, 0);
			// All fifteen bits set is the stop code and the only way to succeed; running out of
			// bits fails.
			if (value == 0x7FFF) {
				// Stop code
				isOk = true;
				position += tempBits;
				break;
			}

			Pair originalResult = CharacterTable.decodeBits15(value);

			// A value the table rejects ends the segment as a failure.
			if (!(Boolean) originalResult.second) {
				break;
			}
			String temp = TypeUtil.toString(originalResult.first);
			buffer = StringHelper.concat(buffer, temp);

			position += tempBits;
		}

		return new Triple<String, Boolean, Integer>(buffer, isOk, position);
	}

	/**
	 * <p>Decodes 12-bit characters.</p>
	 */
	private static Triple<String, Boolean, Integer> decodeChunks12(ObjectList<Byte> boolArray, int position, boolean digit) {
		/* Digits and Alphas are represented by 12 bits */
		int tempBits = 12;
		String buffer = "";
		boolean isOk = false;
		// Callers choose the starting table: true from DIGIT_LATCH, false from ALPHA_LATCH.
		boolean digitShift = digit;
		position += 4;

		while (position <= boolArray.size() - tempBits) {
			int value = BitUtils.toInt(toByteArray(boolArray.getRange(position, tempBits)), tempBits, 0);
			if (value == 4095) {
				// Stop code
				isOk = true;
				position += tempBits;
				break;
			} else if (value == 4094) {
				// Toggle
				digitShift = !digitShift;
				position += tempBits;
			} else {
				Pair originalResult = CharacterTable.decodeBits12(value, digitShift);

				if (!(Boolean) originalResult.second) {
					break;
				}

				String temp = TypeUtil.toString(originalResult.first);
				buffer = StringHelper.concat(buffer, temp);
				position += tempBits;
			}
		}

		return new Triple<String, Boolean, Integer>(buffer, isOk, position);
	}

	/**
	 * <p>Decodes 6-bit characters.</p>
	 */
	private static Triple<String, Boolean, Integer> decodeChunks6(ObjectList<Byte> boolArray, int position) {
		/* Characters are represented by 6 bits */
		int tempBits = 6;
		String buffer = "";
		boolean isOk = false;
		// Decoding starts in the uppercase table. Value 62 flips the table, value 63 stops, and
		// every other value is decoded, so only running out of bits fails.
		boolean uppercase = true;
		position += 4;

		while (position <= boolArray.size() - tempBits) {
			int value = BitUtils.toInt(toByteArray(boolArray.getRange(position, tempBits)), tempBits, 0);

			if (value == 63) {
				// Stop Code
				isOk = true;
				position += tempBits;
				break;
			} else if (value == 62) {
				// Toggle
				uppercase = !uppercase;
				position += tempBits;
			} else {
				String temp = TypeUtil.toString(CharacterTable.decodeBits6(value, uppercase));
				buffer = StringHelper.concat(buffer, temp);
				position += tempBits;
			}
		}

		return new Triple<String, Boolean, Integer>(buffer, isOk, position);
	}

	/**
	 * <p>Compares two bit array.</p>
	 */
	private static boolean bitsEqual(ObjectList<Byte> bitList1, ObjectList<Byte> bitList2) {
		// Lists of different lengths never match. Otherwise entries are compared one by one as
		// unsigned values.
		if (bitList1.size() != bitList2.size()) {
			return false;
		}

		for (int i = 0; i < bitList1.size(); i++) {
			if ((bitList1.getItem(i) & 0xff) != (bitList2.getItem(i) & 0xff)) {
				return false;
			}
		}

		return true;
	}
}
