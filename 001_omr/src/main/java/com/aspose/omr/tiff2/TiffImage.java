package com.aspose.omr.tiff2;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.Int32Extensions;
import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.exif.TiffTagSet;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging.RasterImage;
import com.aspose.omr.imaging.RasterImage2;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.imaging.ResizeSettings;
import com.aspose.omr.palette.ByteRenderer;
import com.aspose.omr.palette.ColorTable;
import com.aspose.omr.palette.ScanlineWriter;
import com.aspose.omr.palette.ShapeRenderer;
import com.aspose.omr.tiffio.TiffReader;
import com.aspose.omr.tiffio.TiffWriterFactory;

import java.util.Iterator;

/**
 * The TiffImage class implements methods to operate with TIFF image
 */
public final class TiffImage extends RasterImage2 {

    /**
     * Every frame here has this image as its parent. addFrame and addFrames set it, and other
     * images' frames are rejected.
     */
    private final ObjectList<TiffFrame> frames = new ObjectList<TiffFrame>();
    // 18761 is 0x4949, the "II" byte order marker.
    private int byteOrder = 18761;

    /**
     * Must be a frame whose parent is this image, or null. getActiveFrame throws while it is null,
     * which happens after disposal or with an empty frame array.
     */
    private TiffFrame activeFrame;

    /**
     * Initializes a new instance of the TiffImage class. Creates new tiff image with single frame
     *
     * @param frame Single frame
     */
    public TiffImage(TiffFrame frame) {
        if (frame == null) {
            throw new ArgumentNullException("frame");
        }

        addFrame(frame);
        // Runs after addFrame, so the new image takes its byte order from the frame's options.
        byteOrder = frame.getOptions().getByteOrder();

        // setActiveFrame requires the frame's parent to be this image, so it must follow addFrame.
        this.setActiveFrame(frame);

        this.setDelegate(new FrameAdapter(this));
    }

    /**
     * Initializes a new instance of the TiffImage class.
     *
     * @param frames array of tiff frames
     */
    public TiffImage(TiffFrame[] frames) {
        if (frames == null) {
            throw new ArgumentNullException("frames");
        }

        // An empty array leaves no active frame and the default byte order. Dimension and
        // resolution getters then throw InvalidOperationException.
        if (frames.length > 0) {
            this.addFrames(frames);
            this.setActiveFrame(frames[0]);
            byteOrder = this.getActiveFrame().getOptions().getByteOrder();
        }

        this.setDelegate(new FrameAdapter(this));
    }

    /**
     * Returns byte order of image
     *
     * @return Byte order value
     */
    public int getByteOrder() {
        ensureNotDisposed();
        return byteOrder;
    }

    /**
     * Sets byte order of image
     *
     * @param value Byte order value
     */
    public void setByteOrder(int value) {
        ensureNotDisposed();
        byteOrder = value;
    }

    /**
     * Gets the horizontal resolution in dots per inch.
     *
     * @return The horizontal resolution in dots per inch.
     */
    @Override
    public double getHorizontalResolution() {
        // Falls back to the base value when the active frame's options hold no X resolution.
        if (this.getActiveFrame().getOptions().getXResolution() == null) {
            return super.getHorizontalResolution();
        }

        return this.getActiveFrame().getOptions().getXResolution().toFloat();
    }

    /**
     * Sets the horizontal resolution in dots per inch.
     *
     * @param horizontalResolution The horizontal resolution in dots per inch.
     */
    @Override
    public void setHorizontalResolution(double horizontalResolution) {
        // Setting one axis keeps the other from the options, or from the base value when the
        // options have none. Both are then rewritten through setResolution.
        if (this.getActiveFrame().getOptions().getYResolution() == null) {
            this.setResolution(horizontalResolution, super.getVerticalResolution());
        } else {
            this.setResolution(horizontalResolution, this.getActiveFrame().getOptions().getYResolution().toFloat());
        }
    }

