/*
 * Defines package-visible constants that map ordinal words to zero-based indexes, so FIRST is 0
 * and SEVENTH is 6.
 */
package com.aspose.omr.barcode8;

/**
 * Ordinal position constants.
 */
class Flags {

  public static final int FIRST = 0x0;

  public static final int SECOND = 0x1;

  public static final int THIRD = 0x2;

  public static final int FOURTH = 0x3;

  public static final int FIFTH = 0x4;

  public static final int SIXTH = 0x5;

  public static final int SEVENTH = 0x6;

}
