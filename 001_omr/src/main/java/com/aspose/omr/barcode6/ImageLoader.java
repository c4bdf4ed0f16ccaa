/*
 * Drives barcode recognition through one BarCodeReader engine held in a field. Constructors and
 * setImage overloads turn a BufferedImage, file name, InputStream or Bitmap into a Bitmap and hand
 * it to the engine, optionally with regions. The decode mode is set through setBarcodeType or
 * setBarcodeTypes. prepareItems then runs decode and returns the engine's results array, which
 * getItems and getItemCount read afterwards. release resets the engine and drops it, and the
 * setImage overloads build a new engine if the field is null. saveAs, saveTo, openFile and
 * openStream move the loader's properties through ReaderPropertiesSerializer.
 */
package com.aspose.omr.barcode6;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.background.Searchable;
import com.aspose.omr.barcode.BarCodeReader;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.FileHelper;
import com.aspose.omr.file.FileStream;
import com.aspose.omr.graphics2.Copies2;
import com.aspose.omr.imaging6.ImageCodec;
import com.aspose.omr.serialization4.ReaderPropertiesSerializer;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@Searchable(value = true)
public class ImageLoader {
    /**
     * One shared instance built once with the argument true; getDefaults hands this same object to
     * every caller.
     */
    private static final LengthSettings DEFAULTS = new LengthSettings(true);

    public static LengthSettings getDefaults() {
        return DEFAULTS;
    }

    /**
     * Reads and writes the engine's threshold; getCount and setCount are a thin pass-through with
     * no range check here.
     */
    public int getCount() {
        return (this.engine.getThreshold());
    }

    public void setCount(int value) {
        this.engine.setThreshold(value);
    }

    /**
     * Assigned here and again in every constructor. It is set to null by releaseEngine, and the
     * setImage overloads recreate it when it is null.
     */
    private BarCodeReader engine = new BarCodeReader();

