/*
 * Mutable holder for the properties of one TIFF image: size and depth, resolution references, a
 * colour map and a compression object, the parsed tag directory, XMP metadata, a description and a
 * byte-keyed tag map. Every field has a plain getter and setter with no checks or copies, and the
 * class never derives one value from another.
 */
package com.aspose.omr.jpeg8;

import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.jpeg6.JfifInfo;
import com.aspose.omr.jpeg6.JpegImageWriter;
import com.aspose.omr.operand.ObjectRef;
import com.aspose.omr.xmp2.XmpMetadata;
import com.aspose.omr.exif2.TiffDirectory;

public class TiffInfo
{
    /**
     * Width, height and depth accept any int, including zero or negative values; nothing here ties
     * them to the image data.
     */
    private int width;
    private int height;
    private int depth;
    private JpegImageWriter colorMap;
    private ObjectRef xResolution;
    private ObjectRef yResolution;
    private JfifInfo compression;
    /**
     * Holds the TiffDirectory instance passed to setMetadata. Reference fields that are never set
     * stay null.
     */
    private TiffDirectory metadata;
    private XmpMetadata xmp;
    private String description;
    /**
     * The setter and getter pass the map reference straight through, so a change made by any
     * holder of the map shows up for all of them.
     */
    private ByteKeyedMap<Byte, ObjectList<Integer>> tagMap;
    
    public final int getWidth() {
        return this.width;
    }
    
    public final void setWidth(final int width) {
        this.width = width;
    }
    
    public final int getHeight() {
        return this.height;
    }
    
    public final void setHeight(final int height) {
        this.height = height;
    }
    
    public final int getDepth() {
        return this.depth;
    }
    
    public final void setDepth(final int depth) {
        this.depth = depth;
    }
    
    public final JpegImageWriter getColorMap() {
        return this.colorMap;
    }
    
    public final void setColorMap(final JpegImageWriter colorMap) {
        this.colorMap = colorMap;
    }
    
    public final ObjectRef getXResolution() {
        return this.xResolution;
    }
    
    public final void setXResolution(final ObjectRef xResolution) {
        this.xResolution = xResolution;
    }
    
    public final ObjectRef getYResolution() {
        return this.yResolution;
    }
    
    public final void setYResolution(final ObjectRef yResolution) {
        this.yResolution = yResolution;
    }
    
    public final JfifInfo getCompression() {
        return this.compression;
    }
    
    public final void setCompression(final JfifInfo compression) {
        this.compression = compression;
    }
    
    public final TiffDirectory getMetadata() {
        return this.metadata;
    }
    
    public final void setMetadata(final TiffDirectory metadata) {
        this.metadata = metadata;
    }
    
    public final XmpMetadata getXmp() {
        return this.xmp;
    }
    
    public final void setXmp(final XmpMetadata xmp) {
        this.xmp = xmp;
    }
    
    public final String getDescription() {
        return this.description;
    }
    
    public final void setDescription(final String description) {
        this.description = description;
    }
    
    public final ByteKeyedMap<Byte, ObjectList<Integer>> getTagMap() {
        return this.tagMap;
    }
    
    public final void setTagMap(final ByteKeyedMap<Byte, ObjectList<Integer>> tagMap) {
        this.tagMap = tagMap;
    }
}
