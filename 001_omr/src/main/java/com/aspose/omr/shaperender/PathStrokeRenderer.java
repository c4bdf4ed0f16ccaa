/*
 * Turns pen strokes into painted geometry. draw wraps the pen and path in a request that the base
 * class renderItem prepares and then passes to paintPath with the combined drawing transform. Thin
 * solid pens with no caps, dashes, compound array or pen transform take a fast path that hands the
 * world-transformed path to a ShapeDrawer. Any other stroke is expanded by ShapeOutliner into
 * segments of body, start cap and end cap shapes, which are drawn through the shared
 * ShapeClipRenderer with one of two ShapeRenderer strategies. The static strokeOutline uses the
 * same outliner to replace a path's figures with its stroke outline.
 */
package com.aspose.omr.shaperender;

import com.aspose.omr.bitmap.Brush;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.ClipRegion;
import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.bitmap.GraphicsUnit;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.Pen;
import com.aspose.omr.bitmap.SolidBrush;
import com.aspose.omr.drawing.ImageGraphics;
import com.aspose.omr.geometry2.ClipScope;
import com.aspose.omr.geometry2.DashCap;
import com.aspose.omr.geometry2.DashStyle;
import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.geometry2.ImageTransform;
import com.aspose.omr.geometry2.InterpolationMode;
import com.aspose.omr.geometry2.LineCap;
import com.aspose.omr.geometry2.LineJoin;
import com.aspose.omr.geometry2.PathData;
import com.aspose.omr.geometry2.PixelOffsetMode;
import com.aspose.omr.geometry2.SmoothingMode;
import com.aspose.omr.path.GraphicsState;
import com.aspose.omr.outline.OutlineSegment;
import com.aspose.omr.path.ShapeOutliner;
import com.aspose.omr.path.StrokeInfo;
import com.aspose.omr.outline.Outline;
import com.aspose.omr.shapedraw.ShapeDrawer;
import com.aspose.omr.shapes.ShapeTransforms;
import com.aspose.omr.strokes2.NormalizedStrokeRenderer;
import com.aspose.omr.strokes2.PureStrokeRenderer;
import com.aspose.omr.strokes2.ShapeRenderer;

import com.aspose.omr.System.EnumBase;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.PathIterator;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rasterizes stroke definitions by converting them into solid shapes and delegating to pattern
 * painting while respecting clip contexts.
 */
public class PathStrokeRenderer extends ShapeRendererBase {
    private final boolean debugEnabled = false;
    /**
     * Receives every outline piece drawn through drawShape, which forwards it to paintClipped
     * together with the chosen strategy.
     */
    private final ShapeClipRenderer shapeRenderer;
    /**
     * Used by paintShape for every fast-path and solid-hairline body, and as the outline strategy
     * for dashed hairlines.
     */
    private final ShapeRenderer primaryStrategy;
    /**
     * Draws the caps of solid hairlines and the outlines of every stroke that is not a dashed
     * hairline.
     */
    private final ShapeRenderer secondaryStrategy;

    private static int debugCounter = 0;
    private static String debugOutputPath = "c:/tmp/drawPath-debug.java";

    public PathStrokeRenderer(ImageGraphics context, ShapeClipRenderer shapeRenderer) {
        super(context);
        this.shapeRenderer = shapeRenderer;
        this.primaryStrategy = new NormalizedStrokeRenderer(context);
        this.secondaryStrategy = new PureStrokeRenderer(context);
    }

    /**
     * Submits a stroke request for transformation and painting.
     */
    public void draw(Pen pen, GraphicsPath path) {
        // The request takes its brush from the pen, so the pen's brush is what renderItem
        // snapshots and transforms before paintPath runs.
        RenderRequest request = new PenRenderRequest(pen, path);
        renderItem(request);
    }

