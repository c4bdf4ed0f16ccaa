/*
 * Adapts the Graphics interface onto a CanvasRenderer. Before forwarding each call it multiplies
 * horizontal coordinates and widths by a scale factor, while vertical coordinates and heights pass
 * through unchanged. Drawing calls only add records to the renderer. dispose encodes those records
 * into a memory buffer, writes the bytes to the output stream under a lock, and then drops both
 * the renderer and the stream, so a second dispose returns at once.
 */
package com.aspose.omr.render2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.FontSource;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.graphics2.Brush;
import com.aspose.omr.graphics2.ColorPen;
import com.aspose.omr.graphics2.Graphics;
import com.aspose.omr.graphics2.Pen;
import com.aspose.omr.graphics2.SolidBrush2;
import com.aspose.omr.graphics2.StrokeStyle;

public class ScaledCanvas implements Graphics {
    /**
     * Guards the encode-and-write step in dispose.
     */
    protected Object lock = new Object();
    /**
     * Factor for x values and widths only; at 1 the scale helpers return their argument unchanged.
     */
    private float scale = 1.0f;

    protected ByteStream output;
    protected CanvasRenderer renderer;

    public ScaledCanvas(final int width, final int height,
                        final ByteStream output,
                        final float dpi,
                        final StrokeStyle defaultState) {
        this.output = output;
        renderer = new CanvasRenderer(width, height, dpi, defaultState);
    }

    @Override
    public float getPageWidth() {
        // Reports the dx entry of the renderer's current matrix, which translate changes;
        // getClipBounds gives the pixel size instead.
        return renderer.getTransformState().dx;
    }

    @Override
    public float getPageHeight() {
        // Likewise the dy entry of the matrix.
        return renderer.getTransformState().dy;
    }

    @Override
    public Size getClipBounds() {
        return renderer.getSizeValue();
    }

    @Override
    public StrokeStyle getStrokeStyle() {
        return renderer.getStateValue();
    }

    @Override
    public Brush createBrush(final BrushColor color) {
        // Returns a ColorPen, the type CanvasRenderer also builds for backgrounds.
        return new ColorPen(color.copy());
    }

    @Override
    public Pen createPen(final BrushColor color,
                         final float width) {
        // Returns a SolidBrush2 holding the color and the width.
        return new SolidBrush2(color.copy(), width);
    }

    @Override
    public void translate(final float x, final float y) {
        // Forwarded without scaling, unlike the coordinates of drawing calls.
        renderer.setPosition(x, y);
    }

    @Override
    public void rotate(final float angle) {
        // The value rotates the transform. The x factor used by the scale helpers below is set by
        // setScale instead.
        renderer.rotate(angle);
    }

    @Override
    public void setBackground(final BrushColor color) {
        // Covers the whole page through the renderer, not just the clip.
        renderer.drawPicture(color.copy());
    }

    @Override
    public void fillPolygon(final Brush brush,
                                final Point2[] pts) {
        renderer.fillPolygon(brush, scalePoints(pts));
    }

    @Override
    public void fillBounds(final Brush brush,
                               final RectangleF rectangle) {
        // Routed to clipPolygonRect, which emits a PenRecord, while fillRectangle below emits
        // polygon records.
        renderer.clipPolygonRect(brush, scaleRectF(rectangle.copy()).copy());
    }

    @Override
    public void fillRectangle(final Brush brush,
                              final RectangleF rectangle) {
        renderer.fillRectBrush(brush, scaleRectF(rectangle.copy()).copy());
    }

    @Override
    public void fillShape(final Brush brush,
                              final IntRectangle rectangle) {
        renderer.fillRectIntBrush(brush, scaleRect(rectangle.copy()).copy());
    }

    @Override
    public void strokeShape(final Pen pen,
                                final IntRectangle rectangle) {
        // Strokes the outline as a four-corner polygon after scaling its x and width.
        renderer.strokeRectIntPolygon(pen, scaleRect(rectangle.copy()).copy());
    }

