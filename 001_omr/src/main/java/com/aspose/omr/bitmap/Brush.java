/*
 * Base class for fill brushes that act as java.awt.Paint. Painting goes through getPaint:
 * createContext and getTransparency ask the Paint it returns, which is the brush itself unless a
 * subclass returns another Paint. Each brush owns an ImageTransform. The public transform methods
 * call the protected Internal ones, which change or replace the transform and then report the
 * change through setModified and onModified. In this class, dispose only sets the flag that
 * isDisposed reports.
 */
package com.aspose.omr.bitmap;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.geometry2.ImageTransform;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

/**
 * Base of the brushes that fill shapes. A brush is a java.awt.Paint: by default it paints with
 * the Paint that getPaint returns. It keeps its own transform, applied by the brushes that use it.
 */
public abstract class Brush implements Paint, IDisposable, Cloneable {
    /**
     * Owned by the brush: setters store a copy and getTransform hands out a copy, so only the
     * brush's own methods change it in place.
     */
    private ImageTransform transform = new ImageTransform();
    private boolean disposed;

    /**
     * The Paint that fills with this brush; by default the brush itself, whose subclass then
     * provides createContext.
     */
    public Paint getPaint() {
        return this;
    }

    /**
     * A new Paint for the brush; by default the one getPaint returns.
     */
    public Paint createPaint() {
        return getPaint();
    }

    /**
     * Whether every color the brush paints is opaque. Without knowledge of its colors a brush
     * reports false, which is always safe for compositing.
     */
    public boolean isOpaque() {
        return false;
    }

    public abstract Object deepClone();

    public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds,
            AffineTransform xform, RenderingHints hints) {
        // When getPaint returns the brush itself, this call would come straight back here, so such
        // a subclass must override createContext.
        return getPaint().createContext(cm, deviceBounds, userBounds, xform, hints);
    }

    public int getTransparency() {
        Paint paint = getPaint();
        // A brush that paints by itself answers from isOpaque; a brush that delegates reports the
        // transparency of its Paint.
        if (paint == this) {
            return isOpaque() ? OPAQUE : TRANSLUCENT;
        }
        return paint.getTransparency();
    }

    public boolean isDisposed() {
        return disposed;
    }

    /**
     * Marks the brush disposed; its getters then throw through checkNotDisposed.
     */
    protected void releaseResources() {
        disposed = true;
    }

    public void dispose() {
        releaseResources();
    }

    /**
     * Called when the brush changed; a brush that can be frozen throws when it is.
     */
    protected void setModified(boolean value) {
        // The argument is never read; every call goes on to onModified, the hook that subclasses
        // override.
        onModified();
    }

    protected void onModified() {
    }

    /**
     * A field-by-field copy; the transform is copied, other reference fields are shared.
     */
    protected Object shallowCopy() {
        try {
            // super.clone copies every field. The transform is then replaced with a copy of its
            // own so that changes to one brush do not reach the other; disposed is copied as it
            // stands.
            Brush copy = (Brush) super.clone();
            copy.transform = transform.copy();
            return copy;
        } catch (CloneNotSupportedException e) {
            // This cannot happen, since Brush implements Cloneable. Wrapping the exception keeps
            // the method free of checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    protected ImageTransform getTransformMatrix() {
        return transform;
    }

    /**
     * Keeps a copy, so later changes to the argument do not reach the brush.
     */
    protected void assignTransform(ImageTransform matrix) {
        transform = matrix.copy();
        setModified(true);
    }

    /**
     * A copy of the brush's transform.
     */
    protected ImageTransform getTransformInternal() {
        return transform.copy();
    }

    protected void setTransformInternal(ImageTransform matrix) {
        assignTransform(matrix);
    }

    protected void multiplyTransformInternal(ImageTransform matrix, int order) {
        // Changes the owned transform in place, then signals the change; order is passed on to
        // ImageTransform as given.
        transform.multiply(matrix, order);
        setModified(true);
    }

    protected void resetTransformInternal() {
        transform.reset();
        setModified(true);
    }

    protected void rotateTransformInternal(float angle, int order) {
        transform.rotate(angle, order);
        setModified(true);
    }

    protected void scaleTransformInternal(float sx, float sy, int order) {
        transform.scale(sx, sy, order);
        setModified(true);
    }

    protected void translateTransformInternal(float dx, float dy) {
        // The short form uses order 0, like the other short overloads below.
        translateTransformInternal(dx, dy, 0);
    }

    protected void translateTransformInternal(float dx, float dy, int order) {
        transform.translate(dx, dy, order);
        setModified(true);
    }

    public ImageTransform getTransform() {
        // Changing the returned copy does not change the brush; setTransform applies a new
        // transform.
        return getTransformInternal();
    }

    public void setTransform(ImageTransform matrix) {
        setTransformInternal(matrix);
    }

    public void multiplyTransform(ImageTransform matrix) {
        multiplyTransform(matrix, 0);
    }

    public void multiplyTransform(ImageTransform matrix, int order) {
        multiplyTransformInternal(matrix, order);
    }

    public void resetTransform() {
        resetTransformInternal();
    }

    public void rotateTransform(float angle) {
        rotateTransform(angle, 0);
    }

    public void rotateTransform(float angle, int order) {
        rotateTransformInternal(angle, order);
    }

    public void translateTransform(float dx, float dy) {
        translateTransform(dx, dy, 0);
    }

    public void translateTransform(float dx, float dy, int order) {
        translateTransformInternal(dx, dy, order);
    }

    public void scaleTransform(float sx, float sy) {
        scaleTransform(sx, sy, 0);
    }

    public void scaleTransform(float sx, float sy, int order) {
        scaleTransformInternal(sx, sy, order);
    }
}
