/*
 * Sets up a refined locator for formats compatible with CODE93, with Code93Symbology.INSTANCE as
 * its settings. A LengthChecker screens step sequences, and a SequenceChecker checks value arrays
 * through its own ShiftSequenceDecoder. buildItems supplies ShiftSequenceDecoder steps as the
 * decode chain.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.collections5.ObjectList;
import java.util.List;

class Code39Pipeline extends AbstractRefinedLocator {
	public Code39Pipeline(ScanConfig config, ReaderSettings settings) {
		super(config, settings);
	}

	public Code39Pipeline(Code39Pipeline decoder) {
		super(decoder);
	}

	@Override
	protected DecoderSettings params() {
		return Code93Symbology.INSTANCE;
	}

	@Override
	protected LineUtils.StepChecker createEstimator() {
		return new LengthChecker();
	}

	@Override
	protected LineUtils.Validator createRefiner() {
		return new SequenceChecker();
	}
	
	/**
	 * One ShiftSequenceDecoder is always added, and a second is appended when the format is
	 * CODE93-compatible.
	 */
	protected ObjectList<BarcodeStep> buildChecks(BarcodeType format) {
		ObjectList<BarcodeStep> rules = new ObjectList<BarcodeStep>();
		rules.addItem(new ShiftSequenceDecoder());
		if (format.isCompatibleWith(BarcodeType2.CODE93))
			rules.addItem(new ShiftSequenceDecoder());
		return rules;
	}
	

	@Override
	protected List buildItems(BarcodeType format) {
		return buildChecks(format);
	}


	protected static class SequenceChecker implements LineUtils.Validator {
		@Override
		public boolean accepts(Integer[] values) {
			return matcher.accepts(values);
		}

		/**
		 * Each checker holds its own decoder instance, and accepts delegates straight to it.
		 */
		public ShiftSequenceDecoder matcher = new ShiftSequenceDecoder();
	}

	/**
	 * Accepts only sequences of at least five values whose first and last values are 42 and whose
	 * inner values are not. e.g. length 5 with 42 only at indexes 0 and 4 passes, but a 42 at
	 * index 2 fails, as does any length below 5.
	 */
	protected static class LengthChecker implements LineUtils.StepChecker {
		@Override
		public boolean isValidStep(int c, int index, int length) {
			if (length < 5)
				return false;
			boolean edge = (0 == index) || ((length - 1) == index);
			if (edge) {
				if (42 != c)
					return false;
			} else {
				if (42 == c)
					return false;
			}
			return true;
		}
	}

	@Override
	public boolean supports(BarcodeType format) {
		return format.isCompatibleWith(BarcodeType2.CODE93);
	}

	@Override
	public BaseDecoder copy() {
		return new Code39Pipeline(this);
	}
}
