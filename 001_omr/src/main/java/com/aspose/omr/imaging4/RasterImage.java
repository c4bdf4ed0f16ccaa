/*
 * Base for raster images. It declares abstract width, height and bit depth; tracks the source
 * color table, parent image, change flag and cached flag; and offers static entry points to test,
 * create and load images. Creation asks CreatorRegistry.findCodec for a converter, and loading
 * asks LoaderRegistry for a decoder. In both cases the stream is then attached to the new image.
 * After a full load, the shared change listener may adjust the image position before it is
 * returned. Nested ChangeListener and Operation types supply the notification hook and the
 * operation codes.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.Job;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.cache2.Loader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.FileHelper;
import com.aspose.omr.file.FileStream;
import com.aspose.omr.filter3.ColorTable;
import com.aspose.omr.filter3.Converter;
import com.aspose.omr.filter3.Decoder2;
import com.aspose.omr.filter3.FrameInfo;
import com.aspose.omr.filter3.ImageReceiver;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.flags.UniqueItemList;
import com.aspose.omr.operand.ObjectRef;
import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;
import com.aspose.omr.xmp.XmpArgumentException;
import com.aspose.omr.xmp.XmpNodeException;
import com.aspose.omr.xmp.XmpRuntimeException;

/** Provides image storage facilities, image properties and methods to manage the image.
 */
public abstract class RasterImage extends ImageCore implements FrameInfo
{

    /**
     * Observable listener that is told a stream position and its stream. dispatchAsync runs
     * onChange on the scheduler and stores the position array as the job result. awaitResult waits
     * for that job and copies element 0 back, so a listener can move the position.
     */
    abstract static class ChangeListener extends ObservableBase
    {

        public abstract void onChange(long[] position, ByteStream stream);

        public final Job dispatchAsync(final long[] position, final ByteStream stream, DeferredAction callback, Object state)
        {
            return TaskScheduler.schedule(new ScheduledAction(this, callback, state)
            {

                @Override
                public void run()
                {
                    ChangeListener.this.onChange(position, stream);
                    // The same array that onChange received is stored, so awaitResult reads
                    // whatever value onChange left in element 0.
                    ChangeListener.this.setResults(new Object[]{position});
                }
            });
        }

        public final void awaitResult(long[] position, Job job)
        {
            TaskScheduler.waitFor(this, job);
            // Only element 0 is copied back, so the caller's array must hold at least one element.
            position[0] = ((long[]) this.getResult(0))[0];
        }
    }

    /**
     * Integer codes 0 to 15 for image operations, registered with the enum base under matching
     * names.
     */
    public static final class Operation extends EnumBase
    {

        public static final int RESIZE = 0;

        public static final int RESIZE_WIDTH_PROPORTIONALLY = 1;

        public static final int RESIZE_HEIGHT_PROPORTIONALLY = 2;

        public static final int FILTER = 3;

        public static final int LOAD_PIXELS = 4;

        public static final int SAVE_PIXELS = 5;

        public static final int CROP = 6;

        public static final int BINARIZE_FIXED = 7;

        public static final int BINARIZE_OTSU = 8;

        public static final int BINARIZE_BRADLEY = 9;

        public static final int GRAYSCALE = 10;

        public static final int ADJUST_BRIGHTNESS = 11;

        public static final int ADJUST_CONTRAST = 12;

        public static final int ADJUST_GAMMA = 13;

        public static final int ROTATE = 14;

        public static final int ROTATE_FLIP = 15;

        static
        {
            // Each name is registered with a long equal to its int constant. A new operation needs
            // both a constant and an addValue line with the same number.
            EnumBase.register(new EnumBase.EnumBuilder(RasterImage.Operation.class, Integer.class)
            {
                {
                    this.addValue("Resize", Long.valueOf(0L));
                    this.addValue("ResizeWidthProportionally", Long.valueOf(1L));
                    this.addValue("ResizeHeightProportionally", Long.valueOf(2L));
                    this.addValue("Filter", Long.valueOf(3L));
                    this.addValue("LoadPixels", Long.valueOf(4L));
                    this.addValue("SavePixels", Long.valueOf(5L));
                    this.addValue("Crop", Long.valueOf(6L));
                    this.addValue("BinarizeFixed", Long.valueOf(7L));
                    this.addValue("BinarizeOtsu", Long.valueOf(8L));
                    this.addValue("BinarizeBradley", Long.valueOf(9L));
                    this.addValue("Grayscale", Long.valueOf(10L));
                    this.addValue("AdjustBrightness", Long.valueOf(11L));
                    this.addValue("AdjustContrast", Long.valueOf(12L));
                    this.addValue("AdjustGamma", Long.valueOf(13L));
                    this.addValue("Rotate", Long.valueOf(14L));
                    this.addValue("RotateFlip", Long.valueOf(15L));
                }
            });
        }

