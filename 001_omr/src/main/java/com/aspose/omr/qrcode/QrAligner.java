package com.aspose.omr.qrcode;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.barcode.MicroQrTables;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.barcode4.ErrorCorrectionLevel2;
import com.aspose.omr.barcode4.MicroQrVersion;
import com.aspose.omr.binarize2.BitmapUtils;
import com.aspose.omr.binarize2.HammingDistance;
import com.aspose.omr.binarize2.QuadDoubles;
import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.reedsolomon.GaloisField;
import com.aspose.omr.reedsolomon.ReedSolomonDecoder;
import com.aspose.omr.decoding3.BitStream;
import com.aspose.omr.qr.segment.MicroQrDecoder;
import com.aspose.omr.textcodec.BitUtils;

import java.util.List;

// Micro QR code format information reading and codeword decoding
class QrAligner
{
    /**
     * Result of decodeBlock: codewords holds only the corrected data part, with the check part
     * dropped. dataCount is the table data count for the version and EC level, not
     * codewords.length.
     */
    static class CorrectedBlock
    {
        // QR-code block correction (error correction)

        public byte[] codewords = null;
        /**
         * decodeText passes this count to BitStream, so it must come from the same table row as
         * the codewords.
         */
        public int dataCount = 0;

        public CorrectedBlock(byte[] codewords, int dataCount)
        {
            this.codewords = codewords;
            this.dataCount = dataCount;
        }
    }


    // Format information coordinate evaluation table (table of correspondence between coordinates and placement order for micro QRs)
    protected static ObjectList<Point2> pointTable = new ObjectList<Point2>();
    // static initializer
    static
    {
        // Entry order is bit order: bit i of the format read comes from entry i. Reordering
        // entries breaks every lookupCode match. The 15 entries match the 15-byte buffers in both
        // format readers.
        pointTable.add(new Point2(1, 8)); // 1st symbol:0Bit
        pointTable.add(new Point2(2, 8)); // 2nd symbol:1Bit
        pointTable.add(new Point2(3, 8)); // 3rd symbol:2Bit
        pointTable.add(new Point2(4, 8)); // 4th symbol:3Bit
        pointTable.add(new Point2(5, 8)); // 5th symbol:4Bit
        pointTable.add(new Point2(6, 8)); // 6th symbol:5Bit
        pointTable.add(new Point2(7, 8)); // 7th symbol:6Bit
        pointTable.add(new Point2(8, 8)); // 8th symbol:7Bit
        pointTable.add(new Point2(8, 7)); // 9th symbol:8Bit
        pointTable.add(new Point2(8, 6)); // 10th symbol:9Bit
        pointTable.add(new Point2(8, 5)); // 11th symbol:10Bit
        pointTable.add(new Point2(8, 4)); // 12th symbol:11Bit
        pointTable.add(new Point2(8, 3)); // 13th symbol:12Bit
        pointTable.add(new Point2(8, 2)); // 14th symbol:13Bit
        pointTable.add(new Point2(8, 1)); // 15th symbol:14Bit
    }


