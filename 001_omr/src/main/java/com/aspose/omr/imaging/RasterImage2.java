/*
 * Provides the shared read and write plumbing of an abstract raster image: pixels are fetched
 * through a replaceable ShapeRenderer delegate and stored through the abstract writeRegion. Public
 * readers check disposal and pass the rectangle through processRegion. AreaProcessor then splits
 * the rectangle into parts and hands each to the delegate. The default delegate routes back into
 * readRegionWith or readRawData, which allocate a filled buffer per part and pass it to the
 * caller's callback. PixelBufferCopier gathers those parts into one array for the pixel, row and
 * region getters. Many editing operations throw NotSupportedException here.
 */
package com.aspose.omr.imaging;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Int32Helper;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.internal.OverflowException;
import com.aspose.omr.internal.OutOfMemoryException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.palette.PixelRenderer;
import com.aspose.omr.palette.ByteRenderer;
import com.aspose.omr.palette.ShapeRenderer;
import com.aspose.omr.palette.ColorTable;
import com.aspose.omr.palette.RowFilter;
import com.aspose.omr.palette.RowTransformer;
import com.aspose.omr.palette.ScanlineWriter;
import com.aspose.omr.palette.Visitor;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.exceptions.OmrException;

/**
 * Acts as its own ShapeRenderer: render and draw are the public entry points, while the delegate
 * field decides where the data for each part actually comes from.
 */
public abstract class RasterImage2 extends RasterImage implements ShapeRenderer {

    /**
     * Visitor for readRegionWith: for each part of the area it allocates a fresh pixel buffer and
     * hands it to the scanline callback.
     */
    private static class PixelReader implements Visitor
    {
        private final ScanlineWriter callback;
        private final RasterImage2 owner;

        public PixelReader(RasterImage2 owner, ScanlineWriter callback)
        {
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public void visit(Rectangle2 rectangle)
        {
            // The buffer is prefilled by allocatePixels, so each part carries the fill value
            // chosen there.
            int[] buffer = owner.allocatePixels(rectangle.copy());
            // Start is the part's location and end its right-bottom corner, the exact pair that
            // validatePixels accepts.
            callback.writeScanline(rectangle.copy(), buffer, rectangle
                    .getLocation().copy(), new Point2(rectangle.getRight(), rectangle.getBottom()));
        }
    }

    /**
     * Visitor used by readRegionInto: forwards each part of the area to the current delegate's
     * render, so the delegate chooses how pixels are produced.
     */
    private static class RegionReadAdapter implements Visitor
    {
        private final ShapeRenderer delegate;
        private final ScanlineWriter callback;

        public RegionReadAdapter(ShapeRenderer delegate, ScanlineWriter callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public void visit(Rectangle2 rectangle)
        {
            this.delegate.render(rectangle.copy(), callback);
        }
    }

    /**
     * Default delegate with no pixel state of its own: it sends each request back to its owner's
     * readRegionWith and readRawData rather than to render or draw, so the chain ends there
     * instead of looping.
     */
    private static class DelegateImage implements ShapeRenderer
    {
        private final RasterImage2 owner;

        public DelegateImage(RasterImage2 owner)
        {
            this.owner = owner;
        }

        @Override
        public boolean isReady()
        {
            // Always ready, so the owner's isReady reports true while this delegate is installed
            // and the image is not disposed.
            return true;
        }

        @Override
        public ResizeSettings getBox()
        {
            ResizeSettings rawDataSettings = new ResizeSettings();
            rawDataSettings.setProcessor(PixelFormat.rgb32Bpp());
            // The height slot carries the raw line size in bytes, four bytes per pixel, so an
            // image 100 pixels wide gives 400; allocateRawData reads it back for full-width
            // requests.
            rawDataSettings.setHeight(owner.getWidth() * 4);
            return rawDataSettings;
        }

        @Override
        public void render(Rectangle2 rectangle, ScanlineWriter callback)
        {
            owner.readRegionWith(rectangle.copy(), callback);
        }

        @Override
        public void draw(Rectangle2 rectangle, ResizeSettings rawDataSettings, ByteRenderer callback)
        {
            owner.readRawData(rectangle.copy(), callback, rawDataSettings);
        }
    }

