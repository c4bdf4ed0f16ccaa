/*
 * Stores one component's identifier, quantization table index, packed sampling factors and table
 * selectors, block and MCU geometry, a last DC value, a zigzag index and a ByteExpander; nearly
 * all of these are plain values that other code sets and reads.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.filter2.ByteExpander;

/**
 * Per-component JPEG state. samplingFactors packs two 4-bit values in its high and low nibble.
 * tableSelectors packs the scan's Huffman table selectors: getAcTable reads its low nibble and
 * getDcTable its high nibble.
 */
public class JpegComponent {

    public byte samplingFactors;
    public int index;

    /**
     * The number of blocks in a row of the component.
     */
    public int horizontalBlocks;
    private int tableSelectors;
    private int verticalBlocks;
    private byte componentId;
    private int lastColumnBlocks;
    private int lastRowBlocks;
    private int blocksPerMcu;
    private int blockWidth;
    private int blockHeight;
    private byte quantTableIndex;
    private int mcuCount;
    private int lastDc;
    private int zigzagIndex;

    public JpegComponent() {
    }

    /**
     * The packing setters OR into fields that start at zero here, so each nibble ends up holding
     * exactly its argument when that argument is in 0..15.
     */
    public JpegComponent(byte id, byte hSampling, byte vSampling, byte qIndex, byte dcTable, byte acTable) {
        this.componentId = id;
        this.setHighSampling(hSampling);
        this.setLowNibble(vSampling);
        this.quantTableIndex = qIndex;
        this.setDcTable(dcTable);
        this.setAcTable(acTable);
    }

    public final byte getAcTable() {
        // Example: packed 0x21 gives 1 here and 2 from getDcTable.
        return (byte)(this.getTableSelectors() & 15);
    }

    public final void setAcTable(byte value) {
        // Clears the low nibble and ORs in the value, so a value above 15 also changes the DC
        // selector bits.
        this.setTableSelectors((byte)(this.getTableSelectors() & 240 | value & 255) & 255);
    }

    public final byte getDcTable() {
        return (byte)(this.getTableSelectors() >> 4);
    }

    public final void setDcTable(byte value) {
        // ORs into the high nibble without clearing it: calling with 1 and then 2 reads back 3, so
        // set it once on a zero nibble or reset tableSelectors first.
        this.setTableSelectors((byte)(this.getTableSelectors() | (value & 255) << 4) & 255);
    }

    public final int getTableSelectors() {
        return this.tableSelectors;
    }

    /**
     * Stored without masking; getAcTable and getDcTable rely on it staying in 0..255.
     */
    public final void setTableSelectors(int value) {
        this.tableSelectors = value;
    }

    public final byte getHighSampling() {
        // Masking with 255 before the shift stops sign extension, so a stored 0xF1 gives 15 rather
        // than -1.
        return (byte)((this.samplingFactors & 255) >> 4);
    }

    public final void setHighSampling(byte value) {
        // Like setDcTable, this ORs into the high nibble instead of replacing it.
        this.samplingFactors = (byte)(this.samplingFactors & 255 | (value & 255) << 4);
    }

    public final int getVerticalBlocks() {
        return this.verticalBlocks;
    }

    public final void setVerticalBlocks(int value) {
        this.verticalBlocks = value;
    }

    public final byte getComponentId() {
        return this.componentId;
    }

    public final void setComponentId(byte value) {
        this.componentId = value;
    }

    public final int getLastColumnBlocks() {
        return this.lastColumnBlocks;
    }

    public final void setLastColumnBlocks(int value) {
        this.lastColumnBlocks = value;
    }

    public final int getLastRowBlocks() {
        return this.lastRowBlocks;
    }

    public final void setLastRowBlocks(int value) {
        this.lastRowBlocks = value;
    }

    public final int getBlocksPerMcu() {
        return this.blocksPerMcu;
    }

    public final void setBlocksPerMcu(int value) {
        this.blocksPerMcu = value;
    }

    public final int getBlockWidth() {
        return this.blockWidth;
    }

    public final void setBlockWidth(int value) {
        this.blockWidth = value;
    }

    public final byte getLowSampling() {
        // Same value as getLowNibble; setLowSampling likewise forwards to setLowNibble.
        return this.getLowNibble();
    }

    public final void setLowSampling(byte value) {
        this.setLowNibble(value);
    }

    public final int getBlockHeight() {
        return this.blockHeight;
    }

    public final void setBlockHeight(int value) {
        this.blockHeight = value;
    }

    public final byte getQuantTableIndex() {
        return this.quantTableIndex;
    }

    public final void setQuantTableIndex(byte value) {
        this.quantTableIndex = value;
    }

    public final byte getLowNibble() {
        return (byte)(this.samplingFactors & 255 & 15);
    }

    public final void setLowNibble(byte value) {
        // Keeps the high nibble and replaces the low one; a value above 15 spills into the high
        // nibble.
        this.samplingFactors = (byte)(this.samplingFactors & 255 & 240 | value & 255);
    }

    public final int getMcuCount() {
        return this.mcuCount;
    }

    public final void setMcuCount(int value) {
        this.mcuCount = value;
    }

    public final int getLastDc() {
        return this.lastDc;
    }

    public final void setLastDc(int value) {
        this.lastDc = value;
    }

    public final int getZigzagIndex() {
        return this.zigzagIndex;
    }

    public final void setZigzagIndex(int value) {
        this.zigzagIndex = value;
    }

    private ByteExpander scan;

    public final ByteExpander getScan() {
        return this.scan;
    }

    public final void setScan(final ByteExpander value) {
        this.scan = value;
    }

}
