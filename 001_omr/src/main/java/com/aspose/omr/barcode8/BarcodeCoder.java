package com.aspose.omr.barcode8;

public class BarcodeCoder {

  /**
   * Builds a three-line overlay of two bar strings: the run mask of the reference,
   * an alternating pattern, and the run mask of the comparison.
   *
   * @param refML   reference bar string (a series of 0's and 1's)
   * @param cmpML   comparison bar string (a series of 0's and 1's)
   * @param refLens start positions of runs to mark in the reference
   * @param cmpLens start positions of runs to mark in the comparison
   * @return overlay of the two input bar strings
   */
  public static String compare(final String refML, final String cmpML,
                               final int[] refLens, final int[] cmpLens) {
    return compare(refML, cmpML, refLens, cmpLens, false, false);
  }

  /**
   * Builds a three-line overlay of two bar strings: the run mask of the reference,
   * an alternating pattern, and the run mask of the comparison.
   *
   * @param refML            reference bar string (a series of 0's and 1's)
   * @param cmpML            comparison bar string (a series of 0's and 1's)
   * @param refLens          start positions of runs to mark in the reference
   * @param cmpLens          start positions of runs to mark in the comparison
   * @param invRef           whether runs in the reference are scanned backwards
   * @param invCmp           whether runs in the comparison are scanned backwards
   * @return overlay of the two input bar strings
   */
  public static String compare(String refML, String cmpML,
                               int[] refLens, int[] cmpLens,
                               boolean invRef, boolean invCmp) {
    // Every line of the overlay leaves its first four and last four positions unmarked (except
    // where run marks in markRuns reach past them).
    int start = 4;
    // All three lines take the length of the longer input so they line up. Positions past the end
    // of the shorter input stay 0 in its mask.
    int end = Math.max(refML.length(), cmpML.length());
    String mask = markRuns(refML, refLens, invRef, start, end);
    String alt = alternating(start, end);
    // Keeps the reference mask, because mask is reused for the comparison on the next line.
    String mainmask = mask;
    mask = markRuns(cmpML, cmpLens, invCmp, start, end);
    // The order is reference mask, alternating pattern, comparison mask, joined by newlines.
    mask = mainmask + "\n" + alt + "\n" + mask;
    return mask;
  }

  /**
   * Compares two bar strings position by position, skipping four positions at each end.
   * Where they agree the mask is 1 for a '0'; where they differ it toggles the previous value.
   *
   * @param from first bar string
   * @param to   second bar string
   * @return mask as a string of 0's and 1's
   */
  public static String diffMask(String from, String to) {
    int start = 4;
    // The mask has the length of the longer input. Positions in the four-position margins, or past
    // the end of the shorter input, stay 0.
    byte[] incr = new byte[Math.max(from.length(), to.length())];
    for (int i = start; i < incr.length - start && from.length() > i && to.length() > i; i++) {
      if (to.charAt(i) == from.charAt(i)) {
        // Where both agree, a '0' gives 1 and any other character gives 0.
        incr[i] = (byte) ('0' == to.charAt(i) ? 1 : 0);
      } else {
        // Where they differ, the previous value is toggled. The first position compared reads
        // incr[3], which the loop never writes and so is always 0. A run of differences starting
        // there gives 1, 0, 1, and so on.
        incr[i] = (byte) (0 == incr[i - 1] ? 1 : 0);
      }
    }
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < incr.length; i++) {
	  // Every entry is 0 or 1, so this appends '0' or '1'.
	  sb.append((char) ('0' + incr[i]));
    }
    return sb.toString();
  }

  /**
   * Marks the '0' positions of a bar string, then alternates the marks within the
   * runs found from each given start position.
   *
   * @param bars    bar string
   * @param intLens start positions of runs to mark
   * @param inv     whether to scan each run backwards
   * @param start   number of positions skipped at each end
   * @param end     length of the resulting mask
   * @return mask as a string of 0's and 1's
   */
  private static String markRuns(String bars, int[] intLens, boolean inv, int start, int end) {
    int threshold = 15; //number of positions scanned from each start position
    byte[] flagged = new byte[end];
    // The margins are measured from the length of bars, not from end, so a shorter string gets a
    // wider unmarked tail.
    for (int i = start; i < bars.length() - start; i++) {
      if ('0' == bars.charAt(i)) {
        flagged[i] = 1;
      }
    }
    for (int i = 0; i < intLens.length; i++) {
      int pos = intLens[i];
      // Start positions 0 and 1, and those at or past the end of bars, are ignored.
      if (pos > 1 && bars.length() > pos) {
        boolean inZero = false;
        boolean fill = true;
        for (int j = 0; j < threshold; j++) {
          int k = pos + j;
          // A backward scan visits pos+15 down to pos+1, never pos itself. A forward scan visits
          // pos to pos+14.
          if (inv) {
            k = pos + threshold - j;
          }
          // Positions outside bars are skipped, so flagged is never written past the length of
          // bars.
          if (k < 0 || bars.length() <= k) {
            continue;
          }
          // Each new run of '0's restarts at 1, so marks inside a run alternate. For example,
          // "1000" gives 0, 1, 0, 1. These marks can land inside the four-position margins.
          if ('0' == bars.charAt(k) && !inZero) {
            inZero = true;
            fill = true;
          }
          if ('0' != bars.charAt(k)) {
            inZero = false;
          } else {
            flagged[k] = (byte) (fill ? 1 : 0);
            fill = !fill;
          }
        }
      }
    }
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < flagged.length; i++) {
      sb.append((char) ('0' + flagged[i]));
    }
    return sb.toString();
  }

  /**
   * Creates an alternating 0/1 pattern, leaving the given number of positions at each end as 0.
   *
   * @param start number of positions skipped at each end
   * @param end   length of the pattern
   * @return alternating pattern of the given length
   */
  private static String alternating(int start, int end) {
    byte[] alt = new byte[end];
    boolean pixel = false;
    // Only positions in [start, end - start) alternate, beginning with 0. For start 4 and end 10
    // the result is "0000010000". If end is at most 2*start, the result is all zeros.
    for (int i = start; i < end - start; i++) {
      alt[i] = (byte) (pixel ? 1 : 0);
      pixel = !pixel;
    }
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < alt.length; i++) {
      sb.append((char) (alt[i] + '0'));
    }
    return sb.toString();
  }

}
