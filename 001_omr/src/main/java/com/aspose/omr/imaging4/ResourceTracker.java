/*
 * Tracks, per tile job, the data source it was given and the disposable resources that came with
 * it, in static maps shared by every caller under one lock. Assigning a resource wraps it in a
 * FormatLoader that becomes the job's target. Assigning null detaches the job, disposes its source
 * and then disposes the resources collected for it.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.filter3.IntStage;
import com.aspose.omr.flags.TypeUtil;

import java.util.Iterator;

// Keeps the data sources assigned to tile jobs and the disposable resources attached to them.
class ResourceTracker {
    private static final ByteKeyedMap<Object, Object> dataMap = new ByteKeyedMap<Object, Object>();
    private static final ByteKeyedMap<Object, ObjectList<Object>> disposableMap = new ByteKeyedMap<Object, ObjectList<Object>>();
    /**
     * Guards both maps; the tracked resources are disposed only after this lock is released.
     */
    private static final Object lock = new Object();

    static void assignResource(TileJob destination, Object resource) {
        ObjectList toBeDisposed = new ObjectList<>();
        synchronized (lock) {
            // A null resource means release: at most one tracked list is collected, and the job's
            // target is cleared and its source disposed while the lock is held.
            if (resource == null) {
                if (disposableMap.containsKey(destination)) {
                    toBeDisposed.add(disposableMap.get(destination));
                    disposableMap.remove(destination);
                }
                dataMap.remove(destination);
                destination.setTarget(null);
                destination.getSource().dispose();
            } else {
                attachDisposable(destination, resource);
            }
        }
        // The collected resources are disposed outside the lock, so their dispose calls do not
        // hold up other callers of this class.
        Iterator chunkIterator = toBeDisposed.getEnumerator();
        try {
            while (chunkIterator.hasNext()) {
                Iterator itemIterator = ((ObjectList) chunkIterator.next()).getEnumerator();
                try {
                    while (itemIterator.hasNext()) {
                        ((IDisposable) itemIterator.next()).dispose();
                    }
                } finally {
                    if (TypeUtil.canCast(itemIterator, IDisposable.class)) {
                        ((IDisposable) itemIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeUtil.canCast(chunkIterator, IDisposable.class)) {
                ((IDisposable) chunkIterator).dispose();
            }
        }
    }

    private static void attachDisposable(TileJob destination, Object data) {
        RasterImage2 source = destination.getSource();
        // The data must be an IntStage; any other type fails this cast before either map changes.
        FormatLoader loader = new FormatLoader(source, (IntStage) data);
        dataMap.put(destination, destination);
        destination.setTarget(loader);
        // Only data implementing IDisposable is tracked for later disposal; a job assigned several
        // resources gathers them in one list.
        IDisposable container = TypeUtil.as(data, IDisposable.class);
        if (container != null) {
            ObjectList<Object> list;
            if (disposableMap.containsKey(destination)) {
                list = disposableMap.get(destination);
            } else {
                disposableMap.put(destination, list = new ObjectList<Object>());
            }
            // Check is performed to prevent double disposal of the same resource.
            if (!list.contains(container)) {
                list.add(container);
            }
        }
    }
}
