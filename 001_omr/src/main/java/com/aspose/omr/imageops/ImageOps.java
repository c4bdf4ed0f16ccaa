package com.aspose.omr.imageops;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.ObjectBitmap;
import com.aspose.omr.binarize.BitmapUtils;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.datamatrix.LineModel;
import com.aspose.omr.interpolation.Interpolator;

public class ImageOps {
	/**
	 * Interpolates the source through the mapping (forward interpolation), thresholds the result
	 * (Sauvola) and inverts.
	 *
	 * @param mapping per-cell source coordinates.
	 * @param source  source bitmap.
	 * @return processed output bitmap.
	 */
	public static ByteBitmap applyTransform(ObjectBitmap mapping, ByteBitmap source, CancelCheck cancel) {
		// Samples falling outside the source take the fill value (byte) -1, which reads as 255
		// once masked to unsigned.
		return BitmapUtils.invert(
				Thresholder.sauvolaThreshold(Interpolator.forward(source, mapping, (byte) -1), cancel));
	}

	/**
	 * Computes a local-mean filter over a square kernel, then thresholds and inverts.
	 *
	 * @param mapping    per-cell source coordinates.
	 * @param source     source bitmap.
	 * @param kernelSize half-size of the square filter kernel (full window: 2*kernelSize+1).
	 * @return processed output bitmap.
	 */
	public static ByteBitmap meanFilter(ObjectBitmap mapping, ByteBitmap source, int kernelSize, CancelCheck cancel) {
		ByteBitmap output = new ByteBitmap(mapping.width, mapping.height);
		for (int x = 0; x < output.width; x++) {
			for (int y = 0; y < output.height; y++) {
				double sum = 0d;
				Point2 mapped = GeometryUtils.toIntPoint(mapping.getCell(x, y));
				for (int kx = -kernelSize; kx <= kernelSize; kx++) {
					for (int ky = -kernelSize; ky <= kernelSize; ky++) {
						// The 0xFF mask reads the signed byte as 0..255. Neighbours outside the
						// source count as 255, so windows near the border are pulled toward 255.
						sum += source.getValueOrDefault(mapped.getX() + kx, mapped.getY() + ky, (byte) -1) & 0xFF;
					}
				}
				int side = 2 * kernelSize + 1;
				// The divisor is the full window area. For example, kernelSize 1 gives a 3x3
				// window of 9 samples, and nine samples of 255 average back to 255. The rounded
				// mean stays within 0..255, so the byte cast keeps it intact.
				output.setValue(x, y, (byte) (int) MathHelper.round(sum / (side * side)));
			}
		}
		return BitmapUtils.invert(Thresholder.sauvolaThreshold(output, cancel));
	}

	/**
	 * Same as {@link #applyTransform} but with inverse interpolation.
	 *
	 * @param mapping per-cell source coordinates.
	 * @param source  source bitmap.
	 * @return processed output bitmap.
	 */
	public static ByteBitmap applyInverseTransform(ObjectBitmap mapping, ByteBitmap source, CancelCheck cancel) {
		return BitmapUtils.invert(
				Thresholder.sauvolaThreshold(Interpolator.inverse(source, mapping, (byte) -1), cancel));
	}

	/**
	 * Inverse interpolation with absolute threshold, then invert.
	 *
	 * @param grid         unused line model.
	 * @param mapping      per-cell source coordinates.
	 * @param source       source bitmap.
	 * @param thresholdVal intensity threshold value.
	 * @return processed output bitmap.
	 */
	public static ByteBitmap applyTransformWithLevel(LineModel grid, ObjectBitmap mapping, ByteBitmap source,
			byte thresholdVal) {
		// This uses a fixed level instead of Sauvola, so the result depends only on thresholdVal
		// and not on local contrast.
		return BitmapUtils.invert(
				Thresholder.thresholdAtOrBelow(Interpolator.inverse(source, mapping, (byte) -1), thresholdVal));
	}

	/**
	 * Builds a warp mapping matrix for the given line model and cell counts.
	 *
	 * @param region line model providing the region quad.
	 * @param cell   grid spec giving the cell counts.
	 * @return populated warp matrix.
	 */
	public static ObjectBitmap buildMatrix(LineModel region, GridSpec cell, double padX, double padY,
			double zoomScale) {
		// Height is passed before width here, in the same order as buildDefaultMatrix; keep the
		// two in step.
		return Interpolator.interpolate(region.getRegionQuad(), cell.cellHeight, cell.cellWidth, padX, padY, zoomScale);
	}

	/**
	 * Convenience overload using the values 5.0, 0.0 and 0.0.
	 */
	public static ObjectBitmap buildDefaultMatrix(LineModel region, GridSpec cell) {
		// By position, padX is 5.0, padY is 0.0 and zoomScale is 0.0.
		return Interpolator.interpolate(region.getRegionQuad(), cell.cellHeight, cell.cellWidth, 5.0, 0.0, 0.0);
	}
}