    /// <summary>
    /// Identification tag recognition
    /// </summary>
    /// <param name="sb">Determined symbol temporary buffer object</param>
    /// <param name="bm">Binary image</param>
    /// <returns>Determined identification tag object (if error, null)</returns>
    public static Region.Marker detectMarker(Region sb, ByteBitmap bm)
    {
        // Format information reading
        int maskPattern = 0;
        int symbolNumber = 0;
        int formatData = 0;
        byte[] bits = null;
        Pair<Integer, Integer> idxErr = null;
        // Only column 0 of formatTable, the codes, is compared. lookupCode reads codes[0], so the
        // table must not be empty.
        int[] codes = new int[MicroQrTables.formatTable.length];

        // Temporary (micro QR dedicated) format information table construction
        for (int idx = 0; idx < MicroQrTables.formatTable.length; idx++)
        {
            codes[idx] = MicroQrTables.formatTable[idx][0];
        }

        // Format information decoding(standard pattern)
        bits = readFormatBits(sb, bm);

        // Accept an integer Hamming distance up to 2, or a bitwise distance over the 15 bits up to
        // 5.
        idxErr = lookupCode(bits, 15, codes, 2, 5);
        // No match, or a Hamming distance above 1: retry with the mirrored reading
        if (idxErr.first <= 0 || idxErr.second > 1)
        {
            // The mirrored result replaces the first one even when its distance is larger.
            idxErr = lookupCode(readFormatBitsMirrored(sb, bm), 15, codes, 2, 5);
        }

        // Match not achieved (no format information found for this detection result)
        if (idxErr.first <= 0)
        {
            // Both the (-1, -1) no-match result and a matched code of 0 end here.
            return null;
        }

        // Look up the format data of the matched code
        for (int idx = 0; idx < MicroQrTables.formatTable.length; idx++)
        {
            // There is no break, so if a code occurs in several rows, the last row's format data
            // wins.
            if (MicroQrTables.formatTable[idx][0] == idxErr.first)
            {
                // Format information symbolization
                formatData = MicroQrTables.formatTable[idx][1];
            }
        }

        // Identification tag information construction
        maskPattern = formatData & 0x3;          // Mask pattern
        // Bits 0-1 are the mask and bits 2-4 the symbol number; higher bits are ignored. For
        // example, 0x1E (11110b) gives mask 2 and symbol 7 (M4, Q).
        symbolNumber = formatData >> 2 & 0x7;    // Symbol number (version and EC level)

        int version = 0;
        // EC level index within the version
        int ecl = 0;

        // The three-bit mask keeps symbolNumber in 0..7, all handled by cases, so version is
        // always 1..4. ecl is a 0-based index within the version, so M1 only has 0.
        switch (symbolNumber)
        {
            case 0:                 // version:M1
                version = 1;
                ecl = 0;
                break;

            case 1:                 // version:M2, EC Level:L
                version = 2;
                ecl = 0;
                break;

            case 2:                 // version:M2, EC Level:M
                version = 2;
                ecl = 1;
                break;

            case 3:                 // version:M3, EC Level:L
                version = 3;
                ecl = 0;
                break;

            case 4:                 // version:M3, EC Level:M
                version = 3;
                ecl = 1;
                break;

            case 5:                 // version:M4, EC Level:L
                version = 4;
                ecl = 0;
                break;

            case 6:                 // version:M4, EC Level:M
                version = 4;
                ecl = 1;
                break;

            case 7:                 // version:M4, EC Level:Q
                version = 4;
                ecl = 2;
                break;

            default:
                break;
        }


        // Identification tag return value generation
        return new Region.Marker(version, ecl, maskPattern);
    }

    /// <summary>
    /// Normal matrix decoding
    /// </summary>
    /// <param name="sb">Determined symbol temporary buffer object</param>
    /// <param name="smb">Identification tag information object</param>
    /// <param name="bm">Binary image</param>
    /// <returns>Decoded scan state object</returns>
    public static ImageScanState decodeDirect(Region sb, Region.Marker smb, ByteBitmap bm)
    {
        // Coordinate corner point objects(for approximation calculation)
        QuadDoubles cci = null;
        // Sampled matrix
        ByteBitmap rz = null;
        // Reverse matrices
        ByteBitmap inv = null;
        // matrix auto-align
        final int MIN_AUTOALIGN = 5;

        int rate = 0;

        // startIndex is used as a 1-based version and must be at least 1. sizes gives the modules
        // per side.
        rate = MicroQrTables.sizes[smb.startIndex - 1];

        // Approximation using matrix of coordinate set where corner points have been obtained
        cci = new QuadDoubles(sb.topLeft, sb.topRight, sb.bottomRight, sb.bottomLeft);
        // Sample the module matrix
        rz = BitmapUtils.transformWithFilter(cci, bm, rate, rate, MIN_AUTOALIGN, 1, 0, 0, MarkGeometry.isLongEnough(sb), true);
        // Reverse matrix
        inv = QrMatrixDecoder.invertMatrix(rz);

        // Matrix decoding
        return decodeMatrix(inv, smb);
    }
    /// <summary>
    /// Binary matrix decoding
    /// </summary>
    /// <param name="sb">Determined symbol temporary buffer object</param>
    /// <param name="smb">Identification tag information object</param>
    /// <param name="bm">Binary image</param>
    /// <returns>Decoded scan state object</returns>
    public static ImageScanState decodeWithGrid(Region sb, Region.Marker smb, ByteBitmap bm)
    {
        // Coordinate corner point objects(for approximation calculation)
        QuadDoubles cci = null;
        // Reverse matrices
        ByteBitmap inv = null;
        // matrix auto-align
        final int MIN_AUTOALIGN = 5;

        int rate = 0;

        rate = MicroQrTables.sizes[smb.startIndex - 1];

        // Approximation using matrix of coordinate set where corner points have been obtained
        cci = new QuadDoubles(sb.topLeft, sb.topRight, sb.bottomRight, sb.bottomLeft);
        // Grid sampling followed by Sauvola binarization, then the reverse matrix
        inv = QrMatrixDecoder.invertMatrix(Thresholder.sauvolaThreshold(
                GridLocator.detectGrid(cci, bm, rate, rate, MIN_AUTOALIGN, MarkGeometry.isLongEnough(sb)), 0.05f, 8));

        // Matrix decoding
        return decodeMatrix(inv, smb);
    }


