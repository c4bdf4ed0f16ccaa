/*
 * Subclasses override disposeManagedResources to release what they own; the default does nothing.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.internal.ObjectDisposedException;

/**
 * Base of the disposable objects: dispose releases the managed resources once, and later uses
 * can be refused with checkNotDisposed.
 */
public class DisposableBase implements IDisposable
{
    private boolean disposed;

    public boolean isDisposed()
    {
        return disposed;
    }

    public void dispose()
    {
        if (!disposed)
        {
            disposeManagedResources();
            // The flag is set only after the hook returns, so a hook that throws leaves the object
            // undisposed, and a later dispose runs the hook again.
            disposed = true;
        }
    }

    protected void disposeManagedResources()
    {
    }

    protected void checkNotDisposed()
    {
        if (disposed)
        {
            throw new ObjectDisposedException(getClass().getName());
        }
    }
}
