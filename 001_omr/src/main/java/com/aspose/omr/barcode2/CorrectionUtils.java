package com.aspose.omr.barcode2;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.document.DocumentInfo;
import com.aspose.omr.header2.Pdf417Decoder;
import com.aspose.omr.reedsolomon.ReedSolomonDecoder;
import com.aspose.omr.galois.GaloisFields;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Error correction utilities for decoded PDF417 bit arrays.
 * Applies correction over the default Galois field.
 *
 * @see ReedSolomonDecoder
 */
public class CorrectionUtils
{
    /**
     * Indexed by blockIndex, so valid indices run from 0 to 8. Each entry is a power of two from 2
     * to 512.
     */
    protected static final int[] BLOCK_SIZES = new int[]
    {
        2, 4, 8, 16, 32, 64, 128, 256, 512
    };

    /**
     * Applies error correction to a bit list.
     *
     * @param bits
     *            input bits
     * @param blockIndex
     *            index into the block sizes
     * @param option
     *            correction mode, one of {@link CorrectionMode}
     * @return the corrected bit list, or null if the input is invalid
     *         or correction fails
     */
    public static List<Integer> correctBits(
        List<Integer> bits, int blockIndex, int option)
    {
        // The index is checked before the bits, so a bad index returns null even when the input is
        // null.
        if ((blockIndex < 0)
            || (blockIndex >= BLOCK_SIZES.length))
        {
            return null;
        }

        if (null == bits)
        {
            return null;
        }

        if (bits.size() <= 0)
        {
            return null;
        }

        ReedSolomonDecoder corrector =
            new ReedSolomonDecoder(GaloisFields.defaultField());
        // The bits are copied into an int array for the corrector. Results starts as a separate
        // copy, so NONE returns equal values in a new list.
        int[] bits2 = new int[bits.size()];
        for (int k = 0; k < bits.size(); k++)
        {
            bits2[k] = bits.get(k);
        }

        int[] results =
            java.util.Arrays.copyOf(bits2, bits2.length);

        switch (option)
        {
            case CorrectionMode.NONE:
            {
                // results already contains the unmodified bits
                break;
            }

            case CorrectionMode.FAST:
            {
                // FAST passes only the section size, for example 16 for index 3.
                int sectionSize =
                    BLOCK_SIZES[blockIndex];
                results = corrector.decode(
                    bits2, sectionSize);

                break;
            }

            case CorrectionMode.SYNDROME_RECHECK:
            {
                switch (blockIndex)
                {
                    // Indices 0 and 1 give (0, 2) and (2, 4): the mask length is two less than the
                    // word count.
                    case 0:
                    case 1:
                    {
                        // short sections
                        int maskLength =
                            BLOCK_SIZES[blockIndex] - 2;
                        int wordCount =
                            BLOCK_SIZES[blockIndex];

                        results = corrector.decode(
                            bits2, maskLength, wordCount);

                        break;
                    }

                    default:
                    {
                        // From index 2 onward, both arguments are the table value, for example (8,
                        // 8) for index 2.
                        int dataCount =
                            BLOCK_SIZES[blockIndex];
                        int sectionSize =
                            BLOCK_SIZES[blockIndex];

                        results = corrector.decode(
                            bits2, dataCount, sectionSize);

                        break;
                    }
                }

                break;
            }

            // Unknown modes use the short-section formula at every index, for example (14, 16) for
            // index 3.
            default:
            {
                // any other mode: same call as the short-section recheck
                int fallbackMaskLength =
                    BLOCK_SIZES[blockIndex] - 2;
                int fallbackTotalWords =
                    BLOCK_SIZES[blockIndex];

                results = corrector.decode(
                    bits2,
                    fallbackMaskLength,
                    fallbackTotalWords);

                break;
            }
        }

        // A null from the corrector is reported as null, the same as invalid input.
        if (results == null)
        {
            return null;
        }

        return Arrays.stream(results)
            .boxed()
            .collect(Collectors.toList());
    }

    /**
     * Decodes corrected bits and applies bounding box information.
     *
     * @param bits
     *            input bits
     * @param box
     *            bounding box
     * @param shift
     *            flag stored on the decoded document
     * @return the decoded document information
     */
    public static DocumentInfo decodeBits(
        List<Integer> bits, QuadPoints box, boolean shift)
    {
        Pdf417Decoder decoder = new Pdf417Decoder();

        DocumentInfo doc;

        try
        {
            doc = decoder.decode(bits);
        }
        catch (RuntimeException ex)
        {
            // Decoder failures propagate unchanged. Owner and enabled are set only after a
            // successful decode, overwriting any values the decoder set.
            throw ex;
        }

        doc.owner = box;
        doc.enabled = shift;

        return doc;
    }

    /**
     * Correction modes accepted by {@link #correctBits}.
     */
    public final static class CorrectionMode
        extends EnumBase
    {
        /**
         * Never instantiated; the modes are plain int constants, and correctBits sends any other
         * value to its default branch.
         */
        private CorrectionMode()
        {
            super();
        }

        public static final int NONE = 0;

        public static final int FAST = 1;

        public static final int SYNDROME_RECHECK = 2;

        static
        {
            register(
                new EnumBuilder(
                    CorrectionMode.class, Integer.class)
            {
                {
                    this.constant(
                        "None",
                        NONE);
                    this.constant(
                        "Fast",
                        FAST);
                    this.constant(
                        "SyndromeRecheck",
                        SYNDROME_RECHECK);
                }
            }
            );
        }
    }
}
