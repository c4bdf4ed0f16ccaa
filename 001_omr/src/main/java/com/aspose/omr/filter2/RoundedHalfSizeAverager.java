/*
 * Halves a square matrix in each direction by averaging each 2x2 block. It adds a rounding bias
 * that alternates along each row, so a block whose mean ends in .5 rounds down and up in turn.
 */
package com.aspose.omr.filter2;

class RoundedHalfSizeAverager implements ShortMatrixReducer
{
    @Override
    public final short[][] reduce(final short[][] source)
    {
        final short[][] result = new short[source.length / 2][];                               
        
        // average each 2x2 block, alternating the rounding bias
        int y2 = 0;
        for (int i = 0; i < (source.length / 2); i++)
        {
            result[i] = new short[source.length / 2];
            // The bias is reset for each row, so every output row starts with bias 1.
            int bias = 1;            
            
            int x2 = 0;               
            for (int j = 0; j < (source.length / 2); j++)
            {
                result[i][j] = (short)(
                    (source[y2][x2] + source[y2][x2 + 1] + source[y2 + 1][x2] + source[y2 + 1][x2 + 1] + bias) >> 2); 
                
                // 1 ^ 3 is 2 and 2 ^ 3 is 1, so with a block sum of 10 the first block gives 11 >>
                // 2 = 2 and the next gives 12 >> 2 = 3.
                bias ^= 3;                                                    
                x2 += 2;            
            }
            
            y2 += 2;            
        }            
        
        return result;
    }
}
