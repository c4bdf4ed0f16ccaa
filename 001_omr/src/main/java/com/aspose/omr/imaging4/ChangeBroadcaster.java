/*
 * Fans a single change notification out to every listener in the owning list, calling each in turn
 * with the same position array and stream.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.file.ByteStream;

class ChangeBroadcaster extends RasterImage.ChangeListener
{
    final ChangeListenerList owner;

    ChangeBroadcaster(ChangeListenerList owner)
    {
        super();

        this.owner = owner;
    }

    @Override
	public void onChange(long[] position, ByteStream stream)
    {
        for (RasterImage.ChangeListener listener : this.owner.items)
        {
            listener.onChange(position, stream);
        }
    }
}
