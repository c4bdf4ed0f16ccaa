/*
 * Segment kinds; all returns a fresh copy, and fromName throws IllegalArgumentException on unknown
 * names.
 */
package com.aspose.omr.margin;

public enum SegmentType {
  LINE,
  QUAD,
  CURVE;

  public static SegmentType[] all() {
    return values().clone();
  }

  public static SegmentType fromName(String name) {
    return Enum.valueOf(SegmentType.class, name);
  }
}