    /**
     * Uses startIndex as the version, checkIndex as the mask and endIndex as the EC level index,
     * with full correction mode 2. Returns null if correction or text decoding fails. bitmap and
     * errorCorrection are set only on success.
     */
    public static ImageScanState decodeMatrix(ByteBitmap rz, Region.Marker smb)
    {
        // C correction object
        CorrectedBlock cb = null;
        // Scan state object(Decoded scan state object)
        ImageScanState svi = null;

        // Code block reading
        byte[] bd = extractCodewords(rz, smb.startIndex, smb.checkIndex);

        // C correction
        cb = decodeBlock(bd, smb.startIndex, smb.endIndex, 2);
        if (cb == null)
        {
            return null;
        }

        svi = decodeText(cb, smb.startIndex);
        if (svi == null)
        {
            return null;
        }
        svi.bitmap = MicroQrVersion.fromValue(smb.startIndex);
        svi.image = ErrorCorrectionLevel2.fromCode(smb.endIndex);

        return svi;
    }

    /// <summary>
    /// Identification tag information routine
    /// </summary>
    /// <param name="stb">Determined symbol temporary buffer object</param>
    /// <param name="bm">Binary image</param>
    /// <returns>Format information bits</returns>
    protected static byte[] readFormatBits(Region stb, ByteBitmap bm)
    {
        // Format information bits
        byte[] ec = new byte[15];
        // Coordinate corner point objects(for approximation calculation)
        QuadDoubles cci = null;
        // Specify original bitmap sizes(9x9)
        final float WIDTH = 9f;
        // The 9x9 sample covers indices 0..8, which contains every pointTable position.
        final float HEIGHT = 9f;
        final int MIN_AUTOALIGN = 5;
        // Gain
        final int GAIN = 1;

        // Approximation using matrix of coordinate set where corner points have been obtained
        cci = MarkGeometry.quadFromPointsScaled(stb.bitmap, stb.topLeft, stb.topRight, stb.bottomLeft, stb.bottomRight, WIDTH, HEIGHT);
        // Sample the module matrix
        ByteBitmap rz = BitmapUtils.transformWithFilter(cci, bm, (int)WIDTH, (int)HEIGHT, MIN_AUTOALIGN, GAIN, 0, 0, MarkGeometry.isLongEnough(stb), true);
        // Reverse matrix
        ByteBitmap inv = QrMatrixDecoder.invertMatrix(rz);

        // Read the format information bits at the table positions
        PatternDecoder.writePatterns(inv, pointTable, 0, ec);
        // 15 entries, in pointTable order.
        return ec;
    }

