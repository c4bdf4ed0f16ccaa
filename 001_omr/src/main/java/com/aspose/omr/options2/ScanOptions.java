package com.aspose.omr.options2;

import com.aspose.omr.barcode4.CodeTextEncoding;

/**
 * mode, eci, messageId and messagesCount default to 0. They are not checked for negatives or
 * against each other.
 */
public class ScanOptions extends BaseOptions {
    private int mode;

    public int getMode() {
        return this.mode;
    }

    public void setMode(int value) {
        this.mode = value;
    }

    /**
     * encodeMode starts at AUTO, so it is non-null unless a caller sets null.
     */
    private CodeTextEncoding encodeMode = CodeTextEncoding.AUTO;

    public CodeTextEncoding getEncodeMode() {
        return this.encodeMode;
    }

    public void setEncodeMode(CodeTextEncoding value) {
        this.encodeMode = value;
    }

    private int eci;

    public int getEci() {
        return this.eci;
    }

    public void setEci(int value) {
        this.eci = value;
    }

    private int messageId;

    public int getMessageId() {
        return this.messageId;
    }

    public void setMessageId(int value) {
        this.messageId = value;
    }

    private int messagesCount;

    public int getMessagesCount() {
        return this.messagesCount;
    }

    public void setMessagesCount(int value) {
        this.messagesCount = value;
    }
}
