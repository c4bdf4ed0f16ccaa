/*
 * Settings passed to the detector: an enable switch, a quality level, a size mode, a scale and a
 * cancellation source that by default never cancels. The copy constructor copies each field and
 * shares the same source object.
 */
package com.aspose.omr.aztec2;

import com.aspose.omr.barcode6.QualityLevel;
import com.aspose.omr.barcode6.SizeMode;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.budget.NeverCancel;

public class ReadOptions {
    public boolean enabled = true;
    public QualityLevel colorMode = QualityLevel.NORMAL;
    public SizeMode mode = SizeMode.NORMAL;
    public float scale = 1.0F;
    CancelCheck source = new NeverCancel();

    public ReadOptions() {
    }

    public ReadOptions(ReadOptions other) {
        this.enabled = other.enabled;
        this.colorMode = other.colorMode;
        this.mode = other.mode;
        this.scale = other.scale;
        this.source = other.source;
    }
}
