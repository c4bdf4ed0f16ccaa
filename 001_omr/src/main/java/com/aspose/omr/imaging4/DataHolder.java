package com.aspose.omr.imaging4;

import com.aspose.omr.operand.ObjectRef;

/**
 * Groups a buffer, a color profile, an embedded color profile and a loaded flag for one piece of
 * image data.
 */
public interface DataHolder
{
    /**
     * Gets or sets the buffer.
     */
    RasterImage2 getBuffer ();

    void setBuffer (RasterImage2 value);

    /**
     * Gets or sets a color profile.
     */
    ObjectRef getProfile ();

    void setProfile (ObjectRef value);

    /**
     * Gets or sets an embedded color profile.
     */
    ObjectRef getEmbeddedProfile ();

    void setEmbeddedProfile (ObjectRef value);

    /**
     * Gets or sets a value indicating whether the data is loaded.
     */
    boolean isLoaded ();

    void setLoaded (boolean value);
}
