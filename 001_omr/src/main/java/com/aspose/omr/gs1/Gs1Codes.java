/*
 * Builds a 64-bit key for a codeword sequence, so that read sequences can be grouped in a hash
 * map.
 */
package com.aspose.omr.gs1;

/**
 * Keys of GS1 codeword sequences, for grouping read sequences in a hash map.
 */
public class Gs1Codes
{
    /**
     * A 64-bit FNV-1a hash of the length and the values of the sequence. Equal sequences give
     * equal keys; different sequences may share a key, so callers still compare the values.
     */
    public static long encode(Integer[] codes)
    {
        long hash = 0xcbf29ce484222325L;
        // Mixing in the length first makes sequences of different lengths start from different
        // states.
        hash = (hash ^ codes.length) * 0x100000001b3L;
        for (Integer code : codes)
        {
            // A null element is hashed as -1.
            hash = (hash ^ (code == null ? -1 : code.intValue())) * 0x100000001b3L;
        }
        return hash;
    }
}
