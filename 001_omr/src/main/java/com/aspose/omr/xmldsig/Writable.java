/*
 * Nodes carrying an encrypted flag that write themselves into a hash stream or as XML text, given
 * a recursion depth and context.
 */
package com.aspose.omr.xmldsig;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.crypto.HashBase;

public interface Writable {
    boolean isEncrypted();
    void setEncrypted(boolean value);

    void writeTo(HashBase stream, int recursion, EncryptionContext context);
    void writeXml(msStringBuilder builder, int recursion, EncryptionContext context);
}
