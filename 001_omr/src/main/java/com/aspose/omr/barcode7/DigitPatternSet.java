/*
 * Defines a shared, fixed detector configuration for the MATRIX_2OF5 format as the DEFAULT
 * instance. The constructor fills a model table with one six-width pattern and a second table with
 * two marker patterns plus ten patterns labelled 0 to 9, grouping each table for the format after
 * its entries are added, then builds the two histograms from the marker labels. The overrides only
 * return constant tuning values.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType2;

class DigitPatternSet extends DetectorConfig {
   public static final DigitPatternSet DEFAULT = new DigitPatternSet();

   protected DigitPatternSet() {
      this.format = BarcodeType2.MATRIX_2OF5;
      this.model = new PatternGroups();
      // Label 10000 is the only entry in model.
      this.model.addInts(new int[]{3, 1, 1, 1, 1, 1}, 10000);
      this.model.buildGroups(this.format);
      this.patterns = new PatternGroups();
      // Labels 20000 and 30000 share their first five widths; 30000 adds a sixth and is identical
      // to the single model pattern.
      this.patterns.addInts(new int[]{3, 1, 1, 1, 1}, 20000);
      this.patterns.addInts(new int[]{3, 1, 1, 1, 1, 1}, 30000);
      this.patterns.addInts(new int[]{1, 1, 3, 3, 1, 1}, 0);
      this.patterns.addInts(new int[]{3, 1, 1, 1, 3, 1}, 1);
      this.patterns.addInts(new int[]{1, 3, 1, 1, 3, 1}, 2);
      this.patterns.addInts(new int[]{3, 3, 1, 1, 1, 1}, 3);
      this.patterns.addInts(new int[]{1, 1, 3, 1, 3, 1}, 4);
      this.patterns.addInts(new int[]{3, 1, 3, 1, 1, 1}, 5);
      this.patterns.addInts(new int[]{1, 3, 3, 1, 1, 1}, 6);
      this.patterns.addInts(new int[]{1, 1, 1, 3, 3, 1}, 7);
      this.patterns.addInts(new int[]{3, 1, 1, 3, 1, 1}, 8);
      this.patterns.addInts(new int[]{1, 3, 1, 3, 1, 1}, 9);
      this.patterns.buildGroups(this.format);
      // The length histogram is keyed by the model's only label and the offset histogram by the
      // two marker labels, not by the labels 0 to 9.
      this.lengthHistogram = toIntMap(new int[]{10000});
      this.offsetHistogram = toIntMap(new int[]{20000, 30000});
   }

   @Override
   public float getMinScore() {
      return 0.65F;
   }

   @Override
   public boolean isStrict() {
      return true;
   }

   @Override
   public float getMaxGap() {
      return 8.0F;
   }

   @Override
   public int getWindowSize() {
      return 6;
   }

   @Override
   public int getMinCount() {
      return 1;
   }

   @Override
   public int getOffsetX() {
      return 0;
   }

   @Override
   public int getOffsetY() {
      return 0;
   }
}