        /**
         * Private, so the type serves only as a holder of constants.
         */
        private Operation()
        {
        }

        ;
    }

    /**
     * Reset to false by loadStream after every load; subclasses change it through setCached.
     */
    private boolean cached = false;

    /** Gets a flag indicating whether the image is cached.
     @return true if this image is cached, false otherwise.
     */
    public boolean isCached2()
    {
        return this.cached;
    }

    /**
     * Read by hasChanges, which walks up the parent chain; cleared on dispose.
     */
    private RasterImage parent;

    /**
     * Cleared in disposeManagedResources, so getSource returns null afterwards.
     */
    private ColorTable source;

    private Object tag;

    /**
     * Shared by all images, and notifyListener does nothing while it is null. It has no
     * initializer, so the broadcaster that listenerHolder's construction stores here is not
     * overwritten by static initialization.
     */
    static ChangeListener listener;

    @SuppressWarnings("unchecked")
    final static UniqueItemList<ChangeListener> listenerHolder = new ChangeListenerList();

    /**
     * Written through saveToStream; hasChanges combines it with the parent chain.
     */
    private boolean changed;

    protected RasterImage()
    {
    }

    protected RasterImage(ColorTable source)
    {
        this.source = source;
    }

    public abstract int getBitDepth();

    protected void setCached(boolean value)
    {
        this.cached = value;
    }

    /** Gets the image rectangle.
     @return The image rectangle.
     */
    @Override
    public final IntRectangle getFrame()
    {
        // Disposal is checked before the size is read.
        verifyNotDisposed();
        // The frame always starts at the origin; for example, a 640x480 image gives the rectangle
        // (0, 0, 640, 480).
        return new IntRectangle(Point2.EMPTY.copy(), this.getColorSpace().copy());
    }

    /** Gets the parent image. */
    public final RasterImage getParent()
    {
        return parent;
    }

    @Override
    public abstract int getHeight();

    /** Gets the image source.
     Returns null once the image has been disposed.
     */
    public final ColorTable getSource()
    {
        return this.source;
    }

    public final void setSource(ColorTable value)
    {
        // Uses identity comparison, so assigning the same instance again skips both hooks.
        if (this.source != value)
        {
            ColorTable oldvalue = this.source;
            // The hooks run on either side of the assignment: onSourceChanging still sees the old
            // field value, and onSourceChanged sees the new one.
            this.onSourceChanging(oldvalue, value);
            this.source = value;
            this.onSourceChanged(oldvalue, value);
        }
    }

    /** Size of the image on Width and Height axes (in pixels).
     */
    @Override
    public final Size getColorSpace()
    {
        verifyNotDisposed();
        return new Size(this.getWidth(), this.getHeight());
    }

    @Override
    public abstract int getWidth();

    /** Gets a value indicating whether this image itself has changes.
     */
    public final boolean isChanged()
    {
        return this.changed;
    }

    /** Sets a value indicating whether this image itself has changes.
     @param success The new value.
     */
    public final void saveToStream(boolean success)
    {
        // Only stores the change flag; no stream is involved.
        this.changed = success;
    }

    /**
     * The base implementation reports a single frame, and setMultiFrame below ignores its
     * argument.
     */
    public boolean isMultiFrame()
    {
        return false;
    }

    public void setMultiFrame(boolean value)
    {
    }

    /**
     * The base implementation reports zero.
     */
    public long getDataSize()
    {
        return 0;
    }

    public BrushColor getDefaultOptions()
    {
        return BrushColor.getDefault();
    }

    /**
     * The base implementation ignores the options.
     */
    public void setOptions(BrushColor value)
    {
    }

    /** Indicates whether the file can be loaded.
     @param filePath Image file path.
     @return Image loading possibility.
     */
    public static boolean isSameFile(String filePath)
    {
        // Delegates to canLoadFile with null load options.
        return canLoadFile(filePath, null);
    }

