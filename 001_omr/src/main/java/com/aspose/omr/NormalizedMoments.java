/*
 * Stores seven double values named nu11 through nu03 behind final getters and setters, and renders
 * them as text. Nothing here computes, checks or relates them, so each holds whatever was last
 * set, or 0.0 before any set.
 */
package com.aspose.omr;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.DoubleHelper;

@SuppressWarnings("unused")
class NormalizedMoments {
    private double nu11;
    private double nu12;
    private double nu02;
    private double nu20;
    private double nu21;
    private double nu30;
    private double nu03;

    //----- <Properties>

    public final double getNu11() {
        return nu11;
    }

    public final void setNu11(final double value) {
        nu11 = value;
    }

    public final double getNu12() {
        return nu12;
    }

    public final void setNu12(final double value) {
        nu12 = value;
    }

    public final double getNu02() {
        return nu02;
    }

    public final void setNu02(final double value) {
        nu02 = value;
    }

    public final double getNu20() {
        return nu20;
    }

    public final void setNu20(final double value) {
        nu20 = value;
    }

    public final double getNu21() {
        return nu21;
    }

    public final void setNu21(final double value) {
        nu21 = value;
    }

    public final double getNu30() {
        return nu30;
    }

    public final void setNu30(final double value) {
        nu30 = value;
    }

    public final double getNu03() {
        return nu03;
    }

    public final void setNu03(final double value) {
        nu03 = value;
    }

    //----- </Properties>

    @Override
    public String toString() {
        // Builds seven lines, one per value, each made of the label, " : " and DoubleHelper's
        // formatting of the value, and appendLine ends every line, the last one included. The
        // print order groups the values as 11, 20 and 02, then 21, 12, 30 and 03, which differs
        // from the field declaration order, so output should be matched to fields by label.
        msStringBuilder sb = new msStringBuilder();
        sb.appendLine(StringHelper.concat(new String[]{"Nu11 : ", DoubleHelper.format(getNu11())}));
        sb.appendLine(StringHelper.concat(new String[]{"Nu20 : ", DoubleHelper.format(getNu20())}));
        sb.appendLine(StringHelper.concat(new String[]{"Nu02 : ", DoubleHelper.format(getNu02())}));
        sb.appendLine(StringHelper.concat(new String[]{"Nu21 : ", DoubleHelper.format(getNu21())}));
        sb.appendLine(StringHelper.concat(new String[]{"Nu12 : ", DoubleHelper.format(getNu12())}));
        sb.appendLine(StringHelper.concat(new String[]{"Nu30 : ", DoubleHelper.format(getNu30())}));
        sb.appendLine(StringHelper.concat(new String[]{"Nu03 : ", DoubleHelper.format(getNu03())}));

        return sb.toString();
    }
}
