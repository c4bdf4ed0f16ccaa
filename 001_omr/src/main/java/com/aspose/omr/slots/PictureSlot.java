/*
 * Holds the picture it is built with; no getter exposes it and it never changes.
 */
package com.aspose.omr.slots;

import com.aspose.omr.drawing2.PictureObject;

/**
 * The object-table entry that a picture record takes while it draws.
 */
public class PictureSlot
{
    private final PictureObject picture;

    public PictureSlot(PictureObject picture)
    {
        this.picture = picture;
    }
}
