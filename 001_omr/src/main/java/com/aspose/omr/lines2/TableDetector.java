/*
 * Finds table lines in a grayscale bitmap and groups them into components, doing all the work in
 * the constructor. analyze runs findLines, which calls extractLines one or more times at different
 * scales, and each call appends refined line candidates to the shared lines list. The accumulated
 * list is then merged by CellMerger and turned into components by LineDetector, which getTables
 * returns. When a Result is present, each stage also records its maps, raw lines, segments and
 * cells there.
 */
package com.aspose.omr.lines2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode.EdgeDetector;
import com.aspose.omr.binarize2.BitmapUtils;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;

import java.util.ArrayList;
import java.util.List;

public class TableDetector implements TableProvider {
    /**
     * Null unless the four-argument constructor is given enableResults true; every recording step
     * checks it first.
     */
    public Result result;
    protected ByteBitmap image;
    /**
     * minRunLength, lineWidth and maxGap are passed to every extractLines call as its scale, width
     * and threshold arguments.
     */
    protected int minRunLength = 5;
    protected int lineWidth = 2;
    protected int maxGap = 10;
    /**
     * Shared across all passes: each extractLines call appends to it, and analyze replaces it with
     * the merged list.
     */
    protected List<LineCandidate> lines = new ArrayList<>();
    protected List<Component> tables = new ArrayList<>();

    /**
     * Ensures that the GradientFeatures refinement runs in at most one extractLines call per
     * detector.
     */
    private boolean firstPass = true;

    /**
     * areas is a one-element array from the caller, who reads element 0 after the call; it is
     * passed on to RegionGrower.refineLines.
     */
    protected void extractLines(ByteBitmap image, int scale, int passNum, int width, float threshold, int maxX, int maxY, Region[] areas, CancelCheck cancelCheck) {
        cancelCheck.checkCancelled(true);
        DirectionMaps maps = LineFilters.buildDirectionalMaps(image, scale, threshold, cancelCheck);

        // The stored feature map is the one built before refinement; later assignments to maps in
        // this method do not update it.
        if (this.result != null)
            this.result.setFeatureMap(maps);
        cancelCheck.checkCancelled(true);
        maps.computeDominantDirections();

        // Only the first call, and only when passNum is 1 or 2, gets the refinement. Level 0 runs
        // with passNum 1 and level 1 starts with passNum 2, but level 2 and above use passNum 4 or
        // more and never refine. Dominant directions are recomputed afterwards because the refined
        // values differ.
        if (this.firstPass && passNum <= 2) {
            this.firstPass = false;

            cancelCheck.checkCancelled(true);
            maps = GradientFeatures.computeFeatureMap(maps);

            cancelCheck.checkCancelled(true);
            maps.computeDominantDirections();
        }

        cancelCheck.checkCancelled(true);
        maps = LineFilters.eraseMaskedPixels(maps, width);

        cancelCheck.checkCancelled(true);
        GradientMaps gradientMaps = LineFilters.computeDirectionMap(maps, width, cancelCheck);

        cancelCheck.checkCancelled(true);
        gradientMaps = LineFilters.enhanceImage(gradientMaps, cancelCheck);
        cancelCheck.checkCancelled(true);
        gradientMaps.computeDominantDirections();
        if (this.result != null)
            this.result.setLineGroup(gradientMaps);

        cancelCheck.checkCancelled(true);
        ByteBitmap downscaled = BitmapUtils.decimate(image, scale);
        cancelCheck.checkCancelled(true);
        // Region growing receives scale * passNum as its scale; with minRunLength 5 at level 1
        // that is 10.
        List<LineCandidate> lines = RegionGrower.extractLines(gradientMaps, downscaled, scale * passNum, passNum);
        if (this.result != null)
            this.result.getLines().addAll(lines);

        cancelCheck.checkCancelled(true);
        lines = RegionGrower.refineLines(lines, gradientMaps, downscaled, scale * passNum, passNum, maxX, maxY, areas);

        cancelCheck.checkCancelled(true);
        if (this.result != null)
            this.result.getSegments().addAll(lines);
        // Only refined lines reach the shared list; the raw ones go to the Result alone.
        this.lines.addAll(lines);
    }

