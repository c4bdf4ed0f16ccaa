/*
 * A mutable holder of one int count and the enabled and verbose flags, read and written only
 * through its getters and setters; nothing in it ties the three values together.
 */
package com.aspose.omr.barcode7;

/**
 * Holds a count and two flags with no validation; the defaults are 0 and false.
 */
class CodeSetState {
   private int count;
   private boolean enabled;
   private boolean verbose;

   public int getCount() {
      return this.count;
   }

   public void setCount(int count) {
      this.count = count;
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public boolean isVerbose() {
      return this.verbose;
   }

   public void setVerbose(boolean verbose) {
      this.verbose = verbose;
   }
}
