/*
 * Generates an answer sheet from a markup file, saves its image and JSON template, then draws
 * marks onto a copy of the image at bubble positions read from that same template. It then
 * recognizes the marked copy against the saved template and prints the result as JSON and CSV. The
 * template must be on disk before recognize reads it, and fill depends on the template's pages,
 * elements and bubbles layout.
 */
package com.aspose.omr.example;

import com.aspose.omr.GenerationResult;
import com.aspose.omr.GlobalPageSettings;
import com.aspose.omr.OmrEngine;
import com.aspose.omr.recognition.RecognitionResult;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import javax.imageio.ImageIO;

/**
 * The README's example: turns a markup file into an answer sheet (PNG) and its JSON template,
 * fills some bubbles over the PNG, recognizes the filled page and prints the result.
 * Arguments: the markup file (default example/sheet.txt) and the output folder (default target/example).
 */
public class SheetExample {
    public static void main(String[] args) throws Exception {
        String markup = args.length > 0 ? args[0] : "example/sheet.txt";
        File out = new File(args.length > 1 ? args[1] : "target/example");
        out.mkdirs();

        GenerationResult sheet = OmrEngine.generateTemplate(markup, new GlobalPageSettings(), null);
        // A non-zero error code ends the run with exit status 1 before any file is written.
        if (sheet.getErrorCode() != 0) {
            System.err.println(sheet.getErrorMessage());
            System.exit(1);
        }
        File png = new File(out, "sheet.png");
        File json = new File(out, "sheet.json");
        sheet.saveImage(png.getPath());
        Files.write(json.toPath(), sheet.getTemplate().getBytes(StandardCharsets.UTF_8));
        System.out.println("Answer sheet: " + png + ", template: " + json);

        // Arguments after the template are name and value pairs: element Q1 gets bubble B, Q2 gets
        // D and Q3 gets A.
        BufferedImage filled = fill(ImageIO.read(png), sheet.getTemplate(), "Q1", "B", "Q2", "D", "Q3", "A");
        File filledPng = new File(out, "filled.png");
        ImageIO.write(filled, "png", filledPng);
        RecognitionResult result = OmrEngine.recognize(json, filledPng.getPath());
        System.out.println("Filled Q1=B, Q2=D, Q3=A: " + filledPng);
        System.out.println(OmrEngine.toJson(result));
        System.out.print(OmrEngine.toCsv(result));
    }

    /**
     * A copy of the page with the named bubbles blackened: pairs of element name and bubble
     * value, placed as the template JSON gives them. A grid's value holds one bubble value per
     * section, such as "407".
     */
    public static BufferedImage fill(BufferedImage page, String template, String... boxValuePairs) {
        // Drawing goes onto a new RGB image, so the page read from disk is left unchanged.
        BufferedImage filled = new BufferedImage(page.getWidth(), page.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = filled.createGraphics();
        g.drawImage(page, 0, 0, null);
        g.setColor(Color.BLACK);
        // Only the first page's elements are searched, so a name that appears only on a later page
        // is never filled.
        for (JsonElement e : JsonParser.parseString(template).getAsJsonObject().getAsJsonArray("pages").get(0).getAsJsonObject().getAsJsonArray("elements")) {
            JsonObject element = e.getAsJsonObject();
            // Arguments must come in pairs, because the value is read at i + 1 whenever the name
            // at i matches.
            for (int i = 0; i < boxValuePairs.length; i += 2) {
                if (!boxValuePairs[i].equals(element.get("name").getAsString())) {
                    continue;
                }
                // An element with its own bubbles is one choice box, so the whole value is matched
                // against bubble values.
                if (element.has("bubbles")) {
                    fillBubble(g, element, boxValuePairs[i + 1]);
                }
                // In a grid, character s of the value picks a bubble in section s; with "407",
                // section 0 gets 4, section 1 gets 0 and section 2 gets 7. A value with more
                // characters than there are sections reads past the end of choiceBoxes.
                for (int s = 0; element.has("choiceBoxes") && s < boxValuePairs[i + 1].length(); s++) {
                    fillBubble(g, element.getAsJsonArray("choiceBoxes").get(s).getAsJsonObject(), boxValuePairs[i + 1].substring(s, s + 1));
                }
            }
        }
        g.dispose();
        return filled;
    }

    private static void fillBubble(Graphics2D g, JsonObject box, String value) {
        // One bubbleWidth serves for every bubble in the box and is used for both width and
        // height.
        int size = box.get("bubbleWidth").getAsInt();
        for (JsonElement b : box.getAsJsonArray("bubbles")) {
            JsonObject bubble = b.getAsJsonObject();
            if (value.equals(bubble.get("value").getAsString())) {
                // The disc is inset 5 pixels on each side: a 30-pixel bubble at left 100 gets a
                // 20-pixel disc from x 105. A width of 10 or less draws nothing.
                g.fillOval(bubble.get("left").getAsInt() + 5, bubble.get("top").getAsInt() + 5, size - 10, size - 10);
            }
        }
    }
}
