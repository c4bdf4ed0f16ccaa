/*
 * Adapts BaseRenderer to metafile playback. The constructor passes the Graphics device and image
 * transform to the base class. The setters then map this class's terms onto the base class:
 * viewport size to device size, reference size to page size, the two millimetre scales to page
 * width and height, and the unit scale to the base scale. close hands back to the base reset.
 */
package com.aspose.omr.render;

import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.geometry2.ImageTransform;
import com.aspose.omr.metafile2.MetafileRecord;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Collection;

/**
 * The device the records of a Windows metafile play into. The reference size is in millimetres
 * and the viewport size in device pixels; the map modes with fixed units scale by their ratio.
 */
public class Renderer extends BaseRenderer {
    private Collection<MetafileRecord> records;

    public Renderer(Graphics device, ImageTransform imageTransform) {
        super(device, imageTransform);
    }

    /**
     * The records being played.
     */
    public void setRecords(Collection<MetafileRecord> records) {
        this.records = records;
    }

    /**
     * When enabled, drawing is clipped to the window, the picture's extent in logical units.
     */
    public void setClipEnabled(boolean enabled) {
        // The window rectangle is copied, so later changes to the state's window do not move the
        // clip. A null region turns clipping off.
        setRegion(enabled ? new Rectangle(getState().window) : null);
    }

    public void setViewportSize(Dimension size) {
        setDeviceSize(size);
    }

    public void setReferenceSize(Dimension size) {
        setPageSize(size);
    }

    public Dimension getLogicalSize() {
        return getPageSize();
    }

    /**
     * Millimetres per device pixel across; the fixed-unit map modes need pixels per millimetre.
     */
    public void setScaleX(double value) {
        // The reciprocal is stored: 0.25 mm per pixel gives 4 pixels per mm. A value of 0 gives
        // positive infinity, not an exception.
        setPageWidth(1 / value);
    }

    /**
     * Millimetres per device pixel down.
     */
    public void setScaleY(double value) {
        // Stored as the reciprocal, the same as setScaleX.
        setPageHeight(1 / value);
    }

    /**
     * Logical units per device pixel.
     */
    public void setUnitScale(double value) {
        // The cast to float can lose precision beyond about seven significant digits.
        setScale((float) value);
    }

    /**
     * Ends playback: the helpers let go of the device state they captured.
     */
    public void close() {
        reset();
    }
}
