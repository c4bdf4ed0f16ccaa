package com.aspose.omr.win32resources;

import com.aspose.omr.System.Cloneable;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.internal.ObjectDisposedException;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.flags.TypeUtil;

/**
 * Implements a resource set that clones disposable objects on retrieval.
 */
@SerializableAnnotation
class CloningResourceSet
        extends ResourceSet {
    public CloningResourceSet(ByteStream stream) {
        super(stream);
    }

    public CloningResourceSet(String fileName) {
        super(fileName);
    }

    /**
     * Returns an object from the resource set.
     */
    @Override
    public Object getObject(String name) {
        // A null resources table marks the set as closed.
        if (resources == null) throw new ObjectDisposedException("ResourceSet is closed.");
        return cloneIfDisposable(super.getObject(name));
    }

    /**
     * Returns an object from the resource set.
     */
    @Override
    public Object getObject(String name, boolean ignoreCase) {
        if (resources == null) throw new ObjectDisposedException("ResourceSet is closed.");
        return cloneIfDisposable(super.getObject(name, ignoreCase));
    }

    /**
     * Returns a cloned object if the passed object is disposable.
     */
    private Object cloneIfDisposable(Object value) {
        // Only objects that are both Cloneable and IDisposable are deep-cloned, so each caller
        // gets its own copy to dispose; other values are returned as stored.
        Cloneable cloneable = TypeUtil.tryCast(value, Cloneable.class);
        if (cloneable != null && value instanceof IDisposable)
            return cloneable.deepClone();
        else
            return value;
    }
}
