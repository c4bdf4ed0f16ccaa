/*
 * Decodes the Huffman-coded differences of lossless scans, one call per MCU. Each call first
 * handles a pending restart, then reads a size symbol and its extra bits for each entry. The bit
 * reader state and the restart countdown are kept between calls, and initScan must run at the
 * start of each scan.
 */
package com.aspose.omr.huffman;

import com.aspose.omr.jpeg6.CodecSettings;
import com.aspose.omr.jpeg6.ComponentState;
import com.aspose.omr.jpeg6.JpegComponent;

/**
 * Entropy decoder of lossless JPEG scans: every sample difference is coded as a DC coefficient is,
 * a Huffman coded size followed by that many bits.
 */
public class DcFirstScanDecoder extends HuffmanDecoderBase {

    private BitState bitState = new BitState();
    private int mcusUntilRestart;

    public DcFirstScanDecoder(CodecSettings jpegContext) {
        super(jpegContext);
    }

    /**
     * Decodes one difference of the first component of the scan.
     *
     * @return False when the data ran out.
     */
    public final boolean decodeDc(short[] value) {
        return decodeDifferences(value, 1);
    }

    /**
     * Decodes one difference for every block entry of the scan's MCU.
     *
     * @return False when the data ran out.
     */
    public final boolean decodeComponents(short[] values) {
        return decodeDifferences(values, values.length);
    }

    @Override
    public int decodeBlock(short[][] output) {
        return decodeComponents(output[0]) ? 1 : 0;
    }

    @Override
    public void initScan() {
        mcusUntilRestart = jpegContext.getRowCount();
        bitState = new BitState();
    }

    private boolean decodeDifferences(short[] values, int count) {
        // A nonzero row count acts as the restart interval: once the countdown reaches zero, the
        // marker is read and both the bit state and the counter are reset.
        if (jpegContext.getRowCount() != 0 && mcusUntilRestart == 0) {
            byteReader.readMarker();
            bitState = new BitState();
            mcusUntilRestart = jpegContext.getRowCount();
        }
        // The one-element array lets decode and the bit helpers replace the bit state; it is
        // stored back only when the whole MCU has decoded.
        BitState[] state = new BitState[] { bitState };
        for (int i = 0; i < count; i++) {
            JpegComponent component = jpegContext.getFrameInfo().getComponents()[jpegContext.getDctMethod().getHuffmanTables()[i]];
            ComponentState table = jpegContext.getHuffmanTables().get(component.getDcTable() & 0xFF);
            int[] symbol = new int[1];
            if (!decode(table, symbol, state)) {
                return false;
            }
            int size = symbol[0];
            int diff = 0;
            // Size 16 has no extra bits and means 32768, which the short cast stores as -32768.
            if (size == 16) {
                diff = 32768;
            } else if (size != 0) {
                if (!ensureBits(size, state)) {
                    return false;
                }
                diff = extend(receiveBits(size, state), size);
            }
            values[i] = (short) diff;
        }
        bitState = state[0];
        // The countdown drops once per call, not once per entry.
        mcusUntilRestart--;
        return true;
    }
}
