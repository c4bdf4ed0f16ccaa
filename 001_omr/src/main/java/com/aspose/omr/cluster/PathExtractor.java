package com.aspose.omr.cluster;

import com.aspose.omr.codewords.CodewordBuffer;
import com.aspose.omr.composite.CompositeTables;
import com.aspose.omr.galois.GaloisFields;
import com.aspose.omr.grid.Config;
import com.aspose.omr.grid.IsoStandard;
import com.aspose.omr.grid.Item;
import com.aspose.omr.grid.RapCluster;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.patterns.Grid;
import com.aspose.omr.patterns.SymbolTable;
import com.aspose.omr.reedsolomon.GaloisField;
import com.aspose.omr.reedsolomon.ReedSolomonDecoder;

import java.util.Iterator;

/**
 * RAP path extractor.
 * <p>
 * Builds the codeword matrix of a config from its cluster rules, column by column,
 * and corrects it with Reed Solomon decoding.
 * </p>
 */
public class PathExtractor {
    /**
     * Extracts a RAP path from a Config.
     *
     * @param config Config with left, right, and central cluster rules
     * @return Decoded codewords, or null if decoding fails
     */
    public static CodewordBuffer extractPath(Config config) {
        Pair<CodewordBuffer, CodewordBuffer> values = buildMatrix(config);
        if (null == values) return null;

        // span is the codeword column count and scale the row count.
        return trimPath(config.standard, config.span, config.scale, values.first, values.second);
    }

    /**
     * Corrects the raw path and trims it to the data length.
     *
     * @param standard IsoStandard
     * @param span     Number of codeword columns
     * @param scale    Number of rows
     * @param path     Raw path codewords
     * @param mask     Positions of missing codewords
     * @return Trimmed path, or null
     */
    protected static CodewordBuffer trimPath(IsoStandard standard, int span, int scale, CodewordBuffer path,
                                             CodewordBuffer mask) {
        int padding = lookupLength(standard, span, scale);
        // A size missing from the tables yields -1, so nothing is decoded.
        if (padding <= 0) return null;

        // More missing codewords than padding codewords cannot be decoded.
        if (padding < mask.size()) return null;
        // There must be more codewords than missing ones, and more than the padding.
        if (path.size() <= mask.size()) return null;
        if (path.size() <= padding) return null;

        GaloisField field = GaloisFields.codewordField();
        int[] bytes = new ReedSolomonDecoder(field).decode(path.toIntArray(),
                padding - 1, padding, mask.toIntArray());

        if (null == bytes) return null;

        // The trailing padding codewords are dropped. For example, 20 decoded codewords with a
        // padding of 8 leave 12.
        int[] output = new int[bytes.length - padding];
        System.arraycopy(bytes, 0, output, 0, output.length);

        return new CodewordBuffer(output);
    }

    /**
     * Looks up the symbol by span (codeword columns) and scale (rows).
     * Returns the padding codewords count for RS decoding, or -1.
     */
    protected static int lookupLength(IsoStandard standard, int span, int scale) {
        // Only these two standards have tables; any other standard yields -1.
        if (IsoStandard.ISO_24728_Main == standard) {
            for (Iterator<Grid> iterator = SymbolTable.getBlocks().iterate(); iterator.hasNext();) {
                Grid block = iterator.next();
                if ((block.getColumns() == span) && (block.getRows() == scale)) return block.getPadding();
            }
        }

        if (IsoStandard.ISO_24723_Composite == standard) {
            for (Iterator<CompositeTables.CompositeTable> iterator = CompositeTables.getTables().iterate(); iterator.hasNext();) {
                CompositeTables.CompositeTable table = iterator.next();
                if ((table.getColumns() == span) && (table.getRows() == scale)) return table.getPadding();
            }
        }

        return -1;
    }

    /**
     * Builds a codeword matrix from left/right/central cluster rules.
     * <p>
     * Fills the matrix by traversing columns vertically (top to bottom).
     * Unfilled cells contain zero and their positions are recorded in the mask.
     * </p>
     *
     * @param config Config
     * @return codewords and indexes of missing codewords
     */
    protected static Pair<CodewordBuffer, CodewordBuffer> buildMatrix(Config config) {
        // Cells are indexed [row][column]; a cell no rule fills stays null.
        Cluster[][] points = new Cluster[config.span][config.scale];
        int bestType = Cluster.BestType.WEIGHT;

        if (null != config.leftRule) {
            // The left rule's right clusters fill row 0. row[j] is read for every column, so the
            // rule's span must be at least the config's column count.
            Cluster[] row = computeLevels(config.leftRule, false);
            int i = 0;
            for (int j = 0; j < config.scale; j++)
                points[i][j] = Cluster.better(points[i][j], row[j], bestType);
        }

        if (null != config.centralRule) {
            // The central rule's left clusters fill the last row.
            Cluster[] row = computeLevels(config.centralRule, true);
            int i = config.span - 1;
            for (int j = 0; j < config.scale; j++)
                points[i][j] = Cluster.better(points[i][j], row[j], bestType);
        }

        if (null != config.rightRule) {
            Cluster[] row = computeLevels(config.rightRule, true);
            // The right rule's left clusters go to row 0 when there are 3 rows, otherwise to row
            // 1. Its right clusters go to row span - 2. With 4 rows the order is left rule at 0,
            // right at 1 and 2, central at 3.
            int i = (3 == config.span) ? 0 : 1;
            for (int j = 0; j < config.scale; j++)
                points[i][j] = Cluster.better(points[i][j], row[j], bestType);

            row = computeLevels(config.rightRule, false);
            i = config.span - 2;
            for (int j = 0; j < config.scale; j++)
                points[i][j] = Cluster.better(points[i][j], row[j], bestType);
        }

        CodewordBuffer subset = new CodewordBuffer();
        CodewordBuffer usage = new CodewordBuffer();

        // Codewords are laid out row by row, so the position is row * span + column. With 4
        // columns, column 2 of row 1 sits at 6.
        for (int j = 0; j < config.scale; j++) {
            for (int i = 0; i < config.span; i++) {
                Cluster item = points[i][j];
                if (null == item) {
                    subset.append(0);
                    // The position of the zero just appended is recorded as missing for decoding.
                    usage.append(subset.size() - 1);
                    continue;
                }

                // The cluster's first zone index serves as the codeword value.
                subset.append(item.firstIndex);
            }
        }

        return new Pair<CodewordBuffer, CodewordBuffer>(subset, usage);
    }

    /**
     * Computes the best cluster for each span row of a grid {@link RapCluster}.
     *
     * @param rule  Rap cluster
     * @param right True to use the items' left clusters, false for their right clusters
     * @return Cluster per row
     */
    protected static Cluster[] computeLevels(RapCluster rule, boolean right) {
        Cluster[] points = new Cluster[rule.spec.count];

        for (int i = 0; i < rule.segments.size(); i++) {
            Item item = rule.segments.get(i);
            // When right is true, each item's left cluster is used, and vice versa.
            Cluster point = right ? item.leftOffset : item.rightOffset;

            if (null == point) continue;

            // Rows the spec does not know (-1) are skipped.
            int row = rule.spec.positionOf(item.point.index2, -1);
            if (row >= 0)
                points[row] = Cluster.better(point, points[row], Cluster.BestType.WEIGHT);
        }

        return points;
    }
}
