/*
 * Decodes fax-compressed TIFF pixel data, strip by strip or tile by tile, into integer pixel
 * arrays that are handed to an IntTransform. readStrips picks a sink (FaxDecoder for strips,
 * RegionDecoder for tiles) and gives the requested area to AreaSplitter; each consume call checks
 * the optional static pixel limit and then decodes one rectangle. FaxDecoder builds one
 * StripDecoder bit source and one RunLengthState, and chooses a codec from the compression value
 * and the T4 option bits. All codecs share that bit source and reference state through
 * AbstractRowDecoder. Plain run rows go through AbstractRunDecoder.decodeRuns, while rows coded
 * against the previous row's run history go through RowDecoder. Decoding errors are either thrown
 * or turned into row fills, depending on a mode read from LoadOptions.
 */
package com.aspose.omr.tiff7;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.EnumHelper;
import com.aspose.omr.System.Int32Helper;
import com.aspose.omr.System.LimitExceededException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitstream.ImageState;
import com.aspose.omr.bitstream.RunLengthState;
import com.aspose.omr.bitstream.StripDecoder;
import com.aspose.omr.bitstream.Token;
import com.aspose.omr.enums.Compression;
import com.aspose.omr.errors2.CodedException;
import com.aspose.omr.filter3.ImageSink;
import com.aspose.omr.filter3.IntTransform;
import com.aspose.omr.fax.HuffmanTables;
import com.aspose.omr.imaging4.AreaSplitter;
import com.aspose.omr.imaging4.LoadOptions;
import com.aspose.omr.imaging4.NamedFlag;
import com.aspose.omr.tiffio.TiffReader;
import com.aspose.omr.tiff6.TiffStripReader;
import com.aspose.omr.tiff8.TiffOptions;
import com.aspose.omr.tiles.RegionSink;
import com.aspose.omr.tiles.TileDecoder;

/**
 * Reads TIFF data whose compression value selects one of the nested codecs; the tiling flag, tile
 * size, strip tables and image size come from TiffStripReader.
 */
