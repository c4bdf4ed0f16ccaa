package com.aspose.omr.icc;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections2.PageLayoutList;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.FileHelper;
import com.aspose.omr.file.FileStream;
import com.aspose.omr.flags.TypeUtil;

/**
 <summary>
 Provides API for transform of color values through one or more profiles.
 </summary>
 */
public class ColorTransform {
	/**
	 <summary>
	 True if next profile is applied from its color space to PCS
	 </summary>
	 */
	private boolean forward;
	/**
	 <summary>
	 Rendering intent for transform curves
	 </summary>
	 */
	private int intent;
	/**
	 <summary>
	 List of transform stages
	 </summary>
	 */
	private PageLayoutList stages;
	/**
	 <summary>
	 Temporary buffer for transform
	 </summary>
	 */
	private float[] workBuffer;
	/**
	 <summary>
	 Buffer for input values
	 </summary>
	 */
	private float[] inputBuffer;
	/**
	 <summary>
	 Buffer for output values
	 </summary>
	 */
	private float[] outputBuffer;

	/**
	 <summary>
	 Initialize empty transform, direction is forward and intent is undefined
	 </summary>
	 */
	public ColorTransform() {
		// This intent value marks the intent as unset; addProfile replaces it when the first
		// profile is added.
		this(true, 1061109567);
	}

	/**
	 <summary>
	 Initialize empty transform with direction, intent is undefined
	 </summary>
	 <param name="forward">transform direction, true is from profile color space to PCS</param>
	 */
	public ColorTransform(boolean forward) {
		this(forward, 1061109567);
	}

	/**
	 <summary>
	 Initialize empty transform with direction and intent
	 </summary>
	 <param name="forward">transform direction, true is from profile color space to PCS</param>
	 <param name="intent">rendering intent</param>
	 */
	public ColorTransform(boolean forward, int intent) {
		// The buffers start at 3 values; addProfile resizes them from the profiles' channel
		// counts.
		this.forward = forward;
		this.intent = intent;
		this.stages = new PageLayoutList();
		this.workBuffer = new float[3];
		this.inputBuffer = new float[3];
		this.outputBuffer = new float[3];
	}

	/**
	 <summary>
	 Initialize transform from first profile to second
	 </summary>
	 <param name="froms">input source profile</param>
	 <param name="tos">output source profile</param>
	 */
	public ColorTransform(ByteStream froms, ByteStream tos) {
		this(true, 1061109567);
		this.addProfile(froms);
		this.addProfile(tos);
	}

	/**
	 <summary>
	 Initialize transform from first profile to second
	 </summary>
	 <param name="fromFile">input source profile</param>
	 <param name="toFile">output source profile</param>
	 */
	public ColorTransform(String fromFile, String toFile) {
		this(true, 1061109567);
		this.addProfile(fromFile);
		this.addProfile(toFile);
	}

	/**
	 <summary>
	 Add profile into color transformation chain
	 </summary>
	 <param name="fileName">file name</param>
	 */
	public void addProfile(String fileName) {
		// The stream is disposed even when loading or adding throws. The profile is released only
		// after its stage was created and prepared without error.
		FileStream fs = FileHelper.openRead(fileName);
		try {
			IccProfile p = new IccProfile();
			p.load(fs);
			this.addProfile(p);
			p.release();
		}
		finally {
			if(fs!=null) fs.dispose();
		}
	}

	/**
	 <summary>
	 Add profile into color transformation chain
	 </summary>
	 <param name="stream">ICC profile data stream</param>
	 <exception cref="ArgumentNullException">Stream is null.</exception>
	 */
	public void addProfile(ByteStream stream) {
		if (stream == null) {
			throw new ArgumentNullException("stream");
		}
		IccProfile p = new IccProfile();
		p.load(stream);
		this.addProfile(p);
		p.release();
	}

	/**
	 <summary>
	 Add profile into color transformation chain
	 </summary>
	 <param name="p">ICC profile data</param>
	 <exception cref="FixedSizeException">Profile type is not supported.</exception>
	 <exception cref="IccSubRecord">Profile does not match previous stage color space.</exception>
	 */
	public void addProfile(IccProfile p) {
		if (p == null) {
			throw new ArgumentNullException("profile");
		}
		int type = p.getHeader().deviceClass;
		// Only three device classes are accepted; any other class throws before any state changes.
		if (type != 1935896178 && type != 1835955314 && type != 1886549106) {
			throw new FixedSizeException(StringHelper.format("Type of profile {0} is not supported", Clamp.signatureToString(type)));
		}
		int src, dst;
		// The direction alternates per profile, so the first profile maps its color space to PCS,
		// the second maps PCS back to its color space, and so on.
		if (this.forward) /* profile color space to PCS */ {
			src = p.getHeader().colorSpace;
			dst = p.getHeader().pcs;
		} else /* PCS to profile color space */ {
			src = p.getHeader().pcs;
			dst = p.getHeader().colorSpace;
		}
		// The intent is resolved once: from the first profile's header when that profile runs
		// forward, otherwise 0. Later profiles reuse it.
		if (this.intent == 1061109567) {/* use profile default intent */
			if (this.forward) {
				this.intent = p.getHeader().renderingIntent;
			}
			if (this.intent == 1061109567) {
				this.intent = 0;
			}
		}
		// Each new profile must accept the previous stage's output color space.
		if (this.stages.size() > 0 && !Clamp.isCompatible(((TransformStage) this.stages.getItem(this.stages.size() - 1)).getOutputColorSpace(), src)) {
			throw new IccSubRecord();
		}
		// The input size comes from the first profile only, while the output size follows
		// whichever profile was added last.
		if (this.stages.size() == 0 && this.inputBuffer.length != TypeUtil.castToInt(Clamp.getChannelCount(src), 6)) {
			this.inputBuffer = new float[Clamp.getChannelCount(src)];
		}
		if (this.outputBuffer.length != TypeUtil.castToInt(Clamp.getChannelCount(dst), 6)) {
			this.outputBuffer = new float[Clamp.getChannelCount(dst)];
		}
		// The work buffer only grows, to the larger of the input and output sizes.
		if (this.workBuffer.length < MathHelper.max(this.inputBuffer.length, this.outputBuffer.length)) {
			this.workBuffer = new float[MathHelper.max(this.inputBuffer.length, this.outputBuffer.length)];
		}
		TransformStage stage = TransformStage.create(p, this.forward, this.intent);
		stage.prepare();
		this.stages.addItem(stage);
		// The direction flips so the next profile runs the opposite way.
		this.forward = !this.forward;
	}

