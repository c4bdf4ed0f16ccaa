/*
 * Sets up the shared charset encoding with UTF-8 and the number 65001, an optional byte order
 * mark, and either exception fallbacks or none. The no-argument and one-argument forms never throw
 * on invalid bytes.
 */
package com.aspose.omr.System.Text;

import java.nio.charset.StandardCharsets;

/**
 * UTF-8, with or without a byte order mark as preamble.
 */
public class UTF8Encoding extends Encoding.CharsetEncoding {
    /**
     * UTF-8 without a byte order mark.
     */
    public UTF8Encoding() {
        this(false);
    }

    public UTF8Encoding(boolean emitIdentifier) {
        this(emitIdentifier, false);
    }

    /**
     * throwOnInvalidBytes makes invalid input throw instead of being replaced.
     */
    public UTF8Encoding(boolean emitIdentifier, boolean throwOnInvalidBytes) {
        // Passing null fallbacks leaves the handling of invalid input to the base class.
        super(StandardCharsets.UTF_8, 65001, emitIdentifier,
                throwOnInvalidBytes ? EncoderFallback.getExceptionFallback() : null,
                throwOnInvalidBytes ? DecoderFallback.getExceptionFallback() : null);
    }
}
