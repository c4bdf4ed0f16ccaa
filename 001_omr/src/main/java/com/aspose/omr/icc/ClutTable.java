/*
 * Holds a color lookup table read from an ICC stream and maps input values through it by trilinear
 * interpolation. A caller builds an instance, calls read (which reads the grid header and then
 * readTable) to fill the float table, calls computeOffsets once, and only then calls interpolate,
 * which needs both table and offsets to be non-null. The table is laid out with the first input
 * axis varying slowest and the output channel fastest. offsets holds the index steps to the eight
 * corners of one grid cell in that layout.
 */
package com.aspose.omr.icc;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.flags.TypeUtil;

/**
 * gridPoints, inputChannels and outputChannels fix the table size at gridPoints^inputChannels ×
 * outputChannels entries, and precision picks 1 or 2 bytes per entry when reading.
 */
class ClutTable {
    protected byte[] header = null;
    protected byte inputChannels;
    protected byte outputChannels;
    protected byte gridPoints;
    protected byte precision;

    /** 
     * The table containing the CLUT transformation data.
     */
    protected float[] table;

    /** 
     * The table containing the offsets calculated from the grid points and the number of channels used.
     */
    protected int[] offsets;

    /**
     * Creates a ClutTable instance from the provided arguments.
     *
     * @param inChannels  The number of input channels.
     * @param outChannels The number of output channels.
     * @param grid        The number of grid points.
     * @param prec        The precision: 1 = 1 byte, 2 = 2 bytes.
     *
     * @return The ClutTable instance.
     */
    public static ClutTable create(byte inChannels, byte outChannels, byte grid, byte prec) {
        // Delegates entirely to ClutFactory, so the returned type and state are decided there, not
        // by the constructor below.
        return ClutFactory.create(inChannels, outChannels, grid, prec);
    }

    /**
     * Constructor.
     *
     * @param inChannels  The number of input channels.
     * @param outChannels The number of output channels.
     * @param grid        The number of grid points.
     * @param prec        The precision: 1 = 1 byte, 2 = 2 bytes.
     */
    public ClutTable(byte inChannels, byte outChannels, byte grid, byte prec) {
        this.inputChannels = inChannels;
        this.outputChannels = outChannels;
        this.gridPoints = grid;
        this.precision = prec;
        // Both arrays stay null until readTable and computeOffsets run, so calling interpolate
        // before then throws NullPointerException.
        this.table = null;
        this.offsets = null;
    }

    /**
     * Initializes the ClutTable from an IccReader object.
     *
     * @param reader The reader object to read the table data from.
     */
    public void read(IccReader reader) {
        // Read the header defining the grid points.
    	byte[] gridPoints = reader.readBytes(16);
        // Sixteen grid bytes come first, then one precision byte, then three bytes kept in header,
        // 20 bytes in all before the table data; the reads must follow this order to stay aligned
        // with the stream.
        this.precision = reader.readUInt8();
        this.header = reader.readBytes(3);
        
        // Only the first of the sixteen grid counts is used, so every input axis is taken to have
        // the same number of grid points; the local array shadows the field of the same name.
        this.gridPoints = gridPoints[0];

        // With the information acquired, invoke readTable() to read the CLUT data.
        this.readTable(reader);
    }

    /**
     * Reads information from an IccReader object and assigns the acquired data to the object fields.
     *
     * @param reader The reader object to obtain the data from.
     */
    public void readTable(IccReader reader) {
        // The count is worked in double so a large grid cannot overflow int before the check; for
        // example 17 grid points, 3 inputs and 3 outputs give 17³ × 3 = 14739 entries.
        double count = MathHelper.pow(TypeUtil.castToDouble(Byte.valueOf(this.gridPoints), 6), TypeUtil.castToDouble(Byte.valueOf(this.inputChannels), 6))
            * TypeUtil.castToDouble(Byte.valueOf(this.outputChannels), 6);
        // The negated comparison also rejects NaN, and the upper bound keeps the int cast on the
        // next line from losing entries.
        if (!(count >= 0) || count > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("Invalid CLUT size.");
        }
        int elemCount = (int) count;

        // Precision 1 reads unsigned bytes and precision 2 reads unsigned 16-bit values, both into
        // floats; any other value reads nothing and leaves table as it was.
        switch (this.precision) {
            case 1:
                this.table = reader.readUInt8Array(elemCount);
                break;
            case 2:
                this.table = reader.readUInt16Array(elemCount);
                break;
        }
    }

    /**
     * Calculates the offsets of the eight corners of a grid cell, relative to the cell's base index in the table.
     * The offsets are calculated from the grid points and the number of output channels.
     */
    public void computeOffsets() {
        int oCount = 8;
        this.offsets = new int[oCount];

        // Corner k steps along the first axis when bit 0 is set, the second when bit 1 is set and
        // the third when bit 2 is set, matching the weight order in interpolate; with 17 grid
        // points and 3 outputs the offsets are 0, 867, 51, 918, 3, 870, 54, 921.
        this.offsets[0] = 0;
        // One step along the first axis skips a whole plane of gridPoints × gridPoints points,
        // each outputChannels entries wide.
        this.offsets[1] = TypeUtil.castToInt32(this.outputChannels, 6) * TypeUtil.castToInt32(this.gridPoints, 6)
            * TypeUtil.castToInt32(this.gridPoints, 6);
        this.offsets[2] = TypeUtil.castToInt32(this.outputChannels, 6) * TypeUtil.castToInt32(this.gridPoints, 6);
        this.offsets[3] = this.offsets[1] + this.offsets[2];
        this.offsets[4] = TypeUtil.castToInt32(this.outputChannels, 6);
        this.offsets[5] = this.offsets[4] + this.offsets[1];
        this.offsets[6] = this.offsets[4] + this.offsets[2];
        this.offsets[7] = this.offsets[6] + this.offsets[1];
    }

