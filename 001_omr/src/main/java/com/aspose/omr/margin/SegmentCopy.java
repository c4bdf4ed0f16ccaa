/*
 * Immutable holder for a segment type and its control and end coordinate arrays; the arrays are
 * kept by reference.
 */
package com.aspose.omr.margin;

public class SegmentCopy {
  public final SegmentType type;
  public final float[] controls;
  public final float[] ends;

  public SegmentCopy(SegmentType type, float[] controls, float[] ends) {
    this.type = type;
    this.controls = controls;
    this.ends = ends;
  }
}
