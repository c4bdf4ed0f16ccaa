/*
 * Provides helpers that pick the table group best matching a set of detected items, plus filtering
 * and relabelling of items against a chosen group. selectCandidate uses the first item's kind to
 * choose one of the table's three group lists, then chooseLeastCost scores every group in that
 * list. selectMatching and updateWeights compare an item's kind with a group's length and look up
 * its index2 in that group. buildSequences produces neighbouring slot numbers on a ring of 1 to
 * SLOT_COUNT.
 */
package com.aspose.omr.grid;

import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.isbn.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper methods for grid calculation
 */
class GridHelper
{
    protected static final int SLOT_COUNT = 52;

    /**
     * Create sequences of preceding and following slot values, wrapping around at the ends.
     */
    static Pair<List<Integer>, List<Integer>> buildSequences(int frame, int depth)
    {
        List<Integer> prev = new ArrayList<Integer>();
        List<Integer> next = new ArrayList<Integer>();

        // Slots are numbered 1 to 52 and wrap around at both ends. For example, frame 1 with depth
        // 2 gives prev [52, 51] and next [2, 3], and frame 52 gives next [1, 2]. A depth larger
        // than 52 keeps circling the ring.
        int index = frame;
        for (int i = 0; i < depth; i++)
        {
            index--;
            if (1 > index)
                index = SLOT_COUNT;
            prev.add(index);
        }

        index = frame;
        for (int i = 0; i < depth; i++)
        {
            index++;
            if (SLOT_COUNT < index)
                index = 1;
            next.add(index);
        }

        return new Pair<List<Integer>, List<Integer>>(prev, next);
    }

    /**
     * Select those items that match specified group.
     */
    static List<Item> selectMatching(List<Item> parts, RnaGroup locator)
    {
        List<Item> result = new ArrayList<Item>();
        for (int i = 0; i < parts.size(); i++)
        {
            Item part = parts.get(i);
            // An item matches only when its kind equals the group's length and its index2 is a key
            // in the group's lookup.
            if (part.point.kind == locator.length)
            {
                if (locator.lookup.containsKey(part.point.index2))
                    result.add(part);
            }
        }
        return result;
    }

    /**
     * Update the weighting on each item by group
     */
    static void updateWeights(List<Item> parts, RnaGroup locator)
    {
        for (int i = 0; i < parts.size(); i++)
        {
            Item part = parts.get(i);
            // Items of the group's kind are relabelled in place with clusterOf, which also
            // receives the current index as its second argument. Items of other kinds are left
            // unchanged.
            if (part.point.kind == locator.length)
                part.index = locator.clusterOf(part.point.index2, part.index);
        }
    }

    /**
     * Select the group list from the table by the mode of the first item and choose its lowest cost group.
     */
    public static Pair<RnaGroup, Integer> selectCandidate(List<Item> sets, TableBuilder table)
    {
        // An empty list, or a first item whose kind is not 2, 3 or 4, yields null rather than a
        // group.
        if (sets.size() <= 0)
            return null;

        ObjectList<RnaGroup> next;
        switch (sets.get(0).point.kind)
        {
            case 2:
                next = table.centralList;
                break;
            case 3:
                next = table.leftList;
                break;
            case 4:
                next = table.rightList;
                break;
            default:
                return null;
        }

        return chooseLeastCost(sets, next);
    }

    /**
     * Select lowest cost candidate; each distinct index lowers the cost of groups containing it and raises the others.
     */
    public static Pair<RnaGroup, Integer> chooseLeastCost(List<Item> sets, List<RnaGroup> subsets)
    {
        // Each group starts at a cost equal to its count. Every distinct index2 then lowers the
        // cost of groups that contain it with a matching length, and raises the cost of all
        // others. For example, a count-5 group that covers two of three distinct indices ends at 5
        // - 2 + 1 = 4.
        Pair<RnaGroup, Integer>[] costs = new Pair[subsets.size()];
        for (int i = 0; i < costs.length; i++)
            costs[i] = new Pair<RnaGroup, Integer>(subsets.get(i), subsets.get(i).count);

        ByteKeyedMap<Integer, Integer> seen = new ByteKeyedMap<Integer, Integer>();

        for (int i = 0; i < sets.size(); i++)
        {
            Item item = sets.get(i);
            // Repeated index2 values are scored only once, so duplicates do not skew the costs.
            if (seen.containsKey(item.point.index2))
                continue;
            else
            {
                seen.put(item.point.index2, item.point.index2);

                for (int j = 0; j < costs.length; j++)
                {
                    Pair<RnaGroup, Integer> cost = costs[j];
                    if (cost.first.lookup.containsKey(item.point.index2) && cost.first.length == item.point.kind)
                        cost.second--;
                    else
                        cost.second++;
                }
            }
        }

        // costs[0] seeds the search, so at least one group must be supplied. The strict comparison
        // keeps the earliest group when costs tie.
        Pair<RnaGroup, Integer> best = costs[0];
        for (int i = 0; i < costs.length; i++)
        {
            if (costs[i].second < best.second)
                best = costs[i];
        }

        return best;
    }
}
