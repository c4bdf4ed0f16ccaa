/*
 * Parses GS1 element-string input, using a fixed separator char for FNC1 positions. The parsed
 * description is shown as input text, and the parsed text is encoded through the Codablock F
 * superclass.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.symbology2.CodablockFEncoder;
import com.aspose.omr.gs1.ElementStringParser;
import com.aspose.omr.gs1.ParseResult;
import com.aspose.omr.options2.LayoutOptions;

public class GS1CodablockFEncoder extends CodablockFEncoder {
    /**
     * The parser writes this char where the element string needs an FNC1 separator.
     */
    private static final char FNC1_SEPARATOR = '\u00CF';

    /**
     Initializes a new instance of the {@link GS1CodablockFEncoder} class.
     @param options Encoder options.
     */
    public GS1CodablockFEncoder(LayoutOptions options) { super(options); }

    @Override
    public String format(String data) {
        // Malformed input is rejected by the parser with the given message. The description, not
        // the raw data, becomes the input text.
        ParseResult parseResult = ElementStringParser.parseDetailed(data, FNC1_SEPARATOR, "Wrong format of GS1 Codablock F input string");
        setInputText(parseResult.getDescription());
        return super.format(parseResult.getText());
    }
}
