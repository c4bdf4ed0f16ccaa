/*
 * Mutable on or off flag that starts enabled until setEnabled(false) is called.
 */
package com.aspose.omr.schema2;

public final class Toggle {
    private boolean enabled = true;

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

}
