/*
 * Turns a GS1 element string into the bit string for an expanded DataBar symbol and picks the
 * symbol size that holds it. encode checks every character, parses the text into elements, and
 * writes a header chosen from the first element's AI. It then compacts the rest through a loop
 * that moves between four compaction modes. Each mode method appends bits to one shared builder,
 * moves a shared index held in a Box, and returns the mode for the next character. A single digit
 * left over in numeric mode is held back, so encode can write it in a 4-bit or 7-bit form once the
 * symbol's capacity is known.
 */
package com.aspose.omr.databar;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.NumberHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.barcode4.CompositeType;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.gs1.Element2;
import com.aspose.omr.gs1.ElementStringParser;
import com.aspose.omr.isbn.Box;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.isbn.Triple;
import com.aspose.omr.composite.CodewordTable;
import com.aspose.omr.barcode8.TextUtils;
import com.aspose.omr.exceptions3.OmrException;

/**
 * Holds only static methods; the builder and the index passed between them are the only state they
 * share during one call.
 */
public class GS1DataBarEncoder
{

	/**
	 * Separator character placed between variable-length elements; toDigit maps it to 10 so it can
	 * be paired with a digit in numeric mode.
	 */
	protected static final char FNC1 = 0xCF;
	/**
	 * Character that the alphanumeric and ISO646 modes encode with a fixed value and that sends
	 * compaction back to numeric mode.
	 */
	protected static final char TERMINATOR = 0x0A;
	/**
	 * Lookup table for encodeStructured: a letter's position here becomes a 4-bit index, and a
	 * letter not found forces the longer 5-bit form.
	 */
	protected static final char[] VALID_CHARS = new char[] { 'B', 'D', 'H', 'I', 'J', 'K', 'L', 'N', 'P', 'Q', 'R', 'S', 'T', 'V', 'W', 'Z' };

	/** 
	 Encode GS1 code element string according to Gs1-Expanded-Databar specification.
	 
	 @param codetext GS1 code element string.
	 @param cellSource Cells info source.
	 @param detectGs1Syntax If set to true, then it will try to detect text GS1 code element string or will return error if not GS1 syntax.
	 @return Composite type, symbol size and the encoded bit string.
	*/
	public static Triple<CompositeType, CodewordTable.Entry, String> encode(String codetext, CellSource cellSource, boolean detectGs1Syntax)
	{
		// A zero-length codetext is rejected before parsing, so later steps always have at least
		// one character.
		if (codetext.length() <= 0)
		{
			throw new OmrException("Codetext cannot be empty.");
		}

		// Rejects any character outside the set accepted by isValidChar, reporting its position;
		// this keeps the mode methods from reaching their throw branches on unknown characters.
		for ( int i = 0; i < codetext.length(); i++ )
		{
			if (!isValidChar(codetext.charAt(i)))
			{
				throw new OmrException(StringHelper.concat(new Object [] {"Incorrect char:\"", TypeUtil.toDisplay(codetext.charAt(i)), "\" in position:", NumberHelper.intToString(i)}));
			}
		}

        ObjectList<Element2> dbElementList = parseElements(codetext, detectGs1Syntax);
        Pair<CompositeType, CodewordTable.Entry> info = null;
        Pair<Integer, String> pendingCodetext = null;
        msStringBuilder builder = new msStringBuilder();
		// selectEncodation only returns "0", "10" or "11", so exactly one of the three branches
		// below sets pendingCodetext.
		String encodation = selectEncodation(dbElementList);
		if ("10".equals(encodation))
		{
			pendingCodetext = encodeAiPrefixed(dbElementList, builder);
		}

		if ("11".equals(encodation))
		{
			pendingCodetext = encodeStructured(dbElementList, builder);
		}

		if ("0".equals(encodation))
		{
			pendingCodetext = encodeGeneral(dbElementList, builder);
		}
		// A held-back digit in numeric mode will need at least 4 more bits, so the lookup is asked
		// for room for them.
		int maxSize = builder.getLength();
		if (!StringHelper.isEmpty(pendingCodetext.second) && 0 == pendingCodetext.first)
		{
			maxSize += 4;
		}

		// The returned pair gives the composite type and the table entry whose data capacity fixes
		// the exact output length.
		info = cellSource.lookup(maxSize);
		int requiredLength = info.second.getDataCapacity();
		boolean shortFill = false;
		if (!StringHelper.isEmpty(pendingCodetext.second) && 0 == pendingCodetext.first)
		{
			// If fewer than 7 bits remain, the held-back digit takes the 4-bit form; otherwise it
			// is paired with FNC1 in 7 bits.
			shortFill = requiredLength - builder.getLength() < 7;
			encodeLastNumeric(pendingCodetext.second.charAt(0), shortFill, builder);
		}

		// Filling is done after the last digit, so the padding starts from the true length and the
		// mode left by compaction.
		padToSize(requiredLength, pendingCodetext.first, builder);
		// Any mismatch means the body overran the chosen capacity, and it is reported instead of
		// being truncated.
		if (builder.getLength() != requiredLength)
		{
			throw new OmrException(StringHelper.concat(new String [] {"Different data size from required:", NumberHelper.intToString(builder.getLength()), " required:", NumberHelper.intToString(requiredLength)}));
		}

		return new Triple<CompositeType, CodewordTable.Entry, String>(info.first, info.second, builder.toString());
	}

