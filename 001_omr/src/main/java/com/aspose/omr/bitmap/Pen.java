/*
 * Holds the settings that decide how an outline is stroked: a brush, a scale, a dash style or
 * custom pattern, caps, line join, miter limit, a compound array and an affine transform. Most
 * settings are int codes or floats, and the setters check them against fixed sets of values. Every
 * public setter calls checkMutable first, so a pen whose modifiable flag is false rejects changes,
 * while deepClone returns a modifiable pen. At draw time createStrokeInternal turns the settings
 * into a java.awt.Stroke through StrokeFactory, and createStrokedShape uses that stroke to meet
 * the Stroke interface. The brush, custom cap, transform and dash pattern getters return
 * deepClone, copy or clone results rather than the stored objects.
 */
package com.aspose.omr.bitmap;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.ICloneable;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.System.NullPropertyException;
import com.aspose.omr.internal.NullReferenceException;
import com.aspose.omr.background.InvalidEnumValueException;
import com.aspose.omr.flags.Holder;
import com.aspose.omr.geometry2.CustomLineCap;
import com.aspose.omr.geometry2.PathGradientBrush;
import com.aspose.omr.geometry2.ImageTransform;
import com.aspose.omr.geometry2.LinearGradientBrush;
import com.aspose.omr.geometry2.SymbolPaint;
import com.aspose.omr.shapes.ShapeTransforms;

import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

/**
 * A mutable stroke description that is also a java.awt.Stroke, so it can be handed straight to
 * code that expects one.
 */
public final class Pen implements IDisposable, ICloneable, Stroke, Cloneable {

    /**
     * Preset on/off lengths in units of the pen scale. createStrokeInternal multiplies each entry
     * by getNonNegativeScale, so at scale 2 this dot pattern becomes {2, 2}.
     */
    static float[] dotArray = new float[] { 1.0F, 1.0F };

    /**
     * A dash of 3 and a gap of 1. At scale 2 createStrokeInternal turns this into {6, 2}.
     */
    static float[] dashArray = new float[] { 3.0F, 1.0F };

    /**
     * Dash, gap, dot, gap; at scale 1.5 it becomes {4.5, 1.5, 1.5, 1.5}.
     */
    static float[] dashDotArray = new float[] { 3.0F, 1.0F, 1.0F, 1.0F };

    /**
     * Dash followed by two dot and gap pairs, so it holds six entries, which is always an even
     * count.
     */
    static float[] dashDotDotArray = new float[] { 3.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F };

    /**
     * Starts empty, which hasCompoundArray reports as absent; setCompoundArray later replaces it
     * with a validated copy.
     */
    private float[] compoundArray = new float[0];

    /**
     * checkMutable reads this before each public setter runs. deepClone sets it back to true on
     * the copy, and dispose throws while it is false.
     */
    boolean modifiable = true;

    private Brush brush;

    private int dashStyle;

    private int dashCap;

    /**
     * setStartCap and setEndCap accept only 0 to 3, 16 to 20, 240 and 255. The custom cap setters
     * store 255.
     */
    private int startCap, endCap;

    /**
     * Filled only by setCustomStartCap and setCustomEndCap. It is set back to null whenever
     * setStartCap or setEndCap accepts a code.
     */
    CustomLineCap customStartCap, customEndCap;

    private int lineJoin;

    /**
     * Ranges from 0 to 4. When it equals 1, setCompoundArray throws NotSupportedException.
     */
    private int alignment;

    /**
     * Created by the constructor and changed in place by the rotate, scale, translate and multiply
     * methods. setTransform passes it to value.copyTo instead of replacing the reference.
     */
    private ImageTransform transform;

    /**
     * Receives the constructor's width argument. It is the first value passed to
     * StrokeFactory.create, usually raised to at least 1, and it also multiplies the dash lengths.
     */
    private float scale;

    /**
     * Separate from scale. Only setWidth changes it, so it is 0 after construction, and
     * createStrokeInternal passes it to StrokeFactory as its own argument.
     */
    private float width;

    /**
     * Null until applyDashStyle or setDashPattern runs, because the constructor assigns dashStyle
     * directly. getDashPattern throws while it is null.
     */
    private Holder<float[]> dashPattern;

    private float miterLimit;

    public Pen(Brush brush) {
        this(brush, 1f);
    }

