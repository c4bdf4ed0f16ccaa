/*
 * Gives raster images a Config that starts as a fresh empty instance and can be replaced through
 * setConfig.
 */
package com.aspose.omr.state;

import com.aspose.omr.imaging.RasterImage;

public abstract class ConfigurableState extends RasterImage {
    private Config config = new Config();

    public final Config getConfig() {
        return this.config;
    }

    public final void setConfig(Config value) {
        this.config = value;
    }
}
