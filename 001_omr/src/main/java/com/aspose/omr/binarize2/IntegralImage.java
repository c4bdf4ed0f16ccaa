/*
 * Builds a summed-area table from a byte or float image, then answers sums and means over
 * rectangles and square windows with four table reads each. Construction runs in a fixed order:
 * BlockSumAccumulator sums each block locally in parallel, accumulateRows and accumulateColumns
 * both derive offsets from those local sums, then ColumnOffsetAdder and RowOffsetAdder add them
 * into the same table in place. The progress check is called between stages and inside loops;
 * constructors taking only an image pass a NeverCancel.
 */
package com.aspose.omr.binarize2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.FloatBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.budget.NeverCancel;
import com.aspose.omr.flags.AbstractWrapper;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;

/**
 * Summed-area table of an image with a leading row and column of zeros.
 * It is built in 300-pixel blocks that are summed in parallel and then joined by adding the block offsets.
 */
public class IntegralImage
{
    private static final int BLOCK_SIZE = 300;
    /**
     * Table (width + 1) x (height + 1) in size; entry (x, y) is the sum of image pixels left of
     * column x and above row y.
     */
    protected FloatBitmap integral;

    private FloatBitmap buildIntegral(ByteBitmap image, CancelCheck progress)
    {
        // An empty image skips every block pass and gets a bitmap of its own size back.
        if (image.width == 0 || image.height == 0)
            return new FloatBitmap(image.width, image.height);

        // Block counts round up: width 700 gives 2 full blocks plus 1 for the 100-pixel rest, so
        // 3.
        int blocksX = image.width / 300 + (image.width % 300 == 0 ? 0 : 1);
        int blocksY = image.height / 300 + (image.height % 300 == 0 ? 0 : 1);
        progress.checkCancelled(true);
        FloatBitmap table = new IntegralImage.BlockSumAccumulator(image, blocksY, blocksX, progress).compute();
        // Both offset tables must be taken from the block-local sums before either adder runs,
        // since the adders change that same table in place.
        FloatBitmap rowOffsets = this.accumulateRows(table, blocksY, progress);
        FloatBitmap columnOffsets = this.accumulateColumns(table, blocksY, blocksX, progress);
        table = (new IntegralImage.ColumnOffsetAdder(table, columnOffsets, progress)).compute();
        // Each entry then holds its block-local sum, the column offset (blocks to the left in its
        // block row plus all blocks above-left) and the row offset (blocks directly above in its
        // block column), together covering the whole area above and left.
        return (new IntegralImage.RowOffsetAdder(table, rowOffsets, progress)).compute();
    }

    private FloatBitmap accumulateIntegral(FloatBitmap image, CancelCheck progress)
    {
        int blocksX = image.width / 300 + (image.width % 300 == 0 ? 0 : 1);
        int blocksY = image.height / 300 + (image.height % 300 == 0 ? 0 : 1);
        progress.checkCancelled(true);
        FloatBitmap table = new IntegralImage.BlockSumAccumulator(image, blocksY, blocksX, progress).compute();
        FloatBitmap rowOffsets = this.accumulateRows(table, blocksY, progress);
        FloatBitmap columnOffsets = this.accumulateColumns(table, blocksY, blocksX, progress);
        table = (new IntegralImage.ColumnOffsetAdder(table, columnOffsets, progress)).compute();
        return (new IntegralImage.RowOffsetAdder(table, rowOffsets, progress)).compute();
    }

    // Running sums of the last row of each block row, one row per block boundary.
    private FloatBitmap accumulateRows(FloatBitmap image, int blocksY, CancelCheck progress)
    {
        // Row j holds, for each table column, the block-local sums at the last row of block rows 0
        // to j - 1 added up; row 0 stays zero.
        FloatBitmap rows = new FloatBitmap(image.width, blocksY + 1);

        for (int blockRow = 1; blockRow < rows.height; ++blockRow)
        {
            progress.checkCancelled(true);
            // Table row j * 300 is the last row of block row j - 1, since table row r holds image
            // row r - 1; the clamp picks the final table row for a shorter last block, so height
            // 700 (table 701) with j = 3 reads row 700.
            int source = MathHelper.min(blockRow * 300, image.height - 1) * rows.width + 1;
            int target = blockRow * rows.width + 1;
            int previous = (blockRow - 1) * rows.width + 1;

            for (int x = 1; x < rows.width; ++x)
            {
                rows.data[target] = rows.data[previous] + image.data[source];
                ++source;
                ++target;
                ++previous;
            }
        }

        return rows;
    }

