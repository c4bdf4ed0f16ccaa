/*
 * Wraps a non-null Bitmap as an icon. Width and height are read from the bitmap, both image
 * accessors return that same bitmap, and dispose disposes it, so anyone holding the image shares
 * the icon's lifetime.
 */
package com.aspose.omr.bitmap;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.IDisposable;

/**
 * A small picture drawn as it is, kept as a bitmap.
 */
public class Icon implements IDisposable
{
    private final Bitmap image;

    public Icon(Bitmap image)
    {
        // Null is rejected here, so the forwarding methods need no check of their own.
        if (image == null)
        {
            throw new ArgumentNullException("image");
        }
        this.image = image;
    }

    public int getWidth()
    {
        return image.getWidth2();
    }

    public int getHeight()
    {
        return image.getHeight2();
    }

    /**
     * The icon's own bitmap, not a copy.
     */
    public Bitmap getImage()
    {
        return image;
    }

    public Bitmap toImage()
    {
        return image;
    }

    public void dispose()
    {
        image.dispose();
    }
}
