/*
 * Finds barcode segments in a grey image by running several image variants in parallel and pooling
 * what they decode. detectInternal checks that decoders exist for decodeTypes and may start from
 * LineDetector output. It always runs PlainTask, and adds ScaledTask, DeskewTask and InvertTask
 * when autoRotate, fastMode and multiple are set. Each task classifies its variant with
 * SvmTileClassifier and hands the components to detectFromCandidates, which clusters them through
 * LineClusterer.detectAll and filters them. The survivors go to groupAndRefine, where GroupRunner
 * decodes one group per symbol type in parallel. The pooled results pass through
 * TextLineFilter.selectLines and sortByPosition, while detectLite skips variants and clustering
 * and scans the whole image horizontally.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.imageproc.ImageQuality;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.binarize2.ImageResampler;
import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.parallel.Holder;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;
import com.aspose.omr.parallel.ValueAction;
import com.aspose.omr.segmentation.SvmTileClassifier;

import java.util.ArrayList;
import java.util.List;

class SegmentDetector
{
    /**
     * Always sets tryHarder, so images under 2000 pixels high also get the LineDetector pass;
     * decoder options are default ReaderSettings.
     */
    public static List<DatabarExpandedResult> detect(com.aspose.omr.bitmap4.ByteBitmap image, com.aspose.omr.barcode6.BarcodeType decodeTypes, ScanConfig context)
    {
        DecodeOptions settings = new DecodeOptions();
        settings.tryHarder = true;
        return detectInternal(image, decodeTypes, settings, context, new ReaderSettings());
    }

    public static List<DatabarExpandedResult> detectInternal(com.aspose.omr.bitmap4.ByteBitmap image, com.aspose.omr.barcode6.BarcodeType decodeTypes, DecodeOptions settings, ScanConfig context, ReaderSettings decoderOpts)
    {
        List<DatabarExpandedResult> result = new ArrayList<DatabarExpandedResult>();
        // This list is used only for the emptiness test; each detectFromCandidates call creates
        // its own decoders again.
        List<BaseDecoder> candidates = BaseDecoder.createAll(decodeTypes, context, decoderOpts);

        // Without any decoders for decodeTypes, no work is done and an empty list is returned.
        if (candidates.size() <= 0)
        {
            return result;
        }

        // LineDetector output replaces the empty result list and heads the pool. A 1500-high image
        // gets this pass, while a 2400-high image skips it.
        if (settings.tryHarder && image.height < 2000)
        {
            context.cancelCheck.checkCancelled(true);
            result = LineDetector.detectLines(image, decodeTypes, context);
        }

        context.cancelCheck.checkCancelled(true);

        // The plain pass always runs. The last argument is the label setLabel writes into each
        // result's offset, and DeskewTask and InvertTask both use label 2.
        List<TaskBase> tasks = new ArrayList<TaskBase>();
        tasks.add(new PlainTask(image, decodeTypes, context, decoderOpts, settings, 0));

        if (settings.autoRotate)
        {
            tasks.add(new ScaledTask(image, decodeTypes, context, decoderOpts, settings, 1));
        }

        if (settings.fastMode)
        {
            tasks.add(new DeskewTask(image, decodeTypes, context, decoderOpts, settings, 2));
        }

        if (settings.multiple)
        {
            tasks.add(new InvertTask(image, decodeTypes, context, decoderOpts, settings, 2));
        }

        ParallelRunner.DEFAULT.runAll(tasks.toArray(new TaskBase[0]));
        // Task results are pooled in list order (plain, scaled, deskew, invert) after any
        // LineDetector results.
        for (int i = 0; i < tasks.size(); i++)
        {
            result.addAll(tasks.get(i).segments);
        }

        context.cancelCheck.checkCancelled(true);
        // selectLines sees the whole pool, LineDetector output and every task's results together,
        // before sortByPosition orders what it keeps.
        List<DatabarExpandedResult> selected = TextLineFilter.selectLines(result, decodeTypes, image, context);

        context.cancelCheck.checkCancelled(true);
        List<DatabarExpandedResult> sorted = TextLineFilter.sortByPosition(selected);

        context.cancelCheck.checkCancelled(true);
        return sorted;
    }

    /**
     * Runs one image-variant pass. Each instance builds its own ScanConfig, ReaderSettings and
     * DecodeOptions, so setting allowPartial or scale in run changes only this task's objects. The
     * image and decodeTypes stay shared with other tasks.
     */
    protected abstract static class TaskBase implements ValueAction
    {
        protected com.aspose.omr.bitmap4.ByteBitmap image;
        protected com.aspose.omr.barcode6.BarcodeType decodeTypes;
        protected ScanConfig context;
        protected ReaderSettings options;
        protected DecodeOptions settings;
        protected int index = 0;

        public List<DatabarExpandedResult> segments = new ArrayList<DatabarExpandedResult>();

        public TaskBase(com.aspose.omr.bitmap4.ByteBitmap image, com.aspose.omr.barcode6.BarcodeType decodeTypes, ScanConfig context, ReaderSettings options, DecodeOptions settings, int index)
        {
            this.image = image;
            this.decodeTypes = decodeTypes;
            this.context = new ScanConfig(context);
            this.options = new ReaderSettings(options);
            this.settings = new DecodeOptions(settings);
            this.index = index;
        }

        @Override
        public abstract void run(Holder holder);

        /**
         * Writes label into the offset field of every result, so PlainTask results carry 0 and
         * ScaledTask results carry 1.
         */
        protected static void setLabel(List<DatabarExpandedResult> segments, int label)
        {
            for (int i = 0; i < segments.size(); i++)
            {
                segments.get(i).offset = label;
            }
        }
    }

    protected static class InvertTask extends TaskBase
    {
        public InvertTask(com.aspose.omr.bitmap4.ByteBitmap image, com.aspose.omr.barcode6.BarcodeType decodeTypes, ScanConfig context, ReaderSettings options, DecodeOptions settings, int index)
        {
            super(image, decodeTypes, context, options, settings, index);
        }

        /**
         * Builds a new ByteBitmap from image and replaces each byte of its data with 255 minus the
         * byte. Java bytes are signed, but the cast back to byte wraps the int, so the result
         * equals 255 minus the unsigned value. For example, stored 0x80 reads as -128, gives 383,
         * and wraps to 0x7F, which is 255 - 128.
         */
        protected static com.aspose.omr.bitmap4.ByteBitmap invert(com.aspose.omr.bitmap4.ByteBitmap image)
        {
            com.aspose.omr.bitmap4.ByteBitmap result = new com.aspose.omr.bitmap4.ByteBitmap(image);
            byte[] data = result.data;

            for (int i = 0; i < data.length; i++)
            {
                data[i] = (byte)(255 - (int)data[i]);
            }

            return result;
        }

        @Override
        public void run(Holder holder)
        {
            options.allowPartial = false;
            context.cancelCheck.checkCancelled(true);

            com.aspose.omr.bitmap4.ByteBitmap inverted = invert(image);

            context.cancelCheck.checkCancelled(true);

            // Tiles are classified on the inverted image, and the same inverted image is then used
            // for decoding.
            List<com.aspose.omr.lines2.Component> segment = new SvmTileClassifier(inverted, options.getSettings(), context.cancelCheck).getResults();

            context.cancelCheck.checkCancelled(true);

            List<DatabarExpandedResult> tmp = SegmentDetector.detectFromCandidates(segment, inverted, decodeTypes, context, options);

            setLabel(tmp, index);

            context.cancelCheck.checkCancelled(true);

            // holder.value serves as the lock for appending to this task's segments.
            synchronized (holder.value)
            {
                segments.addAll(tmp);
            }
        }
    }

    protected static class DeskewTask extends TaskBase
    {
        public DeskewTask(com.aspose.omr.bitmap4.ByteBitmap image, com.aspose.omr.barcode6.BarcodeType decodeTypes, ScanConfig context, ReaderSettings options, DecodeOptions settings, int index)
        {
            super(image, decodeTypes, context, options, settings, index);
        }

        @Override
        public void run(Holder holder)
        {
            options.allowPartial = false;
            context.cancelCheck.checkCancelled(true);

            // Images whose darkFraction is below 0.6 are skipped, leaving this task's segments
            // empty.
            if (ImageQuality.darkFraction(image) < 0.6f)
            {
                return;
            }

            context.cancelCheck.checkCancelled(true);

            // The Otsu-binarized image is what gets deskewed, and the deskewed bitmap, not the
            // original, is classified and decoded.
            com.aspose.omr.bitmap4.ByteBitmap binarized = Thresholder.otsuBinarize(image);

            context.cancelCheck.checkCancelled(true);

            // One-element array through which deskew hands back an extra value.
            int[] skewOut = {0};
            com.aspose.omr.bitmap4.ByteBitmap deskewed = com.aspose.omr.binarize2.Deskew.deskew(binarized, skewOut, context.cancelCheck);

            context.cancelCheck.checkCancelled(true);

            List<com.aspose.omr.lines2.Component> candidates = new SvmTileClassifier(deskewed, options.getSettings(), context.cancelCheck).getResults();

            context.cancelCheck.checkCancelled(true);

            List<DatabarExpandedResult> tmp = SegmentDetector.detectFromCandidates(candidates, deskewed, decodeTypes, context, options);

            setLabel(tmp, index);

            context.cancelCheck.checkCancelled(true);

            synchronized (holder.value)
            {
                segments.addAll(tmp);
            }
        }
    }

    protected static class ScaledTask extends TaskBase
    {
        public ScaledTask(com.aspose.omr.bitmap4.ByteBitmap image, com.aspose.omr.barcode6.BarcodeType decodeTypes, ScanConfig context, ReaderSettings options, DecodeOptions settings, int index)
        {
            super(image, decodeTypes, context, options, settings, index);
        }

        @Override
        public void run(Holder holder)
        {
            context.cancelCheck.checkCancelled(true);
            options.allowPartial = false;

            // Images larger than 800 on either side are shrunk by 3 with nearest-neighbour
            // resampling, rounding the size up, so 2000 by 900 becomes 667 by 300. Images of at
            // most 800 by 800 produce no results from this task.
            int factor = 3;
            int maxSide = 800;

            List<DatabarExpandedResult> tmp = new ArrayList<DatabarExpandedResult>();
            if (maxSide < image.width || maxSide < image.height)
            {
                // scale is set in this task's ReaderSettings before getSettings is read for the
                // classifier and before detectFromCandidates receives options.
                options.scale = 1.0f / factor;
                int w = (int)MathHelper.ceil((double)image.width / factor);
                int h = (int)MathHelper.ceil((double)image.height / factor);
                com.aspose.omr.bitmap4.ByteBitmap scaled = ImageResampler.resizeNearest(image, new Size(w, h));

                context.cancelCheck.checkCancelled(true);

                List<com.aspose.omr.lines2.Component> candidates = new SvmTileClassifier(scaled, options.getSettings(), context.cancelCheck).getResults();

                context.cancelCheck.checkCancelled(true);

                tmp = SegmentDetector.detectFromCandidates(candidates, scaled, decodeTypes, context, options);
                // Results found on the reduced image are passed to scaleAll with the same factor
                // 3, then through filterByScore with 5.0.
                SegmentUtils.scaleAll(tmp, factor);

                context.cancelCheck.checkCancelled(true);
                tmp = TextLineFilter.filterByScore(tmp, 5.0f, context.cancelCheck);
            }

            setLabel(tmp, index);

            context.cancelCheck.checkCancelled(true);

            synchronized (holder.value)
            {
                segments.addAll(tmp);
            }
        }
    }

    protected static class PlainTask extends TaskBase
    {
        public PlainTask(com.aspose.omr.bitmap4.ByteBitmap image, com.aspose.omr.barcode6.BarcodeType decodeTypes, ScanConfig context, ReaderSettings options, DecodeOptions settings, int index)
        {
            super(image, decodeTypes, context, options, settings, index);
        }

        @Override
        public void run(Holder holder)
        {
            // Uses the image and ReaderSettings as given, including allowPartial, which the other
            // three tasks switch off.
            context.cancelCheck.checkCancelled(true);

            List<com.aspose.omr.lines2.Component> candidates = new SvmTileClassifier(image, options.getSettings(), context.cancelCheck).getResults();

            context.cancelCheck.checkCancelled(true);

            List<DatabarExpandedResult> tmp = SegmentDetector.detectFromCandidates(candidates, image, decodeTypes, context, options);

            setLabel(tmp, index);

            context.cancelCheck.checkCancelled(true);

            synchronized (holder.value)
            {
                segments.addAll(tmp);
            }
        }
    }

    /**
     * Turns off checksum checking, quiet-zone trimming and partial results, and sets minGap to 1.
     * It skips tile classification, clustering and filterByRatioAndValue, running a single
     * generateHorizontal scan over a rectangle covering the whole image before groupAndRefine.
     */
    public static List<DatabarExpandedResult> detectLite(com.aspose.omr.bitmap4.ByteBitmap image, com.aspose.omr.barcode6.BarcodeType decodeTypes, ScanConfig context)
    {
        context.cancelCheck.checkCancelled(true);

        ReaderSettings opts = new ReaderSettings();
        opts.verifyChecksum = false;
        opts.minGap = 1;
        opts.trimQuietZone = false;
        opts.allowPartial = false;

        List<BaseDecoder> candidates = BaseDecoder.createAll(decodeTypes, context, opts);
        if (candidates.size() <= 0)
        {
            return new ArrayList<DatabarExpandedResult>();
        }

        context.cancelCheck.checkCancelled(true);

        IntRectangle r = new IntRectangle(0, 0, image.width, image.height);
        List<Candidate> micro = LineGenerator.generateHorizontal(
            image, r, candidates, opts, context.cancelCheck);

        context.cancelCheck.checkCancelled(true);

        return groupAndRefine(micro, candidates, image, decodeTypes, context, opts);
    }

    /**
     * Creates a decoder list for settings, turns the components into candidates with
     * LineClusterer.detectAll, and keeps those that filterByRatioAndValue passes with 0.96 and
     * 0.9. The survivors are decoded through groupAndRefine. With no decoder for decodeTypes, it
     * returns an empty list before any clustering.
     */
    public static List<DatabarExpandedResult> detectFromCandidates(List<com.aspose.omr.lines2.Component> components, com.aspose.omr.bitmap4.ByteBitmap image, com.aspose.omr.barcode6.BarcodeType decodeTypes, ScanConfig context, ReaderSettings settings)
    {
        List<BaseDecoder> candidates = BaseDecoder.createAll(decodeTypes, context, settings);
        if (candidates.size() <= 0)
        {
            return new ArrayList<DatabarExpandedResult>();
        }

        context.cancelCheck.checkCancelled(true);

        List<Candidate> micro = LineClusterer.detectAll(components, image, candidates, settings, context.cancelCheck);

        context.cancelCheck.checkCancelled(true);

        List<Candidate> filtered = SegmentFilter.filterByRatioAndValue(micro, 0.96f, 0.9f);

        context.cancelCheck.checkCancelled(true);

        return groupAndRefine(filtered, candidates, image, decodeTypes, context, settings);
    }

    /**
     * Pairs the decoder for one symbol type with that type's candidates.
     */
    protected static class Group
    {
        public BaseDecoder candidate;
        public List<Candidate> members;

        public Group(BaseDecoder candidate, List<Candidate> members)
        {
            this.candidate = candidate;
            this.members = members;
        }
    }

    /**
     * Parallel SlotAction over groups, split like LineClusterer.ClusterRunner. Unlike it, context
     * and options are used as passed, and each group brings its own decoder from groupAndRefine.
     */
    protected static class GroupRunner implements SlotAction
    {
        protected List<Group> groups;
        protected com.aspose.omr.bitmap4.ByteBitmap image;
        protected com.aspose.omr.barcode6.BarcodeType decodeTypes;
        protected ScanConfig context;
        protected ReaderSettings options;

        public List<DatabarExpandedResult> results = new ArrayList<DatabarExpandedResult>();

        public GroupRunner(List<Group> groups, com.aspose.omr.bitmap4.ByteBitmap image, com.aspose.omr.barcode6.BarcodeType decodeTypes, ScanConfig context, ReaderSettings options)
        {
            this.groups = groups;
            this.image = image;
            this.decodeTypes = decodeTypes;
            this.context = context;
            this.options = options;
        }

        protected int workerCount()
        {
            return MathHelper.max(groups.size(), 1);
        }

        /**
         * results is replaced per call; an empty group list returns at once without starting
         * workers.
         */
        public List<DatabarExpandedResult> run()
        {
            context.cancelCheck.checkCancelled(true);

            results = new ArrayList<DatabarExpandedResult>();
            if (groups.size() <= 0)
            {
                return results;
            }

            int workers = workerCount();
            ParallelRunner.DEFAULT.runWithLimit(workers, this);

            context.cancelCheck.checkCancelled(true);
            return results;
        }

        @Override
        public void run(Slot slot)
        {
            List<DatabarExpandedResult> local = new ArrayList<DatabarExpandedResult>();

            // Slot k of n decodes groups k, k+n and so on into local; on cancellation the slot
            // returns without adding anything to results.
            for (int i = slot.index; i < groups.size(); i += slot.count)
            {
                if (context.cancelCheck.checkCancelled(false))
                {
                    return;
                }
                Group g = groups.get(i);
                local.addAll(g.candidate.decode(g.members, image, decodeTypes, context, options));
            }

            // Each slot appends once under the lock, because results is a single list shared by
            // all slots.
            synchronized (slot.lock)
            {
                results.addAll(local);
            }
        }
    }

    /**
     * Groups candidates by symbol type, finds a decoder by the first member's symbol type for each
     * group, and decodes all groups in parallel. Groups whose symbol type has no decoder are
     * dropped.
     */
    protected static List<DatabarExpandedResult> groupAndRefine(List<Candidate> micro, List<BaseDecoder> candidates, com.aspose.omr.bitmap4.ByteBitmap image, com.aspose.omr.barcode6.BarcodeType decodeTypes, ScanConfig context, ReaderSettings settings)
    {
        List<DatabarExpandedResult> result = new ArrayList<DatabarExpandedResult>();

        context.cancelCheck.checkCancelled(true);

        List<List<Candidate>> grouped = ZebraGrouper.groupBySymbolType(micro);

        // Maps each decoder's format to that decoder, so a group is decoded only when some decoder
        // reports its symbol type.
        ByteKeyedMap<BarcodeType3, BaseDecoder> decoderByFormat = new ByteKeyedMap<BarcodeType3, BaseDecoder>();
        for (int i = 0; i < candidates.size(); i++)
        {
            decoderByFormat.put(candidates.get(i).getFormat(), candidates.get(i));
        }

        List<Group> seeds = new ArrayList<Group>();
        context.cancelCheck.checkCancelled(true);
        for (int i = 0; i < grouped.size(); i++)
        {
            List<Candidate> parts = grouped.get(i);
            // Each group from groupBySymbolType must be non-empty; only its first member's symbol type
            // selects the decoder.
            BarcodeType3 type = parts.get(0).symbolType;
            // tryGet returns whether the format was found and puts the decoder into this
            // one-element array.
            BaseDecoder[] decoderOut = {null};

            boolean ok = decoderByFormat.tryGet(type, decoderOut);
            BaseDecoder decoder = decoderOut[0];
            if (ok == false)
            {
                continue;
            }

            // The group is given decoder.copy() rather than the instance held in decoderByFormat.
            Group group = new Group(decoder.copy(), parts);
            seeds.add(group);
        }

        context.cancelCheck.checkCancelled(true);
        GroupRunner runner = new GroupRunner(seeds, image, decodeTypes, context, settings);
        List<DatabarExpandedResult> rawResults = runner.run();

        context.cancelCheck.checkCancelled(true);
        return rawResults;
    }
}