    /// <summary>
    /// Identification tag information routine (mirror image process)
    /// </summary>
    /// <param name="sb">Determined symbol temporary buffer object</param>
    /// <param name="bm">Binary image</param>
    /// <returns>Format information bits</returns>
    protected static byte[] readFormatBitsMirrored(Region sb, ByteBitmap bm)
    {
        // Format information bits
        byte[] ec = new byte[15];
        // Coordinate corner point objects(for approximation calculation)
        QuadDoubles cci = null;
        // Specify original bitmap sizes(9x9)
        final int WIDTH = 9;
        // Unlike readFormatBits, the quad is estimated from the top-left, top-right and
        // bottom-left corners only.
        final int HEIGHT = 9;

        // matrix auto-align
        final int MIN_AUTOALIGN = 5;
        // Gain
        final int GAIN = 1;
        // Sampled matrix
        ByteBitmap rz = null;
        // Reverse matrices
        ByteBitmap inv = null;

        // Approximated
        cci = MarkGeometry.refineQuad(bm, sb.bitmap, sb.topLeft, sb.topRight, sb.bottomLeft, WIDTH, HEIGHT);
        // Sample the module matrix
        rz = BitmapUtils.transformWithFilter(cci, bm, WIDTH, HEIGHT, MIN_AUTOALIGN, GAIN, 0, 0, MarkGeometry.isLongEnough(sb), true);
        // Reverse matrix
        inv = QrMatrixDecoder.invertMatrix(rz);

        // Read the format information bits at the table positions
        PatternDecoder.writePatterns(inv, pointTable, 0, ec);
        return ec;
    }

    /// <summary>
    /// Decodes the text of the corrected codewords
    /// </summary>
    /// <param name="cb">Corrected Codeword Data</param>
    /// <param name="version">Micro QR version</param>
    /// <returns>Scan state object</returns>
    private static ImageScanState decodeText(CorrectedBlock cb, int version)
    {
        // Scan state object
        ImageScanState svi = new ImageScanState();
        // Wrapped Code Analysis
        BitStream bs = null;

        // The bit count limit comes from the table data count, not from the array length.
        bs = new BitStream(cb.codewords, cb.dataCount, false);

        // Text decoder for the micro QR version
        msStringBuilder ret = new MicroQrDecoder(version).decode(bs);
        // The text decoder failing discards the whole symbol.
        if (ret == null)
        {
            return null;
        }
        else
        {
            svi.label = ret.toString();
        }
        return svi;
    }

    /// <summary>
    /// C correction
    /// </summary>
    /// <param name="ba">Codeword</param>
    /// <param name="version">version</param>
    /// <param name="errCorrectionLevel">Error correction level</param>
    /// <param name="correction">0: No error correction / 1: Correction only/ 2: Correction decoding</param>
    /// <returns>C correction object</returns>
    public static CorrectedBlock decodeBlock(byte[] ba, int version, int errCorrectionLevel, int correction)
    {
        if (ba == null)
        {
            return null;
        }

        // data stream
        int ds = MicroQrTables.dataCodewords[version - 1][errCorrectionLevel];
        // error correction check stream
        int ec = MicroQrTables.totalCodewords[version - 1];
        // Correctable maximum number of codewords determined from the version+ error correction level
        int mecc = MicroQrTables.maxErrors[version - 1][errCorrectionLevel];
        // error correction word
        int correct = ec - ds;
        byte[] rect = new byte[correct];
        byte[] data = new byte[ds];
        byte[] be = null;
        // ba must hold at least ec entries: data is ba[0..ds) and rect is ba[ds..ec), and anything
        // past ec is ignored. For example, ds 5 and ec 10 give 5 data and 5 check entries.
        System.arraycopy(ba, 0, data, 0, ds);
        System.arraycopy(ba, ds, rect, 0, correct);

        // dd and rc take their lengths from these lists, and dd.length is where be splits into
        // data and check parts.
        List _data = BitUtils.toBitList(data, 8);
        List _rect = BitUtils.toBitList(rect, 8);

        byte[] dd = new byte[_data.size()];
        byte[] rc = new byte[_rect.size()];

        for (int i = 0; i < dd.length; i++)
        {
            // The raw list must contain Byte elements; any other element type throws
            // ClassCastException here.
            dd[i] = (Byte)_data.get(i);
        }

        for (int i = 0; i < rc.length; i++)
        {
            rc[i] = (Byte)_rect.get(i);
        }

        be = new byte[dd.length + rc.length];
        System.arraycopy(dd, 0, be, 0, dd.length);
        System.arraycopy(rc, 0, be, dd.length, rc.length);

        // Error correction
        byte[] corrected = correctErrors(be, rc.length, correction);
        if (corrected == null)
        {
            return null;
        }

        // Discrepancy Detection
        int errorCount = 0;
        // Counts changed positions over both the data and check parts; corrected has be's length.
        for (int i = 0; i < corrected.length; i++)
        {
            // Discrepancy count
            if (corrected[i] != be[i])
            {
                errorCount++;
            }
        }

        // Too many corrected words: the correction is not trusted
        if (errorCount > mecc)
        {
            // Return error
            return null;
        }

        // The correction is within tolerance, so the corrected data becomes valid
        System.arraycopy(corrected, 0, dd, 0, dd.length);

        return new CorrectedBlock(dd, ds);
    }

