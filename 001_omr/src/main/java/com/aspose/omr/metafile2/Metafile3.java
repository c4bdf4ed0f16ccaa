package com.aspose.omr.metafile2;

import com.aspose.omr.awtbridge.GraphicsConverter;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.bitmap2.BmpImage;
import com.aspose.omr.bitmap2.MetafileObject;
import com.aspose.omr.bitmap2.RecordEntry;
import com.aspose.omr.bitmap2.RenderedBitmapImage;
import com.aspose.omr.drawing.DrawingDefaults;
import com.aspose.omr.drawing3.BaseRecord;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.geometry2.ImageTransform;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.options.DrawingOptions;
import com.aspose.omr.canvas.DataSource;
import com.aspose.omr.canvas.PlaceableMetafile;
import com.aspose.omr.emfrecords.SizeItem;
import com.aspose.omr.records7.MetaRecord;
import com.aspose.omr.records7.ShortRecord;
import com.aspose.omr.recordlists.EmfRecordStream;
import com.aspose.omr.recordlists.ListRecordIterator;
import com.aspose.omr.recordlists.RecordIterator;
import com.aspose.omr.metafile3.OpaqueRecord;
import com.aspose.omr.placement.DestPlacement;
import com.aspose.omr.placement.ExtendedPlacement;
import com.aspose.omr.placement.FlaggedPlacement;
import com.aspose.omr.placement.PointPlacement;
import com.aspose.omr.placement.RectPlacement;
import com.aspose.omr.placement.ShiftedPlacement;
import com.aspose.omr.render.Renderer;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.WmfHeader;
import com.aspose.omr.wmf.WmfNullHeader;
import com.aspose.omr.wmf.WmfPlaceableHeader;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.wmf.reader.WmfReader;
import com.aspose.omr.wmf2.SetMapModeRecord;
import com.aspose.omr.wmf2.SetWindowExtRecord;
import com.aspose.omr.wmf2.SetWindowOrgRecord;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderContext;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Implementation of the Windows Metafile (WMF) file format.
 */
public final class Metafile3 extends Metafile2
{
    private EmfRecordStream records3;
    private Source source;
    private Rectangle bounds3;
    private Rectangle cachedBounds = null;
    private float unitScale;
    private float dpiX;
    private float dpiY;
    private Rectangle deviceBounds;

    private Renderer renderer;
    private ListRecordIterator renderRecords;
    private AffineTransform savedTransform;

    /**
     * Creates an empty metafile with default settings.
     */
    private Metafile3()
    {
        resetDefaults();
    }

    /**
     * Loads metafile from the input stream
     *
     * @param in an input stream instance
     * @throws WmfException if metafile has invalid format
     */
    public Metafile3(InputStream in) throws WmfException
    {
        this();
        readAll(in);
    }

    /**
     * Loads metafile from file specified by file name
     *
     * @param fileName file name
     * @throws FileNotFoundException if specified file does not exist
     * @throws WmfException if metafile has invalid format
     */
    public Metafile3(String fileName) throws WmfException, FileNotFoundException
    {
        this();

        InputStream in = null;
        try
        {
            try
            {
                in = new FileInputStream(fileName);
                readAll(in);
            }
            finally
            {
                if (in != null)
                {
                    in.close();
                }
            }
        }
        catch (IOException e)
        {
            // A missing file keeps its own exception type. Other I/O errors are wrapped as
            // WmfException.
            if (e instanceof FileNotFoundException) throw (FileNotFoundException)e;
            throw new WmfException("IO error occured during metafile reading", e);
        }
    }

    /**
     * Loads metafile from set of records
     *
     * @param placeable placeable header
     * @param header metafile header
     * @param records source records list
     */
    public Metafile3(WmfPlaceableHeader placeable, WmfHeader header, MetaRecord[] records)
    {
        records3 = new EmfRecordStream(records, header, placeable);

        // placeable must not be null. Both dpi fields take its units-per-inch value.
        dpiX = dpiY = placeable.unitsPerInch;
        // The source must exist before computeBounds, which may read the header through it.
        initSource();
        computeBounds();
    }

    private void readAll(InputStream in) throws WmfException
    {
        WmfReader reader = new WmfReader();
        reader.open(in);
        if (reader.getHeader() == null) throw new WmfException("Not WMF metafile");

        records3 = new EmfRecordStream(reader.getHeader(), reader.getPlaceable());
        MetaRecord r = null;
        // Reading stops at end of input or after a type-0 record. The type-0 record itself is
        // kept.
        do
        {
            r = reader.readRecord();
            if (r != null) records3.add(r);
        } while (r != null && r.getType() != 0);

        // The header lookup runs only after all records have been added.
        records3.findHeader();
        initSource();
    }

    private void initSource()
    {
        // With no placeable header but a header record present, every query is forwarded to that
        // header metafile. Otherwise the records are played back here.
        if (isRecordsOnly())
        {
            source = new Delegate(records3.getHeader());
        }
        else
        {
            source = new Playback();
        }
    }

