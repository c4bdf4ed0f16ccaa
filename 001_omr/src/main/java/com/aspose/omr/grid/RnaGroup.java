package com.aspose.omr.grid;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.collections5.ByteKeyedMap;

/**
 * Container for a vectorized list of RNAs and respective orders.
 */
public class RnaGroup {
    /**
     * Type of ANS this grouping represents.
     */
    IsoStandard standard = IsoStandard.ISO_24728_Main;

    /**
     * Number of RNA indexes in this group.
     */
    public int count;

    /**
     * Spans this group can take.
     */
    public int[] ids;

    /**
     * RAP type of this group: 2 for right, 3 for left, 4 for central.
     */
    public int length;

    /**
     * Cluster of each RNA index.
     */
    public int[] clusters;

    /**
     * List of entities in this group found as RNAs.
     */
    public int[] rnaIndexes;

    /**
     * Score of the RNAs in this group.
     */
    public double score = 0;

    /**
     * Entries looked up by RNA index.
     */
    public ByteKeyedMap<Integer, IndexEntry> lookup = new ByteKeyedMap<Integer, IndexEntry>();

    /**
     * Finds the cluster of the RNA index.
     *
     * @param index    The RNA index.
     * @param fallback Output when the index is not found.
     */
    public int clusterOf(int index, int fallback) {
        IndexEntry[]
                entry = new IndexEntry[]{null};
        // The one-element array receives the found entry. fallback is returned when the index has
        // no entry.
        int test = !lookup.tryGetValue(index, entry) ? 1 : 0;
        IndexEntry res = entry[0];
        return test != 0 ? fallback : res.cluster;
    }

    /**
     * Finds the position of the RNA index inside the RAP.
     *
     * @param index    The RNA index.
     * @param fallback Output when the index is not found.
     */
    public int positionOf(int index, int fallback) {
        IndexEntry[] entry = {null};
        int test = !lookup.tryGetValue(index, entry) ? 1 : 0;
        IndexEntry res = entry[0];
        return test != 0 ? fallback : res.position;
    }

    /**
     * Build up an RNA group with column information.
     *
     * @param standard   The standard of the group.
     * @param rating     The RAP type of the group.
     * @param clusters   Available clusters.
     * @param rnaIndexes The RNA indexes counting for columns.
     * @param length     The span of the group.
     * @param sum        The group score.
     */
    public RnaGroup(IsoStandard standard, int rating, int[] clusters, int[] rnaIndexes, int length, double sum) {
        // Set properties
        this.standard = standard;
        // The rating argument is the RAP type (2 right, 3 left, 4 central) and is stored in
        // length. The length argument becomes the single span in ids.
        this.length = rating;

        // Copy clusters
        this.clusters = new int[clusters.length];
        System.arraycopy(clusters, 0, this.clusters, 0, this.clusters.length);

        // Copy RNAs
        this.rnaIndexes = new int[rnaIndexes.length];
        System.arraycopy(rnaIndexes, 0, this.rnaIndexes, 0, this.rnaIndexes.length);
        // count always equals the number of RNA indexes.
        this.count = this.rnaIndexes.length;

        // Copy score
        this.score = sum;

        // Set evaluated span
        this.ids = new int[]{length};

        // Clusters and RNAs should have a matching length
        if (this.clusters.length != this.rnaIndexes.length) {
            // Mismatched lengths throw only after both arrays have been copied, and before the
            // lookup is built.
            throw new ArgumentException("Clusters.Length != RNAIndexes.Length");
        }

        // Build the lookup index
        this.buildIndex();
    }

    /**
     * Builds the index.
     */
    protected void buildIndex() {
        // If an RNA index appears more than once, its first position and cluster are the ones
        // recorded.
        for (int i = 0; i < this.rnaIndexes.length; i++) {

            // The RNA is already present
            if (this.lookup.containsKey(this.rnaIndexes[i])) {
                continue;
            }

            // Cache the cluster that this RNA is present
            this.lookup.add(this.rnaIndexes[i], new IndexEntry(this.rnaIndexes[i], i, this.clusters[i]));
        }
    }

    static class IndexEntry {
        public int rnaIndex;
        public int position;
        public int cluster;

        public IndexEntry(int index, int position, int cluster) {
            this.rnaIndex = index;
            this.position = position;
            this.cluster = cluster;
        }
    }
}
