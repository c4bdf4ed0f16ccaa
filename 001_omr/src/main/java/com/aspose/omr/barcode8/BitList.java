/*
 * Holds bits as a list of bytes and converts them with the BarcodeCategory supplied at
 * construction.
 */
package com.aspose.omr.barcode8;

import com.aspose.omr.encoding.BarcodeCategory;

import java.util.ArrayList;
import java.util.List;

public class BitList {

  private BarcodeCategory source;
  private List<Byte> bits;
  private List<Byte> packed;

  public BitList(BarcodeCategory source) {
    this.source = source;
  }

  /**
   * Passes the last list set, or null if setBits was never called; getPacked returns null until
   * this runs.
   */
  public void pack() {
    packed = source.encode(bits);
  }

  public void setBits(List<Byte> bits) {
    this.bits = bits;
  }
  
  public void setBits(byte[] bits) {
    this.bits = new ArrayList<Byte>();
    for (int pos = 0; pos < bits.length; pos++) {
      this.bits.add(pos, Byte.valueOf(bits[pos]));
    }
  }

  public List<Byte> getPacked() {
    return packed;
  }
  
}
