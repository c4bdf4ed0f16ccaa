package com.aspose.omr.barcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.barcode4.Barcode;
import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.barcode4.EncodeType;
import com.aspose.omr.barcode4.ImageFormat;
import com.aspose.omr.barcode4.TextEncoding;
import com.aspose.omr.barcode4.TriStateOption;
import com.aspose.omr.barcode6.BarcodeResult;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.ImageLoader;
import com.aspose.omr.barcode6.OmrException;
import com.aspose.omr.barcode6.QualityLevel;
import com.aspose.omr.barcode6.RecognitionSettings;
import com.aspose.omr.barcode6.SubTypedCode;
import com.aspose.omr.barcode6.ToggleState;
import com.aspose.omr.binarize2.Binarizer;
import com.aspose.omr.binarize2.QuadDoubles;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.ObjectBitmap;
import com.aspose.omr.bits.BitSource;
import com.aspose.omr.codewords.CodewordBuffer;
import com.aspose.omr.colorconvert2.ColorConverter;
import com.aspose.omr.colorconvert2.ConverterRegistry;
import com.aspose.omr.curve.QuadUtils;
import com.aspose.omr.datamatrix.LineModel;
import com.aspose.omr.datamatrix2.DataMatrixDecoder;
import com.aspose.omr.enums.GainControl;
import com.aspose.omr.exif2.TiffDirectory;
import com.aspose.omr.file.FileAccess;
import com.aspose.omr.file.FileHelper;
import com.aspose.omr.file.FileMode;
import com.aspose.omr.file.FileStream;
import com.aspose.omr.filter3.Cursor;
import com.aspose.omr.filter3.Task;
import com.aspose.omr.imageops.GridSpec;
import com.aspose.omr.imageops.TileAssembler;
import com.aspose.omr.imageops.TileContext;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.imaging2.CachedIntRaster;
import com.aspose.omr.imaging4.PixelFormat;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.imaging4.RefCountedStream;
import com.aspose.omr.imaging4.TempStreamManager;
import com.aspose.omr.interpolation.Interpolator;
import com.aspose.omr.jpeg6.JpegImage;
import com.aspose.omr.markdetect.MarkTemplate;
import com.aspose.omr.metafile.LockedBitmap;
import com.aspose.omr.metafile2.Metafile3;
import com.aspose.omr.pdf417.CodewordDecoder;
import com.aspose.omr.pdf417.Options;
import com.aspose.omr.pixel3.PixelConverter;
import com.aspose.omr.pixelconvert.Rgb555ToBgrConverter;
import com.aspose.omr.records7.MetaRecord;
import com.aspose.omr.region.PolygonRecord;
import com.aspose.omr.tiff8.TiffOptions;
import com.aspose.omr.wmf.WmfHeader;
import com.aspose.omr.wmf.WmfNullHeader;
import com.aspose.omr.wmf.WmfPlaceableHeader;
import com.aspose.omr.wmf2.SetMapModeRecord;
import com.aspose.omr.wmf2.SetWindowExtRecord;
import com.aspose.omr.wmf2.SetWindowOrgRecord;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.UPCEWriter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The library's own reader reads back the barcodes that barcode4.Barcode draws, one or
 * several on a page; a blank page gives nothing and a reader without an image refuses.
 * Linear symbols are read where they fill the image: the page-wide search of the linear reader
 * needs the trained tile models, which are missing (README).
 */
