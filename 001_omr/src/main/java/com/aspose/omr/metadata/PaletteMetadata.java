/*
 * Immutable holder that attaches one ColorPalette to a frame's metadata; the palette reference is
 * stored as given.
 */
package com.aspose.omr.metadata;

import com.aspose.omr.metafile.ColorPalette;

/**
 * Frame metadata of an indexed image: its palette.
 */
public class PaletteMetadata {
    private final ColorPalette palette;

    public PaletteMetadata(ColorPalette palette) {
        this.palette = palette;
    }

    public ColorPalette getPalette() {
        return palette;
    }
}
