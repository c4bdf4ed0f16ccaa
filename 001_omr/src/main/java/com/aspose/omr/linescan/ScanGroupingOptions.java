/*
 * Grouping settings for scan-line zones: the constructor overwrites four inherited
 * LineGrouper.GroupingOptions fields with fixed values, nothing else.
 */
package com.aspose.omr.linescan;

import com.aspose.omr.curve.LineGrouper;

/**
 * Grouping options for mark scans: zones of one mark are short and may lie at any angle.
 */
class ScanGroupingOptions extends LineGrouper.GroupingOptions {
  public ScanGroupingOptions() {
    lengthFactor = 0.5F;
    minLength = 2.5F;
    maxLength = 2.5F;
    sideTolerance = 3F;
  }
}