    /**
     * Only queries isDecoderRunning, ignores its result and swallows any RuntimeException; the
     * engine stays in place, and release is the method that resets and drops it.
     */
    public void dispose() {
        BarCodeReader localengine = this.engine;
        try {
            if (null != localengine) {
                localengine.isDecoderRunning();
            }

        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Returns the engine's results field itself, so callers see the same array the engine holds.
     */
    public com.aspose.omr.barcode6.BarcodeResult[] getItems() {
        return (engine.results);
    }

    public int getItemCount() {
        return (engine.results.length);
    }

    /**
     * Runs decode on the image and decode mode already set, then returns the results; the catch
     * rethrows the same exception, so an aborted recognition reaches the caller unchanged.
     */
    public com.aspose.omr.barcode6.BarcodeResult[] prepareItems() {
        try {
            engine.decode();
        } catch (RecognitionAbortedException ex) {

            throw ex;
        }
        return (engine.results);
    }

    public final com.aspose.omr.barcode6.RecognitionSettings getFilter() {
        return (engine.getDecodeSettings());
    }

    /**
     * A null value is ignored, so the engine keeps its previous decode settings.
     */
    public final void setFilter(RecognitionSettings value) {
        if (null != value) {
            engine.setDecodeSettings(value);
        }
    }

    /**
     * Exposes the engine's pixelBuffer field as an ImageSettings.
     */
    public com.aspose.omr.barcode6.ImageSettings getSettings() {
        return (engine.pixelBuffer);
    }

    /**
     * Starts with every supported barcode type and no image; openFile and openStream build on this
     * state before deserializing into it.
     */
    public ImageLoader() {
        engine = new BarCodeReader();
        setBarcodeType(BarcodeType2.ALL_SUPPORTED_TYPES);
    }

    /**
     * Each Rectangle is converted in order, so result[i] matches bounds[i]; a null bounds array
     * throws NullPointerException at bounds.length.
     */
    public final void setImageWithRegions(BufferedImage image, Rectangle[] bounds) {
        IntRectangle[] result = new IntRectangle[bounds.length];

        for (int i = 0; i < bounds.length; i++) {
            result[i] = IntRectangle.fromRectangle(bounds[i]);
        }
        setImageWithRegions(ImageLoader.toBitmap(image), result);
    }

    public final void setImageWithRegion(BufferedImage image, Rectangle bounds) {
        setImageWithRegion(ImageLoader.toBitmap(image), IntRectangle.fromRectangle(bounds));
    }

    public final void setImage(InputStream fileStream) throws IOException {
        setImage(ByteStream.fromInputStream(fileStream));
    }

    /**
     * Hands the engine the Bitmap returned by copyBitmap rather than the caller's object; the two
     * region overloads below do the same.
     */
    final void setImage(Bitmap image) {
        if (engine == null) {
            engine = new BarCodeReader();
        }
        Bitmap toSet = copyBitmap(image);
        engine.setImage(toSet);
    }

    final void setImageWithRegions(Bitmap image, IntRectangle[] bounds) {
        if (engine == null) {
            engine = new BarCodeReader();
        }
        Bitmap toSet = copyBitmap(image);
        engine.setImageWithRegions(toSet, bounds);
    }

    final void setImageWithRegion(Bitmap image, IntRectangle bounds) {
        if (engine == null) {
            engine = new BarCodeReader();
        }
        Bitmap toSet = copyBitmap(image);

        engine.setImageWithRegion(toSet, bounds);
    }

    /**
     * The finally block disposes the FileStream even when readAll throws.
     */
    private static ByteBuffer2 readFileBytes(String file) {
        ByteBuffer2 result;
        FileStream fs = new FileStream(file, 3, 1, 1);
        try {

            result = readAll(fs);
        } finally {
            if (null != fs) {
                fs.dispose();
            }
        }
        return result;
    }

    // Reads the stream from its current position to the end into a memory buffer.
    private static ByteBuffer2 readAll(ByteStream stream) {
        ByteBuffer2 buffer = new ByteBuffer2();
        // The array covers only what lies after the current position. For a length of 1000 at
        // position 200, it holds 800 bytes; the long difference is cast to int.
        byte[] bytes = new byte[(int) (stream.getLength() - stream.getPosition())];

        // A single read call is made, and the buffer receives only the bytesRead bytes it reports.
        int bytesRead = stream.read(bytes, 0, bytes.length);
        buffer.write(bytes, 0, bytesRead);

        // Rewind the buffer to its start for reading.
        buffer.setPosition(0);

        return buffer;
    }

    public void setImage(BufferedImage image) {
        setImage(ImageLoader.toBitmap(image));
    }

    /**
     * A null, empty or missing file name fails before any engine work. An IOException while
     * reading or decoding is mapped to the same IllegalArgumentException. The decoded image goes
     * to the engine without passing through copyBitmap.
     */
    public void setImage(String filename) {
        if (StringHelper.isNullOrEmpty(filename) || !FileHelper.fileExists(filename)) {
            throw (new IllegalArgumentException("Wrong filename passed."));
        }

        if (engine == null) {
            engine = new BarCodeReader();
        }
        try {
            ByteBuffer2 buffer = readFileBytes(filename);
            engine.setImage(ImageCodec.read(buffer));
        } catch (IOException ex) {
            throw (new IllegalArgumentException("Wrong filename passed."));
        }
    }

    final void setImage(ByteStream imageStream) throws IOException {
        if (imageStream == null) {
            throw new ArgumentNullException("stream");
        }
        if (engine == null) {
            engine = new BarCodeReader();
        }
        // Rewinding first makes readAll take the whole stream, whatever position the caller left
        // it at.
        imageStream.setPosition(0);
        ByteBuffer2 buffer = readAll(imageStream);
        engine.setImage(new Bitmap(buffer));
    }

    // / <summary>
    // / Sets barcode types to recognize.
    // / </summary>
    public void setBarcodeTypes(BarcodeType3... types) {
        // All given types are wrapped into one BarcodeTypes object, which becomes the engine's
        // decode mode.
        engine.setDecodeMode(new BarcodeTypes(types));
    }

    public void setBarcodeType(BarcodeType items) {
        engine.setDecodeMode(items);
    }

    /**
     * Checks for null before anything else, then sets the decode mode to all supported types
     * before setting the image.
     */
    ImageLoader(Bitmap image) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }
        engine = new BarCodeReader();
        setBarcodeType(BarcodeType2.ALL_SUPPORTED_TYPES);
        setImage(image);
    }

