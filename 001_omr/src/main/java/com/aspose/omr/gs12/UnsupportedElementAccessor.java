/*
 * Implements Message so that every operation throws NotSupportedException: encoding, decoding or
 * asking this object for its encode type always fails instead of returning a value.
 */
package com.aspose.omr.gs12;

import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.barcode4.EncodeType;

final class UnsupportedElementAccessor implements Message {
    /**
     * <para>Throws <c>NotSupportedException</c> exception.</para>
     */
    @Override
    public String encode() {
        throw new NotSupportedException();
    }

    /**
     * <para>Throws <c>NotSupportedException</c> exception.</para>
     * 
     * <param name="value">Message's text.</param>
     */
    @Override
    public void decode(String value) {
        // The exception is thrown before value is looked at, so any input, including null, gives
        // the same result.
        throw new NotSupportedException();
    }

    /**
     * <para>Throws <c>NotSupportedException</c> exception.</para>
     * 
     * <returns>Element.</returns>
     */
    @Override
    public EncodeType getEncodeType() {
        throw new NotSupportedException();
    }
}
