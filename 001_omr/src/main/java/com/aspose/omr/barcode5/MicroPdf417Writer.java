package com.aspose.omr.barcode5;

import com.aspose.omr.System.NumberHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.codewords.CodewordBuffer;
import com.aspose.omr.reedsolomon.ReedSolomonEncoder;
import com.aspose.omr.exceptions3.OmrArgumentException;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.galois.GaloisFields;
import com.aspose.omr.options2.ProcessingOptions;
import com.aspose.omr.pdf4172.Pdf417Codewords;
import com.aspose.omr.pdf4172.Pdf417Segment;
import com.aspose.omr.pdf4172.Ucc128Encoder;
import com.aspose.omr.patterns.Grid;
import com.aspose.omr.patterns.Layout;
import com.aspose.omr.patterns.Pattern2;
import com.aspose.omr.patterns.SymbolTable;
import com.aspose.omr.barcode4.MacroType;
import com.aspose.omr.isbn.Pair;

import java.util.Iterator;

/**
 * Allows to encode bar codes of Micro-PDF417 symbology type
 */
public class MicroPdf417Writer extends BarcodeWriterBase {

	/**
	 * Upper bound on the column count accepted by isValid.
	 */
	protected static final int MAX_SIZE = 99998;

	protected final MacroType macroMode;
	protected final boolean code128Emulation;

	/**
	 * Creates instance of Micro-Pdf-417 bar code writer object.
	 *
	 * @param options Processing options
	 */
	public MicroPdf417Writer(final ProcessingOptions options) {
		super(options);

		macroMode = options.getMacroType();
		code128Emulation = options.getCode128Emulation();
	}

	@Override
	protected boolean isValid() {
		// Valid only with a size whose rows and columns are non-negative and whose columns do not
		// exceed MAX_SIZE.
		return size != null && size.getRows() >= 0 && size.getColumns() >= 0
				&& size.getColumns() <= MAX_SIZE;
	}

	/**
	 * Macro mode and Code 128 emulation each exclude every other flag, so at most one of macro,
	 * emulation, linked or reader init combinations reaches encoding.
	 */
	protected void checkFlags() {
		if (MacroType.NONE != macroMode && (code128Emulation || linked || readerInit)) {
			throw new OmrException(
					"Enabled MacroCharacters mode does not allow to use other flags like IsReaderInitialization, IsLinked, IsCode128Emulation");
		}

		if (code128Emulation && (MacroType.NONE != macroMode || linked || readerInit)) {
			throw new OmrException(
					"Enabled IsCode128Emulation mode does not allow to use other flags like IsReaderInitialization, IsLinked, MacroCharacters");
		}
	}

	/**
	 * Encodes a string of data.
	 *
	 * @param data Data string for encoding.
	 * @return Encoded string with binary bar code representation.
	 */
	@Override
	public String encode(final String data) {
		checkInput(data);
		checkFlags();

		final String totalString = data;

		final CodewordBuffer codewords;
		// Only the plain path goes through compact, which is the only place reader init and linked
		// are applied; checkFlags guarantees both are off on the other path.
		if (MacroType.NONE == macroMode && !code128Emulation) {
			codewords = compact(totalString);
		} else {
			codewords = buildCodewords(totalString);
		}

		// A zero column or row count leaves that dimension free when choosing the symbol.
		return encode(codewords, getExtraCodewords(), columns, rows);
	}

	public CodewordBuffer buildCodewords(String totalString) {
		CodewordBuffer codewords = new CodewordBuffer();

		if (MacroType.NONE != macroMode) {
			Ucc128Encoder.encodeMacro(codewords, totalString, macroMode);
		} else if (code128Emulation) {
			Ucc128Encoder.encodeCode128Emulation(codewords, totalString);
		}
		return codewords;
	}

	/**
	 * Encodes the given data values of data codewords with given suffix values and returns the encoded string.
	 *
	 * @param data   the data codewords.
	 * @param suffix the suffix codewords
	 * @return Encoded string with binary bar code representation.
	 */
	public static String encode(final CodewordBuffer data, CodewordBuffer suffix) {
		return encode(data, suffix, 0, 0);
	}

	/**
	 * Encodes the given data codewords with given suffix values and grid width.
	 *
	 * @param data   the data codewords.
	 * @param suffix the suffix codewords
	 * @param width  The grid width.
	 * @return Encoded string with binary bar code representation.
	 */
	public static String encode(final CodewordBuffer data, CodewordBuffer suffix, int width) {
		return encode(data, suffix, width, 0);
	}

