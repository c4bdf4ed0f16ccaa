/*
 * Holds a check digit mode plus two short checksum values, starting at MOD_10 with both values
 * zero. The setters store whatever they get, and toString and the package-private computeHash read
 * the fields through the getters.
 */
package com.aspose.omr.barcode4;

import com.aspose.omr.System.Int32Utils;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.TypeUtil;

/**
 * Type used to hold the checksum properties.
 */
public class ChecksumOptions {
    /**
     * Checksum mode
     */
    private CheckDigitMode mode;
    /**
     * Primary checksum value.
     */
    private short primaryValue;
    /**
     * Secondary checksum value.
     */
    private short secondaryValue;

    /**
     * Gives a fresh instance a non-null mode, which computeHash needs: after setMode(null), its
     * getMode().hashCode() call throws NullPointerException.
     */
    ChecksumOptions() {
        mode = CheckDigitMode.MOD_10;
    }

    /**
     * Checksum mode
     */
    public CheckDigitMode getMode() {
        return mode;
    }
    /**
     * Checksum mode
     */
    public void setMode(CheckDigitMode value) {
        mode = value;
    }
    /**
     * Primary checksum value.
     */
    public short getPrimaryValue() {
        return primaryValue;
    }
    /**
     * Primary checksum value.
     */
    public void setPrimaryValue(short value) {
        primaryValue = value;
    }
    /**
     * Secondary checksum value.
     */
    public short getSecondaryValue() {
        return secondaryValue;
    }
    /**
     * Secondary checksum value.
     */
    public void setSecondaryValue(short value) {
        secondaryValue = value;
    }

    @Override
    public String toString() {
        return StringHelper.format("{0}; {1}; {2}", TypeUtil.box(getMode()), TypeUtil.box(getPrimaryValue()), TypeUtil.box(getSecondaryValue()));
    }

    /**
     * Each short is widened to int before Int32Utils hashes it. The mode's part comes from
     * Enum.hashCode, which is identity-based, so the result can differ between JVM runs.
     */
    int computeHash() {
        int hash;
        hash = 1849084593;
        hash = hash * -1521134295 + getMode().hashCode();
        hash = hash * -1521134295 + Int32Utils.getHashCode(getPrimaryValue());
        hash = hash * -1521134295 + Int32Utils.getHashCode(getSecondaryValue());
        return hash;
    }

}
