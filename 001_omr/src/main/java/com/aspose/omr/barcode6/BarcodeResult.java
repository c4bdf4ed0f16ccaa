/*
 * Wraps one decoded barcode as its text, a byte form of that text, a confidence, a reading
 * quality, its type, its location and per-type details. The constructor that takes a Barcode
 * derives each field in turn, and the text must exist before rawBytes is built from it. clone and
 * the copy constructor make new byte, location and detail objects. decodeText reads rawBytes again
 * with a chosen charset.
 */
package com.aspose.omr.barcode6;

import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.DoubleHelper;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.model.Barcode;
import com.aspose.omr.model.StringBarcode;

import java.nio.charset.Charset;

public final class BarcodeResult {

    /**
     * Filled from barcode.scale.
     */
    private double readingQuality;

    public double getReadingQuality() { return readingQuality; }

    /**
     * 0 for an inverted barcode, 100 for a matrix type and 80 otherwise, as set by
     * calculateConfidence.
     */
    private int confidence;

    public int getConfidence() { return confidence; }

    private String text;

    /**
     * The barcode text.
     */
    public String getText() {
        return text; }

    /**
     * Each char is cast to byte and keeps only its low 8 bits. For example, 'é' (U+00E9) is stored
     * as 0xE9, and a char above 0xFF loses its high byte.
     */
    private byte[] rawBytes;

    /**
     * Raw bytes of the barcode text, one byte per character.
     */
    public byte[] getRawBytes() {
        return rawBytes; }

    private BarcodeType3 codeType;

    public BarcodeType3 getCodeType() {
        return  codeType; }

    public String getCodeTypeName() {
        return codeType.getName(); }

    private BarcodeLocation location;

    public BarcodeLocation getLocation() {
        return location; }

    private BarcodeTypeSet barcodeTypes;

    /**
     * Obtains detailed, type-specific barcode information.
     */
    public BarcodeTypeSet getBarcodeTypes() {
        return barcodeTypes; }