    /** Indicates whether image loading is possible.
     @param filePath <see cref="T:Aspose.Imaging.RasterImage">Image</see> file path.
     @param loadOptions Optional image loading settings.
     @return Image loading possibility.
     */
    public static boolean canLoadFile(String filePath, LoadOptions loadOptions)
    {
        // Runs under the global lock, so only one file check runs at a time through this method.
        synchronized (globalLock)
        {
            // The stream is disposed in finally, even when detection throws.
            FileStream stream = FileHelper.openFile(filePath, 3, 3, 3);
            try
            {
                return RasterImage.canLoad(stream, loadOptions);
            }
            finally
            {
                if (stream != null)
                {
                    stream.dispose();
                }
            }
        }
    }

    /** Indicates whether image loading is possible.
     @param stream Data stream to read <see cref="T:Aspose.Imaging.RasterImage">Image</see> from.
     @return Image loading possibility.
     */
    public static boolean canLoad(ByteStream stream)
    {
        return canLoad(stream, null);
    }

    public static boolean canLoad(ByteStream stream, LoadOptions loadOptions)
    {
        RefCountedStream sharedStream = null;
        try
        {
            // The shared wrapper is released in finally, whether a loader is found, none is found,
            // or an exception occurs.
            sharedStream = SyncStreamFactory.getInstance().createResource(stream);
            // True when any registered loader recognizes the stream. The loader object itself is
            // discarded.
            return LoaderRegistry.findLoader(sharedStream, loadOptions) != null;
        }
        finally
        {
            SyncStreamFactory.getInstance().release(sharedStream);
        }
    }

    /** Creates an image with the specified parameters.
     @param imageOptions Image options to create <see cref="T:Aspose.Imaging.RasterImage">Image</see> instance.
     @param width The image width.
     @param height The image height.
     @return The disposable <see cref="T:Aspose.Imaging.RasterImage">Image</see> instance.
     */
    public static RasterImage create(ImageOptionsBase imageOptions, int width, int height)
    {
        if (imageOptions == null)
        {
            throw new ArgumentNullException("imageOptions");
        }

        // The options must carry storage, because createImage reads its stream and uses its target
        // to pick a lock.
        if (imageOptions.getStorage() == null)
        {
            throw new ArgumentNullException("imageOptions", "Please specify source for the image creation.");
        }

        // Zero is rejected as well, so a 0x10 request fails here before any codec lookup.
        if (width <= 0)
        {
            throw new ArgumentOutOfRangeException("width", "Expected positive width value.");
        }

        if (height <= 0)
        {
            throw new ArgumentOutOfRangeException("height", "Expected positive height value.");
        }

        return createImage(imageOptions, width, height);
    }

    public static long getFileDataSize(String filePath)
    {
        FileStream fileStream = FileHelper.openFile(filePath, 3, 1, 1);

        RefCountedStream sharedStream = SyncStreamFactory.getInstance().createResource(fileStream);
        // Locks on the wrapped stream's object, so other users of the same stream wait while its
        // size is read.
        synchronized (sharedStream.get())
        {
            try
            {
                return RasterImage.getDataSize(sharedStream);
            }
            finally
            {
                // The wrapper is disposed only when no references remain.
                if (sharedStream.getRefCount() <= 0)
                {
                    sharedStream.dispose();
                }
            }
        }
    }

    public static long getDataSize(ByteStream stream)
    {
        long result = 0;

        // Returns 0 when no loader recognizes the stream; otherwise returns the size the loader
        // reports.
        ImageReceiver decoder = LoaderRegistry.findLoader(stream, null);
        if (decoder != null)
        {
            result = decoder.getSize();
        }

        return result;
    }

    /** Gets intersected area for the specified rectangle.
     @param rect The rectangle.
     @param width The area width.
     @param height The area height.
     @return Processing area for the image.
     */
    public static IntRectangle getCommonArea(IntRectangle rect, int width, int height)
    {
        // Clips rect to (0, 0, width, height). For example, rect (-10, -10, 50, 50) with a 100x100
        // area spans -10 to 40 on each axis and becomes (0, 0, 40, 40).
        IntRectangle area = IntRectangle.intersect(rect.copy(), new IntRectangle(new Point2(), new Size(MathHelper.toDimension(width), MathHelper.toDimension(height)))).copy();
        // An intersection with zero or negative width or height is not returned; it raises an
        // exception.
        if (area.getWidth() > 0 && area.getHeight() > 0)
        {
            return area;
        }

        throw new ArgumentException("The rectangle has no common processing area. Cannot proceed.");
    }

