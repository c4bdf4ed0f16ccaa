/*
 * Reads the tab stops and ranges that follow an ImageAttributesRecord, taking both lengths from
 * counts already read into that record.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.io.DataReader;
import com.aspose.omr.records3.ImageAttributesRecord;
import com.aspose.omr.records3.Point2;
import com.aspose.omr.records3.PropertyList;

/**
 * Reads methods for <c>PropertyList</c> instances.
 */
class ObjectPropertiesReader {
    /**
     * The header.
     */
    private final ImageAttributesRecord header;

    /**
     * Initializes a new instance of the ObjectPropertiesReader class.
     *
     * @param header The header.
     */
    public ObjectPropertiesReader(ImageAttributesRecord header) {
        this.header = header;
    }

    /**
     * Reads PropertyList instance.
     *
     * @param reader The reader.
     * @return The list.
     */
    public final PropertyList read(BinaryReader reader) {
        PropertyList list = new PropertyList();
        // A zero or negative count reads nothing and leaves the matching list field unset.
        if (this.header.getTabStopCount() > 0) {
            list.setFloats(DataReader.readFloats(this.header.getTabStopCount(), reader));
        }

        if (this.header.getRangeCount() > 0) {
            // Each range is read through CoordinateReader as two int32 values, so three ranges
            // consume 24 bytes after the tab stops.
            Point2[] points = new Point2[this.header.getRangeCount()];
            for (int i = 0; i < points.length; i++) {
                points[i] = CoordinateReader.read(reader);
            }

            list.setPoints(points);
        }

        return list;
    }
}
