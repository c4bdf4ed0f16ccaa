/*
 * Turns rows of packed RGB pixels into CCITT-style bilevel run codes written through a BitWriter,
 * choosing by the compression value between one-dimensional run coding (2), grouped rows with
 * end-of-line codes driven by the T4 options (3), and two-dimensional coding against a reference
 * row with no end-of-line codes (4). decode may be called many times with slices of the image, so
 * columnPos, pixelRun, codedPixels, pendingRun and the reference-line indexes carry a row that is
 * split across calls. Each row is classed by its place in a row group: in mode 3 the group's first
 * row is run-coded and its runs become the reference line, while later rows go through
 * encodeTwoDim. encodeTwoDim compares each change position with the reference runs through
 * encodeVertical and falls back to encodeHorizontal, and encodeRunCodes turns every run length
 * into Huffman table entries.
 */
package com.aspose.omr.pixel3;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.EnumHelper;
import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitstream.BinaryState;
import com.aspose.omr.bitstream.BitWriter;
import com.aspose.omr.bitstream.CodeTable;
import com.aspose.omr.filter3.Cursor;
import com.aspose.omr.fax.HuffmanTables;
import com.aspose.omr.imaging4.RenderSettings;
import com.aspose.omr.tiff6.BaseDecoder;
import com.aspose.omr.tiff8.TiffOptions;
import com.aspose.omr.enums.Compression;

public class CcittDecoder extends BaseDecoder
{

    /**
     * Colour-state source. getThreshold gives the luminance the current run is compared with,
     * advance is called at each run change, and reset is called at each row end so every row
     * starts from the same state; the flag is true when photometric is 0.
     */
    private final BinaryState codeTables;
    /**
     * Run lengths of the reference row, read by encodeVertical through runIndex; in mode 4 each
     * group starts with a single entry equal to the width.
     */
    private int[] refLine;
    /**
     * Run lengths of the row now being coded in two dimensions; once that row completes it becomes
     * refLine for the next row.
     */
    private int[] curLine;
    /**
     * Next free slot in curLine, kept across decode calls while a row is split between them.
     */
    private int curIndex;
    /**
     * Read position in refLine, reset to 0 at each row start and handed to the encoders through a
     * one-element array.
     */
    private int runIndex;
    /**
     * Total pixels consumed by modes 3 and 4 over all decode calls; columnPos % width is the
     * column and columnPos % (width * rowGroupSize) is the place inside the row group.
     */
    private int columnPos;
    /**
     * Pixels of the current row consumed so far; reaching width ends the row and sets it back to
     * 0.
     */
    private int codedPixels;
    /**
     * Length of the run still open at the end of the previous slice, resumed by the next
     * encodeOneDim or encodeTwoDim call.
     */
    private int pixelRun;
    /**
     * Running sum of reference-line runs reached so far in the current row (curRl inside
     * encodeVertical), cleared at row end.
     */
    private int pendingRun;
    /**
     * Created on the first decode call for that call's output; later calls keep writing through it
     * whatever output they pass.
     */
    private BitWriter encoder;

    public CcittDecoder( TiffOptions options, int width, int height )
    {
        super( options, width, height );
        this.codeTables = new BinaryState( this.getWidth(), this.getOptions().getPhotometric() == 0 );
    }

