/*
 * Records drawing calls as an ordered list of command records and later encodes that list to a
 * stream. It also tracks the brush, pen, text style, text color and alignment, background and
 * three modes that are currently applied, so a record is emitted only when a value differs from
 * the last one applied. The public draw, fill, stroke and text methods first apply the style state
 * they need, then append one geometry or text record. Float rectangles and points are rounded to
 * integers before they reach the integer overloads. Fill, border and text style objects are kept
 * in a shared resources list, looked up by match before a new one is made, and numbered from the
 * list size plus one. drawContent hands the whole command list and the resource count to
 * PageEncoder, so it belongs after all drawing calls.
 */
package com.aspose.omr.render2;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.FontSource;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.geometry4.Border;
import com.aspose.omr.geometry4.Element2;
import com.aspose.omr.geometry4.Fill;
import com.aspose.omr.geometry4.LayoutUtils;
import com.aspose.omr.geometry4.Outline;
import com.aspose.omr.geometry4.Painter;
import com.aspose.omr.geometry4.Thickness;
import com.aspose.omr.geometry4.Width;
import com.aspose.omr.graphics2.Brush;
import com.aspose.omr.graphics2.ColorPen;
import com.aspose.omr.graphics2.Pen;
import com.aspose.omr.graphics2.StrokeStyle;
import com.aspose.omr.graphics2.TextAlignment;
import com.aspose.omr.graphics2.TextAlignment2;
import com.aspose.omr.graphics2.VerticalAlign;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.records5.FloatMatrix;
import com.aspose.omr.records6.BrushRecord;
import com.aspose.omr.records6.ClipRecord;
import com.aspose.omr.records6.ContainerRecord;
import com.aspose.omr.records6.FlagRecord;
import com.aspose.omr.records6.GroupRecord;
import com.aspose.omr.records6.HandleRecord;
import com.aspose.omr.records6.ImageRecord;
import com.aspose.omr.records6.IndexRecord;
import com.aspose.omr.records6.LabelRecord;
import com.aspose.omr.records6.MatrixRecord;
import com.aspose.omr.records6.ObjectTableRecord;
import com.aspose.omr.records6.OffsetRecord;
import com.aspose.omr.records6.PaletteRecord;
import com.aspose.omr.records6.PayloadRecord;
import com.aspose.omr.records6.PenRecord;
import com.aspose.omr.records6.PolygonRecord;
import com.aspose.omr.records6.Record;
import com.aspose.omr.records6.ScaleRecord;
import com.aspose.omr.records6.ShapeRecord;
import com.aspose.omr.records6.SizeRecord;
import com.aspose.omr.records6.TransformRecord;
import com.aspose.omr.records6.WindowRecord;
import com.aspose.omr.render.visitor.ImageSettings;
import com.aspose.omr.render.visitor.PageEncoder;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.textcodec.TextLayout;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.geometry4.FloatValue;
import com.aspose.omr.geometry4.PageSettings;
import com.aspose.omr.geometry4.Timestamp2;
import com.aspose.omr.geometry4.TransformMatrix;

public class CanvasRenderer implements IDisposable, Painter {
    /**
     * Pixel size of the page, replaced in the constructor; drawContent writes it into
     * ImageSettings and drawPicture uses it as the whole-page rectangle.
     */
    protected Size size = Size.EMPTY.copy();
    /**
     * Whole-number dpi handed to ImageSettings and to every PageSettings built here.
     */
    protected int dpi = 96;
    /**
     * Copied from the constructor argument and passed into every PageSettings, so all text styles
     * share it.
     */
    protected StrokeStyle state = new StrokeStyle(true);
    /**
     * Layout object used by LayoutUtils.layoutLine and by PageSettings; dispose releases it and
     * sets it to null.
     */
    protected TextLayout surface = null;

    /**
     * Fill, border and text style resources in creation order; nextResourceId and drawContent both
     * derive numbers from its size, and nothing here removes entries from it.
     */
    protected ObjectList<Element2> resources = new ObjectList<Element2>();
    /**
     * Records in the order they must be encoded; a style-select record has to come before the
     * geometry or text record that uses it.
     */
    protected ObjectList<Record> commands = new ObjectList<Record>();