	/**
	 * Picks the header from the first element only: AI 11, 17 or 10 gives "10", AI 90 gives "11",
	 * anything else (including the empty AI from unparsed text) gives "0".
	 */
	protected static String selectEncodation(ObjectList<Element2> elements)
	{
		final String ENC_GENERAL = "0";
		final String ENC_AI_PREFIXED = "10";
		final String ENC_STRUCTURED = "11";
		String encodation = ENC_GENERAL;
		if (elements.size() == 0)
		{
			throw new OmrException("Codetext is empty");
		}

		if (!"11".equals(elements.get(0).getAi()) && !"17".equals(elements.get(0).getAi()) && !"10".equals(elements.get(0).getAi()))
		{
			if ("90".equals(elements.get(0).getAi()))
			{
				encodation = ENC_STRUCTURED;
			}
			else
			{
				encodation = ENC_GENERAL;
			}
		}
		else
		{
			encodation = ENC_AI_PREFIXED;
		}

		return encodation;
	}

	protected static ObjectList<Element2> parseElements(String codetext, boolean detectGs1Syntax)
	{
        ObjectList<Element2> elements = new ObjectList<Element2>();
        final String[] AIs = new String[] {null};
        ObjectList[] refElements = new ObjectList[] {elements};
        final String[] values = new String[] {""};
        // The one-element arrays serve as out-parameters; only the element list is read back
        // afterwards.
        boolean syntaxFound = ElementStringParser.tryParse(codetext, FNC1, AIs, refElements, values);
		elements = refElements[0];
		if (!syntaxFound)
		{
			if (detectGs1Syntax)
			{
				throw new OmrException("Wrong GS1 Application Identifiers format");
			}
			else
			{
                // Without GS1 syntax detection, the whole codetext becomes one element with an
                // empty AI, which later sends it to general encodation.
                elements = new ObjectList<Element2>();
                Element2 elem = new Element2("", codetext);
                elements.add(elem);
			}
		}

		return elements;
	}

	/**
	 * Fills up to requiredLength. In numeric mode a "0000" latch comes first, cut short if the
	 * room is smaller; the rest repeats "00100", with a cut-off copy at the end. Example: required
	 * 20, current 9, mode 0: 11 bits free, "0000" leaves 7, one "00100" leaves 2, then "00".
	 */
	protected static void padToSize(int requiredLength, int currentEncodation, msStringBuilder pendingBuilder)
	{
		int paddingLength = requiredLength - pendingBuilder.getLength();

		String fillcb;

		// The latch is written only in numeric mode; in other modes the filler pattern starts at
		// once.
		if (0 == currentEncodation)
		{
			fillcb = "0000";
			if (4 <= paddingLength)
			{
				pendingBuilder.append(fillcb);
				paddingLength -= 4;
			}
			else
			{
				pendingBuilder.append(StringHelper.substring(fillcb, 0, paddingLength));
				paddingLength = 0;
			}
		}

		// Also returns when nothing was free or the partial latch used up all the room.
		if (0 == paddingLength)
		{
			return;
		}

		fillcb = "00100";
		for ( int i = 0; i < paddingLength / fillcb.length(); i++ )
		{
			pendingBuilder.append(fillcb);
		}

		int lastPart = paddingLength % fillcb.length();
		if (0 < lastPart)
		{
			pendingBuilder.append(StringHelper.substring(fillcb, 0, lastPart));
		}
	}

	/** 
	 Encode data that starts with AI=11, AI=17 or AI=10.
	 
	 @param elements List of GS1 elements.
	 @param pendingBuilder msStringBuilder with result of data
	 @return Remaining string in Numeric mode and actual mode, that should be encoded before last character.
	*/
	protected static Pair<Integer, String> encodeAiPrefixed(ObjectList<Element2> elements, msStringBuilder pendingBuilder)
	{
        int elementIndex = 0;
        msStringBuilder builder = new msStringBuilder();
		// Header bits for this encodation; one more flag or pair of bits follows.
		pendingBuilder.append("10");
		if ("11".equals(elements.get(elementIndex).getAi()) || "17".equals(elements.get(elementIndex).getAi()))
		{
            String dateValue = elements.get(elementIndex).getValue();
            // Packs the six-digit value as first pair × 384 + (second pair − 1) × 32 + third pair.
            // Example "123456": 12·384 + 33·32 + 56 = 5720, written in 16 bits.
            int numValue = (NumberHelper.parseInt(StringHelper.substring(dateValue, 0, 2)) * 384) + ((NumberHelper.parseInt(StringHelper.substring(dateValue, 2, 2)) - 1) * 32) + NumberHelper.parseInt(StringHelper.substring(dateValue, 4, 2));
			pendingBuilder.append(StringHelper.padLeft(IntegerHelper.toRadixString(numValue, 2), 16, '0'));
			// One flag bit tells the decoder which of the two AIs carried the packed value.
			if ("11".equals(elements.get(elementIndex).getAi()))
			{
				pendingBuilder.append("0");
			}
			else
			{
				// If AI=17
				pendingBuilder.append("1");
			}

			elementIndex++;
		}
		else
		{
			// Writes "11" when the first element is AI 10, so there is no packed value.
			pendingBuilder.append("11");
		}

		// An AI 10 value is written without its AI digits, because the header already implies it;
		// FNC1 follows only if more elements come after it.
		if (elementIndex < elements.size() && "10".equals(elements.get(elementIndex).getAi()))
		{
			builder.append(elements.get(elementIndex).getValue());
			if (elements.size() - 1 != elementIndex)
			{
				builder.append(FNC1);
			}

			elementIndex++;
		}
		else
		{
			if (elementIndex >= elements.size())
			{
				// No data is left after the packed value, so a fixed latch and filler are written,
				// and (0, empty) means nothing is pending.
				pendingBuilder.append("0000");
				// Blank encodation follows. Filler only:
				pendingBuilder.append("01111");
				return new Pair<Integer, String>(0, StringHelper.EMPTY);
			}
			else
			{
				// A leading FNC1 marks that the implied AI 10 field is absent before the remaining
				// elements.
				builder.append(FNC1);
			}
		}

		// The remaining elements are written in full, AI then value, through encodeElement.
		for ( int i = elementIndex; i < elements.size(); i++ )
		{
			builder.append(encodeElement(elements.get(i), (elements.size() - 1) == i));
		}

		// Compaction starts in numeric mode, and any held-back digit goes back to encode.
		return encodeCompaction(builder.toString(), pendingBuilder);
	}

