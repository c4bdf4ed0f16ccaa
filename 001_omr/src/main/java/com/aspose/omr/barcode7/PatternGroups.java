/*
 * Collects labelled BinaryPattern samples through the add methods and then, in buildGroups,
 * derives two groupings from them. buildLengthGroups puts samples of equal data length into one
 * ReaderState and records each group's rounded mean checksum, per-sample midpoint bitmasks, and
 * the range of above-midpoint counts. buildLabelGroups puts samples into one ScanState per
 * matching length and start value, packs their bytes into a bitmap with one row per sample, and
 * maps decoded run keys to labels. The group lists stay null until built, and reset discards
 * samples and groups, so samples must be added before buildGroups is called again.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.bitmap4.ByteBitmap;

/**
 * The PatternGroups class maintains sample patterns and groups them by length and by length plus
 * byte sum checksum.
 */
class PatternGroups
{
    public ObjectList<BinaryPattern> samples;
    public ObjectList<ReaderState> byLength;
    public ObjectList<ScanState> byLengthAndLabel;


    public PatternGroups()
    {
        this.samples = new ObjectList<BinaryPattern>();
        this.byLength = null;
        this.byLengthAndLabel = null;
    }


    /**
     * A sample joins the first group whose length equals its data length; otherwise a new
     * ReaderState is created from it, so groups appear in the order their lengths first occur
     * among the samples.
     */
    public void buildLengthGroups(BarcodeType3 model)
    {
        this.byLength = new ObjectList<ReaderState>();

        for (int i = 0; i < this.samples.size(); i++)
        {
            BinaryPattern sample = this.samples.get(i);
            boolean added = false;
            for (int j = 0; j < this.byLength.size(); j++)
            {
                if (sample.data.length == this.byLength.get(j).length)
                {
                    this.byLength.get(j).runs.add(sample);
                    added = true;
                    break;
                }
            }

            if (!added)
            {
                ReaderState traceData = new ReaderState(sample, model);
                this.byLength.add(traceData);
            }
        }

        for (int i = 0; i < this.byLength.size(); i++)
        {
            ReaderState traceData = this.byLength.get(i);
            double checkSum = 0.0;
            for (int j = 0; j < traceData.runs.size(); j++)
            {
                BinaryPattern sample = traceData.runs.get(j);
                checkSum += sample.checksum;
            }

            // start becomes the rounded mean checksum of the group; e.g. checksums 100, 102 and
            // 103 give 305 / 3 = 101.67, which rounds to 102.
            traceData.start = (int) MathHelper.round(checkSum / traceData.runs.size());
        }

        for (int i = 0; i < this.byLength.size(); i++)
        {
            ReaderState readerState = this.byLength.get(i);
            readerState.counts = new int[readerState.runs.size()];
            // bitPosition begins at Integer.MAX_VALUE and lastValue at 0 so the first sample sets
            // both; they end as the smallest and largest above-midpoint counts in the group.
            readerState.bitPosition = Integer.MAX_VALUE;
            readerState.lastValue = 0;
            for (int j = 0; j < readerState.runs.size(); j++)
            {
                BinaryPattern sample = readerState.runs.get(j);
                int countBitmask = midpointBitmask(sample.data);

                // Builds a table of distinct bitmask values.
                readerState.counts[j] = countBitmask;
                // countMap keeps the first index for each distinct bitmask; e.g. if samples 0 and
                // 3 share a mask it maps to 0, while counts still holds one entry per sample.
                if (!readerState.countMap.containsKey(countBitmask))
                {
                    readerState.countMap.put(countBitmask, j);
                }

                int countBitPosition = countAboveMidpoint(sample.data);
                readerState.bitPosition = MathHelper.min(readerState.bitPosition, countBitPosition);
                readerState.lastValue = MathHelper.max(readerState.lastValue, countBitPosition);
            }

            // An empty group resets both bounds to 0 instead of leaving bitPosition at
            // Integer.MAX_VALUE.
            if (readerState.runs.size() <= 0)
            {
                readerState.bitPosition = 0;
                readerState.lastValue = 0;
            }
        }

    }


