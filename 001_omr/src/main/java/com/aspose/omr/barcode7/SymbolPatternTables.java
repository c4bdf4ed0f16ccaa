/*
 * Holds the fixed width-pattern tables for CODE16K in one shared instance. The constructor fills
 * three PatternGroups: model gets eight five-width rows labeled 220 to 227, fourBarPatterns gets
 * the same rows without their final 1 labeled 240 to 247, and sixElementPatterns gets 107
 * six-width rows labeled 0 to 106. Each table then goes through buildLabelGroups. firstGroupMap
 * and secondGroupMap are built from the two label ranges, and the remaining methods return
 * constant ratios and counts.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.collections5.ByteKeyedMap;

class SymbolPatternTables extends AbstractPatternCombiner
{
	/**
	 * Created once at class load; its tables are public fields, so a change to them is seen by
	 * every user of INSTANCE.
	 */
	public final static SymbolPatternTables INSTANCE = new SymbolPatternTables();
	/**
	 * Each row is a model row without its trailing 1, so its widths sum to 7 instead of 8, and its
	 * label is the model label plus 20; for example, row 3,2,1,1 is 240 and pairs with model row
	 * 3,2,1,1,1 at 220.
	 */
	public PatternGroups fourBarPatterns = null;
	/**
	 * 107 rows labeled 0 to 106 in order; every row has six widths, each from 1 to 4, summing to
	 * 11.
	 */
	public PatternGroups sixElementPatterns = null;
	/**
	 * Built from the model labels 220 to 227 in row order.
	 */
	public ByteKeyedMap<Integer, Integer> firstGroupMap;
	/**
	 * Built from the labels 240 to 247 in row order, so the k-th label here and the k-th label in
	 * firstGroupMap come from the same widths, apart from the trailing 1.
	 */
	public ByteKeyedMap<Integer, Integer> secondGroupMap;

	protected SymbolPatternTables()
	{
		// Assigned before any table is built because each buildLabelGroups call receives format as
		// its argument.
		format = BarcodeType2.CODE16K;
		model = new PatternGroups();
		// Each model row has five widths summing to 8, for example 3+2+1+1+1 = 8.
		model.addInts(new int[] { 3, 2, 1, 1, 1 }, 220);
		model.addInts(new int[] { 2, 2, 2, 1, 1 }, 221);
		model.addInts(new int[] { 2, 1, 2, 2, 1 }, 222);
		model.addInts(new int[] { 1, 4, 1, 1, 1 }, 223);
		model.addInts(new int[] { 1, 1, 3, 2, 1 }, 224);
		model.addInts(new int[] { 1, 2, 3, 1, 1 }, 225);
		model.addInts(new int[] { 1, 1, 1, 4, 1 }, 226);
		model.addInts(new int[] { 3, 1, 1, 2, 1 }, 227);
		// Grouping is built only after all eight rows are added, and the same add-then-build order
		// is used for the other two tables.
		model.buildLabelGroups(format);
		fourBarPatterns = new PatternGroups();
		fourBarPatterns.addInts(new int[] { 3, 2, 1, 1 }, 240);
		fourBarPatterns.addInts(new int[] { 2, 2, 2, 1 }, 241);
		fourBarPatterns.addInts(new int[] { 2, 1, 2, 2 }, 242);
		fourBarPatterns.addInts(new int[] { 1, 4, 1, 1 }, 243);
		fourBarPatterns.addInts(new int[] { 1, 1, 3, 2 }, 244);
		fourBarPatterns.addInts(new int[] { 1, 2, 3, 1 }, 245);
		fourBarPatterns.addInts(new int[] { 1, 1, 1, 4 }, 246);
		fourBarPatterns.addInts(new int[] { 3, 1, 1, 2 }, 247);
		fourBarPatterns.buildLabelGroups(format);
		sixElementPatterns = new PatternGroups();
		// The first row sums to 2+1+2+2+2+2 = 11, and its label 0 is its position in this table;
		// the labels keep counting up one per row.
		sixElementPatterns.addInts(new int[] { 2, 1, 2, 2, 2, 2 }, 0);
		sixElementPatterns.addInts(new int[] { 2, 2, 2, 1, 2, 2 }, 1);
		sixElementPatterns.addInts(new int[] { 2, 2, 2, 2, 2, 1 }, 2);
		sixElementPatterns.addInts(new int[] { 1, 2, 1, 2, 2, 3 }, 3);
		sixElementPatterns.addInts(new int[] { 1, 2, 1, 3, 2, 2 }, 4);
		sixElementPatterns.addInts(new int[] { 1, 3, 1, 2, 2, 2 }, 5);
		sixElementPatterns.addInts(new int[] { 1, 2, 2, 2, 1, 3 }, 6);
		sixElementPatterns.addInts(new int[] { 1, 2, 2, 3, 1, 2 }, 7);
		sixElementPatterns.addInts(new int[] { 1, 3, 2, 2, 1, 2 }, 8);
		sixElementPatterns.addInts(new int[] { 2, 2, 1, 2, 1, 3 }, 9);
		sixElementPatterns.addInts(new int[] { 2, 2, 1, 3, 1, 2 }, 10);
		sixElementPatterns.addInts(new int[] { 2, 3, 1, 2, 1, 2 }, 11);
		sixElementPatterns.addInts(new int[] { 1, 1, 2, 2, 3, 2 }, 12);
		sixElementPatterns.addInts(new int[] { 1, 2, 2, 1, 3, 2 }, 13);
		sixElementPatterns.addInts(new int[] { 1, 2, 2, 2, 3, 1 }, 14);
		sixElementPatterns.addInts(new int[] { 1, 1, 3, 2, 2, 2 }, 15);
		sixElementPatterns.addInts(new int[] { 1, 2, 3, 1, 2, 2 }, 16);
		sixElementPatterns.addInts(new int[] { 1, 2, 3, 2, 2, 1 }, 17);
		sixElementPatterns.addInts(new int[] { 2, 2, 3, 2, 1, 1 }, 18);
		sixElementPatterns.addInts(new int[] { 2, 2, 1, 1, 3, 2 }, 19);
		sixElementPatterns.addInts(new int[] { 2, 2, 1, 2, 3, 1 }, 20);
		sixElementPatterns.addInts(new int[] { 2, 1, 3, 2, 1, 2 }, 21);
		sixElementPatterns.addInts(new int[] { 2, 2, 3, 1, 1, 2 }, 22);
		sixElementPatterns.addInts(new int[] { 3, 1, 2, 1, 3, 1 }, 23);
		sixElementPatterns.addInts(new int[] { 3, 1, 1, 2, 2, 2 }, 24);
		sixElementPatterns.addInts(new int[] { 3, 2, 1, 1, 2, 2 }, 25);
		sixElementPatterns.addInts(new int[] { 3, 2, 1, 2, 2, 1 }, 26);
		sixElementPatterns.addInts(new int[] { 3, 1, 2, 2, 1, 2 }, 27);
		sixElementPatterns.addInts(new int[] { 3, 2, 2, 1, 1, 2 }, 28);
		sixElementPatterns.addInts(new int[] { 3, 2, 2, 2, 1, 1 }, 29);
		sixElementPatterns.addInts(new int[] { 2, 1, 2, 1, 2, 3 }, 30);
		sixElementPatterns.addInts(new int[] { 2, 1, 2, 3, 2, 1 }, 31);
		sixElementPatterns.addInts(new int[] { 2, 3, 2, 1, 2, 1 }, 32);
		sixElementPatterns.addInts(new int[] { 1, 1, 1, 3, 2, 3 }, 33);
		sixElementPatterns.addInts(new int[] { 1, 3, 1, 1, 2, 3 }, 34);
		sixElementPatterns.addInts(new int[] { 1, 3, 1, 3, 2, 1 }, 35);
		sixElementPatterns.addInts(new int[] { 1, 1, 2, 3, 1, 3 }, 36);
		sixElementPatterns.addInts(new int[] { 1, 3, 2, 1, 1, 3 }, 37);
		sixElementPatterns.addInts(new int[] { 1, 3, 2, 3, 1, 1 }, 38);
		sixElementPatterns.addInts(new int[] { 2, 1, 1, 3, 1, 3 }, 39);
		sixElementPatterns.addInts(new int[] { 2, 3, 1, 1, 1, 3 }, 40);
		sixElementPatterns.addInts(new int[] { 2, 3, 1, 3, 1, 1 }, 41);
		sixElementPatterns.addInts(new int[] { 1, 1, 2, 1, 3, 3 }, 42);
		sixElementPatterns.addInts(new int[] { 1, 1, 2, 3, 3, 1 }, 43);
		sixElementPatterns.addInts(new int[] { 1, 3, 2, 1, 3, 1 }, 44);
		sixElementPatterns.addInts(new int[] { 1, 1, 3, 1, 2, 3 }, 45);
		sixElementPatterns.addInts(new int[] { 1, 1, 3, 3, 2, 1 }, 46);
		sixElementPatterns.addInts(new int[] { 1, 3, 3, 1, 2, 1 }, 47);
		sixElementPatterns.addInts(new int[] { 3, 1, 3, 1, 2, 1 }, 48);
		sixElementPatterns.addInts(new int[] { 2, 1, 1, 3, 3, 1 }, 49);
		sixElementPatterns.addInts(new int[] { 2, 3, 1, 1, 3, 1 }, 50);
		sixElementPatterns.addInts(new int[] { 2, 1, 3, 1, 1, 3 }, 51);
		sixElementPatterns.addInts(new int[] { 2, 1, 3, 3, 1, 1 }, 52);
		sixElementPatterns.addInts(new int[] { 2, 1, 3, 1, 3, 1 }, 53);
		sixElementPatterns.addInts(new int[] { 3, 1, 1, 1, 2, 3 }, 54);
		sixElementPatterns.addInts(new int[] { 3, 1, 1, 3, 2, 1 }, 55);
		sixElementPatterns.addInts(new int[] { 3, 3, 1, 1, 2, 1 }, 56);
		sixElementPatterns.addInts(new int[] { 3, 1, 2, 1, 1, 3 }, 57);
		sixElementPatterns.addInts(new int[] { 3, 1, 2, 3, 1, 1 }, 58);
		sixElementPatterns.addInts(new int[] { 3, 3, 2, 1, 1, 1 }, 59);
		sixElementPatterns.addInts(new int[] { 3, 1, 4, 1, 1, 1 }, 60);
		sixElementPatterns.addInts(new int[] { 2, 2, 1, 4, 1, 1 }, 61);
		sixElementPatterns.addInts(new int[] { 4, 3, 1, 1, 1, 1 }, 62);
		sixElementPatterns.addInts(new int[] { 1, 1, 1, 2, 2, 4 }, 63);
		sixElementPatterns.addInts(new int[] { 1, 1, 1, 4, 2, 2 }, 64);
		sixElementPatterns.addInts(new int[] { 1, 2, 1, 1, 2, 4 }, 65);
		sixElementPatterns.addInts(new int[] { 1, 2, 1, 4, 2, 1 }, 66);
		sixElementPatterns.addInts(new int[] { 1, 4, 1, 1, 2, 2 }, 67);
		sixElementPatterns.addInts(new int[] { 1, 4, 1, 2, 2, 1 }, 68);
		sixElementPatterns.addInts(new int[] { 1, 1, 2, 2, 1, 4 }, 69);
		sixElementPatterns.addInts(new int[] { 1, 1, 2, 4, 1, 2 }, 70);
		sixElementPatterns.addInts(new int[] { 1, 2, 2, 1, 1, 4 }, 71);
		sixElementPatterns.addInts(new int[] { 1, 2, 2, 4, 1, 1 }, 72);
		sixElementPatterns.addInts(new int[] { 1, 4, 2, 1, 1, 2 }, 73);
		sixElementPatterns.addInts(new int[] { 1, 4, 2, 2, 1, 1 }, 74);
		sixElementPatterns.addInts(new int[] { 2, 4, 1, 2, 1, 1 }, 75);
		sixElementPatterns.addInts(new int[] { 2, 2, 1, 1, 1, 4 }, 76);
		sixElementPatterns.addInts(new int[] { 4, 1, 3, 1, 1, 1 }, 77);
		sixElementPatterns.addInts(new int[] { 2, 4, 1, 1, 1, 2 }, 78);
		sixElementPatterns.addInts(new int[] { 1, 3, 4, 1, 1, 1 }, 79);
		sixElementPatterns.addInts(new int[] { 1, 1, 1, 2, 4, 2 }, 80);
		sixElementPatterns.addInts(new int[] { 1, 2, 1, 1, 4, 2 }, 81);
		sixElementPatterns.addInts(new int[] { 1, 2, 1, 2, 4, 1 }, 82);
		sixElementPatterns.addInts(new int[] { 1, 1, 4, 2, 1, 2 }, 83);
		sixElementPatterns.addInts(new int[] { 1, 2, 4, 1, 1, 2 }, 84);
		sixElementPatterns.addInts(new int[] { 1, 2, 4, 2, 1, 1 }, 85);
		sixElementPatterns.addInts(new int[] { 4, 1, 1, 2, 1, 2 }, 86);
		sixElementPatterns.addInts(new int[] { 4, 2, 1, 1, 1, 2 }, 87);
		sixElementPatterns.addInts(new int[] { 4, 2, 1, 2, 1, 1 }, 88);
		sixElementPatterns.addInts(new int[] { 2, 1, 2, 1, 4, 1 }, 89);
		sixElementPatterns.addInts(new int[] { 2, 1, 4, 1, 2, 1 }, 90);
		sixElementPatterns.addInts(new int[] { 4, 1, 2, 1, 2, 1 }, 91);
		sixElementPatterns.addInts(new int[] { 1, 1, 1, 1, 4, 3 }, 92);
		sixElementPatterns.addInts(new int[] { 1, 1, 1, 3, 4, 1 }, 93);
		sixElementPatterns.addInts(new int[] { 1, 3, 1, 1, 4, 1 }, 94);
		sixElementPatterns.addInts(new int[] { 1, 1, 4, 1, 1, 3 }, 95);
		sixElementPatterns.addInts(new int[] { 1, 1, 4, 3, 1, 1 }, 96);
		sixElementPatterns.addInts(new int[] { 4, 1, 1, 1, 1, 3 }, 97);
		sixElementPatterns.addInts(new int[] { 4, 1, 1, 3, 1, 1 }, 98);
		sixElementPatterns.addInts(new int[] { 1, 1, 3, 1, 4, 1 }, 99);
		sixElementPatterns.addInts(new int[] { 1, 1, 4, 1, 3, 1 }, 100);
		sixElementPatterns.addInts(new int[] { 3, 1, 1, 1, 4, 1 }, 101);
		sixElementPatterns.addInts(new int[] { 4, 1, 1, 1, 3, 1 }, 102);
		sixElementPatterns.addInts(new int[] { 2, 1, 1, 4, 1, 2 }, 103);
		sixElementPatterns.addInts(new int[] { 2, 1, 1, 2, 1, 4 }, 104);
		sixElementPatterns.addInts(new int[] { 2, 1, 1, 2, 3, 2 }, 105);
		sixElementPatterns.addInts(new int[] { 2, 1, 1, 1, 3, 3 }, 106);
		sixElementPatterns.buildLabelGroups(format);
		// These literal arrays repeat the labels passed to addInts above, in the same order, and
		// are not taken from the tables. A change to the labels of either table needs the same
		// change here.
		firstGroupMap = toIntMap(new int[] { 220, 221, 222, 223, 224, 225, 226, 227 });
		secondGroupMap = toIntMap(new int[] { 240, 241, 242, 243, 244, 245, 246, 247 });
	}

	/**
	 * Returns the lowest of three fixed thresholds, 0.7 < 0.8 < 0.85; none of them depends on the
	 * tables built above.
	 */
	public float getRatioLow()
	{
		return 0.7F;
	}

	/**
	 * Returns the middle threshold, 0.8.
	 */
	public float getRatioMid()
	{
		return 0.8F;
	}

	/**
	 * Returns the highest threshold, 0.85.
	 */
	public float getRatioHigh()
	{
		return 0.85F;
	}

	/**
	 * Returns the constant 7 with no calculation.
	 */
	public int getElementCount()
	{
		return 7;
	}

	/**
	 * Returns the constant 4, as does getSpaceCount.
	 */
	public int getBarCount()
	{
		return 4;
	}

	public int getSpaceCount()
	{
		return 4;
	}

	/**
	 * Returns 6, the number of widths in each sixElementPatterns row.
	 */
	public int getPatternLength()
	{
		return 6;
	}
}