    /**
     * A bare colour becomes a SolidBrush with scale 1 through the colour-and-width constructor.
     */
    public Pen(BrushColor color) {
        this(color.copy(), 1f);
    }

    public Pen(BrushColor color, float width) {
        this(new SolidBrush(color.copy()), width);
    }

    /**
     * Rejects a null brush and stores the result of copyBrush. The width argument goes into scale.
     * Every code starts at 0, the miter limit at 10, and the transform is a new ImageTransform.
     */
    public Pen(Brush brush, float width) {
        if (brush == null)
            throw new ArgumentNullException("Value of 'brush' cannot be null");
        this.brush = copyBrush(brush);
        this.scale = width;
        dashStyle = 0;
        startCap = 0;
        dashCap = 0;
        endCap = 0;
        alignment = 0;
        lineJoin = 0;
        miterLimit = 10f;
        transform = new ImageTransform();
    }

    /**
     * Maps a style code to one of the preset arrays. Code 5 leaves the current pattern in place so
     * that a custom pattern is kept, and any code outside 0 to 5 reaches the default branch and
     * throws. setDashStyle checks the range before calling this method.
     */
    private void applyDashStyle(int dashStyle) {
        switch (dashStyle) {
            case 0:
                dashPattern = new Holder<>(new float[0]);
                break;
            case 1:
                dashPattern = new Holder<>(dashArray);
                break;
            case 2:
                dashPattern = new Holder<>(dotArray);
                break;
            case 3:
                dashPattern = new Holder<>(dashDotArray);
                break;
            case 4:
                dashPattern = new Holder<>(dashDotDotArray);
                break;
            case 5:
                // custom pattern: keep the current one
                break;
            default:
                throw new RuntimeException();
        }
        this.dashStyle = dashStyle;
    }

    public int getAlignment() {
        return this.alignment;
    }

    /**
     * Checks run in this order: immutability, then the 0 to 4 range, then disposal. An immutable
     * pen therefore reports that it is immutable even when the value is also out of range.
     */
    public void setAlignment(int value) {
        checkMutable();
        if (value < 0 || value > 4)
            throw new InvalidEnumValueException("alignment value");
        if (disposed)
            throw new ArgumentException("Pen is already disposed");
        this.alignment = value;
    }

    /**
     * Returns brush.deepClone() rather than the stored field.
     */
    public Brush getBrush() {
        return (Brush) brush.deepClone();
    }

    /**
     * Stores the argument itself, whereas the constructor stores the result of copyBrush.
     */
    public void setBrush(Brush value) {
        checkMutable();
        if (value == null)
            throw new ArgumentNullException("brush");
        brush = value;
    }

    /**
     * Picks the copy method by brush type: SolidBrush uses copy(), and SymbolPaint and every other
     * brush use deepClone().
     */
    private static Brush copyBrush(Brush brush) {
        if (brush instanceof SolidBrush)
            return ((SolidBrush) brush).copy();
        if (brush instanceof SymbolPaint)
            return (Brush) ((SymbolPaint) brush).deepClone();
        return (Brush) brush.deepClone();
    }

    /**
     * A SolidBrush gives its colour and a SymbolPaint gives its foreground. Any other brush type
     * yields a copy of BrushColor.DEFAULT.
     */
    private static BrushColor getBrushPaint(Brush brush) {
        if (brush instanceof SolidBrush)
            return ((SolidBrush) brush).getBrushColor();
        if (brush instanceof SymbolPaint)
            return ((SymbolPaint) brush).getForeground();
        return BrushColor.DEFAULT.copy();
    }

    public BrushColor getPaint() {
        return getBrushPaint(brush);
    }

    /**
     * Replaces a brush of any type, gradients included, with a new SolidBrush built from a copy of
     * value.
     */
    public void setPaint(BrushColor value) {
        checkMutable();
        brush = new SolidBrush(value.copy());
    }

    /**
     * Returns false for null, for length 1 or less, and for odd lengths. It also returns false for
     * exactly {0, 1}, which is one band over the whole width. So {0, 0.3, 0.7, 1} gives true and
     * {0, 1} gives false.
     */
    public boolean hasCompoundArray() {
        float[] arr = getCompoundArray();
        if (arr == null || arr.length <= 1 || arr.length % 2 == 1)
            return false;
        return arr.length != 2 || arr[0] != 0 || arr[1] != 1;
    }