    // Per pixel row, running sums of the last column of each block column, including the offsets of the block rows above.
    private FloatBitmap accumulateColumns(FloatBitmap image, int blocksY, int blocksX, CancelCheck progress)
    {
        // Column k ends as the running sum through the last column of block column k - 1 at each
        // table row; column 0 stays zero.
        FloatBitmap columns = new FloatBitmap(blocksX + 1, image.height);
        // Width in table columns of the last block column: a 700-pixel image has a 701-wide table,
        // so 701 - 600 - 1 = 100.
        int lastBlockOffset = image.width - 300 * (blocksX - 1) - 1;

        for (int y = 1; y < columns.height; ++y)
        {
            progress.checkCancelled(true);
            // Table column 300 is the last column of the first block; each step of 300 reaches the
            // last column of the next.
            int source = 300 + y * image.width;
            int target = y * columns.width + 1;
            double sum = 0.0D;

            for (int blockCol = 1; blockCol < columns.width - 1; ++blockCol)
            {
                sum += (double) image.data[source];
                columns.data[target] = (float) sum;
                ++target;
                source += 300;
            }

            // The last block may be narrower, so stepping back by 300 - lastBlockOffset from the
            // next full-block position lands on the table's last column.
            sum += (double) image.data[source - (300 - lastBlockOffset)];
            columns.data[target] = (float) sum;
        }

        progress.checkCancelled(true);
        // Corner (k, j) becomes the total of all pixels in block rows below j and block columns
        // below k, summed down the block rows from the column values at each block row's last
        // table row.
        FloatBitmap corners = new FloatBitmap(blocksX + 1, blocksY + 1);

        for (int blockCol = 1; blockCol < corners.width; ++blockCol)
            for (int blockRow = 1; blockRow < corners.height; ++blockRow)
                corners.setValue(blockCol, blockRow, columns.getValue(blockCol, MathHelper.min(blockRow * 300, columns.height - 1)) + corners.getValue(blockCol, blockRow - 1));

        for (int blockCol = 1; blockCol < columns.width; ++blockCol)
        {
            progress.checkCancelled(true);

            // The first block row (table rows up to 300) has nothing above; from row 301 on, row y
            // gets the corner total of the (y - 1) / 300 block rows above, so row 301 uses 1 and
            // row 601 uses 2.
            for (int y = 301; y < columns.height; ++y)
                columns.setValue(blockCol, y, columns.getValue(blockCol, y) + corners.getValue(blockCol, (y - 1) / 300));
        }

        return columns;
    }

    /**
     * Byte and float inputs go through the same block pipeline; only how a pixel is read differs.
     */
    public IntegralImage(FloatBitmap image)
    {
        this.integral = this.accumulateIntegral(image, new NeverCancel());
    }

    public IntegralImage(ByteBitmap image)
    {
        this.integral = this.buildIntegral(image, new NeverCancel());
    }

    public IntegralImage(FloatBitmap image, CancelCheck progress)
    {
        this.integral = this.accumulateIntegral(image, progress);
    }

    public IntegralImage(ByteBitmap image, CancelCheck progress)
    {
        this.integral = this.buildIntegral(image, progress);
    }

    public IntegralImage(IntegralImage original)
    {
        this.integral = new FloatBitmap(original.integral);
    }

    /**
     * Bounds are inclusive pixel coordinates and are not clamped, so callers keep them inside the
     * image. Thanks to the zero border, left and top are already table indices while right and
     * bottom need + 1: the 2x2 rectangle 0..1 reads (2, 2) + (0, 0) - (2, 0) - (0, 2) and divides
     * by 4.
     */
    public float rectMean(int left, int top, int right, int bottom)
    {
        int width = right - left + 1;
        int height = bottom - top + 1;
        ++right;
        ++bottom;
        float[] data = this.integral.data;
        int stride = this.integral.width;
        return (float) ((double) (data[bottom * stride + right] + data[top * stride + left] - data[top * stride + right] - data[bottom * stride + left]) / (double) (width * height));
    }

    /**
     * Averages the square of side 2 * radius + 1 centred on (x, y), cropped at the image edges;
     * right and bottom are exclusive table indices clamped to the last one, and the divisor counts
     * only the cropped pixels, so (0, 0) with radius 2 averages a 3x3 area over 9.
     */
    public float windowMean(int x, int y, int radius)
    {
        int top = y - radius;
        int left = x - radius;
        int bottom = y + radius + 1;
        int right = x + radius + 1;
        if (top < 0)
            top = 0;

        if (left < 0)
            left = 0;

        if (this.integral.height - 1 < bottom)
            bottom = this.integral.height - 1;

        if (this.integral.width - 1 < right)
            right = this.integral.width - 1;

        int width = right - left;
        int height = bottom - top;
        float[] data = this.integral.data;
        int stride = this.integral.width;
        return (float) (((double) data[bottom * stride + right] + data[top * stride + left] - data[top * stride + right] - data[bottom * stride + left]) / (double) (width * height));
    }

