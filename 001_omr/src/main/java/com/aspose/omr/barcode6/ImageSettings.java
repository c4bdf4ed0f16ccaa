/*
 * Holds per-image options: a ToggleState mode, two boolean switches and a ReaderOptions object,
 * each with a plain getter and setter. The copy constructor copies the scalar fields and builds a
 * new ReaderOptions from the other's, so the copy gets its own options object.
 */
package com.aspose.omr.barcode6;

public class ImageSettings {
    private ToggleState mode = ToggleState.DEFAULT;
    private boolean flag = false;
    private boolean enabled = true;
    private ReaderOptions options = new ReaderOptions();

    ImageSettings() {
    }

    ImageSettings(ImageSettings other) {
        mode = other.mode;
        flag = other.flag;
        enabled = other.enabled;
        options = new ReaderOptions(other.getOptions());
    }

    public ToggleState getMode() {
        return mode;
    }

    public void setMode(ToggleState value) {
        mode = value;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean value) {
        flag = value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    public ReaderOptions getOptions() {
        return options;
    }
}