    /// <summary>
    /// Masking process (reverse process)
    /// </summary>
    /// <param name="maskPtn">Mask pattern</param>
    /// <param name="rz">Matrix</param>
    protected static void applyMask(int maskPtn, ByteBitmap rz)
    {
        // Matrix data stream(1-dimensional)
        byte[] arrayRz = rz.data;
        int cntRow = rz.width;

        // Only masks 0..3 exist; any other value leaves the matrix unchanged. Each flip inverts
        // the low bit, so applying the same mask twice restores the matrix. Function modules are
        // flipped too, but extractCodewords skips them.
        switch (maskPtn)
        {
            case 0x0:
                for (int j = 0; j < rz.height; j++)
                {
                    for (int i = 0; i < rz.width; i++)
                    {
                        if ((j % 2) == 0)
                        {
                            // Only the low bit survives: 1 becomes 0, and 0 or 2 become 1.
                            arrayRz[(j) * cntRow + i] = (byte)((~(arrayRz[(j) * cntRow + i] & 0xff)) & 0x01);
                        }
                    }
                }
                break;

            case 0x1:
                for (int j = 0; j < rz.height; j++)
                {
                    for (int i = 0; i < rz.width; i++)
                    {
                        // For example, j=2 and i=3 give 1+1=2, which is even, so the module is
                        // flipped.
                        if ((((j / 2) + (i / 3)) % 2) == 0)
                        {
                            arrayRz[(j) * cntRow + i] = (byte)((~(arrayRz[(j) * cntRow + i] & 0xff)) & 0x01);
                        }
                    }
                }
                break;

            case 0x2:
                for (int j = 0; j < rz.height; j++)
                {
                    for (int i = 0; i < rz.width; i++)
                    {
                        // ({(j * i)MOD2} + {(j * i)MOD3})MOD2 = 0
                        int s = j * i;
                        // For example, j=1 and i=5 give s=5 and 1+2=3, so no flip. j=1 and i=2
                        // give s=2 and 0+2=2, so flip.
                        if (((s % 2) + (s % 3)) % 2 == 0)
                        {
                            arrayRz[(j) * cntRow + i] = (byte)((~(arrayRz[(j) * cntRow + i] & 0xff)) & 0x01);
                        }
                    }
                }
                break;

            case 0x3:
                for (int j = 0; j < rz.height; j++)
                {
                    for (int i = 0; i < rz.width; i++)
                    {
                        // {{(j + i)MOD2} + {(j * i)MOD3}}MOD2 = 0

                        if ((((j + i) % 2) + ((j * i) % 3)) % 2 == 0)
                        {
                            // Reverse bits
                            arrayRz[(j) * cntRow + i] = (byte)((~(arrayRz[(j) * cntRow + i] & 0xff)) & 0x01);
                        }
                    }
                }
                break;

        }
    }

    /// <summary>
    /// (Micro)Function Pattern( Finder )
    /// </summary>
    /// <param name="version">version</param>
    /// <returns>Function pattern matrix</returns>
    protected static ByteBitmap createFunctionPattern(int version)
    {
        // version is 1-based.
        int width = MicroQrTables.sizes[version - 1];
        ByteBitmap rz = new ByteBitmap(width, width);

        // Fill out finder area
        fillRect(rz, 0, 0, 9, 9);
        // TimingSymbol area
        fillRect(rz, 0, 9, 1, width - 9);
        // TimingSymbol area
        fillRect(rz, 9, 0, width - 9, 1);

        return rz;
    }

