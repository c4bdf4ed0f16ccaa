/*
 * Fills the UPC-E locator's three pattern tables from the same twenty digit samples: a model of
 * the start guard plus the first digit, a primary table of bare digits, and a secondary table of
 * the last digit plus the end guard. The format is set first because every buildLabelGroups call
 * takes it.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.collections5.ObjectList;

/**
 * Runtime settings for the UPC-E locator. The values not overridden are the ReaderSettings2
 * defaults.
 */
class LineFinderDefaults extends ReaderSettings2
{
	/**
	 * Shared instance created once when the class is loaded.
	 */
	public static final LineFinderDefaults DEFAULT = new LineFinderDefaults();

	/**
	 * Pattern tables for UPC-E, with each digit as four relative run widths: the twenty EAN digit
	 * patterns of CodeTables' start table. Labels 0 to 9 are the odd-parity (A) digits and 10 to 19
	 * the even-parity (B) ones, as UpcEReader reads them.
	 */
	protected LineFinderDefaults()
	{
		// models is replaced by a new PatternGroups for each table, so no two tables share one
		// container.
		PatternGroups models = null;
		this.format = BarcodeType2.UPCE;

		// This one sample list feeds all three tables; prefixAll and suffixAll combine each sample
		// with a guard.
		ObjectList<BinaryPattern> patterns = CodeTables.INSTANCE.startTable.samples;

		// The model is the start guard followed by the first digit; label 100 keeps it apart from
		// the bare digits and is dropped by UpcEReader, which reads labels modulo 100.
		BinaryPattern startGuard = new BinaryPattern(new int[] {1, 1, 1}, 100);

		models = new PatternGroups();
		models.addAll(prefixAll(startGuard, patterns));
		// In each table, labels are grouped only after all of its patterns have been added.
		models.buildLabelGroups(this.format);
		this.model = models;

		// UPC-E digits follow each other without separators, so the primary table holds the bare
		// digits.
		models = new PatternGroups();
		models.addAll(patterns);
		models.buildLabelGroups(this.format);
		this.primaryTable = models;

		// scanLine replaces the last digit with the secondary match, so that is the last digit
		// followed by the end guard (space, bar, space, bar, space, bar); label 200 is dropped
		// like 100.
		BinaryPattern endGuard = new BinaryPattern(new int[] {1, 1, 1, 1, 1, 1}, 200);
		models = new PatternGroups();
		models.addAll(suffixAll(endGuard, patterns));
		models.buildLabelGroups(this.format);
		this.secondaryTable = models;
	}

	@Override
	public int getMinSpaceWidth()
	{
		// Used as minCount when the locator matches the model, which begins with the start guard's
		// bar.
		return 1;
	}

	@Override
	public int getGuardWidth()
	{
		// Used as minCount while scanLine grows lines against the secondary table, whose patterns
		// begin with the last digit's space.
		return 2;
	}
}
