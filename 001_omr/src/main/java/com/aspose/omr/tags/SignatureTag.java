/*
 * Reads a signature tag: the type header is checked, then the four signature bytes are read into
 * reserved5 so the reader moves past the whole tag.
 */
package com.aspose.omr.tags;

import com.aspose.omr.errors.InvalidTagException;
import com.aspose.omr.icc2.IccReader;

class SignatureTag extends TagData {

    private byte[] reserved5;

    @Override
    public void parse(IccReader reader) {
        typeSignature = (int)reader.readUInt32();
        validateType();
        reserved = reader.readUInt32();
        reserved5 = reader.readBytes(4);
    }

    @Override
    protected void validateType() {
        if (typeSignature != TagType.SIGNATURE_TYPE) throw new InvalidTagException();
    }
}
