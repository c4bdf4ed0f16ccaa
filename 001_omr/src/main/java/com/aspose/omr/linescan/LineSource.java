/*
 * Ranks scan-line runs as one stage of a staged search: each stage matches the runs against the
 * settings' kernel and keeps the wide enough zones. The next stage repeats with the same
 * parameters.
 */
package com.aspose.omr.linescan;

import com.aspose.omr.binarize2.BitmapOps;
import com.aspose.omr.curve.MatchFinder;
import com.aspose.omr.curve.Ranker;
import com.aspose.omr.curve.Zone;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches scan-line runs against the mark kernel of the settings and keeps the zones that cover
 * at least tolerance pixels.
 */
class LineSource implements Ranker {
  private float tolerance;
  private boolean mirrored;
  private ScanSettings settings;

  public LineSource(float tolerance, boolean mirrored, ScanSettings settings) {
    this.tolerance = tolerance;
    this.mirrored = mirrored;
    this.settings = settings;
  }

  @Override
  public List<Zone> rank(List<BitmapOps.Run> runs) {
    List<Zone> zones = new ArrayList<Zone>();
    // settings.tolerance goes to the matcher and is separate from this object's tolerance field,
    // which is only the minimum zone width.
    for (Zone zone : MatchFinder.matchCodebook(runs, settings.kernel, settings.getMargin(), settings.tolerance, settings.ratio, settings.offset)) {
      // The width is inclusive: x from 10 to 14 is 5 pixels, kept when tolerance is at most 5.
      // Only the horizontal extent is checked.
      if (zone.bottomRight.getX() - zone.topLeft.getX() + 1 >= tolerance) {
        zones.add(zone);
      }
    }
    return zones;
  }

  /**
   * Thick marks are sampled more sparsely, so their scans cost less.
   */
  @Override
  public double getScore() {
    // 2 for a mirrored source, 4 otherwise.
    return mirrored ? 2.0 : 4.0;
  }

  @Override
  public Ranker nextStage() {
    // A fresh instance with the same tolerance, mirror flag and settings, so every stage ranks
    // runs the same way.
    return new LineSource(tolerance, mirrored, settings);
  }
}
