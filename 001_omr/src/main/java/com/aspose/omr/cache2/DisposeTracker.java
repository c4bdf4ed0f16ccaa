/*
 * Tracks a wrapping stage and any disposable owners for each TileJob in static maps guarded by a
 * single lock. Attaching a non-null owner wraps the job's source in a FormatLoader, makes that
 * loader the job's target, and records the owner if it is IDisposable. Attaching null clears the
 * target, disposes the source, and then disposes every owner recorded for that job.
 */
package com.aspose.omr.cache2;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.FormatLoader;
import com.aspose.omr.imaging4.RasterImage2;
import com.aspose.omr.imaging4.TileJob;
import com.aspose.omr.filter3.IntStage;

import java.util.Iterator;

public class DisposeTracker {
    private static final ByteKeyedMap<Object, Object> owners = new ByteKeyedMap<Object, Object>();
    private static final ByteKeyedMap<Object, ObjectList<Object>> disposables = new ByteKeyedMap<Object, ObjectList<Object>>();
    private static final Object lock = new Object();

    public static void attach(TileJob tileJob, Object owner) {
        ObjectList<Object> toDispose = new ObjectList<Object>();
        // The maps change only under the lock. The collected owners are disposed after the lock is
        // released, so their dispose calls run without holding it.
        synchronized (lock) {
            if (owner == null) {
                if (disposables.containsKey(tileJob)) {
                    // The job's whole list is added as one element, which is why the loop below
                    // walks a list of lists.
                    toDispose.add(disposables.get(tileJob));
                    disposables.remove(tileJob);
                }
                owners.remove(tileJob);
                tileJob.setTarget(null);
                tileJob.getSource().dispose();
            } else {
                register(tileJob, owner);
            }
        }
        Iterator outer = toDispose.getEnumerator();
        try {
            while (outer.hasNext()) {
                Iterator inner = ((ObjectList) outer.next()).getEnumerator();
                try {
                    while (inner.hasNext()) {
                        ((IDisposable) inner.next()).dispose();
                    }
                } finally {
                    // The enumerators are disposed as well, when they implement IDisposable.
                    if (TypeUtil.is(inner, IDisposable.class)) {
                        ((IDisposable) inner).dispose();
                    }
                }
            }
        } finally {
            if (TypeUtil.is(outer, IDisposable.class)) {
                ((IDisposable) outer).dispose();
            }
        }
    }

    private static void register(TileJob tileJob, Object owner) {
        RasterImage2 source = tileJob.getSource();
        // The cast requires owner to be an IntStage; any other non-null type throws
        // ClassCastException here.
        FormatLoader wrapper = new FormatLoader(source, (IntStage) owner);
        owners.put(tileJob, tileJob);
        tileJob.setTarget(wrapper);

        IDisposable d2dispose = TypeUtil.as(owner, IDisposable.class);
        if (d2dispose != null) {
            ObjectList<Object> toDispose;
            if (disposables.containsKey(tileJob)) {
                toDispose = disposables.get(tileJob);
            } else {
                toDispose = new ObjectList<Object>();
                disposables.put(tileJob, toDispose);
            }
            // Attaching the same disposable owner twice to one job records it only once.
            if (!toDispose.contains(d2dispose)) {
                toDispose.add(d2dispose);
            }
        }
    }
}