    /**
     * Visitor for readRawData: allocates a byte buffer sized by allocateRawData for each part and
     * passes it to the byte callback with the part's location and right-bottom corner.
     */
    private static class RawDataReader implements Visitor
    {
        private final ByteRenderer callback;
        private final RasterImage2 owner;
        private final ResizeSettings settings;

        public RawDataReader(RasterImage2 owner, ByteRenderer callback,
                             ResizeSettings settings)
        {
            this.owner = owner;
            this.callback = callback;
            this.settings = settings;
        }

        @Override
        public void visit(Rectangle2 rectangle)
        {
            // Each part gets its own new zero-filled array, so the callback receives separate
            // buffers per part.
            byte[] buffer = owner.allocateRawData(rectangle.copy(), this.settings);
            this
                    .callback.renderBytes(rectangle.copy(), buffer, rectangle.getLocation().copy(), new Point2(rectangle
                    .getRight(), rectangle.getBottom()));
        }
    }

    /**
     * Starts as a DelegateImage bound to this image; it is replaced through setDelegate, then
     * disposed and cleared in disposeUnmanaged.
     */
    private ShapeRenderer delegate = new DelegateImage(this);
    /**
     * Palette, colour profile and bit depth are only stored here and copied into the settings that
     * getBox returns.
     */
    private RowFilter palette;
    private RowTransformer colorProfile;
    private int bitsPerPixel;

    protected RasterImage2()
    {
    }

    protected RasterImage2(ColorTable imageSource)
    {
        super(imageSource);
    }

    public RowFilter getPalette()
    {
        return palette;
    }

    public void setPalette(RowFilter value)
    {
        palette = value;
    }

    public RowTransformer getColorProfile()
    {
        return colorProfile;
    }

    public void setColorProfile(RowTransformer value)
    {
        colorProfile = value;
    }

    public int getBitsPerPixel()
    {
        return bitsPerPixel;
    }

    public void setBitsPerPixel(int value)
    {
        bitsPerPixel = value;
    }

    @Override
    public ResizeSettings getBox()
    {
        // Starts from the delegate's settings (line size and processor) and overlays this image's
        // palette, bit depth (written to the width slot) and colour profile; with the default
        // delegate each call builds a new object.
        ResizeSettings rawDataSettings = this.delegate.getBox();
        rawDataSettings.setOptions(palette);
        rawDataSettings.setWidth(bitsPerPixel);
        rawDataSettings.setFilter(colorProfile);
        return rawDataSettings;
    }

    public PixelFormat getPixelFormat()
    {
        // Fixed format, independent of the bitsPerPixel field.
        return PixelFormat.indexed1Bpp();
    }

    public int getFrameIndex()
    {
        return 0;
    }

    @Override
    public boolean isReady()
    {
        ensureNotDisposed();
        // Disposal is checked first; readiness is then entirely the delegate's answer.
        return this.delegate.isReady();
    }

    public double getHorizontalResolution()
    {
        // Resolution is fixed at 96 in both directions, and the setters below ignore their
        // arguments.
        return 96;
    }

    public void setHorizontalResolution(double horizontalResolution)
    {
    }

    ;

    public double getVerticalResolution()
    {
        return 96;
    }

    public void setVerticalResolution(double verticalResolution)
    {
    }

    ;

    public boolean hasTransparentColor()
    {
        // Transparency is not tracked: the getters return constants and the setters do nothing.
        return false;
    }

    public void setHasTransparentColor(boolean hasTransparentColor)
    {
    }

    public int getTransparentColor()
    {
        return 0;
    }

    public void setTransparentColor(int transparentColor)
    {
    }

    public ShapeRenderer getDelegate()
    {
        return this.delegate;
    }

    public void setDelegate(ShapeRenderer value)
    {
        // A null delegate is rejected so that later reads have a delegate to call.
        if (value == null)
            throw new ArgumentNullException("value");

        // Passing the current delegate again changes nothing; otherwise the old delegate is
        // disposed when it implements IDisposable, so the image owns its delegate and the replaced
        // one must not be reused.
        if (value != this.delegate) {
            if (TypeUtil.tryCast(this.delegate, IDisposable.class) != null)
                TypeUtil.tryCast(this.delegate, IDisposable.class).dispose();

            this.delegate = value;
        }
    }

    public void fillBackground(int colorIndex, int value)
    {
        // Passes null as the colour table source to the subclass's dither.
        dither(colorIndex, value, null);
    }

    public abstract void dither(int colorIndex, int value, ColorTable source);

