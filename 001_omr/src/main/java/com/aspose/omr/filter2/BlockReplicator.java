/*
 * Widens a byte plane by whole-number sampling ratios through plain copying. Each source row of
 * horizontalBlocks * 8 bytes is stretched by repeating every byte, and the stretched row is then
 * copied into the following destination rows to cover the vertical ratio. ExpanderMap builds one
 * of these for a component whose factors divide the target factors but match none of its 2:1
 * cases.
 */
package com.aspose.omr.filter2;

import com.aspose.omr.jpeg6.JpegComponent;
import com.aspose.omr.jpeg6.ArrayCopyHelper;

class BlockReplicator implements ByteExpander
{
  private final JpegComponent component;
  private final int index;
  /**
   * Target sampling factors; expand divides them by the component's own factors.
   */
  private final int width;
  private final int height;
  
  public BlockReplicator(final JpegComponent component, final int index, final int width, final int height)
  {
      this.component = component;
      this.index = index;      
      this.width = width;
      this.height = height;
  }
  
  @Override
  public final byte[] expand(final byte[] source, int columns, int rows) 
  {
      // This is the ratio of target to component factor, e.g. 4 / 2 = 2; a zero component factor
      // makes this throw ArithmeticException.
      int hs = this.width / (this.component.getHighSampling() & 0xFF);
      int vs = this.height / (this.component.getLowNibble() & 0xFF);
      int blockRows = this.component.horizontalBlocks;
      int sourceBlockLimpSize = blockRows * hs * 8;        
      int destBlockLimpSize = blockRows * hs * 8;        
      // Only whole rows are kept: with a row size of 64 and a 200-byte source, this gives 3 rows
      // and a 192-byte destination.
      int blockLimps = source.length / destBlockLimpSize;
      byte[] destination = new byte[destBlockLimpSize * blockLimps];

      int y = 0;
      
      // process horizontal sampling
      for (int x = 0; x < blockLimps; x++)
      {
          int dy = 0;                    

          for (int y1 = 0; y1 < (blockRows * 8); y1++)
          {
              byte srcVal = source[y * sourceBlockLimpSize + y1];
              // The repeat count is the component's own horizontal factor, not the ratio hs.
              int hs1 = this.component.getHighSampling() & 0xFF;

              while (hs1 > 0)
              {
                  // With a repeat count of 2, source bytes a, b become a, a, b, b.
                  destination[x * sourceBlockLimpSize + dy] = srcVal;            
                  dy++;                        
                  hs1--;
              }
          }

          // replicate the expanded line for vertical sampling
          if (vs > 1)
          {
              for (int y1 = 1; y1 < vs; y1++)
              {
            	  // The ++x leaves x on the last copied row, so the outer x++ moves on to a fresh
            	  // destination row.
            	  ArrayCopyHelper.copy(destination, x * sourceBlockLimpSize, destination, ++x * sourceBlockLimpSize, (blockRows * 8) * (this.component.getHighSampling() & 0xFF));
              }
          }

          // y counts source rows apart from x, which advances vs rows per source row.
          y++;
      }

      return destination;
  }
}
