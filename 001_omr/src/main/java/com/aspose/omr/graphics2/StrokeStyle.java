/*
 * Holds one flag that chooses between two sets of bitmap rendering settings, and applyTo writes
 * them onto a bitmap Graphics. Only the text rendering hint and the interpolation mode depend on
 * the flag. Two instances are equal when their flags match, and the hash code is the flag
 * converted to an int, so equal objects share a hash.
 */
package com.aspose.omr.graphics2;

import com.aspose.omr.System.BooleanUtils;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.runtime.Debug;

public class StrokeStyle {
  protected boolean enabled;

  public boolean isEnabled() {
    return enabled;
  }

  public StrokeStyle(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * Copies only the flag, so the copy equals other.
   */
  public StrokeStyle(StrokeStyle other) {
    enabled = other.enabled;
  }

  public void applyTo(com.aspose.omr.bitmap.Graphics g) {
    applyStyle(g, enabled);
  }

  /**
   * The smoothing mode is set the same way either way; only the text rendering hint and the
   * interpolation mode depend on enabled.
   */
  protected static void applyStyle(com.aspose.omr.bitmap.Graphics g, boolean enabled) {
    // The check is a debug assertion only; the calls below are made on g without any further null
    // check.
    Debug.assertTrue(g != null);
    g.setSmoothingMode(3);
    if (enabled) {
      g.setTextRenderingHint(5);
      g.setInterpolationMode(7);
    } else {
      g.setTextRenderingHint(1);
      g.setInterpolationMode(5);
    }
  }

  @Override
  public boolean equals(Object other) {
    if (null != other) {
      return this.enabled == TypeUtil.cast(other,
          StrokeStyle.class).isEnabled();
    }
    return false;
  }

  @Override
  public int hashCode() {
    return BooleanUtils.toInt32(this.enabled);
  }
}
