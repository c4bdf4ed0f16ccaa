/*
 * Holds four public int edges and reads arrays of them with readRects, which takes count
 * rectangles from the reader using four readInt32 calls each, in Left, Top, Right, Bottom order.
 */
package com.aspose.omr.emfstruct;

import com.aspose.omr.file.BinaryReader;

public class Rect
{
	public int Left, Top, Right, Bottom;
	
	public static Rect[] readRects(BinaryReader stream, int count)
	    {
		// A count of zero returns an empty array, and a negative count throws
		// NegativeArraySizeException before anything is read.
		Rect[] res = new Rect[count];
	        for (int i = 0; i < count; i++)
	        {
	            Rect r = new Rect();
	            r.Left = stream.readInt32();
	            r.Top = stream.readInt32();
	            r.Right = stream.readInt32();
	            r.Bottom = stream.readInt32();
	            res[i] = r;
	        }
	        return res;
	    }

	}
