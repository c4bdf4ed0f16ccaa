/*
 * Fixed segment record holding a type with control and end coordinate arrays, which are stored by
 * reference.
 */
package com.aspose.omr.margin;

public class SegmentData {
  public final SegmentType type;
  public final float[] controls;
  public final float[] ends;

  public SegmentData(SegmentType type, float[] controls, float[] ends) {
    this.type = type;
    this.controls = controls;
    this.ends = ends;
  }
}
