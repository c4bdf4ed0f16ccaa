/*
 * Builds two kinds of transform: a path sink wrapper that maps coordinates through an affine
 * matrix, and an 8×8 block inverse DCT for one JPEG component.
 */
package com.aspose.omr.transform;

import com.aspose.omr.jpeg.PackedHeader;
import com.aspose.omr.jpeg.QuantTable;
import com.aspose.omr.jpeg.ScanContext;
import com.aspose.omr.path.PathSink;

import java.awt.geom.AffineTransform;

public class TransformFactory
{
    public static PathSink wrap(final AffineTransform transform, final PathSink sink) {
        // A null or identity transform returns the given sink itself, so no per-point arithmetic
        // is added.
        if (transform != null && !transform.isIdentity()) {
            return new TransformingSink(sink, transform);
        }
        return sink;
    }

    /**
     * The inverse DCT of a JPEG component: the coefficients, in natural order, are multiplied by
     * the component's quantization table, transformed, shifted by 128 and clamped to 0..255.
     */
    public static BlockTransform create(final ScanContext frame, final PackedHeader component) {
        // Only the low byte of the flag selects the table, so 0x101 looks up key 1. With no table,
        // the coefficients are used unscaled.
        final QuantTable table = frame.getCellMap().get(component.getFlag() & 0xFF);
        return new BlockTransform() {
            @Override
            public byte[] apply(short[] coefficients, int componentId) {
                double[] block = new double[64];
                for (int i = 0; i < 64; i++) {
                    block[i] = coefficients[i] * (table != null ? table.values[i] : 1);
                }
                double[] rows = new double[64];
                // The transform is separable: this pass runs the 1-D inverse along each row, and
                // the next pass runs it along each column of the result.
                for (int y = 0; y < 8; y++) {
                    for (int x = 0; x < 8; x++) {
                        double sum = 0;
                        for (int u = 0; u < 8; u++) {
                            sum += COSINES[x * 8 + u] * block[y * 8 + u];
                        }
                        rows[y * 8 + x] = sum;
                    }
                }
                byte[] samples = new byte[64];
                for (int x = 0; x < 8; x++) {
                    for (int y = 0; y < 8; y++) {
                        double sum = 0;
                        for (int v = 0; v < 8; v++) {
                            sum += COSINES[y * 8 + v] * rows[v * 8 + x];
                        }
                        // Each pass applies C(u) but not the 1/2 factor, so dividing by 4 applies
                        // both. A lone DC value of 8 gives 8 · √0.5 · √0.5 = 4, then 4 / 4 = 1,
                        // plus 128 is 129.
                        int value = (int) Math.round(sum / 4) + 128;
                        // Java bytes are signed, so 129 is stored as -127 and reads back as 129
                        // only when masked with 0xFF.
                        samples[y * 8 + x] = (byte) Math.max(0, Math.min(255, value));
                    }
                }
                return samples;
            }
        };
    }

    /**
     * C(u) cos((2x + 1) u pi / 16) at index x * 8 + u.
     */
    private static final double[] COSINES = new double[64];

    static {
        for (int x = 0; x < 8; x++) {
            for (int u = 0; u < 8; u++) {
                COSINES[x * 8 + u] = (u == 0 ? Math.sqrt(0.5) : 1) * Math.cos((2 * x + 1) * u * Math.PI / 16);
            }
        }
    }
}
