/*
 * Builds a one-page template of three four-cell choice boxes in code, draws a matching page image
 * in memory and checks the values that OmrEngine.extractData returns. It then checks that image
 * counts other than the page count are refused with the same message.
 */
package com.aspose.omr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

import org.junit.Test;

/**
 * A page image made for a template built in code gives the marked values through
 * OmrEngine.extractData; more or fewer images than pages are refused.
 */
public class ExtractDataTest {
    /** 2 pixels per millimetre. */
    private static final double DPI = 50.8;

    @Test
    public void extractsMarkedValues() {
        OmrTemplate template = new OmrTemplate();
        OmrPage page = template.getPages().get(0);
        // 100 × 100 mm at 2 pixels per millimetre is the 200 × 200 image drawn below.
        page.setWidth(100);
        page.setHeight(100);
        String[] names = { "Q1", "Q2", "Q3" };
        for (int i = 0; i < names.length; i++) {
            // Box i starts at y = 10 + 20i mm, so the rows lie at 10–20, 30–40 and 50–60 mm, each
            // 40 mm wide from x = 10.
            ChoiceBoxElement box = new ChoiceBoxElement(names[i], new Point2D.Float(10, 10 + 20 * i), new Dimension2D.Float(40, 10));
            box.isHorizontal(true);
            for (String value : new String[] { "A", "B", "C", "D" }) {
                box.getCells().add(new OmrCell(value));
            }
            page.getElements().add(box);
        }

        // 200 x 200 pixels, white, with Q1 = B and Q3 = D filled in black; Q2 is left blank
        BufferedImage sheet = new BufferedImage(200, 200, BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D g = sheet.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 200, 200);
        g.setColor(Color.BLACK);
        // Pixels (42, 22) to (58, 38) are 21–29 by 11–19 mm, inside Q1's row and the second
        // quarter of its width, where B is; the next square, 41–49 by 51–59 mm, falls in the last
        // quarter of Q3, where D is.
        g.fillRect(2 * 21, 2 * 11, 2 * 8, 2 * 8);
        g.fillRect(2 * 41, 2 * 51, 2 * 8, 2 * 8);
        g.dispose();
        // The raw bytes of a TYPE_3BYTE_BGR image, three per pixel in B, G, R order.
        byte[] pixels = ((DataBufferByte) sheet.getRaster().getDataBuffer()).getData();

        OmrProcessingResult result = new OmrEngine(template).extractData(new OmrImage[] { new OmrImage(200, 200, DPI, pixels) });

        assertEquals(1, result.getPageData().length);
        StringDictionary values = result.getPageData()[0];
        assertEquals(3, values.size());
        assertEquals("B", values.get("Q1"));
        // An unmarked box still has an entry, holding the empty string.
        assertEquals("", values.get("Q2"));
        assertEquals("D", values.get("Q3"));
    }

    /** The default pipeline tells grey ink from grey paper by the levels of the area alone. */
    @Test
    public void defaultPipelineThresholdsByTheAreaAlone() {
        // grey paper with a lighter grey mark, and a black scanner edge at the page corner
        BufferedImage sheet = new BufferedImage(200, 200, BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D g = sheet.createGraphics();
        g.setColor(new Color(200, 200, 200));
        g.fillRect(0, 0, 200, 200);
        g.setColor(new Color(120, 120, 120));
        g.fillRect(42, 22, 16, 16);
        g.setColor(Color.BLACK);
        g.fillRect(0, 0, 4, 4);
        g.dispose();
        byte[] pixels = ((DataBufferByte) sheet.getRaster().getDataBuffer()).getData();
        OmrImage image = new OmrImage(200, 200, DPI, pixels);

        // The rectangle covers x 20–100 and y 20–40, which takes in the grey mark and leaves out
        // the black corner.
        ProcessingPipeline.getDefault().process(image, new Rectangle(20, 20, 80, 20));

        // Index (row × 200 + column) × 3 is a pixel's blue byte: (50, 30), inside the mark, turns
        // black, and (30, 30), on the paper, turns white.
        assertEquals(0, image.getBuffer()[(30 * 200 + 50) * 3]);
        assertEquals((byte) 255, image.getBuffer()[(30 * 200 + 30) * 3]);
    }

    @Test
    public void refusesMoreImagesThanPages() {
        OmrTemplate template = new OmrTemplate();
        template.getPages().get(0).setWidth(10);
        template.getPages().get(0).setHeight(10);
        OmrImage image = new OmrImage(20, 20, DPI, new byte[20 * 20 * 3]);
        try {
            // Two images for the template's single page.
            new OmrEngine(template).extractData(new OmrImage[] { image, image.copy() });
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Number of images does not match number of pages in the template", e.getMessage());
        }
    }

    @Test
    public void refusesFewerImagesThanPages() {
        OmrTemplate template = new OmrTemplate();
        // A second page, so one image is one too few.
        template.getPages().add(new OmrPage());
        for (OmrPage page : template.getPages()) {
            page.setWidth(10);
            page.setHeight(10);
        }
        OmrImage image = new OmrImage(20, 20, DPI, new byte[20 * 20 * 3]);
        try {
            new OmrEngine(template).extractData(new OmrImage[] { image });
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Number of images does not match number of pages in the template", e.getMessage());
        }
    }
}