	/**
	 <summary>
	 Transforms color using color profiles
	 </summary>
	 <param name="srcPixel">input color values</param>
	 <param name="dstPixel">output color values</param>
	 <remarks>Input array size must be number of input channels of first profile,
	 output array size must be number of output channels of transform pipeline.</remarks>
	 */
	public void transform(float[] srcPixel, float[] dstPixel) {
		if (srcPixel == null) {
			throw new ArgumentNullException("srcPixel");
		}
		if (dstPixel == null) {
			throw new ArgumentNullException("dstPixel");
		}
		// With no stages, values are copied unchanged without length checks, so dstPixel must be
		// at least as long as srcPixel.
		if (this.stages.size() == 0) {
			for (var i = 0; i < srcPixel.length; i++) {
				dstPixel[i] = srcPixel[i];
			}
			return;
		}
		if (srcPixel.length != this.inputBuffer.length) {
			throw new ArrayLengthException();
		}
		if (dstPixel.length != this.outputBuffer.length) {
			throw new ArrayLengthException();
		}
		for (var i = 0; i < srcPixel.length; i++) {
			this.workBuffer[i] = srcPixel[i];
		}
		// A null previous tells transformBetween this is the first stage. Each step converts the
		// encoding and then applies the stage, all within workBuffer.
		TransformStage previous = null;
		for (TransformStage stage : (Iterable<TransformStage>) this.stages) {
			ColorSpaceConverter.transformBetween(this.workBuffer, previous, stage);
			stage.apply(this.workBuffer);
			previous = stage;
		}
		// previous is the last stage here; the stages cannot be empty past the early return.
		ColorSpaceConverter.transformFinal(this.workBuffer, previous);
		// Only the first dstPixel.length values are copied; any extra work values are dropped.
		for (var o = 0; o < dstPixel.length; o++) {
			dstPixel[o] = this.workBuffer[o];
		}
	}

	/**
	 <summary>
	 Transforms color using color profiles.
	 </summary>
	 <param name="srcPixel">input color values</param>
	 <param name="dstPixel">output color values</param>
	 */
	public void transform(double[] srcPixel, double[] dstPixel) {
		if (srcPixel == null) {
			throw new ArgumentNullException("srcPixel");
		}
		if (dstPixel == null) {
			throw new ArgumentNullException("dstPixel");
		}
		if (this.stages.size() == 0) {
			for (var i = 0; i < srcPixel.length; i++) {
				dstPixel[i] = srcPixel[i];
			}
			return;
		}
		if (srcPixel.length != this.inputBuffer.length) {
			throw new ArrayLengthException();
		}
		if (dstPixel.length != this.outputBuffer.length) {
			throw new ArrayLengthException();
		}
		// Values are staged through the instance's float buffers, so one instance must not serve
		// concurrent calls.
		for (var i = 0; i < srcPixel.length; i++) {
			this.inputBuffer[i] = (float) srcPixel[i];
		}
		this.transform(this.inputBuffer, this.outputBuffer);
		for (var o = 0; o < dstPixel.length; o++) {
			dstPixel[o] = this.outputBuffer[o];
		}
	}

	/**
	 <summary>
	 Frees list of profiles, allows to reuse object
	 </summary>
	 */
	public void clear() {
		// Only the stages are cleared. Direction, intent and buffer sizes keep their values, so
		// forward stays as the last addProfile left it.
		this.stages.clear();
	}

	/**
	 <summary>
	 Gets color transform direction
	 </summary>
	 */
	public boolean isForward() {
		return this.forward;
	}

	/**
	 <summary>
	 Sets color transform direction
	 </summary>
	 <remarks>Set this value before adding profiles</remarks>
	 <exception cref="ProfileStateException">Trying to set property after profiles added</exception>
	 */
	public void setForward(boolean value) {
		// Existing stages were built with the alternating direction, so it cannot change
		// afterwards.
		if (this.stages.size() != 0) {
			throw new ProfileStateException("Set this value before adding profiles.");
		}
		this.forward = value;
	}

	/**
	 <summary>
	 Gets rendering intent for object
	 </summary>
	 */
	public int getIntent() {
		return this.intent;
	}

	/**
	 <summary>
	 Sets rendering intent for object
	 </summary>
	 <remarks>Set this value before adding profiles</remarks>
	 <exception cref="ProfileStateException">Trying to set property after profiles added</exception>
	 */
	public void setIntent(int value) {
		// The intent was already used to build the existing stages.
		if (this.stages.size() != 0) {
			throw new ProfileStateException("Set this value before adding profiles.");
		}
		this.intent = value;
	}

	/**
	 <summary>
	 Returns length of output buffer
	 </summary>
	 */
	public int getOutputCount() {
		// This is 3 until a profile is added.
		return this.outputBuffer.length;
	}
}