    @Override
    public void decode( int[] pixels, IntRectangle rectangle, Cursor output )
    {
        if ( encoder == null )
        {
            encoder = new BitWriter( output, this.getWidth() );
        }

        switch ( this.getCompression() )
        {
            case 2:
            {
                // Every row is run-coded on its own, with no reference line and no end-of-line
                // code; columnPos is not advanced in this mode.
                encodeOneDim( pixels, 0, pixels.length, this.getWidth(), encoder, null, 0 );
            }
            break;
            case 3:
            {
                // Bit 4 asks for fill bits before each end-of-line code; bits 1 and 2 are checked
                // below.
                long options = this.getOptions().getT4Options();
                boolean byteAligned = ( options & 4L ) == 4L;

                // With the 2D bit clear each group is one row, so the first branch below codes
                // every row one-dimensionally.
                int rowGroupSize = 1;

                if ( ( options & 1L ) == 1L )
                {
                    // 2D encoding option was specified.
                    rowGroupSize = this.getRowsPerGroup();
                }
                else
                {
                    if ( ( options & 2L ) == 2L )
                    {
                        // Uncompressed mode option was specified.
                        throw new FixedSizeException( "The Uncompressed options are not supported by CCITT codec at the moment." );
                    }
                }

                // One row per step; the last step is short when pixels.length is not a multiple of
                // the width, and that partial row is finished by the next call.
                for ( int posRowStart = 0; posRowStart < pixels.length; posRowStart += this.getWidth() )
                {
                    int posRowEnd = MathHelper.min( pixels.length, posRowStart + this.getWidth() );
                    // True only at a real row start, not when resuming a row that was split across
                    // calls.
                    if ( this.columnPos % this.getWidth() == 0 )
                    {
                        if ( byteAligned )
                        {
                            int bpos = this.encoder.getBitPosition();
                            // The fill length is the bit position mod 8 minus 4, wrapped into
                            // 0..7: position 0 gives 4 zero bits, 6 gives 2, and 2 gives 6.
                            int bytePad = ( bpos % 8 - 4 );
                            if ( bytePad < 0 )
                            {
                                bytePad += 8;
                            }

                            CodeTable fillTable = new CodeTable();
                            fillTable.setExtraBits( 0 );
                            fillTable.setBitLength( bytePad );
                            this.encoder.writeCode( fillTable );
                        }
                        // The row number is columnPos / width; writeEndOfLine uses it to mark the
                        // first row of each group.
                        this.writeEndOfLine( this.encoder, options, rowGroupSize, this.columnPos / this.getWidth() );

                        // Each row reads its reference line from the first run.
                        this.runIndex = 0;
                    }
                    // First row of the group: it is run-coded, and its runs are stored in a fresh
                    // refLine of width + 1 slots for the rows that follow.
                    if ( this.columnPos % ( this.getWidth() * rowGroupSize ) < this.getWidth() )
                    {
                        if ( this.columnPos % this.getWidth() == 0 )
                        {
                            this.refLine = new int[this.getWidth() + 1];
                        }
                        this.columnPos += this.encodeOneDim( pixels, posRowStart, posRowEnd, this.getWidth(), this.encoder, this.refLine, this.runIndex );
                    }
                    else if ( this.columnPos % ( this.getWidth() * rowGroupSize ) < this.getWidth() * ( rowGroupSize - 1 ) )
                    {
                        // Middle rows of the group are coded against refLine while recording their
                        // own runs in curLine, which replaces refLine once the row is complete.
                        if ( this.columnPos % this.getWidth() == 0 )
                        {
                            this.curLine = new int[this.getWidth() + 1];
                            this.curIndex = 0;
                        }

                        // One-element arrays let encodeTwoDim move both positions; the values are
                        // copied back into the fields right after.
                        int[] refLine = new int[] { this.runIndex };
                        int[] curLine = new int[] { this.curIndex };
                        this.columnPos += this.encodeTwoDim( pixels, posRowStart, posRowEnd, this.getWidth(), this.encoder, this.refLine,
                                refLine, this.curLine,
                                curLine, true );

                        this.runIndex = refLine[0];
                        this.curIndex = curLine[0];

                        if ( this.columnPos % this.getWidth() == 0 )
                        {
                            this.refLine = this.curLine;
                        }
                    }
                    else
                    {
                        // Last row of the group is coded against refLine without recording runs,
                        // since the next row starts a new group with a fresh reference line.
                        int[] refLine = new int[] { this.runIndex };
                        int[] curLine = new int[] { this.curIndex };
                        this.columnPos += this.encodeTwoDim( pixels, posRowStart, posRowEnd, this.getWidth(), this.encoder, this.refLine,
                                refLine, null,
                                curLine, true );

                        this.runIndex = refLine[0];
                        this.curIndex = curLine[0];
                    }
                }
            }
            break;
            case 4:
            {
                // Mode 4 has no end-of-line codes and no one-dimensional rows; every row goes
                // through encodeTwoDim.
                int rowGroupSize = this.getRowsPerGroup();

                for ( int posRowStart = 0; posRowStart < pixels.length; posRowStart += this.getWidth() )
                {
                    if ( this.columnPos % this.getWidth() == 0 )
                    {
                        this.runIndex = 0;
                    }
                    int posRowEnd = MathHelper.min( pixels.length, posRowStart + this.getWidth() );

                    // At each group start the reference line is one run spanning the whole width,
                    // for example [100] for width 100.
                    if ( this.columnPos % ( this.getWidth() * rowGroupSize ) == 0 )
                    {
                        this.refLine = new int[1];
                        this.refLine[0] = this.getWidth();
                    }
                    // Rows other than the image's last row and the group's last row record their
                    // runs for the next row and pass eol false, so they skip the byte finish; the
                    // remaining rows pass eol true and are byte-finished.
                    if ( this.columnPos < ( this.getHeight() - 1 ) * this.getWidth() && this.columnPos % ( this.getWidth() * rowGroupSize )
                            < this.getWidth() * ( rowGroupSize - 1 ) )
                    {
                        if ( this.columnPos % this.getWidth() == 0 )
                        {
                            this.curLine = new int[this.getWidth() + 1];
                            this.curIndex = 0;
                        }

                        int[] refLine = new int[] { this.runIndex };
                        int[] curLine = new int[] { this.curIndex };
                        this.columnPos += this.encodeTwoDim( pixels, posRowStart, posRowEnd, this.getWidth(), this.encoder, this.refLine,
                                refLine, this.curLine, curLine, false );

                        this.runIndex = refLine[0];
                        this.curIndex = curLine[0];

                        if ( this.columnPos % this.getWidth() == 0 )
                        {
                            this.refLine = this.curLine;
                        }
                    }
                    else
                    {
                        int[] refLine = new int[] { this.runIndex };
                        int[] curLine = new int[] { this.curIndex };
                        this.columnPos += this.encodeTwoDim( pixels, posRowStart, posRowEnd, this.getWidth(), this.encoder, this.refLine,
                                refLine, null, curLine, true );

                        this.runIndex = refLine[0];
                        this.curIndex = curLine[0];
                    }
                }
            }
            break;
            default:
                // Any other compression value is rejected, with its enum name in the message.
                throw new ArgumentOutOfRangeException( StringHelper.format( "Compression {0} is not supported",
                        new Object[] { EnumHelper.getName( Compression.class, this.getCompression() ) } ) );

        }
    }

