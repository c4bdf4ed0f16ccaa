/*
 * Cuts a shared source bitmap into rectangular tiles and copies each one out as raw pixel bytes.
 * The constructors store the bitmap first and then clamp the requested regions against it, using
 * the whole bitmap when none remain; index -1 always means the full canvas. rasterizeTile and
 * encodeTile each paint one rectangle into a fresh local canvas, reading the shared bitmap only
 * while holding lock, and then copy the canvas pixels out through a locked region. dispose takes
 * the same lock, so it waits for any paint in progress.
 */
package com.aspose.omr.tiles;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode6.OmrException;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.bitmap.SizeF;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.graphics2.RasterGraphics;
import com.aspose.omr.interop.NativeMemory;
import com.aspose.omr.metafile.LockedBitmap;

public class TileRenderer implements IDisposable
{
	/**
	 * Regions to be rendered
	 */
	protected ObjectList<IntRectangle> regions;
	/**
	 * Image object
	 */
	protected Bitmap bitmap;
	/**
	 * Thread sync object
	 */
	protected Object lock = new java.lang.Object();
	/**
	 * Image dimensions
	 */
	protected Size canvasSize = new Size();
	/**
	 * Resolution
	 */
	protected SizeF resolution;
	/**
	 * Every constructor fixes the resolution at 300 by 300 rather than reading it from the bitmap.
	 * setBitmap must run before the region setters, because clampRegion reads the bitmap size.
	 */
	public TileRenderer(Bitmap bitmap)
	{
    	resolution = new SizeF(300f, 300f);
    	setBitmap(bitmap);
    	setRegion(new IntRectangle(0, 0, bitmap.getWidth(), bitmap.getHeight()));
	}
	public TileRenderer(Bitmap bitmap, IntRectangle region)
	{
		resolution = new SizeF(300f, 300f);
		setBitmap(bitmap);
		setRegion(region.copy());
	}
	public TileRenderer(Bitmap bitmap, ObjectList<IntRectangle> regions)
	{
		resolution = new SizeF(300f, 300f);
		setBitmap(bitmap);
		setRegions(regions);
	}
	public TileRenderer(Bitmap bitmap, IntRectangle[] regions)
	{
		resolution = new SizeF(300f, 300f);
		setBitmap(bitmap);
        ObjectList<IntRectangle> rects = new ObjectList<IntRectangle>();
        rects.addRange(ArrayBase.toList(regions));
        setRegions(rects);
	}
	/**
	 * Replaces the region list with clamped copies in input order. If nothing is kept, for example
	 * when the input list is empty, the whole bitmap becomes the only region, so regionCount is at
	 * least 1.
	 */
	protected final void setRegions(ObjectList<IntRectangle> regions)
	{
		this.regions = new ObjectList<IntRectangle>();
        for (int i = 0; i < regions.size(); i++)
        {
            IntRectangle rcanvas = clampRegion(regions.getItem(i));
            if (rcanvas.getWidth() > 0 && rcanvas.getHeight() > 0) { this.regions.addItem(rcanvas.copy()); }
        }

        if (this.regions.size() <= 0) { this.regions.addItem(new IntRectangle(0, 0, bitmap.getWidth(), bitmap.getHeight())); }
	}
	protected final void setRegion(IntRectangle region)
	{
		ObjectList<IntRectangle> regionList = new ObjectList<IntRectangle>();
		regionList.addItem(region.copy());
		setRegions(regionList);
	}
	/**
	 * Pulls the top-left corner inside the bitmap, forces at least one pixel of width and height,
	 * and then caps right and bottom at the bitmap edge. On a 100×50 bitmap, left -10, top 40,
	 * right 190, bottom 70 becomes left 0, top 40, width 100, height 10. A region lying wholly
	 * past the right edge shrinks to the last column, 1 pixel wide.
	 */
	public final IntRectangle clampRegion(IntRectangle region)
	{
        int top = region.getTop();
        int left = region.getLeft();
        if (top < 0) { top = 0; }
        if (left < 0) { left = 0; }
        if (bitmap.getHeight() <= top) { top = bitmap.getHeight() - 1; }
        if (bitmap.getWidth() <= left) { left = bitmap.getWidth() - 1; }
        int right = region.getRight();
        int bottom = region.getBottom();
        if (bottom <= top)
        {
            bottom = top + 1;
        }

        if (right <= left) { right = left + 1; }
        if (bitmap.getWidth() < right) { right = bitmap.getWidth(); }
        if (bitmap.getHeight() < bottom) { bottom = bitmap.getHeight(); }
		return new IntRectangle(left, top, right - left, bottom - top);
	}
	protected final void setBitmap(Bitmap bitmap)
	{
		if (null == bitmap) { throw new OmrException("Bitmap cannot be null"); }
        this.bitmap = bitmap;
        canvasSize = new Size(this.bitmap.getWidth(), this.bitmap.getHeight());
	}
	/**
	 * -1 selects the whole canvas; any other index is looked up in regions with no range check
	 * here.
	 */
	protected final IntRectangle regionAt(int tileIndex)
	{
		if (-1 == tileIndex) { return new IntRectangle(0, 0, canvasSize.getWidth(), canvasSize.getHeight()); }
        return regions.getItem(tileIndex);
	}
	public final int regionCount()
	{
		return regions.size();
	}
	public final Size getCanvasSize()
	{
		return canvasSize;
	}
	public final SizeF getResolution()
	{
		return resolution;
	}
	public final IntRectangle getRegion(int tileIndex)
	{
		return regionAt(tileIndex);
	}
    /**
     * Packs the canvas size, resolution, the region for tileIndex and the total region count into
     * a new TileTransform.
     */
    public final TileTransform describeTile(int tileIndex)
    {
        TileTransform transform = new TileTransform();
        getCanvasSize().copyTo(transform.size);
        getResolution().copyTo(transform.scale);
        regionAt(tileIndex).copyTo(transform.bounds);
        transform.tileIndex = tileIndex;
        transform.tileCount = regions.size();
        return transform;
    }
    public RenderedTile rasterizeTile(int tileIndex)
    {
        RenderedTile output = new RenderedTile();
        output.index = tileIndex;
        IntRectangle patch = regionAt(tileIndex).copy();
        output.size = new Size(patch.getWidth(), patch.getHeight());
        // The canvas is local to this call, so clearing its background needs no lock.
        Bitmap canvas = new Bitmap(patch.getWidth(), patch.getHeight(), 925707);
        RasterGraphics g = new RasterGraphics(canvas);
        try
        {
            g.setBackground(BrushColor.getDefault());
        }
        finally
        {
            if (g != null)
            {
                g.dispose();
            }

        }

        // Only the reads of the shared bitmap run under lock. paint copies the patch rectangle of
        // the source into the canvas, starting at its origin.
        synchronized (lock)
        {
            canvas.setResolution(bitmap.getDpiX(), bitmap.getDpiY());
            g = new RasterGraphics(canvas);
            try
            {
                g.paint(bitmap, new IntRectangle(0, 0, patch.getWidth(), patch.getHeight()), patch.copy());
            }
            finally
            {
                if (g != null)
                {
                    g.dispose();
                }

            }

        }

        output.rowBytes = canvas.getPixelFormat();
        LockedBitmap info = canvas.lockRegion(new IntRectangle(0, 0, patch.getWidth(), patch.getHeight()), 1, canvas.getPixelFormat());
        try
        {
            output.stride = info.getStride();
            // Stride may be negative, so its absolute value sets the buffer size; a stride of
            // -1200 over 10 rows copies 12000 bytes.
            int length = MathHelper.abs(info.getStride()) * canvas.getHeight();
            output.pixels = new byte[length];
            NativeMemory.copyFromNative(info.getData(), output.pixels, 0, length);
        }
        finally
        {
            // Unlock and dispose run even if the copy throws, so the locked region and the canvas
            // are always released.
            canvas.unlockRegion(info);
            canvas.dispose();
        }

        return output;
    }
    /**
     * Runs the same paint-and-copy sequence as rasterizeTile for the rectangle in info.bounds.
     * That rectangle is used as given, without clampRegion, and the copied bytes go to data.
     */
    public EncodedTile encodeTile(TileInfo info)
    {
        EncodedTile packet = new EncodedTile();
        packet.width = info.index;
        info.bounds.copyTo(packet.bounds);
        Bitmap canvas = new Bitmap(packet.bounds.getWidth(), packet.bounds.getHeight(), 925707);
        RasterGraphics g = new RasterGraphics(canvas);
        try
        {
            g.setBackground(BrushColor.getDefault());
        }
        finally
        {
            if (g != null)
            {
                g.dispose();
            }

        }

        synchronized (lock)
        {
            canvas.setResolution(bitmap.getDpiX(), bitmap.getDpiY());
            g = new RasterGraphics(canvas);
            try
            {
                g.paint(bitmap, new IntRectangle(0, 0, packet.bounds.getWidth(), packet.bounds.getHeight()), packet.bounds.copy());
            }
            finally
            {
                if (g != null)
                {
                    g.dispose();
                }

            }

        }

        packet.height = canvas.getPixelFormat();
        LockedBitmap locked = canvas.lockRegion(new IntRectangle(0, 0, packet.bounds.getWidth(), packet.bounds.getHeight()), 1, canvas.getPixelFormat());
        try
        {
            int length = MathHelper.abs(locked.getStride()) * canvas.getHeight();
            packet.data = new byte[length];
            NativeMemory.copyFromNative(locked.getData(), packet.data, 0, length);
        }
        finally
        {
            canvas.unlockRegion(locked);
            canvas.dispose();
        }

        return packet;
    }

	@Override
	public void dispose()
	{
		// Shares lock with the paint steps, so the bitmap is not disposed mid-paint. The null
		// check makes a second dispose do nothing.
		synchronized (lock)
		{
			if (bitmap != null)
			{
				bitmap.dispose();
				bitmap = null;
			}

		}

	}
}
