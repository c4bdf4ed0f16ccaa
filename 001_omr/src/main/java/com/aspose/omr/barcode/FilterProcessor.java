package com.aspose.omr.barcode;

import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.barcode6.RecognitionContext;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.bitmap4.ArgbBitmap;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.filters2.ArrayFilter;
import com.aspose.omr.filters2.BitmapFilter;
import com.aspose.omr.filters2.FilterBase;
import com.aspose.omr.filters2.SourceFilter;
import com.aspose.omr.tiles.TileRenderer;
import com.aspose.omr.tiles.TileSource;
import com.aspose.omr.tiles.TileTransform;

/// <summary>
/// This class provides central tile source.
/// </summary>
public class FilterProcessor implements TileSource {

    /// The lock object
    protected Object lock = new Object();

    /// Gets the source tile renderer
    protected TileRenderer source;

    /// The cancellation watch handle
    protected CancelCheck cancelCheck;

    /// The filter configuration
    protected RecognitionContext config;

    /// The set of defined filters
    protected ByteKeyedMap<FilterType, CachedFilter> filters;

    /// Create collections of filters for rectangles
    protected void initFilters() {
        // Each filter gets its own RecognitionContext built from config. Blur takes the gray
        // filter as its input, so blurred tiles are built from gray tiles.
        filters = new ByteKeyedMap<FilterType, CachedFilter>();
        GrayBitmapFilter grayScale = new GrayBitmapFilter(source, new RecognitionContext(config), cancelCheck);
        ArgbBitmapFilter grayScaleOld = new ArgbBitmapFilter(source, new RecognitionContext(config), cancelCheck);
        ColorQuantizationFilter quantize = new ColorQuantizationFilter(source, new RecognitionContext(config), cancelCheck);
        BlurStage blur = new BlurStage(grayScale, new RecognitionContext(config), cancelCheck);
        filters.put(FilterType.Gray, grayScale);
        filters.put(FilterType.ColorQuantization, quantize);
        filters.put(FilterType.Blur, blur);
        filters.put(FilterType.ARGBImage, grayScaleOld);
    }

    /// <summary>
    /// This method retrieves the specified filter.
    /// </summary>
    /// <param name="filterType">The type of filter.</param>
    protected final CachedFilter getFilter(FilterType filterType) {
        // Null for an unregistered type; renderTile turns that into NotSupportedException.
        synchronized (lock) {
            CachedFilter result;
            CachedFilter localCached;
            ByteKeyedMap<FilterType, CachedFilter> localFilters = filters;
            CachedFilter[] outVarTmp = new CachedFilter[] { null };

            if (!localFilters.tryGetValue(filterType, outVarTmp)) {
                result = null;
                return result;
            }
            localCached = outVarTmp[0];

            result = localCached;
            return result;
        }
    }

    /// <summary>
    /// This method stores the specified filter.
    /// </summary>
    /// <param name="filterType">The type of filter.</param>
    protected final void putFilter(FilterType filterType, CachedFilter cachedFilter) {
        // Replaces any filter already registered for the type.
        synchronized (lock) {
            if (filters.containsKey(filterType)) {
                filters.remove(filterType);
            }
            filters.put(filterType, cachedFilter);
        }
    }

    public FilterProcessor(TileRenderer source, RecognitionContext config, CancelCheck cancelCheck) {
        // The fields are set before initFilters, which reads source, config and cancelCheck.
        this.cancelCheck = cancelCheck;
        this.config = config;
        this.source = source;
        initFilters();
    }

    /// <returns>The count of tiles in renderer.</returns>
    @Override
    public final int tileCount() {
        return source.regionCount();
    }

    /// <returns>Actual size of tiles.</returns>
    @Override
    public final Size tileSize() {
        // One canvas size serves every tile.
        return source.getCanvasSize();
    }

    /// <summary>
    /// Creates cached tile by tile index.
    /// </summary>
    /// <param name="tileIndex">Index of tile.</param>
    /// <param name="filterType">Tile filter.</param>
    /// <param name="cache">Cache index.</param>
    /// <returns>Filter source implementation.</returns>
    @Override
    public final FilterBase renderTile(int tileIndex, FilterType filterType, int cache, boolean safe) {
        FilterBase res;
        CachedFilter type = getFilter(filterType);
        FilterBase source;

        if (null == type) {
            throw new NotSupportedException("Filter not implemented");
        }

        // Cancellation is checked before and after the filter work, which may wait on the filter's
        // lock.
        cancelCheck.checkCancelled(true);
        res = type.getOrCreate(tileIndex, cache);
        cancelCheck.checkCancelled(true);

        // With safe the caller gets a copy it may change. Otherwise the cached object itself comes
        // back, shared with later callers, and must stay unchanged.
        if (safe) {
            source = res.copy();
        } else {
            source = res;
        }

        return source;
    }

    /// <summary>
    /// Gets the region bitmap.
    /// </summary>
    /// <param name="tileIndex">Tile index.</param>
    /// <param name="filterType">Tile filter.</param>
    @Override
    public final ByteBitmap renderRegion(int tileIndex, FilterType filterType, boolean safe) {
        // Cache slots: 1 holds a BitmapFilter, 2 an ArrayFilter histogram and 3 a SourceFilter.
        // These casts rely on every filter keeping that layout.
        return ((BitmapFilter) renderTile(tileIndex, filterType, 1, safe)).source;
    }

    /// <summary>
    /// Gets the region histogram.
    /// </summary>
    /// <param name="index">Tile index.</param>
    @Override
    public final int[] tileHistogram(int index, FilterType filterType, boolean safe) {
        return ((ArrayFilter) renderTile(index, filterType, 2, safe)).values;
    }

    /// <summary>
    /// Gets the region image.
    /// </summary>
    /// <param name="index">Tile index.</param>
    @Override
    public final ArgbBitmap tileImage(int index, FilterType filterType, boolean safe) {
        return ((SourceFilter) renderTile(index, filterType, 3, safe)).source;
    }

    /// <summary>
    /// Gets the region transform.
    /// </summary>
    /// <param name="tileIndex">Tile index.</param>
    @Override
    public final TileTransform tileInfo(int tileIndex) {
        return source.describeTile(tileIndex);
    }
}