	/** 
	 Encode data that starts with AI=90.
	 
	 @param elements List of GS1 elements.
	 @param pendingBuilder msStringBuilder with result of data
	 @return Remaining string in Numeric mode and actual mode, that should be encoded before last character.
	*/
	protected static Pair<Integer, String> encodeStructured(ObjectList<Element2> elements, msStringBuilder pendingBuilder)
	{
        // Index of the element after the AI 90 element; it moves forward if that element is AI 21
        // or 8004.
        int attachedElementIndex = 1;
        String packBraces = StringHelper.EMPTY;
        msStringBuilder builder = new msStringBuilder();
        String stringVariableString = StringHelper.EMPTY;
        String identificationCodeOfCourceOfInformation = StringHelper.EMPTY;
        String continueInformation = StringHelper.EMPTY;
		// Splits an AI 90 value of up to three leading digits plus one uppercase letter. The later
		// checks overwrite the earlier ones, so the longest digit prefix wins. Example "12Bxyz":
		// prefix "12", letter "B", rest "xyz". A value that is empty or starts with '0' is not
		// split.
		if ("90".equals(elements.get(0).getAi()) && !StringHelper.isEmpty(elements.get(0).getValue()) && '0' != elements.get(0).getValue().charAt(0))
		{
			if (1 <= elements.get(0).getValue().length() && TextUtils.isLetterCase(elements.get(0).getValue().charAt(0), true))
			{
				stringVariableString = CharHelper.charToString(elements.get(0).getValue().charAt(0));
				continueInformation = StringHelper.substringFrom(elements.get(0).getValue(), 1);
			}

			if (2 <= elements.get(0).getValue().length() && TextUtils.isDigit(elements.get(0).getValue().charAt(0)) && TextUtils.isLetterCase(elements.get(0).getValue().charAt(1), true))
			{
				packBraces = StringHelper.substring(elements.get(0).getValue(), 0, 1);
				stringVariableString = CharHelper.charToString(elements.get(0).getValue().charAt(1));
				continueInformation = StringHelper.substringFrom(elements.get(0).getValue(), 2);
			}

			if (3 <= elements.get(0).getValue().length() && TextUtils.isDigit(elements.get(0).getValue().charAt(0)) && TextUtils.isDigit(elements.get(0).getValue().charAt(1)) && TextUtils.isLetterCase(elements.get(0).getValue().charAt(2), true))
			{
				packBraces = StringHelper.substring(elements.get(0).getValue(), 0, 2);
				stringVariableString = CharHelper.charToString(elements.get(0).getValue().charAt(2));
				continueInformation = StringHelper.substringFrom(elements.get(0).getValue(), 3);
			}

			if (4 <= elements.get(0).getValue().length() && TextUtils.isDigit(elements.get(0).getValue().charAt(0)) && TextUtils.isDigit(elements.get(0).getValue().charAt(1)) && TextUtils.isDigit(elements.get(0).getValue().charAt(2)) && TextUtils.isLetterCase(elements.get(0).getValue().charAt(3), true))
			{
				packBraces = StringHelper.substring(elements.get(0).getValue(), 0, 3);
				stringVariableString = CharHelper.charToString(elements.get(0).getValue().charAt(3));
				continueInformation = StringHelper.substringFrom(elements.get(0).getValue(), 4);
			}
		}

		// No leading letter was found, so the whole list falls back to general encodation from the
		// beginning.
		if (StringHelper.isEmpty(stringVariableString))
		{
			return encodeGeneral(elements, pendingBuilder);
		}

		int packBracesVal = 0;
		if (!StringHelper.isEmpty(packBraces))
		{
			packBracesVal = NumberHelper.parseInt(packBraces);
		}

		int indexNumber = ArrayBase.indexOfValue(VALID_CHARS, stringVariableString.charAt(0));
		String binaryCloding;
		// Short form: 5 bits of the digit prefix plus the letter's 4-bit index in VALID_CHARS.
		// Example "12B": "01100" + "0000".
		if (packBracesVal < 31 && 0 <= indexNumber)
		{
			binaryCloding = StringHelper.concat(StringHelper.concat(identificationCodeOfCourceOfInformation, StringHelper.padLeft(IntegerHelper.toRadixString(packBracesVal, 2), 5, '0')), StringHelper.padLeft(IntegerHelper.toRadixString(indexNumber, 2), 4, '0'));
		}
		else
		{
			// Long form, used when the prefix is 31 or more or the letter is not in VALID_CHARS:
			// the "11111" marker, 10 bits of the prefix, and the letter's distance from 'A' in 5
			// bits.
			binaryCloding = StringHelper.concat(StringHelper.concat(StringHelper.concat(identificationCodeOfCourceOfInformation, "11111"), StringHelper.padLeft(IntegerHelper.toRadixString(packBracesVal, 2), 10, '0')), StringHelper.padLeft(IntegerHelper.toRadixString(stringVariableString.charAt(0) - 'A', 2), 5, '0'));
		}

		// The mode picked for the text after the letter sets both the 1–2 compression bits and the
		// mode compaction starts in.
		int mode = classifyContent(continueInformation);
		builder.append(continueInformation);
		String compressionMethod;
		// classifyContent returns only 0, 1 or 3, so the default covers numeric (0), which maps to
		// "10".
		switch (mode)
		{
			case 1:
				compressionMethod = "0";
				break;
			case 3:
				compressionMethod = "11";
				break;
			default:
				compressionMethod = "10";
				break;
		}

		// Stays "0" unless the second element is AI 21 ("10") or AI 8004 ("11"); in those cases
		// the value is written without its AI.
		String appIndicator = "0";
		// 21 or 8004:
		if (1 < elements.size())
		{
			builder.append(FNC1);
			if ("21".equals(elements.get(attachedElementIndex).getAi()) || "8004".equals(elements.get(attachedElementIndex).getAi()))
			{
				if ("21".equals(elements.get(attachedElementIndex).getAi()))
				{
					appIndicator = "10";
				}
				else
				{
					appIndicator = "11";
				}

				builder.append(elements.get(attachedElementIndex).getValue());
				if (2 < elements.size())
				{
					builder.append(FNC1);
				}

				attachedElementIndex++;
			}
		}

		for ( int i = attachedElementIndex; i < elements.size(); i++ )
		{
			builder.append(encodeElement(elements.get(i), (elements.size() - 1) == i));
		}

		// Header order: encodation "11", compression method, AI indicator, then the prefix and
		// letter bits.
		pendingBuilder.append("11");
		pendingBuilder.append(compressionMethod);
		pendingBuilder.append(appIndicator);
		pendingBuilder.append(binaryCloding);
		return encodeCompactionMode(builder.toString(), pendingBuilder, mode);
	}

