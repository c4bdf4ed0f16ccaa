/*
 * Holds a fixed-size array of quantization table slots for the blocks that the scan decoders fill.
 */
package com.aspose.omr.jpeg;

/**
 * A fixed number of slots for the coefficient blocks being decoded.
 */
public class SlotArray
{
    private QuantizationTable[] slots;

    public SlotArray(int count)
    {
        this.slots = new QuantizationTable[count];
    }

    public QuantizationTable[] getSlots()
    {
        return slots;
    }

    public void setSlots(QuantizationTable[] value)
    {
        this.slots = value;
    }
}