    /**
     * Gets the vertical resolution in dots per inch.
     *
     * @return The vertical resolution in dots per inch.
     */
    @Override
    public double getVerticalResolution() {
        if (this.getActiveFrame().getOptions().getYResolution() == null) {
            return super.getVerticalResolution();
        }

        return this.getActiveFrame().getOptions().getYResolution().toFloat();
    }

    /**
     * Sets the vertical resolution in dots per inch.
     *
     * @param verticalResolution The vertical resolution in dots per inch.
     */
    @Override
    public void setVerticalResolution(double verticalResolution) {
        if (this.getActiveFrame().getOptions().getXResolution() == null) {
            this.setResolution(super.getHorizontalResolution(), verticalResolution);
        } else {
            this.setResolution(this.getActiveFrame().getOptions().getXResolution().toFloat(), verticalResolution);
        }
    }

    /**
     * Gets the bit depth
     *
     * @return The bit depth.
     */
    @Override
    public int getBitDepth() {
        ensureNotDisposed();
        return this.getActiveFrame().getBitDepth();
    }

    /**
     * Gets or sets current active frame.
     *
     * @return Active frame
     */
    public TiffFrame getActiveFrame() {
        ensureNotDisposed();

        if (activeFrame == null) {
            throw new InvalidOperationException("TiffImageException: There is no active frame selected.");
        }

        return activeFrame;
    }

    /**
     * Sets the active frame
     *
     * @param value the active frame to set.
     */
    public void setActiveFrame(TiffFrame value) {
        ensureNotDisposed();

        // Null is accepted and clears the active frame. A frame owned by another image is
        // rejected.
        if ((value != null) && (value.getParent() != this)) {
            throw new InvalidOperationException("TiffImageException: The active frame cannot be set as it belongs to another image.");
        }

        activeFrame = value;
    }

    /**
     * Gets all frames.
     *
     * @return All frames
     */
    public TiffFrame[] getFrames() {
        ensureNotDisposed();

        // Returns a new array, so changing it does not change the frame collection.
        TiffFrame[] frames = new TiffFrame[this.frames.size()];
        this.frames.copyTo(frames, 0);
        return frames;
    }

    /**
     * Gets the height
     *
     * @return The Height
     */
    @Override
    public int getHeight() {
        ensureNotDisposed();
        return this.getActiveFrame().getHeight();
    }

    /**
     * Gets the width
     *
     * @return The Width
     */
    @Override
    public int getWidth() {
        ensureNotDisposed();
        return this.getActiveFrame().getWidth();
    }

    /**
     * Gets a value indicating whether this instance can save data in place.
     *
     * @return True if the instance can save data in place; otherwise false.
     */
    @Override
    public final boolean canSaveInPlace() {
        // True when there are no frames. Checking stops at the first frame that cannot save in
        // place.
        boolean result = true;

        TiffFrame[] frames = this.getFrames();
        for (int i = 0; i < frames.length; i++) {
            result = frames[i].canSaveInPlace();
            if (!result) {
                break;
            }
        }

        return result;
    }

    /**
     * Gets active frame data
     *
     * @return Active frame data
     */
    public TiffTagSet getActiveFrameData() {
        // Reads the field directly, without the disposal check or the no-active-frame exception of
        // getActiveFrame.
        return activeFrame.getTagSet();
    }

    /**
     * Sets active frame data
     *
     * @param data Frame data
     */
    public void setActiveFrameData(TiffTagSet data) {
        activeFrame.setTagSet(data);
    }

