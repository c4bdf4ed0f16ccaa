package com.aspose.omr.barcode7;

/**
 * Decoding state of a Code 128 symbol: the current code set (count), the one-character extended
 * shift (verbose) and the extended latch (enabled).
 */
class CodeSetState {
    private int count;
    private boolean verbose;
    private boolean enabled;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