	/**
	 * Returns ALPHA (3) when uppercase letters outnumber digits and no other characters appear,
	 * NUMERIC when the first two characters are digits or FNC1, and ALPHA_NUMERIC otherwise.
	 * Example "AB1": 2 letters > 1 digit, so ALPHA. Empty input gives NUMERIC.
	 */
	protected static int classifyContent(String input)
	{
		int type = EncodingMode.NUMERIC;
		if (!StringHelper.isEmpty(input))
		{
			int numberOfNumeric = 0;
			int numberOfAlpha = 0;
			int numberOfOther = 0;
			for ( int i = 0; i < input.length(); i++ )
			{
				if (TextUtils.isDigit(input.charAt(i)))
				{
					numberOfNumeric++;
				}
				else if (TextUtils.isLetterCase(input.charAt(i), true))
				{
					numberOfAlpha++;
				}
				else
				{
					numberOfOther++;
				}
			}

			if (0 < numberOfAlpha && numberOfNumeric < numberOfAlpha && numberOfOther <= 0)
			{
				type = EncodingMode.ALPHA;
			}
			else if (2 <= input.length() && 0 == detectCharset(StringHelper.substring(input, 0, 2)))
			{
				type = EncodingMode.NUMERIC;
			}
			else
			{
				type = EncodingMode.ALPHA_NUMERIC;
			}
		}

		return type;
	}

	/** 
	 Encode all elements using the general-purpose encodation.
	 
	 @param elements List of GS1 elements.
	 @param pendingBuilder msStringBuilder with result of data
	 @return Remaining string in Numeric mode and actual mode, that should be encoded before last character.
	*/
	protected static Pair<Integer, String> encodeGeneral(ObjectList<Element2> elements, msStringBuilder pendingBuilder)
	{
		// A single "0" bit marks general-purpose encodation before the compacted data.
		pendingBuilder.append("0");
        msStringBuilder builder = new msStringBuilder();
		for ( int i = 0; i < elements.size(); i++ )
		{
			builder.append(encodeElement(elements.get(i), (elements.size() - 1) == i));
		}

		return encodeCompaction(builder.toString(), pendingBuilder);
	}

	/**
	 * Produces AI + value, adding a separator only when the element is not last and its definition
	 * says the length is variable; fixed-length fields need none.
	 */
	protected static String encodeElement(Element2 element, boolean isLastElement)
	{
		String variableField = StringHelper.concat(new String [] { element.getAi(), element.getValue() });
		// If not last element in string and is variable length, then attach FNC1:
		if (!isLastElement && null != element.getDefinition() && !element.getDefinition().isFixedLength())
		{
			variableField = StringHelper.concat(variableField, TypeUtil.toDisplay(FNC1));
		}

		return variableField;
	}

	/**
	 * General and AI-prefixed data both begin compaction in numeric mode.
	 */
	protected static Pair<Integer, String> encodeCompaction(String input, msStringBuilder pendingBuilder)
	{
		return encodeCompactionMode(input, pendingBuilder, 0);
	}

	/** 
	 Encode a code element string with maximum possible compaction.
	 
	 @param input GS1 code element string.
	 @param pendingBuilder msStringBuilder with result of data.
	 @param startingMode Starting mode at beginning string.
	 @return Remaining string in Numeric mode and actual mode, that should be encoded before last character.
	*/
	protected static Pair<Integer, String> encodeCompactionMode(String input, msStringBuilder pendingBuilder, int startingMode)
	{
		// Empty input does no work and keeps the starting mode, with nothing pending.
		if (StringHelper.isEmpty(input))
		{
			return new Pair<Integer, String>(startingMode, "");
		}

		int nextMode = startingMode;
		if (!StringHelper.isEmpty(input))
		{
			do
			{
				// Trailing FNC1s are removed because the end of the data already ends the last
				// field.
				if (FNC1 == input.charAt(input.length() - 1))
				{
					input = StringHelper.removeRange(input, input.length() - 1, 1);
				}
				else
				{
					break;
				}
			}
			while (!StringHelper.isEmpty(input));
		}

        Box<Integer> indexRef = new Box<Integer>(0);
        while (indexRef.value < input.length())
		{
			// In numeric mode, one trailing digit is returned unencoded, together with the mode,
			// so encode can pick its 4- or 7-bit form from the remaining capacity.
			if (0 == nextMode && 1 == remainingLength(input, indexRef) && TextUtils.isDigit(input.charAt(indexRef.value)))
			{
				return new Pair<Integer, String>(nextMode, StringHelper.substringFrom(input, indexRef.value));
			}

			// Each mode method consumes zero or more characters and returns the next mode. A latch
			// consumes nothing, so the same character is handled again in the new mode.
			switch (nextMode)
			{
				case 0:
					nextMode = encodeNumericPairs(input, indexRef, pendingBuilder);
					break;
				case 2:
					nextMode = encodeIso646(input, indexRef, pendingBuilder);
					break;
				case 1:
					nextMode = encodeAlphanumeric(input, indexRef, pendingBuilder);
					break;
				case 3:
					nextMode = encodeNumeric(input, indexRef, pendingBuilder);
					break;
				default:
					throw new OmrException("Unknown compaction mode.");
			}
		}

		return new Pair<Integer, String>(nextMode, StringHelper.EMPTY);
	}

