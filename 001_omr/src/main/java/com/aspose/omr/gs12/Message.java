package com.aspose.omr.gs12;

import com.aspose.omr.barcode4.EncodeType;

/**
 * A message that is written into the codetext of a barcode and read back from it.
 */
public interface Message {

    /**
     * Builds the codetext of the message.
     */
    String encode();

    /**
     * Fills the message from the given codetext. Throws if the codetext is not valid.
     */
    void decode(String codetext);

    /**
     * Type of the barcode that carries the message.
     */
    EncodeType getEncodeType();
}