    /**
     * Uses the same cropped window as windowMean but returns the raw sum and pixel count
     * separately, leaving the caller to combine or divide them.
     */
    public IntegralImage.RectSum windowStats(int x, int y, int radius)
    {
        IntegralImage.RectSum result = new IntegralImage.RectSum();
        int top = y - radius;
        int left = x - radius;
        int bottom = y + radius + 1;
        int right = x + radius + 1;
        if (top < 0)
            top = 0;

        if (left < 0)
            left = 0;

        if (this.integral.height - 1 < bottom)
            bottom = this.integral.height - 1;

        if (this.integral.width - 1 < right)
            right = this.integral.width - 1;

        int width = right - left;
        int height = bottom - top;
        float[] data = this.integral.data;
        int stride = this.integral.width;
        result.value = (float) (double) (data[bottom * stride + right] + data[top * stride + left] - data[top * stride + right] - data[bottom * stride + left]);
        result.count = width * height;
        return result;
    }

    public int getWidth()
    {
        return this.integral.width - 1;
    }

    public int getHeight()
    {
        return this.integral.height - 1;
    }

    // Computes the summed-area table of each 300x300 block on its own.
    private static class BlockSumAccumulator implements SlotAction
    {
        /**
         * Only the field matching the constructor used is set; valueAt reads source when it is
         * non-null and the byte image otherwise, masking bytes to 0..255.
         */
        private FloatBitmap source;
        private ByteBitmap image;
        private CancelCheck progress;
        private int blockRows;
        private int blockCols;
        private FloatBitmap result;

        public BlockSumAccumulator(FloatBitmap source, int blockRows, int blockCols, CancelCheck progress)
        {
            this.source = source;
            this.progress = progress;
            this.blockRows = blockRows;
            this.blockCols = blockCols;
            this.result = new FloatBitmap(source.width + 1, source.height + 1);
        }

        public BlockSumAccumulator(ByteBitmap image, int blocksY, int blocksX, CancelCheck progress)
        {
            this.image = image;
            this.progress = progress;
            this.blockRows = blocksY;
            this.blockCols = blocksX;
            this.result = new FloatBitmap(image.width + 1, image.height + 1);
        }

        public FloatBitmap compute()
        {
            this.progress.checkCancelled(true);
            // Each block is one work item; run visits items slot.index, slot.index + slot.count
            // and so on, so slots split the blocks among them.
            ParallelRunner.DEFAULT.runWithLimit(this.blockRows * this.blockCols, this);
            this.progress.checkCancelled(true);
            return this.result;
        }

        private float valueAt(int index)
        {
            return this.source == null ? (float) (this.image.data[index] & 255) : this.source.data[index];
        }

        @Override
        public void run(Slot slot)
        {
            for (int block = slot.index; block < this.blockCols * this.blockRows; block += slot.count)
            {
                int blockCol = block % this.blockCols;
                int blockRow = block / this.blockCols;
                int startX = blockCol * 300 + 1;
                int startY = blockRow * 300 + 1;
                this.progress.checkCancelled(true);
                double sum = 0.0D;
                // result.width - 1 is the image width, so this indexes image pixel (startX - 1,
                // startY - 1), the first pixel that table cell target includes.
                int source = (startY - 1) * (this.result.width - 1) + startX - 1;
                int target = startY * this.result.width + startX;
                int end = MathHelper.min(target + 300, (startY + 1) * this.result.width);

                // A block's first row is a plain running row sum that ignores the row above, which
                // belongs to another block.
                for (int i = target; i < end; ++i)
                {
                    sum += (double) this.valueAt(source);
                    this.result.data[i] = (float) sum;
                    ++source;
                }

                int endY = MathHelper.min(startY + 300, this.result.height);

                for (int y = startY + 1; y < endY; ++y)
                {
                    this.progress.checkCancelled(true);
                    target = y * this.result.width + startX;
                    end = MathHelper.min(target + 300, (y + 1) * this.result.width);
                    int above = target - this.result.width;
                    source = (y - 1) * (this.result.width - 1) + startX - 1;
                    // The first column adds only the cell above, because the cell to its left lies
                    // in another block.
                    sum = this.result.data[above] + this.valueAt(source);
                    this.result.data[target] = (float) sum;
                    ++source;
                    ++above;

                    for (int i = target + 1; i < end; ++i)
                    {
                        // Recurrence S(x, y) = S(x - 1, y) + pixel + S(x, y - 1) - S(x - 1, y -
                        // 1), all within the block, so no block reads another's cells and blocks
                        // can run in any order.
                        sum += (double) (this.valueAt(source) + this.result.data[above] - this.result.data[above - 1]);
                        this.result.data[i] = (float) sum;
                        ++above;
                        ++source;
                    }
                }
            }
        }
    }

