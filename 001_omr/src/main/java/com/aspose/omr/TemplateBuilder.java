/*
 * Builds an OmrTemplate in memory. The constructor prepares a generated, unfinished template and
 * its first page, and the add methods place elements on that page. serialize writes the result to
 * JSON, the form BubbleUtils.loadTemplate reads back.
 */
package com.aspose.omr;

import com.aspose.omr.System.StringHelper;

/**
 * Internal helper for programmatically building an {@link OmrTemplate}.
 */
class TemplateBuilder {

    private OmrPage page;
    private OmrTemplate template = new OmrTemplate();

    /**
     * Sizes the first page 2480 × 3508 with a ".png" image format; the page is cached so every
     * later add call targets it.
     */
    TemplateBuilder(String templateName) {
        template.setGenerated(true);
        template.setName(templateName);
        template.setTemplateId(StringHelper.DEFAULT_TEMPLATE_ID);
        template.setFinalizationComplete(false);
        this.page = template.getPages().get(0);
        page.setHeight(3508.0);
        page.setWidth(2480.0);
        page.setImageFormat(".png");
    }

    final String serialize() {
        return JsonSerializer.templateToJson(template);
    }

    /**
     * Arguments are reordered: the page method takes columns and rows before the x and y position.
     */
    final ChoiceBoxElement addChoiceBox(String name, int x, int y, int columns, int rows) {
        return page.addChoiceBoxElement(name, columns, rows, x, y);
    }

    /**
     * Points are added in array order; TemplateAligner later requires exactly four corner points
     * and a rotation point on the page.
     */
    final void addRefPoints(ReferencePointElement[] points) {
        for (int i = 0; i < points.length; i++) {
            page.addRefPointElement(points[i]);
        }
    }

    final void addGrid(GridElement grid) {
        page.addGridElement(grid);
    }

    public void addBarcode(BarcodeElement barcode) {
        page.addBarcodeElement(barcode);
    }

    public void setRotationPosition(RotationPointPosition rotationPointPosition) {
        page.setRotationPointPosition(rotationPointPosition);
    }
}
