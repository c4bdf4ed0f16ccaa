package com.aspose.omr.imaging4;

import com.aspose.omr.bitmap.BrushColor;

/** Defines image load settings.
 */
@SuppressWarnings("ALL")
public class LoadOptions
{
    /**
     * Defaults to 0.
     */
    private int frameIndex;

    /**
     * Starts from a copy of the default settings.
     */
    private BrushColor settings = BrushColor.getDefault().copy();

    private Object tag;

    /**
     * When true, loadStream skips the change listeners after decoding.
     */
    private boolean partialLoad = false;

    private boolean cacheEnabled = true;

    /** Gets index of the frame to retrieve image for.
     */
    public final int getFrameIndex()
    {
        return this.frameIndex;
    }

    /**
     * Sets index of the frame to retrieve image for.
     *
     * @param value The value.
     */
    public final void setFrameIndex(int value)
    {
        this.frameIndex = value;
    }

    /** Gets settings to be applied during the load process.
     */
    public final BrushColor getSettings()
    {
        return this.settings;
    }

    /** Copies the given settings into the current ones. */
    public final void setSettings(BrushColor value)
    {
        // Copies value into the existing settings object instead of keeping value itself. A null
        // value fails here.
        value.copyTo(this.settings);
    }

    /** Gets a value indicating whether caching is enabled.
     */
    public final boolean isCacheEnabled()
    {
        return this.cacheEnabled;
    }

    /** Sets a value indicating whether caching is enabled.
     */
    public final void setCacheEnabled(boolean value)
    {
        this.cacheEnabled = value;
    }

    /** Gets the tag, user data associated with the load. */
    public final Object getTag()
    {
        return this.tag;
    }

    /** Sets the tag, user data associated with the load. */
    public final void setTag(Object value)
    {
        this.tag = value;
    }

    /** Indicates that this image is being loaded partially.*/
    public final boolean isPartialLoad()
    {
        return partialLoad;
    }

    public final void setPartialLoad(boolean value)
    {
        partialLoad = value;
    }
}