    /** Gets intersected area for the specified rectangle.
     @param rect The rectangle.
     @param pixels The array of pixels.
     @param width The area width.
     @param height The area height.
     @return Processing area for the image.
     */
    public static IntRectangle getCommonArea(IntRectangle rect, int[] pixels, int width, int height)
    {
        if (pixels == null)
        {
            throw new ArgumentNullException("pixels");
        }

        IntRectangle commonRect = getCommonArea(rect.copy(), width, height).copy();
        // The array must cover at least the clipped area. A 40x40 clip needs 1600 entries; a
        // longer array is accepted.
        if (pixels.length < commonRect.getWidth() * commonRect.getHeight())
        {
            throw new XmpRuntimeException(StringHelper.format(
                    "The passed rectangle does not correspond to pixels array size. Expected: {0} pixels, passed: {1} pixels.",
                    new Object[]{commonRect.getWidth() * commonRect.getHeight(), pixels.length}));
        }

        return commonRect;
    }

    public static RasterImage loadFile(String fileName, LoadOptions loadOptions)
    {
        // The opened stream goes to loadStream, which releases its wrapper if loading fails.
        return RasterImage.loadStream(FileImageStream.openFile(fileName, true), loadOptions);
    }

    public static RasterImage loadFile(String fileName)
    {
        return RasterImage.loadStream(FileImageStream.openFile(fileName, true), null);
    }

    public static RasterImage loadFromStream(ByteStream stream, LoadOptions loadOptions)
    {
        // Stream loading is delegated to Loader rather than to loadStream in this class.
        return Loader.load(stream, loadOptions);
    }

    public static RasterImage loadFromStream(ByteStream stream)
    {
        return loadFromStream(stream, null);
    }

    static RasterImage loadFromStream(ByteStream stream, long packedSize, LoadOptions loadOptions)
    {
        // Passes packedSize through to Loader together with the options.
        return Loader.load(stream, packedSize, loadOptions);
    }

    static RasterImage loadFromStream(ByteStream stream, long packedSize)
    {
        return loadFromStream(stream, packedSize, null);
    }

    public ImageOptionsBase getSaveOptions(Object[] items)
    {
        return null;
    }

    public ImageOptionsBase getDefaultSaveOptions()
    {
        return null;
    }

    public abstract void applySource(ColorTable source, boolean disposeSource);

    public static int proportionalScale(int newValue, int oldValue, int oldScale)
    {
        // Divides in double and adds 0.5 before converting. For example, oldScale 300, oldValue
        // 200 and newValue 3 give 1.5 * 3 + 0.5 = 5.0, which yields 5.
        return TypeUtil.castToInt((double) oldScale / oldValue * newValue + 0.5, 14);
    }

    public static int inverseProportionalScale(int oldValue, int newValue, int oldScale)
    {
        // Computes the same formula as proportionalScale: it divides by the first parameter and
        // multiplies by the second.
        return TypeUtil.castToInt((double) oldScale / oldValue * newValue + 0.5, 14);
    }

    /** Sets tag for associating some user specific object with image instance.*/
    public void setTag(Object value)
    {
        tag = value;
    }

    final Object getTag()
    {
        return tag;
    }

    /** Sets the parent image. */
    public final void setParent(RasterImage value)
    {
        parent = value;
    }

    /** Gets a value indicating whether saving to the specified format is supported. */
    protected boolean isSaveSupported(int format)
    {
        // The base implementation reports no format as savable.
        return false;
    }

    protected String getSaveErrorMessage(ImageOptionsBase exportOptions)
    {
        return "Cannot save to the specified format as it is not supported at the moment";
    }

    final boolean hasChanges()
    {
        // && binds before ||, so the parent chain is consulted only when this image is unchanged
        // and a parent exists.
        return this.isChanged() || this.parent != null && this.parent.hasChanges();
    }

    protected final IntRectangle getCommonArea(IntRectangle rect)
    {
        // Clips the rectangle to this image's own width and height.
        return getCommonArea(rect.copy(), this.getWidth(), this.getHeight());
    }