	/**
	 * Reached from compaction mode 3. Digits take 6 bits as the char value + 4, so '3' gives 55 =
	 * "110111"; uppercase letters take 5 bits as the distance from 'A', so 'C' gives "00010"; FNC1
	 * gives "11111".
	 */
	protected static int encodeNumeric(String input, Box<Integer> index, msStringBuilder pendingBuilder)
	{
        int nextMode = 0;
		if (TextUtils.isDigit(input.charAt(index.value)))
		{
            final int BLOCK_SIZE = 6;
			nextMode = encodeTableChar(input, index, pendingBuilder, -4, BLOCK_SIZE, 3);
		}
		else if (TextUtils.isLetter(input.charAt(index.value)))
		{
            final int BLOCK_SIZE = 5;
			nextMode = encodeTableChar(input, index, pendingBuilder, 0x41, BLOCK_SIZE, 3);
		}
		else if (FNC1 == input.charAt(index.value))
		{
			pendingBuilder.append("11111");
			//Encode FNC1.
			index.value++;
		}
		else
		{
			throw new OmrException("EncodeAlpha error");
		}

		return nextMode;
	}

	/**
	 * Writes the held-back final digit. The short form is digit + 1 in 4 bits ('7' gives "1000");
	 * the long form pairs it with FNC1 as 11·d + 10 + 8 in 7 bits ('5' gives 73 = "1001001"). It
	 * always returns 0.
	 */
	protected static int encodeLastNumeric(char digit, boolean shortFill, msStringBuilder pendingBuilder)
	{
		final int SHORT_NUMERIC_FILL_VALUE = 8;
		char fillValue = FNC1;
		if (!isNumericOrSeparator(digit))
		{
			throw new OmrException(StringHelper.concat(new String [] {"EncodeLastNumericChar incorrect char:", CharHelper.charToString(digit)}));
		}

		if (shortFill)
		{
			pendingBuilder.append(StringHelper.padLeft(IntegerHelper.toRadixString(toDigit(digit) + 1, 2), 4, '0'));
		}
		else
		{
			pendingBuilder.append(StringHelper.padLeft(IntegerHelper.toRadixString((11 * toDigit(digit)) + toDigit(fillValue) + SHORT_NUMERIC_FILL_VALUE, 2), 7, '0'));
		}

		return 0;
	}

	/**
	 * Packs two digits or FNC1s as 11·first + second + 8 in 7 bits. Example "12": 11 + 2 + 8 = 21
	 * = "0010101".
	 */
	protected static int encodeNumericPairs(String input, Box<Integer> index, msStringBuilder pendingBuilder)
	{
        final int SHORT_NUMERIC_FILL_VALUE = 8;
		char fillValue = FNC1;
		// A non-numeric character writes the "0000" latch and moves to alphanumeric mode without
		// consuming anything.
		if (!isNumericOrSeparator(input.charAt(index.value)))
		{
			pendingBuilder.append("0000");
			// Latch to alphanumeric.
			return 1;
		}

		// A digit followed by a non-numeric character also latches, because pairs need two numeric
		// characters.
		if (2 <= remainingLength(input, index))
		{
			if (isNumericOrSeparator(input.charAt(index.value)) && isNumericOrSeparator(input.charAt(index.value + 1)))
			{
				pendingBuilder.append(StringHelper.padLeft(IntegerHelper.toRadixString((11 * toDigit(input.charAt(index.value))) + toDigit(input.charAt(index.value + 1)) + SHORT_NUMERIC_FILL_VALUE, 2), 7, '0'));
				//Encode 2 numeric.
				index.value += 2;
				return 0;
			}
			else
			{
				pendingBuilder.append("0000");
				// Latch to alphanumeric.
				return 1;
			}
		}
		else
		{
			// A lone last character is paired with FNC1 (value 10), so it still fits the 7-bit
			// pair form.
			pendingBuilder.append(StringHelper.padLeft(IntegerHelper.toRadixString((11 * toDigit(input.charAt(index.value))) + toDigit(fillValue) + SHORT_NUMERIC_FILL_VALUE, 2), 7, '0'));
			// Encode last numeric, paired with FNC1.
			index.value += 1;
			return 0;
		}
	}