    @Override
    protected void paintPath(RenderRequest request, ImageTransform drawTransform, ImageTransform originalTransform) {
        Pen pen = ((PenRenderRequest) request).pen;
        Brush brush = request.brush;
        GraphicsPath path = request.path;

        // drawTransform already holds the page transform combined with the Graphics2D transform,
        // which renderItem has reset to identity, so this affine maps path coordinates to device
        // pixels.
        AffineTransform worldTransform = drawTransform.getAffine();
        // A pen counts as a hairline when its transformed width is at most 1.5 device pixels; dash
        // style 0 counts as undashed, so the two flags split hairlines into solid and dashed ones,
        // and both flags are false for wider pens.
        boolean hairline = isHairline(pen, worldTransform);
        boolean dashed = pen.getDashStyle() != 0;
        boolean hairlineSolid = hairline && !dashed;
        boolean hairlineDashed = hairline && dashed;

        // The fast path skips outlining: the path is mapped to device space, but only when the
        // transform is not identity, and is then drawn through paintShape.
        if (canUseFastPath(pen, hairlineSolid)) {
            Shape shape = path.getPath();
            if (!worldTransform.isIdentity()) {
                shape = worldTransform.createTransformedShape(path.getPath());
            }

            paintShape(brush, shape);
            return;
        }

        // The solid-hairline flag still reaches the outliner and paintOutline here, because a thin
        // solid pen with caps, a compound array or a pen transform fails the fast path.
        Outline outline = computeOutline(pen, path.getPath(), worldTransform, hairlineSolid);

        paintOutline(brush, outline, drawTransform, originalTransform, hairlineSolid, hairlineDashed);
    }

    private Outline computeOutline(Pen pen, Shape path, AffineTransform worldTransform, boolean hairline) {
        // The pen's measurements are scaled by the inverse of the world scale: a world scale of 2
        // gives a factor of 0.5, and an identity diagonal gives 1. The closed setting follows the
        // solid-hairline flag and the flagged setting is always on, whereas strokeOutline turns
        // both off.
        StrokeInfo style = new StrokeInfo(pen, computeInverseScale(worldTransform, 1.0f));
        GraphicsState state = new GraphicsState();
        state.setShape(path);
        state.setStroke(style);
        state.setTransform(worldTransform);
        state.setClosed(hairline);
        state.setFlagged(true);

        ShapeOutliner streamer = new ShapeOutliner(state);
        return streamer.getOutlines();
    }

    private void paintOutline(
            Brush brush,
            Outline outline,
            ImageTransform drawTransform,
            ImageTransform originalTransform,
            boolean hairline,
            boolean hairlineDashed
            ) {
        // An outline with no segments paints nothing.
        if (outline.getSegments().isEmpty()) {
            return;
        }
        // Solid hairline bodies go to paintShape as already transformed shapes; wider or dashed
        // strokes go through drawShape with the strategy picked for the dashed-hairline case.
        if (hairline) {
            paintSegments(brush, outline, drawTransform, originalTransform);
        } else if (hasMultipleContours(outline)) {
            paintMergedArea(brush, outline, drawTransform, originalTransform, selectStrategy(hairlineDashed));
        } else {
            paintIndividually(brush, outline, drawTransform, originalTransform, selectStrategy(hairlineDashed));
        }
    }

    /**
     * Each body is drawn with paintShape, but the caps go through drawShape with the secondary
     * strategy, so the caps still pass through the clip renderer.
     */
    private void paintSegments(Brush brush, Outline outline, ImageTransform drawTransform, ImageTransform originalTransform) {
        for (OutlineSegment segment : outline.getSegments()) {
            paintShape(brush, segment.body);
            drawShape(brush, segment.startCap, drawTransform, originalTransform, secondaryStrategy);
            drawShape(brush, segment.endCap, drawTransform, originalTransform, secondaryStrategy);
        }
    }

    private void paintMergedArea(
            Brush brush,
            Outline outline,
            ImageTransform drawTransform,
            ImageTransform originalTransform,
            ShapeRenderer strategy
    ) {
        List<OutlineSegment> segments = outline.getSegments();
        Area fillArea = new Area();
        for (OutlineSegment current : segments) {
            fillArea.add(toArea(current));
        }
        drawShape(brush, fillArea, drawTransform, originalTransform, strategy);
    }

    /**
     * When needsSeparateDraw is true, body and caps are merged into one Area and drawn once;
     * otherwise the start cap, body and end cap are drawn as three shapes in that order, and empty
     * caps are skipped.
     */
    private void paintIndividually(
            Brush brush,
            Outline outline,
            ImageTransform drawTransform,
            ImageTransform originalTransform,
            ShapeRenderer strategy
    ) {
        for (OutlineSegment segment : outline.getSegments()) {
            if (needsSeparateDraw(segment)) {
                Area fillArea = toArea(segment);
                drawShape(brush, fillArea, drawTransform, originalTransform, strategy);
            } else {
                if (!isEmpty2(segment.startCap)) {
                    drawShape(brush, segment.startCap, drawTransform, originalTransform, strategy);
                }
                drawShape(brush, segment.body, drawTransform, originalTransform, strategy);
                if (!isEmpty2(segment.endCap)) {
                    drawShape(brush, segment.endCap, drawTransform, originalTransform, strategy);
                }
            }
        }
    }

