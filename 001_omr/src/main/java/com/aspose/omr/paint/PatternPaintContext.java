package com.aspose.omr.paint;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.brushwrap.BrushWrapper;
import com.aspose.omr.geometry2.BlendFactors;
import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.geometry2.ImageTransform;
import com.aspose.omr.geometry2.PathData;
import com.aspose.omr.geometry2.PathGradientBrush;
import com.aspose.omr.gradient.BoundedGradientMapper;
import com.aspose.omr.gradient.BoundedRampMapper;
import com.aspose.omr.gradient.ColorMapper;
import com.aspose.omr.gradient.FixedRampMapper;
import com.aspose.omr.gradient.InvertedRampMapper;
import com.aspose.omr.gradient.ListRampMapper;
import com.aspose.omr.gradient.PrecomputedRampMapper;
import com.aspose.omr.gradient.ShadedRampMapper;
import com.aspose.omr.gradient.ThreeChannelMapper;
import com.aspose.omr.gradient.TriColorMapper;
import com.aspose.omr.hittest.HitTest;
import com.aspose.omr.lines.LineUtil;
import com.aspose.omr.hittesting.HitTester;
import com.aspose.omr.hittesting.SegmentHitTester;

import java.awt.PaintContext;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferInt;
import java.awt.image.Raster;
import java.awt.image.SinglePixelPackedSampleModel;
import java.awt.image.WritableRaster;
import java.lang.ref.WeakReference;

/**
 * Paint context that samples a path gradient brush pixel by pixel. A single
 * released raster is kept in a weak reference for reuse by later contexts.
 */
public class PatternPaintContext implements PaintContext
{
    /** Colour model of the cached raster */
    private static ColorModel cachedModel;

    /** Buffered raster image for later reuse */
    protected static WeakReference<WritableRaster> cachedRaster;

    /** Raster used by this context */
    protected WritableRaster raster;
    protected ColorModel colorModel;
    private PathGradientBrush source;
    private GraphicsPath tileShape;
    private PathData coordModel;

    /**
     * Centre point of the brush in device space.
     */
    private PointF origin;

    private final boolean multiColor;
    private final boolean translated;
    private final HitTester sampler;
    private final BrushWrapper pointMapper;
    private final ColorMapper strategy;
    private BrushColor[] colors;

    PatternPaintContext(PathGradientBrush source, ImageTransform imageTransform, GraphicsPath tileShape)
    {
        this.source = source;
        this.tileShape = tileShape;
        coordModel = tileShape.getPathPoints();
        // The centre is moved by the given transform; PatternPaint passes an identity transform,
        // so its centre stays in tile coordinates.
        origin = LineUtil.transformPoint(source.getCenterPoint(), imageTransform);
        multiColor = this.hasVaryingStops(source);
        translated = this.hasOffset();

        // coordModel must be set before this call, because one colour is produced per path point.
        colors = this.expandStops(source, coordModel);

        sampler = new SegmentHitTester();
        sampler.configure(coordModel, origin, source.getFocusScales(), multiColor, translated, colors);
        pointMapper = new BrushWrapper(source, imageTransform);

        // createStrategy reads multiColor, translated and colors, so it must run after they are
        // set.
        strategy = this.createStrategy();
        
        // The default RGB model yields integer-packed rasters, which getRaster relies on when it
        // casts to DataBufferInt and SinglePixelPackedSampleModel.
        colorModel = ColorModel.getRGBdefault();
    }

    /**
     * Fills a raster with the brush colours of the requested device area.
     * 
     * @param x left of the area
     * @param y top of the area
     * @param w width of the area
     * @param h height of the area
     * @return raster holding the colours of the area.
     */
    @Override
    public Raster getRaster(int x, int y, int w, int h)
    {
        Raster rv = raster;
        // An existing raster is reused whenever it is at least w by h, so it may be larger than
        // the requested area.
        if ((rv == null) || (rv.getWidth() < w) || (rv.getHeight() < h))
        {
            rv = raster = takeRaster(colorModel, w, h);
        }

        DataBufferInt rasterDb = (DataBufferInt) raster.getDataBuffer();
        int[] rasterData = rasterDb.getData(0);
        int rasterOff = rasterDb.getOffset();
        int scanlineStride = ((SinglePixelPackedSampleModel) raster.getSampleModel()).getScanlineStride();
        // Skips the unused tail of each row in a larger raster; e.g. a stride of 256 with w = 100
        // skips 156 ints.
        int adjust = scanlineStride - w;

        // Run around each scanline, processing each pixel
        PointF sp = new PointF();
        for (int line = 0; line < h; line++)
        {
            for (int pixel = 0; pixel < w; pixel++)
            {
                // Pixels are sampled at integer device coordinates, not at pixel centres.
                sp.setX(pixel + x);
                sp.setY(line + y);

                BrushColor c = samplePixel(sp);
                rasterData[rasterOff++] = c.toArgb();

            }
            rasterOff += adjust;
        }

        // Only the top-left w by h region of the raster holds the requested colours.
        return raster;
 

    }

    /**
     * The cached raster is handed out at most once and the cache is cleared, so two contexts never
     * share it; the model check uses reference equality.
     */
    private static synchronized WritableRaster takeRaster(ColorModel cm, int w, int h)
    {
        if ((cm == cachedModel) && (cachedRaster != null))
        {
            WritableRaster ras = cachedRaster.get();
            if ((ras != null) && (ras.getWidth() >= w) && (ras.getHeight() >= h))
            {
                cachedRaster = null;
                return ras;
            }
        }
        return cm.createCompatibleWritableRaster(w, h);
    }

