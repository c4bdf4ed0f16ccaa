/*
 * Holds a frame header: the start-of-frame marker byte, the sample precision, the width and
 * height, and the component list, plus maximum sampling factors and MCUs per line, which read
 * leaves at 0 for callers to set. read parses a segment body from a BitReader into a new header.
 * write emits 0xFF, the marker, a computed length and the same fields in segment order, so the
 * fields that read stores come back out unchanged.
 */
package com.aspose.omr.jpeg6;

public class FrameHeader
{

    public FrameHeader(byte sofMarker, JpegComponent[] components)
    {
        this.sofMarker = sofMarker;
        this.components = components;
    }

    /**
     * Stays 8 unless read or setPrecision changes it.
     */
    private byte precision = 8;

    public final byte getPrecision()
    {
        return precision;
    }

    public final void setPrecision(byte value)
    {
        precision = value;
    }

    private JpegComponent[] components;

    public final JpegComponent[] getComponents()
    {
        return components;
    }

    /**
     * Package-private, so only code in this package can replace the component array.
     */
    final void setComponents(JpegComponent[] value)
    {
        components = value;
    }

    private byte sofMarker;
    private int maxHSampling;
    private int mcusPerLine;
    private int maxVSampling;
    private int width;
    private int height;

    public final byte getSofMarker()
    {
        return sofMarker;
    }

    public final void setSofMarker(byte value)
    {
        sofMarker = value;
    }

    public final int getMaxHSampling()
    {
        return maxHSampling;
    }

    public final void setMaxHSampling(int value)
    {
        maxHSampling = value;
    }

    /**
     * True for the four SOF marker bytes whose low two bits are binary 10: 0xC2, 0xC6, 0xCA and
     * 0xCE.
     */
    public final boolean isProgressive()
    {
        return sofMarker == (byte)0xc2 || sofMarker == (byte)0xc6 || sofMarker == (byte)0xca || sofMarker == (byte)0xce;
    }

    public final int getMcusPerLine()
    {
        return mcusPerLine;
    }

    public final void setMcusPerLine(int value)
    {
        mcusPerLine = value;
    }

    public final int getMaxVSampling()
    {
        return maxVSampling;
    }

    public final void setMaxVSampling(int value)
    {
        maxVSampling = value;
    }

    public final int getWidth()
    {
        return width;
    }

    public final void setWidth(int value)
    {
        width = value;
    }

    public final int getHeight()
    {
        return height;
    }

    public final void setHeight(int value)
    {
        height = value;
    }

    /**
     * Expects the reader to sit just after the marker byte. The 2-byte length is skipped without
     * being checked, then the fields are read in SOF order, each returned through a one-element
     * int array.
     */
    public static FrameHeader read(BitReader reader, byte sofMarker)
    {

        reader.skip(2);
        int image_height;
        image_height = 0;
        int image_width;
        image_width = 0;
        int samplePrecision;
        samplePrecision = 0;
        int num_components;
        num_components = 0;

        int[] _samplePrecision = new int[]{samplePrecision};
        reader.readByte(_samplePrecision);
        samplePrecision = _samplePrecision[0];

        int[] _image_height = new int[]{image_height};
        reader.readShort(_image_height);
        image_height = _image_height[0];

        int[] _image_width = new int[]{image_width};
        reader.readShort(_image_width);
        image_width = _image_width[0];

        int[] _num_components = new int[]{num_components};
        reader.readByte(_num_components);
        num_components = _num_components[0];


        // A component count of 0 gives an empty array.
        JpegComponent[] cs = new JpegComponent[num_components];
        for (int c = 0; c < num_components; ++c)
        {
            JpegComponent cc = new JpegComponent();
            int cid, sf, qid;
            cid = 0;
            sf = 0;
            qid = 0;
            int[] _cid = new int[]{cid};
            reader.readByte(_cid);
            cid = _cid[0];

            int[] _sf = new int[]{sf};
            reader.readByte(_sf);
            sf = _sf[0];


            int[] _qid = new int[]{qid};
            reader.readByte(_qid);
            qid = _qid[0];

            cc.setComponentId((byte)cid);
            // The byte keeps both sampling factors packed as stored; JpegComponent splits them by
            // nibble.
            cc.samplingFactors = (byte)sf;
            cc.setQuantTableIndex((byte)qid);
            cs[c] = cc;
        }
        FrameHeader hdr = new FrameHeader(sofMarker, cs);
        hdr.setPrecision((byte)samplePrecision);
        // write emits the height then the width, reproducing the SOF order.
        hdr.setWidth(image_width & 0xFFFF);
        hdr.setHeight(image_height & 0xFFFF);
        hdr.setComponents(cs);
        return hdr;
    }

    static void write(JpegDataWriter writer, FrameHeader hdr)
    {
        writer.writeByte((byte)-1);
        writer.writeByte(hdr.getSofMarker());
        // The length covers itself, precision, height, width and the count (8 bytes) plus 3 bytes
        // per component, e.g. 3 components give 17.
        writer.writeShort((8 + 3 * hdr.getComponents().length) & 0xFFFF);
        writer.writeByte(hdr.precision);
        writer.writeShort(hdr.getHeight());
        writer.writeShort(hdr.getWidth());
        // The component count is written as a single byte.
        writer.writeByte((byte)hdr.getComponents().length);
        for (JpegComponent component : hdr.getComponents())
        {
            writer.writeByte(component.getComponentId());
            writer.writeByte(component.samplingFactors);
            writer.writeByte(component.getQuantTableIndex());
        }
    }
}
