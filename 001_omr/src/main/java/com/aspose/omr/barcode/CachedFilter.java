/*
 * Base for tile filters that keep their per-tile results in a two-level map, keyed first by a
 * cache slot and then by tile index, and that check a cancellation gate around their work.
 * Subclasses supply createFilter. getOrCreate looks up the slot under a shared lock and falls back
 * to createFilter on a miss. Slot 1 holds a bitmap result, and getHistogram stores the histogram
 * built from it in slot 2.
 */
package com.aspose.omr.barcode;

import com.aspose.omr.barcode6.RecognitionContext;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.filters2.ArrayFilter;
import com.aspose.omr.filters2.BitmapFilter;
import com.aspose.omr.filters2.FilterBase;

// This class represents abstract filter with caching and cancellation.
abstract class CachedFilter {
    // The lock object
    protected Object lock = new Object();

    // The cancellation watch handle
    protected CancelCheck gate;

    // The configuration
    protected RecognitionContext config;

    // The computation cache
    protected ByteKeyedMap<Integer, ByteKeyedMap<Integer, FilterBase>> filterCache = new ByteKeyedMap<>();

    public CachedFilter(RecognitionContext config, CancelCheck cancelCheck) {
        gate = cancelCheck;
        this.config = config;
    }

    // Get cached filter source
    protected final FilterBase getCached(int tileIndex, int cacheIndex) {
        FilterBase cached = null;
        ByteKeyedMap<Integer, FilterBase> tileCache;
        FilterBase localCached2 = cached;

        // One-element array acting as an out parameter for tryGetValue.
        ByteKeyedMap<Integer, FilterBase>[] outVarTileCache = new ByteKeyedMap[] { null };

        // A miss at either level returns null, so callers cannot tell a missing slot from a
        // missing tile.
        if (!filterCache.tryGetValue(cacheIndex, outVarTileCache)) {
            return localCached2;
        }

        tileCache = outVarTileCache[0];
        FilterBase cachedValue;
        FilterBase localCached1;

        FilterBase[] outVarCachedValue = new FilterBase[] { null };

        if (!tileCache.tryGetValue(tileIndex, outVarCachedValue)) {
            localCached1 = null;
            return localCached1;
        }
        cachedValue = outVarCachedValue[0];

        localCached1 = cachedValue;
        return localCached1;
    }

    // Put new cached filter into cache
    protected final void putCached(int tileIndex, int cacheIndex, FilterBase value) {
        ByteKeyedMap<Integer, FilterBase> tileCache;
        ByteKeyedMap<Integer, FilterBase>[] outVarTileCache = new ByteKeyedMap[] { null };

        // The inner map for a slot is created on first store, and an existing entry for the same
        // tile is replaced.
        if (!filterCache.tryGetValue(cacheIndex, outVarTileCache)) {
            tileCache = new ByteKeyedMap<>();
            filterCache.put(cacheIndex, tileCache);
        } else {
            tileCache = outVarTileCache[0];
        }
        if (tileCache.containsKey(tileIndex)) {
            tileCache.remove(tileIndex);
        }
        tileCache.put(tileIndex, value);
    }

    // Create histogram for bitmap
    protected final int[] computeHistogram(ByteBitmap source) {
        gate.checkCancelled(true);
        int[] result = new int[256];
        byte[] bitmapData = source.data;
        for (int i = 0; i < bitmapData.length; i++) {
            // Masking turns the signed byte into 0..255, e.g. byte -1 is counted in bin 255.
            result[bitmapData[i] & 0xff]++;
        }
        return result;
    }

    // Get histogram array
    protected final ArrayFilter getHistogram(int tileIndex) {
        gate.checkCancelled(true);
        // Slot 2 is not read first, so each call rebuilds the histogram from the slot 1 bitmap and
        // overwrites slot 2.
        FilterBase cached = getCached(tileIndex, 1);
        if (null == cached) {
            cached = createFilter(tileIndex, 1);
        }
        // The slot 1 filter must be a BitmapFilter, or this cast throws.
        int[] histogram = computeHistogram(((BitmapFilter) cached).source);
        gate.checkCancelled(true);

        cached = new ArrayFilter(histogram);
        putCached(tileIndex, 2, cached);
        return (ArrayFilter) cached;
    }

    public abstract int getType();

    protected abstract FilterBase createFilter(int tileIndex, int cacheIndex);

    // Creates new tile with caching
    public FilterBase getOrCreate(int tileIndex, int cacheIndex) {
        FilterBase result = null;
        // Lookup and creation both run under the lock, so concurrent callers on one instance are
        // serialized.
        synchronized (lock) {
            result = getCached(tileIndex, cacheIndex);
            if (null == result) {
                // When the gate reports cancellation, no filter is built and null goes on to the
                // final checkCancelled(true) call made outside the lock.
                if (!gate.checkCancelled(false)) {
                    result = createFilter(tileIndex, cacheIndex);
                } else {
                    result = null;
                }
            }
        }
        gate.checkCancelled(true);
        return result;
    }
}
