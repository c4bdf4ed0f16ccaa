/*
 * Stores a length as a raw value, a unit and a dpi, and converts it on demand through
 * UnitConverter. Each unit getter other than getPixels first turns the stored value into pixels at
 * the current dpi, then converts those pixels into the requested unit. Each unit setter replaces
 * both unit and value, but only when the optional validator accepts the number. Equality and
 * hashing rest on dpi plus the rounded pixel count, not on the stored unit.
 */
package com.aspose.omr.barcode4;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.Int32Utils;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.SingleUtils;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.common.FloatValidator;

public final class Measure {
    float value;
    MeasureUnit unit;
    /**
     * Read from the public shared default, so a change to DimensionFactory.defaultDpi affects only
     * measures built afterwards.
     */
    float dpi = DimensionFactory.defaultDpi;
    private FloatValidator validator;

    public float getPixels() {
        return UnitConverter.toPixels(getUnit(), getDpi(), getValue());
    }

    public void setPixels(float value) {
        // A rejected value leaves unit and value untouched without an exception; with no
        // validator, every value is accepted.
        if(validate(value)) {
            setUnit(MeasureUnit.PIXEL);
            setValue(value);
        }
    }

    @Deprecated
    public int getRoundedPixels() {
        // Still used by hashCode, so its rounding decides equality.
        return (int) MathHelper.round(UnitConverter.toPixels(getUnit(), getDpi(), getValue()));
    }

    public float getInches() {
        // Goes from the stored unit to pixels and from pixels to inches, with both steps at the
        // current dpi.
        return UnitConverter.fromPixels(MeasureUnit.INCH, getDpi(), getPixels());
    }

    public void setInches(float value) {
        if(validate(value)) {
            setUnit(MeasureUnit.INCH);
            setValue(value);
        }
    }

    public float getMillimeters() {
        return UnitConverter.fromPixels(MeasureUnit.MILLIMETER, getDpi(), getPixels());
    }

    public void setMillimeters(float value) {
        if(validate(value)) {
            setUnit(MeasureUnit.MILLIMETER);
            setValue(value);
        }
    }

    public float getPoints() {
        return UnitConverter.fromPixels(MeasureUnit.POINT, getDpi(), getPixels());
    }

    public void setPoints(float value) {
        if(validate(value)) {
            setUnit(MeasureUnit.POINT);
            setValue(value);
        }
    }

    public float getDocument() {
        return UnitConverter.fromPixels(MeasureUnit.DOCUMENT, getDpi(), getPixels());
    }

    public void setDocument(float value) {
        if(validate(value)) {
            setUnit(MeasureUnit.DOCUMENT);
            setValue(value);
        }
    }

    float getDisplay() {
        return UnitConverter.fromPixels(MeasureUnit.DISPLAY, getDpi(), getPixels());
    }

    void setDisplay(float value) {
        if(validate(value)) {
            setUnit(MeasureUnit.DISPLAY);
            setValue(value);
        }
    }

    float getWorld() {
        return UnitConverter.fromPixels(MeasureUnit.WORLD, getDpi(), getPixels());
    }

    void setWorld(float value) {
        if(validate(value)) {
            setUnit(MeasureUnit.WORLD);
            setValue(value);
        }
    }

    @Override
    public String toString() {
        String result = "";
        // WORLD has no case and falls to the default, which throws NotSupportedException; a null
        // unit fails in the switch itself.
        switch (getUnit()) {
            case PIXEL:
                result = StringHelper.concat(new String[]{SingleUtils.toText(getPixels()), "px"});
                break;
            case MILLIMETER:
                result = StringHelper.concat(new String[]{SingleUtils.toText(getMillimeters()), "mm"});
                break;
            case INCH:
                result = StringHelper.concat(new String[]{SingleUtils.toText(getInches()), "in"});
                break;
            case DISPLAY:
                result = StringHelper.concat(new String[]{SingleUtils.toText(getDisplay()), " Display"});
                break;
            case POINT:
                result = StringHelper.concat(new String[]{SingleUtils.toText(getPoints()), "pt"});
                break;
            case DOCUMENT:
                result = StringHelper.concat(new String[]{SingleUtils.toText(getDocument()), " Document"});
                break;
            default:
                throw new NotSupportedException();
        }
        return result;
    }

    // Measures of the same type are equal when their hash codes match.
    @Override
    public boolean equals(Object obj){
        // Because the class is final, the type test passes only for another Measure.
        if (!(obj != null && ObjectHelper.getType(this) == ObjectHelper.getType(obj))) { return false; }

        Measure m0 = (Measure)obj;
        // Any two measures with the same dpi whose pixel counts round to the same integer compare
        // equal, whatever their units, for example 10.2 px and 9.9 px.
        return hashCode() == m0.hashCode();
    }

    @Override
    public int hashCode(){
        return (1839025650 * -1521134295 + SingleUtils.getHashCode(dpi))
                * -1521134295 + Int32Utils.getHashCode(getRoundedPixels());
    }

    public float getDpi() {
        return dpi;
    }

    private void assignDpi(float value) {
        dpi = value;
    }

    void setValidator(FloatValidator value) {
        validator = value;
    }

    MeasureUnit getUnit() {
        return unit;
    }

    void setUnit(MeasureUnit value) {
        unit = value;
    }

    float getValue() {
        return value;
    }

    void setValue(float value) {
        this.value = value;
    }

    /**
     * Takes dpi from the shared default at call time, so a negative default makes construction
     * throw ArgumentException.
     */
    Measure(float value, MeasureUnit unit){
        float dpi = DimensionFactory.defaultDpi;
        requireNonNegative(dpi, "Dpi");
        assignDpi(dpi);
        this.setUnit(unit);
        this.setValue(value);
        validator = null;
    }
    Measure(float value, MeasureUnit unit,float dpi){
        requireNonNegative(dpi, "Dpi");
        assignDpi(dpi);
        this.setUnit(unit);
        this.setValue(value);
        validator = null;
    }
    /**
     * Copies dpi, unit and raw value but not the validator, so the copy accepts any value.
     */
    public Measure(Measure value){
        requireNonNegative(value.dpi, "Dpi");
        assignDpi(value.dpi);
        this.setUnit(value.unit);
        this.setValue(value.value);
        validator = null;
    }
    private boolean validate(float value){
        // The validator is set only within the package, and every constructor clears it.
        if(validator != null) {
            return validator.validate(value);
        }
        return true;
    }

    public void setDpi(float value)
    {
        assignDpi(value);
    }
    private void requireNonNegative(float value, String name){
        if(value < 0) {
            throw new ArgumentException(StringHelper.format("{0} cannot be negative.", new Object[]{name}));
        }
    } 

    float getValueIn(MeasureUnit unit) {
        // As in toString, WORLD is not handled and throws, and a null unit fails at the switch.
        switch (unit) {
            case PIXEL:
                return getPixels();
            case MILLIMETER:
                return getMillimeters();
            case INCH:
                return getInches();
            case DISPLAY:
                return getDisplay();
            case POINT:
                return getPoints();
            case DOCUMENT:
                return getDocument();
            default:
                throw new NotSupportedException("!!!!");
        }
    }

    Measure copy() {
        // Builds through the three-argument constructor, so dpi is checked again and the validator
        // is not carried over.
        return new Measure(value, unit, dpi);
    }
}