    private void ensureBounds()
    {
        // Bounds are computed lazily and recomputed only when a setter or a builder has cleared
        // them.
        if (bounds3 == null || bounds == null)
        {
            computeBounds();
        }
    }

    private void computeBounds()
    {
        // Without a placeable header or a known map mode, one logical unit equals one pixel at
        // dpiX.
        unitScale = dpiX;
        bounds3 = null;
        bounds = null;
        if (hasPlaceableHeader())
        {
            bounds3 = getPlaceableHeader().boundingBox;
            unitScale = getPlaceableHeader().unitsPerInch;
            // deviceBounds now refers to the same Rectangle as bounds3, not a copy.
            deviceBounds = bounds3;
        }
        else if (records3.getPenState() != null)
        {
            // units per inch by map mode
            switch (records3.getPenState().getVersion())
            {
                case 2: unitScale = 254.0f; break;
                case 3:
                case 7:
                case 8: unitScale = 2540.0f; break;
                case 4: unitScale = 100.0f; break;
                case 5: unitScale = 1000.0f; break;
                case 6: unitScale = 1440.0f; break;
                default: unitScale = dpiX; break;
            }
            bounds3 = new Rectangle(0, 0, Math.abs(records3.getPenState().getSize()), Math.abs(records3.getPenState().getRecordCount()));
        }

        if (bounds3 == null)
        {
            // no placeable header and no map mode extents: derive bounds from the records
            fitBoundsToDevice();
        }

        if (bounds3 == null)
        {
            Rectangle r = new Rectangle(getHeader().getX(), getHeader().getY(), getHeader().getWidth(), getHeader().getHeight());
            bounds = new Rectangle2D.Float(r.x, r.y, r.width, r.height);
            // This converts device pixels back to logical units. A 96-pixel width at dpiX 96 with
            // unitScale 1440 gives 1440.
            bounds3 = new Rectangle(Math.round(bounds.x / dpiX * unitScale),
                                   Math.round(bounds.y / dpiX * unitScale),
                                   Math.round(bounds.width / dpiX * unitScale),
                                   Math.round(bounds.height / dpiX * unitScale));
        }
        else
        {
            // This converts logical units to device pixels using dpiX only. A width of 1440 with
            // unitScale 1440 at dpiX 96 gives 96.0.
            bounds = new Rectangle2D.Float(bounds3.x / unitScale * dpiX,
                    bounds3.y / unitScale * dpiX,
                    bounds3.width / unitScale * dpiX,
                    bounds3.height / unitScale * dpiX);
        }
    }

    private void fitBoundsToDevice()
    {
        Rectangle2 header = getHeader();
        // With no header, a 1x1 rectangle stands in so the clamping below still has something to
        // work on.
        bounds3 = header == null ? new Rectangle(0, 0, 1, 1) : new Rectangle(header.getX(), header.getY(), header.getWidth(), header.getHeight());
        cachedBounds = null;

        Dimension actualSize = null;
        // Every record is scanned and the last window-extent or size record wins.
        for (Iterator<MetafileRecord> i = recordIterator(); i.hasNext();)
        {
            MetafileRecord r = i.next();
            if (r.getType() == 524)
            {
                actualSize = ((SetWindowExtRecord)r).getSize4();
            }
            else if (r.getType() == 9)
            {
                actualSize = ((SizeItem)r).getSize2();
            }
        }

        // Clamping applies only when no extent record was found or the last extent fits inside the
        // device. A larger extent keeps the full bounds.
        if (actualSize == null || actualSize.width <= deviceBounds.width && actualSize.height <= deviceBounds.height)
        {
            if (bounds3.width > deviceBounds.width)
            {
                // The device origin moves left by half the overflow, which centres the clamped
                // area. With a width of 1200 on an 800-wide device, x drops by 200 and the width
                // becomes 800.
                deviceBounds.x = (int)(-(bounds3.width - deviceBounds.width) / 2f);
                bounds3.width = deviceBounds.width;
            }

            if (bounds3.height > deviceBounds.height)
            {
                deviceBounds.y = (int)(-(bounds3.height - deviceBounds.height) / 2f);
                bounds3.height = deviceBounds.height;
            }
        }

        // Zero-sized bounds are dropped, so computeBounds falls back to bounds scaled from the
        // header.
        if (bounds3.width == 0 || bounds3.height == 0)
        {
            bounds3 = null;
        }
    }

    private void resetDefaults()
    {
        dpiX = dpiY = 96;
        Size defaultSize = DrawingDefaults.getDefaultSize();
        deviceBounds = new Rectangle(defaultSize.getWidth(), defaultSize.getHeight());
    }

    /**
     * Returns the WMF header.
     *
     * @return the WMF header.
     */
    public WmfHeader ensureRecords()
    {
        return records3.getContext();
    }

    private WmfPlaceableHeader getPlaceableHeader()
    {
        return records3.getClipState();
    }

    /**
     * Returns true if placeable header is present.
     *
     * @return true if placeable header is present.
     */
    public boolean hasPlaceableHeader()
    {
        return getPlaceableHeader() != null;
    }