    /**
     * Reads pixels for the specified rectangle.
     *
     * @param rectangle Requested rectangle.
     * @param callback  Callback which is called to save returned pixels.
     */
    public void readRegionWith(Rectangle2 rectangle, ScanlineWriter callback)
    {
        // Reached from the default delegate's render: AreaProcessor splits the rectangle, and
        // PixelReader delivers one filled buffer per part to the callback.
        RasterImage2.PixelReader pixelTraveler = new RasterImage2.PixelReader(this, callback);
        AreaProcessor.processArea(rectangle.copy(), pixelTraveler);
    }

    /**
     * Reads raw data for the specified rectangle.
     *
     * @param rectangle       Requested rectangle.
     * @param callback        Callback which is called to save returned data.
     * @param rawDataSettings Raw data settings.
     */
    public void readRawData(Rectangle2 rectangle, ByteRenderer callback, ResizeSettings rawDataSettings)
    {
        // Raw counterpart of readRegionWith, reached from the default delegate's draw; each part
        // gets a byte buffer sized by the given settings.
        RawDataReader rawDataTraveler = new RasterImage2.RawDataReader(this, callback,
                rawDataSettings);
        AreaProcessor.processArea(rectangle.copy(), rawDataTraveler);
    }

    /**
     * Allocates the pixels array for the specified area.
     *
     * @param rectangle Rectangle to process.
     * @return Allocated array of pixels.
     */
    public int[] allocatePixels(Rectangle2 rectangle)
    {
        // The fill value is entry 0 of the source's table, or 0 when no source is set.
        int bkgrColor = 0;
        if (getSource() != null) {
            bkgrColor = getSource().getValue(0);
        }

        int[] result;
        try {
            // The product is formed in long before the cast; a 3 by 2 rectangle yields 6 entries,
            // each set to the fill value below.
            result = new int[(int) ((long) rectangle.getWidth() * rectangle.getHeight())];
        }
        catch (OverflowException ex) {
            throw new OutOfMemoryException();
        }

        for (int i = 0; i < result.length; i++)
        {
            result[i] = bkgrColor;
        }

        return result;
    }

    /**
     * Allocates raw data for the specified area.
     *
     * @param rectangle       Rectangle to process.
     * @param rawDataSettings Raw data settings.
     * @return Allocated array of bytes.
     */
    public byte[] allocateRawData(Rectangle2 rectangle, ResizeSettings rawDataSettings)
    {
        // Settings are required because they supply the full line size and the bits per pixel.
        if (rawDataSettings == null) {
            throw new ArgumentNullException("rawDataSettings");
        }

        // calculate data size
        long dataSize;
        // width holds the rectangle's left edge and bytesWidth its right edge, both in pixels.
        int width = rectangle.getLeft();
        int bytesWidth = rectangle.getRight();
        if (width == 0 && bytesWidth == getWidth()) {
            // this is full line request - use line size available
            dataSize = rawDataSettings.getHeight();
        }
        else {
            // For a partial line the span covers every byte touched, with the start rounded down
            // and the end rounded up; at 1 bit per pixel, left 3 and right 10 give start 0 and end
            // 2, so 2 bytes per row.
            int bitsPerPixel = rawDataSettings.getProcessor().getBitsPerPixel();
            int startOffset = ((bitsPerPixel * width) / 8);
            int endOffset = (((bitsPerPixel * bytesWidth) + 7) / 8);

            dataSize = endOffset - startOffset;
        }

        // multiply data size with requested rectangle height
        dataSize *= rectangle.getHeight();

        // The per-row byte count has been multiplied by the row count, so 2 bytes by 5 rows gives
        // a zero-filled array of 10.
        try {
            return new byte[(int) dataSize];
        }
        catch (OverflowException ex) {
            throw new OutOfMemoryException();
        }
    }

    /**
     * Reads the pixel value from the image at the specific position.
     *
     * @param x The horizontal position.
     * @param y The vertical position.
     * @return The pixel value at the specific position.
     */
    public int getPixel(int x, int y)
    {
        this.ensureNotDisposed();
        Rectangle2 r = new Rectangle2(x, y, 1, 1);

        // PixelBufferCopier keeps the array of a part that matches the 1x1 rectangle, or assembles
        // one from overlapping parts.
        RasterImage2.PixelBufferCopier callback = new RasterImage2.PixelBufferCopier(r.copy());

        this.readPixelsWithCallback(r.copy(), true, callback);
        // An empty or missing buffer means no part reached the callback, and it is reported as an
        // OmrException instead of a value.
        if (callback.getBuffer() != null && callback.getBuffer().length != 0)
            return callback.getBuffer()[0];
        else
            throw new OmrException("Cannot get pixel in evaluation mode. Please set license first.");
    }

