/*
 * Encodes a digit string as a six-character omnidirectional DataBar symbol and returns it as a
 * string of '0' and '1' modules. format runs encodeSymbols, which normalises the digits, sets the
 * checksum and display text, and splits the number into four values. Each value becomes a width
 * buffer through GroupTable and enumerateWidths, and a check pair is taken from ChecksumTables.
 * flattenPattern then expands the six width buffers into alternating runs. The two nested tables
 * are built lazily once and then shared by every encoder instance.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.barcode4.TriStateOption;
import com.aspose.omr.checksum.ChecksumCalculator;
import com.aspose.omr.checksum.ChecksumFactory;
import com.aspose.omr.codewords.CodewordBuffer;
import com.aspose.omr.codewords.CodewordList;
import com.aspose.omr.collections5.CodewordSequence;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.options2.CountOptions;

import java.util.Iterator;

public class DataBarOmnidirectionalEncoder extends BarcodeEncoder
{
	private static final String GTIN_AI_SUFFIX = "01";
	private static final String GTIN_AI_PREFIX = "01";
	/**
	 * Read from the options; when set, encodeSymbols adds 10000000000000 to the number before
	 * splitting it.
	 */
	protected boolean linkageFlag = false;
	/**
	 * When set, a text mismatch throws even if the parameters do not ask for it.
	 */
	protected boolean strictMode = false;

	public DataBarOmnidirectionalEncoder(CountOptions options)
	{
		super(options);
		linkageFlag = options.getLinkageFlag();
		strictMode = options.getStrictMode();
	}

	@Override
	public String format(String inputText)
	{
		CodewordSequence<CodewordBuffer> symbols = encodeSymbols(inputText);
		return flattenPattern(symbols);
	}

	/**
	 * Returns six width buffers in print order: data 1, left check, data 2 reversed, data 4, right
	 * check reversed, data 3 reversed. It throws OmrException if the text check fails or a value
	 * falls outside every GroupTable range.
	 */
	CodewordList encodeSymbols(String inputText)
	{
		// fitToWidth is applied with width 15, a leading "01" is removed, and fitToWidth is
		// applied again with width 13. The result feeds both the checksum and the numeric value.
		String rawText = com.aspose.omr.barcode8.BarcodeEncoder.fitToWidth(inputText, com.aspose.omr.barcode8.BarcodeEncoder.DIGITS, 15 );
		if (StringHelper.startsWith(rawText, GTIN_AI_PREFIX ))
		{
			rawText = StringHelper.dropChars(rawText, 0, 2);
		}

		String numberText = com.aspose.omr.barcode8.BarcodeEncoder.fitToWidth(rawText, com.aspose.omr.barcode8.BarcodeEncoder.DIGITS, 13 );
		// The checksum text defaults to "0" and is replaced only when the calculator exists and
		// returns exactly one character.
		setChecksumText("0" );
		if (getChecksumOption() == TriStateOption.DEFAULT || getChecksumOption() == TriStateOption.YES)
		{
			ChecksumFactory factory = new ChecksumFactory();
			ChecksumCalculator calculator = factory.createCalculator(getParameters().getSource(), numberText);
			if (calculator != null)
			{
				String chkValue = calculator.calculate();
				if (chkValue != null && chkValue.length() == 1)
					setChecksumText(chkValue);
			}
		}
		// The display text is "(01)", the 13 digits and the describe() suffix.
		setInputText(StringHelper.concat(new String[]{"(01)", numberText, describe()} ));
		// The text from getText() is compared with the caller's original input; a difference fails
		// only when the parameters ask for a throw or strictMode is on.
		if (!getText().equals(inputText) &&
			(getParameters().getThrowOnInvalidText() || strictMode))
		{
			throw new OmrException(buildCodeTextError());
		}

		// With the linkage offset added, the largest value is 19999999999999, which needs a long;
		// the quotients below still fit in int.
		long number = IntegerHelper.parseLong(numberText);
		if (linkageFlag)
		{
			number += 10000000000000L;
		}

		// Worked example for the number 10000000: leftHigh = 2 and leftLow = 925846. That gives
		// rightTop = 0, rightTopRemainder = 2, rightBottom = 579 and rightBottomRemainder = 1183.
		// The first and third values use the odd tables, and the second and fourth use the even
		// tables.
		int divL = 4537077;
		int divR = 1597;
		int leftHigh = (int) (number / divL);
		int leftLow = (int) (number % divL);
		int rightTop = leftHigh / divR;
		int rightTopRemainder = leftHigh % divR;
		int rightBottom = leftLow / divR;
		int rightBottomRemainder = leftLow % divR;
		CodewordBuffer pattern1 = buildCharacter(rightTop, true);
		CodewordBuffer pattern2 = buildCharacter(rightTopRemainder, false);
		CodewordBuffer pattern3 = buildCharacter(rightBottom, true);
		CodewordBuffer pattern4 = buildCharacter(rightBottomRemainder, false);
		// buildCharacter returns null when no range holds the value, so a value outside the table
		// coverage ends the encoding here.
		if (pattern1 == null || pattern2 == null || pattern3 == null || pattern4 == null)
			throw new OmrException("Databar OmniDirectional - unable to encode symbol." );

		// The check pair must be computed before any reverse() calls below, because
		// computeChecksum weights each width by its position, and reversed buffers would give a
		// different sum.
		CodewordList checksumPair = computeCheckPair(pattern1, pattern2, pattern3, pattern4);
		CodewordBuffer checkLeft = checksumPair.getItem(0);
		CodewordBuffer checkRight = checksumPair.getItem(1);
		CodewordBuffer symbol1 = pattern1;
		CodewordBuffer symbol2 = checkLeft;
		CodewordBuffer symbol3 = pattern2;
		CodewordBuffer symbol4 = pattern4;
		CodewordBuffer symbol5 = checkRight;
		CodewordBuffer symbol6 = pattern3;
		// reverse() is called for its effect on the buffer. Each buffer here was newly built by
		// buildCharacter or getPattern, so the shared tables are unchanged.
		symbol3.reverse();
		symbol6.reverse();
		symbol5.reverse();
		CodewordList result = new CodewordList();
		result.addItem(symbol1);
		result.addItem(symbol2);
		result.addItem(symbol3);
		result.addItem(symbol4);
		result.addItem(symbol5);
		result.addItem(symbol6);
		return result;
	}

	/**
	 * Concatenates the widths of all symbols in order, then writes each width as a run of one
	 * character. Runs alternate between '0' and '1', starting with '0'. For example, the widths
	 * [2, 1] give "01" + "00" + "1" + "01" = "0100101".
	 */
	static String flattenPattern(CodewordSequence<CodewordBuffer> symbols) {
		CodewordBuffer modules = new CodewordBuffer();
		for (CodewordBuffer symbol : symbols)
		{
			Iterator symbolWidths = symbol.internalList();
			while (symbolWidths.hasNext()) {
				modules.addItem((Integer) symbolWidths.next());
			}
		}

		String pattern = "01";
		// 48 and 49 are the character codes of '0' and '1'; the state flips after every width.
		int moduleState = 48;
		Iterator moduleWidths = modules.iterator();
		while (moduleWidths.hasNext()) {
			int width = (Integer) moduleWidths.next();
			pattern = StringHelper.padTo(pattern, pattern.length() + width, (char) moduleState );
			moduleState = moduleState == 48 ? 49 : 48;
		}

		// The closing "01" mirrors the leading "01" the pattern starts with.
		return StringHelper.concat(new String[]{pattern, "01"} );
	}

	/**
	 * Sums the weighted widths of the four data characters, using weight rows 1 to 4, and reduces
	 * the sum modulo 79. It then returns two nine-way patterns that encode the result.
	 */
	private static CodewordList computeCheckPair(CodewordBuffer pattern1, CodewordBuffer pattern2, CodewordBuffer pattern3, CodewordBuffer pattern4)
	{
		int checksum = ChecksumTables.computeChecksum(pattern1, 1);
		checksum += ChecksumTables.computeChecksum(pattern2, 2);
		checksum += ChecksumTables.computeChecksum(pattern3, 3);
		checksum += ChecksumTables.computeChecksum(pattern4, 4);
		checksum %= 79;
		// The two bumps skip the values 8 and 72. Results 0 to 7 stay as they are, 8 to 70 gain 1,
		// and 71 to 78 gain 2, so the largest result is 80.
		if (checksum >= 8)
		{
			++checksum;
		}

		if (checksum >= 72)
		{
			++checksum;
		}

		// Example: a sum of 20 becomes 21 after the bump, which gives rightIndex 2 and leftIndex
		// 3. Both indexes stay within 0 to 8, matching the nine stored patterns.
		int rightIndex = checksum / 9;
		int leftIndex = checksum % 9;
		CodewordBuffer checkPattern1 = ChecksumTables.getInstance().getPattern(rightIndex);
		CodewordBuffer checkPattern2 = ChecksumTables.getInstance().getPattern(leftIndex);
		CodewordList result = new CodewordList();
		result.addItem(checkPattern1);
		result.addItem(checkPattern2);
		return result;
	}

	/**
	 * Finds the range of the given parity that holds value. It splits the value into a left part
	 * and a right part with that range's divisors, expands each part into four widths, and
	 * interleaves them as left, right, left, right.
	 */
	private static CodewordBuffer buildCharacter(int value, boolean odd)
	{
		CharacterRange charRange = GroupTable.getInstance().findRange(odd, value);
		if (charRange == null)
			return null;

		// Example: 579 in odd group 2 gives 579 - 161 = 418, so leftWidth = 41 and rightWidth = 8.
		// These become enumerateWidths(41, 10, 4, 6, 1) and enumerateWidths(8, 6, 4, 3, 0).
		int leftWidth = charRange.leftWidth(value);
		int rightWidth = charRange.rightWidth(value);
		CodewordBuffer leftEnumeration = enumerateWidths(leftWidth, charRange.elementCount, 4, charRange.oddTable, odd ? 1 : 0);
		CodewordBuffer rightEnumeration = enumerateWidths(rightWidth, charRange.barCount, 4, charRange.evenTable, odd ? 0 : 1);
		CodewordBuffer character = new CodewordBuffer();
		// Interleaving follows the size of the left buffer, giving eight widths when both sides
		// have four. Eight is the largest column that ChecksumTables.findWeight knows.
		for (int i = 0; i < leftEnumeration.size(); i++)
		{
			character.addItem(leftEnumeration.getItem(i));
			character.addItem(rightEnumeration.getItem(i));
		}

		return character;
	}
	
	/**
	 * Turns value into elementCount widths that sum to modulesCount. For each element except the
	 * last, it tries widths 1, 2 and so on, subtracting from value the number of combinations that
	 * begin with the width being tried, until value would go negative. That width is then kept.
	 * The last element takes whatever modules remain.
	 */
	public static CodewordBuffer enumerateWidths(int value, int modulesCount, int elementCount, int allowedDifference, int evenOddFlag)
	{
		int remaining = value;
		int elementsRemaining = modulesCount;
		int currentElement = 0;
		int index1 = 0;
		// The array has a fixed size of 100. Only the first elementCount slots are written, and
		// trailing zero slots are dropped later.
		int[] widths = new int[100];
		int currentWidth = 1;
		for (index1 = 0; index1 < elementCount - 1; index1++)
		{
			// Bit index1 of currentElement is set while the current element is still at width 1
			// and is cleared once it widens. A value of 0 therefore means that no element so far
			// has width 1 and the current one does not either.
			currentElement |= 1 << index1;
			int endCondition;
			do
			{
				// tree1 starts as the binomial count of ways to spread the modules still left over
				// the elements still left, each at least one module wide.
				int tree1 = binomial(elementsRemaining - currentWidth - 1, elementCount - index1 - 2);
				// When evenOddFlag is 0 and no element yet has width 1, the count also excludes
				// the combinations in which no element would have width 1.
				if (evenOddFlag == 0 && currentElement == 0 && elementsRemaining - currentWidth - (elementCount - index1 - 1) >= elementCount - index1 - 1)
				{
					tree1 -= binomial(elementsRemaining - currentWidth - (elementCount - index1), elementCount - index1 - 2);
				}

				// Combinations where some later element would be wider than allowedDifference are
				// counted in tree2. They are removed once for each remaining element.
				if (elementCount - index1 - 1 > 1)
				{
					int tree2 = 0;
					for (endCondition = elementsRemaining - currentWidth - (elementCount - index1 - 2); endCondition > allowedDifference; --endCondition)
					{
						tree2 += binomial(elementsRemaining - currentWidth - endCondition - 1, elementCount - index1 - 3);
					}

					tree1 -= tree2 * (elementCount - 1 - index1);
				}
				else if (elementsRemaining - currentWidth > allowedDifference)
				{
					--tree1;
				}

				// If subtracting tree1 makes the value negative, value falls among the
				// combinations that start with currentWidth. The subtraction is undone and that
				// width is kept.
				remaining -= tree1;
				if (remaining < 0)
				{
					remaining += tree1;
					elementsRemaining -= currentWidth;
					widths[index1] = currentWidth;
					currentWidth = 1;
					break;
				}

				++currentWidth;
				currentElement &= ~(1 << index1);
			} while (true);
		}

		// index1 equals elementCount - 1 here, so the last element takes every module not yet
		// assigned.
		widths[index1] = elementsRemaining;
		CodewordBuffer buffer = new CodewordBuffer();
		// Scanning from the end drops the trailing zero slots, and reverse() then restores the
		// original order.
		for (int index2 = widths.length - 1; index2 >= 0; --index2)
		{
			if (widths[index2] != 0 || buffer.size() != 0)
			{
				buffer.addItem(widths[index2]);
			}
		}

		buffer.reverse();
		return buffer;
	}

	/**
	 * Computes the binomial coefficient C(n, k). It multiplies the larger factors n down to the
	 * larger of k and n - k, and divides by 1, 2, ... as soon as possible so the product stays
	 * small. For example, C(5, 2) gives 5 / 1 = 5, then 5 * 4 / 2 = 10.
	 */
	private static int binomial(int n, int k)
	{
		int acc = 1;
		int div = 1;
		int lower;
		// The larger of k and n - k sets where the multiplication stops, and the smaller one
		// becomes the divisor limit.
		if (n - k > k)
		{
			lower = k;
			k = n - k;
		}
		else
		{
			lower = n - k;
		}

		for (int i = n; i > k; --i)
		{
			acc *= i;
			if (div <= lower)
			{
				acc /= div++;
			}
		}

		// Any divisors not used during the multiplication loop are applied here.
		for (int i = div; i <= lower; ++i)
		{
			acc /= i;
		}

		return acc;
	}

	/**
	 * Holds the position weights used by computeCheckPair and the nine check patterns it picks
	 * from. It is built on the first getInstance call and reused afterwards.
	 */
	private static class ChecksumTables
	{
		private final ObjectList<WeightEntry> weights = new ObjectList<WeightEntry>();
		private final ObjectList<ElementPattern> patterns;
		private static ChecksumTables instance;

		private ChecksumTables()
		{
			// Each entry is (data character 1 to 4, width position 1 to 8, weight).
			weights.addItem(new WeightEntry(1, 1, 1));
			weights.addItem(new WeightEntry(1, 2, 3));
			weights.addItem(new WeightEntry(1, 3, 9));
			weights.addItem(new WeightEntry(1, 4, 27));
			weights.addItem(new WeightEntry(1, 5, 2));
			weights.addItem(new WeightEntry(1, 6, 6));
			weights.addItem(new WeightEntry(1, 7, 18));
			weights.addItem(new WeightEntry(1, 8, 54));
			weights.addItem(new WeightEntry(2, 1, 4));
			weights.addItem(new WeightEntry(2, 2, 12));
			weights.addItem(new WeightEntry(2, 3, 36));
			weights.addItem(new WeightEntry(2, 4, 29));
			weights.addItem(new WeightEntry(2, 5, 8));
			weights.addItem(new WeightEntry(2, 6, 24));
			weights.addItem(new WeightEntry(2, 7, 72));
			weights.addItem(new WeightEntry(2, 8, 58));
			weights.addItem(new WeightEntry(3, 1, 16));
			weights.addItem(new WeightEntry(3, 2, 48));
			weights.addItem(new WeightEntry(3, 3, 65));
			weights.addItem(new WeightEntry(3, 4, 37));
			weights.addItem(new WeightEntry(3, 5, 32));
			weights.addItem(new WeightEntry(3, 6, 17));
			weights.addItem(new WeightEntry(3, 7, 51));
			weights.addItem(new WeightEntry(3, 8, 74));
			weights.addItem(new WeightEntry(4, 1, 64));
			weights.addItem(new WeightEntry(4, 2, 34));
			weights.addItem(new WeightEntry(4, 3, 23));
			weights.addItem(new WeightEntry(4, 4, 69));
			weights.addItem(new WeightEntry(4, 5, 49));
			weights.addItem(new WeightEntry(4, 6, 68));
			weights.addItem(new WeightEntry(4, 7, 46));
			weights.addItem(new WeightEntry(4, 8, 59));
			patterns = new ObjectList<ElementPattern>();
			// Nine patterns with indexes 0 to 8, each made of five widths.
			patterns.addItem(new ElementPattern(0, new int[]{3, 8, 2, 1, 1} ));
			patterns.addItem(new ElementPattern(1, new int[]{3, 5, 5, 1, 1} ));
			patterns.addItem(new ElementPattern(2, new int[]{3, 3, 7, 1, 1} ));
			patterns.addItem(new ElementPattern(3, new int[]{3, 1, 9, 1, 1} ));
			patterns.addItem(new ElementPattern(4, new int[]{2, 7, 4, 1, 1} ));
			patterns.addItem(new ElementPattern(5, new int[]{2, 5, 6, 1, 1} ));
			patterns.addItem(new ElementPattern(6, new int[]{2, 3, 8, 1, 1} ));
			patterns.addItem(new ElementPattern(7, new int[]{1, 5, 7, 1, 1} ));
			patterns.addItem(new ElementPattern(8, new int[]{1, 3, 9, 1, 1} ));
		}

		public static ChecksumTables getInstance()
		{
			if (instance == null)
				instance = new ChecksumTables();

			return instance;
		}

		/**
		 * Finds the weight by a linear search over all 32 entries; -1 means the pair has no entry.
		 */
		public int findWeight(int value, int column)
		{
			Iterator iterator = weights.internalList();
			while (iterator.hasNext())
			{
				WeightEntry curEntry = (WeightEntry) iterator.next();
				if (curEntry.value == value && curEntry.column == column)
				{
					return curEntry.weight;
				}
			}

			return -1;
		}

		/**
		 * Each call builds a new buffer through toPattern, so callers can reverse the result
		 * without changing the table. An unknown index returns null.
		 */
		public CodewordBuffer getPattern(int index)
		{
			Iterator iterator = patterns.internalList();
			while (iterator.hasNext())
			{
				ElementPattern elementPattern = (ElementPattern) iterator.next();
				if (elementPattern.index == index)
					return elementPattern.toPattern();
			}

			return null;
		}

		/**
		 * Multiplies each width by the weight for row start and its 1-based position, and adds the
		 * products. A buffer longer than eight widths has no weight for its extra positions and
		 * throws.
		 */
		public static int computeChecksum(CodewordBuffer encoded, int start)
		{
			ChecksumTables tables = ChecksumTables.getInstance();
			int sum = 0;
			for (int currentPos = 0; currentPos < encoded.size(); currentPos++)
			{
				int weight = tables.findWeight(start, currentPos + 1);
				if (weight == -1)
					throw new OmrException(StringHelper.format( "Unable to calculate checksum for {0} symbology.", new Object[]{BarcodeTypes.DatabarOmniDirectional}));

				sum += encoded.getItem(currentPos) * weight;
			}

			return sum;
		}

		private static class ElementPattern
		{
			public int index;
			public int[] widths;

			public ElementPattern(int index, int[] elements)
			{
				this.index = index;
				this.widths = elements;
			}

			public CodewordBuffer toPattern()
			{
				CodewordBuffer pattern = new CodewordBuffer();
				for (int width : widths)
				{
					pattern.addItem(width);
				}

				return pattern;
			}
		}

		private static class WeightEntry
		{
			public int value;
			public int column;
			public int weight;

			public WeightEntry(int value, int column, int weight)
			{
				this.value = value;
				this.column = column;
				this.weight = weight;
			}
		}
	}

	/**
	 * Holds the nine value ranges: five odd ranges covering 0 to 2840 and four even ranges
	 * covering 0 to 1596. Each range carries the parameters buildCharacter needs to expand a
	 * value.
	 */
	private static class GroupTable
	{
		private final ObjectList<CharacterRange> ranges = new ObjectList<CharacterRange>();
		private static GroupTable instance;

		private GroupTable()
		{
			// Arguments in order: parity, group, start, end, base, module count for the left
			// widths, module count for the right widths, left width limit, right width limit, even
			// divisor, odd divisor.
			ranges.addItem(new CharacterRange(true, 1, 0, 160, 0, 12, 4, 8, 1, 161, 1));
			ranges.addItem(new CharacterRange(true, 2, 161, 960, 161, 10, 6, 6, 3, 80, 10));
			ranges.addItem(new CharacterRange(true, 3, 961, 2014, 961, 8, 8, 4, 5, 31, 34));
			ranges.addItem(new CharacterRange(true, 4, 2015, 2714, 2015, 6, 10, 3, 6, 10, 70));
			ranges.addItem(new CharacterRange(true, 5, 2715, 2840, 2715, 4, 12, 1, 8, 1, 126));
			ranges.addItem(new CharacterRange(false, 1, 0, 335, 0, 5, 10, 2, 7, 4, 84));
			ranges.addItem(new CharacterRange(false, 2, 336, 1035, 336, 7, 8, 4, 5, 20, 35));
			ranges.addItem(new CharacterRange(false, 3, 1036, 1515, 1036, 9, 6, 6, 3, 48, 10));
			ranges.addItem(new CharacterRange(false, 4, 1516, 1596, 1516, 11, 4, 8, 1, 81, 1));
		}

		public static GroupTable getInstance()
		{
			if (instance == null)
				instance = new GroupTable();

			return instance;
		}

		/**
		 * Returns the first range of the requested parity that holds characterValue, inclusive at
		 * both ends, or null when none does.
		 */
		public CharacterRange findRange(boolean oddGroup, int characterValue)
		{
			Iterator iterator = ranges.internalList();
			while (iterator.hasNext())
			{
				CharacterRange range = (CharacterRange) iterator.next();
				if (range.odd == oddGroup && range.rangeStart <= characterValue && range.rangeEnd >= characterValue)
					return range;
			}

			return null;
		}
	}

	/**
	 * elementCount and barCount are the module totals for the left and right halves. oddTable and
	 * evenTable are the width limits passed to enumerateWidths.
	 */
	private static class CharacterRange
	{
		public boolean odd;
		private int group;
		public int rangeStart;
		public int rangeEnd;
		private int rangeBase;
		public int elementCount;
		public int barCount;
		public int oddTable;
		public int evenTable;
		private int evenDivisor;
		private int oddDivisor;

		public CharacterRange(boolean oddGroup, int group, int rangeStart, int rangeEnd, int rangeBase, int elements, int bars, int oddTable, int evenTable, int evenDivisor, int oddDivisor)
		{
			this.odd = oddGroup;
			this.group = group;
			this.rangeStart = rangeStart;
			this.rangeEnd = rangeEnd;
			this.rangeBase = rangeBase;
			this.elementCount = elements;
			this.barCount = bars;
			this.oddTable = oddTable;
			this.evenTable = evenTable;
			this.evenDivisor = evenDivisor;
			this.oddDivisor = oddDivisor;
		}

		/**
		 * Odd ranges take the quotient by oddDivisor, and even ranges take the remainder by
		 * evenDivisor. Example: 1183 in even group 3 gives (1183 - 1036) % 48 = 3.
		 */
		public int leftWidth(int characterValue)
		{
			characterValue -= rangeBase;
			return odd ? characterValue / oddDivisor : characterValue % evenDivisor;
		}

		/**
		 * This is the counterpart of leftWidth. For example, 1183 in even group 3 gives (1183 -
		 * 1036) / 48 = 3.
		 */
		public int rightWidth(int characterValue)
		{
			characterValue -= rangeBase;
			return odd ? characterValue % oddDivisor : characterValue / evenDivisor;
		}
	}
}