	/**
	 * Handles one character in alphanumeric mode. The order matters: FNC1 and latches are checked
	 * before the character encodings.
	 */
	protected static int encodeAlphanumeric(String input, Box<Integer> index, msStringBuilder pendingBuilder)
	{
        final String ALPHA_NUMERIC_LATCH = "00100";
        final String ALPHA_FILLER = "01111";
        final String NUMERIC_LATCH = "000";
		// FNC1 is written as "01111" and the mode returns to numeric.
		if (FNC1 == input.charAt(index.value))
		{
			pendingBuilder.append(ALPHA_FILLER);
			//Encode FNC1.
			index.value++;
			return 0;
		}
		else if (isAlphaChar(input.charAt(index.value)))
		{
			// A character in the isAlphaChar set cannot be written here, so a latch to ISO646 mode
			// is written and the character is handled there.
			pendingBuilder.append(ALPHA_NUMERIC_LATCH);
			// Latch to ISO646.
			return 2;
		}
		else if (6 <= remainingLength(input, index) && 0 == detectCharset(StringHelper.substring(input, index.value, 6)))
		{
			// Latches to numeric when the next 6 characters are all digits or FNC1; with only 4–5
			// left, all of them must be numeric.
			pendingBuilder.append(NUMERIC_LATCH);
			//Encode NumericLatch.
			return 0;
		}
		else if (4 <= remainingLength(input, index) && remainingLength(input, index) < 6 && 0 == detectCharset(StringHelper.substringFrom(input, index.value)))
		{
			pendingBuilder.append(NUMERIC_LATCH);
			//Encode NumericLatch.
			return 0;
		}
		else if (CharHelper.isDigit(input.charAt(index.value)))
		{
            final int BLOCK_SIZE = 5;
			// Digits take 5 bits as char − 0x2B, so '3' gives 8 = "01000".
			return encodeTableChar(input, index, pendingBuilder, 0x30 - 5, BLOCK_SIZE, 1);
		}
		else if (TextUtils.isLetterCase(input.charAt(index.value), true))
		{
            final int BLOCK_SIZE = 6;
			// Uppercase letters take 6 bits as char − 0x21, so 'C' gives 34 = "100010".
			return encodeTableChar(input, index, pendingBuilder, 0x41 - 0x20, BLOCK_SIZE, 1);
		}
		else if (input.charAt(index.value) == '*')
		{
            // Each punctuation branch writes its fixed value in 6 bits, e.g. '*' gives "111010",
            // and stays in alphanumeric mode.
            final int VALUE_BAS = 0x3A;
			final int BLOCK_SIZE = 6;
			return encodeSpecialChar(index, pendingBuilder, VALUE_BAS, BLOCK_SIZE, 1);
		}
		else if (input.charAt(index.value) == ',')
		{
            final int VALUE_BAS = 0x3B;
			final int BLOCK_SIZE = 6;
			return encodeSpecialChar(index, pendingBuilder, VALUE_BAS, BLOCK_SIZE, 1);
		}
		else if (input.charAt(index.value) == '-')
		{
            final int VALUE_BAS = 0x3C;
			final int BLOCK_SIZE = 6;
			return encodeSpecialChar(index, pendingBuilder, VALUE_BAS, BLOCK_SIZE, 1);
		}
		else if (input.charAt(index.value) == '.')
		{
            final int VALUE_BAS = 0x3D;
			final int BLOCK_SIZE = 6;
			return encodeSpecialChar(index, pendingBuilder, VALUE_BAS, BLOCK_SIZE, 1);
		}
		else if (input.charAt(index.value) == '/')
		{
            final int VALUE_BAS = 0x3E;
			final int BLOCK_SIZE = 6;
			return encodeSpecialChar(index, pendingBuilder, VALUE_BAS, BLOCK_SIZE, 1);
		}
		else if (input.charAt(index.value) == TERMINATOR)
		{
            // TERMINATOR writes its value and returns to numeric mode, unlike the other
            // punctuation.
            final int VALUE_BAS = 0x3F;
			final int BLOCK_SIZE = 6;
			return encodeSpecialChar(index, pendingBuilder, VALUE_BAS, BLOCK_SIZE, 0);
		}
		else
		{
			throw new OmrException("Error in Databar Alphanumeric encodation");
		}
	}