    /**
     * Returns true if a header record is present.
     *
     * @return true if a header record is present.
     */
    public boolean hasHeaderRecord()
    {
        return records3.getHeader() != null;
    }

    /**
     * Determines whether this object uses a delegate metafile as source of metafile data.
     * @return true if object uses a delegate metafile
     */
    public boolean usesDelegate()
    {
        return source instanceof Delegate;
    }

    /**
     * Returns true if this object does not hold any additional metafile information.
     *
     * @return true if this object does not hold any additional metafile information.
     */
    public boolean isEmpty()
    {
        return !hasPlaceableHeader() && !hasHeaderRecord();
    }

    private boolean isRecordsOnly()
    {
        return !hasPlaceableHeader() && hasHeaderRecord();
    }

    /**
     * Returns true if this object is a metafile with placeable header, but does not hold any
     * header record.
     *
     * @return true if this object is a metafile with placeable header, but does not hold any
     * header record.
     */
    public boolean isPlaceableOnly()
    {
        return hasPlaceableHeader() && !hasHeaderRecord();
    }

    private boolean hasBoth()
    {
        return hasPlaceableHeader() && hasHeaderRecord();
    }

    /**
     * Checks if metafile is valid.
     *
     * @return true if metafile is valid, false otherwise
     */
    @Override
    public boolean isValid()
    {
        return true;
    }

    /**
     * Gets the type of the metafile: 2 with placeable header, 1 otherwise.
     *
     * @return the type of the metafile.
     */
    @Override
    public int getType()
    {
        return hasPlaceableHeader() ? 2 : 1;
    }

    /**
     * Gets the DPI value of metafile along the horizontal dimension.
     *
     * @return DPI value of metafile along the horizontal dimension.
     */
    @Override
    public float getDpiX()
    {
        return source.getXScale();
    }

    /**
     * Gets the DPI value of metafile along the vertical dimension.
     *
     * @return DPI value of metafile along the vertical dimension.
     */
    @Override
    public float getDpiY()
    {
        return source.getYScale();
    }

    /**
     * Gets the minimum of metafile X position.
     *
     * @return the minimum of metafile X position.
     */
    @Override
    public float getX()
    {
        return source.getMinX2();
    }

    /**
     * Gets the minimum of metafile Y position.
     *
     * @return the minimum of metafile Y position.
     */
    @Override
    public float getY()
    {
        return source.getMinY2();
    }

    /**
     * Gets the metafile width.
     *
     * @return the metafile width.
     */
    @Override
    public int getWidth4()
    {
        return source.getWidth5();
    }

    /**
     * Gets the metafile height.
     *
     * @return the metafile height.
     */
    @Override
    public int getHeight4()
    {
        return source.getHeight5();
    }

    /**
     * Returns the metafile bounds.
     *
     * @return the metafile bounds.
     */
    @Override
    public Rectangle2 getHeader()
    {
        return source.getBounds4();
    }

    /**
     * Returns the metafile bounds as a floating-point rectangle.
     *
     * @return metafile bounds
     */
    @Override
    public Rectangle2D.Float getBounds2()
    {
        return source.getFloatBounds();
    }

    /**
     * Begins playback of this metafile instance.
     * To end playback, call {@link #play(Graphics)}.
     *
     * @param graphics graphics context to paint on
     * @return record enumerator
     */
    @Override
    public Iterator<MetafileRecord> records(Graphics graphics)
    {
        return source.beginPlayback(graphics);
    }

    /**
     * Ends playback of this metafile. See {@link #records(Graphics)} for more info.
     *
     * @param graphics the target graphics
     */
    @Override
    public void play(Graphics graphics)
    {
        source.endPlayback(graphics);
    }

    /**
     * Plays single record of metafile.
     *
     * @param index record index
     * @param record record to play
     * @param graphics the target graphics
     */
    @Override
    public void insertRecord(int index, MetafileRecord record, Graphics graphics)
    {
        source.playRecord(index, record, graphics);
    }

    /**
     * Renders metafile on the specified graphic context.
     *
     * @param graphics specified graphics context to paint on
     *
     * @throws WmfException case metafile is corrupted or has invalid format
     */
    @Override
    public void playAll(Graphics graphics) throws WmfException
    {
        playWithTransform(graphics, null);
    }

    /**
     * Renders metafile on the specified graphic context with the specified transformation.
     *
     * @param graphics specified graphics context to paint on
     * @param transform an affine transformation to apply
     *
     * @throws WmfException case metafile is corrupted or has invalid format
     */
    @Override
    public void playWithTransform(Graphics graphics, AffineTransform transform) throws WmfException
    {
        source.play(graphics, transform);
    }

    /**
     * Returns metafile records.
     *
     * @return the metafile records.
     */
    @Override
    public Iterator<MetafileRecord> recordIterator()
    {
        return records3.iterator();
    }

    /**
     * Adds a record in the metafile.
     *
     * @param record the metafile record.
     */
    @Override
    public void addRecord(MetafileRecord record)
    {
        records3.insertRecord(record);
    }

