package com.aspose.omr.imaging4;

import com.aspose.omr.flags.UniqueItemList;

@SuppressWarnings("JavaDoc")
final class ChangeListenerList extends UniqueItemList<RasterImage.ChangeListener>
{
    /**
     * Building another list replaces the broadcaster, so only the newest list receives
     * notifications.
     */
    ChangeListenerList()
    {
        // installs a broadcaster that forwards changes to every registered listener
        RasterImage.listener = new ChangeBroadcaster(this);
    }
}
