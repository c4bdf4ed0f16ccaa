/*
 * Finds zebra zones along one scan line like BasicFinder, but makes four passes over the same
 * sampled strip. The two extra passes use toBytesFlag with argument 2, first with the flag false
 * and then true.
 */
package com.aspose.omr.cluster;

import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.curve.Zone;
import com.aspose.omr.curve.ZoneLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Zebra cluster finder that also scans the flagged line variants.
 */
public class ExtendedFinder extends ZoneLayout implements Finder {
    protected int[] offsets = new int[]{1};
    protected ClusterStrategy cluster = null;

    public ExtendedFinder() {
        cluster = new ClusterStrategy(0);
    }

    public ExtendedFinder(int index) {
        cluster = new ClusterStrategy(index);
    }

    @Override
    public Finder withCluster(int index, int[] sequence) {
        // Returns an ExtendedFinder rather than a BasicFinder, so the extra passes stay active for
        // the chosen kind; the sequence is ignored.
        return new ExtendedFinder(index);
    }

    @Override
    public List<Zone> detect(ByteBitmap puddle, LineSegment line) {
        ByteBitmap anotherLine = LineRasterizer.extractLine(puddle, line.start, line.end, (byte) 0xFF);
        List<Zone> zones = new ArrayList<Zone>();
        zones.addAll(buildZones(zones, line, toBytes(anotherLine), this.cluster, 1, this.offsets));
        zones.addAll(buildZonesSized(zones, line, toBytesDefault(anotherLine), this.cluster, 1, null));
        // Results are appended in pass order, so zones from these two passes follow those of the
        // first two.
        zones.addAll(buildZonesSized(zones, line, toBytesFlag(anotherLine, 2, false), this.cluster, 1, null));
        zones.addAll(buildZonesSized(zones, line, toBytesFlag(anotherLine, 2, true), this.cluster, 1, null));
        return zones;
    }
}
