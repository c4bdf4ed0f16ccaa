package com.aspose.omr.decoderselect;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode6.EnableFlag;
import com.aspose.omr.barcode6.EnableMode;
import com.aspose.omr.barcode6.QualityLevel;
import com.aspose.omr.barcode6.QualitySettings;
import com.aspose.omr.barcode6.RecognitionSettings;
import com.aspose.omr.barcode6.SizeMode;
import com.aspose.omr.barcode6.SpeedMode;

public class DecoderSelector {

	/**
	 * Selects decoder quality settings, based on input size and
	 * recognition settings
	 *
	 * @param settings Recognition settings
	 *
	 * @return decoder quality settings
	 */
	public static QualitySettings chooseDecoder(RecognitionSettings settings) {
		// Kept when no rule below matches, such as large input with NORMAL or LOW quality, or
		// normal input with NORMAL quality.
		QualitySettings qualitySettings = QualitySettings.createNormalQuality();
		boolean isLargeInput = isLargeInput(settings);
		boolean isNormalInput = isNormalInput(settings);
		boolean isSmallInput = isSmallInput(settings);

		boolean isHighQuality = settings.getQualityLevel() == QualityLevel.HIGH;
		boolean isLowQuality = settings.getQualityLevel() == QualityLevel.LOW;
		boolean isNormalQuality = settings.getQualityLevel() == QualityLevel.NORMAL;

		// for large or normal input with HIGH qualityLevel we switch to high performance decoding mode
		if ((isLargeInput || isNormalInput) && isHighQuality) {
			qualitySettings = QualitySettings.createHighPerformance();
		}

		// for normal input size and LOW qualityLevel, we switch to high quality decoding mode
		if (isNormalInput && isLowQuality) {
			qualitySettings = QualitySettings.createHighQuality();
		}

		// for small cases with HIGH qualityLevel we switch to high quality mode, with other - maxQuality
		if (isSmallInput) {
			if (isNormalQuality || isLowQuality) {
				qualitySettings = QualitySettings.createMaxQuality();
			} else {
				qualitySettings = QualitySettings.createHighQuality();
			}
		}

		// SLOW speed overrides the chosen settings' quality with the grid block size, whichever
		// factory made them.
		if (isSlowMode(settings)) {
			qualitySettings.setQuality(getBlockSize(settings));
		}

		return qualitySettings;
	}

	/**
	 * Gets initial block size of grid decoder.
	 *
	 * @param settings Recognition settings
	 *
	 * @return Block size
	 */
	public static int getBlockSize(RecognitionSettings settings) {
		// LARGE gives 5; USE_MINIMAL_X_DIMENSION gives scale × 0.75 rounded but never below 3, so
		// scale 8 gives 6 and scale 2.4 gives 3; every other size mode gives 3.
		int blockSize = 3;
		if (SizeMode.LARGE == settings.getSizeMode()) {
			blockSize = 5;
		}

		if (SizeMode.USE_MINIMAL_X_DIMENSION == settings.getSizeMode()) {
			blockSize = MathHelper.max(3, (int) (MathHelper.round(settings.getScale() * 0.75)));
		}

		return blockSize;
	}

	/**
	 * Checks whether the switch state is enabled.
	 * @param settings Recognition settings
	 *
	 * @return Returns true or false
	 */
	public static boolean isUnicodeEnabled(RecognitionSettings settings) {
		if (EnableMode.ENABLED == settings.getSwitchState()) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Checks whether the toggle state is enabled.
	 * @param settings Recognition settings
	 *
	 * @return Returns true or false
	 */
	public static boolean isAdvancedEnabled(RecognitionSettings settings) {
		if (EnableFlag.ENABLED == settings.getToggleState()) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Checks whether the speed mode is not fast.
	 * @param settings Recognition settings
	 *
	 * @return Returns true or false
	 */
	public static boolean isNotFastMode(RecognitionSettings settings) {
		if (SpeedMode.FAST != settings.getSpeedMode()) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Checks the input recognition is slow or not.
	 * @param settings Recognition settings
	 *
	 * @return Returns true or false
	 */
	public static boolean isSlowMode(RecognitionSettings settings) {
		if (SpeedMode.SLOW == settings.getSpeedMode()) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Checks whether the input size is small.
	 * @param settings Recognition settings
	 *
	 * @return Returns true or false
	 */
	public static boolean isShortInput(RecognitionSettings settings) {
		return isSmallInput(settings);
	}

	/**
	 * Checks whether the input size is large or the quality level or speed mode is normal or lower
	 *
	 * @param settings Recognition settings
	 *
	 * @return Returns true or false
	 */
	public static boolean requiresFallback(RecognitionSettings settings) {
		// Non-short-circuit | evaluates every getter. True for large input, NORMAL or LOW quality,
		// or NORMAL or SLOW speed; non-large input with HIGH quality and FAST speed gives false.
		return false | isLargeInput(settings)
				| (settings.getQualityLevel() == QualityLevel.NORMAL
				|| settings.getQualityLevel() == QualityLevel.LOW
				|| settings.getSpeedMode() == SpeedMode.NORMAL
				|| settings.getSpeedMode() == SpeedMode.SLOW
		);
	}
	/**
	 * Checks that the input size is not small, the QualityLevel is not low and the SpeedMode is not slow
	 *
	 * @param settings Recognition settings
	 *
	 * @return Returns true or false
	 */
	public static boolean isStandard(RecognitionSettings settings) {
		// Each step can only turn the result false, so all three conditions must hold.
		boolean result = true;

		result = result && !isSmallInput(settings);
		result = result && settings.getQualityLevel() != QualityLevel.LOW;
		result = result && settings.getSpeedMode() != SpeedMode.SLOW;

		return result;
	}
	/**
	 * Checks the input size is small or not.
	 * @param settings Recognition settings
	 *
	 * @return Returns true or false
	 */
	private static boolean isSmallInput(RecognitionSettings settings) {
		// With USE_MINIMAL_X_DIMENSION the scale picks the band: below 1.5 small, from 1.5 up to
		// but excluding 3.0 normal, 3.0 and above large.
		return (SizeMode.SMALL == settings.getSizeMode() || (settings.getScale() < 1.5 && SizeMode.USE_MINIMAL_X_DIMENSION == settings.getSizeMode()));
	}
	/**
	 * Checks the input size is normal or not.
	 * @param settings Recognition settings
	 *
	 * @return Returns true or false
	 */
	private static boolean isNormalInput(RecognitionSettings settings) {
		// AUTO counts as normal input; scale 1.5 is normal, not small.
		return (SizeMode.NORMAL == settings.getSizeMode() || SizeMode.AUTO == settings.getSizeMode() || (1.5 <= settings.getScale() && settings.getScale() < 3.0 && SizeMode.USE_MINIMAL_X_DIMENSION == settings.getSizeMode()));
	}
	/**
	 * Checks the input size is large or not.
	 * @param settings Recognition settings
	 *
	 * @return Returns true or false
	 */
	private static boolean isLargeInput(RecognitionSettings settings) {
		// Scale 3.0 already counts as large.
		return (SizeMode.LARGE == settings.getSizeMode() || (3.0 <= settings.getScale() && SizeMode.USE_MINIMAL_X_DIMENSION == settings.getSizeMode()));
	}
}