    /**
     * Recalculates the input values using trilinear interpolation over the first three input channels.
     *
     * @param vals The object containing values to interpolate.
     */
    public void interpolate(float[] vals) {
        // Only the first inputChannels entries are clamped, but the lookup below always reads
        // indices 0 to 2, and results are written back into vals, so vals must hold at least three
        // entries and at least outputChannels entries.
        for (int i = 0; i < TypeUtil.castToInt32(this.inputChannels, 6); i++) {
            vals[i] = Clamp.clamp(vals[i]);
        }

        byte maxX = (byte) (TypeUtil.castToInt32(this.gridPoints, 6) - 1);
        byte maxY = (byte) (TypeUtil.castToInt32(this.gridPoints, 6) - 1);
        byte maxZ = (byte) (TypeUtil.castToInt32(this.gridPoints, 6) - 1);

        float xVal = vals[0] * TypeUtil.castToFloat(maxX, 6);
        float yVal = vals[1] * TypeUtil.castToFloat(maxY, 6);
        float zVal = vals[2] * TypeUtil.castToFloat(maxZ, 6);

        // Each scaled value splits into an integer slot and a fractional distance from that slot
        // toward the next grid point.
        int xSlot = TypeUtil.castToInt32(xVal, 13);
        int ySlot = TypeUtil.castToInt32(yVal, 13);
        int zSlot = TypeUtil.castToInt32(zVal, 13);

        float xd = xVal - (float) xSlot;
        float yd = yVal - (float) ySlot;
        float zd = zVal - (float) zSlot;

        int[] xSlotObj = {xSlot};
        float[] xdObj = {xd};
        // Without this step an input at the top of its range would give slot gridPoints - 1, and
        // the upper corner would index one point past the axis; with 17 grid points an input of
        // 1.0 scales to 16, which becomes slot 15 with fraction 1.0.
        ClutTable.adjustEdge(maxX, xSlotObj, xdObj);
        xSlot = xSlotObj[0];
        xd = xdObj[0];

        int[] ySlotObj = {ySlot};
        float[] ydObj = {yd};
        ClutTable.adjustEdge(maxY, ySlotObj, ydObj);
        ySlot = ySlotObj[0];
        yd = ydObj[0];

        int[] zSlotObj = {zSlot};
        float[] zdObj = {zd};
        ClutTable.adjustEdge(maxZ, zSlotObj, zdObj);
        zSlot = zSlotObj[0];
        zd = zdObj[0];

        float[] dxyz = new float[8];
        // Weights of the eight corners of the grid cell.
        dxyz[0] = (1.0f - zd) * (1.0f - yd) * (1.0f - xd);
        // Each weight takes the fraction for every axis whose bit is set in its index and 1 minus
        // the fraction otherwise, so the eight weights sum to 1.
        dxyz[1] = (1.0f - zd) * (1.0f - yd) * xd;
        dxyz[2] = (1.0f - zd) * yd * (1.0f - xd);
        dxyz[3] = (1.0f - zd) * yd * xd;
        dxyz[4] = zd * (1.0f - yd) * (1.0f - xd);
        dxyz[5] = zd * (1.0f - yd) * xd;
        dxyz[6] = zd * yd * (1.0f - xd);
        dxyz[7] = zd * yd * xd;

        // With 17 grid points and 3 outputs, slots 2, 5 and 7 give 2 × 867 + 5 × 51 + 7 × 3 =
        // 2010.
        int destIndex = xSlot * this.offsets[1] + ySlot * this.offsets[2] + zSlot * this.offsets[4];
        // destIndex is the base index of the grid cell in the table.
        for (int outChan = 0; outChan < TypeUtil.castToInt32(this.outputChannels, 6); outChan++) {
            // The sum of the eight corner products is kept in double and narrowed to float only
            // once at the end.
            double result = 0f;

            for (int o = 0; o < 8; o++) {
                result += table[destIndex + offsets[o] + outChan] * dxyz[o];
            }

            // Results overwrite vals in place, which leaves the interpolation unaffected because
            // all three inputs were read into slots and fractions before this loop.
            vals[outChan] = Clamp.clamp((float) result);
        }
    }

    /**
     * If a slot is at the table edge (that is, grid point count - 1), moves the slot one step back and sets the fractional value to 1.
     *
     * @param maxValue The maximum slot value.
     * @param slot     The slot value to check and replace.
     * @param d        The fractional part value to check and replace.
     */
    protected static void adjustEdge(byte maxValue, int[] slot, float[] d) {
        // slot and d are one-element arrays so the caller sees both changes; slots below the
        // maximum pass through unchanged.
        if (slot[0] == TypeUtil.castToInt32(Byte.valueOf(maxValue), 6)) {
            slot[0]--;
            d[0] = 1.0f;
        }
    }
}
