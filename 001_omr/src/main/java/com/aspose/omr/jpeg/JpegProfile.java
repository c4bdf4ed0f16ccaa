/*
 * Parses an SOS segment into the scan's component ids, spectral range and approximation bits.
 * Along the way it writes each component's table selectors into the matching frame component, so
 * read needs the frame header already parsed. componentIndices and count describe the MCU layout
 * and are filled in separately through their accessors.
 */
package com.aspose.omr.jpeg;

import com.aspose.omr.exceptions.OmrException;
import com.aspose.omr.exceptions.OmrImageException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.jpeg2.EncoderDefaults;

/**
 * A scan header (SOS): the ids of the scan's components, the spectral selection and the
 * successive approximation bits, with the component index of every block of an MCU.
 */
public class JpegProfile
{
    /**
     * The component ids, in scan order.
     */
    public int[] componentIds;

    /**
     * The frame component index of every block of an MCU.
     */
    public int[] componentIndices = new int[EncoderDefaults.LEVELS];

    public byte spectralStart;
    public byte spectralEnd;
    private int successiveHigh;
    private int successiveLow;
    /**
     * The number of blocks per MCU; read leaves it at 0.
     */
    private int count;

    public int getSuccessiveHigh()
    {
        return successiveHigh;
    }

    public int getSuccessiveLow()
    {
        return successiveLow;
    }

    public int[] getComponentIndices()
    {
        return componentIndices;
    }

    /**
     * getOrder and getComponentIndices return the same array, and setOrder replaces it for both.
     */
    public int[] getOrder()
    {
        return componentIndices;
    }

    public void setOrder(int[] value)
    {
        componentIndices = value;
    }

    /**
     * The number of blocks in an MCU.
     */
    public int getCount()
    {
        return count;
    }

    public void setCount(int value)
    {
        count = value;
    }

    /**
     * Reads a scan header; the Huffman table selectors of each component are stored in its frame
     * component.
     */
    public static JpegProfile read(JpegReader reader, FrameHeader frame)
    {
        int[] value = new int[1];
        // The segment length comes first; the next byte is the component count, which sizes
        // componentIds.
        reader.readUInt16(value);
        reader.readUInt8(value);
        JpegProfile profile = new JpegProfile();
        profile.componentIds = new int[value[0]];
        for (int i = 0; i < profile.componentIds.length; i++)
        {
            reader.readUInt8(value);
            int id = value[0];
            // The second byte of each component holds its Huffman table selectors.
            reader.readUInt8(value);
            PackedHeader component = null;
            for (PackedHeader c : frame.getComponents())
            {
                // Components match on the low byte of getMode. The loop does not stop at a match,
                // so with duplicate ids the last one wins.
                if ((c.getMode() & 0xFF) == id)
                {
                    component = c;
                }
            }
            if (component == null)
            {
                throw new OmrException(StringHelper.DEFAULT_CATEGORY, new OmrImageException("Corrupted Jpeg scan component id definition. Cannot load image."));
            }
            component.setTables((byte) value[0]);
            profile.componentIds[i] = id;
        }
        // Spectral selection start and end come next, then one byte that holds both successive
        // approximation values.
        reader.readUInt8(value);
        profile.spectralStart = (byte) value[0];
        reader.readUInt8(value);
        profile.spectralEnd = (byte) value[0];
        reader.readUInt8(value);
        // The byte splits into high and low nibbles, so 0x21 gives high 2 and low 1.
        profile.successiveHigh = value[0] >> 4;
        profile.successiveLow = value[0] & 15;
        return profile;
    }
}
