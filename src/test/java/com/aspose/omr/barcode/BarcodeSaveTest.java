/*
 * Saves barcodes from barcode4.Barcode as raster images, SVG and EMF, to files and to streams, and
 * checks what comes out: raster bytes by their signature, colour space and a ZXing read of the
 * text; SVG by painting its rects; EMF by walking its records and painting their brushes,
 * rectangles and polygons. Settings are written as XML and read back, compared either pixel for
 * pixel or value by value, sometimes after the XML text is edited. Symbologies that ZXing is not
 * used for go through BarCodeReader with a decode mode. A few tests check helpers on their own: a
 * content renderer, a segment hit tester, a Luhn digit and colour matrices on an image brush.
 */
package com.aspose.omr.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.aspose.omr.barcode4.Barcode;
import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.barcode4.ContentRenderer;
import com.aspose.omr.barcode4.EncodeType;
import com.aspose.omr.barcode4.ImageFormat;
import com.aspose.omr.barcode4.LineStyle;
import com.aspose.omr.barcode4.MatrixSize;
import com.aspose.omr.barcode5.LuhnChecksum;
import com.aspose.omr.barcode6.BarcodeResult;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.ClippedImage;
import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry2.PathData;
import com.aspose.omr.hittesting.SegmentHitTester;
import com.aspose.omr.metafile.ColorMatrix;
import com.aspose.omr.metafile.ImageAttributes;
import com.aspose.omr.options2.BaseOptions;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * barcode4.Barcode saves its image in each ImageFormat, to a file and to a stream, and
 * its settings as XML that builds the same generator again. What can be read is read back with
 * ZXing; SVG and EMF are painted here from their shapes and records first.
 */
public class BarcodeSaveTest {
    /**
     * JUnit gives each test a fresh directory and deletes it afterwards, so file names can repeat
     * across tests without clashing.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each pair is a symbology name and its text. The name must equal an EncodeType name, because
     * type() looks it up and throws on anything else.
     */
    private static final String[][] CODES = {{"QR", "Room 204, shelf 3"}, {"Code128", "LOT-7781"}, {"Pdf417", "Crate 9 of 12"}};

    @Test
    public void savesEachRasterFormatSoThatItReadsBack() throws Exception {
        // Both TIFF entries pass through the default branch of hasSignature, so they are told
        // apart only by the colour-space check below.
        ImageFormat[] formats = {ImageFormat.BMP, ImageFormat.GIF, ImageFormat.JPEG, ImageFormat.PNG, ImageFormat.TIFF, ImageFormat.TIFF_IN_CMYK};
        String[] code = CODES[0];
        for (ImageFormat format : formats) {
            // newFile creates an empty file first; the save must overwrite it, or the signature
            // check fails on zero bytes.
            File file = folder.newFile(code[0] + "." + format);
            new Barcode(type(code[0]), code[1]).save(file.getPath(), format);
            // The same checks run on the file bytes and on a fresh stream save, so the two save
            // paths must both produce a readable image.
            for (byte[] bytes : new byte[][] {Files.readAllBytes(file.toPath()), save(code, format)}) {
                assertTrue(format.toString(), hasSignature(bytes, format));
                BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
                // the TIFF readers give a CMYK colour space only for photometric 5 with four samples
                assertEquals(format.toString(), format == ImageFormat.TIFF_IN_CMYK ? ColorSpace.TYPE_CMYK : ColorSpace.TYPE_RGB,
                        image.getColorModel().getColorSpace().getType());
                // ImageIO.read gives null for bytes it cannot read, so an unreadable format fails
                // above with an exception rather than here.
                assertEquals(format.toString(), code[1], decode(image));
            }
        }
    }