    private boolean hasMultipleContours(Outline outline) {
        if (outline.getSegments().size() > 1) {
        }
        return false;
    }

    /**
     * Returns false when both caps are empty or any of the three shapes has more than 500 path
     * elements, and true otherwise. For example, a segment with a non-empty end cap and a
     * 120-element body returns true, but the same segment with a 501-element body returns false,
     * so large segments are never unioned into an Area.
     */
    private boolean needsSeparateDraw(OutlineSegment segment) {
        if ((isEmpty2(segment.startCap) && isEmpty2(segment.endCap))
                || exceedsSegments(segment.startCap, 500)
                || exceedsSegments(segment.endCap, 500)
                || exceedsSegments(segment.body, 500)) {
            return false;
        }
        return true;
    }

    /**
     * Only dashed hairlines use the primary strategy; every other outlined stroke uses the
     * secondary one.
     */
    private ShapeRenderer selectStrategy(boolean hairlineDashed) {
        if (hairlineDashed) {
            return primaryStrategy;
        } else {
            return secondaryStrategy;
        }
    }

    /**
     * Unions the body and both caps into one Area, so the parts where they overlap are covered
     * once instead of being painted twice.
     */
    private Area toArea(OutlineSegment segment) {
        Area result = new Area(segment.body);
        result.add(new Area(segment.startCap));
        result.add(new Area(segment.endCap));
        return result;
    }

    /**
     * Renders a pre-transformed shape using the currently configured context.
     */
    private void paintShape(Brush brush, Shape shape) {
        // The clip scope is restored in finally, so the context's clip is put back even if drawing
        // throws.
        ClipScope clipScope = new ClipScope(context, null, false);

        try {
            // Width, end cap and transform on the context are set to fixed values before the
            // primary strategy renders and then transforms the shape without a transform argument.
            applyDefaultPen(context);
            primaryStrategy.render();
            Shape dst = primaryStrategy.transformShape(null, shape);

            ShapeDrawer drawer = createDrawer(brush);
            drawer.draw(dst);
        } finally {
            clipScope.restore(context);
        }
    }

    /**
     * Solid brushes get a color drawer; any other brush type gets a mask drawer.
     */
    private ShapeDrawer createDrawer(Brush brush) {
        if (brush instanceof SolidBrush) {
            return ShapeDrawer.createColorDrawer(context, brush);
        }

        return ShapeDrawer.createMaskDrawer(context, brush);
    }

    private void drawShape(Brush brush, Shape shape, ImageTransform drawTransform, ImageTransform originalTransform, ShapeRenderer strategy) {
        // Two shapes are passed on: the shape mapped by drawTransform as the destination, and the
        // strategy's transform of the untransformed shape as the pattern path. The strategy
        // renders before transformShape, the same order paintShape uses.
        AffineTransform transform = ShapeTransforms.fromImageTransform(drawTransform);
        Shape transformedShape = ShapeTransforms.transformShape(transform, shape);
        strategy.render();

        Shape patternShape = strategy.transformShape(null, shape);

        shapeRenderer.paintClipped(brush, drawTransform, originalTransform, transformedShape, patternShape, strategy);
    }

    private boolean isHairline(Pen pen, AffineTransform awtTransform) {
        // In rendering-speed mode no pen is a hairline, which turns off the fast path and both
        // hairline branches.
        if (context.isRenderingSpeed()) {
            return false;
        }
        // check the transformed pen size:
        AffineTransform penTransform = new AffineTransform(pen.getTransform().getAffine());
        // Concatenating the pen transform with the world transform makes the test use the pen's
        // width as it lands on the device.
        penTransform.concatenate(awtTransform);

        // widthLimit is 1.5 divided by the combined scale. Under a uniform scale of 3 it is 0.5,
        // so a pen of scale 0.4 is a hairline and a pen of scale 0.6 is not. A NaN limit also
        // counts as a hairline.
        float lineWidth = 1.5f;
        float widthLimit = computeInverseScale(penTransform, lineWidth);
        return pen.getScale() <= widthLimit || Float.isNaN(widthLimit);
    }

    private boolean canUseFastPath(Pen pen, boolean isHairline) {
        // The fast path needs a solid hairline whose pen has no compound array, dash style 0,
        // start and end cap 0 and an identity pen transform; any other value sends the stroke to
        // the outliner.
        return isHairline &&
            !pen.hasCompoundArray() &&
            pen.getDashStyle() == 0 &&
            pen.getStartCap() == 0 &&
            pen.getEndCap() == 0 &&
            // No real transformation.
            pen.getTransform().isIdentity();
    }

