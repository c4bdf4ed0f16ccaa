/*
 * Base for tag types, whose parse methods fill typeSignature and reserved; forType gets a new,
 * unparsed instance from TagFactory.
 */
package com.aspose.omr.tags;

import com.aspose.omr.icc2.IccReader;

public abstract class TagData {
    protected int typeSignature;
    protected long reserved;

    public static TagData forType(int signature) {
        return TagFactory.createForType(signature);
    }

    public abstract void parse(IccReader reader);

    protected abstract void validateType();
}
