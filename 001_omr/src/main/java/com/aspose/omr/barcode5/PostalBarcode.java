/*
 * Encodes postal code text in one of three forms chosen by classify: a code from the fixed
 * validCodes list, trimmed text of 8 or 9 characters, or anything else. encodeKind turns the text
 * into that form: 18 digits, an "R"-prefixed string with checksum and "CH" suffix, or 4 digits. It
 * may throw when the result differs from the input. encode passes the result to the base class for
 * the bar pattern, then stores a copy with separators as the input text.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.checksum.ChecksumCalculator;
import com.aspose.omr.checksum.ChecksumFactory;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.barcode8.TextUtils;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.options2.FlagOptions;

public class PostalBarcode extends AustralianPostBarcodeBase
{
    /**
     * Exact four-digit strings that classify maps to ADDITIONAL; they are matched against the
     * trimmed text.
     */
    private final ObjectList<String> validCodes;

    /**
     * Integer codes for the three forms. The static block registers a display name for each value,
     * and the private constructor prevents instances.
     */
    public final static class MailType extends EnumBase
    {
        public final static int DOMESTIC = 0;
        public final static int INTERNATIONAL = 1;
        public final static int ADDITIONAL = 2;

        static
        {
            EnumBase.register(new EnumBase.EnumBuilder(MailType.class, Integer.class)
            {{
                    addConstant("DomesticMail", 0L);
                    addConstant("InternationalMail", 1L);
                    addConstant("AdditionalService", 2L);
                }});
        }

        private MailType()
        {
        }
    }

    public PostalBarcode(FlagOptions options)
    {
        super(options);
        this.validCodes = new ObjectList<String>();
        this.validCodes.addItem("0327");
        this.validCodes.addItem("0322");
        this.validCodes.addItem("0340");
        this.validCodes.addItem("0341");
        this.validCodes.addItem("0610");
        this.validCodes.addItem("1007");
        this.validCodes.addItem("2512");
        this.validCodes.addItem("0328");
        this.validCodes.addItem("0470");
        this.validCodes.addItem("0203");
    }

    /**
     * List membership is checked first, so a listed code is ADDITIONAL whatever its length. For
     * example, "0327" is ADDITIONAL, "12345678" is INTERNATIONAL and "12345" is DOMESTIC.
     */
    private int classify(String code)
    {
        String value = StringHelper.trim(code);
        if (validCodes.containsItem(value))
        {
            return MailType.ADDITIONAL;
        }
        if (value.length() != 8 && value.length() != 9)
        {
            return MailType.DOMESTIC;
        }
        return MailType.INTERNATIONAL;
    }

    public String encodeKind(String code, int type)
    {
        String value = "";

        if (type == MailType.DOMESTIC)
        {
            value = com.aspose.omr.barcode8.BarcodeEncoder.fitToWidth(code, com.aspose.omr.barcode8.BarcodeEncoder.DIGITS, 18);
        }
        if (type == MailType.INTERNATIONAL)
        {
            // service type is the first letter other than R
            String serviceType = "";
            // Removing "CH" first keeps its letters from being picked. For example, "CHRA123"
            // becomes "RA123", R is skipped, and the service type is "A".
            for (char ch : StringHelper.toCharArray(StringHelper.replace(code, "CH", "")))
            {
                ch = CharHelper.toUpper(ch);
                if (ch != 'R' && TextUtils.isLetterCase(ch, true))
                {
                    serviceType = CharHelper.charToString(ch);
                    break;
                }
            }

            if ("".equals(serviceType))
            {
                serviceType = "N"; // none
            }

            // The checksum calculator is chosen by getSource and fed the 8 fitted digits. A null
            // calculator or result leaves data without a check part.
            String data = com.aspose.omr.barcode8.BarcodeEncoder.fitToWidth(code, "0123456789", 8);

            // CHECKSUM
            ChecksumCalculator calculator = new ChecksumFactory().createCalculator(this.getParameters().getSource(), data);
            if (calculator != null)
            {
                String checksum = calculator.calculate();
                if (checksum != null)
                {
                    this.setChecksumText(checksum);
                    data = StringHelper.concat(data, checksum);
                }
            }

            // value consists of R, the service type and the digits
            value = StringHelper.concat(new String[] { "R", serviceType, data });

            // The final form is R, the service letter, the digits, the checksum, then CH. For
            // example, service A and digits 12345678 give "RA12345678", then the checksum, then
            // "CH".
            value = StringHelper.concat(value, "CH");
        }
        if (type == MailType.ADDITIONAL)
        {
            value = com.aspose.omr.barcode8.BarcodeEncoder.fitToWidth(code, "0123456789", 4);
        }

        // The comparison is with the untrimmed original code.
        if (!StringHelper.areEqual(value, code))
        {
            if (this.getParameters().getThrowOnInvalidText())
            {
                throw new OmrException(buildCodeTextError());
            }
        }
        return value;
    }

    @Override
    public String encode(String code)
    {
        int type = classify(code);
        String value = encodeKind(code, type);
        // The base class builds the bars from the encoded value; the separators added below affect
        // only the stored input text.
        String barsPattern = super.encode(value);

        if (type == MailType.DOMESTIC)
        {
            // Each offset counts the separators already inserted. For 18 digits
            // "123456789012345678", the result is "12.34.567890.12345678", in groups of 2, 2, 6
            // and 8.
            setInputText(StringHelper.insert(StringHelper.insert(StringHelper.insert(value, 2, "."), 5, "."), 12, "."));
        }
        else if (type == MailType.INTERNATIONAL)
        {
            // Because each offset includes the spaces already added, the text splits into groups
            // of 2, 3, 3 and 3 characters and then the rest.
            setInputText(StringHelper.insert(StringHelper.insert(StringHelper.insert(StringHelper.insert(value, 2, " "), 6, " "), 10, " "), 14, " "));
        }
        else
        {
            setInputText(value);
        }
        return barsPattern;
    }
}
