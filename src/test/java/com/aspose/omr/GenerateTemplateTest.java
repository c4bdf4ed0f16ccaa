/*
 * Tests that feed markup to OmrEngine.generateTemplate and inspect the GenerationResult it
 * returns: its error code and message, its warnings, the page image saved as PNG, and the JSON
 * template, which is mostly checked as plain text. The rest of the file tests small helpers
 * directly: an int list, a binary writer, a calendar and pattern formatting. Markup is given
 * either as a file path or as an array of lines. Tests that change the default format locale
 * restore it in a finally block so later tests see the usual locale.
 */
package com.aspose.omr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.System.DoubleHelper;
import com.aspose.omr.calendar.CallingConventionFlags;
import com.aspose.omr.calendar.GregorianCalendar;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.format.BinaryWriter;
import com.aspose.omr.format.FormatHelper;
import com.aspose.omr.format.IntList;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Locale;
import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The README example's markup gives a page image and a JSON template through
 * OmrEngine.generateTemplate; linear barcodes on the page read back, EAN-13 too; an
 * unknown element type is reported as SheetGenerator words it.
 */
public class GenerateTemplateTest {
    /**
     * JUnit makes a fresh folder before each test and deletes it afterwards, and newFile fails on
     * a name that already exists there. The loop in drawsLinearBarcodes therefore needs a
     * different type name in each case.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void generatesPageAndTemplate() throws Exception {
        GenerationResult result = OmrEngine.generateTemplate("example/sheet.txt", new GlobalPageSettings(), null);

        // The error message is passed as the assertion message, so a nonzero code shows why
        // generation failed.
        assertEquals(result.getErrorMessage(), 0, result.getErrorCode());
        File png = folder.newFile("sheet.png");
        result.saveImage(png.getPath());
        // The image is saved and read back through ImageIO, so the size and barcode checks see the
        // PNG file a user would get.
        BufferedImage image = ImageIO.read(png);
        assertEquals(2480, image.getWidth());
        assertEquals(3508, image.getHeight());
        // the QR code drawn on the page reads back
        BufferedImage qr = image.getSubimage(150, 1700, 400, 400);
        // HybridBinarizer turns the crop into black and white, and MultiFormatReader tries every
        // format it knows; decode throws if no symbol lies wholly inside the 400 by 400 crop.
        assertEquals("SHEET-1", new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(qr)))).getText());

        String json = result.getTemplate();
        // These are plain substring checks, so they hold only while the template is written with
        // no space after the colon.
        assertTrue(json, json.contains("\"name\":\"Q1\"") && json.contains("\"name\":\"Q10\""));
        assertTrue(json, json.contains("\"Type\":\"ChoiceBox\""));
        assertTrue(json, json.contains("\"Type\":\"Grid\""));
        assertTrue(json, json.contains("\"Type\":\"Barcode\""));
        assertTrue(json, json.contains("\"Type\":\"ReferencePoint\""));
    }

    @Test
    public void drawsLinearBarcodesThatReadBack() throws Exception {
        // Code 128 and Code 39 go through their own encoders and bar renderers; EAN-13 (read back
        // with its check digit) needs every module at its X-dimension
        String[][] cases = {{"Code128", "ID-4071", "ID-4071"}, {"Code39", "ID-4071", "ID-4071"}, {"EAN13", "400638133393", "4006381333931"}};
        for (String[] c : cases) {
            String type = c[0];
            // A line starting with "?" opens an element of the named type with the name after "=",
            // and each tab-indented line sets one of its properties.
            GenerationResult result = OmrEngine.generateTemplate(new String[] {"?barcode=Code", "\tvalue=" + c[1], "\tbarcode_type=" + type}, new GlobalPageSettings(), null);
            File png = folder.newFile(type + ".png");
            result.saveImage(png.getPath());
            BufferedImage area = ImageIO.read(png).getSubimage(100, 100, 700, 400);
            // The third column is the expected decoded text; for EAN-13 the reader adds the check
            // digit, so "400638133393" reads as "4006381333931".
            assertEquals(type, c[2], new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(area)))).getText());
            // The template records the type under the same spelling used in the markup.
            assertTrue(result.getTemplate(), result.getTemplate().contains("\"BarcodeType\":\"" + type + "\""));
        }
    }

    @Test
    public void evaluationModeDrawsOnlyTheFirstElements() throws Exception {
        java.util.List<String> markup = new java.util.ArrayList<String>();
        for (String name : new String[] {"A", "B", "C", "D", "E", "F"}) {
            markup.add("?answer_sheet=" + name);
            markup.add("\telements_count=1");
            markup.add("\tanswers_count=2");
        }
        String json = OmrEngine.generateTemplate(markup.toArray(new String[0]), new GlobalPageSettings(), null).getTemplate();
        // A limit of -1 keeps trailing empty pieces, so the piece count minus one equals the
        // number of occurrences even when the marker ends the string.
        assertEquals(4, json.split("\"Type\":\"ChoiceBox\"", -1).length - 1);
        // Names take a running number across sheets: D gets 4 and E would get 5. D4 is present and
        // E5 is not, which shows drawing stops after four elements.
        assertTrue(json, json.contains("\"name\":\"D4\"") && !json.contains("\"name\":\"E5\""));
    }

    @Test
    public void reportsUnknownElementType() throws Exception {
        GenerationResult unknown = OmrEngine.generateTemplate(new String[] {"?circle=C1"}, new GlobalPageSettings(), null);
        // An unknown type is reported as a warning and not as an error code; the line number
        // counts from 1 and the text ends with a period.
        assertEquals("Line 1: Unknown element type: circle.", unknown.getWarnings().get(0));
    }

    @Test
    public void questionBoxHoldsAllItsAnswerLines() throws Exception {
        // the widest answer line comes first, and the last line holds no option
        GenerationResult result = OmrEngine.generateTemplate(new String[] {"#What colour is the sky?", "\t(A) Red (B) Green (C) Blue", "\t(D) Black", "\tTick one."}, new GlobalPageSettings(), null);
        assertEquals(result.getErrorMessage(), 0, result.getErrorCode());
        // The question box is the first element of the first page in the template JSON.
        JsonObject box = JsonParser.parseString(result.getTemplate()).getAsJsonObject().getAsJsonArray("pages").get(0).getAsJsonObject().getAsJsonArray("elements").get(0).getAsJsonObject();
        float right = box.getAsJsonObject("position").get("x").getAsFloat() + box.getAsJsonObject("size").get("width").getAsFloat();
        for (JsonElement bubble : box.getAsJsonArray("bubbles")) {
            // Each bubble's right edge, its left plus bubbleWidth, must not pass the box's right
            // edge, which is x plus width.
            assertTrue(box.toString(), bubble.getAsJsonObject().get("left").getAsInt() + box.get("bubbleWidth").getAsInt() <= right);
        }
    }

    /** sort puts an int list in ascending order and reverse turns it round. */
    @Test
    public void intListSortsAscendingAndReverses() {
        IntList list = new IntList();
        for (int v : new int[] {5, 1, 4, 2, 3}) {
            list.add(v);
        }
        list.sort();
        // toString joins the values with single spaces.
        assertEquals("1 2 3 4 5", list.toString());
        list.reverse();
        assertEquals("5 4 3 2 1", list.toString());
    }