    /**
     * Tries to code the change at a0, the start of the current run plus its length, relative to
     * the reference runs. curRl and refIndex walk refLine as a running sum, stepping back or
     * forward two runs at a time so the index parity is kept, until the sum lies just past
     * lineWidth. While the next reference change a1 lies before a0, it writes
     * CodeTable.createLong, moves lineWidth to a1 and shortens curRun. A final distance in -3..3
     * is written as one code; otherwise it returns true and takes the last reference run back off
     * curRl so the caller can use encodeHorizontal.
     */
    private static boolean encodeVertical( int lineWidth, int[] curRun, int[] curRl, int[] refLine, int[] refIndex, BitWriter encoder )
    {
        boolean isEncodeHorizontal = false;

        int a0 = lineWidth + curRun[0];

        boolean lineGoin = true;

        while ( lineGoin )
        {
            lineGoin = false;
            if ( refIndex[0] < refLine.length )
            {
                curRl[0] += refLine[refIndex[0]++];
            }
            // Step back while dropping the last two runs would still leave the sum beyond
            // lineWidth.
            for ( ; curRl[0] > lineWidth && refIndex[0] > 2 && curRl[0] - refLine[refIndex[0] - 1] - refLine[refIndex[0] - 2] > lineWidth; )
            {
                curRl[0] -= refLine[refIndex[0] - 1] + refLine[refIndex[0] - 2];
                refIndex[0] -= 2;
            }
            // Step forward while the sum has not passed lineWidth and two more runs remain; a
            // lineWidth of 0 skips this.
            for ( ; lineWidth > 0 && curRl[0] <= lineWidth && refIndex[0] < refLine.length - 1; )
            {
                curRl[0] += refLine[refIndex[0]++];
                curRl[0] += refLine[refIndex[0]++];
            }
            int a1 = curRl[0];
            if ( refIndex[0] < refLine.length )
            {
                a1 += refLine[refIndex[0]];
            }

            if ( a1 < a0 )
            {
                encoder.writeCode( CodeTable.createLong() );
                curRun[0] -= a1 - lineWidth;
                lineWidth = a1;
                curRl[0] = a1;
                refIndex[0]++;
                lineGoin = true;
            }
        }

        // Example: curRl 105 and a0 103 give delta 2 and one code from lookup; curRl 110 and a0
        // 100 give 10, so horizontal coding is requested.
        int delta = curRl[0] - a0;
        if ( delta >= -3 && delta <= 3 )
        {
            encoder.writeCode( CodeTable.lookup( delta ) );
        }
        else
        {
            isEncodeHorizontal = true;
            curRl[0] -= refLine[--refIndex[0]];
        }

        return isEncodeHorizontal;
    }