    protected void findLines(ByteBitmap image, int level, CancelCheck cancelCheck) {
        float ratio = MathHelper.ratio(image.width, image.height);
        // Level 0 is a single full-resolution pass with passNum 1.
        if (level == 0) {
            cancelCheck.checkCancelled(true);
            Region[] regions = new Region[]{null};
            extractLines(image, this.minRunLength, 1, this.lineWidth, this.maxGap, this.image.width, this.image.height, regions, cancelCheck);
            Region moreLines = regions[0];
            return;
        }

        Region moreLines;
        cancelCheck.checkCancelled(true);
        // Other levels decimate by 2 * level and pass that factor as passNum, so level 1 passes 2.
        ByteBitmap downscaled = BitmapUtils.decimate(image, 2 * level);

        cancelCheck.checkCancelled(true);
        Region[] regions = new Region[]{null};
        extractLines(downscaled, this.minRunLength, 2 * level, this.lineWidth, this.maxGap, this.image.width, this.image.height, regions, cancelCheck);
        Region segments = regions[0];

        cancelCheck.checkCancelled(true);
        // At level 1, either a tall, mostly filled region whose tallest dark row band is at most 6
        // rows, or a region with ratio at most 100 and under 200 bottom pixels whose band is at
        // most 7 rows, triggers an extra full-resolution pass. Its lines join the shared list.
        if (level == 1 && segments.bitmap != null && segments.bitmap.height > 100 && segments.pixelCount > 200 && segments.getFillRatio() > 50.0F) {
            if (maxRunLength(segments.bitmap) <= 6) {
                regions = new Region[1];
                extractLines(image, this.minRunLength, 1, this.lineWidth, this.maxGap, this.image.width, this.image.height, regions, cancelCheck);
                moreLines = regions[0];
            }
        } else if (ratio <= 100.0F && level == 1 && segments.bitmap != null && segments.bitmap.height > 2 && segments.bottomPixels < 200) {
            if (maxRunLength(segments.bitmap) <= 7) {
                cancelCheck.checkCancelled(true);
                regions = new Region[1];
                extractLines(image, this.minRunLength, 1, this.lineWidth, this.maxGap, this.image.width, this.image.height, regions, cancelCheck);
                moreLines = regions[0];
            }
        }

        cancelCheck.checkCancelled(true);
        // When isValidRegion agrees, the decimated image is reduced to three levels, edge-detected
        // and scanned once more, with the same region passed in as regions[0].
        if (!isValidRegion(segments))
            return;

        cancelCheck.checkCancelled(true);
        enhanceContrast(downscaled);
        cancelCheck.checkCancelled(true);
        downscaled = EdgeDetector.detectEdges(downscaled);

        cancelCheck.checkCancelled(true);
        regions = new Region[]{segments};
        extractLines(downscaled, this.minRunLength, 2 * level, this.lineWidth, this.maxGap, this.image.width, this.image.height, regions, cancelCheck);
        moreLines = regions[0];
    }

    // Height of the tallest band of consecutive rows that contain a pixel darker than 250.
    private static int maxRunLength(ByteBitmap bitmap) {
        boolean prevRowBrightness = false;
        int blockSize = 0;
        int maxBlockSize = 0;
        // Rows are classed dark or bright, and only dark runs update the maximum. For row classes
        // D,D,B,D,D,D the first run ends at 2 and the last row closes the second run at 3, so 3 is
        // returned. A bitmap of zero or one row returns 0.
        for (int y = 0; y < bitmap.height; ++y) {
            boolean isNotDark = true;
            for (int x = 0; x < bitmap.width; ++x) {
                int pixelBrightness = bitmap.getValueUnchecked(x, y) & 0xFF;
                if (pixelBrightness >= 250) {
                    continue;
                }
                isNotDark = false;
                break;
            }
            if (y == 0) {
                prevRowBrightness = isNotDark;
                ++blockSize;
                continue;
            }

            // The last row always falls through so that an open run is closed; if the run before
            // it was dark, the last row is counted into it before the comparison.
            boolean isLastRow = y == bitmap.height - 1;
            if (prevRowBrightness == isNotDark && !isLastRow) {
                ++blockSize;
                continue;
            }

            if (!prevRowBrightness) {
                if (isLastRow) {
                    ++blockSize;
                }

                if (blockSize > maxBlockSize) {
                    maxBlockSize = blockSize;
                }
            }

            // Toggling matches the current row's class whenever the class changed, and after the
            // last row nothing reads it.
            prevRowBrightness = !prevRowBrightness;
            blockSize = 1;
        }

        return maxBlockSize;
    }

