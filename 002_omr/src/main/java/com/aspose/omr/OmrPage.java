/*
 * Describes one page of a template: its size, the elements placed on it, an optional sheet image,
 * the rotation point position and an optional configuration. Elements are added through the add
 * methods or getElements, and extractData then runs each element against a scanned image in the
 * order they were added. OmrEngine.extractData calls it once per page with the engine's
 * configuration, after running its pipeline over each element's area.
 */
package com.aspose.omr;

public class OmrPage {
    private final OmrElementsCollection elements;
    private double width;
    private double height;
    private OmrImage sheetImage;
    private OmrConfig configuration;

    public OmrPage() {
        this.elements = new OmrElementsCollection();
    }

    public double getWidth() {
        return this.width;
    }

    public void setWidth(double value) {
        // Negative sizes are rejected, but 0 is allowed, here and in setHeight.
        if (value < 0)
            throw new IllegalArgumentException("value");
        this.width = value;
    }

    public double getHeight() {
        return this.height;
    }

    public void setHeight(double value) {
        if (value < 0)
            throw new IllegalArgumentException("value");
        this.height = value;
    }

    public OmrImage getSheetImage() {
        return this.sheetImage;
    }

    public void setSheetImage(OmrImage value) {
        this.sheetImage = value;
    }

    public OmrElementsCollection getElements() {
        return this.elements;
    }

    private RotationPointPosition rotationPointPosition;
    private String imageFormat;

    public RotationPointPosition getRotationPointPosition() {
        return this.rotationPointPosition;
    }

    public void setRotationPointPosition(RotationPointPosition value) {
        this.rotationPointPosition = value;
    }

    public void setImageFormat(String value) {
        this.imageFormat = value;
    }

    /**
     * Adds a choice box of the given size at the given top and left, and returns it.
     */
    public ChoiceBoxElement addChoiceBoxElement(String name, int width, int height, int top, int left) {
        // The point is built as (left, top), so x is the left edge and y the top edge, and the int
        // arguments widen to float.
        ChoiceBoxElement element = new ChoiceBoxElement(name, new java.awt.geom.Point2D.Float(left, top), new Dimension2D.Float(width, height));
        this.elements.add(element);
        return element;
    }

    public void addRefPointElement(ReferencePointElement element) {
        this.elements.add(element);
    }

    public void addGridElement(GridElement element) {
        this.elements.add(element);
    }

    public void addBarcodeElement(BarcodeElement element) {
        this.elements.add(element);
    }

    public OmrConfig getConfiguration() {
        return this.configuration;
    }

    public void setConfiguration(OmrConfig value) {
        this.configuration = value;
    }

    public StringDictionary extractData(OmrImage documentImage, OmrConfig config) {
        if (documentImage == null)
            throw new IllegalArgumentException("documentImage");
        // Either argument may supply the configuration, but one must be present, so a null config
        // is fine when the page has its own.
        if (config == null && this.configuration == null)
            throw new IllegalArgumentException("config");
        // the page's own configuration takes precedence
        OmrConfig currentConfig = this.configuration;
        if (currentConfig == null)
            currentConfig = config;
        OmrConfig currentConfig2 = currentConfig;
        StringDictionary result = new StringDictionary();
        for (BasicElement current : this.elements) {
            // Each element's text goes through ResultChecker and ResultValueMapper before it is
            // stored under the element's name.
            String data = current.extractData(documentImage, currentConfig2);
            ResultChecker.checkValue(data);
            result.put(current.getName(), ResultValueMapper.map(data));
        }
        // The whole result is checked once, after every element has been processed.
        ResultChecker.checkResult(result);
        return result;
    }
}
