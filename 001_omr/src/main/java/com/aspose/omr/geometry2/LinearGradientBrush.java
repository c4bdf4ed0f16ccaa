/*
 * Builds a two-color linear gradient brush that also serves as a java.awt Paint, and derives the
 * gradient's geometry and color stops. Every constructor leads to setEndpoints or setRectangle.
 * Each calls reset, stores the colors and a bounding rectangle with an angle, and then
 * updateTransform composes a rotate-and-scale about the rectangle's center onto the inherited
 * transform. Blend shapes come from three sources that mostly replace one another: setFactors
 * turns a factor curve into color stops through buildColorBlend, setColorBlend takes stops
 * directly, and the triangle and bell builders fill the factors while emptying any stored color
 * blend. Painting hands the brush and the device transform to a BrushContext.
 */
package com.aspose.omr.geometry2;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.System.NullValueException;
import com.aspose.omr.internal.OutOfMemoryException;
import com.aspose.omr.bitmap.Brush;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.shapes.ShapeTransforms;
import com.aspose.omr.drawing2d.TransformedPoint;
import com.aspose.omr.background.InvalidEnumValueException;
import com.aspose.omr.rendering.BrushContext;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

/**
 * Extends Brush and overrides the Java2D Paint hooks; reset rebuilds all geometry state below at
 * the start of each setup.
 */
public final class LinearGradientBrush extends Brush {

    /**
     * Angle in degrees that reset restores; constructors then overwrite it through setEndpoints or
     * setRectangle.
     */
    private static final double DEFAULT_ANGLE = 45;

    //================ Members =============================================================================

    private ColorBlend colorBlend;
    /**
     * Factor curve: positions in 0..1 paired with blend factors. reset gives the single pair (1,
     * 1); setColorBlend sets it to null, and getFactors then returns null.
     */
    private BlendFactors factors;
    private boolean gammaCorrection = false;
    /**
     * Wrap mode code; setWrapMode accepts 0 through 3, and reset sets 0.
     */
    private int wrapMode;

    /**
     * Bounds of the gradient; for the point constructors it is the box spanned by the two points,
     * widened to a square when one side is zero.
     */
    private RectangleF rectangle = new RectangleF();
    /**
     * Both points are set to the left and right ends of the rectangle's top edge, and the getters
     * hand out copies.
     */
    private PointF startPoint = new PointF(0.0F, 0.0F);
    private PointF endPoint = new PointF(0.0F, 0.0F);
    /**
     * Colors are rebuilt from the ARGB value of the caller's color through BrushColor.fromArgb.
     */
    private BrushColor startColor = new BrushColor();
    private BrushColor endColor = new BrushColor();

    /**
     * When true, updateTransform replaces the rotated transform with one built from adjusted
     * corner points; only the angle constructors with bScaleAngle can turn it on.
     */
    private boolean angleScalable = false;
    /**
     * Gradient direction in degrees; setRectangle reduces it with %, so an angle given there stays
     * within (-360, 360).
     */
    private double angle = DEFAULT_ANGLE;
    /**
     * getColorBlend throws until applyColorBlend sets this; the triangle and bell builders clear
     * it again.
     */
    private boolean colorBlendSet = false;
    /**
     * Set by setFactors with more than one position and by the triangle and bell blend setters;
     * reported by hasPresetBlend.
     */
    private boolean presetBlend = false;

    /**
     * The brush is its own Paint, so Java2D calls createContext and getTransparency on this
     * object.
     */
    @Override
    public Paint getPaint() {
        return this;
    }

