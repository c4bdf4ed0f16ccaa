/*
 * Payload whose text is stored as given; equality and hash both use the text alone and treat null
 * as an ordinary value.
 */
package com.aspose.omr.gs12;

import java.util.Objects;

/**
 * Payload made of plain text.
 */
public class TextPayload extends Payload {

    private String text;

    @Override
    public String getText() {
        return text;
    }

    public void setText(String value) {
        text = value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TextPayload && Objects.equals(text, ((TextPayload) obj).getText());
    }

    @Override
    public int hashCode() {
        return text == null ? 0 : text.hashCode();
    }
}
