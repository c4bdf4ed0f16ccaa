/*
 * Builds a PDF417 symbol as text, one line of 0/1 modules per row. encode turns the code text into
 * data codewords, buildCodewords sizes the grid and appends the length codeword, padding and error
 * correction, and renderRows draws each row from cluster tables indexed by row number mod 3.
 * computeDimensions picks the error level, the error-correction codeword count and the column and
 * row counts. The encoding mode left by one toCodewords call is stored in the inherited mode field
 * and passed to the next segment, so calls on one instance share that state.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.flags.TypeUtil;

//Public classes
public class Pdf417Barcode extends BarcodeWriterBase {

	/**
	 * Result of computeDimensions: grid size, error-correction codeword count and the error level
	 * after any capping.
	 */
	public static class Pdf417Layout {
		private int rows;

		public int getRows() {
			return this.rows;
		}

		public void setRows(int value) {
			this.rows = value;
		}

		private int columns;

		public int getColumns() {
			return this.columns;
		}

		public void setColumns(int value) {
			this.columns = value;
		}

		private int ecCount;

		public int getEcCount() {
			return this.ecCount;
		}

		public void setEcCount(int value) {
			this.ecCount = value;
		}

		private int errorLevel;

		public int getErrorLevel() {
			return this.errorLevel;
		}

		public void setErrorLevel(int value) {
			this.errorLevel = value;
		}
	}

	/* This query will properly fetch values from arrays:
	Sql_layer1 = 30 * (currentRow / 3) + columns - 1; cl=0
	Sql_layer2 = 30 * (currentRow / 3) + (rows - 1) / 3; cl=1
	Sql_layer3 = 30 * (currentRow / 3) + errorLevel * 3 + (rows - 1) % 3; cl=2
	 */
	protected final com.aspose.omr.barcode4.SecurityLevel securityLevel;
	/**
	 * Both option values are read once in the constructor and stay fixed for the instance's life.
	 */
	protected final boolean compact;

	//Public zone -----------------------------------------------------
	public Pdf417Barcode(final com.aspose.omr.options2.ProcessingOptions parameters) {
		super(parameters);

		this.compact = parameters.getCompact();
		this.securityLevel = parameters.getLevel();
	}

	@Override
	public String encode(final String codeText) {
		this.setInputText(codeText);

		// Data codewords, extra codewords, security level and the inherited column and row
		// settings all go to renderBarcode; a column or row count of 0 or less lets
		// computeDimensions choose that dimension.
		return renderBarcode(this.toCodewords(this.applyEncoding(codeText, this.encoding)),
				this.getExtraCodewords(), this.securityLevel.getValue(), this.columns, this.rows,
				this.compact);
	}

	public static String renderBarcode(final com.aspose.omr.codewords.CodewordBuffer codewords,
			final com.aspose.omr.codewords.CodewordBuffer extraCodewords, final int forcedErrorLevel,
			final int forcedColumnCount, final int forcedRowCount, final boolean optimize) {
		// Pairs the full codeword array with the layout that sized it, so rendering uses the
		// capped error level, not the requested one.
		final Pair<Integer[], Pdf417Layout> codewordsOfDim = buildCodewords(codewords, extraCodewords,
				forcedErrorLevel, forcedColumnCount, forcedRowCount);

		return renderRows(codewordsOfDim.first, codewordsOfDim.second.getErrorLevel(),
				codewordsOfDim.second.getColumns(), codewordsOfDim.second.getRows(), optimize);
	}

	public static String renderRows(final Integer[] codewords, final int errorLevel, final int columns,
			final int rows, final boolean compact) {
		// Reads codewords in order, columns per row, so the array must hold at least rows*columns
		// entries; buildCodewords makes it exactly that long.
		int codeword = 0;
		String result = "";

		for (int i = 0; i < rows; ++i) {
			// Rows cycle through three cluster tables: rows 0, 3, 6 use table 0, rows 1, 4, 7 use
			// table 1, and so on.
			final int cl = i % 3;
			final int[] patternLineOfCurrentRowGroup = clusterTables[cl];

			//Write left start pattern
			result = StringHelper.concat(new String[] { result, Pdf417Barcode.toBits(130728L, 17) });

			// Write column count codeword
			final int sql = computeCodewordRowAlt(i, cl, columns, rows, errorLevel);
			// The left row indicator uses computeCodewordRowAlt and the right indicator uses
			// computeCodewordRow; the two rotate the same three formulas by one cluster.
			result = StringHelper.concat(new String[] { result, Pdf417Barcode.toBits(patternLineOfCurrentRowGroup[sql], 17) });

			// write the data codewords
			for (int j = 0; j < columns; j++) {
				// Each codeword value indexes the current cluster table, and its 17-bit entry
				// becomes the drawn pattern.
				result = StringHelper.concat(new String[] { result, Pdf417Barcode.toBits(patternLineOfCurrentRowGroup[codewords[codeword++]], 17) });
			}

			// Compact rows drop the right row indicator and end with a 17-bit stop instead of the
			// 18-bit one.
			if (compact)
				// Write right stop pattern
				result = StringHelper.concat(new String[] { result, Pdf417Barcode.toBits(65536L, 17) });
			else // Calculate and write row indicators
			{
				result = StringHelper.concat(new String[] { result, Pdf417Barcode.toBits(
						patternLineOfCurrentRowGroup[computeCodewordRow(i, cl, columns, rows, errorLevel)], 17) });

				// Write right stop pattern
				result = StringHelper.concat(new String[] { result, Pdf417Barcode.toBits(260649L, 18) });
			}

			// Every row, compact or not, ends with a newline, including the last.
			result = StringHelper.concat(new Object[] { result, TypeUtil.ofChar('\n') });
		}

		return result;
	}

	/**
	 * Order matters: data, then padding, then extra codewords, then the leading length descriptor is
	 * set. ecCount zero slots are appended last for the Reed-Solomon step.
	 */
	public static Pair<Integer[], Pdf417Layout> buildCodewords(final com.aspose.omr.codewords.CodewordBuffer dataCodeWords,
			com.aspose.omr.codewords.CodewordBuffer extraCodewords, final int errLev, final int forcedColumnCount, final int forcedRowCount) {
		// A null extra buffer is treated as empty, so the size sums and addAll below need no null
		// checks.
		if (null == extraCodewords) extraCodewords = new com.aspose.omr.codewords.CodewordBuffer();

		// Dimensions are sized from data plus extra codewords; computeDimensions adds the
		// error-correction count on top.
		final com.aspose.omr.barcode5.Pdf417Barcode.Pdf417Layout l = Pdf417Barcode.computeDimensions(dataCodeWords.size() + extraCodewords.size(), errLev, forcedColumnCount, forcedRowCount);
		final int dataCapacity = l.getRows() * l.getColumns();

		final int spaceInUse = dataCodeWords.size() + extraCodewords.size() + l.getEcCount();
		// Example: 20 data codewords, no extras, level 2 gives 8 EC codewords; with 5 forced
		// columns rows become 6, capacity 30, so 2 padding codewords are added.
		final int spaceToPad = dataCapacity - spaceInUse;

		// Guards the rule that data, extras and EC codewords fit in rows*columns; the message
		// reports the capped error level.
		if (spaceToPad < 0)
			throw new com.aspose.omr.exceptions.BarcodeCapacityException(com.aspose.omr.System.StringHelper.concat(new String[] { "BarCode cannot be fit. Actual Size:",
					com.aspose.omr.System.IntHelper.toText(dataCapacity), ", Required Size:",
					com.aspose.omr.System.IntHelper.toText(spaceInUse),
					", Rows:", com.aspose.omr.System.IntHelper.toText(l.getRows()),
					", Columns:", com.aspose.omr.System.IntHelper.toText(l.getColumns()),
					", ErrorLevel:", com.aspose.omr.System.IntHelper.toText(l.getErrorLevel()) }));

		final com.aspose.omr.codewords.CodewordBuffer paddingCodewords = createPadding(spaceToPad);

		// add padding to data
		final com.aspose.omr.codewords.CodewordBuffer codewords = new com.aspose.omr.codewords.CodewordBuffer();
		codewords.addAll(dataCodeWords);
		codewords.addAll(paddingCodewords);
		codewords.addAll(extraCodewords);

		// Set the length codeword in front of the codewords
		Pdf417Barcode.setLengthDescriptor(codewords);

		// The EC slots are added after the length codeword is set, so that count covers data,
		// padding and extras but not error correction, and the array ends up exactly rows*columns
		// long.
		for (int i7 = 0; i7 < l.getEcCount(); i7++)
			codewords.add(0);

		final Integer[] codewordsArray = codewords.toArray(new Integer[0]);

		final com.aspose.omr.reedsolomon.ReedSolomonEncoder re = new com.aspose.omr.reedsolomon.ReedSolomonEncoder(com.aspose.omr.galois.GaloisFields.getField());
		// The encoder receives the array itself and the EC count; the same array is returned, so
		// anything the encoder writes into it reaches the renderer.
		re.encode(codewordsArray, l.getEcCount());

		return new Pair<Integer[], Pdf417Layout>(codewordsArray, l);
	}

	@Override
	public com.aspose.omr.codewords.CodewordBuffer toCodewords(final String codeText) {
		// The segment starts in the mode left by the previous call and reports its final mode
		// back.
		final com.aspose.omr.pdf4172.Pdf417Segment segment = new com.aspose.omr.pdf4172.Pdf417Segment(codeText, this.mode, this.encodingState);
		final com.aspose.omr.codewords.CodewordBuffer codewords = segment.encode();

		this.mode = segment.getMode();
		if (this.preprocessEnabled) this.preprocess(codewords);
		if (this.macroEnabled) this.applyMacro(codewords);

		// Reserves position 0 for the length codeword, for example 6 in front of 5 codewords;
		// buildCodewords later overwrites it with the padded count.
		codewords.insertAt(0, codewords.size() + 1);

		return codewords;
	}

	/**
	 * Returns the highest level L from 1 to 8 whose 2^(L+1) EC codewords fit in dataLength spare
	 * slots: 300 spare gives 7 (256 codewords), and under 4 spare gives 0.
	 */
	private static int calcErrorCorrectionLevel(final int dataLength) {
		int result = 8;

		for (int e = 0x200; result > 0; result--) {
			if (dataLength >= e)
				return result;

			e >>= 1;
		}

		return 0;
	}

	/**
	 * Maps a data length to a level by fixed thresholds: below 40 gives 2, below 160 gives 3,
	 * below 320 gives 4, below 863 gives 5, otherwise 6.
	 */
	public static int getSecurityLevel(final int dataLength) {
		if (dataLength < 40)
			return 2;

		if (dataLength < 160)
			return 3;

		if (dataLength < 320)
			return 4;

		if (dataLength < 863)
			return 5;

		return 6;
	}

	/**
	 * Same as computeDimensions with neither rows nor columns forced, so the heuristic search
	 * picks both.
	 */
	private static Pdf417Layout computeLayout(final int dataLength, final int errorCorrectionLevelValue) {
		return computeDimensions(dataLength, errorCorrectionLevelValue, 0, 0);
	}

	private static Pdf417Layout computeDimensions(final int dataLength, int errLev,
			int forcedColumnCount, int forcedRowCount) {
		// 928 is the PDF417 codeword limit. The requested level is capped whenever it exceeds
		// what the spare space allows.
		final int maxAffordableLevel = calcErrorCorrectionLevel(928 - dataLength);

		// Example: 628 data codewords leave 300 spare, so a requested level 8 drops to 7; with
		// more than 928 data codewords the spare is negative and the level becomes 0.
		if (errLev > maxAffordableLevel)
			errLev = maxAffordableLevel;

		// EC count is 2^(level+1): level 0 gives 2 and level 7 gives 256.
		final int ecCount = 2 << (errLev & 0x1F);
		final int total = dataLength + ecCount;
		final boolean forcedColumns = forcedColumnCount > 0;
		final boolean forcedRows = forcedRowCount > 0;

		// When both counts are forced, only the total capacity is checked; neither count is
		// range-limited here.
		if (forcedColumns && forcedRows) {
			final int spaceAllocated = forcedColumnCount * forcedRowCount;

			if (total > spaceAllocated)
				throw new com.aspose.omr.exceptions.BarcodeException(com.aspose.omr.System.StringHelper.format(
						"Specified count of columns({0}) and rows({1}) can not accommodate the codetext. Please, use more columns and rows or make the codetext smaller.",
						new Object[] { TypeUtil.ofInt(forcedColumnCount),
								TypeUtil.ofInt(forcedRowCount) }));
		} else if (!forcedColumns && !forcedRows) {
			//If not both given (part or not at all)
			double heuristic = Integer.MAX_VALUE;

			//Preset values
			forcedColumnCount = -1;
			forcedRowCount = -1;

			// Tries 1 to 30 columns, taking rows as ceil(total/columns), skipping shapes over 90
			// rows and keeping the lowest calcHeuristic score; the strict comparison keeps the
			// fewest columns on ties. If no shape fits, the -1 presets remain and an exception is
			// thrown.
			for (int maxColumns = 1; maxColumns <= 30; ++maxColumns) {
				// (total - 1) / c + 1 is the ceiling of total/c for total of 1 or more: 100 over 6
				// columns gives 17 rows.
				final int maxRows = (total - 1) / maxColumns + 1;

				if (90 >= maxRows) {
					final double heuristicHypothesis = com.aspose.omr.System.MathHelper
							.calcHeuristic(68 + 17 * maxColumns - 3 * maxRows);

					if (heuristicHypothesis < heuristic) {
						heuristic = heuristicHypothesis;
						forcedColumnCount = maxColumns;
						forcedRowCount = maxRows;
					}
				}
			}

			// If the heuristic is incorrect
			if (forcedColumnCount <= 0 || forcedRowCount <= 0)
				throw new com.aspose.omr.exceptions.BarcodeException("Data lenght is too big for PDF417 barcode.");
		} else if (forcedRows && !forcedColumns) {
			//If only rows are set
			forcedColumnCount = (total - 1) / forcedRowCount + 1;

			// Rows forced: columns are the ceiling of total/rows, at least 1, and more than 30
			// throws.
			if (forcedColumnCount < 1)
				forcedColumnCount = 1;
			else if (forcedColumnCount > 30)
				throw new com.aspose.omr.exceptions.BarcodeException("Data lenght is too big for PDF417 barcode.");
		} else if (forcedColumns && !forcedRows) {
			//If only columns are set
			forcedRowCount = (total - 1) / forcedColumnCount + 1;

			// Columns forced: rows are the ceiling of total/columns, raised to at least 3, and
			// more than 90 throws.
			if (forcedRowCount < 3)
				forcedRowCount = 3;
			else if (forcedRowCount > 90)
				throw new com.aspose.omr.exceptions.BarcodeException("Data lenght is too big for PDF417 barcode.");
		}

		final Pdf417Layout l = new Pdf417Layout();

		l.setRows(forcedRowCount);
		l.setColumns(forcedColumnCount);
		l.setEcCount(ecCount);
		l.setErrorLevel(errLev);

		return l;
	}

	/**
	 * Sets the leading length codeword to the count of all codewords, itself and the padding
	 * included: 10 codewords get a leading 10. An empty buffer throws.
	 */
	protected static void setLengthDescriptor(final com.aspose.omr.codewords.CodewordBuffer dataCodewords) {
		if (dataCodewords.size() < 1)
			throw new com.aspose.omr.exceptions.BarcodeException("dataCodewords cannot be less 1");

		dataCodewords.set(0, dataCodewords.size());
	}

	/**
	 * Replaces the single codeword at position 0 with the list from Pdf417Codewords.toCodewords,
	 * so the buffer grows when that list has several entries.
	 */
	protected static void setFirstCodeword(final com.aspose.omr.codewords.CodewordBuffer codewords, final int firstCodeword) {
		final Integer[] cw = com.aspose.omr.pdf4172.Pdf417Codewords.toCodewords(firstCodeword);

		codewords.removeAt(0);
		codewords.insertRange(0, java.util.Arrays.asList(cw));
	}

	/**
	 * Right row indicator value for the row's cluster: 30*(row/3) plus columns-1, (rows-1)/3, or
	 * errorLevel*3+(rows-1)%3. For row 4 (cluster 1) of 12 rows it gives 30+3=33.
	 */
	private static int computeCodewordRow(final int currentRow, final int cl, final int columns,
			final int rows, final int errorLevel) {
		switch (cl) {
		case 0:
			return 30 * (currentRow / 3) + columns - 1;
		case 1:
			return 30 * (currentRow / 3) + (rows - 1) / 3;
		default:
			return 30 * (currentRow / 3) + errorLevel * 3 + (rows - 1) % 3;
		}
	}

	/**
	 * Left row indicator: the same formulas shifted by one cluster, so cluster 0 takes (rows-1)/3
	 * and cluster 2 takes columns-1.
	 */
	private static int computeCodewordRowAlt(final int currentRow, final int cl, final int columns,
			final int rows, final int errorLevel) {
		switch (cl) {
		case 0:
			return 30 * (currentRow / 3) + (rows - 1) / 3;
		case 1:
			return 30 * (currentRow / 3) + errorLevel * 3 + (rows - 1) % 3;
		default:
			return 30 * (currentRow / 3) + columns - 1;
		}
	}

}
