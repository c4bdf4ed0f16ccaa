/*
 * Wraps an int array by reference; toList copies its values in order into a new CodewordBuffer
 * each call.
 */
package com.aspose.omr.encoding2;

import com.aspose.omr.codewords.CodewordBuffer;

public class IntSequence
{
	public IntSequence(int[] a)
	{
		values = a;
	}
   public int[] values;
   
   public CodewordBuffer toList()
   {
      CodewordBuffer b1 = new CodewordBuffer();
      for (int t : values)
      {
         b1.add(t);
      }
      return b1;
   }
}