    /**
     * Last applied value of each kind of state; null means nothing of that kind has been emitted
     * yet, so the first apply call for it always emits.
     */
    protected Fill fillBrush = null;
    protected Border penRef = null;
    protected PageSettings textStyle = null;
    protected Outline backgroundRef = null;
    protected Timestamp2 textStateRef = null;
    protected Width mapMode = null;
    protected Thickness polyFillMode = null;
    protected FloatValue miterLimit = null;

    protected TransformMatrix transform = null;

    public CanvasRenderer(int width,
                          int height,
                          final float dpi,
                          final StrokeStyle state) {
        size = new Size(width, height);
        // The float dpi is rounded for this field, while TextLayout below still receives the
        // unrounded value, for example 96.4 becomes 96 here but stays 96.4 there.
        this.dpi = (int) MathHelper.round(dpi);
        this.state = new StrokeStyle(state);
        surface = new TextLayout(dpi, state);

        // The matrix is built with this renderer and backs setPosition, rotate, scale and
        // getTransformState.
        this.transform = new TransformMatrix(this);

        // Runs last so that its records land at the head of the command list, ahead of any
        // drawing.
        initDefaults();
    }

    @Override
    public void dispose() {
        if (null != surface) {
            surface.dispose();
            surface = null;
        }
    }

    protected void initDefaults() {
        // The cached modes are still null here, so each of these three calls appends its record
        // and every command list starts with them.
        applyMapMode(new Width(1L));
        applyPolyFillMode(new Thickness(2L));
        applyMiterLimit(new FloatValue(10.0F));
    }

    public void drawContent(final ByteStream stream) {
        // The third argument is the resource count plus one, matching nextResourceId's numbering
        // from 1; with three stored resources it is 4.
        ImageSettings imageSettings = new ImageSettings(size.getWidth(),
                size.getHeight(),
                resources.size() + 1,
                dpi);

        new PageEncoder().writeTo(stream, imageSettings, commands);
    }

    /**
     * Selects a fill and border of the given color, then appends a TransformRecord spanning the
     * page from (0, 0) to its full size.
     */
    public void drawPicture(final BrushColor c) {
        applyBrush(new ColorPen(c.copy()));
        commands.addItem(new TransformRecord(new IntRectangle(0, 0, size.getWidth(), size.getHeight())));
    }

    public void fillRectBrush(final Brush brush,
                              final RectangleF rect) {
        // fromBoundsRound turns the float rectangle into integers before the integer overload
        // runs; the other float overloads in this class do the same.
        fillRectIntBrush(brush,
                IntRectangle.fromBoundsRound(rect.copy()).copy());
    }

    public void fillRectIntBrush(final Brush brush,
                                 final IntRectangle rect) {
        // Unlike fillRectIntRecord, which appends the rectangle itself as a TransformRecord, this
        // path converts it to a four-corner polygon.
        applyBrush(brush);
        addPolygonFill(rectToPolygon(rect.copy()));
    }

    public void fillRectRecord(final Brush brush,
                               final RectangleF rect) {
        fillRectIntRecord(brush,
                IntRectangle.fromBoundsRound(rect.copy()).copy());
    }

    public void fillRectIntRecord(final Brush brush,
                                  final IntRectangle rect) {
        applyBrush(brush);
        commands.addItem(new TransformRecord(rect.copy()));
    }

    public void clipPolygonRect(final Brush brush,
                                final RectangleF rect) {
        clipPolygonIntRect(brush,
                IntRectangle.fromBoundsRound(rect.copy()).copy());
    }

    public void clipPolygonIntRect(final Brush brush,
                                   final IntRectangle rect) {
        // The brush state is applied as for a fill, and the rectangle goes into a PenRecord.
        applyBrush(brush);
        commands.addItem(new PenRecord(rect.copy()));
    }

    public void fillPolygon(final Brush brush,
                            final Point2[] pts) {
        applyBrush(brush);
        addPolygonFill(pts);
    }

    public void strokeRectPolygon(final Pen pen,
                                  final RectangleF rect) {
        strokeRectIntPolygon(pen,
                IntRectangle.fromBoundsRound(rect.copy()).copy());
    }

    public void strokeRectIntPolygon(final Pen pen,
                                     final IntRectangle rect) {
        // applyPen also resets the fill to transparent, so a fill left over from earlier calls is
        // not carried into this shape.
        applyPen(pen);
        addPolygonFill(rectToPolygon(rect.copy()));
    }