    // Adds the sums of the block columns to the left to every block.
    private static class ColumnOffsetAdder implements SlotAction
    {
        private FloatBitmap target;
        private FloatBitmap source;
        private CancelCheck progress;

        public ColumnOffsetAdder(FloatBitmap target, FloatBitmap source, CancelCheck progress)
        {
            this.target = target;
            this.source = source;
            this.progress = progress;
        }

        public FloatBitmap compute()
        {
            this.progress.checkCancelled(true);
            ParallelRunner.DEFAULT.runWithLimit(this.source.height - 1, this);
            this.progress.checkCancelled(true);
            return this.target;
        }

        @Override
        public void run(Slot slot)
        {
            for (int row = slot.index + 1; row < this.source.height; row += slot.count)
            {
                this.progress.checkCancelled(true);

                // Block column 0 has nothing to its left; block column k covers table columns k *
                // 300 + 1 to k * 300 + 300, capped at the row end for a narrower last block.
                for (int blockCol = 1; blockCol < this.source.width - 1; ++blockCol)
                {
                    float offset = this.source.getValue(blockCol, row);
                    int start = blockCol * 300 + row * this.target.width + 1;
                    int end = MathHelper.min(start + 300, this.target.width * (row + 1));

                    for (int i = start; i < end; ++i)
                        this.target.data[i] += offset;
                }
            }
        }
    }

    // Adds the sums of the block rows above to every block.
    private static class RowOffsetAdder implements SlotAction
    {
        private FloatBitmap target;
        private FloatBitmap source;
        private CancelCheck progress;

        public RowOffsetAdder(FloatBitmap target, FloatBitmap source, CancelCheck progress)
        {
            this.target = target;
            this.progress = progress;
            this.source = source;
        }

        public FloatBitmap compute()
        {
            this.progress.checkCancelled(true);
            // Block row 0 has nothing above, so run adds offsets only to block rows 1 to blocksY -
            // 1.
            ParallelRunner.DEFAULT.runWithLimit(this.source.height - 1, this);
            this.progress.checkCancelled(true);
            return this.target;
        }

        @Override
        public void run(Slot slot)
        {
            for (int blockRow = slot.index + 1; blockRow < this.source.height - 1; blockRow += slot.count)
            {
                this.progress.checkCancelled(true);
                int rowStart = blockRow * this.source.width;
                int rowEnd = (blockRow + 1) * this.source.width;
                int sourceIndex = rowStart;
                // Start is the first table row of the block row; the span is 300 table rows,
                // capped at the end of the data for a shorter last block.
                int start = (blockRow * 300 + 1) * this.target.width;
                int end = MathHelper.min(start + 300 * this.target.width, this.target.data.length);

                for (int i = start; i < end; ++i)
                {
                    this.target.data[i] += this.source.data[sourceIndex];
                    ++sourceIndex;

                    // An offset row is exactly one table row wide, so wrapping at its end keeps
                    // each offset aligned with its column.
                    if (sourceIndex == rowEnd)
                        sourceIndex = rowStart;
                }
            }
        }
    }

    /**
     * Sum and pixel count of a window, as filled by windowStats; count holds an integer product in
     * a float.
     */
    public static class RectSum extends AbstractWrapper
    {
        public float value;
        public float count;

        public void copyTo(IntegralImage.RectSum target)
        {
            target.value = this.value;
            target.count = this.count;
        }

        public IntegralImage.RectSum copy()
        {
            IntegralImage.RectSum result = new IntegralImage.RectSum();
            this.copyTo(result);
            return result;
        }

        @Override
        public Object clone()
        {
            return this.copy();
        }

        private boolean sameValues(IntegralImage.RectSum other)
        {
            // Both fields are compared exactly, with no tolerance.
            return other.value == this.value && other.count == this.count;
        }

        @Override
        public boolean equals(Object other)
        {
            if (ObjectHelper.referenceEquals((Object) null, other))
                return false;
            else if (ObjectHelper.referenceEquals((Object) this, other))
                return true;
            else
                return other instanceof IntegralImage.RectSum ? this.sameValues((IntegralImage.RectSum) other) : false;
        }

        public static boolean areEqual(IntegralImage.RectSum first, IntegralImage.RectSum second)
        {
            return first.equals(second);
        }

        @Override
        public Object Clone()
        {
            return this.copy();
        }

        /**
         * The target must be a RectSum, or the cast throws.
         */
        @Override
        public void CloneTo(Object target)
        {
            this.copyTo((IntegralImage.RectSum) target);
        }
    }
}
