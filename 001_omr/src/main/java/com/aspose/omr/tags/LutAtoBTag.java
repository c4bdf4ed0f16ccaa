/*
 * Same layout as LutBtoATag, but uniform set to false swaps which channel count sizes each curve
 * array.
 */
package com.aspose.omr.tags;

import com.aspose.omr.errors.InvalidTagException;

class LutAtoBTag extends LutBtoATag {
    public LutAtoBTag() {
        uniform = false;
    }

    @Override
    protected void validateType() {
        if (typeSignature != TagType.LUT_ATOB_TYPE) throw new InvalidTagException();
    }
}
