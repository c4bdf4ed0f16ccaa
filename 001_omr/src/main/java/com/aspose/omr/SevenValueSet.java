/*
 * Holds seven double coefficients with plain getters and setters, and renders them as text.
 * Nothing validates or relates the values, and each one keeps whatever a setter last stored.
 */
package com.aspose.omr;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.DoubleHelper;

class SevenValueSet {

    /**
     * All seven coefficients start at 0.0 until set. The setters store NaN and infinities as
     * given.
     */
    private double coefficient1;
    
    public final double getCoefficient1() {
        return coefficient1;
    }

    public final void setCoefficient1(double value) {
        coefficient1 = value;
    }

    private double coefficient2;
    
    public final double getCoefficient2() {
        return coefficient2;
    }

    public final void setCoefficient2(double value) {
        coefficient2 = value;
    }

    private double coefficient3;
    
    public final double getCoefficient3() {
        return coefficient3;
    }

    public final void setCoefficient3(double value) {
        coefficient3 = value;
    }

    private double coefficient4;
    
    public final double getCoefficient4() {
        return coefficient4;
    }

    public final void setCoefficient4(double value) {
        coefficient4 = value;
    }

    private double coefficient5;
    
    public final double getCoefficient5() {
        return coefficient5;
    }

    public final void setCoefficient5(double value) {
        coefficient5 = value;
    }

    private double coefficient6;
    
    public final double getCoefficient6() {
        return coefficient6;
    }

    public final void setCoefficient6(double value) {
        coefficient6 = value;
    }

    private double coefficient7;
    
    public final double getCoefficient7() {
        return coefficient7;
    }

    public final void setCoefficient7(double value) {
        coefficient7 = value;
    }

    @Override
    public String toString() {
        // Writes one line per coefficient in index order, labeled "I1 : " to "I7 : " to match
        // coefficient1 to coefficient7. Each value is formatted by DoubleHelper.format, and the
        // text ends with a line break after the seventh entry.
        msStringBuilder sb = new msStringBuilder();
        sb.appendLine(StringHelper.concat(new String[]{"I1 : ", DoubleHelper.format(getCoefficient1())}));
        sb.appendLine(StringHelper.concat(new String[]{"I2 : ", DoubleHelper.format(getCoefficient2())}));
        sb.appendLine(StringHelper.concat(new String[]{"I3 : ", DoubleHelper.format(getCoefficient3())}));
        sb.appendLine(StringHelper.concat(new String[]{"I4 : ", DoubleHelper.format(getCoefficient4())}));
        sb.appendLine(StringHelper.concat(new String[]{"I5 : ", DoubleHelper.format(getCoefficient5())}));
        sb.appendLine(StringHelper.concat(new String[]{"I6 : ", DoubleHelper.format(getCoefficient6())}));
        sb.appendLine(StringHelper.concat(new String[]{"I7 : ", DoubleHelper.format(getCoefficient7())}));
        return sb.toString();
    }
}
