/*
 * Halves a flat row-major buffer in place. The first pass sums each horizontal pair into the left
 * half of its row. The second adds the sums from two rows and shifts right by two, which leaves
 * the floor of each 2x2 mean in the top-left quarter, still using a stride of columns.
 */
package com.aspose.omr.filter2;

class SynthesisFilter implements ShortRowFilter
{
    @Override
    public final void filterRows(final short[] rows, final int columns)
    {
        // A partial final row is left out of both passes.
        final int rowCount = rows.length / columns;
        final int halfColumns = columns >> 1;        
        final int halfRows = rowCount >> 1;

        // process rows
        int offset = 0;
        for (int i = 0; i < rowCount; i++)
        {
            int filterIndex = 0;
            int scanIndex = 0;            
            
            while (filterIndex < halfColumns)
            {                
                final int baseIndex = offset + filterIndex;    
                final int pendingIndex = offset + scanIndex;                
                rows[baseIndex] = (short)(rows[pendingIndex] + rows[pendingIndex + 1]);
                
                filterIndex++;                
                scanIndex += 2;
            }

            offset += columns;
        }

        // process columns
        int endIndex = 0;
        int startIndex = 0;               
        
        for (int i = 0; i < halfRows; i++)
        {            
            for (int x = 0; x < halfColumns; x++)
            {
                final int baseIndex = endIndex + x;                
                final int pendingIndex = startIndex + x;                
                // E.g. a 2x2 input of 1, 2 over 3, 4: the first pass leaves 3 and 7, then (3 + 7)
                // >> 2 gives 2.
                rows[baseIndex] = (short)((rows[pendingIndex] + rows[pendingIndex + columns]) >> 2);
            }

            endIndex += columns;
            startIndex += 2 * columns;            
        }
    }
}