    /**
     * Writes CodeTable.createShort and then two run codes: lineLength with the table for
     * codeInfo's next state, then rl with its current state.
     */
    private static void encodeHorizontal( BitWriter encoder, BinaryState codeInfo, int lineLength, int rl )
    {
        encoder.writeCode( CodeTable.createShort() );
        encodeRunCodes( encoder, codeInfo.getNextState(), lineLength );
        encodeRunCodes( encoder, codeInfo.getState(), rl );
    }

    /**
     * Turns each pixel into a weighted luminance r*30 + g*59 + b*11 (0..25500) and grows the
     * current run until a pixel lies more than 12750, half of 25500, from the state's threshold.
     * Each run is written as it ends and, when refLine is given, stored from refIndex on. Returns
     * end - start, the pixels consumed, so the caller can advance columnPos.
     */
    private int encodeOneDim( int[] pixels, int start, int end, int width, BitWriter encoder, int[] refLine, int refIndex )
    {
        int rl = this.pixelRun;

        int threshold = this.codeTables.getThreshold();

        for ( int pixIndex = start; pixIndex < end; ++pixIndex )
        {
            int value = pixels[pixIndex];
            int bw = ( ( value >> 16 ) & 0xFF ) * 30 + ( ( value >> 8 ) & 0xFF ) * 59 + ( value & 0xFF ) * 11;

            bw -= threshold;

            // Absolute distance from the threshold; a white pixel (25500) against a threshold of 0
            // gives 25500 and ends the run.
            if ( bw < 0 )
            {
                bw = -bw;
            }

            // the pixel no longer matches the current colour: the run ends here
            if ( bw > 12750 )
            {
                if ( refLine != null )
                {
                    refLine[refIndex++] = rl;
                }

                encodeRunCodes( encoder, this.codeTables.getState(), rl );
                // The changing pixel starts the next run and is counted by the rl++ below once rl
                // is set to 0.
                this.codeTables.advance();
                threshold = this.codeTables.getThreshold();
                rl = 0;
            }

            rl++;
            this.codedPixels++;

            // At row end the last run is written even without a change, then the writer is
            // byte-finished and flushed and the colour state is reset.
            if ( this.codedPixels == width )
            {
                if ( refLine != null )
                {
                    refLine[refIndex++] = rl;
                }

                encodeRunCodes( encoder, this.codeTables.getState(), rl );
                encoder.finishByte();
                encoder.flush();
                this.codeTables.reset();
                threshold = this.codeTables.getThreshold();

                rl = 0;
                this.codedPixels = 0;
            }
        }

        // A run still open at the end of the slice is kept for the next call.
        this.pixelRun = rl;

        return end - start;
    }