    /**
     * Copies pixels one by one, with i as the column and j as the row, taking each packed ARGB int
     * from getRGB. A 100x50 image costs 5000 getRGB and setPixel calls.
     */
    private static Bitmap toBitmap(BufferedImage image) {
        Bitmap bmp = new Bitmap(image.getWidth(), image.getHeight());
        for (int i = 0; i < bmp.getWidth2(); i++) {
            for (int j = 0; j < bmp.getHeight2(); j++) {
                bmp.setPixel(i, j, BrushColor.fromArgb(image.getRGB(i, j)));
            }
        }
        return bmp;
    }

    /**
     * A null image throws NullPointerException inside toBitmap, before the Bitmap constructor's
     * null check is reached.
     */
    public ImageLoader(BufferedImage image) {
        this(ImageLoader.toBitmap(image));
    }

    /**
     * Java prefers this fixed-arity overload over the varargs one below when exactly one
     * BarcodeType is passed.
     */
    public ImageLoader(BufferedImage image, BarcodeType type) {
        this(ImageLoader.toBitmap(image), type);
    }

    public ImageLoader(BufferedImage image, BarcodeType... types) {
        this(ImageLoader.toBitmap(image), types);
    }

    /**
     * Wraps the types in a BarcodeTypes and resolves to the single-mode Bitmap constructor.
     */
    ImageLoader(Bitmap image, BarcodeType... types) {
        this(image, new BarcodeTypes(types));
    }

