package com.aspose.omr.options2;

import com.aspose.omr.barcode4.EncodingMode3;
import com.aspose.omr.barcode4.EncodingMode4;

/**
 * paperSize, binding and title start null. The int fields start at 0, so copies and pageCount read
 * zero until set, not one.
 */
public class DocumentOptions extends BaseOptions {
    private EncodingMode4 paperSize;

    public EncodingMode4 getPaperSize() {
        return this.paperSize;
    }

    public void setPaperSize(EncodingMode4 value) {
        this.paperSize = value;
    }

    private int marginTop;

    public int getMarginTop() {
        return this.marginTop;
    }

    public void setMarginTop(int value) {
        this.marginTop = value;
    }

    private int marginLeft;

    public int getMarginLeft() {
        return this.marginLeft;
    }

    public void setMarginLeft(int value) {
        this.marginLeft = value;
    }

    private EncodingMode3 binding;

    public EncodingMode3 getBinding() {
        return this.binding;
    }

    public void setBinding(EncodingMode3 value) {
        this.binding = value;
    }

    private int pageCount;

    public int getPageCount() {
        return this.pageCount;
    }

    public void setPageCount(int value) {
        this.pageCount = value;
    }

    private int copies;

    public int getCopies() {
        return this.copies;
    }

    public void setCopies(int value) {
        this.copies = value;
    }

    private int priority;

    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int value) {
        this.priority = value;
    }

    private String title;

    public String getTitle() {
        return this.title;
    }

    /**
     * The String reference is kept as given, and null is accepted.
     */
    public void setTitle(String value) {
        this.title = value;
    }

    /**
     * compressed starts false.
     */
    private boolean compressed;

    public boolean getCompressed() {
        return this.compressed;
    }

    public void setCompressed(boolean value) {
        this.compressed = value;
    }
}