    /**
     * Gets WMF bounds.
     *
     * @return WMF bounds
     */
    public Rectangle getBounds3()
    {
        // A copy is returned so that callers cannot change the cached bounds.
        return (Rectangle)getBoundsInternal().clone();
    }

    private Rectangle getBoundsInternal()
    {
        ensureBounds();
        return bounds3;
    }

    private Rectangle2D.Float getFloatBounds()
    {
        ensureBounds();
        return bounds;
    }

    public float getDpiX2()
    {
        return dpiX;
    }

    public float getUnitScale()
    {
        ensureBounds();
        return unitScale;
    }

    /**
     * Creates an new metafile instance.
     *
     * @param width Default width of the metafile
     * @param height Default height of the metafile
     * @return instance of emptied Metafile3 class with defaults set
     */
    public static Metafile3 create(int width, int height)
    {
        WmfPlaceableHeader placeable = new WmfPlaceableHeader();
        placeable.boundingBox = new Rectangle(0, 0, width, height);
        // The placeable header uses 96 units per inch, so the bounds equal pixels at the default
        // 96 dpi.
        placeable.unitsPerInch = 96;

        WmfHeader header = new WmfHeader();
        header.setFileType((short)1);
        header.setVersion((short)0x300);

        // A new metafile holds map mode 8, window origin 0,0 and window extent width by height,
        // followed by the terminating record.
        SetMapModeRecord map = new SetMapModeRecord((short)8);
        SetWindowOrgRecord org = new SetWindowOrgRecord(0, 0);
        SetWindowExtRecord ext = new SetWindowExtRecord(width, height);
        WmfNullHeader end = new WmfNullHeader();

        return new Metafile3(placeable, header, new MetaRecord[] { map, org, ext, end });
    }

    /**
     * Saves metafile to specified stream.
     *
     * @param outputStream stream to save to
     * @throws IOException case an I/O error occurred
     */
    public void write(OutputStream outputStream) throws IOException
    {
        writeRecords(outputStream);
    }

    /**
     * Saves metafile to specified stream.
     *
     * @param outputStream stream to save to
     * @throws IOException case an I/O error occurred
     */
    public void write(ByteStream outputStream) throws IOException
    {
        writeRecords(outputStream.asOutputStream());
    }

    /**
     * Saves metafile to specified file.
     *
     * @param outputFile file to save to
     * @throws IOException case an I/O error occurred
     */
    public void write(File outputFile) throws IOException
    {
        OutputStream out = null;
        try
        {
            out = new FileOutputStream(outputFile);
            writeRecords(out);
        }
        finally
        {
            if (out != null) out.close();
        }
    }

    /**
     * Saves metafile to specified file.
     *
     * @param fileName file to save to
     * @throws IOException case an I/O error occurred
     */
    public void write(String fileName) throws IOException
    {
        OutputStream out = null;
        try
        {
            out = new FileOutputStream(fileName);
            writeRecords(out);
        }
        finally
        {
            if (out != null) out.close();
        }
    }

    /**
     * Saves metafile to specified stream.
     *
     * @param out stream to save to
     * @throws IOException case an I/O error occurred
     */
    private void writeRecords(OutputStream out) throws IOException
    {
        int placeableSize = 0;
        int headerSize = 0;
        int maxRec = 0;
        int maxBuf = 0;

        if (hasPlaceableHeader())
        {
            int len = getPlaceableHeader().getByteSize();
            placeableSize += len;
            maxBuf = len > maxBuf ? len : maxBuf;
        }

        if (ensureRecords() != null)
        {
            int len = ensureRecords().getByteSize();
            headerSize += len;
            maxBuf = len > maxBuf ? len : maxBuf;
        }

        int numObjects = 0;
        for (MetafileRecord r : records3.getRecords())
        {
            // select object / delete object records
            if (r.getType() == 301 || r.getType() == 496)
                numObjects = Math.max(1 + ((ShortRecord)r).getValue(), numObjects);

            // Odd record sizes are padded to an even byte count, for example 7 becomes 8.
            int len = ByteUtils.alignTo2(r.getSize());
            headerSize += len;
            maxRec = len > maxRec ? len : maxRec;
        }

        // These counts must be set before the header is written below, because its serialized
        // bytes include them.
        records3.getContext().setObjectCount((short)numObjects);
        // The size is counted in 16-bit words and covers the header and the records but not the
        // placeable header. For example, 18 + 10 + 8 bytes gives 18 words.
        records3.getContext().setSize((headerSize + 1) / 2);
        records3.getContext().setMaxRecord(maxRec / 2);

        // Streams that are not already buffered get wrapped. Because the wrapper is never closed,
        // the flush below is what pushes its bytes through.
        if (!(out instanceof FileOutputStream || out instanceof ByteArrayOutputStream || out instanceof BufferedOutputStream))
        {
            out = new BufferedOutputStream(out);
        }

        try
        {
            byte[] buf = new byte[Math.max(maxBuf, maxRec)];
            if (hasPlaceableHeader())
            {
                int len = getPlaceableHeader().getByteSize();
                int len2 = getPlaceableHeader().write(buf, 0);
                // The written byte count must equal the declared size, or the word counts above
                // would be wrong.
                if (len != len2)
                {
                    throw new AssertionError("Internal error writing WmfPlaceableHeader");
                }
                out.write(buf, 0, len2);
            }

            if (ensureRecords() != null)
            {
                int len = ensureRecords().getByteSize();
                int len2 = ensureRecords().write(buf, 0);
                if (len != len2)
                {
                    throw new AssertionError("Internal error writing WmfHeader");
                }
                out.write(buf, 0, len2);
            }

            for (MetafileRecord r : records3.getRecords())
            {
                int len = r.getSize();
                short type = (short)r.getType();

                // Each record starts with its size in 16-bit words, rounded up, followed by its
                // type. A 7-byte body gives 4.
                ByteUtils.writeInt(buf, 0, (len + 1) / 2);
                ByteUtils.writeShort(buf, 4, type);
                int len2 = r.serialize(buf, 6);
                if (len != len2)
                {
                    throw new AssertionError("Internal error writing WMF record (" + r.getType() + ")");
                }
                len2 = ByteUtils.alignTo2(len2);
                out.write(buf, 0, len2);
            }
        }
        finally
        {
            // The stream is flushed but not closed. The caller owns it.
            out.flush();
        }
    }

