package com.aspose.omr.imaging4;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.filter3.ContentHandler;
import com.aspose.omr.filter3.Converter;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.util3.PowerOfTwo;

import java.util.Iterator;

/** Collects the registered image creators.
 The most recently added creator that accepts the image options is used.
 */
@SuppressWarnings("WeakerAccess")
public class CreatorRegistry
{
    /**
     * Order matters: findCreator searches from the end, so later entries take precedence over
     * earlier ones.
     */
    private static final ObjectList<ContentHandler> creators = new ObjectList<ContentHandler>();
    private static Object lock = new Object();

    /** Gets the combined format flags of all registered creators.
     @return Supported format flags.
     */
    public static long getFormatFlags()
    {
        // Starts at zero, so the result is 0 when no creators are registered.
        long result = 0;

        synchronized (lock)
        {
            Iterator<ContentHandler> iterator = creators.createIterator();

            try
            {
                while (iterator.hasNext())
                {
                    result = result | iterator.next().getSize();
                }
            }
            finally
            {
                // Disposes the iterator, when it is disposable, even if getFormats throws partway
                // through.
                if (TypeUtil.isInstance(iterator, IDisposable.class))
                {
                    ((com.aspose.omr.System.IDisposable) iterator).dispose();
                }
            }
        }

        return result;
    }

    /** Returns the current list of creators.
     @return Array of contentCreators.
     @see #addCreator
     */
    public static ContentHandler[] getCreators()
    {
        return creators.toArray(new ContentHandler[0]);
    }

    /** Adds a new image creator.
     @param creator Image imageCreator.
     @see #removeCreator
     */
    public static void addCreator(ContentHandler creator)
    {
        synchronized (lock)
        {
            creators.addItem(creator);
        }
    }

    /** Returns the most recently added creator that suits the provided image options.
     @param imageOptions Image options.
     @return The creator, or null if none accepts the options.
     */
    public static ContentHandler findCreator(ImageOptionsBase imageOptions)
    {
        if (imageOptions == null)
        {
            throw new ArgumentNullException("imageOptions");
        }

        synchronized (lock)
        {
            // Searches backwards so that the most recently added creator accepting the options
            // wins.
            for (int i = creators.size() - 1; i >= 0; i--)
            {
                ContentHandler creator = creators.getItem(i);
                if (creator.accepts(imageOptions))
                {
                    return creator;
                }
            }

            // Null means no registered creator accepts these options, and callers must handle it.
            return null;
        }
    }

    /**
     * Returns the factory of the creator that findCreator picks, or null when none accepts the
     * options. Null options throw.
     */
    public static Converter findCodec(ImageOptionsBase imageOptions)
    {
        Converter result = null;

        ContentHandler creator = findCreator(imageOptions);
        if (creator != null)
        {
            result = creator.getFactory();
        }

        return result;
    }

    /**
     * Works like addCreator but takes only creators that handle exactly one format. A null creator
     * is rejected.
     */
    public static void registerSingleFileCreator(ContentHandler creator)
    {
        if (creator == null)
        {
            throw new ArgumentNullException("creatorDescriptor");
        }

        // a single format is a single flag bit
        if (!PowerOfTwo.isPowerOfTwo(creator.getSize()))
        {
            // Example: formats 0b100 pass the check, while 0b110 covers two formats and is
            // rejected here.
            throw new ArgumentException("Creator should support only single file format.", "creatorDescriptor");
        }

        synchronized (lock)
        {
            creators.addItem(creator);
        }
    }

    /** Removes imageCreator..
     @param creator Image imageCreator.
     */
    public static void removeCreator(ContentHandler creator)
    {
        if (creator == null)
        {
            throw new ArgumentNullException("creatorDescriptor");
        }

        synchronized (lock)
        {
            creators.removeItem(creator);
        }
    }
}