    /**
     * A sample joins the first group with the same length and a start equal to its checksum; a
     * mismatch in either creates a new ScanState from that sample.
     */
    public void buildLabelGroups(BarcodeType3 model)
    {
        this.byLengthAndLabel = new ObjectList<ScanState>();

        for (int i = 0; i < this.samples.size(); i++)
        {
            BinaryPattern sample = this.samples.get(i);
            boolean added = false;
            for (int j = 0; j < this.byLengthAndLabel.size(); j++)
            {
                if (sample.data.length == this.byLengthAndLabel.get(j).length)
                {
                    if (sample.checksum == this.byLengthAndLabel.get(j).start)
                    {
                        this.byLengthAndLabel.get(j).runs.add(sample);
                        added = true;
                        break;
                    }
                }
            }

            if (!added)
            {
                ScanState traceData = new ScanState(sample, model);
                this.byLengthAndLabel.add(traceData);
            }
        }

        for (int i = 0; i < this.byLengthAndLabel.size(); i++)
        {
            ScanState match = this.byLengthAndLabel.get(i);
            // Image width is length in bytes, rows are for each member.
            match.image = new ByteBitmap(match.length, match.runs.size());
            byte[] data = match.image.data;
            for (int j = 0; j < match.runs.size(); j++)
            {
                BinaryPattern sample = match.runs.get(j);
                for (int k = 0; k < match.length; k++)
                {
                    // Row-major layout: byte k of sample j lands at index j * length + k, e.g.
                    // with length 9 sample 2 begins at index 18.
                    data[j * match.length + k] = sample.data[k];
                }

                // The key is decoded with the group's start value, and only the first sample's
                // label is kept for each key; later samples with the same key do not overwrite it.
                int key = PatternMatcher.decodeRuns(sample.data, match.start);
                if (!match.widthCounts.containsKey(key))
                {
                    match.widthCounts.put(key, sample.label);
                }
            }
        }

    }


    public void buildGroups(BarcodeType3 model)
    {
        this.buildLengthGroups(model);
        // Length groups are built before label groups; each call replaces its list with a new one
        // built from samples.
        this.buildLabelGroups(model);
    }


    public void reset()
    {
        // A new empty list replaces samples, so patterns added before reset are not carried over,
        // and both groupings stay null until rebuilt.
        this.samples = new ObjectList<BinaryPattern>();
        this.byLength = null;
        this.byLengthAndLabel = null;
    }


    public void addAll(ObjectList<BinaryPattern> patterns)
    {
        for (int k = 0; k < patterns.size(); k++)
        {
            // Stores the same BinaryPattern instances without copying them; add does likewise.
            this.samples.add(patterns.get(k));
        }
    }


    public void add(BinaryPattern item)
    {
        this.samples.add(item);
    }


    public void addBytes(byte[] data, int label)
    {
        // These helpers wrap the data in a new BinaryPattern, whose constructor copies or converts
        // the array.
        this.samples.add(new BinaryPattern(data, label));
    }


    public void addBytesLabeled(byte[] data, char label)
    {
        this.samples.add(new BinaryPattern(data, label));
    }


    public void addIntsLabeled(int[] data, char label)
    {
        this.samples.add(new BinaryPattern(data, label));
    }


    public void addInts(int[] data, int label)
    {
        this.samples.add(new BinaryPattern(data, label));
    }


    /**
     * Counts the number of high values. The midpoint is halfway between the lowest and the highest
     * observed pixel value.
     * 
     * @param pixels - The data to scan.
     * 
     * @return The number of bytes at or above the midpoint.
     */
    protected static int countAboveMidpoint(byte[] pixels)
    {
        // Empty input yields 0.
        if (pixels.length <= 0)
        {
            return 0;
        }

        int lightestValue = (0xFF & pixels[0]);
        int darkestValue = (0xFF & pixels[0]);
        for (int i = 0; i < pixels.length; i++)
        {
            int value = (0xFF & pixels[i]);
            if (value < lightestValue)
            {
                lightestValue = value;
            }
            if (darkestValue < value)
            {
                darkestValue = value;
            }
        }

        // Midpoint between the minimum and maximum; e.g. pixels 10, 50, 200 give 105, so only 200
        // counts and the result is 1. When all pixels are equal the midpoint equals each of them,
        // so every pixel counts.
        float averageValue = lightestValue + (darkestValue - lightestValue) * 0.5f;
        int aboveAverage = 0;
        for (int i = 0; i < pixels.length; i++)
        {
            if (averageValue <= (0xFF & pixels[i]))
            {
                aboveAverage++;
            }
        }

        return aboveAverage;
    }


    /**
     * Computes a bitmask with one bit per pixel, set for values below the midpoint.
     * 
     * @param pixels The data to scan.
     * @return The binary mask of bit values.
     */
    protected static int midpointBitmask(byte[] pixels)
    {
        if (pixels.length <= 0)
        {
            return 0;
        }

        int lightestValue = (0xFF & pixels[0]);
        int darkestValue = (0xFF & pixels[0]);
        for (int i = 0; i < pixels.length; i++)
        {
            int value = (0xFF & pixels[i]);
            if (value < lightestValue)
            {
                lightestValue = value;
            }
            if (darkestValue < value)
            {
                darkestValue = value;
            }
        }

        // Compute the midpoint.
        float averageValue = lightestValue + (darkestValue - lightestValue) * 0.5f;

        // Compute a bitmask.
        int bitmask = 0;
        // Bit i is set when pixel i is below the midpoint; e.g. pixels 10, 50, 200 set bits 0 and
        // 1, giving 3. Equal pixels give 0, the same as empty input. The mask shifts out to zero
        // after 32 pixels, so only the first 32 can set bits.
        for (int i = 0, mask = 1; i < pixels.length; i++, mask <<= 1)
        {
            int y = (averageValue <= (0xFF & pixels[i])) ? 0 : 1;
            bitmask += mask * y;
        }

        return bitmask;
    }
}
