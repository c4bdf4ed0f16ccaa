/*
 * Computes start and end direction vectors for line, quadratic and cubic segments, returned as
 * {startDx, startDy, endDx, endDy}. Zero-length control legs are replaced by longer chords, so a
 * direction is found wherever the points allow.
 */
package com.aspose.omr.margin;

public class TangentCalculator {
  public float[] tangentForLine(float x0, float y0, float x1, float y1) {
    float dx = x1 - x0;
    float dy = y1 - y0;
    // A zero-length line has no direction, so it defaults to (1, 0); for example, (0,0) to (3,4)
    // gives {3,4,3,4}.
    if ((dx == 0.0F) && (dy == 0.0F)) {
      dx = 1.0F;
    }
    return new float[]{dx, dy, dx, dy};
  }

  public float[] tangentForQuad(float x0, float y0, float x1, float y1, float x2, float y2) {
    float[] xBuffer = new float[16];
    xBuffer[0] = x0;
    xBuffer[1] = y0;
    xBuffer[2] = x1;
    xBuffer[3] = y1;
    xBuffer[4] = x2;
    xBuffer[5] = y2;
    float dx0 = xBuffer[2] - xBuffer[0];
    float dy0 = xBuffer[3] - xBuffer[1];
    float dx1 = xBuffer[4] - xBuffer[2];
    float dy1 = xBuffer[5] - xBuffer[3];
    // If either leg is degenerate, both directions become the chord; for example, P0 = P1 = (0,0)
    // and P2 = (4,2) give {4,2,4,2}. With all three points equal, the call below gets equal
    // endpoints and returns {1,0,1,0}.
    if (((dx0 == 0.0F) && (dy0 == 0.0F)) || ((dx1 == 0.0F) && (dy1 == 0.0F))) {
      dx1 = dx0 = xBuffer[4] - xBuffer[0];
      dy1 = dy0 = xBuffer[5] - xBuffer[1];
    }
    if ((dx0 == 0.0F) && (dy0 == 0.0F)) {
      return tangentForLine(x0, y0, xBuffer[0], xBuffer[1]);
    }
    return new float[]{dx0, dy0, dx1, dy1};
  }

  public float[] tangentForCubic(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
    float[] xBuffer = new float[16];
    xBuffer[0] = x0;
    xBuffer[1] = y0;
    xBuffer[2] = x1;
    xBuffer[3] = y1;
    xBuffer[4] = x2;
    xBuffer[5] = y2;
    xBuffer[6] = x3;
    xBuffer[7] = y3;
    float dx0 = xBuffer[2] - xBuffer[0];
    float dy0 = xBuffer[3] - xBuffer[1];
    float dx1 = xBuffer[6] - xBuffer[4];
    float dy1 = xBuffer[7] - xBuffer[5];
    boolean zero0 = (dx0 == 0.0F) && (dy0 == 0.0F);
    boolean zero2 = (dx1 == 0.0F) && (dy1 == 0.0F);
    // The start direction falls back from P1-P0 to P2-P0 to P3-P0, and the end direction below
    // falls back from P3-P2 to P3-P1 to P3-P0.
    if (zero0) {
      dx0 = xBuffer[4] - xBuffer[0];
      dy0 = xBuffer[5] - xBuffer[1];
      if (((dx0 == 0.0F) && (dy0 == 0.0F))) {
        dx0 = xBuffer[6] - xBuffer[0];
        dy0 = xBuffer[7] - xBuffer[1];
      }
    }
    if (zero2) {
      dx1 = xBuffer[6] - xBuffer[2];
      dy1 = xBuffer[7] - xBuffer[3];
      if (((dx1 == 0.0F) && (dy1 == 0.0F))) {
        dx1 = xBuffer[6] - xBuffer[0];
        dy1 = xBuffer[7] - xBuffer[1];
      }
    }
    if ((dx0 == 0.0F) && (dy0 == 0.0F)) {
      return tangentForLine(x0, y0, xBuffer[0], xBuffer[1]);
    }
    return new float[]{dx0, dy0, dx1, dy1};
  }
}
