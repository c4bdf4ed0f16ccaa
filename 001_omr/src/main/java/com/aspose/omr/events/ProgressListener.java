/*
 * Callback interface that receives a recognition step when that step begins and when it ends.
 */
package com.aspose.omr.events;

import com.aspose.omr.barcode.RecognitionStep;

public interface ProgressListener {
    void onStart(RecognitionStep step);

    void onEnd(RecognitionStep step);
}