    public void strokeRectPen(final Pen pen,
                              final RectangleF rect) {
        strokeRectIntPen(pen,
                IntRectangle.fromBoundsRound(rect.copy()).copy());
    }

    public void strokeRectIntPen(final Pen pen,
                                 final IntRectangle rect) {
        applyPen(pen);
        commands.addItem(new TransformRecord(rect.copy()));
    }

    public void strokeLine(final Pen pen,
                           PointF from,
                           PointF to) {
        strokeSegment(pen,
                Point2.round(from.copy()).copy(),
                Point2.round(to.copy()).copy());
    }

    public void strokeSegment(final Pen pen,
                              final Point2 from,
                              final Point2 to) {
        // A segment is sent on as a two-point polygon.
        strokePolygon(pen, new Point2[]{ from, to });
    }

    public void strokeWithPolygon(final Pen pen,
                                  final Point2[] pts) {
        applyPen(pen);
        addPolygonFill(pts);
    }

    public void strokePolygon(final Pen pen,
                              final Point2[] pts) {
        // Only the border is changed here; the current fill is left as it is, and the polygon goes
        // through the clip record forms instead of the fill forms that strokeWithPolygon uses.
        applyBorder(new Border(pen));
        addPolygonClip(pts);
    }

    public void clipPenRect(final Pen pen,
                            final RectangleF rect) {
        clipPenIntRect(pen,
                IntRectangle.fromBoundsRound(rect.copy()).copy());
    }

    public void clipPenIntRect(final Pen pen,
                               final IntRectangle rect) {
        applyPen(pen);
        commands.addItem(new PenRecord(rect.copy()));
    }

    public void drawTextBrush(final String text,
                              final FontSource font,
                              final Brush brush,
                              final PointF location) {
        // Text that is null or empty after StringHelper.trim is dropped before any style record is
        // emitted; every text method here begins this way.
        String trimmed = StringHelper.trim(text, new char[0]);
        if (StringHelper.isNullOrEmpty(trimmed)) {
            return;
        }

        applyText(font, brush);
        // The record carries the trimmed text, a new PageSettings for the font and the location,
        // with no alignment argument.
        commands.addItem(new ShapeRecord(trimmed,
                new PageSettings(font, state, dpi, surface),
                location.copy()));
    }

    public void drawTextBrushInBounds(final String text,
                                      final FontSource font,
                                      final Brush brush,
                                      final RectangleF bounds) {
        drawTextBrushLayout(text,
                font,
                brush,
                bounds.copy(),
                new TextAlignment2(TextAlignment.LEFT, VerticalAlign.TOP));
    }

    public void drawTextBrushLayout(final String text,
                                    final FontSource font,
                                    final Brush brush,
                                    final RectangleF bounds,
                                    final TextAlignment2 alignment) {
        String trimmed = StringHelper.trim(text, new char[0]);
        if (StringHelper.isNullOrEmpty(trimmed)) {
            return;
        }

        // Each list item is read as a Pair of a line string and its RectangleF within the bounds.
        ObjectList lines = LayoutUtils.layoutLine(trimmed,
                font,
                bounds.copy(),
                alignment,
                surface);
        // With several lines, the caller's alignment only shapes the layout; applyText stores
        // left-top, so every line record is given the alignment of that left-top state.
        if (1 < lines.size()) {
            // split list
            applyText(font, brush);

            for (int i = 0; i < lines.size(); i++) {
                Pair entry = (Pair) lines.getItem(i);
                commands.addItem(new ShapeRecord(
                        (String) entry.first,
                        new PageSettings(font, state, dpi, surface),
                        ((RectangleF) entry.second).copy(),
                        currentTextAlignment()));
            }
        } else {
            // single
            applyTextAligned(font, brush, alignment);
            // A single line keeps the caller's alignment in the text state and is placed in the
            // full bounds.
            commands.addItem(new ShapeRecord(
                    trimmed,
                    new PageSettings(font, state, dpi, surface),
                    bounds.copy(),
                    currentTextAlignment()));
        }
    }

