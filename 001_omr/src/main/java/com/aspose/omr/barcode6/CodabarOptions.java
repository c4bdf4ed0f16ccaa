/*
 * Holds Codabar start and stop symbols read from a LetterBarcode's startChar and endChar fields.
 * The empty flag inherited from BarcodeBase drives the other members: an empty instance equals any
 * other empty one whatever its symbols, hashes to 17 and prints as an empty string.
 */
package com.aspose.omr.barcode6;

import com.aspose.omr.System.IntHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.model.Barcode;
import com.aspose.omr.model.LetterBarcode;

/**
 * Represents Codabar barcode options.
 * 
 */ 
public final class CodabarOptions extends BarcodeBase {
  /**
   * Indicates the start symbol.
   */ 
  private int startSymbol = 65; public int getStartSymbol(){ return startSymbol; } public void setStartSymbol(int value){  startSymbol = value; } 
 
  /**
   * Indicates the stop symbol.
   */ 
  private int stopSymbol = 65; public int getStopSymbol(){ return stopSymbol; } public void setStopSymbol(int value){  stopSymbol = value; } 
 
  /**
   * Compares to the given object.
   */ 
  @Override
  public boolean equals(Object obj) { 
    return sameAs(this, com.aspose.omr.flags.TypeUtil.asType(obj, CodabarOptions.class));
  }
 
  /**
   * Returns hash code of current instance.
   */ 
  @Override
  public int hashCode() { 
    if (empty) 
      return 17;
    // Equal start and stop symbols cancel each other under XOR, leaving 17 just like an empty
    // instance; equals still tells the two apart.
    return 17 ^ IntHelper.getHashCode(startSymbol) ^ IntHelper.getHashCode(stopSymbol);
  }
 
  /**
   * Represents Codabar barcode options as string.
   */ 
  @Override
  public String toString() { 
    if (empty) 
      return StringHelper.EMPTY;
    return StringHelper.format("CodabarStartSymbol = {0}, CodabarStopSymbol = {1}", 
      new Object[]{startSymbol, 
      stopSymbol});
  }
 
  /**
   * Creates instance of Codabar barcode options.
   */ 
  CodabarOptions(Barcode barcode) { 
    // When asType yields null, the instance stays empty with both symbols at their default of 65.
    LetterBarcode options = com.aspose.omr.flags.TypeUtil.asType(barcode, LetterBarcode.class);
    if (null != options) { 
      super.empty = false;
      startSymbol = options.startChar;
      stopSymbol = options.endChar;
    }
    
  }
 
  /**
   * Copy CodabarOptions with specified instance.
   */ 
  CodabarOptions(CodabarOptions options) { 
    // The base constructor carries over the empty flag, so a copy of an empty instance stays
    // empty.
    super(options);
    startSymbol = options.startSymbol;
    stopSymbol = options.stopSymbol;
  }
 
  private static boolean sameAs(CodabarOptions a, CodabarOptions b) { 
    if (a == null && b == null) 
      return true;
    if (a == null || b == null) 
      return false;
    // Emptiness must match first; two empty instances are equal without comparing their symbols.
    if (a.empty != b.empty) 
      return false;
    if (a.empty) 
      return true;
    return a.startSymbol == b.startSymbol && a.stopSymbol == b.stopSymbol;
  }
 
}
