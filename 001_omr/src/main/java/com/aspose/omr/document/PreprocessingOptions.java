/*
 * Holds the flags for one recognition run. By default, noise removal and auto-rotation are on and
 * the cancel check is a NeverCancel. The copy constructor copies each flag but shares the same
 * CancelCheck object.
 */
package com.aspose.omr.document;

import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.budget.NeverCancel;

class PreprocessingOptions {
    public boolean invert = false;
    public boolean binarize = false;
    public boolean removeNoise = true;
    public boolean debug = false;
    public boolean autoRotate = true;

    CancelCheck settings = new NeverCancel();

    public PreprocessingOptions() {

    }

    public PreprocessingOptions(PreprocessingOptions other) {
        this.invert = other.invert;
        this.binarize = other.binarize;
        this.removeNoise = other.removeNoise;
        this.debug = other.debug;
        this.autoRotate = other.autoRotate;
        this.settings = other.settings;
    }
}
