/*
 * Runs the request lifecycle that fills and strokes share. renderItem snapshots the Graphics2D and
 * transform state and folds the page transform and the current Graphics2D transform into one
 * drawing transform. It then resets Graphics2D to identity, applies the page transform to the
 * brush and calls the subclass paintPath. The snapshot is restored in finally, even when painting
 * throws.
 */
package com.aspose.omr.shaperender;

import com.aspose.omr.bitmap.Brush;
import com.aspose.omr.bitmap.ClippedImage;
import com.aspose.omr.geometry2.SymbolPaint;
import com.aspose.omr.drawing.ImageGraphics;
import com.aspose.omr.geometry2.ImageTransform;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

abstract class ShapeRendererBase {
    protected final ImageGraphics context;

    ShapeRendererBase(ImageGraphics graphics) {
        this.context = graphics;
    }

    protected void renderItem(RenderRequest request) {
        Graphics2D gfx = context.getGraphics2D();
        Brush brush = request.brush;
        // Read before applyTransform changes the brush, then passed to paintPath as
        // originalTransform.
        ImageTransform preservedBrushTransform = brush.getTransform();
        GraphicsStateSnapshot snapshot = new GraphicsStateSnapshot(context, gfx, brush);

        try {
            ImageTransform pageTransform = applyBaseTransform(gfx);
            applyTransform(brush, pageTransform);
            if (brush instanceof ClippedImage) {
                ((ClippedImage) brush).setCompositingQuality(context.getPixelOffsetMode());
            }

            paintPath(request, pageTransform, preservedBrushTransform);
        } finally {
            snapshot.restore(context, gfx, brush);
        }
    }

    /**
     * Continues the request lifecycle with an outline that accounts for
     * any prior transformation.
     */
    protected abstract void paintPath(RenderRequest req, ImageTransform drawTransform, ImageTransform originalTransform);

    /**
     * After the context matrix is normalized, the page transform is combined with the Graphics2D
     * transform. Graphics2D is then set to identity, so any shape painted afterwards must already
     * be in device coordinates.
     */
    private ImageTransform applyBaseTransform(Graphics2D g) {
        context.normalizeMatrix();

        ImageTransform result = ImageTransform.fromAffine(context.createPageTransform());
        result.applyTransform(ImageTransform.fromAffine(g.getTransform()), 1);
        g.setTransform(ImageTransform.toAffine(ImageTransform.IDENTITY));

        return result;
    }

    private void applyTransform(Brush brush, ImageTransform pageTransform) {
        fixInfiniteScale(brush);

        // SymbolPaint brushes keep their transform. Other brushes store their own transform with
        // the page transform applied if that is modified, otherwise the page transform alone if
        // that is modified, and otherwise stay as they are.
        if (!(brush instanceof SymbolPaint)) {
            ImageTransform brushTransform = brush.getTransform();
            brushTransform.applyTransform(pageTransform, 1);
            if (brushTransform.isModified()) {
                brush.setTransform(brushTransform);
            } else if (pageTransform.isModified()) {
                brush.setTransform(pageTransform);
            }
        }
    }

    private void fixInfiniteScale(Brush brush) {
        ImageTransform transform = brush.getTransform();
        float scaX = (float)transform.getAffine().getScaleX();
        float scaY = (float)transform.getAffine().getScaleY();

        // When both axis scales are infinite, each becomes 1 or -1 by its sign, with shear and
        // translation kept: scales of +Inf and -Inf become 1 and -1. A single infinite scale is
        // left unchanged.
        if (Float.isInfinite(scaX) && Float.isInfinite(scaY)) {
            float newScaleX = scaX < 0 ? -1.0f : 1.0f;
            float newScaleY = scaY < 0 ? -1.0f : 1.0f;
            AffineTransform finalTransform = transform.getAffine();
            double m01 = finalTransform.getShearY();
            double m10 = finalTransform.getShearX();
            double m02 = finalTransform.getTranslateX();
            double m12 = finalTransform.getTranslateY();
            brush.setTransform(ImageTransform.fromAffine(new AffineTransform(newScaleX, m01, m10, newScaleY, m02, m12)));
        }
    }
}