    ImageLoader(Bitmap image, BarcodeType mode) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }
        engine = new BarCodeReader();
        setBarcodeType(mode);
        setImage(image);
    }

    private static Bitmap copyBitmap(Bitmap bmp) {
        return Copies2.copy(bmp);
    }

    public ImageLoader(BufferedImage image, Rectangle region, BarcodeType... types) {
        this(ImageLoader.toBitmap(image), IntRectangle.fromRectangle(region), types);
    }

    /**
     * Passes a copy of the region with the types wrapped in a BarcodeTypes; this resolves to the
     * single-region constructor, which copies the region again.
     */
    ImageLoader(Bitmap image, IntRectangle region, BarcodeType... types) {
        this(image, region.copy(), new BarcodeTypes(types));
    }

    /**
     * The bounds array is passed on as given, while the image is still copied by
     * setImageWithRegions.
     */
    ImageLoader(Bitmap image, IntRectangle[] bounds, BarcodeType type) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }
        engine = new BarCodeReader();
        setBarcodeType(type);
        setImageWithRegions(image, bounds);
    }

    /**
     * new Bitmap(filename) loads the file directly, without the fileExists check that the
     * single-argument file constructors make.
     */
    public ImageLoader(String filename, Rectangle[] bounds, BarcodeType type) {
        this(new Bitmap(filename), toIntRectangles(bounds), type);
    }

    public ImageLoader(InputStream imageStream, Rectangle bounds, BarcodeType type) {
        this(new Bitmap(ByteStream.fromInputStream(imageStream)), IntRectangle.fromRectangle(bounds), type);
    }

    public ImageLoader(String filename, Rectangle region, BarcodeType type) {
        this(new Bitmap(filename), IntRectangle.fromRectangle(region), type);
    }

    public ImageLoader(InputStream imageStream, Rectangle[] bounds, BarcodeType type) {
        this(new Bitmap(ByteStream.fromInputStream(imageStream)), toIntRectangles(bounds), type);
    }

    public ImageLoader(BufferedImage image, Rectangle[] bounds, BarcodeType type) {
        this(ImageLoader.toBitmap(image), toIntRectangles(bounds), type);
    }

    /**
     * Copies bounds before handing it on, so later changes to the caller's rectangle do not reach
     * the engine.
     */
    ImageLoader(Bitmap image, IntRectangle bounds, BarcodeType type) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }
        engine = new BarCodeReader();
        setBarcodeType(type);
        setImageWithRegion(image, bounds.copy());
    }

    /**
     * Builds an IntRectangle array of the same length with matching indexes; a null array throws
     * NullPointerException at bounds.length.
     */
    private static IntRectangle[] toIntRectangles(Rectangle[] bounds) {
        IntRectangle[] result = new IntRectangle[bounds.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = IntRectangle.fromRectangle(bounds[i]);
        }
        return result;
    }

    public ImageLoader(String filename) {
        this(filename, BarcodeType2.ALL_SUPPORTED_TYPES);
    }

    /**
     * Validates the file name before building the engine; setImage(filename) repeats the same
     * check and throws the same message.
     */
    public ImageLoader(String filename, BarcodeType type) {
        if (StringHelper.isNullOrEmpty(filename) || !FileHelper.fileExists(filename)) {
            throw (new IllegalArgumentException("Wrong filename passed."));
        }
        engine = new BarCodeReader();
        setBarcodeType(type);
        setImage(filename);
    }

    public ImageLoader(String filename, BarcodeType... types) {
        this(filename, new BarcodeTypes(types));
    }

    public ImageLoader(InputStream imageStream) throws IOException {
        this(imageStream, BarcodeType2.ALL_SUPPORTED_TYPES);
    }

    /**
     * Sets the image before the decode mode, the reverse of the order used by the Bitmap
     * constructors.
     */
    public ImageLoader(InputStream imageStream, BarcodeType type) throws IOException {
        if (imageStream == null) {
            throw new ArgumentNullException("stream");
        }
        engine = new BarCodeReader();
        setImage(imageStream);
        setBarcodeType(type);
    }

    public ImageLoader(InputStream imageStream, BarcodeType... types) throws IOException {
        this(imageStream, new BarcodeTypes(types));
    }

    public void release() {
        this.releaseEngine();
    }

    /**
     * Resets the engine with true and then nulls the field; a second call finds null and does
     * nothing.
     */
    private void releaseEngine() {
        if (engine != null) {
            engine.reset(true);
            engine = null;
        }
    }

    public BarcodeType getOptions() {
        return this.engine.getDecodeMode();
    }

    /**
     * Reports failure through the serializer's boolean result rather than an exception.
     */
    public boolean saveAs(String filename) {
        ReaderPropertiesSerializer serializer = new ReaderPropertiesSerializer(this);
        return (serializer.trySerializeFile(filename));
    }

    /**
     * Writes to the stream only when serialization succeeds, and leaves the stream open for the
     * caller.
     */
    public boolean saveTo(OutputStream stream) throws IOException {
        ReaderPropertiesSerializer serializer = new ReaderPropertiesSerializer(this);
        ByteBuffer2 ms = new ByteBuffer2();
        boolean result = serializer.trySerialize(ms);
        if (result) {
            // The serializer closes ms; toArray still gives its bytes.
            byte[] bytes = ms.toArray();
            stream.write(bytes);
        }
        return result;
    }

    /**
     * Starts from a default loader with all supported types and no image, then lets the serializer
     * fill in the stored properties; openStream does the same from a stream.
     */
    public static ImageLoader openFile(String filename) {
        ImageLoader result = new ImageLoader();
        ReaderPropertiesSerializer serializer = new ReaderPropertiesSerializer(result);
        serializer.deserializeFile(filename);
        return (result);
    }

    public static ImageLoader openStream(InputStream stream) {
        ImageLoader result = new ImageLoader();
        ReaderPropertiesSerializer serializer = new ReaderPropertiesSerializer(result);
        serializer.deserialize(ByteStream.fromInputStream(stream));
        return (result);
    }
}
