package com.aspose.omr.barcode5;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.barcode4.TextEncoding;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.gs1.Element2;
import com.aspose.omr.gs1.ElementStringParser;
import com.aspose.omr.options2.ReadOptions;

public class GS1QrEncoder extends QrMatrixWriter {
    /**
     * Creates the encoder with extended text encoding.
     *
     * @param options Encoder options.
     */
    public GS1QrEncoder (ReadOptions options) {
        super(options);
        encodingMode = TextEncoding.EXTENDED;
    }

    /**
     * Encodes the GS1 elements prefixed with FNC1, separating elements with a group separator where needed.
     *
     * @param data The input data.
     * @return Encoded data.
     */
    @Override
    public String format(String data)
        {
            ObjectList elements = ElementStringParser.parseElements(data, "Wrong format of GS1 QR input string");
            msStringBuilder builder = new msStringBuilder();

            // The element string must start with FNC1 to be read as GS1 data.
            builder.append("<FNC1>");
            for (int i = 0; i < elements.size(); i++)
            {
                Element2 elem = (Element2) elements.get(i);
                builder.append(StringHelper.concatAll(new String[] { elem.getAi(), elem.getValue() }));
                // Fixed-length elements need no terminator. Variable-length ones get a group
                // separator, except after the last element.
                if ((!elem.getDefinition().fixedLength || !elem.getDefinition().isFixedLength()) && i != elements.size() - 1)
                {
                    builder.append('\u001d');
                }
            }

            String result = super.format(builder.toString());
            // Set after super.format, so the input text shown is the original data rather than the
            // FNC1 string.
            setInputText(data);

            return result;
        }
}