    /** A red symbol saved as CMYK TIFF stays red: black comes from the strongest channel, not the weakest. */
    @Test
    public void cmykTiffKeepsTheBarColour() throws Exception {
        // The bar colour is set to (200, 30, 30), a strong red with little green or blue.
        Barcode generator = new Barcode(type("QR"), "Room 204, shelf 3");
        generator.getSettings().getExtent().setColor(new Color(200, 30, 30));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        generator.save(out, ImageFormat.TIFF_IN_CMYK);
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
        // Counts dark pixels, so the final check fails if the image has no bars at all.
        int bars = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                Color c = new Color(image.getRGB(x, y));
                // White sums to 765 and is skipped; a bar in the set red sums to 260, well under
                // 600.
                if (c.getRed() + c.getGreen() + c.getBlue() < 600) {
                    bars++;
                    // The set colour has red minus green = 170; a bar that came out grey or black
                    // would have a difference near 0 and fail.
                    assertTrue(x + "," + y + ": " + c, c.getRed() - c.getGreen() > 80);
                }
            }
        }
        assertTrue(bars > 0);
    }

    @Test
    public void saveDefaultTakesTheFormatFromTheExtension() throws Exception {
        // Each pair is an extension and the ImageFormat name whose signature the file must carry.
        String[][] cases = {{"bmp", "BMP"}, {"gif", "GIF"}, {"jpg", "JPEG"}, {"png", "PNG"}, {"tif", "TIFF"}};
        for (String[] c : cases) {
            // A plain File is used rather than newFile, so saveDefault creates the file and has
            // nothing to overwrite.
            File file = new File(folder.getRoot(), "code." + c[0]);
            new Barcode(type("QR"), "Room 204, shelf 3").saveDefault(file.getPath());
            assertTrue(c[0], hasSignature(Files.readAllBytes(file.toPath()), ImageFormat.valueOf(c[1])));
            assertEquals(c[0], "Room 204, shelf 3", decode(ImageIO.read(file)));
        }
    }

    @Test
    public void svgIsWellFormedAndItsRectsDrawTheSymbol() throws Exception {
        for (String[] c : CODES) {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            // Stops the parser from loading an external DTD named in the document, so parsing
            // needs nothing beyond the saved bytes.
            f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Element svg = f.newDocumentBuilder().parse(new ByteArrayInputStream(save(c, ImageFormat.SVG))).getDocumentElement();
            // A viewBox holds min-x, min-y, width and height, so the width and height are at
            // indices 2 and 3; parseInt throws if they are not whole numbers.
            String[] box = svg.getAttribute("viewBox").split(" ");
            // A new TYPE_INT_RGB image starts all black, so the symbol only reads if the SVG
            // paints its own light background as a rect.
            BufferedImage img = new BufferedImage(Integer.parseInt(box[2]), Integer.parseInt(box[3]), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            NodeList rects = svg.getElementsByTagName("rect");
            for (int i = 0; i < rects.getLength(); i++) {
                Element r = (Element) rects.item(i);
                // A rect with no fill attribute is painted black; otherwise the fill must be a
                // form Color.decode accepts, such as #rrggbb.
                g.setColor(r.hasAttribute("fill") ? Color.decode(r.getAttribute("fill")) : Color.BLACK);
                g.fillRect(num(r, "x"), num(r, "y"), num(r, "width"), num(r, "height"));
            }
            // The drawing ignores any groups, transforms and shapes other than rect, so the rects
            // alone must make a readable symbol.
            assertEquals(c[0], c[1], decode(img));
        }
    }

    /** A dashed border in black, the colour the root group fills with, keeps its stroke colour in the SVG. */
    @Test
    public void svgDashedBlackBorderKeepsItsStroke() throws Exception {
        Barcode barcode = new Barcode(type("QR"), "Room 204, shelf 3");
        // Turning the border on and making it dashed gives exactly one element with a
        // stroke-dasharray, which is counted below.
        barcode.getSettings().getConfig().setVisible(true);
        barcode.getSettings().getConfig().setStyle(LineStyle.DASH);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        barcode.save(out, ImageFormat.SVG);
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Element svg = f.newDocumentBuilder().parse(new ByteArrayInputStream(out.toByteArray())).getDocumentElement();
        // The fill of the first g element is taken as the document's black, whatever text it uses
        // for it.
        String black = ((Element) svg.getElementsByTagName("g").item(0)).getAttribute("fill");
        // Element.getElementsByTagName("*") gives every descendant in document order, so the
        // border is found at any depth.
        NodeList all = svg.getElementsByTagName("*");
        int borders = 0;
        for (int i = 0; i < all.getLength(); i++) {
            Element e = (Element) all.item(i);
            if (e.hasAttribute("stroke-dasharray")) {
                borders++;
                assertEquals(black, e.getAttribute("stroke"));
            }
        }
        // Exactly one dashed element: none fails if the border is lost, and two if it is drawn
        // twice.
        assertEquals(1, borders);
    }

    /** The records add up, the shapes draw the symbol, and a caption sits in its box below the bars. */
    @Test
    public void emfRecordsAreConsistentAndDrawTheSymbol() throws Exception {
        for (String[] c : CODES) {
            byte[] data = save(c, ImageFormat.EMF);
            // EMF stores its fields little-endian; each record starts with a 4-byte type and a
            // 4-byte size.
            ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            // The first record must be the header, type 1; offset 40 holds its signature, and
            // offset 48 holds the total byte count.
            assertEquals(1, b.getInt(0));
            assertEquals(0x464D4520, b.getInt(40));
            assertEquals(data.length, b.getInt(48));
            // Offsets 16 and 20 are the right and bottom of the header bounds; they are inclusive,
            // hence the +1.
            BufferedImage img = new BufferedImage(b.getInt(16) + 1, b.getInt(20) + 1, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            Map<Integer, Color> brushes = new HashMap<>();
            // Both extremes start at the far ends, so with no caption captionY stays at MAX_VALUE,
            // which the final check accepts.
            int off = 0, count = 0, type = 0, barsBottom = Integer.MIN_VALUE, captionY = Integer.MAX_VALUE;
            // Each step moves by the record's own size; a size of 0 would make the loop spin on
            // one record.
            for (; off < data.length; off += b.getInt(off + 4), count++) {
                type = b.getInt(off);
                // Every record size must be a multiple of 4, as EMF requires.
                assertEquals(c[0] + " record " + count, 0, b.getInt(off + 4) % 4);
                if (type == 86) { // POLYGON16 bar: the bottom of its bounds
                    // Offset 20 is the bottom of the polygon's bounds; the largest one marks the
                    // lowest bar.
                    barsBottom = Math.max(barsBottom, b.getInt(off + 20));
                } else if (type == 84) { // EXTTEXTOUTW, top-aligned: the reference point is the top of its box
                    // In the text record, 40 is the y of the reference point and 60 is the top of
                    // the text box; equal values mean the text hangs from the top of its box.
                    assertEquals(c[0] + " caption", b.getInt(off + 60), b.getInt(off + 40));
                    captionY = Math.min(captionY, b.getInt(off + 40));
                }
                // This chain is separate from the one above because type 86 is handled in both:
                // once for its bounds, once for painting.
                if (type == 39) { // CREATEBRUSHINDIRECT: ihBrush, style, COLORREF 0x00BBGGRR
                    int rgb = b.getInt(off + 16);
                    // The COLORREF holds red in the low byte and blue in the third, so it is
                    // unpacked in that order, for example 0x00FF0000 gives blue.
                    brushes.put(b.getInt(off + 8), new Color(rgb & 0xff, rgb >> 8 & 0xff, rgb >> 16 & 0xff));
                } else if (type == 37 && brushes.containsKey(b.getInt(off + 8))) { // SELECTOBJECT
                    g.setColor(brushes.get(b.getInt(off + 8)));
                } else if (type == 43) { // RECTANGLE, inclusive box
                    // The box is inclusive, so the width is right minus left plus 1; for example a
                    // box from 10 to 19 fills 10 pixels.
                    g.fillRect(b.getInt(off + 8), b.getInt(off + 12), b.getInt(off + 16) - b.getInt(off + 8) + 1, b.getInt(off + 20) - b.getInt(off + 12) + 1);
                } else if (type == 86) { // POLYGON16, outlined with a pen of the fill colour
                    Polygon p = new Polygon();
                    // Offset 24 holds the point count; points start at 28 as pairs of 16-bit x and
                    // y, 4 bytes per point.
                    for (int i = 0; i < b.getInt(off + 24); i++) {
                        p.addPoint(b.getShort(off + 28 + 4 * i), b.getShort(off + 30 + 4 * i));
                    }
                    g.fillPolygon(p);
                    // The outline adds the edge pixels that fillPolygon leaves out, as a pen of
                    // the fill colour would.
                    g.drawPolygon(p);
                }
            }
            assertTrue(c[0] + " caption at " + captionY + ", bars to " + barsBottom, captionY == Integer.MAX_VALUE || captionY > barsBottom);
            // After the loop, type holds the last record, which must be 14, the end-of-file
            // record.
            assertEquals(14, type);
            // The sizes must add up exactly to the data length, with no trailing bytes and no
            // overshoot.
            assertEquals(off, data.length);
            // Offset 52 of the header holds the record count, which must match the number walked.
            assertEquals(b.getInt(52), count);
            assertEquals(c[0], c[1], decode(img));
        }
    }

    @Test
    public void emfFontRecordNamesTheFaceInUtf16AndKeepsUnderline() throws Exception {
        Barcode barcode = new Barcode(type("Code128"), "LOT-7781");
        barcode.getSettings().getExtent().getBarSpec().getFont().setMode(4); // underline
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        barcode.save(out, ImageFormat.EMF);
        ByteBuffer b = ByteBuffer.wrap(out.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        int off = 0;
        // Walks record by record to the first font record; if there is none, the walk runs past
        // the end and getInt throws.
        while (b.getInt(off) != 82) { // EXTCREATEFONTINDIRECTW
            off += b.getInt(off + 4);
        }
        // The face name starts at offset 40 as UTF-16LE, so "Arial", five chars, takes 10 bytes.
        assertEquals("Arial", new String(out.toByteArray(), off + 40, 10, StandardCharsets.UTF_16LE));
        assertEquals(1, b.get(off + 33)); // lfUnderline
        assertEquals(0, b.get(off + 34)); // lfStrikeOut
    }

    @Test
    public void settingsRoundTripByFileAndStream() throws Exception {
        // The generator starts as Code39 and is switched to Code128, so the round trip also shows
        // the later symbology is the one kept.
        Barcode generator = new Barcode(BarcodeTypes.Code39);
        generator.setSymbology(BarcodeTypes.Code128);
        generator.setText("HELLO-123");
        generator.getSettings().getExtent().setColor(new Color(0, 0, 200));
        generator.getSettings().getExtent().getBackground().setPixels(60); // bar height
        File file = new File(folder.getRoot(), "generator.xml");
        // fromText below reads this same path.
        assertTrue(generator.validate(file.getPath()));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(generator.writeChecked(out));
        // The image built before reading back is the reference; both copies must match it pixel
        // for pixel.
        BufferedImage expected = generator.toImage();
        assertSamePixels(expected, Barcode.fromText(file.getPath()).toImage());
        assertSamePixels(expected, Barcode.fromStream(new ByteArrayInputStream(out.toByteArray())).toImage());
        try {
            // An empty text is refused when the image is saved, with the exact message checked
            // below.
            new Barcode(BarcodeTypes.Code128, "").save(new ByteArrayOutputStream(), ImageFormat.PNG);
            fail("empty code text");
        } catch (RuntimeException expectedError) {
            assertEquals("Codetext can't be empty.", expectedError.getMessage());
        }
    }

    /** DotCode's rows and the rectangular Micro QR version are read back under the names they are written with. */
    @Test
    public void settingsReadBackUnderTheirOwnNames() throws Exception {
        Barcode generator = new Barcode(BarcodeTypes.DotCode);
        // Rows and a non-square Micro QR layout are values whose read-back needs their own element
        // names.
        generator.getSettings().getExtent().getLabelSpec().setRows(7);
        generator.getSettings().getExtent().getDataSpec().setLayout(MatrixSize.R7x43);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(generator.writeChecked(out));
        Barcode back = Barcode.fromStream(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(7, back.getSettings().getExtent().getLabelSpec().getRows());
        assertEquals(MatrixSize.R7x43, back.getSettings().getExtent().getDataSpec().getLayout());
    }

    /** A Code16K value the setters refuse keeps the earlier value, and the value right after it is still read. */
    @Test
    public void refusedCode16KValueLeavesTheNextOneRead() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(new Barcode(BarcodeTypes.Code128).writeChecked(out));
        // Collapsing whitespace between tags puts the two quiet-zone elements side by side so the
        // replace can match; if the written XML has other values, nothing changes and the 12 and 3
        // checks fail.
        String xml = out.toString("UTF-8").replaceAll(">\\s+<", "><").replace(
                "<QuietZoneLeftCoef>0</QuietZoneLeftCoef><QuietZoneRightCoef>0</QuietZoneRightCoef>",
                "<QuietZoneLeftCoef>12</QuietZoneLeftCoef><QuietZoneRightCoef>3</QuietZoneRightCoef>");
        Barcode back = Barcode.fromStream(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        // The aspect ratio must keep its value of 0 after the changed quiet-zone values are read.
        assertEquals(0f, back.getSettings().getExtent().getSpacingSpec().getAspectRatio(), 0f);
        assertEquals(12, back.getSettings().getExtent().getSpacingSpec().getQuietZoneLeft());
        assertEquals(3, back.getSettings().getExtent().getSpacingSpec().getQuietZoneRight());
    }

    /**
     * Each of these symbologies saves its text on a fresh generator, and the library's reader
     * gives it back in the symbology's own mode (or ZXing, where the library finds the symbol
     * only through its tile classifier); a text the symbology can't hold is refused with its own
     * message.
     */
    @Test
    public void savesEachSymbologySoThatItReadsBack() throws Exception {
        // Each row holds the symbology name, its text, the reader's decode mode (null means ZXing)
        // and the text expected back.
        Object[][] cases = {
                {"OneCode", "01234567094987654321", BarcodeType2.ONE_CODE, "01234567094987654321"},
                {"DutchKIX", "1231FZ13XHS", BarcodeType2.DUTCH_KIX, "1231FZ13XHS"},
                {"SingaporePost", "123456", BarcodeType2.RM4SCC, "123456"},
                {"AustraliaPost", "1139987520", BarcodeType2.AUSTRALIA_POST, "1139987520"},
                {"DatabarLimited", "(01)12345678901231", BarcodeType2.DATABAR_LIMITED, "(01)12345678901231"},
                {"DatabarStackedOmniDirectional", "(01)12345678901231", null, "12345678901231"},
                {"MaxiCode", "HELLO WORLD", BarcodeType2.MAXI_CODE, "HELLO WORLD"},
                {"Mailmark", "1100000000000A11BD1A  ", BarcodeType2.MAILMARK, "1100000000000A11BD1A  "},
        };
        for (Object[] c : cases) {
            File file = folder.newFile(c[0] + ".png");
            new Barcode(type((String) c[0]), (String) c[1]).save(file.getPath(), ImageFormat.PNG);
            if (c[2] == null) {
                // For the stacked DataBar, ZXing returns the digits without the "(01)" that was
                // saved, so the expected text differs.
                assertEquals((String) c[0], c[3], decode(ImageIO.read(file)));
                continue;
            }
            BarCodeReader reader = new BarCodeReader();
            reader.setImage(new Bitmap(file.getPath()));
            reader.setDecodeMode((BarcodeType) c[2]);
            BarcodeResult[] results = reader.decode();
            // Exactly one result: none means the symbol was not found, two means it was found
            // twice.
            assertEquals(c[0] + ": " + Arrays.toString(results), 1, results.length);
            assertEquals((String) c[0], c[3], results[0].getText());
        }
        try {
            // The text starts with 33, the format control code named in the failure message;
            // saving it must throw.
            new Barcode(type("AustraliaPost"), "3312345678").save(new File(folder.getRoot(), "fcc33.png").getPath(), ImageFormat.PNG);
            fail("format control code 33");
        } catch (RuntimeException expected) {
            assertEquals("Symbology AustraliaPost - codetext is invalid.", expected.getMessage());
        }
    }

    /**
     * Saves one name-and-text pair to memory in the given format and returns the bytes.
     */
    private static byte[] save(String[] code, ImageFormat format) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new Barcode(type(code[0]), code[1]).save(out, format);
        return out.toByteArray();
    }

    /**
     * Linear search over every registered type by exact, case-sensitive name; an unknown name
     * throws with that name as the message.
     */
    private static EncodeType type(String name) {
        for (EncodeType type : BarcodeTypes.getAll()) {
            if (type.getName().equals(name)) {
                return type;
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** The first bytes of each format: BM, GIF8, FF D8 FF, 89 PNG, II*0 or MM0*. */
    private static boolean hasSignature(byte[] b, ImageFormat format) {
        // Java formats a negative byte with %02x as its unsigned value, so 0xFF gives "ff"; an
        // array shorter than 4 bytes throws.
        String hex = String.format("%02x%02x%02x%02x", b[0], b[1], b[2], b[3]);
        switch (format) {
            case BMP: return hex.startsWith("424d");
            case GIF: return hex.equals("47494638");
            case JPEG: return hex.startsWith("ffd8ff");
            case PNG: return hex.equals("89504e47");
            // Any format not listed, including both TIFF variants, is checked for the
            // little-endian or big-endian TIFF header.
            default: return hex.equals("49492a00") || hex.equals("4d4d002a");
        }
    }

    private static int num(Element e, String name) {
        // SVG coordinates may be fractional; rounding maps them to whole pixels, for example 12.5
        // becomes 13.
        return Math.round(Float.parseFloat(e.getAttribute(name)));
    }

    /** Reads the symbol on a white margin of 20 px. */
    private static String decode(BufferedImage image) throws Exception {
        // Adds 20 pixels on each side, 40 in all, so the reader sees a light border even where the
        // saved image ends at the symbol's edge.
        BufferedImage page = new BufferedImage(image.getWidth() + 40, image.getHeight() + 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = page.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, page.getWidth(), page.getHeight());
        g.drawImage(image, 20, 20, null);
        g.dispose();
        // TRY_HARDER makes ZXing search more thoroughly; if no symbol is found, decode throws
        // rather than returning null.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(page))),
                Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
    }

    private static void assertSamePixels(BufferedImage expected, BufferedImage actual) {
        // Sizes are checked first so that the pixel loop never reads outside the actual image.
        assertEquals(expected.getWidth(), actual.getWidth());
        assertEquals(expected.getHeight(), actual.getHeight());
        for (int y = 0; y < expected.getHeight(); y++) {
            for (int x = 0; x < expected.getWidth(); x++) {
                assertEquals(expected.getRGB(x, y), actual.getRGB(x, y));
            }
        }
    }

    /**
     * Settings saved without indentation read back whole: the short bar height right after the
     * encoding table, its resolution right after its pixels, and a value right after an element
     * the reader does not know.
     */
    @Test
    public void compactSettingsReadBackWhole() throws Exception {
        Barcode generator = new Barcode(BarcodeTypes.Code128, "LOT-7781");
        generator.getSettings().getExtent().setColor(new Color(0, 0, 200));
        generator.getSettings().getExtent().getFontSpec().getSize().setPixels(12);
        generator.getSettings().getExtent().getFontSpec().getSize().setDpi(300);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(generator.writeChecked(out));
        // Strips the indentation and puts an unknown element right before BarColor, so the colour
        // must still be read after a skipped element.
        String xml = out.toString("UTF-8").replaceAll(">\\s+<", "><").replace("<BarColor>", "<Unknown>1</Unknown><BarColor>");
        Barcode back = Barcode.fromStream(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        // Pixels and dpi are adjacent elements of the font size; both must come back as set.
        assertEquals(12f, back.getSettings().getExtent().getFontSpec().getSize().getPixels(), 0f);
        assertEquals(300f, back.getSettings().getExtent().getFontSpec().getSize().getDpi(), 0f);
        assertEquals(new Color(0, 0, 200), back.getSettings().getExtent().getColor());
    }

    /** A PDF417 text whose last letter is \u0101 (a with macron) saves: that char opens no ECI pair there. */
    @Test
    public void pdf417TextEndingInAMacronSaves() throws Exception {
        // Only the part before the last char is checked, so the test needs the save and the read
        // to succeed, not that the macron comes back.
        String text = decode(ImageIO.read(new ByteArrayInputStream(save(new String[] {"Pdf417", "Welcome to Jurmal\u0101"}, ImageFormat.PNG))));
        assertTrue(text, text.startsWith("Welcome to Jurmal"));
    }

    /** An ECI segment renders its text after its escape, not the escape alone. */
    @Test
    public void contentRendererKeepsTheTextOfAnEciSegment() {
        ContentRenderer content = new ContentRenderer();
        content.appendText("Ref ");
        content.appendEci(26, "Gr\u00fc\u00dfe");
        String text = content.render();
        // The text must start with the plain part and a backslash escape and end with the
        // segment's own text, not with the escape alone.
        assertTrue(text, text.startsWith("Ref \\") && text.endsWith("Gr\u00fc\u00dfe"));
    }

    /** A OneCode whose digits carry past the low two bytes of the packed value reads back as saved. */
    @Test
    public void oneCodeCarryIntoTheHigherBytesReadsBack() throws Exception {
        File file = folder.newFile("carry.png");
        // The digits are saved to PNG and must come back through the OneCode decode mode exactly
        // as written.
        new Barcode(type("OneCode"), "01234567094000091136").save(file.getPath(), ImageFormat.PNG);
        BarCodeReader reader = new BarCodeReader();
        reader.setImage(new Bitmap(file.getPath()));
        reader.setDecodeMode(BarcodeType2.ONE_CODE);
        BarcodeResult[] results = reader.decode();
        assertEquals(Arrays.toString(results), 1, results.length);
        assertEquals("01234567094000091136", results[0].getText());
    }

    /** With the throw-on-invalid-text setting on, a DotCode with no structured append saves and reads back. */
    @Test
    public void dotCodeSavesWithThrowOnInvalidTextAndNoStructuredAppend() throws Exception {
        File file = folder.newFile("dotcode.png");
        Barcode generator = new Barcode(BarcodeTypes.DotCode, "DOT123");
        // The generator saves DOT123 with this setting on, and the reader must return one result
        // with that text.
        generator.getSettings().getExtent().setFixedWidth(true);
        generator.save(file.getPath(), ImageFormat.PNG);
        BarCodeReader reader = new BarCodeReader();
        reader.setImage(new Bitmap(file.getPath()));
        reader.setDecodeMode(BarcodeType2.DOT_CODE);
        BarcodeResult[] results = reader.decode();
        assertEquals(Arrays.toString(results), 1, results.length);
        assertEquals("DOT123", results[0].getText());
    }

    /** A hit tester set up for a second square finds the points inside that square. */
    @Test
    public void segmentHitTesterConfiguredTwiceHitsTheSecondCurve() {
        SegmentHitTester tester = new SegmentHitTester();
        BrushColor[] brushes = {new BrushColor(), new BrushColor(), new BrushColor(), new BrushColor()};
        // Both calls use the same point types, so only the points and centre differ between them.
        byte[] types = {0, 1, 1, 1};
        tester.configure(new PathData(new PointF[] {new PointF(100, 100), new PointF(110, 100),
                new PointF(110, 110), new PointF(100, 110)}, types), new PointF(105, 105), new PointF(1, 1),
                true, false, brushes);
        // The second square spans 0 to 10; the point (5, 2) lies inside it but far outside the
        // first square at 100 to 110, so a hit shows the second call replaced the first.
        tester.configure(new PathData(new PointF[] {new PointF(0, 0), new PointF(10, 0),
                new PointF(10, 10), new PointF(0, 10)}, types), new PointF(5, 5), new PointF(1, 1),
                true, false, brushes);
        assertNotNull(tester.hitTest(5, 2));
    }

    /** The Luhn digit doubles every second digit counted from the right, whatever the length. */
    @Test
    public void luhnDigitDoublesFromTheRightmostDigit() {
        LuhnChecksum luhn = new LuhnChecksum(new BaseOptions());
        // From the right, 1,8,3,2,9 are doubled (2,7,6,4,9 after summing digits) and the rest
        // kept, total 67, so the digit is 3.
        assertEquals("79927398713", luhn.appendLuhnDigit("7992739871"));
        // Odd length: from the right, 7,5,3,1 are doubled (5,1,6,2), the sum with 6,4,2 is 26, so
        // the digit is 4.
        assertEquals("12345674", luhn.appendLuhnDigit("1234567"));
    }

    /** An image brush whose colour matrix has a negative offset darkens the image. */
    @Test
    public void imageBrushNegativeColourOffsetDarkens() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setM40(-0.2f);
        int red = redThroughImageBrush(matrix);
        // The source red is 200, so any darkening at all gives a value below 200.
        assertTrue("red " + red, red < 200);
    }

    /** An image brush whose colour matrix inverts the colours turns light grey into dark grey. */
    @Test
    public void imageBrushInvertingColourMatrixInverts() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setM00(-1f);
        matrix.setM40(1f);
        // Red becomes -1 times 200/255 plus 1, which is 55/255, so the pixel reads 55, that is 255
        // minus 200.
        assertEquals(55, redThroughImageBrush(matrix));
    }

    /** The red channel of a light grey (200) image painted through an image brush with the given colour matrix. */
    private static int redThroughImageBrush(ColorMatrix matrix) {
        BufferedImage source = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < 16; i++) {
            // Fills all 16 pixels, going across each row of 4, with opaque grey 200 in every
            // channel.
            source.setRGB(i % 4, i / 4, 0xFFC8C8C8);
        }
        ImageAttributes attributes = new ImageAttributes();
        attributes.setColorMatrix(matrix, 0, 1);
        Bitmap target = new Bitmap(4, 4);
        Graphics.fromBitmap(target).fillRectangle(new ClippedImage(Bitmap.fromBufferedImage(source), new IntRectangle(0, 0, 4, 4), attributes), 0, 0, 4, 4);
        // Takes the red byte of an inner pixel, away from the edges of the 4 by 4 target.
        return Bitmap.toBufferedImage(target).getRGB(1, 1) >> 16 & 0xFF;
    }
}
