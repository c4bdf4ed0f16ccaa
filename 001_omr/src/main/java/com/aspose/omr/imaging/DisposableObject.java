/*
 * Provides a run-once disposal pattern for subclasses: dispose releases unmanaged then managed
 * resources through overridable hooks, marks the object disposed and suppresses finalization, and
 * ensureNotDisposed lets subclasses reject use afterwards.
 */
package com.aspose.omr.imaging;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.DisposeHelper;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.internal.ObjectDisposedException;
import com.aspose.omr.System.SerializableAnnotation;

/**
 * Base class for disposable objects
 */
@SerializableAnnotation
public class DisposableObject implements IDisposable
{
    private boolean disposed;

    public boolean isDisposed()
    {
        return this.disposed;
    }

    /**
     * Releases all resources used by this object.
     */
    @Override
    public void dispose()
    {
        this.doDispose(true);
        DisposeHelper.suppressFinalize(this);
    }

    /**
     * Releases managed resources; called only on explicit disposal.
     */
    protected void disposeManaged()
    {
    }

    /**
     * Releases unmanaged resources.
     */
    protected void disposeUnmanaged()
    {
    }

    /**
     * Subclasses call this before doing work; once dispose has run it throws
     * ObjectDisposedException naming the runtime type.
     */
    protected void ensureNotDisposed()
    {
        if (this.isDisposed())
        {
            throw new ObjectDisposedException(ObjectHelper.getType(this).getName());
        }
    }

    private void doDispose(boolean disposing)
    {
        // A second dispose call does nothing, so the hooks run at most once.
        if (!this.disposed)
        {
            try
            {
                this.disposeUnmanaged();

                if (disposing)
                {
                    this.disposeManaged();
                }
            }
            finally
            {
                // Set in finally so that a hook that throws still leaves the object disposed, and
                // the release is not retried.
                this.disposed = true;
            }
        }
    }
}
