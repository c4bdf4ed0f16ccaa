/*
 * Turns a square bit matrix into text. The border is removed, the bits are deinterleaved and
 * unmasked, and a 19-bit header picks an error-correction level and its corrector. The corrected
 * stream then holds 5 scheme bits, 16 checksum bits and 9 symbol-count bits, followed by the
 * symbols. The scheme decides how the remaining bits become characters. Any RuntimeException in
 * this pipeline makes decode return null, and so does a checksum mismatch unless false positives
 * are kept.
 */
package com.aspose.omr.decoder;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode.BitMatrix;
import com.aspose.omr.binarize2.HammingDistance;
import com.aspose.omr.barcode4.ErrorCorrectionLevel;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.correction.ErrorCorrector;
import com.aspose.omr.correction.NoErrorCorrector;
import com.aspose.omr.correction.TableErrorCorrector;
import com.aspose.omr.codec.DecodeTables;
import com.aspose.omr.codec.MaskRemover;
import com.aspose.omr.blocks.BlockDecoder;
import com.aspose.omr.codewords.CodewordTableA;
import com.aspose.omr.codewords.CodewordTableB;
import com.aspose.omr.codewords.CodewordTableC;
import com.aspose.omr.codewords.CodewordTableD;
import com.aspose.omr.codewords.CodewordTableE;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.symbology.StringMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CodeDecoder {
	public static String decode(BitMatrix matrix) {
		return decode(matrix, false);
	}

	/**
	 * When keepFalsePositives is true, text whose re-encoded checksum disagrees is still returned.
	 * A short or malformed bit list fails inside the pipeline, for example with an out-of-range
	 * subList, and the catch turns that into null.
	 */
	public static String decode(BitMatrix matrix, boolean keepFalsePositives) {
		try {
			return decodeMatrix(matrix, keepFalsePositives);
		} catch (RuntimeException ex) {
			return null;
		}
	}

	private static String decodeMatrix(BitMatrix matrix, boolean keepFalsePositives) {
		// forSize accepts only equal height and width from the odd sizes 9 to 49, so every later
		// step can assume a square matrix.
		if (null == SymbolSize.forSize(matrix.getHeight(), matrix.getWidth())) {
			return null;
		}

		final int maxByzantineCycles = 50000;

		List<Byte> deinterleavedMatrix = BlockDecoder.deinterleave(stripBorder(matrix));

		MaskRemover remover = new MaskRemover();
		// remove returns nothing, so the unmasked bits are read back from this copy rather than
		// from deinterleavedMatrix.
		List<Byte> data = new ArrayList<Byte>(deinterleavedMatrix);
		remover.remove(data);

		final ErrorCorrectionLevel eccLevel = detectEccLevel(data);

		// ECC_AUTO means no header table was close enough. createCorrector has no corrector for it
		// and would return null.
		if (eccLevel == ErrorCorrectionLevel.ECC_AUTO) {
			return null;
		}

		// The header is dropped before correction, so the corrector and all later offsets see only
		// the payload.
		stripEccHeader(eccLevel, data);

		ErrorCorrector corrector = createCorrector(eccLevel);
		corrector.prepare(data);
		data = corrector.correct(data, maxByzantineCycles);

		final int NUM_SCHEME_BITS = 5;
		final int NUM_SYMBOLS_START = 21;
		final int NUM_SYMBOLS_SIZE = 9;

		// Layout after correction: bits 0–4 hold the scheme, bits 5–20 the checksum and bits 21–29
		// the symbol count. The count is read least significant bit first, so it is at most 511.
		List<Byte> schemeBits = data.subList(0, NUM_SCHEME_BITS);
		byte[] schemeBytes = new byte[schemeBits.size()];
		for (int i = 0; i < schemeBytes.length; ++i) {
			schemeBytes[i] = schemeBits.get(i);
		}
		int symbolSchemeIndex = matchFormat(schemeBytes);

		int numSymbolsIntRepr =
				toInt(data.subList(NUM_SYMBOLS_START, NUM_SYMBOLS_START + NUM_SYMBOLS_SIZE).toArray(new Byte[0]));

		final int CHECKSUM_START = 5;
		final int CHECKSUM_END = 21;

		List<Byte> checksum = new ArrayList<Byte>(data.subList(CHECKSUM_START, CHECKSUM_END));

		// Drop the scheme, checksum and symbol count bits
		data.subList(0, 30).clear();

		String decodedString = "";
		// Schemes 1–4 pack symbols in radix groups, 5 uses 7 bits per character and 6 uses 8 bits
		// per character. Any other index leaves the text empty.
		if ((symbolSchemeIndex >= 1) && (symbolSchemeIndex <= 4)) {
			List<Integer> bits = extractBits(symbolSchemeIndex, numSymbolsIntRepr, data);
			switch (symbolSchemeIndex) {
			case 1:
				decodedString = decodeNumeric(bits);
				break;

			case 2:
				decodedString = decodeUpper(bits);
				break;

			case 3:
				decodedString = decodePunctuation(bits);
				break;

			case 4:
				decodedString = decodeMixed(bits);
				break;

			default:
				throw new OmrException("Unexpected format ID");
			}
		} else if (symbolSchemeIndex == 5) {
			decodedString = "";
			// Each character is 7 bits, least significant first. For example, bits 1,0,0,0,0,0,1
			// give 1+64=65, which is 'A'.
			for (int i = 0; i < numSymbolsIntRepr; ++i) {
				decodedString = decodedString.concat("" + (char) (toInt(
						data.subList(i * 7, i * 7 + 7)
								.toArray(new Byte[0]))));
			}
		} else if (symbolSchemeIndex == 6) {
			decodedString = "";
			for (int i = 0; i < numSymbolsIntRepr; ++i) {
				decodedString = decodedString.concat("" + (char) (toInt(
						data.subList(i * 8, i * 8 + 8)
								.toArray(new Byte[0]))));
			}
		}

		// Check checksum
		if (HammingDistance.distance(StringMapper.map(decodedString, symbolSchemeIndex), checksum, checksum.size()) > 0) {
			if (!keepFalsePositives) {
				return null;
			}
		}

		return decodedString;
	}

	/**
	 * Decodes numeric messages
	 *
	 * @param numericValues the symbols to be converted
	 * @return a numeric string
	 */
	private static String decodeNumeric(List<Integer> numericValues) {
		// 0 becomes a space and 1–10 become '0'–'9', so 5 gives '4'. Other values are dropped
		// silently.
		String text = "";
		for (int i = 0; i < numericValues.size(); ++i) {
			char symbol = (char) (numericValues.get(i) + 0);

			if (symbol == 0) {
				text = text + (' ');
			} else {
				if ((numericValues.get(i) >= 1) && (numericValues.get(i) <= 10)) {
					text = text + (char) (((numericValues.get(i) + 0) - 1) + '0');
				}
			}
		}
		return text;
	}

	/**
	 * Decodes uppercase-words messages
	 *
	 * @param upperValues the symbols to be converted
	 * @return an uppercase-word string
	 */
	private static String decodeUpper(List<Integer> upperValues) {
		// 0 becomes a space and 1–26 become 'A'–'Z'. Other values are dropped.
		String text = "";
		for (int i = 0; i < upperValues.size(); ++i) {
			char symbol = ((char) (upperValues.get(i) + 0));

			if (symbol == 0) {
				text = text + (' ');
			} else {
				if ((upperValues.get(i) >= 1) && (upperValues.get(i) <= 26)) {
					text = text + (char) (((upperValues.get(i) + 0) - 1) + 'A');
				}
			}
		}
		return text;
	}

	/**
	 * Decodes mixed-words messages
	 *
	 * @param mixedValues the symbols to be converted
	 * @return a mixed-words string
	 */
	private static String decodeMixed(List<Integer> mixedValues) {
		// 0 becomes a space, 1–26 become letters and 27–36 become digits, so 30 gives '3'. Other
		// values are dropped.
		String text = "";
		for (int i = 0; i < mixedValues.size(); ++i) {
			char symbol = (char) (mixedValues.get(i) + 0);

			if (symbol == 0) {
				text = text + (' ');
			} else {
				if ((mixedValues.get(i) >= 27) && (mixedValues.get(i) <= 36)) {
					text = text + (char) (((mixedValues.get(i) + 0) - 27) + '0');
				} else if ((mixedValues.get(i) >= 1) && (mixedValues.get(i) <= 26)) {
					text = text + (char) (((mixedValues.get(i) + 0) - 1) + 'A');
				}
			}
		}
		return text;
	}

	/**
	 * Decodes punctuation messages
	 *
	 * @param punctuationValues the symbols to be converted
	 * @return a punctuation string
	 */
	private static String decodePunctuation(List<Integer> punctuationValues) {
		// Values are compared as character codes. 38 ('&') and 39 ('\'') shift by 6 to ',' and
		// '-', 37 ('%') becomes '.' and 40 ('(') becomes '/'. The remaining values follow the
		// mixed mapping.
		final int PUNCTUATION_DECODE_OFFSET = 6;
		String text = "";
		for (int i = 0; i < punctuationValues.size(); ++i) {
			char symbol = (char) (punctuationValues.get(i) + 0);

			if (symbol == 0) {
				text = text + (' ');
			} else {
				if ((symbol == '&') || (symbol == '\'')) {
					text = text + (char) ((symbol + PUNCTUATION_DECODE_OFFSET));
				} else {
					if (symbol == '%') {
						text = text + '.';
					} else if (symbol == '(') {
						text = text + '/';
					} else if (punctuationValues.get(i) >= 27 && punctuationValues.get(i) <= 36) {
						text = text + (char) (((punctuationValues.get(i)) - 27) + '0');
					} else if (punctuationValues.get(i) >= 1 && punctuationValues.get(i) <= 26) {
						text = text + (char) (((punctuationValues.get(i)) - 1) + 'A');
					}
				}
			}
		}
		return text;
	}

	/**
	 * The three tables are indexed by scheme minus one. Each full group of groupBitSize bits is
	 * read as an integer and split into groupSize base-radix digits, least significant first.
	 */
	private static List<Integer> extractBits(int symbolSchemeIndex, int numSymbolsIntRepr, List<Byte> bits) {
		int radix = DecodeTables.RADIX[symbolSchemeIndex - 1];
		int groupSize = DecodeTables.SYMBOLS_PER_GROUP[symbolSchemeIndex - 1];
		int groupBitSize = DecodeTables.GROUP_BITS[symbolSchemeIndex - 1];

		List<Integer> extracted = new ArrayList<Integer>();

		// Extract all complete symbol groups, the remaining symbols are read separately
		for (int k = 0; k < numSymbolsIntRepr / groupSize; ++k) {
			// A group is read only when its end index is below the list size. Otherwise it adds no
			// symbols.
			if (k * groupBitSize + groupBitSize < bits.size()) {
				int symbolsGroup = toInt(
						bits.subList(k * groupBitSize, k * groupBitSize + groupBitSize).toArray(new Byte[0]));

				Integer[] val = new Integer[groupSize];
				for (int i = 0; i < groupSize; ++i) {
					int decRadix = MathHelper.pow(radix, i);
					// Example with radix 11: the group value 25 gives 25%11=3 and then
					// 22%121/11=2, so the symbols are [3,2].
					int restoredBit = (symbolsGroup % (decRadix * radix));
					val[i] = restoredBit / decRadix;
					symbolsGroup -= restoredBit;
				}
				extracted.addAll(Arrays.asList(val));
			}
		}
		// Extract last bits (not all available symbols)
		int numTailSymbols = numSymbolsIntRepr % groupSize;
		// This equals the bits consumed so far. For example, 4 symbols in groups of 2 with 7-bit
		// groups give 4*7/2=14.
		int tailStartIdx = extracted.size() * groupBitSize / groupSize;

		// The tail width comes from TAIL_BITS for the leftover count and is clamped to the bits
		// that remain.
		int tailSymbolsGroup = toInt(bits.subList(tailStartIdx,
				tailStartIdx + MathHelper.min(DecodeTables.TAIL_BITS[symbolSchemeIndex - 1][numTailSymbols],
						bits.size() - tailStartIdx)).toArray(new Byte[0]));

		for (int i = 0; i < numTailSymbols; ++i) {
			int tailDecRadix = MathHelper.pow(radix, i);
			int tailrestoredBit = tailSymbolsGroup % (tailDecRadix * radix);
			extracted.add(tailrestoredBit / tailDecRadix);
			tailSymbolsGroup -= tailrestoredBit;
		}

		return extracted;
	}

	private static byte[][] stripBorder(BitMatrix matrix) {
		byte[][] b = matrix.toByteArray();
		// The first index runs over width and the second over height, which is harmless because
		// only square matrices reach here. A 9x9 matrix becomes 7x7, with offset 1 skipping the
		// outer ring.
		byte[][] newM = new byte[matrix.getWidth() - 2][];

		for (int i = 0; i < newM.length; ++i) {
			newM[i] = new byte[matrix.getHeight() - 2];
		}
		for (int i = 0; i < newM.length; ++i) {
			for (int j = 0; j < newM[0].length; ++j) {
				newM[i][j] = b[i + 1][j + 1];
			}
		}
		return newM;
	}

	private static void stripEccHeader(ErrorCorrectionLevel ecc, List<Byte> data) {
		if (ecc != ErrorCorrectionLevel.ECC_AUTO) {
			// The zero-correction header is 7 bits, and every other level uses 19 bits.
			if (ecc == ErrorCorrectionLevel.ECC_000) {
				data.subList(0, 7).clear();
			}
			if (ecc == ErrorCorrectionLevel.ECC_050 || ecc == ErrorCorrectionLevel.ECC_080
					|| ecc == ErrorCorrectionLevel.ECC_100 || ecc == ErrorCorrectionLevel.ECC_140) {
				data.subList(0, 19).clear();
			}
		}
	}

	/**
	 * Bits are little-endian: element i weighs 2^i, so [1,0,1] gives 5. The mask 0xFF reads each
	 * byte as unsigned.
	 */
	private static int toInt(Byte[] data) {
		int val = 0;
		for (int i = 0; i < data.length; i++) {
			val += MathHelper.pow(2, i) * (data[i] & 0xFF);
		}
		return val;
	}

	/**
	 * Guess a format by Hamming distance
	 *
	 * @param bits a decoded format
	 * @return the guessed format
	 */
	private static int matchFormat(byte[] bits) {
		// The closest table entry wins and ties keep the earlier index. An exact match stops the
		// search, and the result is 1-based. If the table is empty, the result is 7.
		final byte[][] BIT_FORMATS = DecodeTables.formats;
		int minErrors = Integer.MAX_VALUE;
		int format = 6;
		for (int idx = 0; idx < BIT_FORMATS.length; ++idx) {
			int d = HammingDistance.distance(bits, BIT_FORMATS[idx]);
			if (d < minErrors) {
				minErrors = d;
				format = idx;
				if (minErrors == 0) {
					break;
				}
			}
		}
		return format + 1;
	}

	/**
	 * Detects an ECC level by Hamming distance between a code header and a set of possible headers.
	 *
	 * @param bits an encoded code
	 * @return an ECC level
	 */
	private static ErrorCorrectionLevel detectEccLevel(List<Byte> bits) {
		// At least 19 bits are needed, or get throws and decode returns null.
		final int ECC_HEADER_BITS = 19;
		final int ZERO_DISTANCE_THRESHOLD = 1;
		final int ECC_DISTANCE_THRESHOLD = 3;

		List<Byte> h = new ArrayList<Byte>();
		for (int i = 0; i < ECC_HEADER_BITS; ++i) {
			h.add(bits.get(i));
		}

		List<Byte> a, b, c, d, e;
		a = new CodewordTableA().getTable();
		b = new CodewordTableB().getTable();
		c = new CodewordTableC().getTable();
		e = new CodewordTableE().getTable();
		d = new CodewordTableD().getTable();

		List<Pair<ErrorCorrectionLevel, Integer>> distances = new ArrayList<Pair<ErrorCorrectionLevel, Integer>>();
		// The levels map to tables B, C, E and D, the same pairing createCorrector uses. On ties,
		// the earlier entry (ECC_050 first) is kept.
		distances.add(new Pair<ErrorCorrectionLevel, Integer>(ErrorCorrectionLevel.ECC_050,
				HammingDistance.distance(h, b, b.size())));
		distances.add(new Pair<ErrorCorrectionLevel, Integer>(ErrorCorrectionLevel.ECC_080,
				HammingDistance.distance(h, c, c.size())));
		distances.add(new Pair<ErrorCorrectionLevel, Integer>(ErrorCorrectionLevel.ECC_100,
				HammingDistance.distance(h, e, e.size())));
		distances.add(new Pair<ErrorCorrectionLevel, Integer>(ErrorCorrectionLevel.ECC_140,
				HammingDistance.distance(h, d, d.size())));

		Pair<ErrorCorrectionLevel, Integer> minDist = distances.get(0);

		for (int i = 0; i < distances.size(); ++i) {
			if (distances.get(i).second < minDist.second) {
				minDist = distances.get(i);
			}
		}

		// Nonzero levels are tried first with a tolerance of 3 bits, so they win even over an
		// exact table-A match. Table A alone needs a distance of at most 1.
		if (minDist.second <= ECC_DISTANCE_THRESHOLD) {
			return minDist.first;
		} else if (HammingDistance.distance(h, a, a.size()) <= ZERO_DISTANCE_THRESHOLD) {
			return ErrorCorrectionLevel.ECC_000;
		}

		return ErrorCorrectionLevel.ECC_AUTO;
	}

	/**
	 * Each level uses the same table as its detection in detectEccLevel. The null return is
	 * reached only for levels outside the switch, such as ECC_AUTO.
	 */
	private static ErrorCorrector createCorrector(final ErrorCorrectionLevel ecc) {
		switch (ecc) {
		case ECC_000:
			return new NoErrorCorrector();

		case ECC_050:
			return new TableErrorCorrector(new CodewordTableB());

		case ECC_080:
			return new TableErrorCorrector(new CodewordTableC());

		case ECC_100:
			return new TableErrorCorrector(new CodewordTableE());

		case ECC_140:
			return new TableErrorCorrector(new CodewordTableD());
		}

		return null;
	}
}
