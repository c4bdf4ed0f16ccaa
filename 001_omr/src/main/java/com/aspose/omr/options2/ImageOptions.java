package com.aspose.omr.options2;

import com.aspose.omr.barcode4.EncodeMode;

/**
 * Every numeric setting is a plain int stored unchanged with a default of 0. An unset value cannot
 * be told apart from an explicit 0.
 */
public class ImageOptions extends BaseOptions {
    private int brightness;

    public int getBrightness() {
        return this.brightness;
    }

    public void setBrightness(int value) {
        this.brightness = value;
    }

    /**
     * colorSpace starts null, unlike the enum fields in ProcessingOptions, which start at named
     * constants.
     */
    private EncodeMode colorSpace;

    public EncodeMode getColorSpace() {
        return this.colorSpace;
    }

    public void setColorSpace(EncodeMode value) {
        this.colorSpace = value;
    }

    private int contrast;

    public int getContrast() {
        return this.contrast;
    }

    public void setContrast(int value) {
        this.contrast = value;
    }

    private int gamma;

    public int getGamma() {
        return this.gamma;
    }

    public void setGamma(int value) {
        this.gamma = value;
    }

    private int sharpness;

    public int getSharpness() {
        return this.sharpness;
    }

    public void setSharpness(int value) {
        this.sharpness = value;
    }

    /**
     * smoothing starts false.
     */
    private boolean smoothing;

    public boolean getSmoothing() {
        return this.smoothing;
    }

    public void setSmoothing(boolean value) {
        this.smoothing = value;
    }

    private int noise;

    public int getNoise() {
        return this.noise;
    }

    public void setNoise(int value) {
        this.noise = value;
    }

    private int blurRadius;

    public int getBlurRadius() {
        return this.blurRadius;
    }

    public void setBlurRadius(int value) {
        this.blurRadius = value;
    }
}