    /**
     * Set the size of the device on which this metafile will be rendered.
     * This property doesn't have effect when placeable header is present.
     *
     * @param size device size
     * @throws IllegalArgumentException when {@code size == null} or its extents are not positive.
     * @see #setDpi
     * @see #setDpiY
     */
    public void setDeviceSize(Dimension size)
    {
        if (size == null) throw new IllegalArgumentException("Null isn't allowed");
        if (size.width <= 0 || size.height <= 0) throw new IllegalArgumentException("Device extents must be positive");
        // When a placeable header is present, its bounds win and the device size is ignored.
        if (!hasPlaceableHeader())
        {
            deviceBounds = new Rectangle(0, 0, size.width, size.height);
            computeBounds();
        }
    }

    /**
     * Set the DPI value of metafile's both dimensions to the new value.
     * This property doesn't have effect when placeable header is present.
     *
     * @param xyDPI new DPI value
     * @throws IllegalArgumentException when {@code xyDPI <= 0}, {@code xyDPI == NaN} or {@code xyDPI == Infinite}.
     */
    public void setDpi(float xyDPI)
    {
        if (xyDPI <= 0 || Float.isNaN(xyDPI) || Float.isInfinite(xyDPI))
        {
            throw new IllegalArgumentException("dpi must be positive value");
        }
        if (!hasPlaceableHeader())
        {
            dpiX = dpiY = xyDPI;
            computeBounds();
        }
    }

    /**
     * Set the vertical DPI value of the metafile to the new value.
     * This property doesn't have effect when placeable header is present.
     *
     * @param dpiY new DPI value
     * @throws IllegalArgumentException when {@code dpiY <= 0}, {@code dpiY == NaN} or {@code dpiY == Infinite}.
     * @see #setDpi
     * @see #setDeviceSize
     */
    public void setDpiY(float dpiY)
    {
        if (dpiY <= 0 || Float.isNaN(dpiY) || Float.isInfinite(dpiY))
        {
            throw new IllegalArgumentException("dpi must be positive value");
        }
        if (!hasPlaceableHeader())
        {
            // Bounds use only dpiX. dpiY affects only the reference height in createRenderer.
            this.dpiY = dpiY;
            computeBounds();
        }
    }

    /**
     * Resets internal properties to defaults.
     */
    public void reset()
    {
        records3.clearClip();
        resetDefaults();
        bounds3 = null;
        bounds = null;
        cachedBounds = null;
        initSource();
    }

    /**
     * Resets internal properties to defaults and sets the clip bounds and resolution of the records.
     *
     * @param deviceBounds new metafile bounds
     * @param dpi coordinates-to-inch conversion value
     * @see #setDpi
     * @see #setDeviceSize
     */
    public void initPlaceable(Rectangle deviceBounds, short dpi)
    {
        resetDefaults();
        records3.setClip(deviceBounds, dpi);
    }

