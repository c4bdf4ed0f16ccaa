/*
 * Fitting context plus a degenerate flag that CurveOffset uses to reject corners.
 */
package com.aspose.omr.curvefit;

class CornerState extends FitContext {
   public boolean degenerate = false;
}