    @Override
    public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds,
                                      AffineTransform xform, RenderingHints hints) {
        // A new BrushContext is built on every call and receives only the device transform; the
        // color model, bounds and hints are not passed on.
        BrushContext m_context = new BrushContext(this);
        return m_context.createContext(xform);

    }

    @Override
    public int getTransparency() {
        // Reported as OPAQUE or TRANSLUCENT according to isOpaque.
        return isOpaque() ? OPAQUE : TRANSLUCENT;
    }

    /**
     * Integer endpoints are wrapped as TransformedPoint and the colors copied before the private
     * point constructor derives the rectangle and angle.
     */
    public LinearGradientBrush(Point2 point1, Point2 point2, BrushColor color1, BrushColor color2) {
        this(TransformedPoint.fromIntPoint(point1), TransformedPoint.fromIntPoint(point2), color1.copy(), color2
                .copy());
    }

    /**
     * Float form of the endpoint constructor; it takes the same path as the integer form.
     */
    public LinearGradientBrush(PointF point1, PointF point2, BrushColor color1, BrushColor color2) {
        this(TransformedPoint.fromPoint(point1), TransformedPoint.fromPoint(point2), color1.copy(), color2
                .copy());
    }

    /**
     * Delegates with bScaleAngle false, so updateTransform only rotates and scales about the
     * rectangle's center.
     */
    public LinearGradientBrush(IntRectangle rect, BrushColor color1, BrushColor color2, float angle) {
        this(rect, color1.copy(), color2.copy(), angle, false);
    }

    public LinearGradientBrush(RectangleF rect, BrushColor color1, BrushColor color2, float angle) {
        this(rect, color1.copy(), color2.copy(), angle, false);
    }

    /**
     * Zero width or height is rejected before any state is set, because updateTransform divides by
     * both.
     */
    public LinearGradientBrush(IntRectangle rect, BrushColor color1, BrushColor color2, float angle, boolean bScaleAngle) {
        RectangleF newRect = RectangleF.fromRectangle(rect);
        validateRectangle(newRect);
        this.rectangle = newRect;
        this.setRectangle(newRect, color1, color2, angle, bScaleAngle, 0);
    }

    public LinearGradientBrush(RectangleF rect, BrushColor color1, BrushColor color2, float angle, boolean bScaleAngle) {
        // Same validation for a float rectangle; setRectangle stores a duplicate, not rect itself.
        validateRectangle(rect);
        this.setRectangle(rect, color1, color2, angle, bScaleAngle, 0);
    }

    /**
     * Mode 0 gives angle 0, mode 1 gives 90, mode 2 gives 45 and mode 3 gives 135 through
     * angleForMode; any other mode throws InvalidEnumValueException.
     */
    public static LinearGradientBrush createLinear(IntRectangle rect, BrushColor color1, BrushColor color2,
                                                   int linearGradientMode) {
        return new LinearGradientBrush(rect, color1, color2, linearGradientMode);
    }

    public static LinearGradientBrush createLinear(RectangleF rect, BrushColor color1, BrushColor color2,
                                                   int linearGradientMode) {
        return new LinearGradientBrush(rect, color1, color2, linearGradientMode);
    }

    private LinearGradientBrush(IntRectangle rect, BrushColor color1, BrushColor color2, int linearGradientMode) {
        // The mode is checked before the rectangle, so an invalid mode is reported even when the
        // rectangle also has a zero side.
        if (linearGradientMode < 0 || linearGradientMode > 3) {
            throw new InvalidEnumValueException("linearGradientMode");
        }
        validateRectangle(RectangleF.fromRectangle(rect));
        this.rectangle = RectangleF.fromRectangle(rect);
        this.setRectangle(this.rectangle, color1.copy(), color2.copy(), angleForMode(linearGradientMode), false,
                0);
    }

    private LinearGradientBrush(RectangleF rect, BrushColor color1, BrushColor color2, int linearGradientMode) {
        if (linearGradientMode < 0 || linearGradientMode > 3) {
            throw new InvalidEnumValueException("linearGradientMode");
        }
        validateRectangle(rect);

        this.setRectangle(rect.duplicate(), color1.copy(), color2.copy(), angleForMode(linearGradientMode), false,
                0);
    }

    /**
     * Colors are copied and wrap mode 0 is used; setEndpoints derives the rectangle and angle from
     * the float form of the points.
     */
    private LinearGradientBrush(TransformedPoint point1, TransformedPoint point2, BrushColor color1, BrushColor color2) {
        Point2 refPoint1 = TransformedPoint.getIntPoint(point1);
        Point2 refPoint2 = TransformedPoint.getIntPoint(point2);
        Point2 refImagePoint1 = TransformedPoint.getTransformedIntPoint(point1);
        Point2 refImagePoint2 = TransformedPoint.getTransformedIntPoint(point2);
        PointF refFPoint1 = TransformedPoint.getPointF(point1);
        PointF refFPoint2 = TransformedPoint.getPointF(point2);
        if (!refPoint1.equals(refPoint2)) {
            this.setEndpoints(refFPoint1, refFPoint2, color1.copy(), color2.copy(),
                    0);
        } else if (!refImagePoint1.equals(refImagePoint2)) {
            this.setEndpoints(refFPoint1, refFPoint2, color1.copy(), color2.copy(), 0);
        } else {
            this.setEndpoints(TransformedPoint.getPointF(point1), TransformedPoint.getPointF(point2),
                    color1.copy(), color2.copy(), 0);
        }
    }

    /**
     * Factor curve with one stop, factor 1 at position 1; reset uses it, and so do the triangle
     * and bell builders when no factors are present.
     */
    private void initFactors() {
        this.factors = new BlendFactors(1);
        this.factors.setPositions(new float[]{1});
        this.factors.setFactors(new float[]{1});
    }

    /**
     * Runs only after the mode was checked to be 0..3, so the default branch covers mode 0.
     */
    private double angleForMode(int mode) {
        switch (mode) {
            case 1:
                return 90;

            case 2:
                return 45;

            case 3:
                return 135;

            default:
                return 0;
        }
    }

    /**
     * Restores defaults before every geometry setup: wrap mode 0, identity transform, a new empty
     * rectangle and color blend, one-stop factors and angle 45. Colors, colorBlendSet and
     * presetBlend are left untouched.
     */
    private void reset() {
        this.wrapMode = 0;
        this.setTransform(new ImageTransform());

        this.rectangle = new RectangleF();
        this.gammaCorrection = false;

        this.angle = DEFAULT_ANGLE;
        this.angleScalable = false;
        this.colorBlend = new ColorBlend(0);
        this.initFactors();
    }

    /**
     * Composes onto the current transform a scale about the rectangle's center followed by a
     * rotation about that center, because AffineTransform calls concatenate right to left. Each
     * numerator of kx and ky is the length of the rectangle's shadow on a rotated axis. Example: a
     * 200x100 rectangle at 90 degrees gives kx = 100/200 = 0.5 and ky = 200/100 = 2; at 0 degrees
     * both are 1.
     */
    private void updateTransform() {

        final Point2D[] pts = new Point2D[]{new Point2D.Double(0, 0), new Point2D.Double(0, 0),
                new Point2D.Double(0, 0)};
        java.awt.geom.Rectangle2D rect = new java.awt.geom.Rectangle2D.Double(getRectangle().getX(), getRectangle()
                .getY(), getRectangle().getWidth(), getRectangle().getHeight());
        // The angle is stored in degrees, while Math.cos and Math.sin take radians.
        final double alpha = Math.toRadians(angle);
        final double cosa = Math.cos(alpha);
        final double sina = Math.sin(alpha);
        final double cosa_mod = Math.abs(cosa);
        final double sina_mod = Math.abs(sina);
        final double rx = rect.getX() + rect.getWidth() / 2;
        final double ry = rect.getY() + rect.getHeight() / 2;
        final double kx = (cosa_mod * rect.getWidth() + sina_mod * rect.getHeight()) / rect.getWidth();
        final double ky = (sina_mod * rect.getWidth() + cosa_mod * rect.getHeight()) / rect.getHeight();

        // Starts from the current transform, which reset made the identity, so a newly built brush
        // ends up with exactly this rotate-and-scale.
        AffineTransform _t = getTransform().toAffineTransform();

        _t.translate(rx, ry);
        _t.rotate(alpha);
        _t.scale(kx, ky);
        _t.translate(-rx, -ry);
        this.setTransform(new ImageTransform(_t));

        // Angle scaling applies only away from the axes; when cos or sin is near zero, the plain
        // rotate-and-scale is kept.
        if (angleScalable && !ShapeTransforms.isNearZero(cosa) && !ShapeTransforms.isNearZero(sina)) {
            final AffineTransform at = _t;
            final double cr = rect.getX() + rect.getWidth();
            final double cb = rect.getY() + rect.getHeight();
            // Top-left, top-right and bottom-left corners, in that order, are pushed through the
            // rotated transform.
            pts[0].setLocation(rect.getX(), rect.getY());
            pts[1].setLocation(cr, rect.getY());
            pts[2].setLocation(rect.getX(), cb);

            ShapeTransforms.transformPoints(at, pts);


            // Each quadrant branch keeps one coordinate of every transformed corner and moves the
            // other onto a line of slope c through a rectangle corner, with c = -1 / ((w/h) * tan)
            // of the angle measured within the quadrant. Example: a 100x100 rectangle at 45
            // degrees gives c = -1 / (1 * 1) = -1.
            if (sina > 0 && cosa > 0) {
                final double c = -1 / ((rect.getWidth() / rect.getHeight()) * Math.tan(alpha));
                pts[0].setLocation(pts[0].getX(), c * (pts[0].getX() - rect.getX()) + rect.getY());
                pts[1].setLocation((pts[1].getY() - cb) / c + cr, pts[1].getY());
                pts[2].setLocation((pts[2].getY() - rect.getY()) / c + rect.getX(), pts[2].getY());
            } else if (sina > 0 && cosa < 0) {
                final double angle2 = alpha - Math.PI / 2;
                final double c = -1 / ((rect.getWidth() / rect.getHeight()) * Math.tan(angle2));
                pts[0].setLocation((pts[0].getY() - cb) / c + cr, pts[0].getY());
                pts[1].setLocation(pts[1].getX(), c * (pts[1].getX() - cr) + cb);
                pts[2].setLocation(pts[2].getX(), c * (pts[2].getX() - rect.getX()) + rect.getY());
            } else if (sina < 0 && cosa < 0) {
                final double c = -1 / ((rect.getWidth() / rect.getHeight()) * Math.tan(alpha));
                pts[0].setLocation(pts[0].getX(), c * (pts[0].getX() - cr) + cb);
                pts[1].setLocation((pts[1].getY() - rect.getY()) / c + rect.getX(), pts[1].getY());
                pts[2].setLocation((pts[2].getY() - cb) / c + cr, pts[2].getY());
            } else {
                final double angle2 = alpha - Math.PI * 3 / 2;
                final double c = -1 / ((rect.getWidth() / rect.getHeight()) * Math.tan(angle2));
                pts[0].setLocation((pts[0].getY() - rect.getY()) / c + rect.getX(), pts[0].getY());
                pts[1].setLocation(pts[1].getX(), c * (pts[1].getX() - rect.getX()) + rect.getY());
                pts[2].setLocation(pts[2].getX(), c * (pts[2].getX() - cr) + cb);
            }

            // Overwrites the transform set above with one built from the rectangle and the three
            // adjusted points.
            this.setTransform(new ImageTransform(new RectangleF((float) rect.getX(), (float) rect.getY(),
                    (float) rect.getWidth(), (float) rect.getHeight()), new PointF[]
                    {new PointF((float) pts[0].getX(), (float) pts[0].getY()),
                    new PointF((float) pts[1].getX(), (float) pts[1].getY()),
                    new PointF((float) pts[2].getX(), (float) pts[2].getY())}));
        }
    }

    /**
     * Derives the rectangle and angle from two endpoints: the rectangle is their bounding box, and
     * the angle follows the direction from point1 to point2 in degrees. Examples: (0,0) to
     * (100,100) gives atan(1) = 45; (100,100) to (0,0) is leftward and upward, so 180 - 45 = 135,
     * then 360 - 135 = 225.
     */
    private void setEndpoints(PointF point1, PointF point2, BrushColor color1, BrushColor color2,
                              int wrapMode) {
        // Tolerance, in the units of the points, for treating a side as zero; the float literal is
        // widened to double.
        final double eps = 0.00001f;
        double computedAngle;
        boolean leftward = false;
        boolean upward = false;

        if (point1 == null || point2 == null) {
            throw new ArgumentException("Argument of 'point1' or 'point2' is invalid");
        }

        // reset must run first, because it supplies the fresh rectangle and identity transform
        // that the steps below fill in and that updateTransform reads.
        this.reset();
        this.wrapMode = wrapMode;
        startColor = BrushColor.fromArgb(color1.toArgb());
        endColor = BrushColor.fromArgb(color2.toArgb());
        this.angleScalable = false;
        // Signed extent first; the origin then comes from whichever point is smaller on each axis,
        // so the box can be flipped to a positive size below.
        rectangle.setWidth(point2.getX() - point1.getX());
        rectangle.setHeight(point2.getY() - point1.getY());
        rectangle.setX(rectangle.getWidth() < 0 ? point2.getX() : point1.getX());
        rectangle.setY(rectangle.getHeight() < 0 ? point2.getY() : point1.getY());

        if (rectangle.getWidth() < 0) {
            rectangle.setWidth(-rectangle.getWidth());
            leftward = true;
        }

        if (rectangle.getHeight() < 0) {
            rectangle.setHeight(-rectangle.getHeight());
            upward = true;
        }

        // A horizontal pair gets a square box centered on the line. Example: (0,0) to (100,0)
        // gives a 100x100 box at y = -50 and angle 0; the reversed pair gives 180.
        if (rectangle.getHeight() >= -eps && rectangle.getHeight() <= eps) {
            rectangle.setHeight(rectangle.getWidth());
            rectangle.setY(rectangle.getY() - rectangle.getHeight() / 2);
            computedAngle = leftward ? 180 : 0;
        } else if (rectangle.getWidth() >= -eps && rectangle.getWidth() <= eps) {
            rectangle.setWidth(rectangle.getHeight());
            rectangle.setX(rectangle.getX() - rectangle.getWidth() / 2);
            computedAngle = upward ? 270 : 90;
        } else {
            // Width and height are both positive here, so atan gives 0..90 and the two flags
            // mirror the result into the right quadrant.
            final double angle = Math.toDegrees(Math.atan(rectangle.getHeight() / rectangle.getWidth()));
            computedAngle = angle;
            if (leftward) {
                computedAngle = 180 - computedAngle;
            }

            if (upward) {
                computedAngle = 360 - computedAngle;
            }
        }

        this.angle = computedAngle;
        // Start and end are set to the box's top-left and top-right corners.
        this.startPoint.setX(rectangle.getX());
        this.startPoint.setY(rectangle.getY());
        this.endPoint.setX(rectangle.getX() + rectangle.getWidth());
        this.endPoint.setY(rectangle.getY());

        // Runs after the angle and rectangle are final, since it reads both.
        updateTransform();
    }

    /**
     * Angle-based setup: a NaN angle becomes 0, and any other is reduced by Java's %, which keeps
     * the sign, so 405 becomes 45 and -30 stays -30. The rectangle is duplicated and stored before
     * updateTransform reads it.
     */
    private void setRectangle(RectangleF rect, BrushColor color1, BrushColor color2, double angle,
                              boolean bScaleAngle, int wrapMode) {

        this.reset();
        this.wrapMode = wrapMode;
        startColor = BrushColor.fromArgb(color1.toArgb());
        endColor = BrushColor.fromArgb(color2.toArgb());

        this.angle = !Double.isNaN(angle) ? angle % 360 : 0;
        this.angleScalable = bScaleAngle;


        this.startPoint.setX(rect.getX());
        this.startPoint.setY(rect.getY());
        this.endPoint.setX(rect.getX() + rect.getWidth());
        this.endPoint.setY(rect.getY());
        this.rectangle = rect.duplicate();

        updateTransform();
    }

    /**
     * Only an exact zero is rejected; negative sizes pass.
     */
    private void validateRectangle(RectangleF rect) {
        if (rect.getWidth() == 0 || rect.getHeight() == 0) {
            throw new ArgumentException("rectangle cannot have width or height equal to 0");
        }
    }

    /**
     * Gets the {@see BlendFactors}
     *
     * @return the Blend Factors
     */
    public BlendFactors getFactors() {
        // Returns null after setColorBlend; otherwise a new BlendFactors with cloned arrays, so
        // callers cannot change the brush's curve through it.
        if (this.factors == null) {
            return null;
        }
        final BlendFactors f = new BlendFactors();
        f.setPositions(this.factors.getPositions().clone());
        f.setFactors(this.factors.getFactors().clone());
        return f;
    }

    /**
     * Sets the {@see BlendFactors}
     *
     * @param value The BlendFactors structure.
     */
    public void setFactors(BlendFactors value) {
        // Checks run in order: non-null value, equal array lengths, then the endpoint test below.
        if (value == null) {
            throw new NullValueException("Value of 'value' cannot be null");
        }
        if (value.getPositions().length != value.getFactors().length) {
            throw new ArgumentOutOfRangeException("Requested diapason exceeds array size");
        }
        // With more than one stop, the first position must be 0 and the last 1, each within 1e-7
        // after rounding to seven decimals; a single-stop curve skips this test.
        if (value.getPositions().length > 1 &&
                (MathHelper.round((double) MathHelper.abs(value.getPositions()[0] - 0), 7) > 1e-7f
                        || MathHelper.round((double) MathHelper.abs(
                        value.getPositions()[value.getPositions().length - 1] - 1), 7) > 1e-7f)) {
            throw new ArgumentException("Parameter's value is invalid");
        }


        // Stored as cloned arrays, so later changes to value do not reach the brush.
        final BlendFactors f = new BlendFactors();
        f.setPositions(value.getPositions().clone());
        f.setFactors(value.getFactors().clone());

        this.factors = f;

        // Only a multi-stop curve becomes color stops: buildColorBlend reads the factors just
        // stored, and applyColorBlend validates the result and sets colorBlendSet. factors stays
        // set, unlike after setColorBlend.
        if (this.factors.getPositions().length > 1) {
            presetBlend = true;
            this.applyColorBlend(buildColorBlend());
        }
    }

    /**
     * Converts the factor curve into color stops between the start and end colors. A factor's
     * fractional part gives the mix from first toward last, and each time a factor crosses a whole
     * number, a pair of stops at one position switches abruptly between last and first. Example:
     * positions {0, 1}, factors {0, 0.5}, red 0 to 200 gives first at 0 and red 100 at 1.
     */
    private ColorBlend buildColorBlend() {
        // getFactors returns copies, so the adjustment of fs below leaves the stored factors
        // unchanged.
        final BlendFactors f = getFactors();
        final BrushColor first = getColors()[0];
        final BrushColor last = getColors()[1];
        final float[] p = f.getPositions();
        final float[] fs = f.getFactors();


        final ColorBlend cb = new ColorBlend();
        final ObjectList<BrushColor> colors = new ObjectList<>();
        final ObjectList<Float> positions = new ObjectList<>();

        // Channel differences use unsigned 0..255 values through & 0xFF and may be negative.
        final int dr = (last.getRed() & 0xFF) - (first.getRed() & 0xFF);
        final int dg = (last.getGreen() & 0xFF) - (first.getGreen() & 0xFF);
        final int db = (last.getBlue() & 0xFF) - (first.getBlue() & 0xFF);
        final int da = (last.getAlpha() & 0xFF) - (first.getAlpha() & 0xFF);

        // An interior factor of exactly 1 is lowered slightly, so it counts as fractional and
        // yields a color just short of last rather than a whole-number crossing.
        for (int i = 1; i < fs.length - 1; i++) {
            if (fs[i] == 1.0f) {
                fs[i] -= (float) 1e-5;
            }
        }


        for (int i = 1; i < fs.length; i++) {
            final float p1 = p[i - 1];
            final float p2 = p[i];
            final float f1 = fs[i - 1];
            final float f2 = fs[i];

            // A negative factor aborts the whole build, discarding stops already gathered for
            // earlier segments.
            if (f1 < 0 || f2 < 0) {
                throw new NotSupportedException("Support for factors < 0 is not implemented now");
            }
            // Fractional part of each factor; (int) truncates toward zero, and factors are
            // non-negative here.
            final float r1 = f1 - (int) f1;
            final float r2 = f2 - (int) f2;

            // Start stop: an interpolated color for a fractional factor, otherwise first when the
            // factor rises and last when it falls or stays level.
            if (r1 > 0) // alpha
            {
                positions.add(p1);
                colors.add(BrushColor.fromArgb(((first.getRed() & 0xFF) + (int) (dr * r1)),
                        (first.getGreen() & 0xFF) + (int) (dg * r1), ((first.getBlue() & 0xFF)
                                + (int) (db * r1)), ((first.getAlpha() & 0xFF) + (int) (da * r1))));
            } else {
                positions.add(p1);
                colors.add(f1 < f2 ? first : last);
            }

            final float df = f2 - f1;
            final float dp = p2 - p1;
            float p_new = p1;
            float f_new = 0;
            // Each whole unit of change gives one crossing, spaced dp/|df| apart. When f1 is
            // fractional, p_new first moves back by the share of a unit already covered, so
            // crossings land where the factor reaches a whole number. Example: f1 = 0.5 to f2 =
            // 1.5 over 0..1 gives p_new = -0.5, then one crossing at 0.5.
            if (MathHelper.abs(df) >= 1)
            {
                f_new = 0;
                final float dp_new = dp / Math.abs(df);

                if (r1 > 0) // alpha
                {
                    if (df > 0) {
                        p_new -= dp_new * r1;
                    } else {
                        p_new -= dp_new * (1 - r1);
                    }
                }

                for (int j = 0; j < (int) Math.abs(df); j++) {
                    p_new += dp_new;
                    positions.add(p_new);
                    colors.add(df > 0 ? last : first);
                    positions.add(p_new);
                    colors.add(df > 0 ? first : last);
                }
            } else if (!(f1 == 0 || f1 == 1) &&
                    ((int) f1 != (int) f2))
            {
                // Less than one unit of change that still crosses a whole number. Example: 0.8 to
                // 1.2 over 0..1 gives spacing 1 / 0.4 = 2.5, a start moved back to 0 - 2.5 * 0.8 =
                // -2, and a crossing at 0.5.
                f_new = 0;
                float dp_new = dp / Math.abs(df);

                if (r1 > 0) // alpha
                {
                    if (df > 0) {
                        p_new -= dp_new * r1;
                    } else {
                        p_new -= dp_new * (1 - r1);
                    }
                }
                p_new += dp_new;
                positions.add(p_new);
                colors.add(df > 0 ? last : first);

                positions.add(p_new);
                colors.add(df > 0 ? first : last);
            }
            // else ... trivial case has not effect on resulting blend

            if (r2 > 0) // omega
            {
                // End stop mirrors the start stop: interpolated for a fractional factor, else last
                // when rising and first otherwise, so neighboring segments repeat their shared
                // position.
                positions.add(p2);
                colors.add(BrushColor.fromArgb(((first.getRed() & 0xFF) + (int) (dr * r2)),
                        (first.getGreen() & 0xFF) + (int) (dg * r2), ((first.getBlue() & 0xFF)
                                + (int) (db * r2)), ((first.getAlpha() & 0xFF) + (int) (da * r2))));
            } else {
                positions.add(p2);
                colors.add(f1 < f2 ? last : first);
            }
        }
        // ObjectList holds boxed Float values, so positions are unboxed into a primitive array for
        // ColorBlend.
        final float[] p_ = new float[positions.size()];
        for (int i = 0; i < positions.size(); i++) {
            p_[i] = positions.getItem(i);
        }
        cb.setPositions(p_);
        cb.setColors(colors.toArray(new BrushColor[0]));
        return cb;
    }

    public boolean isGammaCorrection() {
        return this.gammaCorrection;
    }

    public void setGammaCorrection(boolean value) {
        this.gammaCorrection = value;
    }

    /**
     * Gets ColorBlend
     *
     * @return the multicolor blend
     */
    public ColorBlend getColorBlend() {
        // Throws until applyColorBlend has accepted a blend, and again after a triangle or bell
        // blend has cleared it.
        if (!colorBlendSet) {
            throw new ArgumentException(
                    "Property must be set to a valid ColorBlend object to use interpolation colors. " +
                            "ColorBlend objects must be constructed with the same number of positions and " +
                            "color values. Positions must be between 0.0 and 1.0, 1.0 indicating the last " +
                            "element in the array.");
        }

        return this.colorBlend;
    }

    /**
     * Sets ColorBlend
     *
     * @param value the multicolor blend
     */
    public void setColorBlend(ColorBlend value) {
        // Validation runs before factors is cleared, so a rejected blend leaves the factor curve
        // in place.
        this.applyColorBlend(value);
        this.factors = null;
    }

    /**
     * Requires at least two colors, matching lengths, and first and last positions of 0 and 1
     * within 1e-7; the brush stores the normalized copy, not value.
     */
    private void applyColorBlend(ColorBlend value) {
        if (value == null) {
            throw new ArgumentException("ColorBlend value can not be null");
        }
        if (value.getColors().length < 2) {
            throw new ArgumentException("ColorBlend's colors array length can not be less than 2");
        }
        if (value.getColors().length != value.getPositions().length) {
            throw new ArgumentException("ColorBlend's positions and colors arrays must have the same length");
        }
        if (MathHelper.round((double) MathHelper.abs(value.getPositions()[0] - 0), 7) > 1e-7f) {
            throw new ArgumentException(
                    "The ColorBlend's first position value must be equal to 0.0 (but have " +
                            value.getPositions()[0] + ")");
        }
        if (MathHelper.round((double) MathHelper.abs(value.getPositions()[value.getPositions().length - 1] -
                1), 7) > 1e-7f) {
            throw new ArgumentException("The ColorBlend's last position value must be equal to 1.0");
        }
        // colorBlendSet is raised only after validation and normalization have finished.
        this.colorBlend = normalizeBlend(value);

        this.colorBlendSet = true;
    }


    /**
     * Repairs positions that go backward or past 1. The first pass keeps the first stop, ends once
     * a position above 1 has been kept, and drops a stop that lies below the running maximum when
     * the next stop does too. The second pass replaces each stop that falls behind its predecessor
     * with the color at the predecessor's position, interpolated toward the next stop beyond it.
     */
    private ColorBlend normalizeBlend(ColorBlend value) {
        final BrushColor[] c = value.getColors();
        final float[] p = value.getPositions();
        BrushColor[] resultColors = new BrushColor[c.length];
        float[] resultPositions = new float[p.length];

        // copy first element
        resultColors[0] = c[0];
        resultPositions[0] = p[0];
        int arrLen = 1;

        float large = p[0];
        // Example: positions {0, 0.6, 0.3, 0.2, 1}: 0.3 is dropped because 0.2 follows below 0.6,
        // leaving {0, 0.6, 0.2, 1}.
        for (int i = 1; i < c.length; i++) {
            if (p[i] > 1) {
                resultColors[arrLen] = c[i];
                resultPositions[arrLen++] = p[i];
                break;
            }
            if (p[i] > large) {
                large = p[i];
            }

            if (p[i] < large && i + 1 < c.length && p[i + 1] < large) {
                continue;
            }
            resultColors[arrLen] = c[i];
            resultPositions[arrLen++] = p[i];
        }

        final BrushColor[] resColors = new BrushColor[arrLen];
        final float[] resultPos = new float[arrLen];

        final BrushColor[] colors = resultColors;
        final float[] positions = resultPositions;
        arrLen = 0;

        for (int i = 0; i < resColors.length; i++) {
            if (i == 0) {
                resultPos[arrLen] = positions[i];
                resColors[arrLen++] = colors[i];
                continue;
            }

            // Continuing the example: 0.2 < 0.6 and the next position above 0.6 is 1, so t = (0.6
            // - 0.2) / (1 - 0.2) = 0.5, and a color halfway from the 0.2 stop to the 1 stop goes
            // at 0.6, giving {0, 0.6, 0.6, 1}.
            if (positions[i] < positions[i - 1]) {
                float f2 = 1;
                // If no later position exceeds the previous one, the last stop and position 1 are
                // used.
                int j2 = resColors.length - 1;
                for (int j = i; j < resColors.length; j++) {
                    if (positions[j] > positions[i - 1]) {
                        f2 = positions[j];
                        j2 = j;
                        break;
                    }
                }

                final float t = (positions[i - 1] - positions[i]) / (f2 - positions[i]);
                final BrushColor begin = colors[i];
                final BrushColor end = colors[j2];
                final int dr = (end.getRed() & 0xFF) - (begin.getRed() & 0xFF);
                final int dg = (end.getGreen() & 0xFF) - (begin.getGreen() & 0xFF);
                final int db = (end.getBlue() & 0xFF) - (begin.getBlue() & 0xFF);
                final int da = (end.getAlpha() & 0xFF) - (begin.getAlpha() & 0xFF);
                final BrushColor color = BrushColor.fromArgb(
                        (begin.getRed() & 0xFF) + (int) (dr * t),
                        (begin.getGreen() & 0xFF) + (int) (dg * t),
                        (begin.getBlue() & 0xFF) + (int) (db * t),
                        (begin.getAlpha() & 0xFF) + (int) (da * t));

                resultPos[arrLen] = positions[i - 1];
                resColors[arrLen++] = color;
            } else {
                // A position past 1 is clamped to 1, with the color interpolated between its
                // predecessor and it, and the scan ends. Example: {0, 1.5, 1} keeps {0, 1.5}; t =
                // 1 / 1.5, so red 0 to 150 gives red 100 at position 1.
                if (positions[i] > 1) {
                    // interpolate last value
                    resultPos[arrLen] = 1;
                    final BrushColor begin = colors[i - 1].copy();
                    final BrushColor end = colors[i].copy();

                    final float b = positions[i - 1];
                    final float e = positions[i];

                    final int dr = (end.getRed() & 0xFF) - (begin.getRed() & 0xFF);
                    final int dg = (end.getGreen() & 0xFF) - (begin.getGreen() & 0xFF);
                    final int db = (end.getBlue() & 0xFF) - (begin.getBlue() & 0xFF);
                    final int da = (end.getAlpha() & 0xFF) - (begin.getAlpha() & 0xFF);

                    resultPos[arrLen] = 1;
                    final float t = (1 - b) / (e - b);

                    resColors[arrLen++] = BrushColor.fromArgb(
                            (begin.getRed() & 0xFF) + (int) (dr * t),
                            (begin.getGreen() & 0xFF) + (int) (dg * t),
                            (begin.getBlue() & 0xFF) + (int) (db * t),
                            (begin.getAlpha() & 0xFF) + (int) (da * t));
                    break;
                } else {
                    resultPos[arrLen] = positions[i];
                    resColors[arrLen++] = colors[i];
                }
            }
        }


        // Copies the filled prefix into arrays of exact length for the result.
        final ColorBlend res = new ColorBlend(arrLen);

        final BrushColor[] arr = new BrushColor[arrLen];
        final float[] pos = new float[arrLen];

        ArrayBase.copyPrefix(resColors, arr, arr.length);
        ArrayBase.copyPrefix(resultPos, pos, pos.length);
        res.setColors(arr);
        res.setPositions(pos);

        return res;
    }


    /**
     * Gets the colors
     *
     * @return the colors associated with this LinearGradientBrush
     */
    public BrushColor[] getColors() {
        // Returns copies of both colors made through copyTo, so callers cannot change the brush
        // through them.
        final BrushColor[] res = new BrushColor[]{new BrushColor(), new BrushColor()};
        this.startColor.copyTo(res[0]);
        this.endColor.copyTo(res[1]);
        return res;
    }

    /**
     * Sets the colors array
     *
     * @param colors
     */
    public void setColors(BrushColor[] colors) {
        // Only the first two entries are read; a null array throws, and an array shorter than two
        // fails on indexing.
        if (colors == null) {
            throw new ArgumentNullException("colors");
        }

        this.startColor = BrushColor.fromArgb(colors[0].toArgb());
        this.endColor = BrushColor.fromArgb(colors[1].toArgb());
    }

    /**
     * Gets the rectangle
     *
     * @return the rectangle that defines the boundaries of the gradient
     */
    public RectangleF getRectangle() {
        // Returns the stored rectangle itself rather than a copy, unlike getStartPoint and
        // getEndPoint.
        return this.rectangle;
    }

    /**
     * Gets the transform
     *
     * @return the transform
     */
    public ImageTransform getTransform() {
        return getTransformInternal();
    }

    /**
     * Sets the transform
     *
     * @param value
     */
    public void setTransform(ImageTransform value) {
        // reset and updateTransform also install their transforms through this setter.
        this.setTransformInternal(value);
    }

    /**
     * Gets the wrap mode
     *
     * @return the wrap mode that determines how areas outside the gradient are painted.
     */
    public int getWrapMode() {
        return wrapMode;
    }

    /**
     * Sets the wrap mode
     *
     * @param value
     */
    public void setWrapMode(int value) {
        // Code 4 is refused with ArgumentException and anything outside 0..4 with
        // InvalidEnumValueException, so only 0 through 3 are accepted.
        if (value == 4) {
            throw new ArgumentException("Argument 'value' is invalid");
        }
        if (value < 0 || value > 4) {
            throw new InvalidEnumValueException("value");
        }
        wrapMode = value;
    }

    /** multiplies the current transform */
    public void multiplyTransform(ImageTransform matrix) {
        // Multiplication defaults to order 1, while rotate and scale default to 0.
        this.multiplyTransformInternal(matrix, 1);
    }

    /** multiplies the current transform */
    public void multiplyTransformOrdered(ImageTransform matrix, int order) {
        this.multiplyTransformInternal(matrix, order);
    }

    /** resets the transform to identity */
    public void resetTransform() {
        this.resetTransformInternal();
    }

    /** rotates the current transform */
    public void rotateTransform(float angle) {
        this.rotateTransformInternal(angle, 0);
    }

    /** rotates the current transform */
    public void rotateTransformOrdered(float angle, int order) {
        this.rotateTransformInternal(angle, order);
    }

    /** scales the current transform */
    public void scaleTransform(float sx, float sy) {
        this.scaleTransformOrdered(sx, sy, 0);
    }

    /** scales the current transform */
    public void scaleTransformOrdered(float sx, float sy, int order) {
        this.scaleTransformInternal(sx, sy, order);
    }

    /** sets a "triangle" blend with full scale */
    public void scaleTransformUniform(float focus) {
        this.setTriangularBlend(focus, 1.0F);
    }

    /**
     * Fills the factor curve with a triangle: 0 at the ends and scale at focus, or just two stops
     * when focus is 0 or 1. Example: focus 0.3, scale 1 gives positions {0, 0.3, 1} and factors
     * {0, 1, 0}.
     */
    private boolean buildTriangleFactors(float focus, float scale) {
        float[] p = null;
        float[] f = null;
        int len = 3;

        if (focus == 0.0f || focus == 1.0f) {
            len = 2;
        }

        // factors is null after setColorBlend, so a one-stop curve is created to write into.
        if (this.factors == null) {
            this.initFactors();
        }

        // The arrays are replaced only when the length changes; otherwise the existing arrays are
        // overwritten in place.
        if (this.getFactors().getPositions().length != len) {
            p = new float[len];

            if (p == null) {
                throw new OutOfMemoryException();
            }

            f = new float[len];

            if (f == null) {
                throw new OutOfMemoryException();
            }

            if (this.getFactors().getPositions().length != 0) {
                this.factors.setPositions(null);
                this.factors.setFactors(null);
            }

            this.factors.setPositions(p);
            this.factors.setFactors(f);
        }

        // Any stored color blend is emptied and marked unset, so getColorBlend throws afterwards.
        if (this.colorBlend.getColors() != null && this.colorBlend.getColors().length != 0) {
            this.colorBlend.setColors(null);
            this.colorBlend.setPositions(null);
            this.colorBlendSet = false;
        }

        // Focus 0 gives a falling ramp from scale to 0; focus 1 gives a rising ramp from 0 to
        // scale.
        if (focus == 0.0f) {
            this.factors.getPositions()[0] = focus;
            this.factors.getFactors()[0] = scale;
            this.factors.getPositions()[1] = 1.0f;
            this.factors.getFactors()[1] = 0.0f;
        } else if (focus == 1.0f) {
            this.factors.getPositions()[0] = 0.0f;
            this.factors.getFactors()[0] = 0.0f;
            this.factors.getPositions()[1] = focus;
            this.factors.getFactors()[1] = scale;
        } else {
            this.factors.getPositions()[0] = 0.0f;
            this.factors.getFactors()[0] = 0.0f;
            this.factors.getPositions()[1] = focus;
            this.factors.getFactors()[1] = scale;
            this.factors.getPositions()[2] = 1.0f;
            this.factors.getFactors()[2] = 0.0f;
        }

        return true;
    }

    /** sets a Factors array that produces a "triangle" blend */
    public void setTriangularBlend(float focus, float scale) {
        // Focus and scale must each lie in 0..1 inclusive.
        if (focus < 0.0f || focus > 1.0f || scale < 0.0f || scale > 1.0f) {
            throw new ArgumentException("Parameter is invalid");
        }

        this.buildTriangleFactors(focus, scale);
        this.presetBlend = true;
    }

    /**
     * @param focus The position of the center of the gradient. Must be from 0 through 1.
     */
    public void setTriangularBlend(float focus) {
        this.setBellBlend(focus, 1.0f);
    }

    /** sets a Factors array pair for the positions blend */
    public void setBellBlend(float focus, float scale) {
        if (focus < 0.0f || focus > 1.0f || scale < 0.0f || scale > 1.0f) {
            throw new ArgumentException("Parameter is invalid");
        }

        // Only the factor curve is rebuilt and presetBlend raised; no color stops are derived
        // here.
        this.buildBellFactors(focus, scale);
        this.presetBlend = true;
    }

    public void setBlendPair(float focus, float scale) {
        this.translateTransformInternal(focus, scale);
    }

    public void setTriangularBlendOrdered(float focus, float scale, int order) {
        this.translateTransformInternal(focus, scale, order);
    }

    /** return a clone of this object */
    @Override
    public Object deepClone() {
        // Starts from shallowCopy, then gives the copy its own blend and factor arrays, rectangle
        // and points, so changing one brush's arrays leaves the other's alone.
        LinearGradientBrush that = (LinearGradientBrush) this.shallowCopy();

        if (this.colorBlend != null) {
            that.colorBlend = new ColorBlend();
            if (this.colorBlend.getColors() != null) {
                that.colorBlend.setColors(this.colorBlend.getColors().clone());
            }
            if (this.colorBlend.getPositions() != null) {
                that.colorBlend.setPositions(this.colorBlend.getPositions().clone());
            }
        }

        if (this.factors != null) {
            that.factors = new BlendFactors();
            if (this.factors.getFactors() != null) {
                that.factors.setFactors(this.factors.getFactors().clone());
            }
            if (this.factors.getPositions() != null) {
                that.factors.setPositions(this.factors.getPositions().clone());
            }
        }

        // setColors rebuilds both colors from their ARGB values for the copy.
        that.setColors(this.getColors().clone());

        that.angle = this.angle;
        that.angleScalable = this.angleScalable;
        that.rectangle = this.rectangle.duplicate();
        that.colorBlendSet = this.colorBlendSet;
        that.gammaCorrection = this.gammaCorrection;
        that.wrapMode = this.wrapMode;
        that.startPoint = this.startPoint.copy();
        that.endPoint = this.endPoint.copy();


        return that;
    }

    /**
     * Odd polynomial of degree 11 in t, scaled by 2/sqrt(pi), where t measures ex from center q in
     * units of delta * sqrt(2); buildBellFactors uses it to shape each half of the bell.
     */
    private float erfApprox(float ex, float delta, float q) {
        final float fg = (float) (2 / Math.sqrt(Math.PI));
        final float t = (float) ((ex - q) / delta / Math.sqrt(2d));
        return fg * (float) (t - Math.pow(t, 3) / 3 + Math.pow(t, 5) / 10 - Math.pow(t, 7) / 42 +
                Math.pow(t, 9) / 216 -
                Math.pow(t, 11) / 1420);
    }

    /**
     * Fills the factor curve with a bell: 511 stops when focus is inside (0,1), 256 when focus is
     * 0 or 1. Each half is a smooth step from erfApprox, shifted by its value l at the far end and
     * divided by its span rp, so it runs from exactly 0 at the end to exactly scale at the focus.
     */
    private boolean buildBellFactors(float focus, float scale) {
        float[] p = null;
        float[] f = null;
        float e = 0;
        int len = 511;
        float denum = 2.0f;

        if (focus == 0.0f || focus == 1.0f) {
            len = 256;
        }

        if (this.factors == null) {
            this.initFactors();
        }

        if (this.getFactors().getPositions().length != len) {
            p = new float[len];

            if (p == null) {
                throw new OutOfMemoryException();
            }

            f = new float[len];

            if (f == null) {
                throw new OutOfMemoryException();
            }

            if (this.getFactors().getPositions().length != 0) {
                this.factors.setPositions(null);
                this.factors.setFactors(null);
            }

            this.factors.setPositions(p);
            this.factors.setFactors(f);
        }

        if (this.colorBlend.getColors() != null && this.colorBlend.getColors().length != 0) {
            this.colorBlend.setColors(null);
            this.colorBlend.setPositions(null);
            this.colorBlendSet = false;
        }

        // Focus 0: a falling curve centered at 0.5 with delta 0.5, sampled every 1/255; the loop
        // fills indices 1..254 and index 255 is pinned to (1, 0).
        if (focus == 0.0f) {
            float delta = 1 / denum;
            float q = 1 / 2.0f;
            final float step = 1 / 255.0f;
            final float l = 0.5f * (1 - erfApprox(1, delta, q));
            final float rp = (0.5f * (1 - erfApprox(focus, delta, q))) - l;

            this.factors.getPositions()[0] = focus;
            this.factors.getFactors()[0] = scale;

            float cp = step;
            for (int i = 1; i < 255; i++) {
                this.factors.getPositions()[i] = cp;
                this.factors.getFactors()[i] = (scale / rp) *
                        ((0.5f * (1 - erfApprox(cp, delta, q))) - l);
                cp += step;
            }
            this.factors.getPositions()[len - 1] = 1.0f;
            this.factors.getFactors()[len - 1] = 0.0f;
        } else if (focus == 1.0f) {
            float delta = 1 / denum;
            float q = 1 / 2.0f;
            final float step = 1 / 255.0f;
            final float l = 0.5f * (1 + erfApprox(0, delta, q));
            final float rp = (0.5f * (1 + erfApprox(focus, delta, q))) - l;

            this.factors.getPositions()[0] = 0.0f;
            this.factors.getFactors()[0] = 0.0f;

            float cp = step;
            for (int i = 1; i < 255; i++) {
                this.factors.getPositions()[i] = cp;
                this.factors.getFactors()[i] = (scale / rp) *
                        ((0.5f * (1 + erfApprox(cp, delta, q))) - l);
                cp += step;
            }
            this.factors.getPositions()[len - 1] = focus;
            this.factors.getFactors()[len - 1] = scale;
        } else {
            // Inside focus: the rising half covers 0..focus with center focus/2 and delta focus/4,
            // in 255 samples from index 0. Example: focus 0.5 gives q = 0.25, delta = 0.125 and
            // step 0.5/255.
            float delta = focus / (2.0f * denum);
            float q = focus / 2;
            final float step = focus / 255;
            this.factors.getPositions()[0] = 0.0f;
            this.factors.getFactors()[0] = 0.0f;

            float l = 0.5f * (1 + erfApprox(0, delta, q));
            float rp = (0.5f * (1 + erfApprox(focus, delta, q))) - l;

            int i = 1;

            for (e = step; i < 255; i++) {
                this.factors.getPositions()[i] = e;
                this.factors.getFactors()[i] = (scale / rp) *
                        ((0.5f * (1 + erfApprox(e, delta, q))) - l);
                e += step;
            }

            // The loop leaves i at 255, which holds the peak (focus, scale).
            this.factors.getPositions()[i] = focus;
            this.factors.getFactors()[i] = scale;

            // Falling half over focus..1, with center (focus+1)/2 and delta (1-focus)/4; indices
            // 256..509 are sampled and 510 is pinned to (1, 0).
            delta = (1 - focus) / (2.0f * denum);
            q = (focus + 1) / 2;
            final float step2 = (1 - focus) / 255;
            l = 0.5f * (1 - erfApprox(1, delta, q));
            rp = (0.5f * (1 - erfApprox(focus, delta, q))) - l;
            e = focus + step2;

            for (i++; i < 510; i++) {
                this.factors.getPositions()[i] = e;
                this.factors.getFactors()[i] = (scale / rp) *
                        ((0.5f * (1 - erfApprox(e, delta, q))) - l);
                e += step2;
            }

            this.factors.getPositions()[len - 1] = 1.0f;
            this.factors.getFactors()[len - 1] = 0.0f;
        }
        return true;
    }

    public boolean isColorBlendSet() {
        return colorBlendSet;
    }

    public boolean hasPresetBlend() {
        return presetBlend;
    }

    /**
     * Both point getters return copies, so callers cannot move the stored points.
     */
    public PointF getStartPoint() {
        return startPoint.copy();
    }

    public PointF getEndPoint() {
        return endPoint.copy();
    }
}