    /**
     * Gets color index of the pixel with the specified position.
     *
     * @param x The horizontal position.
     * @param y The vertical position.
     * @return Color index of the pixel with the specified position.
     */
    public int readPixel(int x, int y)
    {
        return this.getPixel(x, y);
    }

    /**
     * Sets color index for pixel with the specified coordinates.
     *
     * @param x          The horizontal position.
     * @param y          The vertical position.
     * @param colorIndex Color index.
     */
    public void setPixel2(int x, int y, int colorIndex)
    {
        this.ensureNotDisposed();
        Rectangle2 r = new Rectangle2(x, y, 1, 1);
        // A one-element array covering the 1x1 rectangle goes straight to the subclass's
        // writeRegion.
        this.writePixelsInternal(r.copy(), new int[]{colorIndex}, true);
    }

    /**
     * Sets color index for pixel with the specified coordinates.
     *
     * @param x          The horizontal position.
     * @param y          The vertical position.
     * @param colorIndex Color index.
     */
    public void writePixel(int x, int y, int colorIndex)
    {
        this.setPixel2(x, y, colorIndex);
    }

    /**
     * Gets color indices for pixels of the specified row.
     *
     * @param y The vertical position.
     * @return Pixel index array of the pixel with the specified position.
     */
    public int[] getRow(int y)
    {
        this.ensureNotDisposed();
        // Rectangle for row
        Rectangle2 rect = new Rectangle2(0, y, this.getWidth(), 1);

        // load line data using pixel buffer copy callback
        RasterImage2.PixelBufferCopier callback = new RasterImage2.PixelBufferCopier(rect
                .copy());
        this.readPixelsWithCallback(rect.copy(), true, callback);

        // May be null when no delivered part overlapped the row; unlike getPixel, that null is
        // returned, not thrown.
        return callback.getBuffer();
    }

    /**
     * Sets color indices for pixels of the specified row.
     *
     * @param y      The vertical position.
     * @param pixels The row pixels.
     */
    public void setRow(int y, int[] pixels)
    {
        this.ensureNotDisposed();
        // Rectangle for row
        Rectangle2 rect = new Rectangle2(0, y, this.getWidth(), 1);
        // The rectangle spans from column 0 across the full image width for row y.
        this.writePixelsInternal(rect.copy(), pixels, true);
    }

    /**
     * Reads pixels for the specified rectangle.
     *
     * @param rectangle Requested rectangle.
     * @param callback  Callback which is called to save returned pixels.
     */
    @Override
    public void render(Rectangle2 rectangle, ScanlineWriter callback)
    {
        // Entry point for ShapeRenderer callers: the callback receives the parts as the delegate
        // produces them, not one assembled array.
        this.ensureNotDisposed();
        this.readPixelsWithCallback(rectangle.copy(), true, callback);
    }

    /**
     * Reads pixels for the specified rectangle.
     *
     * @param rectangle Requested rectangle.
     * @param callback  Callback which is called to save returned pixels.
     */
    public void readRegion(Rectangle2 rectangle, final PixelRenderer callback)
    {
        this.ensureNotDisposed();
        // PixelCallbackAdapter turns each scanline into a renderPixels call with the same
        // arguments.
        this.readPixelsWithCallback(rectangle.copy(), true, new PixelCallbackAdapter(callback));
    }

    /**
     * Loads pixels data for the specified rectangle.
     *
     * @param rectangle Rectangle to read.
     * @return Loaded pixels inside specified rectangle.
     */
    public int[] fetchRegionPixels(Rectangle2 rectangle)
    {
        this.ensureNotDisposed();

        RasterImage2.PixelBufferCopier callback = new RasterImage2.PixelBufferCopier(rectangle.copy());
        this.readPixelsWithCallback(rectangle.copy(), true, callback);
        // When a single part matched the rectangle, this is the very array the producer passed to
        // the callback.
        return callback.getBuffer();
    }

