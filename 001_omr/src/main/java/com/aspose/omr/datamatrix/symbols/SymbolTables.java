/*
 * Static lookup tables for the encoders: 32-entry character maps, cost matrices, latch and shift
 * token sequences, special-character markers and one parameter row per symbol size. The maps use
 * -1 for unused positions, the cost matrices use infiniteCost where no move has a price, and
 * absent sequences are empty arrays in latchTable but null in shiftTable. The only method,
 * getSymbolInfo, turns one row of symbolData into a BlockSpec.
 */
package com.aspose.omr.datamatrix.symbols;

/**
 * Every member is static. symbolData is final but is only assigned by the static block at the end,
 * which runs after the field initializers above it in textual order, so no field initializer may
 * read symbolData.
 */
public class SymbolTables {
  /** Parameters of the supported symbol sizes, one row per size. **/
  public static final int[][] symbolData;
  /** <p>Character codes of the upper-case table.</p> **/
  public static final int[] upperMap = {
    -1, 32, 65, 66, 67, 68, 69, 70, 71, 72, 73,
    74, 75, 76, 77, 78, 79, 80, 81, 82, 83,
    84, 85, 86, 87, 88, 89, 90, -1, -1, -1, -1
  };
  /** <p>Character codes of the lower-case table.</p> **/
  public static final int[] lowerMap = {
    -1, 32, 97, 98, 99, 100, 101, 102, 103, 104, 105,
    106, 107, 108, 109, 110, 111, 112, 113, 114, 115,
    116, 117, 118, 119, 120, 121, 122, -1, -1, -1, -1
  };
  /** Values of shift 1 mode characters. */
  public static final int[] shift1Map =
    {-1, 32, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 27, 28, 29, 30, 31, 64, 92, 94, 95, 96, 124, 126, 127, -1, -1, -1, -1};
  /** Values of shift 2 mode characters. */
  public static final int[] shift2Map =
    {-1, 13, -1, -1, -1, -1, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 58, 59, 60, 61, 62, 63, 91, 93, 123, 125, -1};
  /**
   * Four tokens, each built with a first value from 2 to 5, a second value of 5 and a
   * two-character string.
   */
  public static final Token[] pairValues = {new Token(2, 5, "\r\n"), new Token(3, 5, ". "), new Token(4, 5, ", "), new Token(5, 5, ": ")};
  /** Values of x12 mode characters. */
  public static final int[] x12Map =
    {-1, 32, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 44, 46, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
  /**
   * Fills the diagonal and the last row of shiftCosts and most cells of latchCosts. Both matrices
   * copy its value when the class initializes, so reassigning this non-final field later changes
   * neither matrix.
   */
  public static int infiniteCost = 1000000;
  /* Shift costs matrix :
   *                    {Ascii, C40, Text, X12, Edi, Byte},
   */
  public static final int[][] shiftCosts = { {
    infiniteCost, 5, 5, 10, 5, 10
  }, {
    9, infiniteCost, 5, 10, 5, 10
  }, {
    5, 5, infiniteCost, 5, 10, 10
  }, {
    5, 10, 10, infiniteCost, 10, 15
  }, {
    4, 9, 9, 14, infiniteCost, 14
  }, {
    infiniteCost, infiniteCost, infiniteCost, infiniteCost, infiniteCost, infiniteCost
  }
                                            };
  /** Latch costs matrix. */
  public static final int[][] latchCosts = { {
    infiniteCost, infiniteCost, infiniteCost, 5, infiniteCost
  }, {
    5, infiniteCost, infiniteCost, 5, infiniteCost
  }, {
    infiniteCost, infiniteCost, infiniteCost, 5, infiniteCost
  }, {
    infiniteCost, infiniteCost, infiniteCost, infiniteCost, infiniteCost
  }, {
    4, infiniteCost, infiniteCost, 4, infiniteCost
  }
                                            };
  /**
   * Six entries, as many as the columns of shiftCosts and latchTable. Every entry is 5 except 4 at
   * index 4 and 8 at index 5.
   */
  public static final int[] modeBits = {5, 5, 5, 5, 4, 8};
  /**
   * Indexed as [from][to] with 5 rows of 6 entries; each [i][i] entry is an empty array. Every
   * non-empty entry in rows 3 and 4 starts with the same "U/L" token that row supplies on its own
   * in column 0.
   */
  public static final Token[][][] latchTable = { {
    new Token[] {}, {
      new Token(28, 5, "L/L")
    }, {
      new Token(29, 5, "M/L")
    }, {
      new Token(29, 5, "M/L"), new Token(30, 5, "P/L")
    }, {
      new Token(30, 5, "D/L")
    }, {
      new Token(31, 5, "B/S")
    }
  }, {
    {
      new Token(30, 5, "D/L"), new Token(14, 4, "U/L")
    }, new Token[] {}, {
      new Token(29, 5, "M/L")
    }, {
      new Token(29, 5, "M/L"), new Token(30, 5, "P/L")
    }, {
      new Token(30, 5, "D/L")
    }, {
      new Token(31, 5, "B/S")
    }
  }, {
    {
      new Token(29, 5, "U/L")
    }, {
      new Token(28, 5, "L/L")
    }, new Token[] {}, {
      new Token(30, 5, "P/L")
    }, {
      new Token(29, 5, "U/L"), new Token(30, 5, "D/L")
    }, {
      new Token(31, 5, "B/S")
    }
  }, {
    {
      new Token(31, 5, "U/L")
    }, {
      new Token(31, 5, "U/L"), new Token(28, 5, "L/L")
    }, {
      new Token(31, 5, "U/L"), new Token(29, 5, "M/L")
    }, new Token[] {}, {
      new Token(31, 5, "U/L"), new Token(30, 5, "D/L")
    }, {
      new Token(31, 5, "U/L"), new Token(31, 5, "B/S")
    }
  }, {
    {
      new Token(14, 4, "U/L")
    }, {
      new Token(14, 4, "U/L"), new Token(28, 5, "L/L")
    }, {
      new Token(14, 4, "U/L"), new Token(29, 5, "M/L")
    }, {
      new Token(14, 4, "U/L"), new Token(29, 5, "M/L"), new Token(30, 5, "P/L")
    }, new Token[] {}, {
      new Token(14, 4, "U/L"), new Token(31, 5, "B/S")
    }
  }
                                               };
  /**
   * Same [5][6] shape as latchTable, but missing sequences are null, not empty, so callers must
   * null-check. Only columns 0 and 3 hold tokens, and row 3 is all null.
   */
  public static final Token[][][] shiftTable = {
    {
      null, null, null, {
        new Token(0, 5, "P/S")
      }, null, null
    }, {
      {
        new Token(28, 5, "U/S")
      }, null, null, {
        new Token(0, 5, "P/S")
      }, null, null
    }, {
      null, null, null, {
        new Token(0, 5, "P/S")
      }, null, null
    }, {
      null, null, null, null, null, null
    }, {
      {
        new Token(15, 4, "U/S")
      }, null, null, {
        new Token(0, 4, "P/S")
      }, null, null
    }
  };
  public static final int sizeLimit = 11;
  /**
   * Both markers lie above 0xFF, so they cannot clash with byte-valued characters. AsciiEncoder
   * tests the same values literally: 0x100 starts an ECI sequence and 0x101 emits codeword 0xe8.
   */
  public static final char latchMarker = 0x100;
  public static final char shiftMarker = 0x101;
  public static final int minVersion = 3;
  /**
   * spaceValue equals entry 1 of upperMap, lowerMap, shift1Map and x12Map.
   */
  public static final int charsetSize = 36, spaceValue = 32, shiftCount = 3;

  static {
    // 36 rows of 10 columns, so valid indices run from 0 to 35. Column 0 repeats in pairs up to 4
    // and then rises by one per row to 32, column 1 always equals column 2, and column 9 is 0 or
    // 1.
    symbolData = new int[][] {
      {
        1, 15, 15, 17, 6, 102, 13, 12, 6, 0
      }, {
        1, 19, 19, 21, 6, 126, 18, 15, 8, 1
      }, {
        2, 19, 19, 40, 6, 240, 40, 33, 19, 0
      }, {
        2, 23, 23, 48, 6, 288, 49, 40, 24, 1
      }, {
        3, 23, 23, 51, 8, 408, 70, 57, 33, 0
      }, {
        3, 27, 27, 60, 8, 480, 84, 68, 40, 1
      }, {
        4, 27, 27, 76, 8, 608, 110, 89, 53, 0
      }, {
        4, 31, 31, 88, 8, 704, 128, 104, 62, 1
      }, {
        5, 37, 37, 120, 8, 960, 178, 144, 87, 1
      }, {
        6, 41, 41, 156, 8, 1248, 232, 187, 114, 1
      }, {
        7, 45, 45, 196, 8, 1568, 294, 236, 145, 1
      }, {
        8, 49, 49, 240, 8, 1920, 362, 291, 179, 1
      }, {
        9, 53, 53, 230, 10, 2300, 433, 348, 214, 1
      }, {
        10, 57, 57, 272, 10, 2720, 516, 414, 256, 1
      }, {
        11, 61, 61, 316, 10, 3160, 601, 482, 298, 1
      }, {
        12, 67, 67, 364, 10, 3640, 691, 554, 343, 1
      }, {
        13, 71, 71, 416, 10, 4160, 793, 636, 394, 1
      }, {
        14, 75, 75, 470, 10, 4700, 896, 718, 446, 1
      }, {
        15, 79, 79, 528, 10, 5280, 1008, 808, 502, 1
      }, {
        16, 83, 83, 588, 10, 5880, 1123, 900, 559, 1
      }, {
        17, 87, 87, 652, 10, 6520, 1246, 998, 621, 1
      }, {
        18, 91, 91, 720, 10, 7200, 1378, 1104, 687, 1
      }, {
        19, 95, 95, 790, 10, 7900, 1511, 1210, 753, 1
      }, {
        20, 101, 101, 864, 10, 8640, 1653, 1324, 824, 1
      }, {
        21, 105, 105, 940, 10, 9400, 1801, 1442, 898, 1
      }, {
        22, 109, 109, 1020, 10, 10200, 1956, 1566, 976, 1
      }, {
        23, 113, 113, 920, 12, 11040, 2116, 1694, 1056, 1
      }, {
        24, 117, 117, 992, 12, 11904, 2281, 1826, 1138, 1
      }, {
        25, 121, 121, 1066, 12, 12792, 2452, 1963, 1224, 1
      }, {
        26, 125, 125, 1144, 12, 13728, 2632, 2107, 1314, 1
      }, {
        27, 131, 131, 1224, 12, 14688, 2818, 2256, 1407, 1
      }, {
        28, 135, 135, 1306, 12, 15672, 3007, 2407, 1501, 1
      }, {
        29, 139, 139, 1392, 12, 16704, 3205, 2565, 1600, 1
      }, {
        30, 143, 143, 1480, 12, 17760, 3409, 2728, 1702, 1
      }, {
        31, 147, 147, 1570, 12, 18840, 3616, 2894, 1806, 1
      }, {
        32, 151, 151, 1664, 12, 19968, 3832, 3067, 1914, 1
      }
    };
  }

  /**
   * Any symbolIndex outside 0 to 35 throws ArrayIndexOutOfBoundsException. Only columns 0, 1, 3, 4
   * and 9 are read; for example, index 1 gives row {1, 19, 19, 21, 6, 126, 18, 15, 8, 1} and so
   * BlockSpec(1, 19, 21, 6, true).
   */
  public static BlockSpec getSymbolInfo(final int symbolIndex) {
    // True only when column 9 is exactly 1; the first three rows with a 0 there give false.
    final boolean padded = symbolData[symbolIndex][9] == 1;
    return new BlockSpec(symbolData[symbolIndex][0], symbolData[symbolIndex][1], symbolData[symbolIndex][3],
      symbolData[symbolIndex][4], padded);
  }
}
