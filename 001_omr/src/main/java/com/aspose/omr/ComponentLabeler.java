/*
 * Finds connected regions of nonzero pixels in two passes. labelComponents scans the image row by
 * row, gives each foreground pixel a label taken from already-visited neighbours and merges
 * touching labels in a disjoint-set map. groupPixelsByLabel then resolves each label to its set
 * root and collects the pixels under that root. The three find methods differ only in input type
 * and in whether groups are filtered by pixel count (filterRegions) or all kept (buildAllRegions);
 * both attach a density. The labels grid and its two dimensions are fields overwritten by every
 * find call, so one instance handles one image at a time.
 */
package com.aspose.omr;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.KeyValuePair;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.flags.TypeUtil;

import java.util.Iterator;

// Labels connected pixel regions using a disjoint-set (union-find) structure.
class ComponentLabeler
{
    /**
     * filterRegions keeps a group only when its pixel count is strictly between these bounds, so a
     * group of exactly 400 or 22000 pixels is dropped.
     */
    private final int MinRegionSize = 400;
    private final int MaxRegionSize = 22000;

    /**
     * Label per pixel, indexed [x][y]; 0 means background or not yet visited, and neighborLabels
     * relies on that to ignore pixels not reached by the scan.
     */
    private int[][] labels;
    /**
     * Despite the names, rows holds the image width (the x range) and columns holds the height
     * (the y range), and every loop and bound uses them that way.
     */
    private int rows;
    private int columns;

    final ObjectList<Anchor> findRegions(BinaryImage image)
    {
        rows = image.getWidth();
        columns = image.getHeight();

        // A fresh grid per call clears labels left from an earlier image; note that pixels are
        // read as [y][x] while labels are stored as [x][y].
        labels = new int[rows][columns];

        ByteKeyedMap<Integer, ObjectList<PointSample>> results = labelComponents(image.getPixels());

        return filterRegions(results, image.getWidth() * image.getHeight());
    }

    final ObjectList<Anchor> findAllRegions(BinaryImage image)
    {
        rows = image.getWidth();
        columns = image.getHeight();

        labels = new int[rows][columns];

        ByteKeyedMap<Integer, ObjectList<PointSample>> results = labelComponents(image.getPixels());

        return buildAllRegions(results, image.getWidth() * image.getHeight());
    }

    final ObjectList<Anchor> findRegionsFromGray(ImageMatrix image)
    {
        rows = image.getWidth();
        columns = image.getHeight();

        labels = new int[rows][columns];

        // Any nonzero gray value counts as foreground here, because labelComponents only tests for
        // zero.
        ByteKeyedMap<Integer, ObjectList<PointSample>> results = labelComponents(image.getPixels());

        return filterRegions(results, image.getWidth() * image.getHeight());
    }

    // Detect the pixel regions in the image.
    private ByteKeyedMap<Integer, ObjectList<PointSample>> labelComponents(byte[][] pixels)
    {
        final int Step = 1;

        int nextLabel = 1;

        ByteKeyedMap<Integer, DisjointSetNode> labelMap = new ByteKeyedMap<Integer, DisjointSetNode>();
        Integer[] neighbors;

        int label = 0;
        DisjointSetNode lxNode;

        for (int y = 0; y < columns; y++)
        {
            for (int b = 0, x = 0; x < rows; b += Step, x++)
            {
                PointSample p = new PointSample(new Point2D2(x, y), pixels[y][b]);

                if ((p.flag & 0xff) != 0)
                {
                    //Neighboring pixels.
                    neighbors = neighborLabels(p.copy());

                    //If no neighboring pixels, then this is a new label.
                    if (neighbors.length == 0)
                    {
                        // A pixel with no labelled neighbour starts a new set; labels are handed
                        // out from 1 upward, so 0 stays free to mean background.
                        label = nextLabel;

                        //Id is the same as the label.
                        labelMap.add(label, new DisjointSetNode(label));

                        nextLabel++;
                    }
                    else
                    {
                        //Find the smallest of the neighboring labels. This label id that will be propagated.
                        int minLabel = Integer.MAX_VALUE;

                        // The minimum is taken over set roots, not raw labels: if neighbour labels
                        // 5 and 3 currently have roots 2 and 3, minLabel becomes 2.
                        for (int i = 0; i < neighbors.length; i++)
                        {
                            int lx = neighbors[i];
                            if (labelMap.get(lx).find().getId() < minLabel)
                            {
                                minLabel = labelMap.get(lx).find().getId();
                            }
                        }

                        // Root of the smallest neighboring label.
                        DisjointSetNode minNode = labelMap.get(minLabel).find();

                        // Conjoin it with all the neighboring labels so that they are part of the same region.
                        for (int i = 0; i < neighbors.length; i++)
                        {
                            int lx = neighbors[i];

                            // The list may repeat a label, and neighbours already under the chosen
                            // root are skipped; each remaining neighbour's own node is unioned
                            // with the node of minLabel.
                            if (minNode.getId() != (lxNode = labelMap.get(lx)).find().getId())
                            {
                                lxNode.union(labelMap.get(minLabel));
                            }
                        }

                        // The pixel stores the root id found above; groupPixelsByLabel resolves it
                        // again because later unions can place that root under another.
                        label = minLabel;
                    }

                    labels[x][y] = label;
                    // The counter is bumped on the node of the stored label, which may stop being
                    // a root after later unions; the grouping pass does not read it.
                    labelMap.get(label).setSize(labelMap.get(label).getSize() + 1);
                }
            }
        }

        // Group the labeled pixels into regions.
        return groupPixelsByLabel(labelMap);
    }

