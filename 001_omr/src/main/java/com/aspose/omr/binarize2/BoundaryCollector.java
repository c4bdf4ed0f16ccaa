/*
 * Finds the start pixels for contour tracing by splitting a byte bitmap's pixel array into chunks
 * that are scanned in parallel. Each slot turns EMPTY pixels that border the EXTERNAL region into
 * FILLED and records their coordinates. collectContours then sorts the per-chunk lists by chunk
 * start and joins them, so the seeds come out in row-major order whatever order the slots finish
 * in. The bitmap passed in is changed in place.
 */
package com.aspose.omr.binarize2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.geometry3.ShortPoint;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class BoundaryCollector implements SlotAction
{
    public List<ShortPoint> contours;
    public List<Pair<Integer, List<ShortPoint>>> chunkResults;
    
    private ByteBitmap image;
    private boolean includeBorder;
    private CancelCheck progress;

    public BoundaryCollector(ByteBitmap image, boolean includeBorder, CancelCheck progress)
    {
        this.image=image;
        this.includeBorder=includeBorder;
        this.progress=progress;
    }

    public List<ShortPoint> collectContours()
    {    
        contours=new ArrayList<ShortPoint>();
        chunkResults=new ArrayList<Pair<Integer, List<ShortPoint>>>();
        progress.checkCancelled(true);
        // One chunk per 50000 bytes, and at least one: a 120000-byte image gives 2 chunks, a
        // 30000-byte image gives 1.
        int chunks=Math.max(image.data.length/50000, 1);
        ParallelRunner.DEFAULT.runWithLimit(chunks, BoundaryCollector.this);
        progress.checkCancelled(true);
        chunkResults.sort(new Comparator<Pair<Integer,List<ShortPoint>>>() {
            public int compare(Pair<Integer, List<ShortPoint>> p1, Pair<Integer, List<ShortPoint>> p2) 
            {
                // Chunk starts are non-negative array offsets, so the subtraction cannot overflow
                // and sign gives a plain ascending order.
                return MathHelper.sign(p1.first-p2.first);
            }
        });
        for(int i=0; i<chunkResults.size(); i++)
        {
            contours.addAll(chunkResults.get(i).second);
        }

        return contours;
    }

    @SuppressWarnings("boxing")
    @Override
    public void run(Slot slot)
    {
        // A cancelled slot returns without adding a chunk, and collectContours checks cancellation
        // again before the partial results are merged.
        if (progress.checkCancelled(false)) {
            return;
        }
        
        List<ShortPoint> result=new ArrayList<ShortPoint>();
        byte[] data=image.data;
        int portion=image.data.length/slot.count;
        // Portion is rounded up so the chunks cover every byte. With 100001 bytes and 2 slots,
        // portion is 50001 and the second chunk runs from 50001 to 100001, where the min below
        // clips the last chunk.
        if(0!=image.data.length%slot.count)portion++;
        int from=slot.index*portion;
        int to=Math.min(from+portion, image.data.length);
        for(int ix=from; ix<to; ix++)
        {
            int iy=ix/image.width;
            int ixn=ix-iy*image.width;
            byte cv=data[ix];
            //Mark empty pixels next to the external region as contour start points
            if(ContourTracer.EMPTY==cv&&ContourTracer.isEdgePixel(image, ixn, iy, includeBorder))
            {
                // Writes only turn EMPTY into FILLED, and isEdgePixel looks only for EXTERNAL, so
                // concurrent chunks cannot change each other's decisions.
                data[ix]=ContourTracer.FILLED;
                result.add(new ShortPoint((short)ixn, (short)iy));
            }
        }
        // The result list is shared by all slots, so each add is made under slot.lock.
        synchronized (slot.lock)
        {
            chunkResults.add(new Pair<Integer, List<ShortPoint>>(from, result));
        }
    }

}