    public float[] getCompoundArray() {
        return this.compoundArray;
    }

    /**
     * The array must be non-empty, of even length and non-decreasing, with every value in [0, 1].
     * Equal neighbours pass, so {0.5, 0.5} is accepted, while {0.5, 0.2} fails at 0.2. A negative
     * first value fails because the running bound starts at 0. A null array throws
     * NullReferenceException.
     */
    public void setCompoundArray(float[] value) {
        checkMutable();
        if (value == null)
            throw new NullReferenceException();
        if (value.length == 0 || value.length % 2 == 1)
            throw new ArgumentException();
        if (getAlignment() == 1)
            throw new NotSupportedException();
        // values must be ascending and within [0, 1]
        float dbl = 0;
        for (float v : value) {
            if (v < dbl)
                throw new ArgumentException();
            if (v > 1f)
                throw new ArgumentException();
            dbl = v;
        }
        // A new array is filled by copyRange, so the pen does not keep the caller's array.
        this.compoundArray = new float[value.length];
        ArrayBase.copyRange(value, 0, this.compoundArray, 0, value.length);
    }

    /**
     * Throws when no custom end cap is set; otherwise it returns a deep clone from
     * cloneCustomEndCap.
     */
    public CustomLineCap getCustomEndCap() {
        if (customEndCap == null)
            throw new ArgumentException("customEndCap member is null");
        else
            return cloneCustomEndCap();
    }

    public void setCustomEndCap(CustomLineCap value) {
        checkMutable();
        if (value == null)
            throw new ArgumentException("Parameter 'value' cannot be null");
        // 255 marks a custom cap
        setEndCap(255);
        // This line must come after setEndCap, because setEndCap sets customEndCap to null.
        // Swapping the two lines would leave the custom cap null.
        customEndCap = (CustomLineCap) value.deepClone();
    }

    public CustomLineCap getCustomStartCap() {
        if (customStartCap == null) {
            throw new ArgumentException("customStartCap member is null");
        } else {
            return cloneCustomStartCap();
        }
    }

    public void setCustomStartCap(CustomLineCap value) {
        checkMutable();
        if (value == null)
            throw new ArgumentException("Parameter 'value' cannot be null");
        setStartCap(255);
        // Must follow setStartCap for the same reason: setStartCap sets customStartCap to null.
        customStartCap = (CustomLineCap) value.deepClone();
    }

    private CustomLineCap cloneCustomStartCap() {
        return (this.customStartCap != null) ? (CustomLineCap) customStartCap.deepClone() : null;
    }

    private CustomLineCap cloneCustomEndCap() {
        return (this.customEndCap != null) ? (CustomLineCap) customEndCap.deepClone() : null;
    }

    public int getDashCap() {
        return this.dashCap;
    }

    /**
     * Accepts only 0, 2 and 3; for example 1 throws InvalidEnumValueException.
     */
    public void setDashCap(int value) {
        checkMutable();
        if (value != 0 && value != 2 && value != 3)
            throw new InvalidEnumValueException("DashCap value");
        this.dashCap = value;
    }

    public float getWidth() {
        return this.width;
    }

    /**
     * Has no range check, so zero and negative widths are stored as given.
     */
    public void setWidth(float value) {
        checkMutable();
        this.width = value;
    }

    /**
     * Returns a clone of the held array, so editing the result leaves the pen unchanged. It throws
     * while no dash style or pattern has been applied.
     */
    public float[] getDashPattern() {
        if (dashPattern == null)
            throw new NullPropertyException("dashPattern");
        return dashPattern.value.clone();
    }

    /**
     * Every entry must be positive, so {2, 0} throws. An accepted pattern sets the style to 5
     * directly without calling applyDashStyle.
     */
    public void setDashPattern(float[] value) {
        checkMutable();
        if (value == null || value.length == 0)
            throw new ArgumentException("Argument 'value' is invalid");
        for (float v : value) {
            if (v <= 0)
                throw new ArgumentException("Parameter is invalid");
        }
        this.dashStyle = 5;
        this.dashPattern = new Holder<>(value);
    }

    public int getDashStyle() {
        return this.dashStyle;
    }