    /**
     * Returns hairlineMultiplier divided by a single scale factor read from the matrix.
     */
    private float computeInverseScale(AffineTransform awtMatrix, float hairlineMultiplier) {
        double scaleX = awtMatrix.getScaleX();
        double scaleY = awtMatrix.getScaleY();

        // When both axis scales are exactly 1, the multiplier is returned as is. For example,
        // (1, 1) returns 1.5.
        if (scaleX == 1 && scaleY == 1)
            return hairlineMultiplier;

        double det = awtMatrix.getDeterminant();

        double scale;
        // For matrices flagged as a general scale or general transform with a non-negative
        // determinant, the scale is the square root of the determinant, the geometric mean of the
        // axis scales: scale(4, 1) gives 2, so a multiplier of 1.5 returns 0.75.
        if ((awtMatrix.getType() & (AffineTransform.TYPE_GENERAL_SCALE | AffineTransform.TYPE_GENERAL_TRANSFORM)) != 0 && det >= 0)
            scale = Math.sqrt(det);
        else {
            // Every other matrix, including mirrored ones with a negative determinant, uses the
            // largest singular value of the 2x2 part. This is the square root of the larger
            // eigenvalue of the matrix's transpose times itself: for a uniform scale of 2, A = C =
            // 4 and B = 0, which gives sqrt(8 / 2) = 2.
            double m00 = awtMatrix.getScaleX();
            double m01 = awtMatrix.getShearX();
            double m10 = awtMatrix.getShearY();
            double m11 = awtMatrix.getScaleY();

            double A = m00 * m00 + m10 * m10;
            double B = 2 * (m00 * m01 + m10 * m11);
            double C = m01 * m01 + m11 * m11;
            double val = Math.sqrt((A + C + Math.sqrt(B * B + (A - C) * (A - C))) / 2);
            scale = val;
        }

        // A scale of 0, as from a degenerate matrix, makes the result infinite, which isHairline
        // treats as a hairline for any finite pen scale.
        return (float)(hairlineMultiplier / scale);
    }

    private boolean isEmpty2(Shape shape) {
        // A shape is empty when its path iterator yields no elements at all.
        return shape.getPathIterator(null).isDone();
    }

    /**
     * Counting stops as soon as it passes limit, so long paths are not walked in full; with limit
     * 500, the 501st element returns true.
     */
    private boolean exceedsSegments(Shape shape, int limit) {
        final PathIterator pi = shape.getPathIterator(null);
        int totalCount = 0;
        while (!pi.isDone()) {
            pi.next();
            totalCount ++;
            if (totalCount > limit) {
                return true;
            }
        }
        return false;
    }

    /**
     * Converts the provided path into the filled outline for the specified pen, optionally applying
     * a transformation beforehand.
     */
    public static void strokeOutline(GraphicsPath path, Pen pen, ImageTransform worldTransform, float flatness) {
        // The path is flattened in device space, so flatness acts as a device-pixel tolerance. It
        // is then mapped back with an inverted copy of worldTransform, leaving the path in its
        // original coordinates.
        if (worldTransform != null) {
            path.transform(worldTransform);
        }
        path.flatten((ImageTransform) null, flatness);

        if (worldTransform != null) {
            ImageTransform invMatrix = worldTransform.copy();
            invMatrix.invert();
            path.transform(invMatrix);
        }

        // The outliner gets a unit pen factor and worldTransform, or identity when that is null;
        // closed and flagged are both off here, unlike in computeOutline.
        StrokeInfo style = new StrokeInfo(pen, 1.0f);
        GraphicsState state = new GraphicsState();
        state.setShape(path.getPath());
        state.setStroke(style);
        state.setTransform(worldTransform != null ? worldTransform.getAffine() : new AffineTransform());
        state.setClosed(false);
        state.setFlagged(false);

        ShapeOutliner streamer = new ShapeOutliner(state);
        Outline outline = streamer.getOutlines();
        List<OutlineSegment> segments = outline.getSegments();

        // Bodies and non-null caps are appended as separate figures, not joined to the previous
        // figure, and the result then replaces the path's content.
        GraphicsPath area = new GraphicsPath();
        for (OutlineSegment current : segments) {
            area.getPath().append(current.body, false);
            if (current.startCap != null) {
                area.getPath().append(current.startCap, false);
            }
            if (current.endCap != null) {
                area.getPath().append(current.endCap, false);
            }
        }
        // The flattened figures are cleared and the outline is appended to the path.
        path.reset();
        path.appendShape(area.getPath());
        path.setFillMode(1);
    }

