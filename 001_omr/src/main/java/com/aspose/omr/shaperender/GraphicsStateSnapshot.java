package com.aspose.omr.shaperender;

import com.aspose.omr.bitmap.Brush;
import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.geometry2.ImageTransform;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

/**
 * Captures the {@link Graphics2D} state we mutate while issuing a request,
 * so we can revert to this prior state after painting.
 */
public class GraphicsStateSnapshot {
    private final AffineTransform savedTransform;
    private final Paint savedPaint;
    private final Shape savedClip;
    private final Stroke savedStroke;
    private final RenderingHints savedHints;
    private final ImageTransform transformState;
    private final ImageTransform targetState;

    /**
     * Takes a snapshot of the pristine values.
     */
    public GraphicsStateSnapshot(Graphics context, Graphics2D graphics2D, Brush brush) {
        savedTransform = graphics2D.getTransform();
        savedPaint = graphics2D.getPaint();
        savedClip = graphics2D.getClip();
        savedStroke = graphics2D.getStroke();
        // A clone is kept so later hint changes cannot alter the saved set.
        savedHints = (RenderingHints)graphics2D.getRenderingHints().clone();
        transformState = context.getCurrentMatrix();
        targetState = brush.getTransform();
    }

    /**
     * Ensures Graphics2D returns to this snapshot's state.
     */
    public void restore(Graphics context, Graphics2D graphics2D, Brush brush) {
        // The Graphics2D fields are put back first. The context matrix and brush transform follow.
        graphics2D.setTransform(savedTransform);
        graphics2D.setPaint(savedPaint);
        graphics2D.setClip(savedClip);
        graphics2D.setStroke(savedStroke);
        graphics2D.setRenderingHints(savedHints);
        // The context matrix and brush transform are written back only when the saved value is
        // marked modified.
        if (transformState.isModified()) {
            context.setTransform(transformState);
        }
        if (targetState.isModified()) {
            brush.setTransform(targetState);
        }
    }
}