    public int[] getRegionPixels(Rectangle2 rectangle)
    {
        return this.fetchRegionPixels(rectangle.copy());
    }

    public CmykColor[] getRegionColors(Rectangle2 rectangle)
    {
        this.ensureNotDisposed();
        RasterImage2.PixelBufferCopier callback = new RasterImage2.PixelBufferCopier(rectangle.copy());
        this.readPixelsWithCallback(rectangle.copy(), true, callback);
        int[] pixels = callback.getBuffer();
        CmykColor[] result = null;
        // Conversion runs only when pixels were delivered; otherwise null is returned.
        if (pixels != null) {
            result = ColorConverter.fromArgbArray(pixels);
        }
        return result;
    }

    /**
     * Reads raw data for the specified rectangle.
     *
     * @param rectangle       Requested rectangle.
     * @param rawDataSettings Raw data settings.
     * @param callback        Callback which is called to save returned data.
     */
    @Override
    public void draw(Rectangle2 rectangle, ResizeSettings rawDataSettings, ByteRenderer callback)
    {
        this.ensureNotDisposed();
        // Raw bytes flow through processRegion and then the delegate's draw; with the default
        // delegate that ends in readRawData.
        this.readRawDataWithCallback(rectangle.copy(), true, rawDataSettings, callback);
    }

    public void setRawData(byte[] rawData, int transformId, Rectangle2 rectangle, ResizeSettings rawDataSettings)
    {
        throw new NotSupportedException();
    }

    /**
     * Sets color indices for pixels of the specified rectangle.
     *
     * @param rectangle The rectangle.
     * @param pixels    The pixels array of length which is multiple of rectangle's width and height.
     *                  Pixels should be linear (with offset of 1 int32).
     */
    public void writePixels(Rectangle2 rectangle, int[] pixels)
    {
        this.ensureNotDisposed();
        this.writePixelsInternal(rectangle.copy(), pixels, true);
    }

    public void setRegionPixels(Rectangle2 rectangle, int[] pixels)
    {
        this.writePixels(rectangle.copy(), pixels);
    }

    public void setRegionColors(Rectangle2 rectangle, CmykColor[] colors)
    {
        // Colours are converted to an int pixel array first, then written through the same path as
        // writePixels.
        this.writePixels(rectangle.copy(), ColorConverter.fromSrgbColorArray(colors));
    }

    /**
     * Ignored, matching the fixed resolution of 96 reported above.
     */
    public void setResolution(double x, double y)
    {
    }

    /**
     * Loads the specified source into image.
     *
     * @param imageSource The source to load.
     * @param keepSize    if set to <c>true</c> the current pixels are read
     *                    before the source is replaced and written back afterwards.
     */
    @Override
    public void load(ColorTable imageSource, boolean keepSize)
    {
        // With keepSize the pixels survive the swap: the whole image rectangle is read before
        // setSource, while reads still use the old source, and the result is written back over the
        // same rectangle.
        if (keepSize)
        {
            Rectangle2 rect = this.getImage().copy();
            int[] pixels = this.fetchRegionPixels(rect.copy());
            this.setSource(imageSource);
            this.writePixels(rect.copy(), pixels);
        }
        else {
            this.setSource(imageSource);
        }
    }

    @Override
    public void setPixel(int x, int y, int color)
    {
        throw new NotSupportedException();
    }

    public void clearRegion(Rectangle2 rectangle)
    {
        throw new NotSupportedException();
    }

    public void writeByte(byte data)
    {
        throw new NotSupportedException();
    }

    public void flush()
    {
        throw new NotSupportedException();
    }

    public void compress()
    {
        throw new NotSupportedException();
    }

    public void setCompressionLevel(int level)
    {
        throw new NotSupportedException();
    }

    public void setOpacity(float value)
    {
        throw new NotSupportedException();
    }

    public void setColorBalance(float channel1, float channel2, float channel3)
    {
        throw new NotSupportedException();
    }

    public void setScale(float value)
    {
        throw new NotSupportedException();
    }

    public void setOpacity(int value)
    {
        throw new NotSupportedException();
    }

    public void setColorBalance(float value)
    {
        throw new NotSupportedException();
    }

    public void resize(int newWidth, int newHeight, int method)
    {
        throw new NotSupportedException();
    }

