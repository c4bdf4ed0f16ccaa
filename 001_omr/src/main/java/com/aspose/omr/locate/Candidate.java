/*
 * Holds corner and outline quads, a bitmap and a size for one located region; the copy constructor
 * rebuilds each quad and the bitmap through their own copy constructors.
 */
package com.aspose.omr.locate;

import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.binarize2.QuadPoints;

//
// A located barcode region together with its sampled bitmap.
//

public class Candidate {
	public QuadPoints corners;
	public QuadPoints outline;
	public ByteBitmap bitmap;
	public float size = 0;

	public Candidate()
    {
    }

	public Candidate(Candidate src)
    {
        corners = new QuadPoints(src.corners);
        outline = new QuadPoints(src.outline);
        size = src.size;
        bitmap = new ByteBitmap(src.bitmap);
    }
}
