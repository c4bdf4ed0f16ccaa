/*
 * Shrinks a matrix by half in each direction, replacing every 2x2 block with the floor of its
 * mean.
 */
package com.aspose.omr.filter2;

class HalfSizeAverager implements ShortMatrixReducer
{
    @Override
    public final short[][] reduce(short[][] source) 
    {
        short[][] filteredRows = new short[source.length / 2][];                
        
        // average each 2x2 block
        int i2 = 0;
        for (int i = 0; i < (source.length / 2); i++)
        {
            // Row length comes from the row count, so the source is treated as square; an odd size
            // drops the last row and column.
            filteredRows[i] = new short[source.length / 2];                        
            
            int j2 = 0;               
            for (int j = 0; j < (source.length / 2); j++)
            {
                // E.g. 1, 2, 3 and 4 sum to 10, and 10 >> 2 gives 2.
                filteredRows[i][j] = (short) ((source[i2][j2] + source[i2][j2 + 1] + source[i2 + 1][j2] + source[i2 + 1][j2 + 1]) >> 2); 
                
                j2 += 2;            
            }
            
            i2 += 2;            
        }            
        
        return filteredRows;
    }

}
