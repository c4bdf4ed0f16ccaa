/*
 * Builds the codeword list of a macro control block from a Metadata object: a start codeword, the
 * segment index, the file id, then each optional field that is set, and lastly an optional
 * terminator. Each optional field is written as the option prefix codeword, its tag number and its
 * encoded value. Numeric fields go through encodeNumericField, which runs Pdf417Segment in numeric
 * mode and strips the leading latch. Text fields are encoded by Pdf417Segment in AUTO mode and
 * keep whatever codewords it returns. The compact flag is passed unchanged to every Pdf417Segment.
 */
package com.aspose.omr.pdf4172;

import com.aspose.omr.System.Int32Converter;
import com.aspose.omr.System.Int64Converter;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.DataMode;
import com.aspose.omr.barcode4.TriState;
import com.aspose.omr.collections5.CodewordSequence;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.codewords.CodewordBuffer;
import com.aspose.omr.options2.Metadata;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;

public class MacroBlockEncoder {

    private static final int NUMERIC_LATCH = 902;
    private static final int MACRO_OPTION_PREFIX = 923;
    private static final int OPTION_SEGMENT_COUNT = 1;
    private static final int OPTION_FILE_NAME = 0;
    private static final int OPTION_TIMESTAMP = 2;
    private static final int OPTION_SENDER = 3;
    private static final int OPTION_ADDRESSEE = 4;
    private static final int OPTION_FILE_SIZE = 5;
    private static final int OPTION_CHECKSUM = 6;
    private static final int MACRO_START = 928;
    private static final int MACRO_TERMINATOR = 922;