    public void crop(int left, int right, int top, int bottom)
    {
        // Margins become an inner rectangle: width 100 with left 10 and right 5 gives width 85,
        // and height works the same way; clearRegion throws NotSupportedException in this class,
        // so crop only works where a subclass overrides it.
        this.clearRegion(new Rectangle2(left, top, this.getWidth() - left - right, this.getHeight() - top - bottom));
    }

    public void applyFilter(float radius, boolean precise, int borderType)
    {
        throw new NotSupportedException();
    }

    public void applyEffect(float bluelevel)
    {
        // Forwards as a precise filter with border type 0; applyFilter throws here unless a
        // subclass overrides it.
        this.applyFilter(bluelevel, true, 0);
    }

    protected void readRegionInto(Rectangle2 rectangle, ScanlineWriter callback)
    {
        // Each part from AreaProcessor is rendered by the delegate, so replacing the delegate
        // changes what every pixel read returns.
        RegionReadAdapter traveler = new RegionReadAdapter(this.delegate, callback);
        AreaProcessor.processArea(rectangle.copy(), traveler);
    }

    /**
     * Sole write sink for pixels: setPixel2, setRow, writePixels, setRegionColors and load all end
     * here with the rectangle and the caller's array.
     */
    protected abstract void writeRegion(Rectangle2 rectangle, int[] pixels);

    @Override
    protected void disposeUnmanaged()
    {
        // The delegate is disposed if it implements IDisposable, then cleared before the base
        // class releases its own resources; after this the read paths have no delegate.
        if (TypeUtil.tryCast(this.delegate, IDisposable.class) != null)
            TypeUtil.tryCast(this.delegate, IDisposable.class).dispose();

        this.delegate = null;
        super.disposeUnmanaged();
    }

    /**
     * Checks that a scanline covers exactly its rectangle: start must be the location, end the
     * right-bottom corner, and the array must hold at least width times height values, for example
     * 24 for a 6 by 4 rectangle.
     */
    private static void validatePixels(Rectangle2 rectangle, int[] pixels, Point2 start, Point2 end)
    {
        if (pixels == null) {
            throw new ArgumentNullException("pixels");
        }
        if (Point2.notEqual(start, rectangle.getLocation())) {
            throw new ArgumentOutOfRangeException("start",
                    "Start point should correspond to rectangle location. Other values currently not supported.");
        }
        if (Point2.notEqual(end, new Point2(rectangle.getRight(), rectangle
                .getBottom()))) {
            throw new ArgumentOutOfRangeException("end",
                    "End point should correspond to rectangle right bottom point. Other values currently not supported.");
        }
        int requiredLength = rectangle.getWidth() * rectangle.getHeight();
        if (pixels.length < requiredLength) {
            throw new ArgumentOutOfRangeException(
                    "pixels",
                    StringHelper.concat(new String[]{
                            "The pixels array cannot have less values than specified rectangle. Expected at least ",
                            Int32Helper.toString(requiredLength), " integer values."}));
        }
    }

    private static void validateRawData(Rectangle2 rectangle, byte[] rawData, Point2 start, Point2 end,
                                        ResizeSettings settings)
    {
        if (rawData == null) {
            throw new ArgumentNullException("data");
        }
        if (settings == null) {
            throw new ArgumentNullException("rawDataSettings");
        }
        if (Point2.notEqual(start, rectangle.getLocation())) {
            throw new ArgumentOutOfRangeException("start", "Start point should correspond to rectangle location. Other values currently not supported.");
        }
        if (Point2.notEqual(end, new Point2(rectangle.getRight(), rectangle.getBottom()))) {
            throw new ArgumentOutOfRangeException("end", "End point should correspond to rectangle right bottom point. Other values currently not supported.");
        }

        // Indices of the first and last bytes the rectangle touches in a line; at 4 bits per
        // pixel, left 1 and right 5 give bytes 0 and 2, so 3 bytes are required.
        int firstRow = ((rectangle.getLeft() * settings.getProcessor().getBitsPerPixel()) / 8);
        int lastRow = (((rectangle.getRight() * settings.getProcessor().getBitsPerPixel()) - 1) / 8);
        int requiredLineLength = lastRow - firstRow + 1;
        // The settings' height slot acts as the line size and must cover that span.
        if (settings.getHeight() < requiredLineLength) {
            throw new ArgumentOutOfRangeException(
                    "rawDataSettings",
                    StringHelper.concat(new String[]{"The line size for raw data settings is incorrect. Expected ", Int32Helper.toString(requiredLineLength), " bytes at least."}));
        }

        // check raw data length
        int requiredLength = settings.getHeight() * rectangle.getHeight();
        // A single row needs only its own span; several rows need the full line size for each row.
        if (rectangle.getHeight() == 1) {
            requiredLength = requiredLineLength;
        }

        if (rawData.length < requiredLength) {
            throw new ArgumentOutOfRangeException("data", StringHelper.concat(new String[]{"The raw data array cannot have less values than specified rectangle. Expected at least ", Int32Helper.toString(requiredLength), " raw data values."}));
        }
    }

