/*
 * Adds a public float scale field, initially zero, to Point2.
 */
package com.aspose.omr.qrcode.settings;

import com.aspose.omr.detector.Point2;

public class QrRenderSettings extends Point2 {
    public float scale = 0;
}