	/**
	 * Encodes the given data values of data codewords with given suffix values and dimensions.
	 *
	 * @param data   the data codewords.
	 * @param suffix the suffix codewords.
	 * @param width  The grid width.
	 * @param height The grid height.
	 * @return Encoded string with binary bar code representation.
	 */
	public static String encode(final CodewordBuffer data, CodewordBuffer suffix, int width, int height) {
		Pair<Integer[], Grid> pair = layout(data, suffix, width, height);
		return renderRows(pair.first, pair.second.getColumns(), pair.second.getRows());
	}

	/**
	 * Each row is the start pattern, the row's codewords as 17-bit patterns, the end pattern, then
	 * a single '1' and a newline; numberOfColumns entries of intermediate are consumed per row.
	 */
	private static String renderRows(Integer[] intermediate, int numberOfColumns, int numberOfRows) {
		Layout layout = Layout.forSize(numberOfColumns, numberOfRows);
		int[] rangeA = layout.getRangeA();
		int[] rangeB = layout.getRangeB();
		int[] rangeC = layout.getRangeC();

		int offset = 0;
		String result = "";
		for (int rowIndex = 0; rowIndex < numberOfRows; rowIndex++) {
			String row = "";

			Pattern2 startPattern = SymbolTable.getSecondaryTable().get(rangeA[rowIndex] % 52);
			String startRow = toBits(startPattern.getValues());
			row = row + startRow;

			// For an index of 1 or more this gives 0..2, for example index 4 gives cluster 0;
			// every codeword in the row uses that cluster.
			int clusterIndex = ((startPattern.getIndex() - 1) % 3);
			final int[] cluster = clusterTables[clusterIndex];

			// one or two codeword columns: no middle pattern
			if (numberOfColumns == 1 || numberOfColumns == 2) {

				for (int colIndex = 0; colIndex < numberOfColumns; colIndex++) {
					CharSequence codewordBits = toBits(cluster[intermediate[offset++]], 17);
					row = row + codewordBits;
				}
			}

			// Three columns give one codeword, the middle pattern, then two; four columns give
			// two, the middle pattern, then two.
			if (numberOfColumns == 3 || numberOfColumns == 4) {
				Pattern2 stopPattern = SymbolTable.getTertiaryTable().get(rangeC[rowIndex] % 52);
				String stopRow = toBits(stopPattern.getValues());

				for (int colIndex = 0; colIndex < numberOfColumns - 2; colIndex++) {
					CharSequence codewordBits = toBits(cluster[intermediate[offset++]], 17);
					row = row + codewordBits;
				}

				// Middle pattern
				row = row + stopRow;

				for (int colIndex = numberOfColumns - 2; colIndex < numberOfColumns; colIndex++) {
					CharSequence codewordBits = toBits(cluster[intermediate[offset++]], 17);
					row = row + codewordBits;
				}
			}

			Pattern2 secondPattern = SymbolTable.getSecondaryTable().get(rangeB[rowIndex] % 52);
			String secondRow = toBits(secondPattern.getValues());
			row = row + secondRow;

			result = result + row + ('1') + ('\n');
		}

		return result;
	}

	/**
	 * Lays out the data codewords with padding, suffix and error correction codewords in the smallest fitting symbol.
	 *
	 * @param raw    the data codewords.
	 * @param suffix the suffix codewords
	 * @param width  The grid width.
	 * @param height The grid height.
	 * @return Codewords with error correction codewords and the chosen symbol size.
	 */
	public static Pair<Integer[], Grid> layout(CodewordBuffer raw, CodewordBuffer suffix, int width, int height) {
		// Codewords are ordered data, filler, suffix, then error correction slots, and the total
		// always equals rows times columns.
		CodewordBuffer encoded = raw;

		// A null suffix is treated as empty.
		if (null == suffix) {
			suffix = new CodewordBuffer();
		}

		// Find size of symbol
		Grid grid = findSymbolSize(encoded.size() + suffix.size(), width, height);
		// For example, 2 columns by 8 rows hold 16; with 5 data, 1 suffix and 8 error correction
		// codewords, 2 filler codewords are added.
		int fullCapacity = grid.getRows() * grid.getColumns();
		int requiredCapacity = encoded.size() + suffix.size() + grid.getPadding();
		int paddingCapacity = fullCapacity - requiredCapacity;
		if (paddingCapacity < 0) {
			throw new OmrArgumentException(StringHelper.concat(new String[]{"BarCode cannot be fit. Actual Size:", NumberHelper.toString(fullCapacity), ", Required Size:", NumberHelper.toString(requiredCapacity), ", Rows:", NumberHelper.toString(grid.getRows()), ", Columns:", NumberHelper.toString(grid.getColumns())}));
		}

		CodewordBuffer padding = createPadding(paddingCapacity);

		CodewordBuffer intermediate = new CodewordBuffer();
		intermediate.addRange(encoded);
		intermediate.addRange(padding);
		intermediate.addRange(suffix);

		// Reserve place for quality data
		for (int i = 0; i < grid.getPadding(); i++) {
			intermediate.add(0);
		}
		// Then compute the error correction codewords
		Integer[] result = intermediate.toArray(new Integer[0]);
		new ReedSolomonEncoder(GaloisFields.getField()).encode(result, grid.getPadding());
		return new Pair<>(result, grid);
	}

