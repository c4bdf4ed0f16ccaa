/*
 * Holds one code set choice, starting at AUTO, and exposes it as text and as a package-private
 * hash.
 */
package com.aspose.omr.barcode4;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.TypeUtil;

/**
 * Holds the code set option.
 */
public class EncodingOptions {
    /**
     * Code set
     */
    private CodeSet codeSet;

    EncodingOptions() {
        setCodeSet(CodeSet.AUTO);
    }

    /**
     * Code set
     */
    public CodeSet getCodeSet() {
        return codeSet;
    }
    /**
     * Code set
     */
    public void setCodeSet(CodeSet value) {
        codeSet = value;
    }

    @Override
    public String toString() {
        return StringHelper.format("{0}", TypeUtil.box(getCodeSet()));
    }

    int computeHash() {
        int hash;
        hash = 144802367;
        // Enum.hashCode is identity-based, so this value can differ between JVM runs; a null code
        // set makes it throw NullPointerException.
        hash = hash * -1121134303 + getCodeSet().hashCode();
        return hash;
    }

}
