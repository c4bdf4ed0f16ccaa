/*
 * Finds zebra zones along one scan line. The pixels under the segment are sampled into a strip,
 * then two byte conversions of that strip are matched by a ClusterStrategy ranker.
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
 * Zebra cluster finder that scans the plain line variants.
 */
public class BasicFinder extends ZoneLayout implements Finder {
    protected int[] offsets = new int[]{1};
    protected ClusterStrategy cluster = null;

    public BasicFinder() {
        cluster = new ClusterStrategy(0);
    }

    public BasicFinder(int index) {
        cluster = new ClusterStrategy(index);
    }

    @Override
    public Finder withCluster(int index, int[] sequence) {
        // The index becomes the strategy's kind and the sequence is ignored; ClusterStrategy.rank
        // accepts only kinds 0, 3 and 6 and throws for any other.
        return new BasicFinder(index);
    }

    @Override
    public List<Zone> detect(ByteBitmap puddle, LineSegment line) {
        ByteBitmap anotherLine = LineRasterizer.extractLine(puddle, line.start, line.end, (byte) 0xFF);
        List<Zone> zones = new ArrayList<Zone>();

        // Both passes read the same sampled strip. The first uses the offset list {1}; the second
        // uses a null offset list and the default byte conversion.
        zones.addAll(buildZones(zones, line, toBytes(anotherLine), this.cluster, 1, this.offsets));
        zones.addAll(buildZonesSized(zones, line, toBytesDefault(anotherLine), this.cluster, 1, null));
        return zones;
    }
}
