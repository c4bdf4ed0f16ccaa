/*
 * Mutable holder for three float color components with copying, cloning and exact equality. equals
 * and isEqual compare the components with ==, and hashCode is built so that colors equal under
 * that test hash alike. copy, clone and Clone return new instances filled by copyTo.
 */
package com.aspose.omr.icc;

class XyzColor extends com.aspose.omr.flags.AbstractWrapper {
    public float xValue;

    public float yValue;

    public float zValue;


    public XyzColor() {
    }

    public static boolean isEqual(XyzColor left, XyzColor right) {
        // With ==, a NaN component never matches, so such a color is not equal even to itself,
        // while 0.0 and -0.0 match; both arguments must be non-null.
        return left.xValue == right.xValue && left.yValue == right.yValue && left.zValue == right.zValue;
    }

    public static boolean isNotEqual(XyzColor left, XyzColor right) {
        return !isEqual(left, right);
    }

    @Override
    public boolean equals(Object obj) {
        // The type is checked first so the cast below always succeeds.
        if (!com.aspose.omr.flags.TypeUtil.isInstance(obj, XyzColor.class)) {
            return false;
        }

        return XyzColor.isEqual(com.aspose.omr.flags.TypeUtil.castTo(obj, XyzColor.class), this);
    }

    @Override
    public int hashCode() {
        // Adding 0.0f maps -0.0f to 0.0f so values equal under == share a hash code.
        int result = Float.floatToIntBits(this.xValue + 0.0f);
        result = 31 * result + Float.floatToIntBits(this.yValue + 0.0f);
        result = 31 * result + Float.floatToIntBits(this.zValue + 0.0f);
        return result;
    }

    @Override
    public String toString() {
        com.aspose.omr.System.Text.msStringBuilder s = new com.aspose.omr.System.Text.msStringBuilder();
        // Each component is printed with four decimal places.
        s.appendFormat("[X={0:F4};", com.aspose.omr.flags.TypeUtil.boxFloat(this.xValue));
        s.appendFormat(" Y={0:F4};", com.aspose.omr.flags.TypeUtil.boxFloat(this.yValue));
        s.appendFormat(" Z={0:F4}]", com.aspose.omr.flags.TypeUtil.boxFloat(this.zValue));
        return s.toString();
    }

    public void copyTo(XyzColor target) {
        if (target == null) {
            target = new XyzColor();
        }

        target.xValue = this.xValue;
        target.yValue = this.yValue;
        target.zValue = this.zValue;  
    }

    public XyzColor copy() {
        // A fresh instance is passed, so copyTo always receives a non-null target here.
        XyzColor retval = new XyzColor();
        copyTo(retval);
        return retval; 
    }

    @Override
    public Object clone() {
        return copy();
    }

    
    public static boolean isEqualTo(XyzColor lhs, XyzColor rhs) {
        // lhs must not be null because equals is called on it.
        return lhs.equals(rhs);
    }

    @Override
    public Object Clone() {
        
        return this.copy();
    }


    @Override
    public void CloneTo(Object target) {
        // The cast throws ClassCastException if target is not an XyzColor.
        this.copyTo((XyzColor)target);
    }
}
