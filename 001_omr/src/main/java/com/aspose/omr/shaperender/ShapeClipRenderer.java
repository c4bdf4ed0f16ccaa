/*
 * Fills paths by handing them, with their brush, to the effect renderer that EffectRendererFactory
 * builds for each draw. draw wraps brush and path in a request that the base renderItem prepares,
 * and paintPath then calls paintClipped. PathStrokeRenderer also calls paintClipped, passing its
 * own shapes and strategy.
 */
package com.aspose.omr.shaperender;

import com.aspose.omr.bitmap.Brush;
import com.aspose.omr.drawing.ImageGraphics;
import com.aspose.omr.effects.DrawContext;
import com.aspose.omr.effects.EffectRendererFactory;
import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.geometry2.ImageTransform;
import com.aspose.omr.paths.PathShape;
import com.aspose.omr.snap.ShapeSnapper;
import com.aspose.omr.strokes2.PureStrokeRenderer;
import com.aspose.omr.strokes2.ShapeRenderer;

import java.awt.Shape;
import java.awt.geom.Path2D;

/**
 * Routes shape fills and strokes through patterning and masking completely.
 */
public class ShapeClipRenderer extends ShapeRendererBase {
    private final ShapeRenderer outlinePainter;

    public ShapeClipRenderer(ImageGraphics context) {
        super(context);
        this.outlinePainter = new PureStrokeRenderer(context);
    }

    /**
     * Issues a public fill request for the specified path.
     */
    public void draw(Brush brush, GraphicsPath path) {
        RenderRequest request = new RenderRequest(brush, path);
        renderItem(request);
    }

    /**
     * Continues the path lifecycle to the masking step.
     */
    @Override
    protected void paintPath(RenderRequest request, ImageTransform drawTransform, ImageTransform originalTransform) {
        Brush brush = request.brush;
        PathShape path = request.path.getPath();

        // The request path goes in unchanged as the destination, while the pattern path is the
        // outline painter's transform of that path by drawTransform.
        paintClipped(brush, drawTransform, originalTransform,
            path, outlinePainter.transformShape(drawTransform, path), outlinePainter);
    }

    /**
     * Draws the shape through the effect renderer, clipped to the pixel-snapped device clip.
     */
    protected void paintClipped(
        Brush brush, ImageTransform drawTransform, ImageTransform originalTransform,
        Shape dst, Shape patternPath, ShapeRenderer strategy
    ) {
        // The existing clip is saved and put back in finally, so the snapped clip lasts only for
        // this draw, even if the effect renderer throws.
        Shape clip = context.getGraphics2D().getClip();
        try {
            context.getGraphics2D().setClip(toDeviceClip(clip));
            strategy.render();
            DrawContext drawContext = new DrawContext(context, drawTransform, brush, originalTransform, dst, patternPath, strategy);
            EffectRendererFactory.createRenderer(drawContext).apply(drawContext);
        } finally {
            context.getGraphics2D().setClip(clip);
        }
    }

    private Shape toDeviceClip(Shape clip) {
        // A null clip stays null; any other clip is passed through the outline painter's applyClip
        // and snapped to whole pixels.
        if (clip == null) {
            return null;
        }
        Path2D.Double deviceShape = new Path2D.Double(clip);
        return ShapeSnapper.snapToPixel(outlinePainter.applyClip(deviceShape));
    }
}