    /**
     * For style 5 with no usable pattern it installs {1}. createStrokeInternal treats a one-entry
     * pattern as null dashes, which means a solid line.
     */
    public void setDashStyle(int value) {
        checkMutable();
        if (value < 0 || value > 5)
            throw new InvalidEnumValueException("DashStyle value");
        applyDashStyle(value);
        if (value == 5) {
            if (dashPattern == null || dashPattern.value == null || dashPattern.value.length == 0)
                dashPattern = new Holder<>(new float[] { 1 });
        }
    }

    public int getStartCap() {
        return startCap;
    }

    /**
     * Every accepted code sets customStartCap to null, 255 included, which is why
     * setCustomStartCap assigns its cap afterwards.
     */
    public void setStartCap(int value) {
        checkMutable();
        switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 240:
            case 255:
                customStartCap = null;
                startCap = value;
                break;
            default:
                throw new InvalidEnumValueException("StartCap value");
        }
    }

    public int getEndCap() {
        return this.endCap;
    }

    /**
     * Accepts the same codes as setStartCap and likewise sets customEndCap to null.
     */
    public void setEndCap(int value) {
        checkMutable();
        switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 240:
            case 255:
                customEndCap = null;
                endCap = value;
                break;
            default:
                throw new InvalidEnumValueException("EndCap value");
        }
    }

    public int getLineJoin() {
        return this.lineJoin;
    }

    /**
     * Accepts codes 0 to 3 only.
     */
    public void setLineJoin(int value) {
        checkMutable();
        if (value < 0 || value > 3)
            throw new InvalidEnumValueException("LineJoin");
        this.lineJoin = value;
    }

    public float getMiterLimit() {
        return this.miterLimit;
    }

    /**
     * Values below 1 are raised to 1, so 0.5 is stored as 1 and 4 is stored as 4.
     */
    public void setMiterLimit(float value) {
        checkMutable();
        this.miterLimit = value < 1 ? 1 : value;
    }

    /**
     * Tests the brush type in a fixed order: ClippedImage gives 2, SymbolPaint 1,
     * LinearGradientBrush 4, PathGradientBrush 3 and anything else 0. Each test calls getBrush, so
     * the brush is deep-cloned once per test until one matches.
     */
    public int getPenType() {
        return getBrush() instanceof ClippedImage ? 2
                : getBrush() instanceof SymbolPaint ? 1
                : getBrush() instanceof LinearGradientBrush ? 4
                : getBrush() instanceof PathGradientBrush ? 3 : 0;
    }

    public ImageTransform getTransform() {
        return transform.copy();
    }

    /**
     * Rejects null and non-invertible matrices before changing the stored transform.
     */
    public void setTransform(ImageTransform value) {
        checkMutable();
        if (value == null)
            throw new ArgumentNullException("Value of 'value' cannot be null");
        if (!value.isInvertible())
            throw new ArgumentException("Matrix 'value' must be invertible");
        value.copyTo(transform);
    }

    public float getScale() {
        return this.scale;
    }

    /**
     * Negative scales become 0, for example -3 gives 0. createStrokeInternal uses this to scale
     * the preset dash arrays.
     */
    public float getNonNegativeScale() {
        return this.scale < 0 ? 0 : this.scale;
    }

    public void setScale(float value) {
        checkMutable();
        this.scale = value;
    }

    /**
     * Object.clone gives a field-by-field copy. The transform is then replaced by
     * transform.copy(), the held dash array is cloned, and modifiable is set to true whatever the
     * source pen's state was.
     */
    @Override
    public Object deepClone() {
        Pen pen = (Pen) cloneObject();
        if (pen.transform != null)
            pen.transform = pen.transform.copy();
        if (pen.dashPattern != null && pen.dashPattern.value != null)
            pen.dashPattern.value = pen.dashPattern.value.clone();
        pen.modifiable = true;
        return pen;
    }

    private boolean disposed = false;

    @Override
    public void dispose() {
        setDisposed(true);
    }

    /**
     * Throws when a pen that is not modifiable is disposed.
     */
    private void setDisposed(boolean value) {
        if (!modifiable && value) {
            throw new ArgumentException("You may not change this Pen because it does not belong to you.");
        }
        disposed = true;
        if (!value)
            modifiable = true;
    }

    public void multiplyTransform(ImageTransform matrix) {
        applyTransform(matrix, 0);
    }

    /**
     * Any non-zero order becomes 1, so 7 acts as 1. A null matrix throws NullReferenceException
     * and a non-invertible matrix throws ArgumentException.
     */
    public void applyTransform(ImageTransform matrix, int order) {
        if (order != 0)
            order = 1;
        if (matrix == null)
            throw new NullReferenceException("Value of 'matrix' cannot be null");
        if (!matrix.isInvertible())
            throw new ArgumentException("Parameter is not valid", "matrix");
        transform.multiply(matrix, order);
    }

    public void resetTransform() {
        transform.reset();
    }

    public void rotateTransform(float angle) {
        transform.rotate(angle);
    }

    public void rotateTransform(float angle, int order) {
        transform.rotate(angle, order);
    }

    public void scaleTransform(float sx, float sy) {
        transform.scale(sx, sy);
    }

    public void scaleTransform(float sx, float sy, int order) {
        transform.scale(sx, sy, order);
    }

    public void translateTransform(float dx, float dy) {
        transform.translate(dx, dy);
    }

    public void translateTransform(float dx, float dy, int order) {
        transform.translate(dx, dy, order);
    }

    /**
     * Stores the start and end codes as given. A dash cap outside 0, 2 and 3 is replaced by 0, so
     * passing 1 stores 0.
     */
    public void setCaps(int startCap, int endCap, int dashCap) {
        checkMutable();
        this.startCap = startCap;
        this.endCap = endCap;
        if (dashCap == 0 || dashCap == 2 || dashCap == 3) {
            setDashCap(dashCap);
        } else {
            setDashCap(0);
        }
    }

    /**
     * Throws ArgumentException when modifiable is false.
     */
    private void checkMutable() {
        if (!modifiable)
            throw new ArgumentException("Pen object is immutable");
    }

    /**
     * Builds a stroke with no matrix and order 0 and lets it produce the outline of the shape.
     */
    @Override
    public Shape createStrokedShape(Shape shape) {
        return createStroke(null, 0).createStrokedShape(shape);
    }

    /**
     * Pen implements Cloneable, so clone() succeeds. The checked exception is still caught and
     * rethrown as IllegalStateException.
     */
    protected Object cloneObject() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Multiplies scale squared by the determinant of the pen transform and by the determinant of
     * the argument, then takes the absolute value. For example, an identity pen transform, scale 2
     * and a uniform scale of 3 give 4 * 1 * 9 = 36.
     */
    double getStrokeScaleFactor(AffineTransform transform) {
        AffineTransform this_transform = this.transform.toAffineTransform();

        double this_m00 = this_transform.getScaleX();
        double this_m01 = this_transform.getShearY();
        double this_m10 = this_transform.getShearX();
        double this_m11 = this_transform.getScaleY();

        double m00 = transform.getScaleX();
        double m01 = transform.getShearY();
        double m10 = transform.getShearX();
        double m11 = transform.getScaleY();

        double a00 = this_m00 * this_m11;
        double a11 = this_m01 * this_m10;
        double b = m00 * m11 - m01 * m10;
        // a00 - a11 is the pen transform's determinant and b is the argument's. Multiplying b into
        // each term gives their product.
        double did = getScale() * getScale() * (a00 * b - a11 * b);
        double factor = Math.abs(did);

        return factor;
    }

    /**
     * Uses the general path with no scaler, no Graphics and all three flags false.
     */
    Stroke createStroke(AffineTransform matrix, int order) {
        return createStrokeInternal(null, matrix, order, false, false, false, null);
    }

    /**
     * First derives the dash lengths from the dash style, then picks the line join and the
     * transform, and finally calls one of two StrokeFactory.create overloads. Which overload runs
     * and which width it receives depend on strictScale and reverseUp.
     */
    Stroke createStrokeInternal(AffineTransform scaler, AffineTransform matrix, int order, boolean ignoreScale,
            boolean strictScale, boolean reverseUp, Graphics g) {
        float[] dashes = null;
        int actualDashCap = getDashCap();
        switch (getDashStyle()) {
            // A solid line has no dashes, so the dash cap is forced to 0.
            case 0:
                actualDashCap = 0;
                break;
            // Preset arrays are scaled by the non-negative scale: at scale 2 style 1 gives {6, 2},
            // and at a negative scale every length becomes 0.
            case 1:
                dashes = new float[dashArray.length];
                for (int i = 0; i < dashes.length; i++)
                    dashes[i] = dashArray[i] * getNonNegativeScale();
                break;
            case 2:
                dashes = new float[dotArray.length];
                for (int i = 0; i < dashes.length; i++)
                    dashes[i] = dotArray[i] * getNonNegativeScale();
                break;
            case 3:
                dashes = new float[dashDotArray.length];
                for (int i = 0; i < dashes.length; i++)
                    dashes[i] = dashDotArray[i] * getNonNegativeScale();
                break;
            case 4:
                dashes = new float[dashDotDotArray.length];
                for (int i = 0; i < dashes.length; i++)
                    dashes[i] = dashDotDotArray[i] * getNonNegativeScale();
                break;

            // A one-entry pattern means no dashes. An odd-length pattern gets a trailing 0 gap.
            // For example {2, 1, 3} at scale 0.5 uses d = 1 and gives {2, 1, 3, 0}.
            case 5:
                if (dashPattern != null) {
                    if (dashPattern.value.length == 1)
                        dashes = null;
                    else if (dashPattern.value.length % 2 != 0) {
                        // pad odd patterns with a zero-length gap
                        dashes = new float[dashPattern.value.length + 1];
                        dashes[dashes.length - 1] = 0;
                    } else {
                        dashes = new float[dashPattern.value.length];
                    }

                    // Unlike the presets, a custom pattern is never scaled down: any scale below
                    // 1, negative ones included, uses 1.
                    float d = getScale() < 1 ? 1 : getScale();
                    if (dashes != null) {
                        for (int i = 0, j = 0; i < dashPattern.value.length; i++, j++)
                            dashes[j] = dashPattern.value[i] * d;
                    }
                }
                break;
        }
        // When ignoreScale is set, the join falls back to 0 whatever setLineJoin stored.
        int actualLineJoin = ignoreScale ? 0 : getLineJoin();
        AffineTransform transform = this.transform.toAffineTransform();

        // When ignoreScale is set, the transform comes from computeScaledTransform, which replaces
        // small diagonal entries.
        if (ignoreScale)
            transform = computeScaledTransform(this.transform).toAffineTransform();
        // The scaler is applied only when the pen scale is below 1. The transform is cloned first
        // so that concatenate changes a separate object, not the one returned by
        // toAffineTransform.
        if (scaler != null && !scaler.isIdentity() && getScale() < 1) {
            transform = (AffineTransform) transform.clone();
            transform.concatenate(scaler);
        }
        // With strictScale the width is max(scale, 1) and neither dash cap nor Graphics is passed.
        // Otherwise the scale is kept when it is at least 1, or at least 0 when reverseUp is set,
        // and 1 is used in every other case. For example, scale 0.5 gives 0.5 with reverseUp and 1
        // without it.
        return strictScale ? StrokeFactory.create(getScale() >= 1 ? getScale() : 1, getStartCap(), getEndCap(),
                actualLineJoin, getMiterLimit(), dashes, getWidth(), transform, matrix, order)
                : StrokeFactory.create(getScale() >= 1 || (reverseUp && getScale() >= 0) ? getScale() : 1, getStartCap(),
                getEndCap(), actualLineJoin, getMiterLimit(), dashes, getWidth(), actualDashCap, transform, matrix,
                order, g);
    }

    /**
     * Replaces each diagonal entry whose magnitude lies strictly between 0 and 1 with 1 / (scale *
     * entry). With scale 2, an entry of 0.25 becomes 1 / 0.5 = 2, while entries of 0 or with
     * magnitude at least 1 are kept. Elements 1, 2, 4 and 5 are copied from
     * transform.getElements().
     */
    public ImageTransform computeScaledTransform(ImageTransform transform) {
        float[] coeffs = ShapeTransforms.getElements(transform);
        double m00 = coeffs[0];
        double m11 = coeffs[3];
        double abs00 = Math.abs(m00);
        double abs11 = Math.abs(m11);
        if (abs00 < 1 && abs00 > 0)
            m00 = 1 / (getScale() * m00);
        if (abs11 < 1 && abs11 > 0)
            m11 = 1 / (getScale() * m11);

        float[] pathTransformGeometry = transform.getElements();

        // The result takes m00 as its first element and m11 as its fourth.
        ImageTransform imageTransform = new ImageTransform((float) (m00), pathTransformGeometry[1], pathTransformGeometry[2],
                (float) (m11), pathTransformGeometry[4], pathTransformGeometry[5]);
        return imageTransform;
    }
}