    private void drawDebugOutline(Graphics2D gfx, OutlineSegment segment) {
        drawDebugShape(gfx, segment.body);
        drawDebugShape(gfx, segment.startCap);
        drawDebugShape(gfx, segment.endCap);
    }

    private void drawDebugShape(Graphics2D gfx, Shape shape) {
        if (shape == null)
            return;

        Paint save = gfx.getPaint();
        gfx.setPaint(Color.BLUE);
        gfx.draw(shape);
        gfx.setPaint(Color.BLACK);
        fillPathPoints(shape);
        gfx.setPaint(save);
    }

    private void fillPathPoints(Shape path) {
        PathIterator pi = path.getPathIterator(null);
        float[] coords = new float[6];

        int cpXTrue = 1, cpYTrue = 1;

        while (!pi.isDone()) {
            switch(pi.currentSegment(coords)) {
                case PathIterator.SEG_MOVETO:
                    context.getGraphics2D().fillRect((int)coords[0], (int)coords[1], 1, 1);
                    break;

                case PathIterator.SEG_LINETO:
                    context.getGraphics2D().fillRect((int)coords[0], (int)coords[1], 1, 1);
                    break;

                case PathIterator.SEG_QUADTO:
                    context.getGraphics2D().fillRect((int)coords[0], (int)coords[1], 1, 1);
                    context.getGraphics2D().fillRect((int)coords[2], (int)coords[3], 1, 1);
                    break;

                case PathIterator.SEG_CUBICTO:
                    context.getGraphics2D().fillRect((int)coords[0], (int)coords[1], 1, 1);
                    context.getGraphics2D().fillRect((int)coords[2], (int)coords[3], 1, 1);
                    context.getGraphics2D().fillRect((int)coords[4], (int)coords[5], 1, 1);
                    break;

                default:
                    break;
            }
            pi.next();
        }
    }

