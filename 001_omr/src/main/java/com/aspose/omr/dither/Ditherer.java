package com.aspose.omr.dither;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.imaging.IndexCache;
import com.aspose.omr.imaging.PaletteFactory;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.palette.ColorTable;
import com.aspose.omr.palette.ScanlineWriter;

/**
 * Base class for the ditherers. It holds the target palette, a lookup over that palette, the work
 * region and the transparency state shared by subclasses.
 */
public abstract class Ditherer implements ScanlineWriter {

    protected boolean transparent = false;

    protected final Rectangle2 workRegion = new Rectangle2();

    protected int savedTransparentIndex = 0;

    protected int transparentIndex = 0;

    protected int defaultColor;

    protected int currentColor = 0;

    protected final ScanlineWriter sink;

    protected final ColorTable palette;

    protected final IndexCache paletteMapper;

    private final int _width;

    private final int _height;

    /**
     * A supplied palette always wins and bits is then ignored. Only with a null palette does bits
     * choose a default palette. Only 1, 4 and 8 are accepted; any other value throws.
     */
    protected Ditherer(int width, int height, int bits, Rectangle2 region, ScanlineWriter sink, ColorTable palette) {
        _width = width;
        _height = height;
        region.copyTo(workRegion);

        this.sink = sink;

        if (palette == null) {
            switch (bits) {
                case 1:
                    this.palette = PaletteFactory.createMonochrome();
                    break;
                case 4:
                    this.palette = PaletteFactory.createFourBit(false);
                    break;
                case 8:
                    this.palette = PaletteFactory.createEightBit(false);
                    break;
                default:
                    throw new ArgumentOutOfRangeException("bits");
            }
        } else {
            this.palette = palette;
        }

        // Built after the palette is resolved, so lookups always run against the palette that is
        // actually used.
        paletteMapper = new IndexCache(this.palette);
    }

    /**
     * The transparent index and the replacement color start from the saved and default values.
     * Subclasses read the current values.
     */
    protected Ditherer(int width, int height, int bits, Rectangle2 region, ScanlineWriter sink, boolean transparent, int savedTranspIndex, int defaultColor, ColorTable palette) {
        this(width, height, bits, region.copy(), sink, palette);
        this.transparent = transparent;
        savedTransparentIndex = savedTranspIndex;
        transparentIndex = savedTranspIndex;
        this.defaultColor = defaultColor;
        currentColor = defaultColor;
    }

    public int getWidth() {
        return _width;
    }

    public int getHeight() {
        return _height;
    }

    /**
     * Chooses appropriate ditherer based on defined algorithm.
     *
     * @param ditheringMethod The dithering method.
     * @param bits            The bits per pixel of the destination palette.
     * @param palette         Destination color table
     * @param width           The width of the region
     * @param height          The height of the region
     * @param workRegion      The working region
     * @param sink            The output scanline writer
     * @param transparent     Indicates whether to use transparency.
     * @param transpIndex     The transparent color index
     * @param defaultColor    The default color index.
     * @return Ditherer instance which will perform actual dithering
     */
    public static Ditherer create(int ditheringMethod, int bits, ColorTable palette, int width, int height, Rectangle2 workRegion, ScanlineWriter sink, boolean transparent, int transpIndex, int defaultColor) {
        Ditherer ditherer;
        // Method 0 ignores the palette argument: CachedPaletteDitherer always uses the default
        // palette for bits. Method 1 uses the given palette, or the default one when it is null.
        switch (ditheringMethod) {
            case 0: {
                ditherer = new CachedPaletteDitherer(
                        width,
                        height,
                        workRegion.copy(),
                        bits,
                        sink,
                        transparent,
                        transpIndex,
                        defaultColor);
                break;
            }
            case 1: {
                ditherer = new ErrorDiffusionDitherer(
                        width,
                        height,
                        workRegion.copy(),
                        bits,
                        palette,
                        sink,
                        transparent,
                        transpIndex,
                        defaultColor);

                break;
            }
            default: {
                throw new ArgumentOutOfRangeException("ditheringMethod");
            }
        }

        return ditherer;
    }

    /**
     * Chooses appropriate ditherer based on defined algorithm.
     *
     * @param ditheringMethod The dithering method.
     * @param bits            The bits per pixel of the destination palette.
     * @param palette         Destination color table
     * @param width           The width of the region
     * @param height          The height of the region
     * @param workRegion      The working region
     * @param sink            The output scanline writer
     * @return Ditherer instance which will perform actual dithering
     */
    public static Ditherer create(int ditheringMethod, int bits, ColorTable palette, int width, int height, Rectangle2 workRegion, ScanlineWriter sink) {
        // No transparency, and both indexes are 0.
        return Ditherer.create(ditheringMethod,
                bits,
                palette,
                width,
                height,
                workRegion.copy(),
                sink, false, 0, 0);
    }

    @Override
    public abstract void writeScanline(Rectangle2 region, int[] data, Point2 sourcePoint, Point2 sourceSize);

    /**
     * With transparency on, a value equal to transparentIndex is replaced by currentColor.
     * Otherwise the value is returned unchanged.
     */
    protected int resolveIndex(int index) {
        int result = index;

        if (transparent) {
            if (index == transparentIndex) {
                result = currentColor;
            }
        }

        return result;
    }
}
