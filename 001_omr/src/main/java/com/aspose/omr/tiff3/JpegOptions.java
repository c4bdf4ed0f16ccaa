package com.aspose.omr.tiff3;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.exif.TiffDirectory;
import com.aspose.omr.jpeg.JfifHeader;
import com.aspose.omr.streams.LocaleKey;

/**
 * Jpeg format options.
 */
public class JpegOptions extends ImageOptions {
	/**
	 * Quality and qualityScale stay in step only because setQuality is the sole writer of both.
	 */
	private int qualityScale;
	private int quality;
	/**
	 * The restart interval and sampling factor are stored without any range check.
	 */
	private int restartInterval = 0;
	private LocaleKey luminanceTable;
	private LocaleKey chrominanceTable;
	private int samplingFactor = 1;
	private String comment;
	private TiffDirectory profile;
	private JfifHeader progress;

	/**
	 * Initializes a new instance of the JpegOptions class
	 */
	public JpegOptions() {
		// The default quality of 75 gives a quality scale of 200 - 150 = 50.
		this.setQuality(75);
	}

	/**
	 * Quality and scale are copied as a pair, so no new range check is needed. The tables, profile
	 * and header are shared by reference with source.
	 */
	public JpegOptions(final JpegOptions source) {
		super(source);
		this.quality = source.quality;
		this.qualityScale = source.qualityScale;
		this.restartInterval = source.restartInterval;
		this.luminanceTable = source.luminanceTable;
		this.chrominanceTable = source.chrominanceTable;
		this.samplingFactor = source.samplingFactor;
		this.comment = source.comment;
		this.profile = source.profile;
		this.progress = source.progress;
	}

	/**
	 * Gets custom Jpeg header
	 *
	 * @return the Progress
	 */
	public JfifHeader getProgress() {
		return this.progress;
	}

	/**
	 * Sets custom Jpeg header
	 */
	public void setProgress(JfifHeader value) {
		this.progress = value;
	}

	/**
	 * Gets comment to be added to Jpeg file
	 *
	 * @return the Comment
	 */
	public String getComment() {
		return this.comment;
	}

	/**
	 * Sets comment to be added to Jpeg file
	 */
	public void setComment(String value) {
		this.comment = value;
	}

	/**
	 * Gets ICC profile to be added to Jpeg file
	 *
	 * @return the Profile
	 */
	public TiffDirectory getProfile() {
		return this.profile;
	}

	/**
	 * Sets ICC profile to be added to Jpeg file
	 */
	public void setProfile(TiffDirectory value) {
		this.profile = value;
	}

	/**
	 * Gets the restart interval of Restart markers
	 *
	 * @return the RestartInterval
	 */
	public int getRestartInterval() {
		return this.restartInterval;
	}

	/**
	 * Sets the restart interval of Restart markers
	 */
	public void setRestartInterval(int value) {
		this.restartInterval = value;
	}

	/**
	 * Gets the horizontal sampling factor.
	 *
	 * @return the SamplingFactor
	 */
	public int getSamplingFactor() {
		return this.samplingFactor;
	}

	/**
	 * Sets the horizontal sampling factor.
	 */
	public void setSamplingFactor(int value) {
		this.samplingFactor = value;
	}

	/**
	 * Gets the quality of Jpeg image.
	 *
	 * @return the Quality
	 */
	public int getQuality() {
		return this.quality;
	}

	/**
	 * Sets the quality of Jpeg image.
	 *
	 * @throws ArgumentOutOfRangeException
	 */
	public void setQuality(int value) {
		// The range check runs before either field changes, so a failed call leaves the quality
		// and scale untouched.
		if (value > 100 || value < 1) {
			throw new ArgumentOutOfRangeException("Quality must be between 1 and 100.");
		}

		this.quality = value;
		this.qualityScale = computeQualityScale(value);
	}

	/**
	 * Gets the quality scale of Jpeg image.
	 *
	 * @return the QualityScale
	 */
	public int getQualityScale() {
		return this.qualityScale;
	}

	/**
	 * Global quant table for luminance channel
	 *
	 * @return Global table
	 */
	public LocaleKey getLuminanceTable() {
		return luminanceTable;
	}

	/**
	 * Global quant table for luminance channel
	 */
	public void setLuminanceTable(final LocaleKey value) {
		luminanceTable = value;
	}

	/**
	 * Global quant table for chrominance channel
	 *
	 * @return Global table
	 */
	public LocaleKey getChrominanceTable() {
		return chrominanceTable;
	}

	/**
	 * Global quant table for chrominance channel
	 */
	public void setChrominanceTable(final LocaleKey value) {
		chrominanceTable = value;
	}

	/**
	 * Quality is clamped to 1..100 first. Below 50 the scale is 5000 / q with integer division,
	 * otherwise it is 200 - 2q. For example, 10 gives 500, 30 gives 166, 50 gives 100 and 100
	 * gives 0.
	 */
	private static int computeQualityScale(final int quality) {
		int q;
		if (quality <= 0) {
			q = 1;
		}
		else {
			q = quality;
		}
		if (q > 100) {
			q = 100;
		}
		return (q < 50) ? 5000 / q : 200 - 2 * q;
	}

}
