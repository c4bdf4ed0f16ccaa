/*
 * Int constants 0 to 6 naming the encodation modes, with latchMode numbered after the six modes.
 */
package com.aspose.omr.datamatrix.symbols;

public class EncodationModes {
  public static final int asciiMode = 0;
  public static final int c40Mode = 1;
  public static final int textMode = 2;
  public static final int x12Mode = 3;
  public static final int edifactMode = 4;
  public static final int base256Mode = 5;
  public static final int latchMode = 6;
}
