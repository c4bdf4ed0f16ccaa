/*
 * Reads, writes and plays back a clip-region record whose data is a region size, a mode and an
 * optional region. write parses the bytes, getFlags and serialize give back the same layout (an
 * 8-byte header, then the region), and renderRecord hands region and mode to the sink.
 */
package com.aspose.omr.clipping;

import com.aspose.omr.emf.records.Record;
import com.aspose.omr.header.Region;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;

import java.io.IOException;

/**
 * EMR_EXTSELECTCLIPRGN: combines a region, in device units, with the clip region in the given
 * mode; no region with mode 5 (copy) removes the clip.
 */
public final class PaintCommand extends Record {
    /**
     * Stays 5 unless write reads another mode; the region constructor does not change it.
     */
    int mode = 5;
    Region region;

    public PaintCommand() {
    }

    public PaintCommand(Region region) {
        this.region = region;
    }

    @Override
    public int getType() {
        return EXTSELECTCLIPRGN;
    }

    @Override
    public void write(byte[] data, int offset, int size) throws WmfException, IOException {
        // Any size of 0 or less leaves region null and only the mode is kept. For example, the
        // ints 0 and 5 give no region and mode 5.
        int regionSize = ByteUtils.readInt(data, offset);
        mode = ByteUtils.readInt(data, offset + 4);
        region = null;
        if (regionSize > 0) {
            region = new Region();
            region.read(data, offset + 8);
        }
    }

    @Override
    public int getFlags() {
        return 8 + (region != null ? region.getSize() : 0);
    }

    @Override
    public int serialize(byte[] dest, int offset) {
        ByteUtils.writeInt(dest, offset, region != null ? region.getSize() : 0);
        ByteUtils.writeInt(dest, offset + 4, mode);
        offset += 8;
        // Returns the offset just past the record data, either after the region or right after the
        // 8-byte header.
        return region != null ? region.write(dest, offset) : offset;
    }

    @Override
    protected void renderRecord(RecordSink sink, Metafile2 file, int index) throws WmfException {
        sink.combineWithClip(region, mode);
    }
}
