/*
 * Holds thirteen mutable doubles behind final getters and setters, plus a multi-line text
 * rendering. The setters store any double without a check, NaN and infinities included, and each
 * field reads 0.0 until it is set.
 */
package com.aspose.omr;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.DoubleHelper;

/**
 * Holds the raw moments m00 through m03 (orders 0 to 3), the inverse of the count and the means.
 * The class only stores them and computes nothing from them.
 */
@SuppressWarnings("unused")
class SpatialMoments {
    /**
     * The declaration order, m00, m10, m01, m11, m20, m02, m21, m12, m30, m03, is the same order
     * toString prints.
     */
    private double m00;
    private double m10;
    private double m01;
    private double m11;
    private double m20;
    private double m02;
    private double m21;
    private double m12;
    private double m30;
    private double m03;

    /**
     * These are set independently of the m values, and nothing keeps the two sets in step.
     */
    private double inverseCount;
    private double meanX;
    private double meanY;

    //----- <Properties>

    public final double getM00() {
        return m00;
    }

    public final void setM00(final double value) {
        m00 = value;
    }

    public final double getM10() {
        return m10;
    }

    public final void setM10(final double value) {
        m10 = value;
    }

    public final double getM01() {
        return m01;
    }

    public final void setM01(final double value) {
        m01 = value;
    }

    public final double getM11() {
        return m11;
    }

    public final void setM11(final double value) {
        m11 = value;
    }

    public final double getM20() {
        return m20;
    }

    public final void setM20(final double value) {
        m20 = value;
    }

    public final double getM02() {
        return m02;
    }

    public final void setM02(final double value) {
        m02 = value;
    }

    public final double getM21() {
        return m21;
    }

    public final void setM21(final double value) {
        m21 = value;
    }

    public final double getM12() {
        return m12;
    }

    public final void setM12(final double value) {
        m12 = value;
    }

    public final double getM30() {
        return m30;
    }

    public final void setM30(final double value) {
        m30 = value;
    }

    public final double getM03() {
        return m03;
    }

    public final void setM03(final double value) {
        m03 = value;
    }

    public final double getInverseCount() {
        return inverseCount;
    }

    public final void setInverseCount(final double value) {
        inverseCount = value;
    }

    public final double getMeanX() {
        return meanX;
    }

    public final void setMeanX(final double value) {
        meanX = value;
    }

    public final double getMeanY() {
        return meanY;
    }

    public final void setMeanY(final double value) {
        meanY = value;
    }

    //----- </Properties>

    @Override
    public String toString() {
        // Lists only the ten m values; the inverse count and means are not printed.
        msStringBuilder sb = new msStringBuilder();
        // Each line is the label, " : " and DoubleHelper's formatting of the value, and appendLine
        // ends it, so the result is ten lines with a trailing terminator.
        sb.appendLine(StringHelper.concat(new String[]{"M00 : ", DoubleHelper.format(getM00())}));
        sb.appendLine(StringHelper.concat(new String[]{"M10 : ", DoubleHelper.format(getM10())}));
        sb.appendLine(StringHelper.concat(new String[]{"M01 : ", DoubleHelper.format(getM01())}));
        sb.appendLine(StringHelper.concat(new String[]{"M11 : ", DoubleHelper.format(getM11())}));
        sb.appendLine(StringHelper.concat(new String[]{"M20 : ", DoubleHelper.format(getM20())}));
        sb.appendLine(StringHelper.concat(new String[]{"M02 : ", DoubleHelper.format(getM02())}));
        sb.appendLine(StringHelper.concat(new String[]{"M21 : ", DoubleHelper.format(getM21())}));
        sb.appendLine(StringHelper.concat(new String[]{"M12 : ", DoubleHelper.format(getM12())}));
        sb.appendLine(StringHelper.concat(new String[]{"M30 : ", DoubleHelper.format(getM30())}));
        sb.appendLine(StringHelper.concat(new String[]{"M03 : ", DoubleHelper.format(getM03())}));

        return sb.toString();
    }
}