    /**
     * Dithers the bitmap data in place.
     *
     * @param method    The dithering method
     * @param bitsCount The bits count
     * @param palette   The palette
     */
    @Override
    public void dither(int method, int bitsCount, ColorTable palette) {
        // The iterator is disposed in finally, so this also happens when a frame throws mid-way.
        Iterator iterator = frames.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ((TiffFrame) iterator.next()).dither(method, bitsCount, palette);
            }
        } finally {
            if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Sets the resolution
     *
     * @param horizontalResolution the horizontal resolution
     * @param verticalResolution   the vertical resolution
     */
    @Override
    public void setResolution(double horizontalResolution, double verticalResolution) {
        // Both values are stored with a denominator of 1. For example, 300 dpi is kept as 300/1.
        // Only the active frame's options change.
        getActiveFrame().getOptions().setXResolution(new Rational(IntegerHelper.toLong(Double.valueOf(horizontalResolution))));
        getActiveFrame().getOptions().setYResolution(new Rational(IntegerHelper.toLong(Double.valueOf(verticalResolution))));
    }

    /**
     * Commits the changes made to the bitmap data buffer.
     */
    @Override
    public final void commit() {
        TiffFrame[] frames = this.getFrames();
        for (int i = 0; i < frames.length; i++) {
            frames[i].commit();
        }
    }

    /**
     * Sets the bit depth and the indexed value
     *
     * @param bitDepth The bit depth.
     */
    @Override
    public void setBitDepthValue(int bitDepth) {
        // Affects only the active frame. setFrameFlag applies the same value to every frame.
        getActiveFrame().setBitDepthValue(bitDepth);
    }

    /**
     * Sets the bit depth value of every frame.
     *
     * @param bitDepth The bit depth.
     */
    public void setFrameFlag(int bitDepth) {
        TiffFrame[] frames = this.getFrames();
        for (TiffFrame frame : frames) {
            frame.setBitDepthValue(bitDepth);
        }
    }

    /**
     * Applies a filter to every frame.
     *
     * @param blurWidth  Width of the blur.
     * @param commit     if true [commit].
     * @param filterType Type of the filter.
     */
    @Override
    public void applyFilter(float blurWidth, boolean commit, int filterType) {
        TiffFrame[] frames = this.getFrames();
        for (TiffFrame frame : frames) {
            frame.applyFilter(blurWidth, commit, filterType);
        }
    }

    /**
     * Adds specified frame to the image frames collection
     *
     * @param frame The TiffFrame
     */
    public void addFrame(TiffFrame frame) {
        ensureNotDisposed();

        // A frame already owned by this image passes the check and is appended again.
        if ((frame.getParent() != null) && (frame.getParent() != this)) {
            throw new InvalidOperationException("TiffImageException: Frame belongs to other image");
        }

        frame.setParent((RasterImage) this);

        frames.addItem(frame);
    }

    /**
     * Adds copies of the frames of the specified image.
     *
     * @param image the TiffImage
     */
    public void setPalette(TiffImage image) {
        // Adds copies, so the source image's frames keep their parent. Null entries are skipped.
        int length = image.frames.size();
        for (int i = 0; i < length; i++) {
            TiffFrame tf = image.frames.getItem(i);
            if (tf == null)
                continue;
            addFrame(TiffFrame.copy(tf));
        }
    }

    /**
     * Adds specified array of frames to image frames
     *
     * @param frames The TiffFrame array
     */
    public void addFrames(TiffFrame[] frames) {
        ensureNotDisposed();

        if (frames == null) {
            throw new ArgumentNullException("TiffImageException: Frames parameter is null");
        }

        // Every entry is validated before any parent is set, so one bad frame leaves the image
        // unchanged.
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] == null)
                throw new ArgumentNullException("TiffImageException: Frame is null or not TiffFrame type");

            if (frames[i].getParent() != this && frames[i].getParent() != null)
                throw new ArgumentException("TiffImageException: Frame belongs to other image");
        }

        for (TiffFrame frame : frames) {
            frame.setParent((RasterImage) this);
        }

        this.frames.addRange(ArrayBase.asList(frames));
    }

    /**
     * Inserts specified frame to the image frame collection at specified position
     *
     * @param index The insertion index
     * @param frame The TiffFrame
     */
    public void insertFrame(int index, TiffFrame frame) {
        ensureNotDisposed();

        if (frame == null) {
            throw new ArgumentNullException("TiffImageException: Frame Is NULL");
        }

        if (frame.getParent() != this && frame.getParent() != null) {
            throw new ArgumentException("TiffImageException: Frame belongs to other image");
        }

        // The index must satisfy 0 <= index < size. Appending at the end is rejected here and is
        // done with addFrame.
        if ((this.frames.size() > index) && (index >= 0)) {
            frame.setParent((RasterImage) this);
            frames.insertItem(index, frame);
        } else {
            throw new ArgumentException("TiffImageException: Invalid index or Frame is null");
        }
    }

    /**
     * Removes frame from the specified position from frames collection
     *
     * @param index The frame index
     */
    public TiffFrame removeFrameAt(int index) {
        ensureNotDisposed();
        if ((index < 0) || (index >= frames.size())) {
            throw new ArgumentException("TiffImageException: Invalid index");
        }

        TiffFrame frame = this.frames.getItem(index);
        // Checks run in this order: index range, active frame, then the last remaining frame. The
        // active frame and the only frame can never be removed.
        if (this.getActiveFrame() == frame) {
            throw new InvalidOperationException("TiffImageException: Unable to remove current frame");
        }

        if (frames.size() > 1) {
            frames.removeItemAt(index);
        } else {
            throw new InvalidOperationException("TiffImageException: Unable to remove last frame");
        }
        return frame;
    }


    public void removeFrame(TiffFrame frame)
    {
        ensureNotDisposed();

        if (frame == null)
        {
            throw new ArgumentNullException("frame");
        }

        // Only frames whose parent is this image can be removed. Others throw
        // ArgumentOutOfRangeException.
        if (frame.getParent() != this)
        {
            throw new ArgumentOutOfRangeException("frame", "The frame does not belong to the current TIFF image.");
        }

        if (this.getActiveFrame() == frame)
        {
            throw new InvalidOperationException("TiffImageException: Unable to remove current frame");
        }

        if (this.frames.size() > 1)
        {
            this.frames.removeItem(frame);
        }
        else
        {
            throw new InvalidOperationException("TiffImageException: Unable to remove last frame");
        }
    }

    /**
     * Sets pixel at specified coordinates to specified color
     *
     * @param x     Pixel horizontal coordinate
     * @param y     Pixel vertical coordinate
     * @param color Pixel color
     */
    @Override
    public void setPixel(int x, int y, int color) {
        ensureNotDisposed();
        // Writes the same coordinates into every frame, not just the active one.
        for (TiffFrame frame : frames) {
            frame.setPixel(x, y, color);
        }
    }

    /**
     * Visits every frame; the frames are left unchanged.
     *
     * @param aligment Frame alignment
     * @param color    Pixel fill color
     */
    public void processFrames(int aligment, int color) {
        ensureNotDisposed();
        for (TiffFrame frame : frames) {
        }
    }

    /**
     * Visits every frame; the frames are left unchanged.
     *
     * @param aligment Frame alignment
     * @param color    Pixel fill color
     */
    public void processFramesAlt(int aligment, int color) {
        ensureNotDisposed();
        for (TiffFrame frame : frames) {
        }
    }

    /**
     * Sets the pixel at the position scaled by the new size in each frame to the fill color.
     *
     * @param newWidth  New frame width
     * @param newHeight New frame height
     * @param fillColor Pixel fill color
     */
    public void resizeFrames(int newWidth, int newHeight, int fillColor) {


        // Scale factors are taken from the active frame's size. A zero active width or height
        // makes the division produce an infinity or NaN.
        double scaleX = TypeUtil.castToDouble(newWidth, 9) / this.getWidth();
        double scaleY = TypeUtil.castToDouble(newHeight, 9) / this.getHeight();
        for (TiffFrame frame : frames) {
            // 0.5 is added before conversion. For example, a scale of 0.5 on a frame 101 pixels
            // wide gives 51.0, so x is 51.
            int x = TypeUtil.castToInt(Double.valueOf((scaleX * frame.getWidth()) + 0.5), 14);
            int y = TypeUtil.castToInt(Double.valueOf((scaleY * frame.getHeight()) + 0.5), 14);
            frame.setPixel(x, y, fillColor);
        }
    }

    @Override
    public void clearRegion(Rectangle2 rectangle) {
        ensureNotDisposed();

        // The rectangle must be non-empty, with non-negative origin and size. Otherwise
        // ArgumentException is thrown before any frame is touched.
        if (rectangle.isEmpty() || rectangle.getX() < 0 || rectangle.getY() < 0 || rectangle.getWidth() < 0 || rectangle.getHeight() < 0) {
            throw new ArgumentException("Rectangle incorrect.", "rectangle");
        }

        for (int i = 0; i < frames.size(); i++) {
            try {
                TiffFrame frame = frames.getItem(i);
                frame.clearRegion(rectangle);
            } catch (RuntimeException e) {
                // The first failing frame stops the loop. Frames before index i have already been
                // cleared and stay so.
                throw new InvalidOperationException(StringHelper.concat(new String[]{"ImageException: Can't crop image. Frame index: ", Int32Extensions.toString(i)}), e);
            }
        }
    }

    @Override
    public void crop(int x, int y, int width, int height) {
        ensureNotDisposed();
        for (int i = 0; i < frames.size(); i++) {
            try {
                TiffFrame frame = frames.getItem(i);
                frame.crop(x, y, width, height);
            } catch (RuntimeException e) {
                // The first failing frame stops the loop. Frames before index i have already been
                // cropped and stay so.
                throw new InvalidOperationException(StringHelper.concat(new String[]{"ImageException: Can't crop image. Frame index: ", Int32Extensions.toString(i)}), e);
            }
        }
    }

    @Override
    protected void writeTo(ByteStream stream) {
        ensureNotDisposed();

        // The stored byte order decides the stream's byte order for the whole file.
        writeFrames(TiffWriterFactory.create(stream, this.byteOrder));
    }

    @Override
    protected void disposeUnmanaged() {
        // Frames are disposed before the list is cleared and the active frame is dropped. After
        // this, getActiveFrame throws.
        ensureNotDisposed();

        for (TiffFrame frame : frames) {
            frame.dispose();
        }
        frames.clear();
        activeFrame = null;
        super.disposeUnmanaged();
    }

    /**
     * Writes the pixels to the given region of the active frame.
     *
     * @param length The region
     * @param pixels The pixels
     */
    @Override
    protected void writeRegion(Rectangle2 length, int[] pixels) {
        ensureNotDisposed();
        getActiveFrame().writePixels(length, pixels);
    }

    private void writeFrames(TiffReader dataStream) {
        ensureNotDisposed();

        // Writing always starts at position 0 with the header, then the frames in collection
        // order. The last flag is true only for the final frame.
        dataStream.getBaseStream().seek(0L, 0);
        IfdWriter.writeHeader(dataStream);

        for (int index = 0; index < this.frames.size(); ++index) {
            TiffFrame frame = this.frames.getItem(index);

            TiffFrame
                    .writeFrame(frame, dataStream, index == this.frames.size() - 1, frame.getOptions(), frame.getTagSet());
        }
    }

    /**
     * Routes rendering to the owner's current active frame. isReady, getBox and draw read the
     * field directly, while render goes through getActiveFrame and its checks.
     */
    private static class FrameAdapter implements ShapeRenderer {
        private final TiffImage owner;

        public FrameAdapter(TiffImage owner) {
            this.owner = owner;
        }

        @Override
        public boolean isReady() {
            return owner.activeFrame.isReady();
        }

        @Override
        public ResizeSettings getBox() {
            return owner.activeFrame.getBox();
        }

        @Override
        public void render(Rectangle2 region, ScanlineWriter writer) {
            owner.ensureNotDisposed();
            owner.getActiveFrame().render(region, writer);
        }

        @Override
        public void draw(Rectangle2 region, ResizeSettings settings, ByteRenderer canvas) {
            owner.ensureNotDisposed();
            owner.activeFrame.draw(region, settings, canvas);
        }

    }

}