    /**
     * Renders metafile as image.
     *
     * @param context rendering context
     * @return metafile as image
     */
    public RenderedImage render(RenderContext context)
    {
        AffineTransform transform = context.getTransform();
        Shape clip = null;
        Rectangle area = null;
        if (transform == null)
        {
            if (clip != null) area = clip.getBounds();
            else area = getBounds2().getBounds();
        }
        else
        {
            if (clip == null) clip = getBounds2();
            area = transform.createTransformedShape(clip).getBounds();
        }

        Bitmap b = new Bitmap(area.width, area.height, 2498570);
        Graphics g = Graphics.fromBitmap(b);
        Graphics2D g2d = g.getGraphics2D();

        // metafile hints first, context hints override them
        RenderingHints hints = new RenderingHints(new HashMap<RenderingHints.Key, Object>());
        if (this.hints != null) hints.add(this.hints);
        RenderingHints renderingHints = context.getRenderingHints();
        if (renderingHints != null) hints.add(renderingHints);
        g2d.addRenderingHints(hints);

        RenderedBitmapImage img = new RenderedBitmapImage(b.getSupportedFormats(), -area.x, -area.y, renderingHints);
        try
        {
            if (transform == null) transform = AffineTransform.getTranslateInstance(-area.x, -area.y);
            else transform.preConcatenate(AffineTransform.getTranslateInstance(-area.x, -area.y));

            // The background is painted before playback so that records draw over it. A fully
            // transparent colour is skipped.
            if (background != null && background.getAlpha() > 0)
            {
                g2d.setPaint(background);
                g2d.fill(getBounds2());
            }

            playWithTransform(g, transform);
        }
        catch (WmfException e)
        {
            // A playback error gives a null image instead of an exception.
            return null;
        }
        return img;
    }

    public static Metafile3 fromImage(BufferedImage image) throws WmfException
    {
        int[] format = new int[1];
        final BmpImage bmp = new BmpImage(image, false, format);
        Rectangle src = new Rectangle(image.getMinX(), image.getMinY(), image.getWidth(), image.getHeight());
        return buildFromSource(bmp, src, src, 3907);
    }

    /**
     * Initialize the metafile from byte array.
     *
     * @param bytes byte array with image data
     * @return instance of Metafile3 class with the specified image
     */
    public static Metafile3 fromBytes(byte[] bytes) throws WmfException
    {
        int[] format = new int[1];
        final BmpImage bmp = new BmpImage(bytes, format);
        Rectangle src = new Rectangle(bmp.getImage().getMinX(), bmp.getImage().getMinY(), bmp.getImage().getWidth(), bmp.getImage().getHeight());
        return buildFromSource(bmp, src, src, 3907);
    }

    private static Metafile3 buildFromSource(final BmpImage bmp, Rectangle bmpSrcRect, Rectangle bmpDestRect, int bmpFormat)
    {
        try
        {
            Metafile3 mf = new Metafile3(new ByteArrayInputStream(loadTemplate()));
            ArrayList records = new ArrayList<>();

            WmfPlaceableHeader placeable = new WmfPlaceableHeader();
            placeable.boundingBox = new Rectangle(0, 0, bmp.getImage().getWidth(), bmp.getImage().getHeight());
            placeable.unitsPerInch = 96;
            // The clip is replaced with the image size at 96 units per inch. The records loaded
            // from the template are kept and the image records are appended after them.
            mf.records3.setClip(placeable.boundingBox, placeable.unitsPerInch);

            mf.bounds = new Rectangle2D.Float(placeable.boundingBox.x, placeable.boundingBox.y, placeable.boundingBox.width, placeable.boundingBox.height);

            // Only the one format value is handled. Any other value is an internal error.
            switch (bmpFormat)
            {
            case 3907:
                records.add(new ExtendedPlacement(bmp, bmpSrcRect, bmpDestRect));
                records.add(new WmfNullHeader());
                mf.records3.addAll(records);
                mf.computeBounds();
                break;
            default:
                throw new AssertionError("com.aspose.metafiles internal error.");
            }

            return mf;
        }
        catch (WmfException e)
        {
            throw new AssertionError("Error reading template EMF");
        }
    }

    private static byte[] templateBytes = null;

    private static byte[] loadTemplate()
    {
        // The template is read once and kept for later calls. An I/O error leaves it null.
        if (templateBytes == null)
        {
            try
            {
                InputStream src = Metafile.class.getResourceAsStream("/com/aspose/imaging/internal/template.wmf");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int cnt;
                while ((cnt = src.read(buf, 0, buf.length)) >= 0)
                {
                    out.write(buf, 0, cnt);
                }
                templateBytes = out.toByteArray();
            }
            catch (IOException e)
            {
            }
        }
        return templateBytes;
    }

    /**
     * Returns the array of MetafileObject structures built from the metafile's opaque records of type 15.
     *
     * @return the array of MetafileObject structures.
     */
    @Override
    public MetafileObject[] getObjects()
    {
        ArrayList<MetafileObject> idxcol = new ArrayList<MetafileObject>();
        for (MetafileRecord r : records3.getRecords())
        {
            if (r instanceof OpaqueRecord)
            {
                OpaqueRecord op = (OpaqueRecord)r;
                if (op.getFlags2() == 15)
                {
                    idxcol.add(new MetafileObject(op));
                }
            }
        }

        MetafileObject[] objs = new MetafileObject[idxcol.size()];
        idxcol.toArray(objs);
        return objs;
    }

