package com.aspose.omr.tiff6;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.exif2.TagSet;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.tiffio.TiffWriterFactory;
import com.aspose.omr.xmp2.XmpMetadata;

import java.util.Iterator;

/**
 * Represents a image with several TIFF frames. This class cannot be inherited.
 */
public final class MultiFrameImage extends com.aspose.omr.imaging4.RasterImage2 {
    /**
     * Frames are written in this order, and only the last one is written as the final IFD.
     */
    private final com.aspose.omr.collections5.ObjectList<TiffFrame2> frames = new com.aspose.omr.collections5.ObjectList<TiffFrame2>();
    /**
     * Passed to the writer factory in saveToStream. The constructors overwrite it with the first
     * frame's byte order.
     */
    private int byteOrder = 0x4949;
    private TiffFrame2 activeFrame;

    /**
     * Initializes a new instance of the MultiFrameImage class.
     * 
     * @param frame The frame.
     */
    public MultiFrameImage(TiffFrame2 frame) {
        if (frame == null) {
            throw new ArgumentNullException("frame");
        }

        // The frame must be added before it is made active, because setActiveFrame rejects a frame
        // whose parent is not this image and addFrame is what sets the parent.
        this.addFrame(frame);
        this.byteOrder = frame.getOptions().getByteOrder();
        this.setActiveFrame(frame);
        // Set last, because the stage forwards every pixel request to the frame that is active at
        // call time.
        super.setDataSource(new FrameStage(this));
    }

    /**
     * Initializes a new instance of the MultiFrameImage class.
     * 
     * @param frames The frames.
     */
    public MultiFrameImage(TiffFrame2[] frames) {
        if (frames == null) {
            throw new ArgumentNullException("frames");
        }

        int length = frames.length;
        // With an empty array there is no active frame and the byte order keeps its default. Any
        // member that goes through getActiveFrame then throws until a frame is added and selected.
        if (length > 0) {
            this.addFrames(frames);
            // Selected after addFrames for the same reason as in the single-frame constructor: the
            // parent link must already point here.
            this.setActiveFrame(frames[0]);
            this.byteOrder = this.getActiveFrame().getOptions().getByteOrder();
        }

        super.setDataSource(new FrameStage(this));
    }

    /**
     * Gets a value indicating whether this image is tiled.
     * 
     * @return true if tiled; otherwise, false.
     */
    @Override
    public boolean isTiled() {
        return this.getActiveFrame().isTiled();
    }

    /**
     * Gets a value indicating whether this image is planar.
     * 
     * @return true if planar; otherwise, false.
     */
    @Override
    public boolean isPlanar() {
        return this.getActiveFrame().isPlanar();
    }

    @Override
    public void setPlanar(boolean value) {
    }

    /**
     * Gets the size of the data which provides information about image data size.
     * 
     * @return The size of the data.
     */
    @Override
    public long getDataSize() {
        return 32L;
    }

    /**
     * Gets a value indicating whether this TIFF image is modified.
     * 
     * @return true if modified; otherwise, false.
     */
    @Override
    public boolean getModified() {
        return this.getActiveFrame().getOptions().isSkipUnknown();
    }

    @Override
    public void setModified(boolean value) {
        this.getActiveFrame().getOptions().setSkipUnknown(value);
        this.getActiveFrame().updateOutputOptions();
    }

    /**
     * Gets the byte order.
     * 
     * @return The byte order.
     */
    public final int getByteOrder() {
        this.checkNotDisposed();
        return this.byteOrder;
    }

