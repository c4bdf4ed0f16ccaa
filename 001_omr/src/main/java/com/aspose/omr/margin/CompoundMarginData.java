/*
 * Margin data for a composite alignment: the parent measures the whole alignment, and each child
 * alignment gets its own MarginData at the same start and end points.
 */
package com.aspose.omr.margin;

import com.aspose.omr.arrows.CompoundAlignment;
import com.aspose.omr.arrows.PathAlignment;
import com.aspose.omr.bitmap.PointF;

import java.util.ArrayList;
import java.util.List;

public class CompoundMarginData extends MarginData {
  public List<MarginData> children;

  public CompoundMarginData(CompoundAlignment alignment, PointF start, PointF end) {
    super(alignment, start, end);
    List<PathAlignment> parts = alignment.getChildren();
    children = new ArrayList<>(parts.size());
    for (PathAlignment part : parts) {
      // Children use the plain constructor, so each child is non-compound.
      children.add(new MarginData(part, start, end));
    }
  }

  @Override
  public boolean isCompound() { return true; }

  @Override
  public List<MarginData> getChildren() { return children; }
}