	/**
	 * Handles one character in ISO646 mode, checking FNC1, then the latches, then the character
	 * encodings.
	 */
	protected static int encodeIso646(String input, Box<Integer> index, msStringBuilder pendingBuilder)
	{
        final int MAX_LENGTH = 10;
        final String NUMERIC_LATCH = "000";
        final String ALPHA_LATCH = "00100";
		if (FNC1 == input.charAt(index.value))
		{
			pendingBuilder.append("01111");
			//Encode FNC1.
			index.value++;
			return 0;
		}
		else if (4 <= remainingLength(input, index) && 0 == detectCharset(StringHelper.substring(input, index.value, 4)) && 2 != detectCharset(StringHelper.substring(input, index.value, MathHelper.min(remainingLength(input, index), MAX_LENGTH))))
		{
			// Numeric latch needs 4 numeric characters ahead and no isAlphaChar character in the
			// next window of up to 10 characters.
			pendingBuilder.append(NUMERIC_LATCH);
			//Encode NumericLatch.
			return 0;
		}
		else if (5 <= remainingLength(input, index) && 1 == detectCharset(StringHelper.substring(input, index.value, 5)) && 2 != detectCharset(StringHelper.substring(input, index.value, MathHelper.min(remainingLength(input, index), MAX_LENGTH))))
		{
			// Alphanumeric latch needs the next 5 characters to contain a non-numeric character
			// but none from the isAlphaChar set, with the same 10-character window check.
			pendingBuilder.append(ALPHA_LATCH);
			//Encode AlphaLatch.
			return 1;
		}
		else if (CharHelper.isDigit(input.charAt(index.value)))
		{
            final int BLOCK_SIZE = 5;
			// Digits use the same 5-bit values as in alphanumeric mode but stay in ISO646 mode.
			return encodeTableChar(input, index, pendingBuilder, 0x30 - 5, BLOCK_SIZE, 2);
		}
		else if (TextUtils.isLetterCase(input.charAt(index.value), true))
		{
            final int BLOCK_SIZE = 7;
			// Uppercase letters take 7 bits as char − 1, so 'C' gives 66 = "1000010".
			return encodeTableChar(input, index, pendingBuilder, 0x41 - 0x40, BLOCK_SIZE, 2);
		}
		else if (TextUtils.isLetterCase(input.charAt(index.value), false))
		{
            final int BLOCK_SIZE = 7;
			// Lowercase letters take 7 bits as char − 7, so 'c' gives 92 = "1011100".
			return encodeTableChar(input, index, pendingBuilder, 0x41 - 0x3A, BLOCK_SIZE, 2);
		}
		else if (input.charAt(index.value) == '!')
		{
            // Each punctuation branch below writes its fixed value in 8 bits and stays in ISO646
            // mode.
            final int VALUE_BAS = 0xE8;
			final int BLOCK_SIZE = 8;
			return encodeSpecialChar(index, pendingBuilder, VALUE_BAS, BLOCK_SIZE, 2);
		}
		else if (input.charAt(index.value) == 0x22) // char = "
		{
            final int VALUE_BAS = 0xE9;
			final int BLOCK_SIZE = 8;
			return encodeSpecialChar(index, pendingBuilder, VALUE_BAS, BLOCK_SIZE, 2);
		}
		else if (input.charAt(index.value) == '%')
		{
            final int VALUE_BAS = 0xEA;
			final int BLOCK_SIZE = 8;
			return encodeSpecialChar(index, pendingBuilder, VALUE_BAS, BLOCK_SIZE, 2);
		}
		else if (input.charAt(index.value) == '&')
		{
            final int VALUE_BAS = 0xEB;
			final int BLOCK_SIZE = 8;
			return encodeSpecialChar(index, pendingBuilder, VALUE_BAS, BLOCK_SIZE, 2);
		}
		else if (input.charAt(index.value) == 0x27) // char = '
		{
            final int VALUE_BAS = 0xEC;
			final int BLOCK_SIZE = 8;
			return encodeSpecialChar(index, pendingBuilder, VALUE_BAS, BLOCK_SIZE, 2);
		}
		else if (input.charAt(index.value) == '(')
		{
            final int VALUE_BAS = 0xED;
			final int BLOCK_SIZE = 8;
			return encodeSpecialChar(index, pendingBuilder, VALUE_BAS, BLOCK_SIZE, 2);
		}
		else if (input.charAt(index.value) == ')')
		{
            final int VALUE_BAS = 0xEE;
			final int BLOCK_SIZE = 8;
			return encodeSpecialChar(index, pendingBuilder, VALUE_BAS, BLOCK_SIZE, 2);
		}
		else if (input.charAt(index.value) == '*')
		{
            final int VALUE_BAS = 0xEF;
			final int BLOCK_SIZE = 8;
			return encodeSpecialChar(index, pendingBuilder, VALUE_BAS, BLOCK_SIZE, 2);
		}
		else if (input.charAt(index.value) == '+')
		{
            final int VALUE_BAS = 0xF0;
			final int BLOCK_SIZE = 8;
			return encodeSpecialChar(index, pendingBuilder, VALUE_BAS, BLOCK_SIZE, 2);
		}
		else if (input.charAt(index.value) == ',')
		{
            final int VALUE_BAS = 0xF1;
			final int BLOCK_SIZE = 8;
			return encodeSpecialChar(index, pendingBuilder, VALUE_BAS, BLOCK_SIZE, 2);
		}
		else if (input.charAt(index.value) == '-')
		{
            final int VALUE_BAS = 0xF2;
			final int BLOCK_SIZE = 8;
			return encodeSpecialChar(index, pendingBuilder, VALUE_BAS, BLOCK_SIZE, 2);
		}
		else if (input.charAt(index.value) == '.')
		{
            final int VALUE_BAS = 0xF3;
			final int BLOCK_SIZE = 8;
			return encodeSpecialChar(index, pendingBuilder, VALUE_BAS, BLOCK_SIZE, 2);
		}
		else if (input.charAt(index.value) == '/')
		{
            final int VALUE_BAS = 0xF4;
			final int BLOCK_SIZE = 8;
			return encodeSpecialChar(index, pendingBuilder, VALUE_BAS, BLOCK_SIZE, 2);
		}
		else if (input.charAt(index.value) == ':')
		{
            final int VALUE_BAS = 0xF5;
			final int BLOCK_SIZE = 8;
			return encodeSpecialChar(index, pendingBuilder, VALUE_BAS, BLOCK_SIZE, 2);
		}
		else if (input.charAt(index.value) == ';')
		{
            final int VALUE_BAS = 0xF6;
			final int BLOCK_SIZE = 8;
			return encodeSpecialChar(index, pendingBuilder, VALUE_BAS, BLOCK_SIZE, 2);
		}
		else if (input.charAt(index.value) == '<')
		{
            final int VALUE_BAS = 0xF7;
			final int BLOCK_SIZE = 8;
			return encodeSpecialChar(index, pendingBuilder, VALUE_BAS, BLOCK_SIZE, 2);
		}
		else if (input.charAt(index.value) == '=')
		{
            final int VALUE_BAS = 0xF8;
			final int BLOCK_SIZE = 8;
			return encodeSpecialChar(index, pendingBuilder, VALUE_BAS, BLOCK_SIZE, 2);
		}
		else if (input.charAt(index.value) == '>')
		{
            final int VALUE_BAS = 0xF9;
			final int BLOCK_SIZE = 8;
			return encodeSpecialChar(index, pendingBuilder, VALUE_BAS, BLOCK_SIZE, 2);
		}
		else if (input.charAt(index.value) == '?')
		{
            final int VALUE_BAS = 0xFA;
			final int BLOCK_SIZE = 8;
			return encodeSpecialChar(index, pendingBuilder, VALUE_BAS, BLOCK_SIZE, 2);
		}
		else if (input.charAt(index.value) == '_')
		{
            final int VALUE_BAS = 0xFB;
			final int BLOCK_SIZE = 8;
			return encodeSpecialChar(index, pendingBuilder, VALUE_BAS, BLOCK_SIZE, 2);
		}
		else if (input.charAt(index.value) == ' ')
		{
            final int VALUE_BAS = 0xFC;
			final int BLOCK_SIZE = 8;
			return encodeSpecialChar(index, pendingBuilder, VALUE_BAS, BLOCK_SIZE, 2);
		}
		else if (input.charAt(index.value) == TERMINATOR)
		{
            // As in alphanumeric mode, TERMINATOR moves back to numeric mode.
            final int VALUE_BAS = 0xFD;
			final int BLOCK_SIZE = 8;
			return encodeSpecialChar(index, pendingBuilder, VALUE_BAS, BLOCK_SIZE, 0);
		}
		else
		{
			throw new OmrException("Error in Databar ISO646 encodation");
		}
	}