public class CcittDecoder
        extends TiffStripReader
{
    /**
     * Passed to every codec; when it is non-null, AbstractRowDecoder takes its error mode and fill
     * value from it.
     */
    private final LoadOptions options;

    public CcittDecoder(TiffOptions settings, int imageWidth, int imageHeight, LoadOptions options)
    {
        super(settings, imageWidth, imageHeight);
        this.options = options;
    }

    /**
     * Process-wide limit on the pixels a single consume call may decode. Zero or a negative value
     * disables the check, and the value is shared by every instance.
     */
    private static int maxPixelCount;

    public static int getMaxPixelCount()
    {
        return CcittDecoder.maxPixelCount;
    }

    public static void setMaxPixelCount(int value)
    {
        CcittDecoder.maxPixelCount = value;
    }

    @Override
    public void readStrips(TiffReader stream, IntRectangle area, IntTransform decoder)
    {
        // A tiled image builds its codec against one tile placed at the origin, because each tile
        // is decoded from its own start; a stripped image uses the requested area itself.
        IntRectangle rect = (tiled ? new IntRectangle(0, 0, tileWidth, tileHeight) : area).copy();
        FaxDecoder sink = tiled
                ? new RegionDecoder(this, stream, decoder, rect.copy())
                : new FaxDecoder(this, stream, decoder, area.copy());
        // Both sink types implement ImageSink, and the splitter gets its own copy of the area.
        AreaSplitter.process(area.copy(), sink);
    }


    /**
     * Tile variant: for each rectangle it runs a TileDecoder, passing itself as the RegionSink
     * whose decodeRegion decodes one tile against a fresh reference state.
     */
    private static class RegionDecoder
            extends FaxDecoder
            implements RegionSink
    {
        private final CcittDecoder owner;

        public RegionDecoder(CcittDecoder owner, TiffReader stream, IntTransform bitReader,
                             IntRectangle rect)
        {
            super(owner, stream, bitReader, rect.copy());
            this.owner = owner;
        }

        @Override
        public void consume(IntRectangle rect)
        {
            // Same rule as FaxDecoder.consume. With a limit of 1,000,000, a 1000 x 1001 rectangle
            // throws, while a 1000 x 1000 one passes.
            int pixelCount = rect.getWidth() * rect.getHeight();
            if (CcittDecoder.getMaxPixelCount() > 0 && pixelCount > CcittDecoder.getMaxPixelCount())
            {
                throw new LimitExceededException();
            }

            new TileDecoder(owner.imageWidth, owner.tileWidth, owner.tileHeight, bitReader)
                    .decode(rect.copy(), this);
        }

        @Override
        public final int[] decodeRegion(int offset, int pixelCount, int tileStride,
                                        IntRectangle expectedBox)
        {
            // Replaces the codec's reference state with one bound to this tile's box and width,
            // starting at skip 0. The setRefLine overrides in Group3MixedDecoder and
            // PaddedLineDecoder forward the new state to their RowDecoder.
            codec.setRefLine(new RunLengthState(expectedBox.copy(), owner.tileWidth, 0,
                    owner.getOptions().getPhotometric() == 0));
            // Repositions the shared strip decoder for this tile; it must run before decodeTile,
            // or the tile would be read from wherever the previous tile stopped.
            codec.skipBits(offset);
            return codec.decodeTile(expectedBox.copy());
        }
    }

    /**
     * Strip variant and base of the tile variant: the constructor builds the bit source and the
     * codec once, and consume decodes a rectangle in one pass, then splits it again for output.
     */
    private static class FaxDecoder
            implements ImageSink
    {
        public FaxDecoder(CcittDecoder owner, TiffReader stream, IntTransform bitReader,
                          IntRectangle rect)
        {
            this.bitReader = bitReader;
            // Codec rows span one tile when tiled and the full image width otherwise.
            int lineWidth = owner.tiled ? owner.tileWidth : owner.imageWidth;
            // For tiles, the row total is the block height times the number of blocks in the
            // offset table; for strips it is the image height.
            int totalSize = owner.tiled ? owner.blockHeight * owner.stripOffsets.length : owner.imageHeight;

            StripDecoder channel = new StripDecoder(stream, owner.getOptions(), totalSize,
                    owner.stripOffsets, owner.stripByteCounts, owner.blockHeight);
            // Positions the bit source at the strip holding the rectangle's first row; the
            // returned value becomes the starting skip of the reference state.
            int skip = channel.seekStrip(rect.getY());
            RunLengthState refLine = new RunLengthState(rect.copy(), owner.imageWidth, skip,
                    owner.getOptions().getPhotometric() == 0);
            LoadOptions opts = owner.options;
            // Any compression value other than the three handled here fails at construction, with
            // the enum constant's name in the message.
            switch (owner.getCompression())
            {
                case 2:
                    codec = new Group3Decoder(lineWidth, channel, refLine, opts, rect.copy());
                    break;
                case 3:
                {
                    // T4 option bits: bit value 2 is rejected with the uncompressed-mode message.
                    // Bit value 1 selects the decoder that reads a one-bit tag per row. With
                    // neither bit set, EOL codes are skipped and each row is decoded run by run.
                    long flags = owner.getOptions().getT4Options();
                    if ((flags & 2L) == 2L)
                    {
                        throw new CodedException("Uncompressed mode is not supported for CcittFax3.");
                    }
                    if ((flags & 1L) == 1L)
                    {
                        codec = new Group3MixedDecoder(lineWidth, channel, refLine, opts,
                                rect.copy());
                    }
                    else
                    {
                        codec = new Group3AlignedDecoder(lineWidth, channel, refLine, opts,
                                rect.copy());
                    }
                    break;
                }
                case 4:
                    codec = new PaddedLineDecoder(lineWidth, channel, refLine, opts, rect.copy());
                    break;
                default:
                    throw new CodedException(StringHelper.concat(new String[]{
                            "The compression ",
                            EnumHelper.getName(Compression.class, owner.getCompression()),
                            " is not supported"
                    }));
            }
        }

        /**
         * Built once per sink, so the bit position and row state carry over from one consume call
         * to the next.
         */
        protected final BaseCodeDecoder codec;
        protected final IntTransform bitReader;

        @Override
        public void consume(IntRectangle rect)
        {
            // Checked before decodeTile allocates a width x height array, so an oversized
            // rectangle fails before any decoding.
            int pixelCount = rect.getWidth() * rect.getHeight();
            if (CcittDecoder.getMaxPixelCount() > 0 && pixelCount > CcittDecoder.getMaxPixelCount())
            {
                throw new LimitExceededException();
            }

            // The whole rectangle is decoded into one array first; the copier then cuts it into
            // whatever pieces the splitter asks for.
            int[] strip = codec.decodeTile(rect.copy());
            SubImageCopier copier = new SubImageCopier(strip, bitReader, rect.copy());
            AreaSplitter.process(rect.copy(), copier);
        }

        /**
         * Base for the codecs. It owns the decodeTile entry point, EOL skipping and strip
         * realignment, and subclasses supply the row loop in decodeRow.
         */
        protected abstract static class BaseCodeDecoder
                extends AbstractRowDecoder
        {
            /**
             * Fixed at construction; decodeTile compares each later rectangle's left edge against
             * it to set sameTile.
             */
            private final int initialLeft;
            /**
             * Recomputed on every decodeTile call; alignToByte only repositions the bit source
             * while it is true.
             */
            private boolean sameTile;

            protected BaseCodeDecoder(StripDecoder source, RunLengthState refLine,
                                      LoadOptions options, IntRectangle rect)
            {
                super(source, refLine, options);
                // The left edge of the construction rectangle. decodeTile compares it with each
                // later rectangle's left edge.
                this.initialLeft = rect.getLeft();
            }

            public final int[] decodeTile(IntRectangle rect)
            {
                // One int per pixel of the rectangle, e.g. 40 x 3 gives 120 entries.
                int[] dst = new int[rect.getWidth() * rect.getHeight()];
                sameTile = initialLeft == rect.getLeft();
                // The reference state receives the destination and rectangle before the subclass
                // loop runs; that loop works only through refLine, so the array is returned as it
                // stands once decodeRow returns.
                refLine.decodeRow(dst, rect.copy());
                decodeRow();
                return dst;
            }

            protected abstract void decodeRow();

            // Skips the EOL code together with the fill bits around it.
            protected static NamedFlag skipEolCodes(StripDecoder src)
            {
                // Returns enabled = true unless a token with code 2 is met, in which case its text
                // becomes the name. The first loop slides one bit at a time until the next 11 bits
                // are all zero. The second loop skips whole zero bytes. The last step skips the
                // remaining zero bits and the single 1 bit after them. A token with any other
                // nonzero code stops the scan early without error.
                boolean scanning = true;
                NamedFlag result = new NamedFlag();
                result.enabled = true;
                for (; ; )
                {
                    // Code 2 means the read failed and carries a message; 0 means a normal read.
                    Token tok = src.readBits(11, false).copy();
                    if (tok.code == 2)
                    {
                        scanning = false;
                        result.enabled = false;
                        result.name = tok.text;
                        break;
                    }

                    if (tok.code != 0)
                    {
                        scanning = false;
                        break;
                    }

                    // The window moves one bit at a time, so a zero run that does not start on a
                    // byte boundary is still found.
                    int next = src.peekBits(11);
                    if (next == 0)
                    {
                        break;
                    }

                    src.skipBits(1);
                }

                // Only reached with scanning still true when an 11-bit zero window was found; an
                // early stop skips the rest.
                if (scanning)
                {
                    for (; ; )
                    {
                        // Whole zero bytes are skipped eight bits at a time, stopping at the first
                        // byte that holds a set bit.
                        Token tok = src.readBits(8, false).copy();
                        if (tok.code == 2)
                        {
                            scanning = false;
                            result.enabled = false;
                            result.name = tok.text;
                            break;
                        }

                        if (tok.code != 0)
                        {
                            scanning = false;
                            break;
                        }

                        if (src.peekBits(8) != 0)
                        {
                            break;
                        }

                        src.skipBits(8);
                    }

                    // Consumes the zero bits left before the terminating 1 bit, then that bit
                    // itself, leaving the bit source on the first bit after the marker.
                    if (scanning)
                    {
                        while (src.peekBits(1) == 0)
                        {
                            src.skipBits(1);
                        }
                        src.skipBits(1);
                    }
                }

                return result;
            }

            /**
             * Returns true only when the tile is unchanged and the next strip begins at the row
             * just reached. In that case the bit source is moved to that strip, and callers drop
             * the previous row's history because it belongs to another strip.
             */
            protected final boolean alignToByte()
            {
                boolean aligned = false;
                if (sameTile && bits.getNextStripIndex() == refLine.getCurrentRow())
                {
                    int lineIndex = refLine.getCurrentRow();
                    bits.seekStrip(lineIndex);
                    aligned = true;
                }
                return aligned;
            }
        }

        /**
         * Decodes one row coded against the previous row. changes holds alternating run lengths of
         * the reference row, and refPosition is the column reached by summing those consumed so
         * far.
         */
        private static class RowDecoder
                extends AbstractRowDecoder
        {
            private final int width;
            /**
             * Run lengths of the reference row, consumed in pairs. A null value makes decodeRow
             * report an error and end the row.
             */
            private int[] changes;
            /**
             * Index of the next unconsumed entry in changes.
             */
            private int changeIndex;
            /**
             * Column in the reference row reached by the consumed entries; e.g. {10, 5, ...} after
             * two entries gives 15.
             */
            private int refPosition;
            /**
             * Column decoded so far in the current row; the row ends once it reaches width.
             */
            private int currentColumn;

            public RowDecoder(RunLengthState refLine, int w, StripDecoder bits, LoadOptions opt)
            {
                super(bits, refLine, opt);
                width = w;
            }

            /**
             * Must be called before each row: it installs the new reference runs and resets all
             * three cursors to zero.
             */
            public final void setChanges(int[] changes)
            {
                this.changes = changes;
                this.changeIndex = 0;
                this.refPosition = 0;
                this.currentColumn = 0;
            }

            public final void decodeRow()
            {
                ImageState[] codes = new ImageState[width * 2];
                int k = 0;
                if (changes != null)
                {
                    while (currentColumn < width)
                    {
                        // Each iteration reads a mode code; the loop ends when the column reaches
                        // width or when an error forces it to width.
                        Token token = bits.readBits(7, true).copy();
                        if (token.code == 2)
                        {
                            // A nonzero extra field names the error mode to use instead of the
                            // configured one.
                            if (token.extra != 0)
                            {
                                handleError(token.extra, token.text);
                            }
                            else
                            {
                                reportError(token.text);
                            }

                            currentColumn = width;
                            break;
                        }

                        // The mode table gives the mode and the number of bits it used; only the
                        // low eight bits of the level are skipped.
                        int code = token.value;
                        ImageState state = ImageState.fromArray(HuffmanTables.getModeTable(),
                                code);
                        bits.skipBits(state.getLevel() & 255);
                        codes[k++] = state;
                        switch (state.getMode())
                        {
                            case 1:
                            {
                                // Pass mode consumes two reference entries, so at least two must
                                // remain. For example, with changes {10, 5}, index 0 and column 0,
                                // refPosition becomes 15 and 15 pixels are skipped.
                                if (changeIndex + 1 >= changes.length)
                                {
                                    reportError("Cannot do pass. There is no more changes exist.");
                                    currentColumn = width;
                                }
                                else
                                {
                                    refPosition += changes[changeIndex++];
                                    refPosition += changes[changeIndex++];
                                    int jump = refPosition - currentColumn;
                                    refLine.skipPixels(jump);
                                    currentColumn += jump;
                                }
                                break;
                            }
                            case 2:
                            {
                                // The first run uses the current colour's lookup width (12 when
                                // the state is 0, otherwise 13) and the second run uses the other
                                // one.
                                int refLen = 13;
                                int curLen = 12;
                                if (refLine.getState() == 0)
                                {
                                    refLen = 12;
                                    curLen = 13;
                                }

                                if (decodeHorizontal(refLen) && decodeHorizontal(curLen))
                                {
                                    // After both runs, reference pairs that end at or before the
                                    // new column are consumed so the next vertical code measures
                                    // from the right place.
                                    while (changeIndex < changes.length - 1
                                            && refPosition + changes[changeIndex] <= currentColumn)
                                    {
                                        refPosition += changes[changeIndex++];
                                        refPosition += changes[changeIndex++];
                                    }
                                }
                                break;
                            }
                            case 3:
                                decodeVertical(0);
                                break;
                            case 4:
                                decodeVertical(state.getCount());
                                break;
                            case 5:
                                decodeVertical(-state.getCount());
                                break;
                            case 12:
                            {
                                // Mode 12 fills the rest of the row; a row already complete is
                                // left alone.
                                int jump = width - currentColumn;
                                if (jump > 0)
                                {
                                    refLine.skipPixels(jump);
                                    currentColumn += jump;
                                }
                                break;
                            }
                        }
                    }
                }
                else
                {
                    // Without reference runs no 2D code can be read, so the row is reported and
                    // closed.
                    reportError("Cannot perform 2d decoding. " + "Missing changes from previous row.");
                    currentColumn = width;
                }
            }

            /**
             * Reads one run of the current colour, made of makeup codes plus a terminating code.
             * For example, makeup 64 followed by terminating 5 gives an offset of 69, so 69 pixels
             * are skipped and the column moves by 69. Returns false when an EOL or an unreadable
             * code is met.
             */
            private boolean decodeHorizontal(int dim)
            {
                int currentOffset = 0;

                // The white table is used unless the state is 1.
                int[] table = HuffmanTables.getWhiteTable();
                if (refLine.getState() == 1)
                {
                    table = HuffmanTables.getBlackTable();
                }

                boolean finished = false;
                boolean valid = true;
                while (!finished)
                {
                    Token token = bits.readBits(dim, true).copy();
                    int code = token.value;
                    int extra = token.code;
                    // A usable token needs a positive value and code 0; anything else ends the row
                    // with the token's message.
                    if (code > 0 && extra == 0)
                    {
                        ImageState state = ImageState.fromArray(table, code);
                        bits.skipBits(state.getLevel() & 255);
                        switch (state.getMode())
                        {
                            case 0:
                            case 12:
                                reportError("EOL has been found");
                                currentColumn = width;
                                valid = false;
                                finished = true;
                                break;
                            case 7:
                            case 8:
                                // A terminating code closes the run, and advance switches the
                                // reference state before the next run.
                                currentOffset = currentOffset + state.getCount();
                                refLine.skipPixels(currentOffset);
                                refLine.advance();
                                currentColumn += currentOffset;
                                finished = true;
                                break;
                            case 9:
                            case 10:
                            case 11:
                                // Makeup codes only add to the pending length; reading continues.
                                currentOffset = currentOffset + state.getCount();
                                break;
                        }
                    }
                    else
                    {
                        reportError(token.text);
                        currentColumn = width;
                        valid = false;
                        break;
                    }
                }

                return valid;
            }

            /**
             * Vertical mode: the new change lands dx pixels from the next reference change. For
             * example, with changes {10, 5}, index 0, column 0 and dx = +1, nextRef is 10, so 11
             * pixels are skipped. Then refPosition becomes 10 and the index becomes 1, and the
             * pair loop stops because 10 + 5 > 11.
             */
            private void decodeVertical(int dx)
            {
                // Candidate reference change: the current reference position plus the next
                // unconsumed run, if any remain.
                int nextRef = refPosition;
                if (changeIndex < changes.length)
                {
                    nextRef += changes[changeIndex];
                }

                int k = 1;
                // At the row start with a non-negative target, the first candidate is taken as is.
                // Otherwise the candidate moves ahead by pairs until it lies beyond the current
                // column, staying inside the array.
                if ((currentColumn > 0 || nextRef + dx < 0))
                {
                    while (changeIndex + k + 1 < changes.length
                            && (nextRef <= currentColumn || nextRef + dx <= currentColumn))
                    {
                        nextRef += changes[changeIndex + k++];
                        nextRef += changes[changeIndex + k++];
                    }
                }

                int next = nextRef + dx;
                int jump = next - currentColumn;
                // A target at or behind the current column is rejected, except before any
                // reference entry has been consumed.
                if (jump <= 0 && changeIndex > 0)
                {
                    reportError("Vertical code is incorrect.");
                    currentColumn = width;
                }
                else
                {
                    refLine.skipPixels(jump);
                    refLine.advance();
                    currentColumn = next;
                    // If the consumed reference runs overshoot the new column, one entry is given
                    // back. Otherwise one entry is taken and then whole pairs while they still end
                    // at or before the column.
                    if (refPosition > currentColumn)
                    {
                        if (changeIndex == 0)
                        {
                            reportError("Cannot adjust reference position backwards. "
                                    + "No more changes exist.");
                            currentColumn = width;
                        }
                        else
                        {
                            refPosition -= changes[--changeIndex];
                        }
                    }
                    else if (changeIndex < changes.length)
                    {
                        refPosition += changes[changeIndex++];

                        while (refPosition < width && changeIndex < changes.length - 1
                                && refPosition + changes[changeIndex] <= currentColumn)
                        {
                            refPosition += changes[changeIndex++];
                            refPosition += changes[changeIndex++];
                        }
                    }
                }
            }
        }

        /**
         * Rows carry a one-bit tag after the EOL marker. Tagged rows are decoded by decodeRuns,
         * and untagged rows by the RowDecoder against the previous row's history.
         */
        protected static class Group3MixedDecoder
                extends AbstractRunDecoder
        {
            /**
             * Shares the bit source and the reference state with this decoder, so both advance the
             * same stream and row.
             */
            private final RowDecoder runDecoder;
            private boolean twoDimensionalCoding;
            /**
             * Run history of the row just finished. It is null when the row began a new strip, so
             * the RowDecoder reports missing changes instead of using stale runs.
             */
            private int[] refRuns;

            public Group3MixedDecoder(int lineWidth, StripDecoder source, RunLengthState refLine,
                                      LoadOptions options, IntRectangle rect)
            {
                super(lineWidth, source, refLine, options, rect.copy());
                runDecoder = new RowDecoder(refLine, lineWidth, source, options);
            }

            @Override
            public void setRefLine(RunLengthState refLine)
            {
                super.setRefLine(refLine);
                // Keeps the inner RowDecoder on the same reference state as this decoder after a
                // tile switch.
                this.runDecoder.setRefLine(refLine);
            }

            @Override
            protected final void decodeRow()
            {
                // One pass may stop partway through a row; the checks below pick up at row end or
                // row start on the next pass.
                for (; refLine.hasRemainingOutput(); )
                {
                    if (refLine.atRowEnd())
                    {
                        // The history must be read before advanceRow, which moves the state on to
                        // the next row.
                        refRuns = refLine.getHistory();
                        refLine.advanceRow();
                        if (alignToByte())
                        {
                            refRuns = null;
                        }
                    }

                    if (refLine.atRowStart())
                    {
                        // An error reported here goes to the configured error mode; continue then
                        // rechecks the output and the row position.
                        NamedFlag flag = skipEolCodes(bits).copy();
                        if (!flag.enabled)
                        {
                            reportError(flag.name);
                            continue;
                        }

                        // The tag bit is read as a single bit, and the separate skip below
                        // consumes it.
                        Token mot = bits.readBits(1, true).copy();
                        if (mot.code != 0)
                        {
                            reportError(mot.text);
                            continue;
                        }

                        twoDimensionalCoding = mot.value != 0;
                        bits.skipBits(1);
                        if (!twoDimensionalCoding)
                        {
                            // The RowDecoder gets the finished row's runs and has its cursors
                            // reset before decoding this row.
                            runDecoder.setChanges(refRuns);
                        }
                    }

                    if (twoDimensionalCoding)
                    {
                        decodeRuns();
                    }
                    else
                    {
                        runDecoder.decodeRow();
                    }
                }
            }
        }

        /**
         * Each row starts with EOL codes and fill bits, which are skipped before decodeRuns. At
         * each row end the bit source is realigned when a new strip begins.
         */
        protected static class Group3AlignedDecoder
                extends AbstractRunDecoder
        {
            public Group3AlignedDecoder(int lineWidth, StripDecoder source, RunLengthState refLine,
                                        LoadOptions options, IntRectangle rect)
            {
                super(lineWidth, source, refLine, options, rect.copy());
            }

            @Override
            protected void decodeRow()
            {
                while (refLine.hasRemainingOutput())
                {
                    if (refLine.atRowEnd())
                    {
                        refLine.advanceRow();
                        alignToByte();
                    }

                    if (refLine.atRowStart())
                    {
                        // EOL skipping only happens at row start; a pass that resumes mid-row goes
                        // straight to decodeRuns.
                        NamedFlag flag = skipEolCodes(bits).copy();
                        if (!flag.enabled)
                        {
                            reportError(flag.name);
                            continue;
                        }
                    }

                    decodeRuns();
                }
            }
        }

        /**
         * Rows have no EOL markers. At each row end the reader realigns on a strip change, then
         * calls the bit source's own alignToByte so every row starts fresh.
         */
        protected static class Group3Decoder
                extends AbstractRunDecoder
        {
            public Group3Decoder(int lineWidth, StripDecoder bits, RunLengthState refLine,
                                 LoadOptions options, IntRectangle rect)
            {
                super(lineWidth, bits, refLine, options, rect.copy());
            }

            @Override
            protected void decodeRow()
            {
                while (refLine.hasRemainingOutput())
                {
                    if (refLine.atRowEnd())
                    {
                        refLine.advanceRow();
                        alignToByte();
                        bits.alignToByte();
                    }

                    decodeRuns();
                }
            }
        }

        /**
         * Every row is coded against the previous one. The first row of each strip is coded
         * against a reference of one run as wide as the line, followed by a zero run.
         */
        protected static class PaddedLineDecoder
                extends BaseCodeDecoder
        {
            private final RowDecoder rowDecoder;
            /**
             * The line width; it serves as the single-run reference used at the start and after
             * every strip change.
             */
            private final int padValue;

            @Override
            public void setRefLine(RunLengthState refLine)
            {
                super.setRefLine(refLine);
                rowDecoder.setRefLine(refLine);
                // A new tile restarts from the single-run reference, since no previous row exists
                // within it.
                rowDecoder.setChanges(new int[]{padValue, 0});
            }

            public PaddedLineDecoder(int pad, StripDecoder src, RunLengthState refLine,
                                     LoadOptions opt, IntRectangle rect)
            {
                super(src, refLine, opt, rect.copy());
                // The RowDecoder gets the line width as its row width and starts with the
                // single-run reference.
                rowDecoder = new RowDecoder(refLine, pad, src, opt);
                rowDecoder.setChanges(new int[]{pad, 0});
                this.padValue = pad;
            }

            @Override
            protected void decodeRow()
            {
                while (refLine.hasRemainingOutput())
                {
                    if (refLine.atRowEnd())
                    {
                        // History is taken before advanceRow; when the row just reached begins a
                        // new strip, it is replaced by the single-run reference.
                        int[] changes = refLine.getHistory();
                        refLine.advanceRow();
                        if (alignToByte())
                        {
                            changes = new int[]{padValue, 0};
                        }
                        rowDecoder.setChanges(changes);
                    }
                    rowDecoder.decodeRow();
                }
            }
        }

        /**
         * Holds the decoded pixels of one rectangle and passes either the whole array or
         * sub-rectangles cut from it to the transform.
         */
        protected static class SubImageCopier
                implements ImageSink
        {
            private final IntTransform decoder;
            private final int[] data;
            /**
             * The rectangle that data covers; every requested rectangle is located relative to its
             * top and left.
             */
            private final IntRectangle previousRect = new IntRectangle();

            public SubImageCopier(int[] data, IntTransform decoder, IntRectangle rect)
            {
                this.decoder = decoder;
                this.data = data;
                rect.copyTo(previousRect);
            }

            @Override
            public final void consume(IntRectangle rect)
            {
                // An identical rectangle needs no copy, so the decoded array goes to the transform
                // unchanged.
                if (IntRectangle.areEqual(rect, previousRect))
                {
                    decoder.transform(rect.copy(), data, rect.getLocation().copy(),
                            new Point2(rect.getRight(), rect.getBottom()));
                }
                else
                {
                    int rowWidth = rect.getWidth();
                    int targetSize = rowWidth * rect.getHeight();
                    int[] strip = new int[targetSize];

                    // Row offset inside data; e.g. previous top 0 and rect top 5 give 5.
                    int currentRow = rect.getTop() - previousRect.getTop();
                    int prevWidth = previousRect.getWidth();
                    if (rect.getLeft() == previousRect.getLeft()
                            && rect.getRight() == previousRect.getRight())
                    {
                        // Same left and right edges mean the rows are contiguous, so one copy
                        // starting at row 5 x previous width is enough.
                        ArrayBase.copyRange(data, currentRow * prevWidth, strip, 0, targetSize);
                    }
                    else
                    {
                        // Narrower rectangle: rows are copied one at a time. For example, previous
                        // width 100, left offset 10, top 5, width 30 and height 2 read from
                        // indices 510 and 610 into strip offsets 0 and 30.
                        int offset = rect.getLeft() - previousRect.getLeft();
                        int height = rect.getHeight();
                        for (int j = 0; j < height; ++j)
                        {
                            int index = currentRow * prevWidth + offset;
                            currentRow++;
                            ArrayBase.copyRange(data, index, strip, j * rowWidth, rowWidth);
                        }
                    }
                    decoder.transform(rect.copy(), strip, rect.getLocation().copy(),
                            new Point2(rect.getRight(), rect.getBottom()));
                }
            }
        }

        /**
         * One-dimensional run decoding: alternating colour runs are read from the Huffman tables
         * until the line width is covered or an EOL code appears.
         */
        protected abstract static class AbstractRunDecoder
                extends BaseCodeDecoder
        {
            private final int lineWidth;
            /**
             * Makeup lengths waiting for their terminating code; kept in a field so a run split
             * across calls still adds up.
             */
            private int runRemainder;
            /**
             * Columns decoded in the current row. It is reset only at row start, so a call that
             * stops early resumes where it stopped.
             */
            private int codeIndex;

            protected AbstractRunDecoder(int lineWidth, StripDecoder source,
                                         RunLengthState refLine, LoadOptions options,
                                         IntRectangle rect)
            {
                super(source, refLine, options, rect.copy());
                this.lineWidth = lineWidth;
            }

            protected final void decodeRuns()
            {
                if (refLine.atRowStart())
                {
                    codeIndex = 0;
                }

                boolean scanning = true;
                boolean success = true;
                // Colour of the run being read: 0 selects the white table with a 12-bit lookup,
                // and any other state selects the black table with 13 bits.
                int fill = refLine.getState();
                while (codeIndex < lineWidth && scanning)
                {
                    int lookup = 13;
                    int[] table = HuffmanTables.getBlackTable();
                    if (fill == 0)
                    {
                        table = HuffmanTables.getWhiteTable();
                        lookup = 12;
                    }

                    Token token = bits.readBits(lookup, true).copy();
                    // Code 2 is a read failure: the row is reported and closed, and the padding
                    // below is skipped.
                    if (token.code == 2)
                    {
                        reportError(token.text);
                        codeIndex = lineWidth;
                        success = false;
                        break;
                    }

                    ImageState state;
                    if (token.code == 0)
                    {
                        state = ImageState.fromArray(table, token.value);
                    }
                    else
                    {
                        // A token with another nonzero code gets a default state, so it skips that
                        // state's bit count and applies that state's mode.
                        state = ImageState.createDefault();
                    }

                    bits.skipBits(state.getLevel() & 255);
                    switch (state.getMode())
                    {
                        case 7:
                        case 8:
                            // A terminating code closes the run. For example, makeup 64 followed
                            // by terminating 3 skips 67 pixels, moves codeIndex by 67 and switches
                            // colour through advance.
                            int jump = runRemainder + state.getCount();
                            codeIndex += jump;
                            runRemainder = 0;
                            refLine.skipPixels(jump);
                            refLine.advance();
                            fill = refLine.getState();
                            break;
                        case 9:
                        case 10:
                        case 11:
                            runRemainder += state.getCount();
                            break;
                        // Mode 12 ends the row early; the columns still missing are skipped below.
                        case 12:
                            scanning = false;
                            break;
                    }
                }

                if (success)
                {
                    // Pads a short row: with width 100 and codeIndex 90, the last 10 pixels are
                    // skipped so the reference state reaches the row end.
                    int last = lineWidth - codeIndex;
                    if (last > 0)
                    {
                        refLine.skipPixels(last);
                    }
                }
            }
        }

        /**
         * Common state for every codec: the bit source, the current reference state and the error
         * handling settings.
         */
        protected abstract static class AbstractRowDecoder
        {
            protected final StripDecoder bits;
            /**
             * Not final, because tile decoding swaps in a fresh state through setRefLine.
             */
            protected RunLengthState refLine;
            /**
             * Recovery mode for reportError: 0 throws, 1 and 2 fill rows, and any other value
             * throws ArgumentException. It stays 0 when no options are given.
             */
            private int errorMode;
            /**
             * Fill value passed to setFill when a recovery mode replaces rows.
             */
            private int columns;

            public void setRefLine(RunLengthState refLine)
            {
                this.refLine = refLine;
            }

            protected AbstractRowDecoder(StripDecoder bits, RunLengthState refLine,
                                         LoadOptions options)
            {
                this.bits = bits;
                this.refLine = refLine;
                if (options != null)
                {
                    this.errorMode = options.getFrameIndex();
                    this.columns = options.getSettings().toArgb();
                }
            }

            public final void skipBits(int amount)
            {
                // Forwards the amount to the strip decoder's selectStrip; decodeRegion calls it
                // with the tile offset before decoding.
                this.bits.selectStrip(amount);
            }

            protected final void reportError(String message)
            {
                // Uses the configured mode; RowDecoder calls handleError directly when a token
                // names its own mode.
                handleError(errorMode, message);
            }

            protected final void handleError(int mode, String message)
            {
                switch (mode)
                {
                    case 0:
                        // The message includes the strip index the bit source is on, so the
                        // failing strip can be located.
                        throw new CodedException(StringHelper.concat(new String[]{
                                "Cannot decode strip ",
                                Int32Helper.format(bits.getStripIndex()),
                                ". Details: ",
                                message
                        }));
                    case 1:
                    {
                        // Fills from the row the bit source maps the current row to through
                        // nextIndex.
                        int currentRow = bits.nextIndex(refLine.getCurrentRow());
                        refLine.setFill(currentRow, columns);
                        break;
                    }
                    case 2:
                        // Fills starting at the row after the current one.
                        refLine.setFill(refLine.getCurrentRow() + 1, columns);
                        break;
                    default:
                        throw new ArgumentException("recoveryMode");
                }
            }
        }
    }
}
