/*
 * Holds one mutable boolean flag, false until it is set.
 */
package com.aspose.omr.barcode4;

public class ToggleOption {
    private boolean enabled;
    
    public boolean isEnabled() {
        return enabled;
    }
    
    public void setEnabled(boolean value) {
        enabled = value;
    }

    int computeHash() {
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        return Boolean.hashCode(enabled);
    }
}