    /**
     * Sets the byte order.
     * 
     * @param value The value.
     */
    public final void setByteOrder(int value) {
        this.checkNotDisposed();
        this.byteOrder = value;
        this.setCached(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public double getHorizontalResolution() {
        // When the frame has no X resolution tag, the base image's value is used.
        if (this.getActiveFrame().getOptions().getXResolution() == null) {
            return super.getHorizontalResolution();
        }

        return this.getActiveFrame().getOptions().getXResolution().toFloat();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setHorizontalResolution(double value) {
        // Only the horizontal value changes. The vertical one is taken from the frame's Y tag, or
        // from the base image when that tag is absent.
        if (this.getActiveFrame().getOptions().getYResolution() == null) {
            this.setResolution(value, super.getVerticalResolution());
        } else {
            this.setResolution(value, this.getActiveFrame().getOptions().getYResolution().toFloat());
        }

        this.setCached(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public double getVerticalResolution() {
        if (this.getActiveFrame().getOptions().getYResolution() == null) {
            return super.getVerticalResolution();
        }

        return this.getActiveFrame().getOptions().getYResolution().toFloat();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setVerticalResolution(double value) {
        // This mirrors setHorizontalResolution: the existing horizontal value is kept and only the
        // vertical one is replaced.
        if (this.getActiveFrame().getOptions().getXResolution() == null) {
            this.setResolution(super.getHorizontalResolution(), value);
        } else {
            this.setResolution(this.getActiveFrame().getOptions().getXResolution().toFloat(), value);
        }

        this.setCached(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BrushColor getBackgroundColor() {
        return this.getActiveFrame().getBackgroundColor();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setBackgroundColor(BrushColor value) {
        this.getActiveFrame().setBackgroundColor(value);
    }

    /**
     * Checks whether any frame, or the base image, reports cached data.
     * 
     * @return true if any frame or the base image reports cached data.
     */
    @Override
    public boolean isCached2() {
        // Returns true as soon as any frame reports it, unlike isCached, which needs every frame.
        // With no frames the base image decides.
        int frameCount = this.getFrames().length;
        int accumulator = 0;
        while (accumulator < frameCount) {
            if (this.getFrames()[accumulator].isCached2()) {
                return true;
            }

            ++accumulator;
        }

        return super.isCached2();
    }

    /**
     * Gets the bit depth (BPP) of current frame.
     * 
     * @return The bit depth.
     */
    @Override
    public int getBitDepth() {
        this.checkNotDisposed();
        return this.getActiveFrame().getBitDepth();
    }

    /**
     * Gets the active frame.
     * 
     * @return The active frame.
     */
    public final TiffFrame2 getActiveFrame() {
        this.checkNotDisposed();
        // Reached when no frame has been selected, for example after the empty-array constructor
        // or after dispose.
        if (this.activeFrame == null) {
            throw new com.aspose.omr.errors2.CodedException("There is no active frame selected.");
        }

        return this.activeFrame;
    }

    /**
     * Sets the active frame.
     * 
     * @param value The value.
     */
    public final void setActiveFrame(TiffFrame2 value) {
        this.checkNotDisposed();
        // Null is accepted and clears the selection. Otherwise only the parent link is checked, so
        // the frame must have been added through addFrame, addFrames, setFrame or replaceFrame.
        if (value != null && value.getParent() != this) {
            throw new com.aspose.omr.errors2.CodedException("The active frame cannot be set as it belongs to another image.");
        }

        this.activeFrame = value;
    }

    /**
     * Gets the frames.
     * 
     * @return The frames.
     */
    public final TiffFrame2[] getFrames() {
        this.checkNotDisposed();
        // The caller gets a fresh array, so changing it does not change the frame list.
        TiffFrame2[] result = new TiffFrame2[this.frames.size()];
        this.frames.copyTo(result, 0);
        return result;
    }

    /**
     * Returns the height of the image in pixels.
     * 
     * @return The image height.
     */
    @Override
    public int getHeight() {
        this.checkNotDisposed();
        return this.getActiveFrame().getHeight();
    }

    /**
     * Returns the width of the image in pixels.
     * 
     * @return The image width.
     */
    @Override
    public int getWidth() {
        this.checkNotDisposed();
        return this.getActiveFrame().getWidth();
    }

    /**
     * Gets a value indicating whether this image is cached.
     * 
     * @return true if cached; otherwise, false.
     */
    @Override
    public final boolean isCached() {
        // Every frame must be cached. An image with no frames counts as cached, and the loop stops
        // at the first frame that is not.
        boolean cached = true;
        TiffFrame2[] frames = this.getFrames();
        for (int counter = 0; counter < frames.length; counter++) {
            TiffFrame2 frame = frames[counter];
            cached = frame.isCached();
            if (!cached) {
                break;
            }
        }

        return cached;
    }

    /**
     * Gets the TIFF metadata.
     * 
     * @return The TIFF metadata.
     */
    public final TagSet getTagSet() {
        return this.activeFrame.getTiffMetadata();
    }

    /**
     * Sets the TIFF metadata.
     * 
     * @param value The value.
     */
    public final void setTagSet(TagSet value) {
        this.activeFrame.setTiffMetadata(value);
    }

    /**
     * Gets the XMP metadata.
     * 
     * @return The metadata.
     */
    @Override
    public XmpMetadata getMetadataContainer() {
        return this.activeFrame.getMetadataContainer();
    }

    /**
     * Sets the XMP metadata.
     * 
     * @param value The value.
     */
    @Override
    public void setMetadataContainer(XmpMetadata value) {
        this.activeFrame.setMetadataContainer(value);
    }

    /**
     * Sets the resolution of the image.
     * 
     * @param horizontalResolution The horizontal resolution.
     * @param verticalResolution The vertical resolution.
     */
    @Override
    public void setResolution(double horizontalResolution, double verticalResolution) {
        // Each value becomes a Rational with denominator 1, so only a whole number is stored. For
        // example, 72.5 cannot be kept exactly.
        this.getActiveFrame().getOptions().setXResolution(new Rational(IntegerHelper.toLong(Double.valueOf(horizontalResolution))));
        this.getActiveFrame().getOptions().setYResolution(new Rational(IntegerHelper.toLong(Double.valueOf(verticalResolution))));
    }

    /**
     * Occurs before saving.
     */
    @Override
    public final void beforeSave() {
        // Both the monitor and the lock are held while every frame is prepared. The lock is
        // released in finally even if one frame throws.
        synchronized (lockObject) {
            try {
                lockExclusive(true);

                TiffFrame2[] frames = this.getFrames();
                for (int counter = 0; counter < frames.length; counter++) {
                    TiffFrame2 frame = frames[counter];
                    frame.beforeSave();
                }
            } finally {
                unlockExclusive(true);
            }
        }
    }

    /**
     * Adds the frame.
     * 
     * @param frame The frame.
     */
    public final void addFrame(TiffFrame2 frame) {
        this.checkNotDisposed();
        // A frame already owned by this image passes this check and is appended again, so the list
        // can then hold it twice.
        if (frame.getParent() != null && frame.getParent() != this) {
            throw new com.aspose.omr.errors2.CodedException("Frame belongs to other image");
        }

        frame.setParent(this);
        this.frames.add(frame);
    }

    /**
     * Adds the frames.
     * 
     * @param frames The frames.
     */
    public final void addFrames(TiffFrame2[] frames) {
        this.checkNotDisposed();
        if (frames == null) {
            throw new com.aspose.omr.errors2.CodedException("Frames parameter is null");
        }

        // Every element is checked before any parent is changed or anything is added. One bad
        // element therefore leaves both the list and the other frames untouched.
        for (TiffFrame2 frame : frames) {
            if (frame == null) {
                throw new com.aspose.omr.errors2.CodedException("Frame is null or not TiffFrame type");
            }

            if (frame.getParent() != this && frame.getParent() != null) {
                throw new com.aspose.omr.errors2.CodedException("Frame belongs to other image");
            }
        }

        TiffFrame2[] tempArray = frames;
        for (TiffFrame2 im : tempArray) {
            im.setParent(this);
        }

        this.frames.addAll(java.util.Arrays.asList(frames));
    }

    /**
     * Sets the frame at specified location
     * 
     * @param index The index.
     * @param frame The frame.
     */
    public final void setFrame(int index, TiffFrame2 frame) {
        this.checkNotDisposed();
        if (frame == null) {
            throw new com.aspose.omr.errors2.CodedException("Frame Is NULL");
        }

        if (frame.getParent() != this && frame.getParent() != null) {
            throw new com.aspose.omr.errors2.CodedException("Frame belongs to other image");
        }

        // The frame is inserted, not swapped in: the list grows by one and frames from the index
        // onward move one place later. The index must lie in 0..size-1, so this cannot append at
        // the end.
        if (this.frames.size() > index && index >= 0) {
            this.frames.insert(index, frame);
            frame.setParent(this);
        } else {
            throw new com.aspose.omr.errors2.CodedException("Invalid index or Frame is null");
        }
    }

    /**
     * Replaces frame.
     * 
     * @param index The zero-based index of frame.
     * @param frame The frame to be added instead.
     * @return Removed frame.
     */
    public final TiffFrame2 replaceFrame(int index, TiffFrame2 frame) {
        this.checkNotDisposed();
        if (frame == null) {
            throw new com.aspose.omr.errors2.CodedException("Frame Is NULL");
        }

        if (frame.getParent() != this && frame.getParent() != null) {
            throw new com.aspose.omr.errors2.CodedException("Frame belongs to other image");
        }

        if (this.frames.size() > index && index >= 0) {
            // The old frame is removed and the new one inserted at the same index, so the frame
            // count stays the same.
            frame.setParent(this);
            TiffFrame2 resultFrame = this.frames.get(index);
            this.frames.removeAt(index);
            this.frames.insert(index, frame);
            // If the replaced frame was active, frame 0 becomes active. That is the new frame when
            // the index is 0.
            if (this.getActiveFrame() == resultFrame) {
                this.setActiveFrame(this.frames.get(0));
            }

            // The parent is cleared so the returned frame can be added to another image.
            resultFrame.setParent(null);
            return resultFrame;
        } else {
            throw new com.aspose.omr.errors2.CodedException("Invalid index");
        }
    }

    /**
     * Removes a frame at specified index from the image.
     * 
     * @param index The index of the frame to remove.
     * @return Removed frame.
     */
    public final TiffFrame2 removeFrameAt(int index) {
        this.checkNotDisposed();
        if (index < 0 || index >= this.frames.size()) {
            throw new com.aspose.omr.errors2.CodedException("Invalid index");
        }

        // The active-frame check runs before the count check. With a single frame that is also
        // active, the "current frame" error is the one raised.
        TiffFrame2 frame = this.frames.get(index);
        if (this.getActiveFrame() == frame) {
            throw new com.aspose.omr.errors2.CodedException("Unable to remove current frame");
        }

        // At least one frame must always remain.
        if (this.frames.size() > 1) {
            this.frames.removeAt(index);
            frame.setParent(null);
        } else {
            throw new com.aspose.omr.errors2.CodedException("Unable to remove last frame");
        }

        return frame;
    }

    /**
     * Removes frame.
     * 
     * @param frame Frame to remove.
     */
    public final void removeFrame(TiffFrame2 frame) {
        this.checkNotDisposed();
        if (frame == null) {
            throw new ArgumentNullException("frame");
        }

        if (frame.getParent() != this) {
            throw new ArgumentOutOfRangeException("frame", "The frame does not belong to the current TIFF image.");
        }

        // The active frame cannot be removed. Select another frame first.
        if (this.getActiveFrame() == frame) {
            throw new com.aspose.omr.errors2.CodedException("Unable to remove current frame");
        }

        if (this.frames.size() > 1) {
            this.frames.remove(frame);
            frame.setParent(null);
        } else {
            throw new com.aspose.omr.errors2.CodedException("Unable to remove last frame");
        }
    }

    @Override
    protected void writeImage(com.aspose.omr.file.ByteStream stream) {
        this.checkNotDisposed();
        // Metadata is refreshed before any frame is serialized, so the written tags match the
        // current state.
        this.updateMetadata();
        com.aspose.omr.imaging4.PositionedStream ps = new com.aspose.omr.imaging4.PositionedStream(stream);
        try {
            this.writeFrames(TiffWriterFactory.create(ps, this.byteOrder));
        } finally {
            if (ps != null) {
                ps.dispose();
            }

        }

    }

    @Override
    protected void disposeManagedResources() {
        // Every frame is disposed. The list and the active frame are then cleared, so frames
        // cannot be reached through this image afterwards.
        this.checkNotDisposed();
        Iterator iterator = this.frames.getIterator();
        try {
            while (iterator.hasNext()) {
                ((TiffFrame2) iterator.next()).dispose();
            }
        } finally {
            if (TypeUtil.canCast(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        this.frames.clear();
        this.activeFrame = null;
        super.disposeManagedResources();
    }

    @Override
    protected void writeRegion(com.aspose.omr.bitmap.IntRectangle rectangle, int[] pixels) {
        this.checkNotDisposed();
        // The frame receives its own copy of the rectangle, not the caller's instance.
        this.getActiveFrame().writePixelInts(rectangle.copy(), pixels);
    }

    private void writeFrames(com.aspose.omr.tiffio.TiffIfdWriter helper) {
        this.checkNotDisposed();
        // The header sits at offset 0 and points to offset 8, where the first frame's IFD starts.
        // Only the frame at the last index passes true, which writes a next-IFD offset of 0 and
        // ends the chain.
        helper.seek(0L);
        TiffIfd.writeHeader(helper);
        for (int counter = 0; counter < this.frames.size(); counter++) {
            TiffFrame2 frame = this.frames.get(counter);
            TiffFrame2.writeFrame(frame, helper, counter == this.frames.size() - 1, frame.getOptions(), frame.getTiffMetadata(), frame.getMetadataContainer(), frame.getFrame().copy());
        }
    }

    /**
     * Connects the image's pixel pipeline to the active frame. Changing the active frame changes
     * what this image reads and renders.
     */
    private static class FrameStage implements com.aspose.omr.filter3.IntStage {
        private final MultiFrameImage owner;

        public FrameStage(MultiFrameImage owner) {
            this.owner = owner;
        }

        @Override
        public final boolean isReady() {
            return this.owner.activeFrame.isReady();
        }

        @Override
        public final com.aspose.omr.imaging4.RenderSettings getOutput() {
            return this.owner.activeFrame.getOutput();
        }

        @Override
        public final void processInts(com.aspose.omr.bitmap.IntRectangle area, com.aspose.omr.filter3.IntTransform transform) {
            this.owner.checkNotDisposed();
            this.owner.getActiveFrame().processInts(area.copy(), transform);
        }

        @Override
        public final void process(com.aspose.omr.bitmap.IntRectangle area, com.aspose.omr.imaging4.RenderSettings output, com.aspose.omr.filter3.ByteTransform transform) {
            this.owner.checkNotDisposed();
            this.owner.activeFrame.process(area.copy(), output, transform);
        }
    }
}
