/*
 * Public mutable fields with defaults: A4 paper, 12-point regular Arial and normal bubbles, while
 * both colors and the rotation marker position start undefined.
 */
package com.aspose.omr;

/**
 * Settings of a generated page: paper size, text font and color, bubble size and color, and the
 * place of the rotation marker. Undefined values fall back to the generator's defaults.
 */
public class GlobalPageSettings {
    /**
     * A field named PaperSize hides the enum type inside this class, so the type is written with
     * its package; the same holds for BubbleSize.
     */
    public PaperSize PaperSize = com.aspose.omr.PaperSize.A4;
    public String FontFamily = "Arial";
    public int FontSize = 12;
    public FontStyle FontStyle_2 = FontStyle.Regular;
    /**
     * Undefined must not reach DrawingColor.ToSystem, which throws on it.
     */
    public DrawingColor FontColor = DrawingColor.undefined;
    public DrawingColor BubbleColor = DrawingColor.undefined;
    public BubbleSize BubbleSize = com.aspose.omr.BubbleSize.Normal;
    public ReferencePointSettings ReferencePoints = new ReferencePointSettings();

    /**
     * Settings of the reference markers; an undefined position puts the rotation marker at
     * TopRight1.
     */
    public static class ReferencePointSettings {
        public RotationPointPosition RotationMarkerPosition = RotationPointPosition.undefined;
    }
}