    public void drawTextPath(final String text,
                             final FontSource font,
                             final Brush brush,
                             final PointF location) {
        String trimmed = StringHelper.trim(text, new char[0]);
        if (StringHelper.isNullOrEmpty(trimmed)) {
            return;
        }

        applyText(font, brush);
        // Same flow as drawTextBrush, but the text goes into a LabelRecord.
        commands.addItem(new LabelRecord(trimmed,
                new PageSettings(font, state, dpi, surface),
                location.copy()));
    }

    public void drawTextPathInBounds(final String text,
                                     final FontSource font,
                                     final Brush brush,
                                     final RectangleF bounds) {
        drawTextPathLayout(text,
                font,
                brush,
                bounds.copy(),
                new TextAlignment2(TextAlignment.LEFT, VerticalAlign.TOP));
    }

    public void drawTextPathLayout(final String text,
                                   final FontSource font,
                                   final Brush brush,
                                   final RectangleF bounds,
                                   final TextAlignment2 alignment) {
        String trimmed = StringHelper.trim(text, new char[0]);
        if (StringHelper.isNullOrEmpty(trimmed)) {
            return;
        }

        ObjectList lines = LayoutUtils.layoutLine(trimmed,
                font,
                bounds.copy(),
                alignment,
                surface);
        // As in drawTextBrushLayout, line records from a split get the left-top alignment, and
        // only a single line keeps the caller's alignment.
        if (1 < lines.size()) {
            // split list
            applyText(font, brush);

            for (int i = 0; i < lines.size(); i++) {
                Pair entry = (Pair) lines.getItem(i);
                commands.addItem(new LabelRecord(
                        (String) entry.first,
                        new PageSettings(font, state, dpi, surface),
                        ((RectangleF) entry.second).copy(),
                        currentTextAlignment()));
            }
        } else {
            applyTextAligned(font, brush, alignment);
            commands.addItem(new LabelRecord(
                    trimmed,
                    new PageSettings(font, state, dpi, surface),
                    bounds.copy(),
                    currentTextAlignment()));
        }
    }

    public void setPosition(final double dx, final double dy) {
        // Transform calls change only the matrix and append no record; ScaledCanvas reads the
        // result through getTransformState.
        transform.translate(dx, dy);
    }

    public void rotate(final float angle) {
        transform.rotate(angle);
    }

    public void scale(final double sx, final double sy) {
        transform.scale(sx, sy);
    }

    public FloatMatrix getTransformState() {
        return transform.getMatrix();
    }

    public Size getSizeValue() {
        return size;
    }

    public StrokeStyle getStateValue() {
        return state;
    }

    @Override
    public void draw(final FloatMatrix payload) {
        // Appended as is, with no style state applied first.
        commands.addItem(new PayloadRecord(payload));
    }

    @Override
    public void drawAt(final FloatMatrix payload,
                       final long timestamp) {
        commands.addItem(new WindowRecord(payload, timestamp));
    }

    // region Drawing

    // true when every coordinate fits the compact record form
    protected boolean isSmallPolygon(final Point2[] polygon) {
        // The largest absolute x or y decides the form, for example points (10, -40000) give
        // 40000, which is not below 32766, so the larger record form is chosen.
        int maxCoordinate = 0;
        for (final Point2 item : polygon) {
            maxCoordinate = MathHelper.max(maxCoordinate, MathHelper.max(MathHelper.abs(item.getX()), MathHelper.abs(item.getY())));
        }
        return maxCoordinate < 32766;
    }

    protected void addPolygonFill(final Point2[] polygon) {
        // The compact and larger forms differ between fills here and clips in addPolygonClip, so
        // each caller picks the method that matches its record kind.
        if (isSmallPolygon(polygon)) {
            commands.addItem(new ObjectTableRecord(polygon));
        } else {
            commands.addItem(new ContainerRecord(polygon));
        }
    }

    protected void addPolygonClip(final Point2[] polygon) {
        if (isSmallPolygon(polygon)) {
            commands.addItem(new PolygonRecord(polygon));
        } else {
            commands.addItem(new GroupRecord(polygon));
        }
    }

    /**
     * Corners are inclusive pixels, so the right and bottom edges are width-1 and height-1 from
     * the origin; a rectangle at (10, 20) sized 5 by 3 gives (10, 20), (14, 20), (14, 22), (10,
     * 22).
     */
    protected Point2[] rectToPolygon(final IntRectangle rect) {
        ObjectList<Point2> result = new ObjectList<Point2>();
        result.addItem(new Point2(rect.getLeft(), rect.getTop()));
        result.addItem(new Point2(rect.getLeft() + rect.getWidth() - 1, rect.getTop()));
        result.addItem(new Point2(rect.getLeft() + rect.getWidth() - 1, rect.getTop() + rect.getHeight() - 1));
        result.addItem(new Point2(rect.getLeft(), rect.getTop() + rect.getHeight() - 1));
        return result.toArray(new Point2[0]);
    }
    // endregion