	@Override
	public CodewordBuffer compact(final String data) {
		Pdf417Segment segment = new Pdf417Segment(data, this.mode, this.encodingState);
		CodewordBuffer buffer = segment.encode();

		// The resulting mode is kept for the next call.
		this.mode = segment.getMode();

		int ch = buffer.get(0);
		// Values of 900 and above are mode codewords; otherwise a leading 900 is inserted so the
		// symbol starts with an explicit mode.
		if (ch < 900) {
			buffer.insert(0, 900);
		}

		if (readerInit) {
			addReaderInit(buffer);
		}

		if (linked) {
			addLinked(buffer);
		}

		return buffer;
	}

	// Finds the minimum symbol which satisfies given conditions
	private static Grid findSymbolSize(int capacity, int width, int height) {
		int best = Integer.MAX_VALUE;
		Grid suitable = null;

		checkSymbolSize(width, height);

		for (int i = 0; i < SymbolTable.getBlocks().size(); i++) {
			if (width != 0 && SymbolTable.getBlocks().get(i).getColumns() != width) {
				continue;
			}

			if (height != 0 && SymbolTable.getBlocks().get(i).getRows() != height) {
				continue;
			}

			// Find suitable symbol
			int diff = SymbolTable.getBlocks().get(i).getCapacity() - capacity;
			if (diff >= 0 && diff < best) {
				best = diff;
				suitable = SymbolTable.getBlocks().get(i);
			}
		}

		if (suitable == null) {
			throw new OmrException("Very large data");
		}

		return suitable;
	}

	// Checks symbol size to be correct
	private static void checkSymbolSize(int width, int height) {
		// 0 by 0 is always accepted; otherwise at least one table grid must match each non-zero
		// dimension.
		boolean isCorrect = width == 0 && height == 0;

		Iterator iterator = SymbolTable.getBlocks().getIterator();
		while (iterator.hasNext()) {
			Grid item = (Grid) iterator.next();
			if (width == 0 && height == item.getRows()
					|| width == item.getColumns() && height == 0
					|| width == item.getColumns() && height == item.getRows()) {
				isCorrect = true;
				break;
			}
		}

		if (!isCorrect) {
			throw new OmrException(
					"Incorrect MicroPDF417 symbol size. Allowed columns and rows pairs are: \n"
							+ "1x11, 1x14, 1x17, 1x20, 1x24, 1x28,\n"
							+ "2x8, 2x11, 2x14, 2x17, 2x20, 2x23, 2x26,\n"
							+ "3x6, 3x8, 3x10, 3x12, 3x15, 3x20, 3x26, 3x32, 3x38, 3x44,\n"
							+ "4x4, 4x6, 4x8, 4x10, 4x12, 4x15, 4x20, 4x26, 4x32, 4x38, 4x44");
		}
	}

	// converts alternating bar and space widths to a binary string
	private static String toBits(int[] dd) {
		String str = "";
		for (int index = 0; index < dd.length; index++) {
			if (index % 2 == 0) {
				for (int i = 0; i < dd[index]; i++) {
					str = str + "1";
				}
			} else {
				for (int i = 0; i < dd[index]; i++) {
					str = str + "0";
				}
			}
		}
		return str;
	}

	/**
	 * MACRO_05 prepends 916, MACRO_06 prepends 917, any other value leaves the buffer unchanged.
	 */
	protected static void addMacro(final CodewordBuffer buffer, final MacroType line) {
		if (MacroType.NONE != line) {
			if (MacroType.MACRO_05 == line) {
				buffer.insert(0, 916);
			}

			if (MacroType.MACRO_06 == line) {
				buffer.insert(0, 917);
			}
		}
	}

	protected static void addCodeword(final CodewordBuffer buffer, final int length) {
		// Lengths 900 to 1799 prepend length minus 900, so 1000 prepends 100.
		if (length >= 900 && length <= 1799) {
			buffer.insert(0, length % 900);
		} else {
			buffer.insertRange(0, java.util.Arrays.asList(Pdf417Codewords.toCodewords(length)));
		}
	}
}
