/*
 * Marks a path sink as a shape style without adding members.
 */
package com.aspose.omr.fill;

import com.aspose.omr.path.PathSink;

public interface ShapeStyle extends PathSink {
}
