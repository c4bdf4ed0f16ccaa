/*
 * Gives each metafile record a method that forwards to the matching BaseRenderer operation, most
 * of them with no logic of their own. State lives in the inherited device context reached through
 * getState, and in the renderer's object slots. emit, setObject, pushSlot and the slot-reading
 * methods share those slots by index. beginRecord sets a flag that isSkipped reports from then on,
 * since nothing here clears it. Only fillWithBrush, setMiterLimit, selectMatrix and drawRect do
 * more than forward.
 */
package com.aspose.omr.render;

import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.bitmap2.PaintSource;
import com.aspose.omr.geometry2.ImageTransform;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;

/**
 * The device the metafile records play into. It keeps the device context of BaseRenderer and hands
 * the drawing on to the renderer and its Graphics2D.
 */
public class RecordSink extends BaseRenderer {
    /** Set once an EMF+ record has played; the GDI records that follow are then skipped. */
    private boolean plusRecords;
    private int flatness;
    private Dimension millimeters;

    public RecordSink(Graphics device, ImageTransform imageTransform) {
        super(device, imageTransform);
    }

    /**
     * Called before each EMF+ record plays.
     */
    public void beginRecord() {
        plusRecords = true;
    }

    public boolean isSkipped() {
        return plusRecords;
    }

    /** EMR_BEGINPATH. */
    public void clear() {
        beginPath();
    }

    /** EMR_CLOSEFIGURE. */
    public void end() {
        closePath();
    }

    /** EMR_FLATTENPATH. */
    public void flush() {
        flattenPath();
    }

    /** EMR_ENDPATH: closes the path bracket and keeps the path for a later fill, stroke or clip. */
    public void setState() {
        cancelPath();
    }

    /** EMR_MOVETOEX. */
    public void moveTo(int x, int y) {
        lineTo(x, y);
    }

    /** EMR_SETWORLDTRANSFORM. */
    public void applyTransform(AffineTransform transform) {
        setTransform(transform);
    }

    /** EMR_MODIFYWORLDTRANSFORM with its mode. */
    public void applyTransform(AffineTransform transform, int mode) {
        setTransform(transform, mode);
    }

    /** Stores a created object (pen, brush, font...) in its handle slot. */
    public void emit(int slot, Object value) {
        setSlot(slot, value);
    }

    /**
     * Fills the shape with the brush held in the slot, then puts the selected brush back.
     */
    public void fillWithBrush(int slot, Shape shape) {
        // The selected brush is kept before selectObject replaces it, so the fill uses the slot's
        // brush and the device context gets its own back afterwards.
        PaintSource selected = getState().brush;
        selectObject(slot);
        fillPathShape(shape);
        // The brush is restored and currentMode set to 0 only when the selection actually changed;
        // otherwise the mode is left alone.
        if (getState().brush != selected) {
            getState().brush = selected;
            currentMode = 0;
        }
    }

    public void saveDc() {
        saveState();
    }

    /**
     * A negative value pops that many saved states.
     */
    public void restoreDc(int count) {
        restoreState(count);
    }

    public void setMapMode(int mode) {
        setMappingMode(mode);
    }

    public void setWindowOrigin(Point point) {
        setWindowPosition(point);
    }

    public void setWindowExtent(Dimension size) {
        setWindowSize(size);
    }

    public void setViewportOrigin(Point point) {
        setPosition(point);
    }

    public void setViewportExtent(Dimension size) {
        setSize(size);
    }

    public void setBrushOrigin(int x, int y) {
        setPenOrigin(x, y);
    }

    /** 1 counter-clockwise, 2 clockwise. */
    public void setArcDirection(int direction) {
        getState().arcDirection = direction;
    }

    /**
     * The background colour is the one applyFillPaint pushes as strokeColor.
     */
    public void setBackgroundColor(Color color) {
        setStrokeColor(color);
    }

    public void setTextColor(Color color) {
        setFillColor(color);
    }

    public void setRop2(int rop) {
        setTextMode(rop);
    }

    /**
     * drawText reads the text alignment flags from the lineJoin slot, as the WMF record sets them.
     */
    public void setTextAlign(int align) {
        setLineJoin(align);
    }

    public void setMiterLimit(float limit) {
        Stroke stroke = getGraphics().getStroke();
        // Only a BasicStroke is rebuilt, so any other stroke keeps its limit.
        if (stroke instanceof BasicStroke) {
            BasicStroke s = (BasicStroke) stroke;
            // BasicStroke is immutable, so a new one carries over width, caps, join and dashes.
            // The limit is raised to at least 1 because BasicStroke rejects smaller miter limits,
            // so 0.5 becomes 1.
            getGraphics().setStroke(new BasicStroke(s.getLineWidth(), s.getEndCap(), s.getLineJoin(),
                    Math.max(1f, limit), s.getDashArray(), s.getDashPhase()));
        }
    }

    public void setFlatness(int value) {
        flatness = value;
    }

    public void setMillimeters(Dimension value) {
        millimeters = value;
    }

    public Object getObject(int slot) {
        return getSlot(slot);
    }

    public void setObject(int slot, Object value) {
        setSlot(slot, value);
    }

    /**
     * Adds the raw index number as a new slot.
     */
    public void pushSlot(int index) {
        // The index is boxed and stored as a slot value of its own; it is not used to look
        // anything up.
        addSlot(Integer.valueOf(index));
    }

    /**
     * Replaces the world transform with the matrix held in the slot.
     */
    public void selectMatrix(int slot) {
        Object value = getSlot(slot);
        // A slot holding anything but an AffineTransform, null included, leaves the transform
        // unchanged.
        if (value instanceof AffineTransform) {
            setTransform((AffineTransform) value);
        }
    }

    /**
     * Draws the source part of the image held in slot index into the target rectangle.
     */
    public void drawRect(int index, RectangleF source, RectangleF target, int attributes) {
        Object value = getSlot(index);
        // Nothing is drawn when the slot holds no image or when the source has zero width or
        // height, which would make the scale below divide by zero.
        if (!(value instanceof RenderedImage) || source.getWidth() == 0 || source.getHeight() == 0) {
            return;
        }
        // The steps apply to image points in reverse order: the source origin is shifted to zero,
        // scaled by target size over source size, then moved to the target corner. For example,
        // source (10,10,20,20) into target (0,0,40,40) maps (10,10) to (0,0) and (30,30) to
        // (40,40).
        AffineTransform transform = new AffineTransform();
        transform.translate(target.getX(), target.getY());
        transform.scale(target.getWidth() / source.getWidth(), target.getHeight() / source.getHeight());
        transform.translate(-source.getX(), -source.getY());
        drawImage((RenderedImage) value, transform);
    }

    public void drawStretchedImage(int rop, BufferedImage image, Rectangle target, Rectangle source) {
        drawBitmap(rop, image, target, source);
    }

    /**
     * Maps the image frame corners onto the given corners.
     */
    public void drawTransformedImage(BufferedImage image, Point[] corners, Point2D[] frameCorners) {
        drawImageTransformed(image, corners, frameCorners);
    }

    public void fillRect(Rectangle frame) {
        fillShape(frame);
    }

    public void paintRect(Composite composite, Rectangle frame) {
        fillShapeWithComposite(composite, frame);
    }
}
