/*
 * Encodes text into a module matrix. encodeWithOptions checks the input, turns it into a bit
 * stream, and picks or checks the version. It then runs a fixed sequence: pad, add error
 * correction, interleave, place function patterns and data, and finally choose the mask. Each step
 * consumes the list or matrix the previous step produced.
 */
package com.aspose.omr.compression;

import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.barcode4.EncodingMode;
import com.aspose.omr.barcode4.ErrorLevel;
import com.aspose.omr.barcode4.SymbolVersion;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.exceptions3.OmrArgumentException;
import com.aspose.omr.tables.VersionTable;

public class QrEncoder {
    static ByteBitmap encode(final String content, final EncodingMode mode, final ErrorLevel ecLevel, final SymbolVersion version, final int eci) {
        // Plain encoding, without the GS1 path.
        return encodeWithOptions(content, mode, ecLevel, version, eci, false);
    }

    public static ByteBitmap encodeWithOptions(final String content, final EncodingMode mode, final ErrorLevel ecLevel, final SymbolVersion version, final int eci, final boolean ift) {
        final int iecLevel = ecLevel.getValue();
        if (content == null || "".equals(content)) {
            throw new OmrArgumentException("Error: empty message");
        }
        ObjectList<Byte> segments;
        // ift selects GS1 encoding, which ignores mode and eci.
        if (ift) {
            segments = SegmentEncoder.encodeGs1Segment(content);
        }
        else {
            segments = SegmentEncoder.encodeSegments(content, mode, eci);
        }
        if (segments == null || segments.size() == 0) {
            throw new OmrArgumentException("Error during encoding");
        }
        // segments holds one entry per bit, so its size is the stream length in bits. A result of
        // -1 means the stream is too long for any version at this level.
        final int autoVersion = VersionTable.getMinimumVersion(segments.size(), iecLevel);
        if (autoVersion == -1) {
            throw new OmrArgumentException(StringHelper.concat(new String[] { "The codetext is too long. Stream length: ", IntegerHelper.toString(segments.size()), " bits, ecLevel (0-3): ", IntegerHelper.toString(iecLevel) }));
        }
        // An explicit version larger than the minimum is accepted, and padToCapacity fills the
        // extra capacity with zero codewords.
        final int version2 = (version == SymbolVersion.AUTO) ? autoVersion : version.getValue();
        if (version2 < autoVersion) {
            throw new OmrArgumentException(StringHelper.concat(new String[] { "Chosen version is too small, minimum version for this error correction level is ", IntegerHelper.toString(autoVersion) }));
        }
        // Version 1 gives 23 modules per side and version 2 gives 25.
        final int dimension = 21 + version2 * 2;
        final ObjectList<Byte> padded = CodewordPacker.padToCapacity(segments, version2, iecLevel);
        final ObjectList<Byte> withEc = EccEncoder.generateEccBlocks(padded, version2, iecLevel);
        final ObjectList<Byte> finalCodewords = CodewordPacker.interleaveCodewords(withEc);
        final ByteBitmap matrix = new ByteBitmap(dimension, dimension);
        // Function patterns are placed before the data and before masking, and applyMaskPattern
        // copies any cell that is neither 0 nor 1 unchanged.
        ModulePlacer.placeFunctionPatterns(matrix, version2);
        ModulePlacer.placeData(matrix, finalCodewords);
        return MatrixUtil.chooseMaskPattern(matrix, version2, iecLevel);
    }
}
