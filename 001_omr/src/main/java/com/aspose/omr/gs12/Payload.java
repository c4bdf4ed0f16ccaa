package com.aspose.omr.gs12;

/**
 * Data part of a MaxiCode primary message, placed after the postal code, country and service class.
 */
public abstract class Payload {

    /**
     * Text of the payload as it goes into the codetext.
     */
    public abstract String getText();
}
