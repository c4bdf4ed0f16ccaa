package com.aspose.omr.barcodelayout;

/**
 * Holds four layout flags with getters and setters and no checks. A new instance starts with
 * alignment 0 and all three booleans false, from Java field defaults.
 */
public class LayoutOptions {

    /**
     * Stored as a raw int, so any value, negative ones included, is accepted unchanged.
     */
    private int alignment;
    private boolean visible;
    private boolean bordered;
    private boolean bold;

    /*Getters/setters*/

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int value) {
        alignment = value;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean value) {
        visible = value;
    }

    public boolean isBordered() {
        return bordered;
    }

    public void setBordered(boolean value) {
        bordered = value;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean value) {
        bold = value;
    }

}
