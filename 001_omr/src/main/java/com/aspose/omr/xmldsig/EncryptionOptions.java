/*
 * Adds, to the namespace tracking of EncryptionContext, the charset used to turn canonical text
 * into bytes.
 */
package com.aspose.omr.xmldsig;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The canonical-writing context of XmlEncryptor, with the character encoding of the bytes it
 * hashes.
 */
public class EncryptionOptions extends EncryptionContext {
    private final Charset encoding;

    /**
     * @param encoding the name of the character encoding; null or empty for UTF-8
     */
    public EncryptionOptions(String encoding) {
        // Charset.forName throws for an unknown or malformed name, so a bad encoding fails here
        // rather than later.
        this.encoding = encoding == null || encoding.length() == 0 ? StandardCharsets.UTF_8 : Charset.forName(encoding);
    }

    public Charset getEncoding() {
        return encoding;
    }
}
