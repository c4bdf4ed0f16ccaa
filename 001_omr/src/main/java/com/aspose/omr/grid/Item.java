/*
 * Wraps one detected candidate as a RapAnchor together with its grouping state. fromSource
 * converts a candidate list in order. The copy constructor creates a new anchor and new offset
 * clusters, which lets Grouper.splitTypeOne relabel copies without touching the originals.
 */
package com.aspose.omr.grid;

import com.aspose.omr.cluster.Cluster;
import com.aspose.omr.curve.Candidate;

import java.util.ArrayList;
import java.util.List;

public class Item {

    public RapCluster group = null;
    public RapAnchor point;
    public int index = -1;
    int label = -1;
    boolean used = false;
    public Cluster leftOffset = null;
    public Cluster rightOffset = null;

    //Cnst.
    Item(Candidate c) {
        this.point = new RapAnchor(c);
        // label starts as the anchor's index2.
        this.label = point.index2;
    }

    /**
     * The group link is not carried over and stays null in the copy.
     */
    Item(Item obj) {
        this.point = new RapAnchor(obj.point);
        this.index = obj.index;
        this.label = obj.label;
        this.used = obj.used;
        if (null != obj.leftOffset) this.leftOffset = new Cluster(obj.leftOffset);
        if (null != obj.rightOffset) this.rightOffset = new Cluster(obj.rightOffset);
    }

    public static List<Item> fromSource(List<Candidate> source) {
        List<Item> output = new ArrayList<Item>();
        for (int i = 0; i < source.size(); i++) {
            Item item = new Item(source.get(i));
            output.add(item);
        }
        return output;
    }
}
