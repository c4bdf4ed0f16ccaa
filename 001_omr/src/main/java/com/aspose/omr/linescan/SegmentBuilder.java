/*
 * Finds zones along each scan line of a bitmap. build starts detectZones, and
 * ZoneLayout.ZoneWorker then calls detectZonesIn for each line. Each line's pixels are binarized
 * two ways, and each binarization is split into runs. The runs are ranked raw and again after
 * cleaning at every scale. Each batch is checked by pruneDuplicates against the zones already
 * kept.
 */
package com.aspose.omr.linescan;

import com.aspose.omr.barcode6.SpeedMode;
import com.aspose.omr.binarize2.BitmapOps;
import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.curve.MatchFinder;
import com.aspose.omr.curve.Ranker;
import com.aspose.omr.curve.Zone;
import com.aspose.omr.curve.ZoneLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the ranker over every scan line, on the raw line and on its binarized forms cleaned at the
 * given scales. Except in SLOW mode, pages over 1000 pixels in both dimensions, and thick marks,
 * skip the raw runs.
 */
class SegmentBuilder extends ZoneLayout.ZoneWorker {
  private boolean tryAllPasses = true;

  public SegmentBuilder(ByteBitmap image, List<LineSegment> lines, Ranker ranker, int overlap, int[] scales, boolean mirrored, SpeedMode speed, CancelCheck cancel) {
    super(image, lines, ranker, overlap, scales, cancel);
    // Raw runs are ranked only when tryAllPasses stays true. For example, a non-mirrored 1200 by
    // 900 image keeps it, because both sides must exceed 1000.
    if (speed != SpeedMode.SLOW && (mirrored || (image.height > 1000 && image.width > 1000))) {
      tryAllPasses = false;
    }
  }

  public List<Zone> build() {
    return detectZones();
  }

  @Override
  protected List<Zone> detectZonesIn(Ranker ranker, LineSegment line) {
    ByteBitmap lineBitmap = LineRasterizer.extractLine(image, line.start, line.end, (byte) 0xFF);
    List<Zone> zones = new ArrayList<Zone>();
    zones.addAll(collect(zones, line, ZoneLayout.toBytes(lineBitmap), ranker, scales, tryAllPasses));
    // The first binarization's zones are passed as the exclusion list, so this pass adds only what
    // pruneDuplicates lets through against them.
    zones.addAll(collect(zones, line, ZoneLayout.toBytesDefault(lineBitmap), ranker, scales, tryAllPasses));
    return zones;
  }

  private static List<Zone> collect(List<Zone> excl, LineSegment line, byte[] binImage, Ranker ranker, int[] scales, boolean tryAll) {
    List<BitmapOps.Run> runs = BitmapOps.toRuns(binImage);
    float offset = 2.1F;
    List<Zone> zones = new ArrayList<Zone>();
    if (tryAll) {
      zones.addAll(ranker.rank(runs));
    }
    if (scales != null) {
      for (int i = 0; i < scales.length; i++) {
        zones.addAll(MatchFinder.pruneDuplicates(zones, ranker.rank(BitmapOps.cleanRuns(runs, scales[i], true)), offset));
      }
    }
    // The zones are transformed using the line's ends and sample count before the final prune.
    // excl holds zones from an earlier call, already transformed the same way.
    ZoneLayout.transformZones(zones, line.start, line.end, binImage.length);
    return MatchFinder.pruneDuplicates(excl, zones, offset);
  }
}