    protected RasterImage applyOptions(ImageOptionsBase imageOptions)
    {
        // The base implementation returns the image unchanged.
        return this;
    }

    protected final IntRectangle getCommonArea(IntRectangle rect, int[] pixels)
    {
        return getCommonArea(rect.copy(), pixels, this.getWidth(), this.getHeight());
    }

    protected void onSourceChanged(ColorTable oldSource, ColorTable newSource)
    {
    }

    protected void onSourceChanging(ColorTable oldSource, ColorTable newSource)
    {
    }

    @Override
    protected void disposeManagedResources()
    {
        // References are dropped before base disposal, so getParent and getSource return null
        // afterwards.
        this.parent = null;
        this.source = null;
        super.disposeManagedResources();
    }

    protected static void notifyListener(long[] position, ByteStream stream)
    {
        // Does nothing until listener is set. The ChangeListenerList created for listenerHolder
        // sets it to a broadcaster.
        if (listener != null)
        {
            listener.onChange(position, stream);
        }
    }

    private static RasterImage createImage(ImageOptionsBase imageOptions, int width, int height)
    {
        RasterImage newImage;

        // Storage that is not an ObjectRef leaves target null.
        ObjectRef object = TypeUtil.asType(imageOptions.getStorage(), ObjectRef.class);
        Object target = null;
        if (object != null) target = object.getTarget();
        RefCountedStream[] found = new RefCountedStream[1];
        // Locks on the existing shared stream for the target. When none is found, it locks on a
        // fresh object that no other thread holds.
        Object sync = RefCountedStream.findStream(target, found) ? found[0] : new Object();
        synchronized (sync)
        {
            // The stream is fetched inside the lock, so it is read under the same guard the
            // converter runs under.
            PositionedStream imageSource = imageOptions.getStorage().getStream();
            try
            {
                // find a codec able to create the requested format
                Converter imageFactory = CreatorRegistry.findCodec(imageOptions);
                // Throws when no registered creator accepts the options.
                if (imageFactory == null)
                {
                    throw new XmpArgumentException(
                            "Cannot create a new image. The image file format may be not supported at the moment.");
                }

                // The codec builds the image over the storage stream, and the stream is then
                // attached to the new image.
                newImage = imageFactory.convert(imageSource, imageOptions, width, height);
                // attach the stream to the new image
                newImage.attachStream(imageSource);
            }
            catch (RuntimeException e)
            {
                // On a runtime failure in this block, the storage stream is disposed and the error
                // is rethrown wrapped.
                imageSource.dispose();
                throw new XmpNodeException("Image creation failed.", e);
            }
        }

        return newImage;
    }

    public static RasterImage loadStream(PositionedStream imageSource, LoadOptions loadOptions)
    {
        try
        {
            RasterImage loadedImage = null;
            // Locks on the wrapper's object, so concurrent loads from the same stream take turns.
            Object sync = imageSource.get();
            synchronized (sync)
            {
                // Format detection runs on the base stream, not on the wrapper.
                Decoder2 imageFactory = LoaderRegistry.createImageWithCheck(imageSource.getBaseStream(), loadOptions, false);
                if (imageFactory == null)
                {
                    throw new XmpArgumentException(
                            "Cannot open an image. The image file format may be not supported at the moment.");
                }


                // decode the image from the stream
                loadedImage = imageFactory.decode(imageSource, loadOptions);
                // attach the stream to the loaded image
                loadedImage.attachStream(imageSource);
                // Skipped for partial loads; null options count as a full load.
                if (loadOptions == null || !loadOptions.isPartialLoad())
                {
                    // The position is placed in a one-element array so a listener can replace it,
                    // and the updated value is written back to the image.
                    final long[] position = new long[]{loadedImage.position};
                    notifyListener(position, imageSource.getBaseStream());
                    loadedImage.position = position[0];
                }

                // Every freshly loaded image starts marked as not cached.
                loadedImage.setCached(false);
            }

            return loadedImage;

        }
        catch (RuntimeException err)
        {
            ((SyncStreamFactory) SyncStreamFactory.getInstance()).releaseWrapper(imageSource);
            // The wrapper is released before the wrapped error is thrown.
            throw new XmpArgumentException("Image loading failed.", err);
        }
    }
}
