/*
 * Reads an EMF stream into a record list headed by its header record, derives pixel bounds and
 * resolution from the header's device size, millimeter size and frame, and plays records through a
 * RecordSink onto a Graphics target. One constructor parses a stream until a PaletteRecord or the
 * end of input. Another takes ready records and measures the drawn area by playing them into a
 * DataSource. Writing recomputes the header's file size and record count, then emits each record
 * padded to four bytes. Static factories wrap a bitmap in a bundled template EMF, and
 * records(graphics) has to run before insertRecord or play, which use the player and iterator
 * fields it sets.
 */
package com.aspose.omr.metafile2;

import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.awtbridge.GraphicsConverter;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.bitmap2.BmpImage;
import com.aspose.omr.bitmap2.MetafileObject;
import com.aspose.omr.bitmap2.RecordData;
import com.aspose.omr.bitmap2.RecordEntry;
import com.aspose.omr.bitmap2.RenderedBitmapImage;
import com.aspose.omr.config.RenderSettings;
import com.aspose.omr.comments.EmfPlusComment;
import com.aspose.omr.drawing2.BitmapObject;
import com.aspose.omr.drawing2.BoundsRecord;
import com.aspose.omr.drawing2.ImageBoxObject;
import com.aspose.omr.drawing2.PictureObject;
import com.aspose.omr.drawing2.PictureRecord;
import com.aspose.omr.drawing2.RectangleObject;
import com.aspose.omr.drawing2.TriangleRecord;
import com.aspose.omr.emf.HeaderRecord;
import com.aspose.omr.emf.PaletteRecord;
import com.aspose.omr.emf.records.Record;
import com.aspose.omr.emfstream.EmfRecordReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.geometry2.ImageTransform;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.emfrecords.DimensionItem;
import com.aspose.omr.emfrecords.PointItem;
import com.aspose.omr.emfrecords.ShortItem;
import com.aspose.omr.canvas.DataSource;
import com.aspose.omr.canvas.MetafileFrame;
import com.aspose.omr.recordlists.EmfRecordIterator;
import com.aspose.omr.recordlists.EmfRecordList;
import com.aspose.omr.recordlists.RecordIterator;
import com.aspose.omr.records.BoundedRecord;
import com.aspose.omr.records.PolygonRecord;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.TypedRecord;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderContext;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public final class Metafile extends Metafile2
{
    /**
     * Holds the header and every record; reading, writing, playback and the record cache all work
     * from this list.
     */
    private EmfRecordList records2;
    /**
     * Set by records(graphics) and used by insertRecord; play resets it and clears both this field
     * and the iterator.
     */
    private RecordSink player;
    private EmfRecordIterator recordIterator;
    /**
     * Leaves records2 null, so the public constructors fill it before anything reads the header.
     */
    private Metafile()
    {
    }

    /**
     * Parses the whole stream at once; a missing or unreadable header raises WmfException.
     */
    public Metafile(InputStream stream) throws WmfException {
        this();
        this.readAll(stream);
    }

    /**
     * Opens the file at path and parses it as the stream constructor does; a missing file throws
     * FileNotFoundException before any parsing.
     */
    public Metafile(String path) throws WmfException, FileNotFoundException {
        this((InputStream)(new FileInputStream(path)));
    }

    /**
     * Takes ready records, as buildFromTemplate passes them, and afterwards replaces the header
     * bounds with the area the records actually draw.
     */
    public Metafile(Record[] recordArray) {
        this.records2 = new EmfRecordList(recordArray);
        // Device pixels per millimeter. The frame is in 0.01 mm, so dividing it by 100 and
        // multiplying by this gives pixels. For example, 1280 px over 333 mm is about 3.844, so a
        // frame width of 2602 becomes about 100 px.
        double scaleX = this.ensureRecords().deviceSize.getWidth() / this.ensureRecords().millimeters.getWidth();
        double scaleY = this.ensureRecords().deviceSize.getHeight() / this.ensureRecords().millimeters.getHeight();
        this.bounds = new Rectangle2D.Float((float)(this.ensureRecords().frame.getX() / 100.0D * scaleX), (float)(this.ensureRecords().frame.getY() / 100.0D * scaleY), (float)(this.ensureRecords().frame.getWidth() / 100.0D * scaleX), (float)(this.ensureRecords().frame.getHeight() / 100.0D * scaleY));
        DataSource boundsSource = new DataSource();

        // measure the drawn area by playing the records
        try {
            // Any WmfException is ignored so construction does not fail; the bounds read below
            // come from whatever the DataSource holds at that point.
            this.playAll(Graphics.fromDataSource(boundsSource));
        } catch (WmfException e) {
        }

        Rectangle2D drawnBounds = boundsSource.getBounds();
        // When nothing was drawn, the bounds become an empty rectangle at the frame's x and y.
        if (drawnBounds == null) {
            drawnBounds = new Rectangle2D.Float(this.ensureRecords().frame.x, this.ensureRecords().frame.y, 0.0F, 0.0F);
        }

        // The start is floored and the end ceiled so the integer rectangle covers every partly
        // touched pixel. For example, x from 1.3 to 4.2 gives left 1, right 5 and width 4.
        int left = (int)Math.floor(drawnBounds.getX());
        int top = (int)Math.floor(drawnBounds.getY());
        int right = (int)Math.ceil(drawnBounds.getX() + drawnBounds.getWidth());
        int bottom = (int)Math.ceil(drawnBounds.getY() + drawnBounds.getHeight());
        // Overwrites the header bounds, which getHeader then reports.
        this.ensureRecords().bounds = new java.awt.Rectangle(left, top, right - left, bottom - top);
    }

    /**
     * Reads the header first, then reads records until the input ends or a PaletteRecord has been
     * added.
     */
    private void readAll(InputStream stream) throws WmfException {
        EmfRecordReader reader = new EmfRecordReader();
        reader.setInputStream(stream);

        HeaderRecord header;
        try {
            // A first record that is not a HeaderRecord fails the cast and, like any other read
            // error, is reported as a missing header.
            header = (HeaderRecord)reader.readRecord();
            // The header's file size caps record size; a zero or negative value falls back to the
            // fixed 16777216.
            if (header.fileSize > 0) {
                reader.setMaxRecordSize(header.fileSize);
            } else {
                reader.setMaxRecordSize(16777216);
            }
        } catch (Exception e) {
            throw new WmfException("EMF header not found.");
        }

        this.records2 = new EmfRecordList(header);

        Record record;
        // The PaletteRecord is added before the loop condition stops it, so it stays as the last
        // record.
        do {
            record = reader.readRecord();
            // A null record marks the end of input.
            if (record == null) {
                break;
            }

            this.records2.add(record);
        } while(!(record instanceof PaletteRecord));

        this.records2.normalize();
        double scaleX = header.deviceSize.getWidth() / header.millimeters.getWidth();
        double scaleY = header.deviceSize.getHeight() / header.millimeters.getHeight();
        // Width and height use the absolute frame size and are rounded up after adding 0.5. For
        // example, 99.2 px becomes ceil(99.7) = 100 and 99.6 px becomes 101.
        this.bounds = new Rectangle2D.Float((float)(header.frame.getX() / 100.0D * scaleX), (float)(header.frame.getY() / 100.0D * scaleY), (float)Math.ceil(Math.abs(header.frame.getWidth()) / 100.0D * scaleX + 0.5D), (float)Math.ceil(Math.abs(header.frame.getHeight()) / 100.0D * scaleY + 0.5D));
    }

    /**
     * Only returns the header held by the record list and reads nothing; every size and resolution
     * calculation goes through it.
     */
    public HeaderRecord ensureRecords() {
        return this.records2.getHeader();
    }

    /**
     * Only the first EmfPlusComment is consulted. If its first embedded record is typed, the
     * version is major shifted left 12 plus minor, e.g. 1 and 2 give 4098; otherwise the header
     * version is returned.
     */
    public int getVersion() {
        for (MetafileRecord record : this.records2.getRecords()) {
            if (!(record instanceof EmfPlusComment)) {
                continue;
            }

            EmfPlusComment container = (EmfPlusComment)record;
            // Non-EMF+ comments and missing or empty sub-record lists fall through to the header
            // version.
            if (container.isEmfPlus() && container.getSubRecords() != null && !container.getSubRecords().isEmpty()) {
                FlaggedRecord first = container.getSubRecords().get(0);
                if (first instanceof TypedRecord) {
                    TypedRecord typed = (TypedRecord)first;
                    return (typed.getInfo().getMagic() << 12) + typed.getInfo().getTag();
                }
            }

            break;
        }

        return this.ensureRecords().version;
    }

    /**
     * Uses the EMF+ header's getKind value when an EMF+ header exists, and otherwise the
     * header-derived getDpiX.
     */
    public float getEmfPlusDpiX() {
        TypedRecord emfPlusHeader = this.records2.getEmfPlusHeader();
        return emfPlusHeader != null ? (float)emfPlusHeader.getKind() : this.getDpiX();
    }

    /**
     * Uses the EMF+ header's getExtra value when present, and otherwise getDpiY.
     */
    public float getEmfPlusDpiY() {
        TypedRecord emfPlusHeader = this.records2.getEmfPlusHeader();
        return emfPlusHeader != null ? (float)emfPlusHeader.getExtra() : this.getDpiY();
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public int getType() {
        // Returns 3 when there is no EMF+ header; with one, returns 5 if isFlagA is set and 4
        // otherwise. computeScaleTransform treats 3 specially.
        TypedRecord emfPlusHeader = this.records2.getEmfPlusHeader();
        if (emfPlusHeader != null) {
            return emfPlusHeader.isFlagA() ? 5 : 4;
        } else {
            return 3;
        }
    }

    @Override
    public float getDpiX() {
        // Pixels per millimeter times 25.4 mm per inch. For example, 1280 px over 333 mm gives
        // about 97.6 dpi.
        return (float)(this.ensureRecords().deviceSize.getWidth() / this.ensureRecords().millimeters.getWidth() * 25.399999618530273D);
    }

    @Override
    public float getDpiY() {
        return (float)(this.ensureRecords().deviceSize.getHeight() / this.ensureRecords().millimeters.getHeight() * 25.399999618530273D);
    }

    @Override
    public Rectangle2 getHeader() {
        // Reports the pixel bounds stored on the header, which the records constructor sets to the
        // measured drawn area.
        return new Rectangle2(this.ensureRecords().bounds.x, this.ensureRecords().bounds.y, this.ensureRecords().bounds.width, this.ensureRecords().bounds.height);
    }

    // scales the frame to the target size for plain EMF files and low resolutions
    private AffineTransform computeScaleTransform() {
        // Because && binds tighter than ||, type 3 always scales, while the EMF+ types scale only
        // when both resolutions are below the render limits.
        boolean scaleToFrame = this.getType() == 3 || this.getDpiY() < RenderSettings.getDpiYLimit() && this.getDpiX() < RenderSettings.getDpiXLimit();
        if (scaleToFrame) {
            HeaderRecord header = this.ensureRecords();
            double scaleX = header.deviceSize.getWidth() / header.millimeters.getWidth();
            double scaleY = header.deviceSize.getHeight() / header.millimeters.getHeight();
            float frameWidth = (float)(header.frame.getWidth() / 100.0D * scaleX);
            float frameHeight = (float)(header.frame.getHeight() / 100.0D * scaleY);
            // The ratio of getWidth4 to the frame width in pixels. For example, 200 over a 100 px
            // frame scales by 2.
            float factorX = this.getWidth4() / frameWidth;
            float factorY = this.getHeight4() / frameHeight;
            return AffineTransform.getScaleInstance((double)factorX, (double)factorY);
        } else {
            return new AffineTransform();
        }
    }

    /**
     * A transform that is passed in is modified in place; preConcatenate applies the frame scale
     * after it.
     */
    private RecordSink createPlayer(Graphics graphics, AffineTransform transform) {
        AffineTransform scaleTransform = this.computeScaleTransform();
        if (transform == null) {
            transform = scaleTransform;
        } else {
            transform.preConcatenate(scaleTransform);
        }

        return new RecordSink(graphics, ImageTransform.fromAffineTransform(transform));
    }

    @Override
    public Iterator<MetafileRecord> records(Graphics graphics) {
        // Calling this again replaces the stored player and iterator.
        this.player = this.createPlayer(graphics, (AffineTransform)null);
        this.recordIterator = (EmfRecordIterator) this.records2.iterator();
        return this.recordIterator;
    }

    @Override
    public void play(Graphics graphics)
    {
        // Needs a prior records call. After the reset both fields are null, so a second play
        // without a new records call finds no player.
        this.player.reset();
        this.player = null;
        this.recordIterator = null;
    }

    @Override
    public void insertRecord(int index, MetafileRecord record, Graphics graphics)
    {
        // Plays the record through the player set by records(graphics) and passes 0 as its index.
        playRecord(record, this.player, this.recordIterator, 0);
    }

    @Override
    public void playAll(Graphics graphics) throws WmfException {
        this.playWithTransform(graphics, (AffineTransform)null);
    }

    @Override
    public void playWithTransform(Graphics graphics, AffineTransform transform) throws WmfException {
        // The transform is used unchanged here; unlike createPlayer, no frame scaling from
        // computeScaleTransform is added.
        BaseRenderer renderer = new RecordSink(graphics, ImageTransform.fromAffineTransform(transform));
        RecordIterator iterator = this.records2.iterator();
        int recordIndex = 0;

        try {
            while(iterator.hasNext()) {
                this.playRecord(iterator.next(), renderer, iterator, recordIndex);
                recordIndex++;
            }
        } catch (WmfException e) {
            // The inner message names the zero-based index of the failing record, because
            // recordIndex only advances after a record plays.
            throw new WmfException("Error playing metafile", new WmfException("Error rendering record number " + recordIndex, e));
        } finally {
            // The reset runs after both success and failure.
            renderer.reset();
        }

        // Text records collected during playback replace the records array; if none were
        // collected, the previous array is kept.
        if (renderer.textRecords != null){
            int count = renderer.textRecords.size();
            this.records = new RecordData[count];

            for(int i = 0; i < count; ++i) {
                this.records[i] = renderer.textRecords.get(i);
            }
        }

    }

    @Override
    public Iterator<MetafileRecord> recordIterator() {
        return this.records2.iterator();
    }

    @Override
    public void addRecord(MetafileRecord record) {
        // Records cannot be appended to this metafile; this always throws.
        throw new NotSupportedException();
    }

    public void writeTo(OutputStream stream) throws IOException {
        // As a side effect, the header's fileSize and recordCount are updated.
        this.writeRecords(stream);
    }

    public void writeTo(ByteStream stream) throws IOException {
        this.writeRecords(stream.asOutputStream());
    }

    public void save(File file) throws IOException {
        FileOutputStream stream = null;

        // The stream is closed even when writing throws.
        try {
            stream = new FileOutputStream(file);
            this.writeRecords(stream);
        } finally {
            if (stream != null) {
                stream.close();
            }

        }

    }

    /**
     * Same as save(File), but opens the file by path.
     */
    public void save(String path) throws IOException {
        FileOutputStream stream = null;

        try {
            stream = new FileOutputStream(path);
            this.writeRecords(stream);
        } finally {
            if (stream != null) {
                stream.close();
            }

        }

    }

    /**
     * Works in two passes. The first pass sums each record's size rounded up to 4 and finds the
     * largest, so the header's fileSize and recordCount are final before any record is serialized.
     * The second pass writes the records.
     */
    protected void writeRecords(OutputStream stream) throws IOException {
        int maxSize = 0;
        int totalSize = 0;
        int recordCount = 0;
        Iterator iterator = this.records2.getRecords().iterator();

        while(iterator.hasNext()) {
            MetafileRecord record = (MetafileRecord)iterator.next();
            // For example, a 10-byte record counts as 12.
            int alignedSize = ByteUtils.alignTo4(record.getSize());
            if (alignedSize > maxSize) {
                maxSize = alignedSize;
            }

            totalSize += alignedSize;
            ++recordCount;
        }

        this.records2.getHeader().fileSize = totalSize;
        this.records2.getHeader().recordCount = recordCount;
        // One buffer, sized to the largest aligned record plus 4 spare bytes, is reused for every
        // record.
        byte[] buffer = new byte[maxSize + 4];
        iterator = this.records2.getRecords().iterator();

        while(iterator.hasNext()) {
            MetafileRecord record = (MetafileRecord)iterator.next();
            int size = record.getSize();
            int alignedSize = ByteUtils.alignTo4(size);
            // The type and aligned size fill the first 8 bytes. serialize writes the rest from
            // offset 8 and must return exactly getSize(), otherwise an AssertionError stops the
            // write.
            ByteUtils.writeInt(buffer, 0, record.getType());
            ByteUtils.writeInt(buffer, 4, alignedSize);
            // clear the padding up to the 4-byte boundary
            if (size < alignedSize) {
                Arrays.fill(buffer, size, size + 4, (byte)0);
            }

            int written = record.serialize(buffer, 8);
            if (written != size) {
                throw new AssertionError("Internal error: EMF record size does not match actual number of bytes written.");
            }

            // Only the aligned length is emitted, so each record takes a multiple of 4 bytes in
            // the output.
            stream.write(buffer, 0, alignedSize);
        }

    }

    /**
     * Renders into a new bitmap covering the metafile bounds, mapped through the context transform
     * when there is one. Returns null if playback fails.
     */
    public RenderedImage renderImage(RenderContext context) {
        AffineTransform transform = context.getTransform();
        Shape shape = null;
        java.awt.Rectangle area;
        if (transform == null) {
            if (shape != null) {
                area = shape.getBounds();
            } else {
                area = this.bounds.getBounds();
            }
        } else {
            // With a transform, the area is the bounding box of the transformed bounds, so a
            // rotation makes it larger.
            if (shape == null) {
                shape = this.bounds;
            }

            Shape transformedShape = transform.createTransformedShape(shape);
            area = transformedShape.getBounds();
        }

        // The bitmap matches the area's size; the translation below maps area.x and area.y to its
        // origin.
        Bitmap bitmap = new Bitmap(area.width, area.height, 2498570);
        Graphics graphics = Graphics.fromBitmap(bitmap);
        Graphics2D graphics2D = graphics.getGraphics2D();
        // The metafile's hints are added first and the context hints after, so the context wins on
        // keys both define.
        RenderingHints combinedHints = new RenderingHints(new HashMap());
        if (this.hints != null) {
            combinedHints.add(this.hints);
        }

        RenderingHints contextHints = context.getRenderingHints();
        if (contextHints != null) {
            combinedHints.add(contextHints);
        }

        graphics2D.addRenderingHints(combinedHints);
        RenderedBitmapImage image = new RenderedBitmapImage(bitmap.getSupportedFormats(), area.x, area.y, contextHints);

        try {
            if (transform == null) {
                // Moves the area's top-left to the bitmap origin, applied after any context
                // transform. For example, an area x of -10 gives a shift of +10.
                transform = AffineTransform.getTranslateInstance((double)(-area.x), (double)(-area.y));
            } else {
                transform.preConcatenate(AffineTransform.getTranslateInstance((double)(-area.x), (double)(-area.y)));
            }

            Color backgroundColor = this.background;
            // A null or fully transparent background skips the fill.
            if (backgroundColor != null && backgroundColor.getAlpha() > 0) {
                graphics2D.setPaint(backgroundColor);
                graphics2D.fill(this.bounds);
            }

            // Goes through playWithTransform, so no frame scaling from computeScaleTransform is
            // applied.
            this.playWithTransform(graphics, transform);
            return image;
        } catch (WmfException e) {
            // A playback failure yields null rather than an exception.
            return null;
        }
    }

    /**
     * Images whose color model has alpha are wrapped with format 114, which adds a PictureObject;
     * all others use 81, which adds a BoundsRecord. Source and destination are both the full image
     * rectangle.
     */
    public static Metafile fromImage(BufferedImage image) throws WmfException {
        int[] result = new int[1];
        BmpImage bmpImage = new BmpImage(image, false, result);
        Rectangle rectangle = new Rectangle(image.getMinX(), image.getMinY(), image.getWidth(), image.getHeight());
        return buildFromTemplate(bmpImage, rectangle, rectangle, bmpImage.getImage().getColorModel().hasAlpha() ? 114 : 81);
    }

    /**
     * Decodes the bytes with BmpImage and then wraps the image as fromImage does.
     */
    public static Metafile fromBytes(byte[] data) throws WmfException {
        int[] result = new int[1];
        BmpImage bmpImage = new BmpImage(data, result);
        Rectangle rectangle = new Rectangle(bmpImage.getImage().getMinX(), bmpImage.getImage().getMinY(), bmpImage.getImage().getWidth(), bmpImage.getImage().getHeight());
        return buildFromTemplate(bmpImage, rectangle, rectangle, bmpImage.getImage().getColorModel().hasAlpha() ? 114 : 81);
    }

    /**
     * Wraps an image in the bundled template EMF. The header is forced to 1280 x 1024 px over 333
     * x 266 mm and the frame to the image size in 0.01 mm, e.g. 100 px gives round(10000 / 3.8438)
     * = 2602. The records before the first container are kept, then a ShortItem and the image
     * record, then the remaining template records with points moved to the origin and dimensions set to the
     * image size. A template read failure becomes an AssertionError.
     */
    private static Metafile buildFromTemplate(BmpImage image, Rectangle sourceRect, Rectangle destRect, int format)
    {
        try {
            Metafile template = new Metafile(new ByteArrayInputStream(loadTemplate()));
            ArrayList list = new ArrayList();
            // Counts the records before the first EmfPlusComment so that the second pass can skip
            // them.
            int prefixCount = 0;
            HeaderRecord header = template.ensureRecords();
            final Dimension deviceSize = new Dimension(1280, 1024);
            header.deviceSize = deviceSize;
            final Dimension millimeters = new Dimension(333, 266);
            header.millimeters = millimeters;
            double scaleX = deviceSize.getWidth() / millimeters.getWidth();
            double scaleY = deviceSize.getHeight() / millimeters.getHeight();
            header.frame = new Rectangle(0, 0, (int)Math.round((double)image.getImage().getWidth() * 100.0D / scaleX), (int)Math.round((double)image.getImage().getHeight() * 100.0D / scaleY));
            template.bounds = new Rectangle2D.Float((float)(header.frame.getX() / 100.0D * scaleX), (float)(header.frame.getY() / 100.0D * scaleY), (float)(header.frame.getWidth() / 100.0D * scaleX), (float)(header.frame.getHeight() / 100.0D * scaleY));
            Iterator<MetafileRecord> iterator = template.records2.getRecords().iterator();

            while(iterator.hasNext())
            {
                MetafileRecord record = iterator.next();
                if (record instanceof EmfPlusComment) {
                    break;
                } else {
                    list.add(record);
                    ++prefixCount;
                }
            }
            list.add(new ShortItem());
            // Any format other than 81 or 114 is rejected; both callers pass only these two.
            switch(format) {
                case 81:
                    list.add(new BoundsRecord(image, sourceRect, destRect));
                    break;
                case 114:
                    list.add(new PictureObject(image, sourceRect, destRect, (byte)-1));
                    break;
                default:
                    throw new AssertionError("com.aspose.metafiles internal error.");
            }

            iterator = template.records2.getRecords().iterator();
            // Skips the copied prefix only, so the EmfPlusComment that ended the first loop is
            // copied at the start of the tail.
            for (int i = 0; i < prefixCount; ++i) {
                iterator.next();
            }

            while(iterator.hasNext()) {
                MetafileRecord record = iterator.next();
                // Template records are changed in place before they are reused.
                if (record instanceof PointItem) {
                    ((PointItem)record).setPoint(new Point(0, 0));
                } else if (record instanceof DimensionItem) {
                    final DimensionItem param = (DimensionItem)record;
                    param.setSize(new java.awt.Dimension(image.getImage().getWidth(), image.getImage().getHeight()));
                }

                list.add(record);
            }

            // The records constructor then measures the drawn area and stores it as the header
            // bounds.
            return new Metafile((Record[])list.toArray(new Record[list.size()]));
        } catch (WmfException e) {
            throw new AssertionError("Error reading template EMF");
        }
    }

    /**
     * Same as the five-argument form with a null converter.
     */
    public static MetafileFrame createFrame(Rectangle rectangle, Dimension size, float dpiX, float dpiY) {
        return createFrame(rectangle, size, dpiX, dpiY, (GraphicsConverter)null);
    }

    public static MetafileFrame createFrame(Rectangle rectangle, Dimension size, float dpiX, float dpiY, GraphicsConverter converter) {
        // Zero or negative resolutions are rejected before any division by them.
        if (dpiX <= 0.0F || dpiY <= 0.0F) {
            throw new IllegalArgumentException("Both dpiX and dpiY must be greater than 0");
        }

        // 2540 / dpi is 0.01 mm per pixel. For example, 96 dpi gives about 26.46, so x 10 becomes
        // 265.
        float unitsPerPixelX = 2540.0F / dpiX;
        float unitsPerPixelY = 2540.0F / dpiY;
        // The millimeter size is pixels / dpi * 25.4. For example, 960 px at 96 dpi gives 254.
        return new MetafileFrame(new Rectangle(Math.round((float)rectangle.x * unitsPerPixelX), Math.round((float)rectangle.y * unitsPerPixelY), Math.round((float)rectangle.width * unitsPerPixelX), Math.round((float)rectangle.height * unitsPerPixelY)), size, new Dimension((int)Math.round(size.width / dpiX * 25.4D), (int)Math.round(size.height / dpiY * 25.4D)), converter);
    }

    /**
     * One object per EmfPlusComment, in record order; empty when there are none.
     */
    @Override
    public MetafileObject[] getObjects(){
        ArrayList list = new ArrayList();
        Iterator<MetafileRecord> iterator = this.records2.getRecords().iterator();
        
        while(iterator.hasNext()) {
            MetafileRecord record = iterator.next();
            if (record instanceof EmfPlusComment) {
                MetafileObject object = new MetafileObject((EmfPlusComment)record);
                list.add(object);
            }
        }

        MetafileObject[] objects = new MetafileObject[list.size()];
        list.toArray(objects);
        return objects;
    }

    @Override
    protected void buildRecordCache()
    {
        // Adds one entry per matching drawing record, in list order; other records add nothing.
        // The order of the instanceof checks decides which accessor is used when a record matches
        // more than one type.
        ArrayList list = new ArrayList();
        Iterator<MetafileRecord> iterator = this.records2.getRecords().iterator();
        while(iterator.hasNext()) {
            MetafileRecord next = iterator.next();
            if (next instanceof RectangleObject) {
                this.addEntry(list, ((RectangleObject)next).getImage());
            } else if (next instanceof BoundsRecord) {
                this.addEntry(list, ((BoundsRecord)next).getPart());
            } else if (next instanceof BoundedRecord) {
                this.addEntry(list, ((BoundedRecord)next).getBounds());
            } else if (next instanceof BitmapObject) {
                this.addEntry(list, ((BitmapObject)next).getImage());
            } else if (next instanceof PolygonRecord) {
                this.addEntry(list, ((PolygonRecord)next).getBounds());
            } else if (next instanceof PictureRecord) {
                this.addEntry(list, ((PictureRecord)next).getFirstPart());
            } else if (next instanceof TriangleRecord) {
                this.addEntry(list, ((TriangleRecord)next).getFirstPart());
            } else if (next instanceof ImageBoxObject) {
                this.addEntry(list, ((ImageBoxObject)next).getImage());
            } else if (next instanceof PictureObject) {
                this.addEntry(list, ((PictureObject)next).getImage());
            }
        }

        this.recordCache = new RecordEntry[list.size()];
        list.toArray(this.recordCache);
    }

    /**
     * Holds the template bytes after the first successful load; later calls reuse them.
     */
    private static byte[] templateBytes = null;
    private static byte[] loadTemplate() {
        byte[] result;
        if (templateBytes == null) {
            try {
                InputStream resource = Metafile.class.getResourceAsStream("/com/aspose/imaging/internal/template.emf");
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];

                int read;
                // Copies in 4096-byte chunks until read returns -1.
                while((read = resource.read(buffer, 0, buffer.length)) >= 0) {
                    output.write(buffer, 0, read);
                }

                templateBytes = output.toByteArray();
            } catch (IOException e) {
                // On a read error it returns null and leaves the cache empty, so a later call
                // tries the load again.
                result = null;
                return result;
            }
        }

        result = templateBytes;
        return result;
    }

   

}