    /**
     * Builds the cache of record entries.
     */
    @Override
    protected void buildRecordCache()
    {
        ArrayList<RecordEntry> entries = new ArrayList<RecordEntry>();
        // Entries follow record order. Records of other types add nothing.
        for (MetafileRecord r : records3.getRecords())
        {
            if (r instanceof PointPlacement)
            {
                addEntry(entries, ((PointPlacement)r).getPayload());
            }
            else if (r instanceof BaseRecord)
            {
                addEntry(entries, ((BaseRecord)r).getImage());
            }
            else if (r instanceof ShiftedPlacement)
            {
                addEntry(entries, ((ShiftedPlacement)r).getPayload());
            }
            else if (r instanceof RectPlacement)
            {
                addEntry(entries, ((RectPlacement)r).getPayload());
            }
            else if (r instanceof FlaggedPlacement)
            {
                addEntry(entries, ((FlaggedPlacement)r).getPayload());
            }
            else if (r instanceof DestPlacement)
            {
                addEntry(entries, ((DestPlacement)r).getPayload());
            }
            else if (r instanceof ExtendedPlacement)
            {
                addEntry(entries, ((ExtendedPlacement)r).getPayload());
            }
        }

        recordCache = new RecordEntry[entries.size()];
        entries.toArray(recordCache);
    }

    /**
     * Creates placeable header for specified bounds and dpi.
     *
     * @param bounds new bounds for placeable header
     * @param dpi new resolution for placeable header
     * @return placeable header
     * @throws IllegalArgumentException case invalid dpi value was provided
     *
     */
    public static PlaceableMetafile createPlaceableHeader(Rectangle bounds, int dpi)
    {
        return createPlaceableHeader(bounds, dpi, null, null);
    }

    /**
     * Creates placeable header for specified bounds and dpi.
     *
     * @param bounds new bounds for placeable header
     * @param dpi new resolution for placeable header
     * @param enc metafile encoding
     * @param optionalConverter graphics converter, may be null
     * @return placeable header
     * @throws IllegalArgumentException case invalid dpi value was provided
     *
     */
    public static PlaceableMetafile createPlaceableHeader(Rectangle bounds, int dpi, Charset enc, GraphicsConverter optionalConverter)
    {
        // dpi is stored as a short, so it must fit in 16 bits. A value of 40000 would keep its bit
        // pattern but read as negative.
        if (dpi <= 0 || dpi >= 65536) throw new IllegalArgumentException("Dpi must be greater than 0 and less than 65536");
        return new PlaceableMetafile(bounds, (short)dpi, enc, optionalConverter);
    }

    /**
     * These are the queries and playback calls that are answered either by forwarding or by local
     * playback.
     */
    private interface Source
    {
        float getXScale();

        float getYScale();

        int getWidth5();

        int getHeight5();

        float getMinX2();

        float getMinY2();

        Rectangle2 getBounds4();

        Rectangle2D.Float getFloatBounds();

        Iterator<MetafileRecord> beginPlayback(Graphics dc);

        void endPlayback(Graphics dc);

        void playRecord(int index, MetafileRecord rec, Graphics dc);

        void play(Graphics dc, AffineTransform transform) throws WmfException;
    }

    /**
     * This holds no state of its own and forwards every call to the target metafile.
     */
    private class Delegate implements Source
    {
        private Metafile target;

        public Delegate(Metafile target)
        {
            this.target = target;
        }

        @Override
        public float getXScale()
        {
            return target.getDpiX();
        }

        @Override
        public float getYScale()
        {
            return target.getDpiY();
        }

        @Override
        public int getWidth5()
        {
            return target.getWidth4();
        }

        @Override
        public int getHeight5()
        {
            return target.getHeight4();
        }

        @Override
        public float getMinX2()
        {
            return target.getX();
        }

        @Override
        public float getMinY2()
        {
            return target.getY();
        }

        @Override
        public Rectangle2 getBounds4()
        {
            return target.getHeader();
        }

        @Override
        public Rectangle2D.Float getFloatBounds()
        {
            return target.getBounds2();
        }

        @Override
        public Iterator<MetafileRecord> beginPlayback(Graphics dc)
        {
            return target.records(dc);
        }

        @Override
        public void endPlayback(Graphics dc)
        {
            target.play(dc);
        }

        @Override
        public void playRecord(int index, MetafileRecord rec, Graphics dc)
        {
            target.insertRecord(index, rec, dc);
        }

        @Override
        public void play(Graphics dc, AffineTransform transform) throws WmfException
        {
            target.playWithTransform(dc, transform);
        }
    }

    /**
     * This answers queries from this object's own records and bounds, and plays them through a
     * Renderer.
     */
    private class Playback implements Source
    {
        @Override
        public float getXScale()
        {
            // When fixedDpi is set and the metafile has neither header, 72 is used. Otherwise the
            // unit scale is used for both axes.
            return DrawingOptions.fixedDpi && Metafile3.this.isEmpty() ? 72.0f : Metafile3.this.getUnitScale();
        }

        @Override
        public float getYScale()
        {
            return DrawingOptions.fixedDpi && Metafile3.this.isEmpty() ? 72.0f : Metafile3.this.getUnitScale();
        }

        @Override
        public int getWidth5()
        {
            return (int)Metafile3.this.getBoundsInternal().getWidth();
        }

