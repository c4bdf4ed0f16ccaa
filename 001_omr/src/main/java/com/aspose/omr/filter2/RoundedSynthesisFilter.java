/*
 * Halves a flat row-major buffer in place in two passes, adding a rounding bias that alternates
 * between 1 and 2 from block to block. The averaged result ends up in the top-left quarter, still
 * laid out with the original stride of columns.
 */
package com.aspose.omr.filter2;

class RoundedSynthesisFilter implements ShortRowFilter
{
    @Override
    public final void filterRows(short[] rows, int columns)
    {
        // Trailing values that do not fill a whole row are left out of both passes.
        int rowCount = rows.length / columns;
        int halfColumns = columns >> 1;        
        int halfRows = rowCount >> 1;

        int offset = 0;
        for (int i = 0; i < rowCount; i++)
        {
            int filterIndex = 0;
            int scanIndex = 0;        
            
            while (filterIndex < halfColumns)
            {
                // Writing at k while reading 2k and 2k + 1 is safe in place, because the write
                // never passes the read position; the pair sum is narrowed to short.
                rows[offset + filterIndex] = (short)(rows[offset + scanIndex] + rows[offset + scanIndex + 1]);
                filterIndex++;                
                scanIndex += 2;
            }

            offset += columns;
        }

        int endIndex = 0;
        int startIndex = 0;        
        
        for (int i = 0; i < halfRows; i++)
        {
            // rounding bias alternates between 1 and 2
            int bias = 1;
            for (int x = 0; x < halfColumns; x++)
            {
                int baseIndex = startIndex + x;                
                int pendingIndex = endIndex + x;
                // Row i is built from rows 2i and 2i + 1, which lie at or after it, so no row is
                // overwritten before it has been read.
                rows[pendingIndex] = (short)((rows[baseIndex] + rows[baseIndex + columns] + bias) >> 2);
                
                bias ^= 3;
            }

            
            endIndex += columns;
            startIndex += 2 * columns;            
        }
    }
}