    /** An unsigned 16-bit value is written as two big-endian bytes, and the next field follows them. */
    @Test
    public void uInt16IsWrittenAsTwoBigEndianBytes() {
        ByteBuffer2 buffer = new ByteBuffer2();
        BinaryWriter writer = new BinaryWriter(buffer);
        // 258 is 0x0102, so the high byte 1 comes first and then 2; the 7 written next lands at
        // index 2, which shows the writer moved on by exactly two bytes.
        writer.writeUInt16(258);
        writer.writeByte((byte) 7);
        assertArrayEquals(new byte[] {1, 2, 7}, buffer.toArray());
    }

    /** Adding a month to 31 January 1900 keeps to the calendar's own 29-day February. */
    @Test
    public void addMonthsUsesTheCalendarsLeapYears() {
        GregorianCalendar calendar = new GregorianCalendar();
        DateTimeTicks date = calendar.addMonths(calendar.toDateTime(1900, 1, 31, 0, 0, 0, 0, 1), 1);
        assertEquals(29, calendar.getDaysInMonth(1900, 2, 1));
        // Adding one month to 31 January clamps to the last day of February, which the calendar
        // reports as 29.
        assertEquals(29, calendar.getDayOfMonth(date));
    }

    /** A pattern written with the current culture's separators formats as its pattern characters do. */
    @Test
    public void patternWithCultureSeparatorsFormatsInThatCulture() {
        Locale saved = Locale.getDefault(Locale.Category.FORMAT);
        Locale.setDefault(Locale.Category.FORMAT, Locale.GERMANY);
        try {
            // "#.##0,00" uses the German separators, a period for grouping and a comma for
            // decimals, and must give the same text as the standard pattern formatted in the
            // current culture.
            assertEquals(DoubleHelper.format(1234.5, "#,##0.00", CallingConventionFlags.getCurrentCulture()),
                    FormatHelper.formatDoubleWithPattern(1234.5, "#.##0,00", true));
        } finally {
            Locale.setDefault(Locale.Category.FORMAT, saved);
        }
    }
}