        @Override
        public int getHeight5()
        {
            return (int)Metafile3.this.getBoundsInternal().getHeight();
        }

        @Override
        public float getMinX2()
        {
            return (int)Metafile3.this.getBoundsInternal().getMinX();
        }

        @Override
        public float getMinY2()
        {
            return (int)Metafile3.this.getBoundsInternal().getMinY();
        }

        @Override
        public Rectangle2 getBounds4()
        {
            try
            {
                // The measured bounds are cached after the first successful pass.
                // fitBoundsToDevice clears the cache so that the next call measures again.
                if (cachedBounds == null)
                {
                    DataSource ds = new DataSource();
                    play(Graphics.fromDataSource(ds), (AffineTransform)null);
                    Rectangle2D r = ds.getBounds();
                    // If playback drew nothing, a 1x1 rectangle is used so callers never get an
                    // empty measure.
                    if (r == null) r = new Rectangle2D.Float(0.0f, 0.0f, 1.0f, 1.0f);

                    // Each field is rounded half up, for example 10.5 becomes 11 and 10.4 becomes
                    // 10.
                    cachedBounds = new Rectangle((int)(r.getX() + 0.5), (int)(r.getY() + 0.5), (int)(r.getWidth() + 0.5), (int)(r.getHeight() + 0.5));
                }
                return new Rectangle2(cachedBounds.x, cachedBounds.y, cachedBounds.width, cachedBounds.height);
            }
            catch (WmfException e)
            {
                // A playback error gives null bounds instead of an exception. Callers of
                // getHeader() must handle null.
                return null;
            }
        }

        @Override
        public Rectangle2D.Float getFloatBounds()
        {
            return Metafile3.this.getFloatBounds();
        }

        @Override
        public Iterator<MetafileRecord> beginPlayback(Graphics dc)
        {
            // Renderer and iterator stay in fields between beginPlayback and endPlayback.
            // playRecord and endPlayback need beginPlayback to have run first.
            renderer = createRenderer(dc, null);
            renderRecords = (ListRecordIterator)records3.iterator();
            return renderRecords;
        }

        @Override
        public void endPlayback(Graphics dc)
        {
            // The fields are cleared so that a new beginPlayback starts fresh.
            renderer.close();
            renderer = null;
            renderRecords = null;

            if (savedTransform != null)
            {
                dc.setTransform(ImageTransform.fromAffineTransform(savedTransform));
            }
        }

        @Override
        public void playRecord(int index, MetafileRecord rec, Graphics dc)
        {
            Metafile3.this.playRecord(rec, renderer, renderRecords, 0);
        }

        @Override
        public void play(Graphics dc, AffineTransform transform) throws WmfException
        {
            Renderer renderer = createRenderer(dc, ImageTransform.fromAffineTransform(transform));
            RecordIterator it = records3.iterator();
            renderer.setRecords(records3.getRecords());

            int record = 0;
            try
            {
                while (it.hasNext())
                {
                    MetafileRecord r = it.next();
                    Metafile3.this.playRecord(r, renderer, it, record++);
                }
            }
            catch (WmfException e)
            {
                // The counter has already advanced when a record fails, so the number is 1-based.
                // A failure in the third record (index 2) reports number 3.
                throw new WmfException("Error playing metafile", new WmfException("Error rendering record number " + record, e));
            }
            finally
            {
                // The renderer is closed even when a record fails.
                renderer.close();
            }
        }

        private Renderer createRenderer(Graphics dc, ImageTransform transform)
        {
            Renderer renderer = new Renderer(dc, transform);

            // Measuring playback into a DataSource skips ensureBounds. getHeader() measures bounds
            // that way, and it can run from inside computeBounds while bounds3 and bounds are
            // still null. Calling ensureBounds at that point would re-enter computeBounds.
            if (!(dc.getGraphics2D() instanceof DataSource))
            {
                ensureBounds();
            }
            // MM_ANISOTROPIC
            renderer.getState().mapMode = 8;
            // Window and viewport get copies, so the renderer cannot change deviceBounds.
            renderer.getState().window = (Rectangle)deviceBounds.clone();
            renderer.getState().viewport = (Rectangle)deviceBounds.clone();

            renderer.setClipEnabled(true);
            renderer.setViewportSize(deviceBounds.getSize());
            // The reference size is device pixels times 25 divided by dpi, rounded. For example,
            // 800 pixels at 96 dpi gives round(208.33) = 208.
            renderer.setReferenceSize(new Dimension((int)Math.round(deviceBounds.getWidth() * 25.0 / dpiX), (int)Math.round(deviceBounds.getHeight() * 25.0 / dpiY)));
            renderer.setScaleX(renderer.getLogicalSize().getWidth() / renderer.getDeviceSize().getWidth());
            renderer.setScaleY(renderer.getLogicalSize().getHeight() / renderer.getDeviceSize().getHeight());
            // This gives logical units per device pixel. For example, unitScale 1440 at dpiX 96
            // gives 15.
            renderer.setUnitScale(unitScale / dpiX);

            return renderer;
        }
    }
}