    /**
     * Decodes RawBytes with specified Encoding, skipping a leading preamble.
     * In case of bad decoding exception handles and "" returns.
     */
    public String decodeText(Charset code) {
        try {
            // The preamble is the byte-order mark the encoding reports, and it is matched against
            // the start of rawBytes.
            byte[] preamble = Encoding.getEncoding(code.name()).getPreamble();
            boolean hasPreamble = true;
            // If rawBytes is shorter than the preamble, or any byte differs, no preamble is
            // skipped. With an empty preamble hasPreamble stays true and idx is 0. For example,
            // with a 3-byte preamble that matches, decoding starts at index 3 and reads
            // rawBytes.length - 3 bytes.
            for (int i = 0; i < preamble.length; i++)
                if (i >= rawBytes.length
                        || preamble[i] != rawBytes[i]) {
                    hasPreamble = false;
                    break;
                }

            int idx = hasPreamble ? preamble.length : 0;
            return Encoding.getEncoding(code.name()).getString(rawBytes, idx, rawBytes.length - idx);
        }
        catch(RuntimeException ignored) {
            return StringHelper.EMPTY;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BarcodeResult)) {
            return false;
        }
        BarcodeResult other = (BarcodeResult) obj;
        // codeType is compared by reference, and the location and per-type details use their own
        // equals.
        return this.codeType == other.codeType
                && StringHelper.areEqual(this.text, other.text)
                && bytesEqual(this.rawBytes, other.rawBytes)
                && this.confidence == other.confidence
                && this.readingQuality == other.readingQuality
                && this.location.equals(other.location)
                && this.barcodeTypes.equals(other.barcodeTypes);
    }

    @Override
    public int hashCode() {
        // text.hashCode and sumBytes need text and rawBytes to be non-null. Building from a
        // Barcode already needs that, because toBytes reads the text's length.
        return  79 ^
                this.codeType.hashCode() ^
                this.text.hashCode() ^
                sumBytes(this.rawBytes) ^
                this.confidence ^
                DoubleHelper.getHashCode(this.readingQuality) ^
                this.location.hashCode() ^
                this.barcodeTypes.hashCode();
    }

    @Override
    public String toString() {
        return StringHelper.format("CodeType = {0}, CodeText = \"{1}\", Confidence = {2}, ReadingQuality = {3}",
                new Object[]{codeType, text, TypeUtil.intToString(confidence),
                TypeUtil.doubleToString(readingQuality)});
    }

    /**
     * Deep clone.
     */
    public Object clone() {
        return new BarcodeResult(this);
    }

    /**
     * rawBytes gets a fresh array, and location and barcodeTypes are rebuilt by their copy
     * constructors, while text and codeType are shared. other.rawBytes must be non-null.
     */
    public BarcodeResult(BarcodeResult other) {
        this.readingQuality = other.readingQuality;
        this.confidence = other.confidence;
        this.text = other.text;
        this.rawBytes = new byte[other.rawBytes.length];
        System.arraycopy(other.rawBytes, 0, this.rawBytes, 0, other.rawBytes.length);
        this.codeType = other.codeType;
        this.location = new BarcodeLocation(other.location);
        this.barcodeTypes = new BarcodeTypeSet(other.barcodeTypes);
    }

    /**
     * text has to be assigned before rawBytes, because toBytes converts it.
     */
    BarcodeResult(Barcode barcode) {
        readingQuality = barcode.scale;
        confidence = calculateConfidence(barcode);
        text = extractText(barcode);
        rawBytes = toBytes(text);
        codeType = barcode.type;
        location = new BarcodeLocation(barcode);
        barcodeTypes = new BarcodeTypeSet(barcode);
    }

    private static boolean bytesEqual(byte[] a, byte[] b) {
        // This also covers the case where both are null.
        if (ObjectHelper.referenceEquals(a, b)) {
            return true;
        }
        if (a == null
                || b == null) {
            return false;
        }
        if (a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }

    // Sum of the bytes taken as unsigned values.
    private static int sumBytes(byte[] array) {
        int accumulator = 0;
        for (int i = 0; i < array.length; i++) {
            // The mask turns a negative byte into its unsigned value, so {-1, 2} sums to 255 + 2 =
            // 257 rather than 1.
            accumulator += array[i] & 0xff;
        }
        return accumulator;
    }

    private int calculateConfidence(Barcode barcode) {
        // An inverted barcode always gets 0, whatever its type. Otherwise matrix types get 100 and
        // all others get 80.
        return
                barcode.inverted
                        ? 0
                        : (BarcodeType2.isMatrix(barcode.type)
                        ? 100
                        : 80);
    }

    private String extractText(Barcode barcode) {
        // The barcode's type is checked with isCompatibleWith against this list. Only for these
        // types can a caption be appended below.
        boolean dataCompatible = barcode.type.isCompatibleWith(
            BarcodeType2.DATABAR_OMNI_DIRECTIONAL,
            BarcodeType2.DATABAR_TRUNCATED,
            BarcodeType2.DATABAR_STACKED_OMNI_DIRECTIONAL,
            BarcodeType2.DATABAR_STACKED,
            BarcodeType2.DATABAR_LIMITED,
            BarcodeType2.EAN13,
            BarcodeType2.ISMN,
            BarcodeType2.ISBN,
            BarcodeType2.UPCA,
            BarcodeType2.EAN8,
            BarcodeType2.UPCE,
            BarcodeType2.MATRIX_2OF5,
            BarcodeType2.CODE39,
            BarcodeType2.CODE39_FULL_ASCII,
            BarcodeType2.PZN,
            BarcodeType2.IATA_2OF5,
            BarcodeType2.INTERLEAVED_2OF5,
            BarcodeType2.ITALIAN_POST_25,
            BarcodeType2.ITF14,
            BarcodeType2.ITF6,
            BarcodeType2.OPC,
            BarcodeType2.DEUTSCHE_POST_IDENTCODE,
            BarcodeType2.DEUTSCHE_POST_LEITCODE,
            BarcodeType2.STANDARD_2OF5,
            BarcodeType2.MSI);

        String codeText = barcode.value;

        // The caption is appended only when both conditions hold. For example, value "123" with
        // caption "4" gives "1234".
        if (TypeUtil.isInstance(barcode, StringBarcode.class) && dataCompatible) {
            codeText = StringHelper.concat(codeText, ((StringBarcode) barcode).caption);
        }

        return codeText;
    }

    private byte[] toBytes(String str) {
        byte[] result = new byte[str.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) str.charAt(i);
        }
        return result;
    }
}// BarcodeResult