	/**
	 * Characters not yet consumed from the shared index; the mode methods use it to check how far
	 * they may look ahead.
	 */
	protected static int remainingLength(String input, Box<Integer> index)
	{
		return input.length() - index.value;
	}

	/**
	 * Writes (char − valueBase) in binary, left-padded to blockSize bits, consumes one character
	 * and returns the requested mode. The caller must choose a base that keeps the value
	 * non-negative and within blockSize bits.
	 */
	protected static int encodeTableChar(String input, Box<Integer> index, msStringBuilder pendingBuilder, int valueBase, int blockSize, int switchNextMode)
	{
		pendingBuilder
		        .append(StringHelper.padLeft(IntegerHelper.toRadixString(input.charAt(index.value) - valueBase, 2), blockSize, '0'));
		index.value++;
		return switchNextMode;
	}

	/**
	 * Writes a fixed value instead of one taken from the character, then consumes one character
	 * like encodeTableChar.
	 */
	protected static int encodeSpecialChar(Box<Integer> index, msStringBuilder pendingBuilder, int decimal, int blockSize, int switchNextMode)
	{
		pendingBuilder.append(StringHelper.padLeft(IntegerHelper.toRadixString(decimal, 2), blockSize, '0'));
		index.value++;
		return switchNextMode;
	}

	/**
	 * Returns 2 if any character is in the isAlphaChar set, otherwise 1 if any character is
	 * neither a digit nor FNC1, otherwise 0; an empty string gives 0. Such a character is always
	 * non-numeric, so type is already 1 when the alpha check runs.
	 */
	protected static int detectCharset(String input)
	{
        int type = 0;
		for ( int i = 0; i < input.length(); i++ )
		{
			char curChar = input.charAt(i);
			if (0 == type && !isNumericOrSeparator(curChar))
			{
				type = 1;
			}

			if (1 == type && isAlphaChar(curChar))
			{
				type = 2;
				break;
			}
		}

		return type;
	}

	/**
	 * FNC1 maps to 10 so it can take part in the 11·a + b pair formula next to digits 0–9.
	 */
	protected static int toDigit(char c)
	{
		if (FNC1 == c)
		{
			return 10;
		}
		return c - '0';
	}

	protected static boolean isNumericOrSeparator(char c)
	{
		return CharHelper.isDigit(c) || FNC1 == c;
	}

	/**
	 * The codetext check accepts digits plus the isAlphaChar and isIso646Char sets.
	 */
	protected static boolean isValidChar(char c)
	{
		return TextUtils.isDigit(c) || isAlphaChar(c) || isIso646Char(c);
	}

	/**
	 * Uppercase letters, five punctuation marks and TERMINATOR: the characters the alphanumeric
	 * mode can write directly.
	 */
	protected static boolean isIso646Char(char c)
	{
		return TextUtils.isLetterCase(c, true) || c == '*' || c == ',' || c == '-' || c == '.' || c == '/' || c == TERMINATOR;
	}

	/**
	 * Lowercase letters and the punctuation that only ISO646 mode can write; any of them triggers
	 * a latch to ISO646 mode.
	 */
	protected static boolean isAlphaChar(char c)
	{
		boolean isLowercase = c >= 'a' && c <= 'z';
		return isLowercase || c == '!' || c == 0x22 || c == '%' || c == '&' || c == 0x27 || c == '(' || c == ')' || c == '+' || c == ':' || c == ';' || c == '<' || c == '=' || c == '>' || c == '?' || c == '_' || c == ' ';
	}


	/** 
	Compaction modes.
	*/
	protected static final class EncodingMode extends EnumBase
	{
		/**
		 * The values match the compaction switch: 0 goes to encodeNumericPairs, 1 to
		 * encodeAlphanumeric, 2 to encodeIso646, and 3 to encodeNumeric.
		 */
		public static final int NUMERIC = 0;
		public static final int ALPHA_NUMERIC = 1;
		public static final int ISO646 = 2;
		public static final int ALPHA = 3;

		static
        {
            // Registers display names for the int constants with EnumBase when the class is
            // loaded.
            EnumBase.register(new EnumBuilder(EncodingMode.class, Integer.class)
        {
            {
                addConstant("Numeric", NUMERIC);
                addConstant("AlphaNumeric", ALPHA_NUMERIC);
                addConstant("ISO646", ISO646);
                addConstant("Alpha", ALPHA);
            }
        });
        }

		/**
		 * Private so the class is never created; only its constants are used.
		 */
		private EncodingMode()
		{
		}
	}
}
