/*
 * Holds the option state for an image: a source color table, frame options, tags, a cache table
 * and a storage provider whose stream is kept in the shared, reference-counted pool run by
 * SyncStreamFactory. Assigning storage releases the shared stream held so far and retains or
 * creates one for the new value. Disposing the options releases the current one, so each
 * setStorage is balanced by a later release. Copies come either from the copy constructor, which
 * takes over only some fields, or from copy, which clones the whole object.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.EnumHelper;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.internal.ObjectDisposedException;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.filter3.ColorTable;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.operand.ObjectRef;
import com.aspose.omr.barcode4.ImageFormat;
import com.aspose.omr.tiff6.TiffDataType;
import com.aspose.omr.xmp2.XmpMetadata;

abstract public class ImageOptionsBase extends DisposableBase implements Cloneable {
    private boolean sharedFlag;
    private ColorTable sourceInfo;
    private StreamProvider storage;
    private DoublePoint frameOptions;
    private TiffDataType[] tags;
    private ColorTable cache;
    protected XmpMetadata pixelData;

    protected ImageOptionsBase() {
    }

    /**
     * Carries over only the shared flag, source info and frame options; storage, tags, cache and
     * pixel data stay unset, so the new instance takes no shared stream reference.
     */
    protected ImageOptionsBase(ImageOptionsBase imageOptions) {
        if (imageOptions == null) {
            throw new ArgumentNullException("imageOptions");
        }

        this.sharedFlag = imageOptions.sharedFlag;
        this.sourceInfo = imageOptions.sourceInfo;
        this.frameOptions = imageOptions.getFrameOptions();
    }

    /**
     * Starts from the image's source table; every other field keeps its default.
     */
    protected ImageOptionsBase(RasterImage image) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }

        this.sourceInfo = image.getSource();
    }

    /**
     * The base class supports no pixel data; both accessors throw NotSupportedException unless a
     * subclass overrides them.
     */
    public XmpMetadata getPixelData() {
        throw new NotSupportedException();
    }

    public void setPixelData(XmpMetadata value) {
        throw new NotSupportedException();
    }

    public final StreamProvider getStorage() {
        return this.storage;
    }

    public final void setStorage(StreamProvider value) {
        // Releasing first means that replacing storage gives up the old shared stream before the
        // new one is retained.
        releaseStorage(this.storage);
        this.storage = value;

        // Shared streams are retained, others are wrapped into a new shared instance
        ObjectRef objectRef = TypeUtil.asType(value, ObjectRef.class);
        if (objectRef != null) {
            RefCountedStream[] sharedInstanceOut = new RefCountedStream[]{null};
            boolean isShared = RefCountedStream.findStream((Object) objectRef.getTarget(), sharedInstanceOut);
            RefCountedStream sharedInstance = sharedInstanceOut[0];
            if (isShared) {
                sharedInstance.retain();
            } else {
                sharedInstance = SyncStreamFactory.getInstance().createResource(objectRef.getTarget());
            }

            // The ObjectRef is changed in place, so the caller's object afterwards points at the
            // counted wrapper instead of the raw stream.
            objectRef.setTarget(sharedInstance);
        }
    }

    public ColorTable getSourceInfo() {
        return this.sourceInfo;
    }

    public void setSourceInfo(ColorTable value) {
        this.sourceInfo = value;
    }

    public DoublePoint getFrameOptions() {
        return this.frameOptions;
    }

    public void setFrameOptions(DoublePoint value) {
        this.frameOptions = value;
    }

    public final TiffDataType[] getTags() {
        return this.tags;
    }

    public void setTags(TiffDataType[] value) {
        this.tags = value;
    }

    public final ColorTable getCache() {
        return this.cache;
    }

    public void setCache(ColorTable value) {
        this.cache = value;
    }

    /**
     * Compares the runtime type name of this options object with the ImageFormat constant for
     * format, using StringHelper.matchesFormat.
     */
    final boolean hasFormatFlag(long format) {
        return StringHelper.matchesFormat(ObjectHelper.getType(this).toString(), EnumHelper.fromLong(ImageFormat.class, format), ((short) (4)));
    }


    @Override
    protected void disposeManagedResources() {
        this.releaseStorage(this.getStorage());
        super.disposeManagedResources();
    }

    /**
     * Releases only when the ref's target is a RefCountedStream with an inner stream. An
     * ObjectDisposedException from the release is ignored, so releasing a stream that is already
     * closed does not throw.
     */
    private void releaseStorage(StreamProvider storage) {
        ObjectRef objectRef = TypeUtil.asType(storage, ObjectRef.class);

        try {
            if (objectRef != null) {
                RefCountedStream refCountedStream = TypeUtil.asType(objectRef.getTarget(), RefCountedStream.class);
                if (refCountedStream != null && refCountedStream.getInnerStream() != null) {
                    SyncStreamFactory.getInstance().release(refCountedStream);
                }
            }
        } catch (ObjectDisposedException e) {
        }
    }

    /**
     * Returns a clone of this object; when clone is not overridden, Object.clone copies the field
     * references, so the clone shares storage, tables and the tags array with this instance.
     */
    public ImageOptionsBase copy() {
        return TypeUtil.asType(cloneObject(), ImageOptionsBase.class);
    }

    protected Object cloneObject() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so Object.clone does not throw this; the wrap only
            // deals with the checked exception.
            throw new IllegalStateException(e);
        }
    }
}
