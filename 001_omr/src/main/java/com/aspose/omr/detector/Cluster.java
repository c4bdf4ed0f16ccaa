package com.aspose.omr.detector;

/**
 * Cluster/group of points.
 */
public class Cluster {
    /**
     * All fields start empty, and nothing here keeps size equal to indices.length.
     */
    public int[] indices;
    public float score;
    public int size;
}
