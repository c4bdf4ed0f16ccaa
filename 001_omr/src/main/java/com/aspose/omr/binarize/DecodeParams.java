/*
 * Turns RecognitionSettings into the numeric limits the decoder uses. The size mode picks a scale,
 * and the quality level picks a density, error factor and module/ratio bounds. Getters derive
 * pixel sizes from the scale.
 */
package com.aspose.omr.binarize;

import com.aspose.omr.barcode6.QualityLevel;
import com.aspose.omr.barcode6.RecognitionSettings;
import com.aspose.omr.barcode6.SpeedMode;
import com.aspose.omr.System.MathHelper;

public class DecodeParams {
    public int threshold = 2304;
    public double scale;
    public double moduleSize = 16.0;
    public double errorFactor;
    public boolean useLowQuality;
    public double minModule;
    public double maxModule;
    public double ratioLow;
    public double ratioHigh;
    public double quietZone;
    public double threshold2;
    public boolean useFallback;
    public boolean slowMode;
    private QualityLevel level;
    private int density;

    /**
     * Rounds scale × density; NORMAL size (scale 2) at HIGH quality (density 45) gives 90, which
     * decodeGrid uses as its contour length filter.
     */
    public int getWidth() {
        return MathHelper.roundToInt(this.scale * this.density, 14);
    }

    /**
     * Scale 5 (LARGE) gives 35.
     */
    public int getHeight() {
        return MathHelper.roundToInt(this.scale * 7.0D, 14);
    }

    /**
     * Equals 54 × scale²; scale 2 gives 216.
     */
    public int getArea() {
        return MathHelper.roundToInt(this.scale * this.scale * 9.0D * 9.0D / 3.0D * 2.0D, 14);
    }

    public int getMaxPixels() {
        return 5308416;
    }

    /**
     * errorFactor is 3 only for LOW and 2 otherwise, while useLowQuality holds for every level but
     * HIGH.
     */
    public DecodeParams(RecognitionSettings settings) {
        this.level = settings.getQualityLevel();
        this.errorFactor = this.level != QualityLevel.LOW?2.0D:3.0D;
        this.useLowQuality = this.level != QualityLevel.HIGH;
        switch(settings.getSizeMode()) {
            case SMALL:
                this.scale = 1.0D;
                break;
            case LARGE:
                this.scale = 5.0D;
                break;
            case NORMAL:
                this.scale = 2.0D;
                break;
            case USE_MINIMAL_X_DIMENSION:
                this.scale = settings.getScale();
                break;
            // Size modes other than the four listed fall back to scale 3.
            default:
                this.scale = 3.0D;
                break;
        }

        switch(this.level) {
            case HIGH:
                this.density = 45;
                break;
            case LOW:
                this.density = 5;
                break;
            default:
                this.density = 10;
                break;
        }

        // HIGH narrows the module and ratio bounds, while quietZone and threshold2 are the same in
        // both branches.
        if(this.level == QualityLevel.HIGH) {
            this.minModule = 0.8D;
            this.maxModule = 1.7D;
            this.ratioLow = 0.5D;
            this.ratioHigh = 1.5D;
            this.quietZone = 8.0D;
            this.threshold2 = 0.7D;
        } else {
            this.minModule = 0.35D;
            this.maxModule = 3.0D;
            this.ratioLow = 0.6D;
            this.ratioHigh = 3.2D;
            this.quietZone = 8.0D;
            this.threshold2 = 0.7D;
        }

        // Only the LOW level enables the marker-detection fallback in BarcodeDecoder.decodeAll.
        this.useFallback = settings.getQualityLevel() == QualityLevel.LOW;
        this.slowMode = settings.getSpeedMode() == SpeedMode.SLOW;
    }
}
