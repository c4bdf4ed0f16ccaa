/*
 * Builds a Resampler for each component from its sampling values against the maxima, keyed by the
 * component's mode byte. Full rate gets IdentityResampler, half horizontal gets
 * HalfWidthResampler, and half in both directions gets QuarterAverageResampler. Any other ratio
 * throws during construction, so a built set always covers every component passed in.
 */
package com.aspose.omr.jpeg3;

import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.jpeg.PackedHeader;

/**
 * The upsampler set is a collection of the upsamplers that are configured for each valid component.
 */
public class UpsamplerSet {

	private final ByteKeyedMap<Integer, Resampler> resamplers;
	private final int maxHorizontal;
	private final int maxVertical;

	/**
	 * Constructs a UpsamplerSet out of a component spec set.
	 */
	public UpsamplerSet(PackedHeader[] comps, int maxHorizontal, int maxVertical) {
		this.maxHorizontal = maxHorizontal;
		this.maxVertical = maxVertical;

		this.resamplers = new ByteKeyedMap<Integer, Resampler>();
		for (PackedHeader comp : comps) {
			if ((comp.getPackedHigh() & 0xFF) == maxHorizontal && (comp.getPackedLow() & 0xFF) == maxVertical) {
				this.resamplers.add(comp.getMode() & 0xFF, new IdentityResampler());
			} else if ((comp.getPackedHigh() & 0xFF) * 2 == maxHorizontal && (comp.getPackedLow() & 0xFF) == maxVertical) {
				this.resamplers.add(comp.getMode() & 0xFF, new HalfWidthResampler());
			} else if ((comp.getPackedHigh() & 0xFF) * 2 == maxHorizontal && (comp.getPackedLow() & 0xFF) * 2 == maxVertical) {
				this.resamplers.add(comp.getMode() & 0xFF, new QuarterAverageResampler());
			} else {
				// The cause is a FixedSizeException wrapped inside the InvalidOperationException.
				// For example, a component at a quarter of the maximum horizontal rate ends here.
				throw new InvalidOperationException("JpegException: Component configuration",
						new FixedSizeException("Jpeg component configuration not supported."));
			}
		}

	}

	/**
	 * Gets a resampler for a given component
	 * 
	 * @param compId
	 *            The identifier of the component
	 * @return A component configured resampler
	 */
	public Resampler resamplerFor(int compId) {
		// compId must be the mode byte masked to 0..255, as used when the set was built.
		return resamplers.get(compId);
	}

}