    private void writeDebugCode(Graphics g, Pen pen, GraphicsPath path) {
        debugCounter++;

        List<Integer> debugDrawIds = new ArrayList();
        if (!debugDrawIds.isEmpty() && !debugDrawIds.contains(debugCounter)) {
            return;
        }

        Rectangle dstRect = ((ImageGraphics)g).getClipShape().getBounds();
        StringBuilder shapeCode = new StringBuilder();
        shapeCode.append(
            String.format("//%d, %d\n",
                (int) dstRect.getWidth(),
                (int) dstRect.getHeight()
            )
        );
        shapeCode.append(
                String.format("void drawPath_%d(Graphics g) {\n", debugCounter)
        );
        shapeCode.append(
                String.format("g.setPixelOffsetMode(PixelOffsetMode.%s);\n",
                        EnumBase.getName(PixelOffsetMode.class, g.getPixelOffsetMode()))
        );
        shapeCode.append(
                String.format("g.setInterpolationMode(InterpolationMode.%s);\n",
                        EnumBase.getName(InterpolationMode.class, g.getInterpolationMode()))
        );
        shapeCode.append(
                String.format("g.setSmoothingMode(SmoothingMode.%s);\n",
                        EnumBase.getName(SmoothingMode.class, g.getSmoothingMode()))
        );
        shapeCode.append(
                String.format("g.setPageUnit(GraphicsUnit.%s);\n",
                        EnumBase.getName(GraphicsUnit.class, g.getPageUnit()))
        );
        ImageTransform transform = g.getCurrentMatrix();

        shapeCode.append(
            String.format(
                Locale.ENGLISH,
                "g.setTransform(new Matrix(%ff, %ff, %ff, %ff, %ff, %ff));\n",
                    transform.getAffine().getScaleX(),
                    transform.getAffine().getShearY(),
                    transform.getAffine().getShearX(),
                    transform.getAffine().getScaleY(),
                    transform.getAffine().getTranslateX(),
                    transform.getAffine().getTranslateY()
        ));
        ClipRegion clipRegion = context.getClipRegion();
        if (clipRegion != null && !clipRegion.coversGraphics(g)) {
            shapeCode.append(
                    formatPath(GraphicsPath.fromShape((Object) clipRegion), "clipPath")
            );
            shapeCode.append("g.setClip(clipPath);\n");
        } else {
            shapeCode.append("g.resetClip();\n");
        }
        shapeCode.append(
                formatPen(pen)
        );
        shapeCode.append(
                formatPath(path, "path")
        );

        shapeCode.append("g.drawPath(pen, path);\n");
        shapeCode.append("}\n");

        try {
            PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(debugOutputPath, true)));
            out.println("\n//================================================================\n");
            out.print(shapeCode.toString());
            out.close();
        } catch (IOException e) {
            e.printStackTrace(com.aspose.omr.output.DebugLog.errorStream);
        }
    }

    /**
     * Puts the context into a fixed state of width 1, end cap 2 and identity transform before
     * paintShape renders.
     */
    private void applyDefaultPen(Graphics g) {
        g.setWidth(1.0f);
        g.setEndCap(2);
        g.setTransform(ImageTransform.IDENTITY);
    }

    private static String formatFloatArray(float[] values) {
        StringBuilder sb = new StringBuilder("new float[] { ");
        for (float value : values) {
            sb.append(String.format(Locale.ENGLISH, "%ff, ", value));
        }
        sb.append(" } ");
        return sb.toString();
    }

    private static String formatPen(Pen pen) {
        StringBuilder sb = new StringBuilder();
        BrushColor paint = pen.getPaint();

        sb.append(
            String.format(Locale.ENGLISH, "Pen pen = new Pen(Color.fromArgb(%d, %d, %d, %d), %ff);\n",
                    paint.getAlpha() & 0xff,
                    paint.getRed() & 0xff,
                    paint.getGreen() & 0xff,
                    paint.getBlue() & 0xff,
                    pen.getScale()
            )
        );
        sb.append(
            String.format("pen.setDashCap(DashCap.%s);\n",
                    EnumBase.getName(DashCap.class, pen.getDashCap())
            )
        );
        sb.append(String.format(Locale.ENGLISH, "pen.setDashOffset(%ff);\n", pen.getWidth()));
        if (pen.getDashStyle() == 5) {
            sb.append(
                String.format("pen.setDashPattern(%s);\n", formatFloatArray(pen.getDashPattern()))
            );
        }
        sb.append(
            String.format("pen.setDashStyle(DashStyle.%s);\n",
                    EnumBase.getName(DashStyle.class, pen.getDashStyle()))
        );
        sb.append(String.format(Locale.ENGLISH, "pen.setMiterLimit(%ff);\n", pen.getMiterLimit()));
        sb.append(
            String.format("pen.setStartCap(LineCap.%s);\n",
                EnumBase.getName(LineCap.class, pen.getStartCap())
            )
        );
        sb.append(
            String.format("pen.setEndCap(LineCap.%s);\n",
                EnumBase.getName(LineCap.class, pen.getEndCap())
            )
        );
        sb.append(
            String.format("pen.setLineJoin(LineJoin.%s);\n",
                EnumBase.getName(LineJoin.class, pen.getLineJoin()))
        );

        ImageTransform transform = pen.getTransform();
        sb.append(
            String.format(
                Locale.ENGLISH,
                "pen.setTransform(new Matrix(%ff, %ff, %ff, %ff, %ff, %ff));\n",
                transform.getAffine().getScaleX(),
                transform.getAffine().getShearY(),
                transform.getAffine().getShearX(),
                transform.getAffine().getScaleY(),
                transform.getAffine().getTranslateX(),
                transform.getAffine().getTranslateY()
        ));

        float[] compoundArray = pen.getCompoundArray();
        if (compoundArray != null && compoundArray.length > 0) {
            sb.append(String.format("pen.setCompoundArray(%s);\n",
                formatFloatArray(compoundArray)
            ));
        }
        return sb.toString();
    }

    private static String formatPath(GraphicsPath graphPath, String name) {
        PathData pathData = graphPath.getPathPoints();
        PointF[] points = pathData.getPoints();
        byte[] types = pathData.getTypes();

        StringBuilder sb = new StringBuilder();
        sb.append(String.format("GraphicsPath %s = new GraphicsPath(new PointF[] { \n", name));
        for (PointF point : points) {
            sb.append(String.format(Locale.ENGLISH, "new PointF(%ff, %ff), ", point.getX(), point.getY()));
        }
        sb.append("\n}, new byte[] {");
        for (byte type : types) {
            sb.append(String.format("(byte)(%d & 0xFF), ", type));
        }
        sb.append("}\n");
        sb.append(");\n");
        return sb.toString();
    }
}