    private int[] readPixelsWithCallback(Rectangle2 rectangle, boolean overrideCheck, ScanlineWriter callback)
    {
        this.ensureNotDisposed();
        // The rectangle is replaced by the result of processRegion before any part is read.
        this.processRegion(rectangle.copy()).copyTo(rectangle);

        // value is not used
        int[] result = new int[1];
        return this.readPixelsInto(rectangle.copy(), result, overrideCheck, callback);
    }

    private void writePixelsInternal(Rectangle2 rectangle, int[] pixels, boolean overrideCheckLocked)
    {
        this.ensureNotDisposed();
        // Writes happen only when the flag is set; every caller in this class passes true.
        if (overrideCheckLocked) {
            this.writeRegion(rectangle.copy(), pixels);
        }
    }

    private int[] readPixelsInto(Rectangle2 rectangle, int[] pixels, boolean overrideCheckLocked, ScanlineWriter callback)
    {
        int[] result = null;
        // Pixels reach the caller only through the callback; the value returned here stays null.
        this.readRegionInto(rectangle.copy(), callback);
        return result;
    }

    private byte[] readRawDataWithCallback(Rectangle2 rectangle, boolean overrideCheckLocked, ResizeSettings settings, ByteRenderer callback)
    {
        this.ensureNotDisposed();
        // As with pixel reads, the rectangle is replaced by the result of processRegion first.
        this.processRegion(rectangle.copy()).copyTo(rectangle);

        // the data itself is delivered through the callback
        byte[] result = new byte[4];
        byte[] buffer = new byte[8];
        this.readRawDataInto(rectangle.copy(), result, overrideCheckLocked, settings, callback);
        return result;
    }

    private byte[] readRawDataInto(Rectangle2 rectangle, byte[] buffer, boolean overrideCheckLocked, ResizeSettings rawSettings, ByteRenderer callback)
    {
        byte[] result = null;
        // The delegate produces the raw bytes; the buffer and flag arguments are not consulted.
        this.delegate.draw(rectangle.copy(), rawSettings, callback);
        return result;
    }

    /**
     * Adapts a PixelRenderer to ScanlineWriter so that readRegion can share the scanline read
     * path.
     */
    private static class PixelCallbackAdapter implements ScanlineWriter {

        private final PixelRenderer callback;

        public PixelCallbackAdapter(PixelRenderer callback) {
            this.callback = callback;
        }

        @Override
        public void writeScanline(Rectangle2 rectangle, int[] pixels, Point2 start, Point2 end)
        {
            this.callback.renderPixels(rectangle.copy(), pixels, start.copy(), end
                    .copy());
        }
    }

    /**
     * Wraps a ScanlineWriter so that each scanline is checked with validatePixels before it is
     * passed on unchanged.
     */
    private static class ValidatingPixelCallback implements ScanlineWriter {
        private final ScanlineWriter callback;
        private final RasterImage2 owner;

        public ValidatingPixelCallback(RasterImage2 owner, ScanlineWriter callback)
        {
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public void writeScanline(Rectangle2 rectangle, int[] pixels, Point2 start, Point2 end)
        {
            RasterImage2.validatePixels(rectangle.copy(), pixels, start.copy(), end.copy());
            this.callback.writeScanline(rectangle.copy(), pixels, start.copy(), end.copy());
        }
    }

    /**
     * ByteRenderer wrapper that checks each raw buffer against its settings with validateRawData
     * before forwarding; the overload taking colour settings is not supported.
     */
    private static class RawDataWriter implements ByteRenderer
    {
        private final ByteRenderer rawCallback;
        private final RasterImage2 owner;
        private final ResizeSettings settings;