    /// <summary>
    /// Matrix rectangle filling
    /// </summary>
    /// <param name="rz"></param>
    /// <param name="row"></param>
    /// <param name="col"></param>
    /// <param name="cntRow"></param>
    /// <param name="cntCol"></param>
    protected static void fillRect(ByteBitmap rz, int row, int col, int cntRow, int cntCol)
    {
        // Matrix data stream(1-dimensional)
        byte[] rzData = rz.data;
        // Rectangular width/Height
        int y2 = row + cntRow;
        int x2 = col + cntCol;
        int intLineOffset = rz.width;

        // Row-major index row*width+col with no bounds check; callers must keep the rectangle
        // inside the matrix.
        for (int i = row; i < y2; i++)
        {
            for (int j = col; j < x2; j++)
            {
                // Fill black module position
                rzData[(i) * intLineOffset + j] = 0x01;
            }
        }
    }

    /// <summary>
    /// Code block reading
    /// </summary>
    /// <param name="rz"></param>
    /// <param name="version">version</param>
    /// <param name="mask">Specify masking type</param>
    /// <returns>code block</returns>
    protected static byte[] extractCodewords(ByteBitmap rz, int version, int mask)
    {
        // Codeword Size
        int ecw = MicroQrTables.totalCodewords[version - 1];
        // One entry per module, not per packed byte.
        byte[] ba = new byte[ecw];

        // Work on a copy so the original aligned matrix is kept
        ByteBitmap mrz = new ByteBitmap(rz);
        // The mask is returned to its original state and then scanned
        applyMask(mask, mrz);
        // FunctionalPatternTemplate
        ByteBitmap pttn = createFunctionPattern(version);

        // Scan size
        int size = MicroQrTables.sizes[version - 1];

        // Writing address
        int intSet = 0;
        // Upper right edge of sweep
        int scanRight = size - 1;
        // Lower edge of the sweep
        int intBottom = size - 1;

        // Scan coordinates
        int y = intBottom;
        // Vertical step (upward first)
        int pos = -1;
        // Sweep is performed in columns of 2 symbols from the right edge
        for (int scanCol = scanRight; scanCol > 1; scanCol += -2)
        {
            // Vertical sweep over the whole column pair
            while (y >= 0 && y < size)
            {
                // Right symbol first, then the left one
                for (int xOffset = 0; xOffset < 2; xOffset++)
                {
                    // Process only positions outside the function patterns
                    if (0 == (pttn.getValue(scanCol - xOffset, y) & 0xff))
                    {
                        // The count of modules outside the template must not exceed totalCodewords
                        // for the version, or this write overruns ba.
                        ba[intSet] = mrz.getValue(scanCol - xOffset, y);
                        intSet++;
                    }
                }
                // Vertical symbol advance
                y += pos;
            }
            // Reverse sign
            pos = -pos;
            // Call next vertical symbol
            y += pos;
        }

        return ba;
    }