    /**
     * Uses the same pixel scan and run detection as encodeOneDim, but codes each run end against
     * refLine through encodeVertical. When that returns true, the run just ended is kept in
     * startA0 and written together with the next run by encodeHorizontal at the following change.
     * Runs are recorded in curLine when it is not null, and eol only decides whether the writer is
     * byte-finished at row end; it is flushed in both cases.
     */
    private int encodeTwoDim( int[] pixels, int start, int end, int width, BitWriter encoder, int[] refLine, int[] refIndex, int[] curLine, int[] curIndex,
            boolean eol )
    {
        int rl = this.pixelRun;
        int threshold = this.codeTables.getThreshold();

        int startA0 = 0;
        boolean pacHorizontal = false;

        for ( int pixIndex = start; pixIndex < end; ++pixIndex )
        {
            int value = pixels[pixIndex];
            int bw = ( ( value >> 16 ) & 0xFF ) * 30 + ( ( value >> 8 ) & 0xFF ) * 59 + ( value & 0xFF ) * 11;
            bw -= threshold;

            bw = MathHelper.abs( bw );

            if ( bw > 12750 )
            {
                if ( curLine != null )
                {
                    curLine[curIndex[0]++] = rl;
                }
                if ( pacHorizontal )
                {
                    encodeHorizontal( encoder, this.codeTables, startA0, rl );
                    pacHorizontal = false;
                }
                else
                {
                    int[] arrRl = new int[1];
                    arrRl[0] = rl;
                    int[] pendingRl = new int[1];
                    pendingRl[0] = this.pendingRun;
                    // codedPixels - rl is the column where the ending run began, so a0 inside
                    // encodeVertical equals codedPixels, the column of the changing pixel.
                    pacHorizontal = encodeVertical( this.codedPixels - rl, arrRl, pendingRl, refLine, refIndex, encoder );
                    rl = arrRl[0];
                    this.pendingRun = pendingRl[0];
                    if ( pacHorizontal )
                    {
                        startA0 = rl;
                    }
                }
                this.codeTables.advance();
                threshold = this.codeTables.getThreshold();
                rl = 0;
            }

            rl++;
            this.codedPixels++;

            // At row end a pending horizontal pair is written; otherwise the final run is tried
            // vertically, and if that fails the state is advanced and the run is written as a
            // horizontal pair whose second run is 0.
            if ( this.codedPixels == width )
            {
                if ( curLine != null )
                {
                    curLine[curIndex[0]++] = rl;
                }
                if ( pacHorizontal )
                {
                    encodeHorizontal( encoder, this.codeTables, startA0, rl );
                    pacHorizontal = false;
                }
                else
                {
                    int[] arrRl = new int[1];
                    arrRl[0] = rl;
                    int[] pendingRl = new int[1];
                    pendingRl[0] = this.pendingRun;
                    pacHorizontal = encodeVertical( this.codedPixels - rl, arrRl, pendingRl, refLine, refIndex, encoder );
                    rl = arrRl[0];
                    this.pendingRun = pendingRl[0];
                    if ( pacHorizontal )
                    {
                        this.codeTables.advance();
                        encodeHorizontal( encoder, this.codeTables, rl, 0 );
                    }
                }

                this.codeTables.reset();
                threshold = this.codeTables.getThreshold();

                if ( eol )
                {
                    encoder.finishByte();
                }
                encoder.flush();

                rl = 0;
                this.codedPixels = 0;
                // pendingRun starts again at 0 so the next row walks its reference line from the
                // beginning.
                this.pendingRun = 0;
            }
        }

        this.pixelRun = rl;

        return end - start;
    }

    /**
     * Writes a 12-bit code of value 1. With the 2D bit set it becomes 13 bits with value 2, plus 1
     * on a group's first row, so with rowGroupSize 4 rows 0 and 4 get 3 and rows 1 to 3 get 2.
     */
    private void writeEndOfLine( BitWriter encoder, long options, int rowGroupSize, int absRow )
    {
        CodeTable eol = new CodeTable();
        eol.setExtraBits( 1 );
        eol.setBitLength( 12 );

        if ( ( options & 1 ) == 1 )
        {
            eol.setExtraBits( eol.getExtraBits() * 2 );
            if ( absRow % rowGroupSize == 0 )
            {
                eol.setExtraBits( eol.getExtraBits() + 1 );
            }
            eol.setBitLength( eol.getBitLength() + 1 );
        }

        encoder.writeCode( eol );
    }

    @Override
    public void decodeRaw( byte[] data, IntRectangle rectangle, Cursor output, RenderSettings settings )
    {
        throw new NotSupportedException();
    }

    /**
     * Splits a run into table codes; state 0 uses the white lengths and any other state the black
     * ones. The makeup entry at index 12 is repeated while the run reaches its offset, then one
     * makeup entry at (rl >> 6) - 28, then one length entry at (rl >> 6) + 63, each subtracting
     * its offset, and last the terminating entry at index rl. For rl 1800, rl >> 6 is 28, so the
     * makeup index checked is 0.
     */
    private static void encodeRunCodes( BitWriter encoder, int state, int rl )
    {
        int[] lengthTable = ( state == 0 ) ? HuffmanTables.whiteCodes() : HuffmanTables.blackCodes();
        CodeTable ct = CodeTable.fromTable( HuffmanTables.makeupCodes(), 12 );

        while ( rl >= ct.getOffset() )
        {
            rl -= ct.getOffset();
            encoder.writeCode( ct );
        }

        if ( rl >= CodeTable.fromTable( HuffmanTables.makeupCodes(), 0 ).getOffset() )
        {
            ct = CodeTable.fromTable( HuffmanTables.makeupCodes(), ( rl >> 6 ) - 28 );
            encoder.writeCode( ct );
            rl -= ct.getOffset();
        }

        if ( rl >= CodeTable.fromTable( lengthTable, 64 ).getOffset() )
        {
            ct = CodeTable.fromTable( lengthTable, ( rl >> 6 ) + 63 );
            encoder.writeCode( ct );
            rl -= ct.getOffset();
        }
        encoder.writeCode( CodeTable.fromTable( lengthTable, rl ) );
    }

}
