/*
 * Holds the matching settings that LineScanner.scan hands to LineSource: a pattern table with one
 * seven-entry pattern of ones tagged AZTEC, a fixed margin of 2, and a tolerance and ratio picked
 * by quality level, with LOW getting the largest tolerance, 0.75.
 */
package com.aspose.omr.linescan;

import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.barcode6.QualityLevel;
import com.aspose.omr.curve.PatternTable;
import com.aspose.omr.curve.ZebraPattern;

import java.util.Collections;

class ScanSettings {
  public BarcodeType3 symbolType;
  public PatternTable kernel;
  public float tolerance;
  public float ratio;
  public float offset;

  public int getMargin(){
    return 2;
  }

  /**
   * The switch always overwrites the initial tolerance and ratio; only symbolType, kernel and
   * offset keep their first values.
   */
  public ScanSettings(QualityLevel quality){
    this.symbolType = BarcodeType2.NONE;
    // The table holds one pattern of seven 1 entries, with a second argument of 1, wrapped in an
    // immutable single-element list.
    this.kernel = new PatternTable(Collections.singletonList(new ZebraPattern(new byte[]{1,1,1,1,1,1,1} ,1)), BarcodeType2.AZTEC);
    this.tolerance = 0.8F;
    this.ratio = 0.5F;
    this.offset = 0.0F;

    switch(quality){
      case LOW:
        this.tolerance = 0.75F;
        this.ratio = 0.65F;
        break;
      case HIGH:
        this.tolerance = 0.5F;
        this.ratio = 0.77F;
        break;
      default:
        this.tolerance = 0.5F;
        this.ratio = 0.7F;
        break;
    }
  }
}
