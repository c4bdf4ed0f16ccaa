/*
 * Holds a count, a density and a size copied from another RegionStats, a group summary or a
 * ZebraGroup. Only the ZebraGroup constructor sets hasSource, and the copy constructor leaves it
 * false.
 */
package com.aspose.omr.barcode7;

public class RegionStats {
  public int count = 0;
  public float density = 0f;
  public int size = 0;
  public boolean hasSource = false;

  public RegionStats(RegionStats source) {
    this.count = source.count;
    this.density = source.density;
    this.size = source.size;
  }

  public RegionStats(ZebraGroup.GroupSummary source) {
    this.count = source.index;
    this.density = source.x;
    this.size = source.size;
  }

  public RegionStats(ZebraGroup source) {
    this.count = source.index;
    this.density = source.width;
    this.size = source.members.size();
    this.hasSource = true;
  }
}
