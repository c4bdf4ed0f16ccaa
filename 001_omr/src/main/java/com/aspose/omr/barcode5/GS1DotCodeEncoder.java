package com.aspose.omr.barcode5;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.gs1.ElementStringParser;
import com.aspose.omr.gs1.ParseResult;
import com.aspose.omr.options2.ImageOptions;

public class GS1DotCodeEncoder extends DotCodeWriter {
    private static final char FNC1_SUBSTITUTE = '\u0100';

    /**
     * Initializes a new instance of the {@link GS1DotCodeEncoder} class.
     *
     * @param options Encoder options.
     */
    public GS1DotCodeEncoder(ImageOptions options) {
        super(options);
    }

    /**
     * Creates encoded data and adds to it additional information to be rendered.
     *
     * @param data The input data.
     * @return Encoded data.
     */
    @Override
    public String format(String data) {
        // Invalid GS1 input throws with this message.
        ParseResult parseResult = ElementStringParser.parseDetailed(data, FNC1_SUBSTITUTE, "Wrong format of GS1 DotCode input string");

        // Drop the leading character from the code text; the input text keeps the full description.
        parseResult.setText(StringHelper.substringFrom(parseResult.getText(), 1));

        setInputText(parseResult.getDescription());

        // Must be cleared before super.format is called with the prepared text.
        autoEncode = false;
        return super.format(parseResult.getText());
    }
}