    /**
     * Kept in a weak reference, so the garbage collector may still drop the cached raster at any
     * time.
     */
    private static synchronized void cacheRaster(ColorModel cm, WritableRaster ras)
    {
        if (cachedRaster != null)
        {
            WritableRaster cur = cachedRaster.get();
            if (cur != null)
            {
                int cw = cur.getWidth();
                int ch = cur.getHeight();
                int iw = ras.getWidth();
                int ih = ras.getHeight();
                // Do not replace cached raster with smaller ones
                if (cw >= iw && ch >= ih)
                {
                    return;
                }
                // A released raster replaces the cached one only if it covers more area; e.g.
                // cached 100 by 100 (10,000) stays against 200 by 40 (8,000), while 120 by 120
                // replaces it.
                if (cw * ch >= iw * ih)
                {
                    return;
                }
            }
        }
        cachedModel = cm;
        cachedRaster = new WeakReference<WritableRaster>(ras);
    }

    /**
     * @see java.awt.PaintContext#dispose()
     */
    @Override
    public final void dispose()
    {
        if (raster != null)
        {
            cacheRaster(colorModel, raster);
            // After dispose, a later getRaster call takes a fresh raster from the cache.
            raster = null;
        }
    }

    /**
     * @see java.awt.PaintContext#getColorModel()
     */
    @Override
    public ColorModel getColorModel()
    {
        return colorModel;
    }

    /**
     * This routine samples the pixel.
     * 
     * @param p pixel point for which to sample.
     * @return Colour representing the pixel specified, transparent if none.
     */
    private BrushColor samplePixel(PointF p)
    {
        // Convert the device point into brush space.
        PointF origPixel = pointMapper.transformPoint(p);

        HitTest stat = sampler.hitTest(origPixel.getX(), origPixel.getY());
        // A null hit test means the point falls outside the brush geometry, so it is painted
        // transparent.
        if (stat == null)
        {
            return BrushColor.fromArgb(0x0);
        }

        BrushColor map = strategy.mapColor(origPixel.getX(), origPixel.getY(), stat);
        return (map != null) ? map : BrushColor.fromArgb(0x0);
    }

    /**
     * Checks if the specified brush definition has varying Stops.
     * 
     * @param source Brush definition to check for.
     * @return Returns true if the source brush has a set of multi coloured
     *         stops, false otherwise.
     */
    private boolean hasVaryingStops(PathGradientBrush source)
    {
        BrushColor[] stops = source.getSurroundColors();
        int n = stops.length;
        // With fewer than two surround colours this always returns false.
        for (int i = 0; i < n - 1; i++)
        {
            if (!stops[i].equals(stops[i + 1]))
            {
                return true;
            }
        }
        return false;
    }

    private boolean hasOffset()
    {
        // A non-zero value in either focus scale counts as an offset.
        return (source.getFocusScales().getX() != 0.0f) || (source.getFocusScales().getY() != 0.0f);
    }

    /**
     * Expands the surround colours to one colour per path point, repeating the
     * last colour.
     * 
     * @param source original brush definition
     * @param coordModel path points of the brush shape.
     * @return Returns the expanded stops array.
     */
    private BrushColor[] expandStops(PathGradientBrush source, PathData coordModel)
    {
        BrushColor[] expandedStops = new BrushColor[coordModel.getPoints().length];

        BrushColor[] stops = source.getSurroundColors();
        int stopsLength = stops.length;
        for (int si = 0; si < expandedStops.length; si++)
        {
            if (si < stopsLength)
            {
                expandedStops[si] = stops[si];
            }
            else
            {
                // Needs at least one surround colour when the path has more points than colours;
                // e.g. 5 points and colours c0, c1 give c0, c1, c1, c1, c1.
                expandedStops[si] = expandedStops[stopsLength - 1];
            }
        }
        return expandedStops;
    }

    /**
     * Factory for the colour mapper of this path gradient brush, chosen by the
     * blend, the surround colours and the focus scales.
     * 
     * @return Returns a single color mapper instance.
     */
    private ColorMapper createStrategy()
    {
        ColorMapper mapper;
        
        BlendFactors blend = source.getBlend();
        // The mapper depends on three things: the blend (none, the single factor 1 at position 0,
        // or any other), multiColor, and translated.
        if (blend == null)
        {         	
            if (multiColor)
            {
                mapper = new InvertedRampMapper(source);
            }
            else
            {
                if (translated)
                {
                    mapper = new BoundedGradientMapper(source);
                }
                else
                {
                    mapper = new ListRampMapper(source);
                }
            }
        }
        else
        {
        	
            float[] blendVals = blend.getFactors();
            float[] blendPos = blend.getPositions();
            
            if ((blendVals.length == 1) && (blendVals[0] == 1.0f) && (blendPos.length == 1)
                            && (blendPos[0] == 0.0f))
            {
                if (multiColor)
                {
                    mapper = new ThreeChannelMapper(source);
                }
                else
                {
                    if (this.translated)
                    {
                        mapper = new ShadedRampMapper(source);
                    }
                    else
                    {
                        // Only this mapper receives the expanded per-point colours.
                        mapper = new FixedRampMapper(source, colors);
                    }
                }
            }
            else
            {
                if (multiColor)
                {
                    mapper = new TriColorMapper(source);
                }
                else
                {
                    if (this.translated)
                    {
                        mapper = new BoundedRampMapper(source);
                    }
                    else
                    {
                        mapper = new PrecomputedRampMapper(source);
                    }
                }
            }
        }

        return mapper;
    }
}
