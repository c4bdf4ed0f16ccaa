/*
 * Encodes a composite symbol from codetext of the form "linear|2D". The linear part goes to an
 * encoder chosen by the component type, and the 2D part becomes a CC_A, CC_B or CC_C component.
 * The two encoded results are joined with '|'. format must run first, because it sets linearPart,
 * twoDPart, linearWidth and linearEncoder, and lookup, getText and describe all read those fields.
 * During the 2D step this object is handed to GS1DataBarEncoder.encode, so that call can reach
 * lookup and nextCodeset while linearWidth holds the current symbol's width.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.binary.BitHelper;
import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.EnumHelper;
import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.barcode4.CodeSet;
import com.aspose.omr.barcode4.CompositeType;
import com.aspose.omr.barcode4.TextSource;
import com.aspose.omr.composite.CapacityCalculator;
import com.aspose.omr.composite.CodewordParser;
import com.aspose.omr.composite.CodewordTable;
import com.aspose.omr.databar.CellSource;
import com.aspose.omr.databar.GS1DataBarEncoder;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.codewords.CodewordBuffer;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.isbn.Triple;
import com.aspose.omr.options2.CountOptions;
import com.aspose.omr.options2.FlagOptions;
import com.aspose.omr.pdf4172.Pdf417Segment;

public class CompositeBarcodeEncoder implements CellSource, TextSource, AustralianPostBarcodeBase.CodesetProvider {
    private EncodingOptions options;
    /**
     * This field is replaced on every encodeLinear call. getText and describe delegate to it, so
     * they need format or encodeLinear to have run first.
     */
    private TextSource linearEncoder;

    private String linearPart;
    private String twoDPart;
    private int linearWidth;
    public CompositeBarcodeEncoder(EncodingOptions eOptions) { options = eOptions; }

    @Override
    public String format(String codeText) {
        // The one-element arrays act as out-parameters for splitCodetext. It either overwrites
        // both slots or throws, so the seeded old values never survive.
        String[] outString = new String[1];
        outString[0] = linearPart;
        String[] twoString = new String[1];
        twoString[0] = twoDPart;
        splitCodetext(codeText, outString, twoString);
        linearPart = outString[0];
        twoDPart = twoString[0];
        String encodedLinear = encodeLinear(linearPart);
        // The width of the widest encoded line. lookup reads it, and the 2D encoding passes this
        // encoder along, so it must be set before encodeTwoDCodetext.
        linearWidth = maxLineLength(encodedLinear);
        String encodedTwoD = encodeTwoDCodetext(twoDPart);
        // The result has the layout encodedLinear + "|" + encodedTwoD, which mirrors the input's
        // separator.
        return StringHelper.concatValues(new Object[] { encodedLinear, TypeUtil.valueOf('|'), encodedTwoD });
    }

    /**
     * A new linear encoder is built on each call from the component type. Any type not listed here
     * throws, so callers must set a supported type in EncodingOptions.
     */
    public String encodeLinear(String codeText) {
        CountOptions linearOptions = this.options.getBarcodeData();
        if(options.getComponentType() == BarcodeTypes.Linear9)
            linearEncoder = new Ean13Encoder(linearOptions);
        else if (options.getComponentType() == BarcodeTypes.UPCA)
            linearEncoder = new FixedDigitBarcode(linearOptions);
        else if (options.getComponentType() == BarcodeTypes.DatabarExpanded)
            linearEncoder = new PaddedCodeWriter(linearOptions);
        else if(options.getComponentType() == BarcodeTypes.DatabarOmniDirectional)
            linearEncoder = new DataBarOmnidirectionalEncoder(linearOptions);
        else if (options.getComponentType() == BarcodeTypes.DatabarExpandedStacked)
            linearEncoder = new DataBarStackedEncoder(linearOptions);
        else if (options.getComponentType() == BarcodeTypes.Linear8)
            linearEncoder = new Ean8Encoder(linearOptions);
        else if (options.getComponentType() == BarcodeTypes.DatabarLimited)
            linearEncoder = new DataBarLimitedEncoder(linearOptions);
        else if(options.getComponentType() == BarcodeTypes.UPCE)
            linearEncoder = new UpcEBarcode(linearOptions);
        else if (options.getComponentType() == BarcodeTypes.DatabarStacked)
            linearEncoder = new SplitEncoder(linearOptions);
        else if (options.getComponentType() == BarcodeTypes.DatabarStackedOmniDirectional)
            linearEncoder = new CompositeEncoder(linearOptions);
        else if (options.getComponentType() == BarcodeTypes.GS1Code128) {
            // GS1Code128 gets its own FlagOptions copied from barcodeData, with enableEscape forced
            // on and the code set AUTO. Its back-reference is set to this encoder.
            FlagOptions fOptions = new FlagOptions();
            fOptions.setEnableEscape(true);
            fOptions.setChecksumAlwaysShow(linearOptions.getChecksumAlwaysShow());
            fOptions.setChecksumOption(linearOptions.getChecksumOption());
            fOptions.setSource(linearOptions.getSource());
            fOptions.setThrowOnInvalidText(linearOptions.getThrowOnInvalidText());
            fOptions.setCodeSet(CodeSet.AUTO);
            linearEncoder = new Gs1Code128Encoder(fOptions);
            ((Gs1Code128Encoder)linearEncoder).compositeEncoder = this;
        }
        else
            throw new OmrException("Incorrect 1D component type.");

        // The encoder's multi-line result is what maxLineLength measures to size the 2D component.
        return linearEncoder.format(codeText);
    }

    @Override
    public int nextCodeset(int code)  {
        if (CompositeType.AUTO == options.getCodeset() || CompositeType.CC_A == options.getCodeset() || CompositeType.CC_B == options.getCodeset()) {
            switch (code) {
                case 1: return 2;
                case 2: return 3;
                case 3: return 1;
            }
        }
        if (CompositeType.CC_C == options.getCodeset()) {
            switch (code) {
                case 1: return 3;
                case 2: return 1;
                case 3: return 2;
            }
        }
        throw new OmrException(StringHelper.concatAll(new String[] { "Wrong codeset:", EnumHelper.getName(AustralianPostBarcodeBase.Codeset.class, code) }));
    }

    @Override
    public Pair<CompositeType, CodewordTable.Entry> lookup(int length)  {
        // Capacity depends on the component type, the requested codeset and a row count derived
        // from the linear width. For example, a widest line of 170 gives 7 rows.
        int capacity = CapacityCalculator.computeCapacity(options.getComponentType(), options.getCodeset(), rowCountFor(linearWidth));
        CompositeType codeset = options.getCodeset();
        CodewordTable.Entry entry = null;

        // AUTO starts at CC_A. Each failed fit moves to the next larger form: A to B, then B to C.
        // Only AUTO can accept an escalated result. For example, requesting CC_A when fitA fails
        // but fitB succeeds leaves codeset at CC_B, which does not match the request, so the
        // method throws.
        if (CompositeType.AUTO == codeset) {
            codeset = CompositeType.CC_A;
        }
        if (null == entry && CompositeType.CC_A == codeset) {
            entry = CodewordTable.fitA(length, capacity);
            if (null == entry) {
                codeset = CompositeType.CC_B;
            }
        }
        if (null == entry && CompositeType.CC_B == codeset) {
            entry = CodewordTable.fitB(length, capacity);
            if (null == entry) {
                codeset = CompositeType.CC_C;
            }
        }
        if (null == entry && CompositeType.CC_C == codeset) {
            entry = CodewordTable.fitC(length, capacity);
        }
        if (null != entry && (options.getCodeset() == codeset || options.getCodeset() == CompositeType.AUTO)) {

            // A CC_C fit is rejected unless the linear component is GS1Code128, even when CC_C was
            // requested explicitly.
            if (CompositeType.CC_C == codeset && options.getComponentType() != BarcodeTypes.GS1Code128) {
                throw new OmrException(StringHelper.concatAll(new String[] { "Cannot fit to CC_A or CC_B with ", String.valueOf(length), " bits. Can be encoded in CC_C but it requires GS1Code128" }));
            }
            return new Pair<>(codeset, entry);
        }
        throw new OmrException(StringHelper.concatAll(new String[] { "2D Codetext cannot be fit to TwoDComponentType: ", EnumHelper.getName(CompositeType.class, options.getCodeset().getValue()) }));
    }

    public String encodeTwoDCodetext(String codeText) {
        // The triple carries the chosen codeset, its table entry and a string. For CC_A the string
        // is parsed into codewords. For CC_B and CC_C it is packed from binary digits into bytes.
        Triple entry = GS1DataBarEncoder.encode(codeText, this, options.isGs1Mode());

        switch ((CompositeType) entry.first) {
            case CC_A:
                return new FourStateEncoder().encode(new CodewordBuffer(ArrayBase.toList(ArrayBase.getElementAt(CodewordParser.parse((String) entry.third)))), (CodewordTable.Entry) entry.second);
            case CC_B:
                CodewordBuffer codewordBufferB = Pdf417Segment.ByteCompaction.encode(packBits((String) entry.third));
                // Codeword 920 goes in front of the byte-compacted data before the MicroPDF417
                // layout uses the entry's columns and rows.
                codewordBufferB.insert(0, 920);
                return MicroPdf417Writer.encode(codewordBufferB, null, ((CodewordTable.Entry) entry.second).getColumns(), ((CodewordTable.Entry) entry.second).getRows());
            case CC_C:
                CodewordBuffer codewordBufferC = Pdf417Segment.ByteCompaction.encode(packBits((String) entry.third));
                codewordBufferC.insert(0, 920);
                // CC_C also prefixes a length codeword that counts itself. With 10 codewords after
                // 920 is inserted, the value is 11 and the buffer grows to 11. The security level
                // is then chosen from that final size.
                codewordBufferC.insert(0, codewordBufferC.size() + 1);
                return Pdf417Barcode.renderBarcode(codewordBufferC, null,
                        Pdf417Barcode.getSecurityLevel(codewordBufferC.size()), ((CodewordTable.Entry) entry.second).getColumns(), ((CodewordTable.Entry) entry.second).getRows(), false);
        }
        throw new OmrException("Incorrect 2D component codetext.");
    }

    @Override
    public String getText() {
        String text = linearEncoder.getText();
        // If the linear encoder reports no text, the raw linear part from the codetext is shown
        // instead.
        if (StringHelper.isEmpty(text)) text = linearPart;
        return StringHelper.concatAll(new String[] { text, CharHelper.toString('|'), twoDPart });
    }

    @Override
    public String describe() {
        return linearEncoder.describe();
    }

    /**
     * This returns the longest line after splitting on '\n'. For example, "ab\nabcd" gives 4.
     */
    private int maxLineLength(String encoded) {
        String[] split = StringHelper.split(encoded, '\n');
        int length = 0;
        for (String line : split) {
            length = MathHelper.max(length, line.length());
        }
        return length;
    }

    /**
     * The row count is ceil((length - 67) / 17), but never below 5. For example, 100 gives
     * ceil(33/17) = 2, which is raised to 5.
     */
    private int rowCountFor(int length) {
        return MathHelper.max(5, (int)MathHelper.ceil(((double)(length - 68 + 1)) / 17));
    }

    private void splitCodetext(String codeText, String[] a, String[] b) {
        String[] split = StringHelper.split(codeText, '|');
        // The split must give exactly two pieces, so any codetext without a '|', or with more than
        // one, is rejected.
        if (2 != split.length) {
            throw new OmrException(StringHelper.concatAll(new String[] { "Incorrect codetext:\"", codeText, "\". Barcode splitter must be \"|\" and codetext \"12345670|(21)A12345678\"." }));
        }
        a[0] = split[0];
        b[0] = split[1];
    }

    /**
     * Each group of eight '0'/'1' characters becomes one char with that binary value. For example,
     * "01000001" gives 'A' (65). A shorter final group is read as-is without padding, so "01"
     * gives char 1.
     */
    private String packBits(String bits) {
        msStringBuilder buff = new msStringBuilder();

        for (int i = 0; i < bits.length(); i += 8) {
            int length = MathHelper.min(8, bits.length() - i);
            buff.append((char) IntegerHelper.parseRadix(StringHelper.substring(bits, i, length), 2));
        }

        return buff.toString();
    }

}
