/*
 * Keeps a process-wide list of format loaders, guarded by one lock, and picks the loader that
 * accepts a given stream. Loaders are probed newest first, each after the position-tracking
 * wrapper is rewound, and the first that accepts wins; createImage then asks that loader for a
 * decoder. Shared, reference-counted streams are coordinated through RefCountedStream and
 * SyncStreamFactory: a live file-backed stream is reset before probing, and the shared reference
 * can be released afterwards.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.FileStream;
import com.aspose.omr.filter3.Decoder2;
import com.aspose.omr.filter3.ImageReceiver;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.jpeg8.TiffFormat;
import com.aspose.omr.util3.PowerOfTwo;

import java.util.Iterator;

public class LoaderRegistry {
    /**
     * Registration order matters: probing runs from the end of this list, while the name and flag
     * lookups return the earliest match.
     */
    private final static ObjectList<ImageReceiver> loaders = new ObjectList<ImageReceiver>();
    private static Object lock = new Object();

    /**
     * ORs the size values of all loaders together: loaders that report 1 and 4 give 5.
     */
    public static long combinedFlags() {
        long res = 0;
        synchronized (lock) {
            Iterator eventsArrayEnumerator = loaders.getEnumerator();
            try {
                while (eventsArrayEnumerator.hasNext()) {
                    ImageReceiver item = (ImageReceiver) eventsArrayEnumerator.next();
                    res |= item.getSize();
                }
            } finally {
                if (TypeUtil.isInstanceOf(eventsArrayEnumerator, IDisposable.class)) {
                    ((IDisposable) eventsArrayEnumerator).dispose();
                }
            }
        }

        return res;
    }

    public static ImageReceiver[] getLoaders() {
        return loaders.toArray(new ImageReceiver[0]);
    }

    public static void addLoader(ImageReceiver module) {
        synchronized (lock) {
            loaders.addItem(module);
        }
    }

    /**
     * The loop runs from the last index down but keeps overwriting, so the earliest registered
     * loader with that type name wins; the result is null when none matches.
     */
    public static ImageReceiver findByName(String name) {
        ImageReceiver module = null;
        synchronized (lock) {
            for (int i = loaders.size() - 1; i >= 0; i--) {
                ImageReceiver current = loaders.getItem(i);
                if (StringHelper.areEqual(ObjectHelper.getType(current).getName(), name)) {
                    module = current;
                }
            }
        }

        return module;
    }

    /**
     * An exact comparison, so a value with several bits set finds nothing unless some loader
     * reports that same combined value; like findByName, the earliest match wins.
     */
    public static ImageReceiver findByFlag(long flags) {
        ImageReceiver module = null;
        synchronized (lock) {
            for (int i = loaders.size() - 1; i >= 0; i--) {
                ImageReceiver current = loaders.getItem(i);
                if (current.getSize() == flags) {
                    module = current;
                }
            }
        }

        return module;
    }

    public static ImageReceiver findLoader(ByteStream stream, LoadOptions options) {
        return findLoaderWithCheck(stream, options, true);
    }

    static ImageReceiver findLoaderWithCheck(ByteStream stream, LoadOptions options, boolean checkIsDisposed) {
        synchronized (lock) {
            // When the stream has no shared lock, a fresh object is locked, so only the registry
            // lock then serializes the call.
            synchronized (RefCountedStream.getSyncLockOr(stream, new Object())) {
                RefCountedStream[] sharedInstanceOut = new RefCountedStream[]{null};
                boolean isShared = RefCountedStream.findStream((Object) stream, sharedInstanceOut);
                RefCountedStream sharedInstance = sharedInstanceOut[0];
                // Only a shared, file-backed stream that is not disposed is reset to position 0
                // before probing.
                if (isShared && TypeUtil.isInstance(sharedInstance.getInnerStream(), FileStream.class) && !sharedInstance.isDisposed()) {
                    stream.setPosition(0L);
                }

                PositionedStream positionedStream = new PositionedStream(stream);
                try {
                    for (int i = loaders.size() - 1; i >= 0; i--) {
                        ImageReceiver module = loaders.getItem(i);

                        synchronized (positionedStream.get()) {
                            // Rewinding before each probe gives every loader the same starting
                            // position, however far the previous one read.
                            positionedStream.rewind();

                            if (module.accepts(positionedStream, options)) {
                                return module;
                            }
                        }
                    }
                } finally {
                    synchronized (positionedStream.get()) {
                        // When the wrapper does not own the stream and checkIsDisposed is true,
                        // the shared reference found for the wrapper is released, whether or not a
                        // loader matched.
                        if (!positionedStream.isOwnsStream() && checkIsDisposed) {
                            RefCountedStream[] sharedInstanceOut2 = new RefCountedStream[]{null};
                            boolean isShared2 = RefCountedStream.findStream(positionedStream, sharedInstanceOut2);
                            RefCountedStream sharedInstance2 = sharedInstanceOut2[0];
                            if (isShared2) {
                                SyncStreamFactory.getInstance().release(sharedInstance2);
                            }
                        }
                    }

                    // The wrapper is rewound and disposed on every path, including the early
                    // return of a matching loader.
                    positionedStream.rewind();
                    positionedStream.dispose();
                }
            }
        }

        return null;
    }

    public static Decoder2 createImage(ByteStream stream, LoadOptions options) {
        return createImageWithCheck(stream, options, true);
    }

    /**
     * Returns null when no loader accepts the stream; otherwise the matched loader's decoder.
     */
    static Decoder2 createImageWithCheck(ByteStream stream, LoadOptions options, boolean checkIsDisposed) {
        Decoder2 result = null;

        ImageReceiver module = findLoaderWithCheck(stream, options, checkIsDisposed);

        if (module != null) {
            result = module.getDecoder();
        }

        return result;
    }

    /**
     * Unlike addLoader, this requires the size to pass PowerOfTwo.isPowerOfTwo: 8 is accepted and
     * 12 is rejected with ArgumentException.
     */
    public static void registerLoader(ImageReceiver loaderDescriptor) {
        if (loaderDescriptor == null) {
            throw new ArgumentNullException("loaderDescriptor");
        }

        if (!PowerOfTwo.isPowerOfTwo(loaderDescriptor.getSize())) {
            throw new ArgumentException("Loader should support only single file format.", "loaderDescriptor");
        }

        synchronized (lock) {
            loaders.addItem(loaderDescriptor);
        }
    }

    public static void removeLoader(ImageReceiver loaderDescriptor) {
        if (loaderDescriptor == null) {
            throw new ArgumentNullException("loaderDescriptor");
        }

        synchronized (lock) {
            loaders.removeItem(loaderDescriptor);
        }
    }

    static {
        // The TIFF loader is added when the class loads, so the list starts with one entry.
        loaders.add(new TiffFormat());
    }
}
