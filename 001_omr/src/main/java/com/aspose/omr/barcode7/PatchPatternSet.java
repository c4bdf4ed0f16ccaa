/*
 * Supplies the fixed parameter set for PATCH_CODE as the shared DEFAULT instance. The model table
 * holds six four-width patterns labelled 1 to 6, each an arrangement of two widths of 3 and two of
 * 1, and is grouped for the format once all are added. The overrides return constant thresholds,
 * ratios and window values.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType2;

class PatchPatternSet extends DetectorParameters {
   public static final PatchPatternSet DEFAULT = new PatchPatternSet();
   public String[] patchNames;

   protected PatchPatternSet() {
      this.format = BarcodeType2.PATCH_CODE;
      this.model = new PatternGroups();
      this.model.addInts(new int[]{3, 3, 1, 1}, 1);
      this.model.addInts(new int[]{3, 1, 1, 3}, 2);
      this.model.addInts(new int[]{3, 1, 3, 1}, 3);
      this.model.addInts(new int[]{1, 3, 3, 1}, 4);
      this.model.addInts(new int[]{1, 3, 1, 3}, 5);
      this.model.addInts(new int[]{1, 1, 3, 3}, 6);
      this.model.buildGroups(this.format);
      // Holds one name per model entry, six in all; the labels start at 1 while array positions
      // start at 0.
      this.patchNames = new String[]{"Patch I", "Patch II", "Patch III", "Patch IV", "Patch T", "Patch VI"};
   }

   /**
    * Both run bounds are 4, the same as the width count of every model pattern.
    */
   @Override
   public int getMinRuns() {
      return 4;
   }

   @Override
   public int getMaxRuns() {
      return 4;
   }

   @Override
   public float getScoreFloor() {
      return 0.6F;
   }

   @Override
   public float getScoreCeiling() {
      return 3.7F;
   }

   @Override
   public float getMinScore() {
      return 0.35F;
   }

   @Override
   public float getMaxRatio() {
      return 2.0F;
   }

   @Override
   public float getTolerance() {
      return 0.25F;
   }

   @Override
   public float getSpacingRatio() {
      return 1.2F;
   }

   @Override
   public float getEdgeTolerance() {
      return 0.15F;
   }

   @Override
   public float getSpacingLimit() {
      return 1.2F;
   }

   @Override
   public float getWindowSize() {
      return 4.0F;
   }

   @Override
   public float getStepSize() {
      return 1.8F;
   }

   @Override
   public float getMergeDistance() {
      return 2.5F;
   }

   @Override
   public float getGapRatio() {
      return 0.35F;
   }

   @Override
   public float getMaxGap() {
      return 3.1F;
   }
}