    @Override
    public void strokeLine(final Pen pen,
                               final PointF start,
                               final PointF end) {
        // Points are scaled as floats here and rounded later by the renderer.
        renderer.strokeLine(pen, scalePointF(start.copy()).copy(), scalePointF(end.copy()).copy());
    }

    @Override
    public void strokeCurve(final Pen pen,
                                final Point2 from,
                                final Point2 to) {
        renderer.strokeSegment(pen, scalePoint(from.copy()).copy(), scalePoint(to.copy()).copy());
    }

    @Override
    public void strokeRectangle(final Pen pen,
                                final RectangleF rectangle) {
        renderer.strokeRectPolygon(pen, scaleRectF(rectangle.copy()).copy());
    }

    @Override
    public void drawTextAt(final String text, final FontSource font, final Brush brush, final PointF location) {
        renderer.drawTextBrush(text, font, brush, scalePointF(location.copy()).copy());
    }

    @Override
    public void drawTextXY(final String text, final FontSource font, final Brush brush, final float x, final float y) {
        // The x and y are wrapped in a PointF so they go through the same scaling as drawTextAt.
        renderer.drawTextBrush(text, font, brush, scalePointF(new PointF(x, y)).copy());
    }

    @Override
    public void drawTextInBounds(final String text,
                                 final FontSource font,
                                 final Brush brush,
                                 final RectangleF bounds) {
        // Text in bounds is placed left-top by the renderer.
        renderer.drawTextBrushInBounds(text, font, brush, scaleRectF(bounds.copy()).copy());
    }

    @Override
    public void setScale(final float value) {
        // Affects only later calls; records already sent to the renderer keep their earlier scale.
        scale = value;
    }

    private IntRectangle scaleRect(final IntRectangle rect) {
        if (1 == scale) {
            return rect;
        }
        // The x and width are multiplied and rounded while y and height stay as they are, for
        // example scale 1.5 turns x 10 and width 6 into 15 and 9.
        return new IntRectangle((int) MathHelper.round(rect.getX() * scale),
                rect.getY(),
                (int) MathHelper.round(rect.getWidth() * scale),
                rect.getHeight());
    }

    private RectangleF scaleRectF(final RectangleF rect) {
        if (1 == scale) {
            return rect;
        }
        // Same as scaleRect without rounding, so fractional results reach the renderer, which
        // rounds them itself.
        return new RectangleF(rect.getX() * scale,
                rect.getY(),
                rect.getWidth() * scale,
                rect.getHeight());
    }

    private Point2 scalePoint(final Point2 pt) {
        if (1 == scale) {
            return pt;
        }
        return new Point2((int) MathHelper.round(pt.getX() * scale), pt.getY());
    }

    private PointF scalePointF(final PointF pt) {
        if (1 == scale) {
            return pt;
        }
        return new PointF(pt.getX() * scale, pt.getY());
    }

    private Point2[] scalePoints(final Point2[] pts) {
        // A new array is built only when scaling; at scale 1 the caller's array is passed on as
        // is.
        if (1 == scale) {
            return pts;
        }

        Point2[] result = new Point2[pts.length];
        for (int i = 0; i < pts.length; i++) {
            result[i] = scalePoint(pts[i]);
        }
        return result;
    }

    @Override
    public void dispose() {
        // Quick exit without the lock; output is checked again inside the lock, so only one caller
        // encodes and writes.
        if (null == output) {
            return;
        }

        synchronized (lock) {
            if (null != output) {
                ByteBuffer2 buffer = new ByteBuffer2();
                // The records are encoded into the buffer before the renderer is disposed and
                // dropped.
                renderer.drawContent(buffer);
                renderer.dispose();
                renderer = null;

                byte[] content = buffer.toByteArray();
                // Writes all the bytes in one call, then clears output so later dispose calls
                // return at the first check.
                output.write(content, 0, content.length);

                output = null;
            }
        }
    }

}