    /// <summary>
    /// ErrorDecoding(Single Block/Multiple Blocks)
    /// </summary>
    /// <param name="correctTargetData">code block</param>
    /// <param name="dataBlocks">Number of error correction words</param>
    /// <param name="correction">0: No correction / 1: Correction only/ 2: Correction decoding</param>
    /// <returns>Corrected data</returns>
    protected static byte[] correctErrors(byte[] correctTargetData, int dataBlocks, int correction)
    {
        GaloisField rsGf = GaloisField.qrField();
        // Decoding
        ReedSolomonDecoder rsDecoder = new ReedSolomonDecoder(rsGf);
        int[] dataInt = new int[correctTargetData.length];
        int decodeSize = 0;
        byte[] correctedData = null;

        for (int i = 0; i < correctTargetData.length; i++)
        {
            // Masking gives 0..255 instead of the sign-extended negative values.
            dataInt[i] = correctTargetData[i] & 0xff;
        }

        int[] results = dataInt;

        // Depending on the selected mode, correction processing branches
        switch (correction)
        {
            case 0: // No error correction is performed. No correction occurs.
                break;

            case 1: // Correction function only
                results = rsDecoder.decode(dataInt, dataBlocks);
                break;

            case 2: // Correction decoding
                decodeSize = dataBlocks;
                // Decoding error correction
                results = rsDecoder.decode(dataInt, dataBlocks, decodeSize);

                break;

            default:
                results = rsDecoder.decode(dataInt, dataBlocks, dataBlocks);

                break;
        }

        // A null from the decoder means the errors could not be corrected.
        if (results == null)
        {
            // Returns an empty value if an error cannot be corrected
            return null;
        }

        correctedData = new byte[correctTargetData.length];

        for (int i = 0; i < correctTargetData.length; i++)
        {
            // Only the low 8 bits of each result are kept.
            correctedData[i] = (byte)results[i];
        }

        return correctedData;
    }


    /// <summary>
    /// Format information verification routine
    /// </summary>
    /// <param name="presouce">Format information bits</param>
    /// <param name="needsBit">Number of bits</param>
    /// <param name="tableList">Valid format codes</param>
    /// <param name="discrepancyLvl">Maximum distance accepted for the integer comparison</param>
    /// <param name="maxDisc">Maximum distance accepted for the bit comparison</param>
    /// <returns>Matched code and its distance, or (-1, -1)</returns>
    protected static Pair<Integer, Integer> lookupCode(byte[] presouce, int needsBit, int[] tableList, int discrepancyLvl, int maxDisc)
    {
        // Loop Cycle Index
        int i = 0;

        // Format information as an integer
        int codeDecode = BitUtils.packCode(presouce, needsBit, -1);
        int temp = 0;
        int h = 0;
        int idc = 0;
        byte[] bac = null;
        int charValue = 0;

        // Distance at which the search stops early
        int NORMARIZE_BORDER = 1;

        // Matching
        int pos = -1;

        // Exact match
        for (i = 0; i < tableList.length; i++)
        {
            // Match condition check
            if (codeDecode == tableList[i])
            {
                pos = i;
                break;
            }
        }
        // Searched and meet the condition
        if (0 <= pos)
        {
            return new Pair<Integer, Integer>(tableList[pos], 0);
        }

        // Nearest code by integer Hamming distance
        h = 0;
        // tableList must not be empty. Only a strictly smaller distance replaces the best, so ties
        // keep the earliest entry.
        temp = HammingDistance.distance(tableList[0], codeDecode);
        for (i = 0; i < tableList.length; i++)
        {
            charValue = HammingDistance.distance(tableList[i], codeDecode);

            // Smaller distance found
            if (charValue < temp)
            {
                temp = charValue;
                h = i;
            }

            // Close enough → stop searching
            if (temp <= NORMARIZE_BORDER)
            {
                break;
            }
        }
        // Distance within the tolerance
        if (temp <= discrepancyLvl)
        {
            return new Pair<Integer, Integer>(tableList[h], temp);
        }

        // Nearest code by bit array distance
        idc = 0;
        // If no entry beats needsBit, idc stays 0, so a maxDisc of needsBit or more would return
        // entry 0.
        temp = needsBit;
        for (i = 0; i < tableList.length; i++)
        {
            // Integer format information → bits
            bac = BitUtils.unpackCode(tableList[i], needsBit);
            // Compares the raw bits with each code unpacked to needsBit bits, independent of how
            // packCode built codeDecode.
            charValue = HammingDistance.distance(presouce, bac);

            // Smaller distance found
            if (charValue < temp)
            {
                temp = charValue;
                idc = i;
            }

            // Close enough → stop searching
            if (temp <= NORMARIZE_BORDER)
            {
                break;
            }
        }

        if (temp <= maxDisc)
        {
            return new Pair<Integer, Integer>(tableList[idc], temp);
        }

        // (-1, -1) means no match; callers test first <= 0.
        return new Pair<Integer, Integer>(-1, -1);
    }

}