        public RawDataWriter(RasterImage2 owner, ResizeSettings settings, ByteRenderer rawCallback)
        {
            this.rawCallback = rawCallback;
            this.owner = owner;
            this.settings = settings;
        }

        @Override
        public void renderBytes(Rectangle2 rectangle, byte[] buffer, Point2 start, Point2 end)
        {
            RasterImage2.validateRawData(rectangle.copy(), buffer, start.copy(), end.copy(), settings);
            this.rawCallback.renderBytes(rectangle.copy(), buffer, start.copy(), end.copy());
        }

        @Override
        public void renderBytes(Rectangle2 rectangle, byte[] buffer, Point2 start, Point2 end, ColorSettings settings)
        {
            throw new NotSupportedException();
        }
    }

    /**
     * Collects scanlines into a single int array for the requested region, stored row by row with
     * the region's width as the stride.
     */
    private static class PixelBufferCopier implements ScanlineWriter {
        private int[] buffer;
        /**
         * Starts as an empty rectangle so the constructor has an instance to fill with copyTo.
         */
        private Rectangle2 region = new Rectangle2();

        public PixelBufferCopier(Rectangle2 region)
        {
            region.copyTo(this.region);
        }

        public int[] getBuffer()
        {
            return this.buffer;
        }

        @Override
        public void writeScanline(Rectangle2 rectangle, int[] pixels, Point2 start, Point2 end)
        {
            // A part equal to the whole region is adopted as it is, with no copy, and replaces any
            // earlier buffer.
            if (rectangle.equals(TypeUtil.toObject(region)))
            {
                buffer = pixels; // full loaded buffer
            }
            else
            {
                // Parts that miss the region are ignored; otherwise the buffer is allocated once,
                // sized to the region's width times height.
                Rectangle2 intersection = Rectangle2.intersect(this.region.copy(), rectangle.copy()).copy();
                if ((intersection.getWidth() > 0) && (intersection.getHeight() > 0))
                {
                    if (buffer == null)
                    {
                        try {
                            buffer = new int[(int) ((long) region.getWidth() * region.getHeight())];
                        }
                        catch (OutOfMemoryError ex) {
                            throw new OmrException("Cannot allocate so many bytes. Use " + "LoadPartialPixels" + " instead.");
                        }
                        catch (OverflowException ex) {
                            throw new OmrException("Cannot allocate so many bytes. Use " + "LoadPartialPixels" + " instead.");
                        }
                    }

                    // When the part has the same left and right edges, its rows are contiguous in
                    // both arrays, and one block copy is enough.
                    if ((rectangle.getLeft() == this.region.getLeft()) && (rectangle.getRight() == this.region.getRight())) {
                        int sourceOffset = 0;
                        int destOffset = ((rectangle.getTop() - region.getTop()) * region.getWidth());
                        // A negative offset means the part starts above the region: region top 10,
                        // width 5 and part top 8 give -10, so the first 10 source values are
                        // skipped and copying starts at index 0.
                        if (destOffset < 0)
                        {
                            sourceOffset = (destOffset * -1);
                            destOffset = 0;
                        }

                        System.arraycopy(pixels, sourceOffset, buffer, destOffset, intersection.getWidth() * intersection.getHeight());
                    }
                    else
                    {
                        int sourceOffset = 0;
                        // Otherwise rows are copied one at a time, skipping source rows and
                        // columns above or left of the region; for region left 4, top 2, width 10
                        // and part left 2, top 0, width 6, the source starts at 2*6+2 = 14.
                        int y = rectangle.getTop() - region.getTop();
                        if (y < 0)
                        {
                            sourceOffset = ((region.getTop() - rectangle.getTop()) * rectangle.getWidth());
                            y = 0;
                        }

                        int x = rectangle.getLeft() - region.getLeft();
                        if (x < 0) { sourceOffset += (x * -1); x = 0; }

                        // Source rows advance by the part's width and destination rows by the
                        // region's width; in the example above each row copies the 4 overlapping
                        // values to index i*10.
                        for (int i = 0; i < intersection.getHeight(); i++) {
                            int pixelsOffset = sourceOffset + ((i) * rectangle.getWidth());
                            int pixelsIndex = ((y++) * region.getWidth()) + x;
                            System.arraycopy(pixels, pixelsOffset, buffer, pixelsIndex, intersection.getWidth());
                        }
                    }
                }
            }
        }
    }
}