    /**
     * Optional fields are emitted in a fixed order that is not the order of their tag numbers:
     * segment count, file name, sender, addressee, timestamp, file size, then checksum. Numeric
     * fields are skipped when zero or negative, text fields when null or empty, and the timestamp
     * when null or equal to the epoch.
     */
    public static CodewordBuffer buildMacroCodewords(Metadata metadata, boolean compact) {
        CodewordBuffer result = new CodewordBuffer();
        result.addItem(Integer.valueOf(MACRO_START));
        // The index is left-padded with zeros to five digits before numeric encoding, so index 7
        // is encoded from "00007".
        result.addRange(encodeNumericField(StringHelper.padLeft(Int32Converter.toDecimalString(metadata.getSegmentIndex()), 5, '0'), compact));
        // The file id goes through base 900 directly rather than numeric mode, so a file id of
        // 1000 becomes the two codewords 1 and 100.
        result.addRange(encodeBase900Value(metadata.getFileId()));
        if (metadata.getSegmentCount() > 0) {
            CodewordSequence<Integer> segmentCountSeq = encodeNumericField(Int32Converter.toDecimalString(metadata.getSegmentCount()), compact);
            result.addItem(Integer.valueOf(MACRO_OPTION_PREFIX));
            result.addItem(Integer.valueOf(OPTION_SEGMENT_COUNT));
            result.addRange(segmentCountSeq);
        }
        if (!StringHelper.isNullOrEmpty(metadata.getFileName())) {
            // Unlike numeric fields, no latch is removed here, so text codewords follow the tag
            // exactly as the segment encoder produced them.
            CodewordBuffer fileNameCodewords = new Pdf417Segment(metadata.getFileName(), DataMode.AUTO, compact).encode();
            result.add(Integer.valueOf(MACRO_OPTION_PREFIX));
            result.add(Integer.valueOf(OPTION_FILE_NAME));
            result.addRange((Iterable) fileNameCodewords);
        }
        if (!StringHelper.isNullOrEmpty(metadata.getSender())) {
            CodewordBuffer senderCodewords = new Pdf417Segment(metadata.getSender(), DataMode.AUTO, compact).encode();
            result.add(Integer.valueOf(MACRO_OPTION_PREFIX));
            result.add(Integer.valueOf(OPTION_SENDER));
            result.addRange((Iterable) senderCodewords);
        }
        if (!StringHelper.isNullOrEmpty(metadata.getAddressee())) {
            CodewordBuffer addresseeCodewords = new Pdf417Segment(metadata.getAddressee(), DataMode.AUTO, compact).encode();
            result.add(Integer.valueOf(MACRO_OPTION_PREFIX));
            result.add(Integer.valueOf(OPTION_ADDRESSEE));
            result.addRange((Iterable) addresseeCodewords);
        }
        // The creation time is a local date-time read as UTC and compared with the epoch, so a
        // value exactly at 1970-01-01T00:00 counts as not set.
        if (metadata.getCreatedAt() != null && !metadata.getCreatedAt().equals(Instant.EPOCH.atZone(ZoneId.of("UTC")).toLocalDateTime())) {
            // Seconds from the epoch to the creation time; for example, 1970-01-02T00:00 gives
            // 86400, which is then encoded from the string "86400".
            long epochSeconds = Duration.between(Instant.EPOCH.atZone(ZoneId.of("UTC")).toLocalDateTime(), metadata.getCreatedAt()).getSeconds();
            CodewordSequence<Integer> timestampSeq = encodeNumericField(Int64Converter.toDecimalString(epochSeconds), compact);
            result.addItem(Integer.valueOf(MACRO_OPTION_PREFIX));
            result.addItem(Integer.valueOf(OPTION_TIMESTAMP));
            result.addRange(timestampSeq);
        }
        if (metadata.getFileSize() > 0) {
            CodewordSequence<Integer> fileSizeSeq = encodeNumericField(Int32Converter.toDecimalString(metadata.getFileSize()), compact);
            result.addItem(Integer.valueOf(MACRO_OPTION_PREFIX));
            result.addItem(Integer.valueOf(OPTION_FILE_SIZE));
            result.addRange(fileSizeSeq);
        }
        // The value from getSequence is what gets written under the checksum tag 6.
        if (metadata.getSequence() > 0) {
            CodewordSequence<Integer> sequenceSeq = encodeNumericField(Int32Converter.toDecimalString(metadata.getSequence()), compact);
            result.addItem(Integer.valueOf(MACRO_OPTION_PREFIX));
            result.addItem(Integer.valueOf(OPTION_CHECKSUM));
            result.addRange(sequenceSeq);
        }
        // With AUTO the terminator is added only when the segment index equals the segment count
        // minus one, e.g. index 2 with count 3. SET always adds it, and any other value never does.
        if ((metadata.getTerminator() == TriState.AUTO) && (metadata.getSegmentIndex() >= 0 && (metadata.getSegmentCount() >= 1 && metadata.getSegmentIndex() == metadata.getSegmentCount() - 1))) {
            result.addItem(Integer.valueOf(MACRO_TERMINATOR));
        }
        if (metadata.getTerminator() == TriState.SET) {
            result.addItem(Integer.valueOf(MACRO_TERMINATOR));
        }
        return result;
    }

    /**
     * Encodes a digit string in numeric mode and returns the segment with a leading latch codeword
     * removed. As a result, the codewords after a field tag hold the numeric data only.
     */
    private static CodewordSequence<Integer> encodeNumericField(String field, boolean compact) {
        CodewordBuffer segment = new Pdf417Segment(field, DataMode.NUMERIC, compact).encode();
        // Drop a leading numeric latch codeword
        if (segment.size() > 0 && ((int) segment.getItem(0)) == NUMERIC_LATCH) {
            segment.removeAt(0);
        }
        return segment;
    }

    // Base-900 digits, most significant first
    private static CodewordSequence<Integer> encodeBase900Value(int value) {
        // Without this case the loop below would never run for zero and would return an empty list
        // instead of the single digit 0.
        if (value == 0) {
            ObjectList<Integer> singleResult = new ObjectList<>();
            singleResult.addItem(Integer.valueOf(0));
            return singleResult;
        }
        ObjectList<Integer> digits = new ObjectList<>();
        int remaining = value;
        // Digits are collected least significant first; for example, 1000 yields 1000 % 900 = 100,
        // then 1 % 900 = 1, giving [100, 1].
        while (remaining != 0) {
            digits.addItem(Integer.valueOf(remaining % 900));
            remaining = remaining / 900;
        }
        // Reversing [100, 1] gives [1, 100], the most-significant-first order that the caller
        // appends.
        digits.reverse();
        return digits;
    }
}
