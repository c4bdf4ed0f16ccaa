/*
 * Adds or checks a '+' prefix and a trailing Mod43 check character, then encodes the text through
 * the AztecWriter superclass. The input text is set to the final text wrapped in '*'.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.checksum.Mod43Checksum;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.options2.DocumentOptions;

public class PrefixedChecksumEncoder extends AztecWriter {
    public PrefixedChecksumEncoder(DocumentOptions writeOptions) {
        super(writeOptions);
    }

    @Override
    public String format(String text) {
        if (StringHelper.isEmpty(text)) {
            // Null or empty input returns null and encodes nothing.
            return null;
        }
        // Text that already starts with '+' is treated as carrying its check character. The last
        // character is compared with the Mod43 value of everything before it. A mismatch throws
        // only when ThrowOnInvalidText is set; otherwise the text is encoded unchanged.
        if (text.charAt(0) == '+') {
            Mod43Checksum checker = new Mod43Checksum(StringHelper.substring(text, 0, text.length() - 1));
            String calculated = checker.calculate();
            if ((calculated == null || calculated.charAt(0) != text.charAt(text.length() - 1)))
                if (getParameters().getThrowOnInvalidText())
                    throw new OmrException("Incorrect checksum.");
        } else {
            // Otherwise '+' is prepended and the computed check character appended. For example,
            // "ABC" becomes "+ABC" followed by its Mod43 character.
            String codeText = StringHelper.concatValues(new Object[] { TypeUtil.valueOf('+'), text });
            Mod43Checksum checker = new Mod43Checksum(codeText);
            String calculated = checker.calculate();
            if (calculated == null)
                if (getParameters().getThrowOnInvalidText())
                    throw new OmrException("Incorrect checksum.");
            codeText = StringHelper.concat(codeText, calculated);
            text = codeText;
        }

        String result = super.format(text);
        // The '*' wrapping applies only to the input text, not to what the superclass encoded.
        setInputText(StringHelper.concatAll(new String[] { "*", text, "*" }));
        return result;
    }
}