    /**
     * Maps each byte, read as unsigned, to three levels in place: below 10 becomes 0, 10 to 119
     * becomes 120, and 120 and above becomes 255.
     */
    private static void enhanceContrast(ByteBitmap bitmap) {
        for (int x = 0; x < bitmap.width; ++x) {
            for (int y = 0; y < bitmap.height; ++y) {
                if ((bitmap.getValue(x, y) & 0xFF) < 10)
                    bitmap.setValue(x, y, (byte) 0);
                else if ((bitmap.getValue(x, y) & 0xFF) < 120)
                    bitmap.setValue(x, y, (byte) 120);
                else
                    bitmap.setValue(x, y, (byte) 255);
            }
        }
    }

    // Decides whether another pass over the edge-enhanced image is needed for this region.
    private boolean isValidRegion(Region region) {
        // Only a pixelCount of 201 to 299 can give true; 200 and 300 to 400 pass the outer test
        // but fall through to false.
        if (region.pixelCount >= 200 && region.pixelCount <= 400) {
            if(region.bitmap == null)
                return false;
            int linesCount = 2;
            // lineNums is the number of lines found so far per 100 region pixels, and topRegion
            // and bottomRegion give topPixels and bottomPixels as percentages of the bitmap area.
            // For example, pixelCount 250 with 4 lines gives 1.6, below 2, so the result is true
            // unless the two percentages lie within 9 of each other. With 6 lines lineNums is 2.4,
            // which also needs a gap above 35.
            float lineNums = (100.0F * this.lines.size()) / region.pixelCount;
            if (region.pixelCount > 200 && region.pixelCount < 300) {
                float topRegion = (100.0F * region.topPixels) / (region.bitmap.width * region.bitmap.height);
                float bottomRegion = (100.0F * region.bottomPixels) / (region.bitmap.width * region.bitmap.height);
                if (MathHelper.abs(topRegion - bottomRegion) < 9.0F) {
                    return false;
                }

                if (lineNums < linesCount)
                    return true;

                if (lineNums < linesCount + 1 && MathHelper.abs(topRegion - bottomRegion) > 35.0F)
                    return true;
            }

            return false;
        } else {
            return false;
        }
    }

    protected void analyze(ByteBitmap image, int level, CancelCheck cancelCheck) {
        cancelCheck.checkCancelled(true);
        this.findLines(image, level, cancelCheck);
        cancelCheck.checkCancelled(true);
        // Merging runs once over the lines gathered from every pass, and detection uses the full
        // image size rather than any decimated size.
        this.lines = CellMerger.merge(this.lines);

        cancelCheck.checkCancelled(true);
        this.tables = LineDetector.detectLines(this.lines, this.image.width, this.image.height);
        cancelCheck.checkCancelled(true);
        if (this.result != null)
            this.result.getCells().addAll(this.tables);
    }

    /**
     * Never creates a Result, so nothing is recorded; the tables are ready when the constructor
     * returns.
     */
    public TableDetector(ByteBitmap image, int level, CancelCheck cancelCheck) {
        this.image = image;
        this.analyze(this.image, level, cancelCheck);
    }

    public TableDetector(ByteBitmap image, int level, boolean enableResults, CancelCheck cancelCheck) {
        // The Result must exist before analyze runs, since every recording step is skipped while
        // it is null.
        if (enableResults)
            this.result = new Result();

        this.image = image;
        this.analyze(this.image, level, cancelCheck);
    }

    @Override
    public List<Component> getTables() {
        return this.tables;
    }
}