public class BarCodeReaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsBarcodesDrawnByTheProject() throws Exception {
        Object[][] cases = {
                {"QR", "HELLO-42", BarcodeType2.QR, 40},
                {"DataMatrix", "DM 2026", BarcodeType2.DATA_MATRIX, 40},
                {"Pdf417", "PDF417 text", BarcodeType2.PDF417, 40},
                {"Code128", "ABC-12345", BarcodeType2.CODE128, 0},
                {"EAN13", "4006381333931", BarcodeType2.EAN13, 0},
        };
        for (Object[] c : cases) {
            BarcodeResult[] results = read(page((Integer) c[3], draw((String) c[0], (String) c[1], 0)), (BarcodeType) c[2]);
            assertEquals(c[0] + ": " + Arrays.toString(results), 1, results.length);
            assertEquals(c[1], results[0].getText());
            assertEquals(c[0], results[0].getCodeTypeName());
        }
    }

    @Test
    public void readsSeveralBarcodesOnOnePage() throws Exception {
        BarcodeResult[] results = read(page(60, draw("QR", "SHEET-0001-A", 0), draw("Pdf417", "PAGE 2 OF 3", 0), draw("QR", "SHEET-0002-B", 0)),
                BarcodeType2.MATRIX_TYPES);
        String[] texts = new String[results.length];
        for (int i = 0; i < results.length; i++) {
            texts[i] = results[i].getText();
        }
        Arrays.sort(texts);
        assertEquals(Arrays.asList("PAGE 2 OF 3", "SHEET-0001-A", "SHEET-0002-B"), Arrays.asList(texts));
    }

    @Test
    public void blankPageGivesNothingAndNoImageIsRefused() throws Exception {
        assertEquals(0, read(page(200), BarcodeType2.ALL_SUPPORTED_TYPES).length);
        try {
            new BarCodeReader().decode();
            fail("decode without an image");
        } catch (OmrException expected) {
            assertEquals("No image found to recognize. Please set with the BarCodeReader methods.", expected.getMessage());
        }
    }

    /**
     * ImageLoader reads a PNG and a JPEG by file name and by stream; a missing file is
     * refused. The JPEG is larger than one read-ahead of the file reader.
     */
    @Test
    public void imageLoaderReadsFilesAndStreams() throws Exception {
        for (String format : new String[]{"png", "jpeg"}) {
            File file = folder.newFile("qr." + format);
            ImageIO.write(Bitmap.toBufferedImage(page(40, draw("QR", "TICKET 0099", 6f))), format, file);
            assertEquals(format, "TICKET 0099", new ImageLoader(file.getPath(), BarcodeType2.QR).prepareItems()[0].getText());
            try (InputStream in = new FileInputStream(file)) {
                assertEquals(format, "TICKET 0099", new ImageLoader(in, BarcodeType2.QR).prepareItems()[0].getText());
            }
        }
        try {
            new ImageLoader(new File(folder.getRoot(), "missing.png").getPath(), BarcodeType2.QR);
            fail("missing file");
        } catch (IllegalArgumentException expected) {
            assertEquals("Wrong filename passed.", expected.getMessage());
        }
    }

    /** Code 39 is printed at wide-to-narrow ratios from 2:1 to 3:1, not only at 3:1. */
    @Test
    public void readsCode39AtTwoToOne() throws Exception {
        Barcode barcode = new Barcode(BarcodeTypes.Code39, "ABC123");
        barcode.getSettings().getExtent().setWideNarrowRatio(2f);
        BarcodeResult[] results = read(page(30, barcode.toImage()), BarcodeType2.CODE39);
        assertEquals(Arrays.toString(results), 1, results.length);
        assertEquals("ABC123", results[0].getText());
    }

    /**
     * Linear symbologies saved by barcode4.Barcode read back in their own modes, and a
     * UPC-E drawn by another writer too. Codabar's start and stop characters come from the
     * generator's settings and are not part of the text read.
     */
    @Test
    public void readsLinearSymbologiesInTheirOwnModes() throws Exception {
        Object[][] cases = {
                {"Codabar", "A12345B", BarcodeType2.CODABAR, "12345"},
                {"Interleaved2of5", "123456", BarcodeType2.INTERLEAVED_2OF5, "123456"},
                {"Interleaved2of5", "12345678", BarcodeType2.INTERLEAVED_2OF5, "12345678"},
                {"ItalianPost25", "123456789012", BarcodeType2.ITALIAN_POST_25, "123456789012"},
                {"DeutschePostIdentcode", "12345678901", BarcodeType2.DEUTSCHE_POST_IDENTCODE, "123456789016"},
                {"DeutschePostLeitcode", "1234567890123", BarcodeType2.DEUTSCHE_POST_LEITCODE, "12345678901236"},
                {"Planet", "12345678901", BarcodeType2.PLANET, "12345678901"},
                {"DatabarExpandedStacked", "(01)12345678901231(10)ABC", BarcodeType2.DATABAR_EXPANDED_STACKED, "(01)12345678901231(10)ABC"},
        };
        for (Object[] c : cases) {
            BarcodeResult[] results = readSaved((String) c[0], (String) c[1], (BarcodeType) c[2]);
            assertEquals(c[0] + ": " + Arrays.toString(results), 1, results.length);
            assertEquals((String) c[0], c[3], results[0].getText());
        }
        BitMatrix upce = new UPCEWriter().encode("01234565", BarcodeFormat.UPC_E, 0, 40);
        BarcodeResult[] results = read(page(0, MatrixToImageWriter.toBufferedImage(upce)), BarcodeType2.UPCE);
        assertEquals(Arrays.toString(results), 1, results.length);
        assertEquals("01234565", results[0].getText());
    }

    /** Codabar with its check character on still draws the start and stop characters as symbols, so it reads. */
    @Test
    public void readsCodabarWithCheckCharacter() throws Exception {
        Barcode barcode = new Barcode(BarcodeTypes.Codabar, "12345");
        barcode.getSettings().getExtent().setAlignment(TriStateOption.YES);
        BarcodeResult[] results = read(page(30, barcode.toImage()), BarcodeType2.CODABAR);
        assertEquals(Arrays.toString(results), 1, results.length);
        assertEquals("123451", results[0].getText());
    }

    /** 2D symbologies saved by barcode4.Barcode read back in their own modes. */
    @Test
    public void readsMatrixSymbologiesInTheirOwnModes() throws Exception {
        Object[][] cases = {
                {"Aztec", "Seat 14C", BarcodeType2.AZTEC},
                {"MicroQR", "12345", BarcodeType2.MICRO_QR},
                {"DotCode", "DOT123", BarcodeType2.DOT_CODE},
        };
        for (Object[] c : cases) {
            BarcodeResult[] results = readSaved((String) c[0], (String) c[1], (BarcodeType) c[2]);
            assertEquals(c[0] + ": " + Arrays.toString(results), 1, results.length);
            assertEquals((String) c[0], c[1], results[0].getText());
        }
    }

    /** Two equal DotCode symbols on one page have dot groups of the same size; both are read. */
    @Test
    public void readsTwoEqualDotCodesOnOnePage() throws Exception {
        BarcodeResult[] results = read(page(30, draw("DotCode", "DOT123", 6f), draw("DotCode", "DOT123", 6f)), BarcodeType2.DOT_CODE);
        assertEquals(Arrays.toString(results), 2, results.length);
        assertEquals("DOT123", results[0].getText());
        assertEquals("DOT123", results[1].getText());
    }

    /** DotCode bytes, then digits, then letters: the letters after the digit run are kept. */
    @Test
    public void dotCodeKeepsLettersAfterBytesAndDigits() throws Exception {
        String text = "\u00e9\u00e9\u00e9\u00e9\u00e9\u00e912345678901234abcdef";
        BarcodeResult[] results = read(page(40, draw("DotCode", text, 0)), BarcodeType2.DOT_CODE);
        assertEquals(Arrays.toString(results), 1, results.length);
        assertEquals(text, results[0].getText());
    }

    /** A bullseye turned off the pixel grid: its axes come from the ring distances all round. */
    @Test
    public void readsAnAztecTurnedOffThePixelGrid() throws Exception {
        BufferedImage symbol = draw("Aztec", "Seat 14C", 4f);
        BufferedImage turned = new BufferedImage(symbol.getWidth() * 2, symbol.getHeight() * 2, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = turned.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, turned.getWidth(), turned.getHeight());
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.rotate(Math.toRadians(25), turned.getWidth() / 2.0, turned.getHeight() / 2.0);
        g.drawImage(symbol, symbol.getWidth() / 2, symbol.getHeight() / 2, null);
        g.dispose();
        BarcodeResult[] results = read(page(0, turned), BarcodeType2.AZTEC);
        assertEquals(Arrays.toString(results), 1, results.length);
        assertEquals("Seat 14C", results[0].getText());
    }

    /** The reader's settings saved by file and by stream load back the same. */
    @Test
    public void readerSettingsRoundTripByFileAndStream() throws Exception {
        ImageLoader loader = new ImageLoader();
        loader.setBarcodeType(BarcodeType2.PDF417);
        loader.setCount(77);
        loader.getFilter().setQualityLevel(QualityLevel.LOW);
        File file = new File(folder.getRoot(), "reader.xml");
        assertTrue(loader.saveAs(file.getPath()));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(loader.saveTo(out));
        assertArrayEquals(Files.readAllBytes(file.toPath()), out.toByteArray());
        for (ImageLoader back : new ImageLoader[] {ImageLoader.openFile(file.getPath()), ImageLoader.openStream(new ByteArrayInputStream(out.toByteArray()))}) {
            assertEquals("Pdf417", back.getOptions().toString());
            assertEquals(77, back.getCount());
            assertEquals(QualityLevel.LOW, back.getFilter().getQualityLevel());
        }
        try {
            ImageLoader.openFile(new File(folder.getRoot(), "missing.xml").getPath());
            fail("missing file");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().startsWith("Unable to find file"));
        }
    }

    private static EncodeType type(String name) {
        for (EncodeType t : BarcodeTypes.getAll()) {
            if (t.getName().equals(name)) {
                return t;
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** The symbol as barcode4.Barcode draws it, at its default X dimension where xDimension is 0. */
    private static BufferedImage draw(String type, String value, float xDimension) {
        Barcode barcode = new Barcode(type(type), value);
        if (xDimension > 0) {
            barcode.getSettings().getExtent().getForeground().setPixels(xDimension);
        }
        return barcode.toImage();
    }

    /** The symbols side by side on white, margin pixels apart, saved as PNG and loaded as a user would. */
    private Bitmap page(int margin, BufferedImage... symbols) throws Exception {
        int width = margin, height = 0;
        for (BufferedImage s : symbols) {
            width += s.getWidth() + margin;
            height = Math.max(height, s.getHeight());
        }
        BufferedImage page = new BufferedImage(Math.max(width, 1), height + 2 * margin, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = page.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, page.getWidth(), page.getHeight());
        int x = margin;
        for (BufferedImage s : symbols) {
            g.drawImage(s, x, margin, null);
            x += s.getWidth() + margin;
        }
        g.dispose();
        File file = folder.newFile();
        ImageIO.write(page, "png", file);
        return new Bitmap(file.getPath());
    }

    /** The symbol saved as PNG by a fresh barcode4.Barcode, read in the given mode. */
    private BarcodeResult[] readSaved(String type, String text, BarcodeType mode) throws Exception {
        File file = folder.newFile();
        new Barcode(type(type), text).save(file.getPath(), ImageFormat.PNG);
        return read(new Bitmap(file.getPath()), mode);
    }

    private static BarcodeResult[] read(Bitmap image, BarcodeType mode) {
        BarCodeReader reader = new BarCodeReader();
        reader.setImage(image);
        reader.setDecodeMode(mode);
        return reader.decode();
    }

    /**
     * With every filter on, a symbol printed in raspberry (#C91A6C), whose hue rounds up to a full
     * turn in the colour quantization histogram, still reads.
     */
    @Test
    public void readsASymbolPrintedInRaspberryWithEveryFilter() throws Exception {
        BufferedImage symbol = draw("QR", "HELLO-42", 0);
        BufferedImage coloured = new BufferedImage(symbol.getWidth(), symbol.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < symbol.getHeight(); y++) {
            for (int x = 0; x < symbol.getWidth(); x++) {
                coloured.setRGB(x, y, (symbol.getRGB(x, y) & 0xFF) < 128 ? 0xC91A6C : 0xFFFFFF);
            }
        }
        BarCodeReader reader = new BarCodeReader();
        reader.setImage(page(40, coloured));
        reader.setDecodeMode(BarcodeType2.QR);
        reader.setDecodeSettings(RecognitionSettings.createMaximum());
        BarcodeResult[] results = reader.decode();
        assertEquals(Arrays.toString(results), 1, results.length);
        assertEquals("HELLO-42", results[0].getText());
    }

    /**
     * HIBC PAS symbols end in the MOD 43 check character of the whole text from "+/" on; a text
     * that has none is saved without one.
     */
    @Test
    public void hibcPasCheckCharacterCoversTheWholeText() throws Exception {
        Object[][] cases = {
                {BarcodeTypes.Linear73, BarcodeType2.CODE39},
                {BarcodeTypes.Linear74, BarcodeType2.CODE128},
                {BarcodeTypes.Matrix75, BarcodeType2.AZTEC},
                {BarcodeTypes.Matrix76, BarcodeType2.DATA_MATRIX},
                {BarcodeTypes.Matrix77, BarcodeType2.QR},
        };
        for (Object[] c : cases) {
            BarcodeResult[] results = read(page(40, new Barcode((EncodeType) c[0], "A123BJC5D6E71").toImage()), (BarcodeType) c[1]);
            assertEquals(c[1] + ": " + Arrays.toString(results), 1, results.length);
            assertEquals(c[1].toString(), "+/A123BJC5D6E71D", results[0].getText());
        }
        BarcodeResult[] results = read(page(40, new Barcode(BarcodeTypes.Matrix77, "abc").toImage()), BarcodeType2.QR);
        assertEquals(Arrays.toString(results), 1, results.length);
        assertEquals("+/abc", results[0].getText());
    }

    /** A tab among Code 128 letters is shifted into the other code set; the read segments keep it. */
    @Test
    public void code128SegmentsKeepAShiftedCharacter() throws Exception {
        BarcodeResult[] results = readSaved("Code128", "Item\tQty", BarcodeType2.CODE128);
        assertEquals(Arrays.toString(results), 1, results.length);
        assertEquals("Item\tQty", results[0].getText());
        SubTypedCode[] segments = results[0].getBarcodeTypes().getCode128().getSubTypes();
        assertEquals(1, segments.length);
        assertEquals("Item\tQty", segments[0].getCodetext());
    }

    /**
     * A CMYK TIFF is read by the library's own strip decoders. In PackBits data a -128 header is
     * a no-op, and the byte after it is the next header.
     */
    @Test
    public void readsPackBitsTiffWithNoOpHeaders() throws Exception {
        BufferedImage symbol = draw("QR", "PACKED 0042", 0);
        int w = symbol.getWidth(), h = symbol.getHeight();
        ByteArrayOutputStream strip = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            byte[] row = new byte[w * 4];
            for (int x = 0; x < w; x++) {
                row[x * 4 + 3] = (byte) (255 - (symbol.getRGB(x, y) & 0xFF));
            }
            for (int s = 0; s < row.length; s += 128) {
                strip.write(-128);
                strip.write(Math.min(128, row.length - s) - 1);
                strip.write(row, s, Math.min(128, row.length - s));
            }
        }
        byte[] data = strip.toByteArray();
        int bitsAt = 8 + 2 + 10 * 12 + 4, dataAt = bitsAt + 8;
        int[][] tags = {{256, 3, 1, w}, {257, 3, 1, h}, {258, 3, 4, bitsAt}, {259, 3, 1, 32773}, {262, 3, 1, 5},
                {273, 4, 1, dataAt}, {277, 3, 1, 4}, {278, 3, 1, h}, {279, 4, 1, data.length}, {284, 3, 1, 1}};
        ByteBuffer tiff = ByteBuffer.allocate(dataAt + data.length).order(ByteOrder.LITTLE_ENDIAN);
        tiff.put((byte) 'I').put((byte) 'I').putShort((short) 42).putInt(8).putShort((short) tags.length);
        for (int[] t : tags) {
            tiff.putShort((short) t[0]).putShort((short) t[1]).putInt(t[2]);
            if (t[1] == 3 && t[2] == 1) {
                tiff.putShort((short) t[3]).putShort((short) 0);
            } else {
                tiff.putInt(t[3]);
            }
        }
        tiff.putInt(0).putShort((short) 8).putShort((short) 8).putShort((short) 8).putShort((short) 8).put(data);
        File file = folder.newFile("packbits.tif");
        Files.write(file.toPath(), tiff.array());
        BarcodeResult[] results = new ImageLoader(file.getPath(), BarcodeType2.QR).prepareItems();
        assertEquals(Arrays.toString(results), 1, results.length);
        assertEquals("PACKED 0042", results[0].getText());
    }

    /** In extended codetext a doubled backslash stands for one, and the symbol holds that one. */
    @Test
    public void extendedCodetextEncodesAnEscapedBackslashOnce() throws Exception {
        Barcode barcode = new Barcode(type("QR"), "A\\\\B");
        barcode.getSettings().getExtent().getDataSpec().setColorMode(TextEncoding.EXTENDED_CODETEXT);
        BarcodeResult[] results = read(page(40, barcode.toImage()), BarcodeType2.QR);
        assertEquals(Arrays.toString(results), 1, results.length);
        assertEquals("A\\B", results[0].getText());
    }

    /** The UTF-8 bytes of a character past U+FFFF, in a QR without ECI, read back as its surrogate pair. */
    @Test
    public void readsUtf8BytesOfAnEmojiAsItsSurrogatePair() throws Exception {
        Barcode barcode = new Barcode(type("QR"), "A\u00F0\u009F\u0098\u0080");
        barcode.getSettings().getExtent().getDataSpec().setColorMode(TextEncoding.BINARY);
        BarcodeResult[] results = read(page(40, barcode.toImage()), BarcodeType2.QR);
        assertEquals(Arrays.toString(results), 1, results.length);
        assertEquals("A\uD83D\uDE00", results[0].getText());
    }

    /** In high-performance mode an Aztec symbol drawn at its default module size still reads. */
    @Test
    public void readsAnAztecInHighPerformanceMode() throws Exception {
        BarCodeReader reader = new BarCodeReader();
        reader.setImage(page(40, draw("Aztec", "Seat 14C", 0)));
        reader.setDecodeMode(BarcodeType2.AZTEC);
        reader.setDecodeSettings(RecognitionSettings.createHighPerformance());
        BarcodeResult[] results = reader.decode();
        assertEquals(Arrays.toString(results), 1, results.length);
        assertEquals("Seat 14C", results[0].getText());
    }

    /** With checksum validation off, an ISSN reads as its seven digits and their check character. */
    @Test
    public void readsIssnWithChecksumValidationOff() throws Exception {
        File file = folder.newFile();
        new Barcode(BarcodeTypes.ISSN, "97712345670").save(file.getPath(), ImageFormat.PNG);
        BarCodeReader reader = new BarCodeReader();
        reader.setImage(new Bitmap(file.getPath()));
        reader.setDecodeMode(BarcodeType2.ISSN);
        reader.pixelBuffer.setMode(ToggleState.OFF);
        BarcodeResult[] results = reader.decode();
        assertEquals(Arrays.toString(results), 1, results.length);
        assertEquals("12345679", results[0].getText());
    }

    /**
     * The data codewords of a 14x14 Data Matrix holding "ABCDEFGHIJ": a C40 segment whose last
     * character is left as one ASCII codeword at the end of the symbol.
     */
    @Test
    public void c40SegmentEndingInOneAsciiCodewordKeepsItsLastCharacter() throws Exception {
        byte[] codewords = {(byte) 230, 89, (byte) 233, 109, 36, (byte) 128, 95, 75};
        assertEquals("ABCDEFGHIJ", String.valueOf(new DataMatrixDecoder().decode(new BitSource(codewords))));
    }

    /** 8-bit gray pixels converted to 32-bit RGB keep their gray value and come out opaque. */
    @Test
    public void grayTo32BitRgbGivesOpaquePixels() throws Exception {
        IntRectangle row = new IntRectangle(0, 0, 2, 1);
        ColorConverter converter = ConverterRegistry.convert(2, 1, 2, null, PixelFormat.getGrayscale(), row, null,
                PixelFormat.getRgb32Bpp(), 8, 0, null, null, 0, null);
        byte[] pixels = new byte[8];
        converter.convert(row, new byte[] {0, (byte) 200}, 0, pixels, 0);
        assertArrayEquals(new byte[] {0, 0, 0, (byte) 255, (byte) 200, (byte) 200, (byte) 200, (byte) 255}, pixels);
    }

    /** The modify date of a JPEG comes from the EXIF date-time, not from the image description. */
    @Test
    public void jpegModifyDateReadsExifDateTimeNotDescription() throws Exception {
        TiffDirectory exif = new TiffDirectory();
        exif.setImageDescription("Answer sheet scan");
        exif.setDateTime("2021:03:04 05:06:07");
        JpegImage image = new JpegImage(10, 10);
        image.setExifData(exif);
        assertEquals(new DateTimeTicks(2021, 3, 4, 5, 6, 7).getTicks(), image.getModifyDate(false).getTicks());
    }

    /**
     * Byte codewords "AB", then ECI 3 and the data codewords "CD" running to the end of the
     * symbol: every codeword after the ECI is kept.
     */
    @Test
    public void eciAfterByteCodewordsKeepsTheDataThatFollowsIt() throws Exception {
        Options decoded = new CodewordDecoder().decode(new CodewordBuffer(new int[] {901, 65, 66, 927, 3, 67, 68}));
        assertEquals("ABCD", decoded.label);
    }

    /**
     * A macro field of unknown designator 7 is skipped up to the next control codeword, which is
     * still read, or up to the end of the symbol.
     */
    @Test
    public void unknownMacroFieldIsSkippedUpToTheNextCodeword() throws Exception {
        Options decoded = new CodewordDecoder().decode(new CodewordBuffer(new int[] {900, 1, 923, 7, 5, 6}));
        assertEquals("AB", decoded.label);
        decoded = new CodewordDecoder().decode(new CodewordBuffer(new int[] {900, 1, 923, 7, 5, 922}));
        assertTrue(decoded.metadata.isLastSegment());
    }

    /** With HIBC PAS enabled, a symbol holding a short text still reads in its own mode. */
    @Test
    public void shortTextStillReadsWithHibcPasEnabled() throws Exception {
        Object[][] cases = {
                {"QR", BarcodeType2.QR, BarcodeType2.HIBC_QR_PAS},
                {"Aztec", BarcodeType2.AZTEC, BarcodeType2.HIBC_AZTEC_PAS},
                {"DataMatrix", BarcodeType2.DATA_MATRIX, BarcodeType2.HIBC_DATA_MATRIX_PAS},
        };
        for (Object[] c : cases) {
            BarcodeType mode = new com.aspose.omr.barcode6.BarcodeTypes((BarcodeType) c[1], (BarcodeType) c[2]);
            BarcodeResult[] results = read(page(40, draw((String) c[0], "SEAT 14", 0)), mode);
            assertEquals(c[0] + ": " + Arrays.toString(results), 1, results.length);
            assertEquals((String) c[0], "SEAT 14", results[0].getText());
        }
    }

    /**
     * A 48 by 16 region split as the tile graph splits it, the first index across and the second
     * down (one by two tiles), stitches into the same sampling map as the whole region.
     */
    @Test
    public void oneByTwoTileGridStitchesTilesInPlace() {
        LineModel model = new LineModel();
        model.endA = new PointF(0, 0);
        model.pivot = new PointF(480, 0);
        model.endB = new PointF(480, 160);
        model.origin = new PointF(0, 160);
        model.cells = new QuadDoubles[][] {{
            new QuadDoubles(new PointF(0, 0), new PointF(480, 0), new PointF(480, 80), new PointF(0, 80)),
            new QuadDoubles(new PointF(0, 80), new PointF(480, 80), new PointF(480, 160), new PointF(0, 160))}};
        ByteBitmap image = new ByteBitmap(500, 180);
        ObjectBitmap stitched = TileAssembler.assembleTiles(
                new TileContext(new GridSpec(10, 10, 48, 16), image, image, model));
        ObjectBitmap whole = Interpolator.interpolate(model.getRegionQuad(), 16, 48, 5.0, 0, 0);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 48; x++) {
                assertEquals("x of " + x + "," + y, whole.getCell(x, y).getX(), stitched.getCell(x, y).getX(), 0.01);
                assertEquals("y of " + x + "," + y, whole.getCell(x, y).getY(), stitched.getCell(x, y).getY(), 0.01);
            }
        }
    }

    /** In byte-array cache mode a new raster stores its pixels in bytes and reads them back. */
    @Test
    public void byteArrayCacheModeRasterReadsBackItsPixels() {
        CachedIntRaster.setCacheMode(CachedIntRaster.CacheMode.BYTE_ARRAY_MODE);
        try {
            CachedIntRaster raster = new CachedIntRaster(2, 1);
            Rectangle2 row = new Rectangle2(0, 0, 2, 1);
            raster.writePixels(row, new int[] {0xFF102030, 0xFF405060});
            assertArrayEquals(new int[] {0xFF102030, 0xFF405060}, raster.fetchRegionPixels(row));
        } finally {
            CachedIntRaster.setCacheMode(CachedIntRaster.CacheMode.REGULAR_MODE);
        }
    }

    /** A size farther than the border from every Data Matrix symbol size has no nearest one. */
    @Test
    public void sizeFarFromEverySymbolSizeHasNoNearestTemplate() {
        assertNull(MarkTemplate.nearest(1000, 1000, 2));
    }

    /** A 32-bit ARGB pixel locked as 64-bit ARGB and unlocked again keeps its alpha. */
    @Test
    public void lockingAs64BitArgbAndUnlockingKeepsAlpha() throws Exception {
        BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, 0xFF123456);
        Bitmap bitmap = Bitmap.fromBufferedImage(image);
        bitmap.unlockRegion(bitmap.lockRegion(new IntRectangle(0, 0, 1, 1), 3, 3424269));
        assertEquals(0xFF123456, bitmap.getSupportedFormats().getRGB(0, 0));
    }

    /**
     * Planar 48-bit RGB written in two one-row strips gives each channel's plane in turn, one
     * strip at a time.
     */
    @Test
    public void planarRgb48InTwoStripsWritesEachChannelPlane() throws Exception {
        TiffOptions options = new TiffOptions(2, 19789);
        options.setBitsPerSample(new int[] {16, 16, 16});
        options.setPlanarConfiguration(2);
        final List<String> planes = new ArrayList<>();
        class PlaneSink implements Cursor, Task {
            public void write(byte[] data, int count) { planes.add(Arrays.toString(Arrays.copyOf(data, count))); }
            public void reset() { }
            public void seek(int position) { }
            public void execute() { }
        }
        new PixelConverter.Rgb48Converter(options, 2, 2, 1).writeInts(new int[] {0x010203, 0x040506, 0x070809, 0x0A0B0C}, new PlaneSink());
        assertEquals(Arrays.asList("[1, 0, 4, 0]", "[7, 0, 10, 0]", "[2, 0, 5, 0]", "[8, 0, 11, 0]", "[3, 0, 6, 0]", "[9, 0, 12, 0]"), planes);
    }

    /**
     * A half-transparent 32-bit pixel locked as 64-bit premultiplied ARGB gives its blue sample,
     * 0x40 times alpha 0x80, as a 16-bit value stored low byte first.
     */
    @Test
    public void lockingAs64BitPremultipliedArgbStoresSamplesLowByteFirst() throws Exception {
        BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, 0x80FF8040);
        Bitmap bitmap = Bitmap.fromBufferedImage(image);
        LockedBitmap data = bitmap.lockRegion(new IntRectangle(0, 0, 1, 1), 3, 1851406);
        byte[] bytes = (byte[]) data.getData().toByteArray();
        bitmap.unlockRegion(data);
        assertEquals(0x2040, (bytes[1] & 0xFF) << 8 | (bytes[0] & 0xFF));
    }

    /** A background colour set on one TIFF options object leaves the next new one without it. */
    @Test
    public void tiffBackgroundColourStaysWithItsOwnOptions() {
        new TiffOptions(2, 19789).applyMetadataOptions(BrushColor.fromArgb(0xFF0000FF));
        assertTrue(new TiffOptions(2, 19789).getMetadataOptions().isEmpty());
    }

    /** Dark bars on a white page come out black: the local threshold is the mean plus half the deviation. */
    @Test
    public void multiScaleBinarizationKeepsDarkBarsOnAWhitePage() {
        ByteBitmap page = new ByteBitmap(160, 100, (byte) 255);
        for (int y = 30; y < 70; y++) {
            for (int x = 20; x < 140; x++) {
                if ((x - 20) / 6 % 2 == 0) {
                    page.data[y * 160 + x] = (byte) 40;
                }
            }
        }
        ByteBitmap mask = Binarizer.binarize(page);
        for (int i = 0; i < page.data.length; i++) {
            assertEquals(i % 160 + "," + i / 160, page.data[i] == 40 ? 0 : 255, mask.data[i] & 0xFF);
        }
    }

    /**
     * A deep clone of a one-frame bitmap holds one frame, not the copy followed by the original.
     */
    @Test
    public void deepCloneOfOneFrameBitmapHoldsOneFrame() throws Exception {
        Bitmap bitmap = new Bitmap(8, 6);
        Bitmap clone = (Bitmap) bitmap.deepClone();
        assertEquals(1, clone.getFrames().size());
    }

    /**
     * A negative top offset pulls both ends of the chosen side inward, as a positive one pushes
     * them outward.
     */
    @Test
    public void distortQuadWithNegativeTopShortensTheSide() throws Exception {
        QuadPoints quad = new QuadPoints(new Point2(0, 0), new Point2(50, 0), new Point2(50, 100), new Point2(0, 100));
        QuadPoints distorted = QuadUtils.distortQuad(true, quad, 0, -10, 0, 0);
        assertEquals(10, distorted.topLeft.getY());
        assertEquals(90, distorted.bottomLeft.getY());
    }

    /** A polygon record played from a metafile fills the closed shape with the current brush. */
    @Test
    public void metafilePolygonIsFilled() throws Exception {
        WmfPlaceableHeader placeable = new WmfPlaceableHeader();
        placeable.boundingBox = new Rectangle(0, 0, 40, 40);
        placeable.unitsPerInch = 96;
        WmfHeader header = new WmfHeader();
        header.setFileType((short) 1);
        header.setVersion((short) 0x300);
        Point[] square = {new Point(5, 5), new Point(35, 5), new Point(35, 35), new Point(5, 35)};
        Metafile3 metafile = new Metafile3(placeable, header, new MetaRecord[] {
                new SetMapModeRecord((short) 8), new SetWindowOrgRecord(0, 0),
                new SetWindowExtRecord(40, 40), new PolygonRecord(square), new WmfNullHeader()});
        Bitmap bitmap = Bitmap.fromBufferedImage(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB));
        metafile.playWithTransform(Graphics.fromBitmap(bitmap), new AffineTransform());
        assertEquals(0xFFFFFF, Bitmap.toBufferedImage(bitmap).getRGB(20, 20) & 0xFFFFFF);
    }

    /** A pure red 5-5-5 pixel comes out of the BGR converter as blue 0, green 0, red 255. */
    @Test
    public void rgb555ToBgrWritesBlueFirst() {
        Rgb555ToBgrConverter converter = new Rgb555ToBgrConverter(1, 1, 2, com.aspose.omr.imaging.PixelFormat.rgb16Bpp555(),
                new Rectangle2(0, 0, 1, 1), com.aspose.omr.imaging.PixelFormat.rgb24Bpp(), 3);
        byte[] bgr = new byte[3];
        converter.convert(new Rectangle2(0, 0, 1, 1), new byte[] {0x00, 0x7C}, 0, bgr, 0);
        assertArrayEquals(new byte[] {0, 0, (byte) 255}, bgr);
    }

    /** Rewinding a temporary stream to read it back keeps its written bytes in the in-memory total. */
    @Test
    public void rewindingTempStreamKeepsItsInMemoryBytes() {
        long before = TempStreamManager.getInMemoryBytes();
        PositionedStream stream = TempStreamManager.allocate(0L);
        try {
            stream.write(new byte[10]);
            stream.flush();
            stream.setPosition(0L);
            assertEquals(before + 10, TempStreamManager.getInMemoryBytes());
        } finally {
            stream.dispose();
        }
    }

    /** A file stream reopened after its inner stream was closed reads on from where it stood. */
    @Test
    public void reopenedRefCountedStreamReadsOnFromItsPosition() throws Exception {
        File file = folder.newFile("four.bin");
        Files.write(file.toPath(), new byte[] {10, 11, 12, 13});
        FileStream inner = FileHelper.openFile(file.getPath(), FileMode.open, FileAccess.read);
        RefCountedStream stream = new RefCountedStream(inner);
        byte[] bytes = new byte[2];
        stream.read(bytes, 0, 2);
        inner.dispose();
        stream.read(bytes, 0, 2);
        stream.release();
        stream.dispose();
        assertArrayEquals(new byte[] {12, 13}, bytes);
    }

    /** The gain control value 1 is named LowGainUp, and that name parses back to it. */
    @Test
    public void gainControlLowGainUpHasItsName() {
        assertEquals("LowGainUp", EnumBase.getName(GainControl.class, GainControl.LOW_GAIN_UP));
        assertEquals(GainControl.LOW_GAIN_UP, EnumBase.parse(GainControl.class, "LowGainUp"));
    }

    /** A byte shift takes one codeword as a byte, and the codewords after it are read as text again. */
    @Test
    public void byteShiftTakesOneByteAndTextFollows() throws Exception {
        Options decoded = new CodewordDecoder().decode(new CodewordBuffer(new int[] {900, 1, 913, 97, 1}));
        assertEquals("ABaAB", decoded.label);
    }
}