    // region Managed State
    protected void applyBrush(final Brush brush) {
        // Both fill and border take the brush color, so a filled shape gets an outline of the same
        // color.
        applyFill(new Fill(brush.getColor().copy()));
        applyBorder(new Border(brush.getColor().copy()));
    }

    protected void applyPen(final Pen pen) {
        // Border first, then the fill is reset to a transparent one with the hollow flag set.
        applyBorder(new Border(pen));
        resetFill();
    }

    protected void resetFill() {
        applyFill(new Fill(BrushColor.getTransparent().copy(),
                true));
    }

    protected void resetBackground() {
        // Transparent background with its flag set; every text apply ends here, so text is never
        // given an opaque background by this class.
        applyBackground(new Outline(BrushColor.getTransparent().copy(),
                true));
    }

    protected void applyText(final FontSource font, Brush brush) {
        applyTextAligned(font, brush, new TextAlignment2(TextAlignment.LEFT, VerticalAlign.TOP));
    }

    protected void applyTextAligned(final FontSource font,
                                    final Brush brush,
                                    final TextAlignment2 alignment) {
        // Order is font style, then color with alignment, then background, and each step emits
        // only what differs from the cached state.
        applyTextStyle(new PageSettings(font, state, dpi, surface));
        // This state carries the text color together with the alignment. A transparent background
        // is then set with resetBackground.
        applyTextState(new Timestamp2(brush.getColor().copy(), alignment));

        resetBackground();
    }

    protected long currentTextAlignment() {
        // Before any text state has been applied the alignment is 0.
        if (null == textStateRef) {
            return 0L;
        }
        return textStateRef.alignment;
    }
    // endregion

    // region Shared build blocks

    protected void applyMapMode(final Width mode) {
        // A new Width built from the argument is stored, and the same value given again emits
        // nothing. applyPolyFillMode and applyMiterLimit follow the same rule.
        if (null != mapMode
                && mapMode.equals(mode)) {
            return;
        }

        // The record gets the raw value; the cache is only updated after the record is appended.
        commands.addItem(new HandleRecord(mode.value));

        mapMode = new Width(mode);
    }

    protected void applyPolyFillMode(final Thickness mode) {
        if (null != polyFillMode
                && polyFillMode.equals(mode)) {
            return;
        }

        // Compared and cached just like applyMapMode, but with a SizeRecord.
        commands.addItem(new SizeRecord(mode.value));

        polyFillMode = new Thickness(mode);
    }

    protected void applyMiterLimit(final FloatValue limit) {
        if (null != miterLimit
                && miterLimit.equals(limit)) {
            return;
        }

        // Compared and cached just like applyMapMode, but with a ScaleRecord carrying the float
        // limit.
        commands.addItem(new ScaleRecord(limit.value));

        miterLimit = new FloatValue(limit);
    }
    // endregion

    // region Style state

    protected void applyTextState(final Timestamp2 textState) {
        if (null != textStateRef
                && textStateRef.equals(textState)) {
            return;
        }

        // After the first call only changed parts are emitted: if only the alignment differs, just
        // an OffsetRecord is appended and the color record is skipped.
        if (null != textStateRef) {
            if (!textStateRef.color.equals(TypeUtil.box(textState.color))) {
                commands.addItem(new ClipRecord(textState.color.copy()));
            }
            if (textStateRef.alignment != textState.alignment) {
                commands.addItem(new OffsetRecord(textState.alignment));
            }
            textStateRef = new Timestamp2(textState);
        } else {
            // On the first call both color and alignment records are emitted, so later comparisons
            // always have a known baseline.
            commands.addItem(new ClipRecord(textState.color.copy()));
            commands.addItem(new OffsetRecord(textState.alignment));
            textStateRef = new Timestamp2(textState);
        }
    }