    // Filter pixel regions based on dimensions (i.e. number of pixels).
    private ObjectList<Anchor> filterRegions(ByteKeyedMap<Integer, ObjectList<PointSample>> groups, int totalPixels)
    {
        ObjectList<Anchor>[] results = new ObjectList[1];

        results[0] = new ObjectList<Anchor>();

        Iterator<KeyValuePair<Integer, ObjectList<PointSample>>> iter = groups.entries();
        try
        {
            while (iter.hasNext())
            {
                KeyValuePair<Integer, ObjectList<PointSample>> kvp = iter.next();

                if (kvp.getValue().size() > MinRegionSize && kvp.getValue().size() < MaxRegionSize)
                {
                    Anchor r = new Anchor(kvp.getKey(), kvp.getValue());
                    // The density denominator is the whole image area, e.g. a 1000-pixel region in
                    // a 100x200 image gets 0.05.
                    r.setDensity((((double)r.getPoints().size()) / ((double)totalPixels)));
                    results[0].addItem(r);
                }
            }
        }
        finally
        {
            if (TypeUtil.isInstance(iter, IDisposable.class))
            {
                ((IDisposable) iter).dispose();
            }
        }

        return results[0];
    }

    // Build regions from all pixel groups without filtering.
    private ObjectList<Anchor> buildAllRegions(ByteKeyedMap<Integer, ObjectList<PointSample>> groups, int totalPixels)
    {
        ObjectList<Anchor> results = new ObjectList<Anchor>();

        Iterator<KeyValuePair<Integer, ObjectList<PointSample>>> iter = groups.entries();
        try
        {
            while (iter.hasNext())
            {
                KeyValuePair<Integer, ObjectList<PointSample>> kvp = iter.next();

                Anchor r = new Anchor(kvp.getKey(), kvp.getValue());
                r.setDensity((((double)r.getPoints().size()) / ((double)totalPixels)));
                results.addItem(r);
            }
        }
        finally
        {
            if (TypeUtil.isInstance(iter, IDisposable.class))
            {
                ((IDisposable) iter).dispose();
            }
        }

        return results;
    }

    /**
     * Collects labels from the window (x-1..x+1, y-1..y); in a top-to-bottom, left-to-right scan,
     * (x, y) and (x+1, y) are still 0, so only the left, upper-left, upper and upper-right pixels
     * count, giving 8-connectivity.
     */
    private Integer[] neighborLabels(PointSample p)
    {
        ObjectList<Integer> neighs = new ObjectList<Integer>();

        int column = (int) p.point.getX();
        int row = (int) p.point.getY();

        // Assuming we're going from left to right & top to bottom.
        for (int i = column - 1; i <= column + 1 && i <= rows - 1; i++)
        {
            // Upper bounds are clamped in the loop headers and negative indices are filtered
            // below, so edge pixels simply see fewer neighbours.
            for (int j = row - 1; j <= row && j <= columns - 1; j++)
            {
                if (i > -1 && j > -1 && labels[i][j] != 0)
                {
                    neighs.addItem(labels[i][j]);
                }
            }
        }

        return neighs.toArray(new Integer[0]);
    }

    // Build the point regions.
    private ByteKeyedMap<Integer, ObjectList<PointSample>> groupPixelsByLabel(ByteKeyedMap<Integer, DisjointSetNode> labelMap)
    {
        // Grouped samples carry flag 1 rather than the source pixel value, so gray intensities
        // from findRegionsFromGray are not carried over.
        final int mark = 1;

        ByteKeyedMap<Integer, ObjectList<PointSample>> groups = new ByteKeyedMap<Integer, ObjectList<PointSample>>();

        int currentLabel;
        int regionLabel;

        for (int y = 0; y < columns; y++)
        {
            for (int x = 0; x < rows; x++)
            {
                currentLabel = labels[x][y];

                if (currentLabel != 0)
                {
                    // Resolving through find() makes labels that were joined at any point of the
                    // first pass share one root key.
                    regionLabel = labelMap.get(currentLabel).find().getId();
                    if (!groups.containsKey(regionLabel))
                    {
                        groups.put(regionLabel, new ObjectList<PointSample>());
                    }

                    groups.get(regionLabel).add(new PointSample(new Point2D2(x, y), (byte) mark));
                }
            }
        }

        return groups;
    }
}