    protected void applyBackground(final Outline background) {
        if (null != backgroundRef
                && backgroundRef.equals(background)) {
            return;
        }

        // Same rule as applyTextState: changed parts only, or both records on the first call.
        if (null != backgroundRef) {
            if (!backgroundRef.color.equals(TypeUtil.box(background.color))) {
                commands.addItem(new MatrixRecord(background.color.copy()));
            }
            // The flag record is compared on its own, so a color-only change emits just a
            // MatrixRecord.
            if (backgroundRef.transparent != background.transparent) {
                commands.addItem(new FlagRecord(background.transparent));
            }
            backgroundRef = new Outline(background);
        } else {
            // not set at all
            commands.addItem(new MatrixRecord(background.color.copy()));
            commands.addItem(new FlagRecord(background.transparent));
            backgroundRef = new Outline(background);
        }
    }

    protected void applyTextStyle(final PageSettings settings) {
        // A style equal to the current one emits nothing; one stored earlier is selected again by
        // its order with a single IndexRecord.
        if (null != textStyle
                && textStyle.matches(settings)) {
            return;
        }

        PageSettings ref = findTextStyle(settings);
        if (null != ref) {
            commands.addItem(new IndexRecord(ref.order));
            textStyle = ref;
        } else {
            // A new style takes the next id, for example 3 when two resources exist; it is defined
            // with a PaletteRecord, selected with an IndexRecord and then stored.
            int id = nextResourceId();
            textStyle = new PageSettings(id, settings);

            commands.addItem(new PaletteRecord(textStyle));
            commands.addItem(new IndexRecord(id));

            resources.addItem(textStyle);
        }
    }

    protected void applyFill(final Fill fill) {
        if (null != fillBrush
                && fillBrush.matches(fill)) {
            return;
        }

        // Same three cases as applyTextStyle: unchanged emits nothing, a known fill is reselected
        // by order, and a new one is defined with a BrushRecord, selected and stored.
        Fill ref = findFill(fill);
        if (null != ref) {
            commands.addItem(new IndexRecord(ref.order));
            fillBrush = ref;
        } else {
            int id = nextResourceId();
            commands.addItem(new BrushRecord(id, fill.color.copy(), fill.hollow));
            commands.addItem(new IndexRecord(id));

            fillBrush = new Fill(id, fill.color.copy(), fill.hollow);

            resources.addItem(fillBrush);
        }
    }

    protected void applyBorder(final Border border) {
        if (null != penRef
                && penRef.matches(border)) {
            return;
        }

        // Same three cases again, with an ImageRecord defining a new border from its color, width
        // and line style.
        Border ref = findBorder(border);
        if (null != ref) {
            commands.addItem(new IndexRecord(ref.order));
            penRef = ref;
        } else {
            int id = nextResourceId();
            commands.addItem(new ImageRecord(id,
                    border.color.copy(),
                    border.width,
                    border.lineStyle));
            commands.addItem(new IndexRecord(id));

            penRef = new Border(id,
                    border.color.copy(),
                    border.width,
                    border.lineStyle);
            resources.addItem(penRef);
        }
    }
    // endregion

    // region Resource Management

    protected PageSettings findTextStyle(final PageSettings style) {
        // Fills, borders and text styles share one list, so the first element whose matches
        // accepts the argument is cast to the wanted type and returned; with no match the result
        // is null.
        for (int i = 0; i < resources.size(); i++) {
            Element2 resource = resources.getItem(i);
            if (null != resource
                    && resources.getItem(i).matches(style)) {
                return TypeUtil.cast(resources.getItem(i), PageSettings.class);
            }
        }
        return null;
    }

    protected Border findBorder(final Border border) {
        for (int i = 0; i < resources.size(); i++) {
            Element2 resource = resources.getItem(i);
            if (null != resource
                    && resource.matches(border)) {
                return TypeUtil.cast(resources.getItem(i), Border.class);
            }
        }
        return null;
    }

    protected Fill findFill(final Fill fill) {
        for (int i = 0; i < resources.size(); i++) {
            Element2 resource = resources.getItem(i);
            if (null != resource
                    && resource.matches(fill)) {
                return TypeUtil.cast(resources.getItem(i), Fill.class);
            }
        }
        return null;
    }

    protected int nextResourceId() {
        // Ids start at 1 and follow the list length, so the nth stored resource has id n.
        return resources.size() + 1;
    }

    // endregion
}
