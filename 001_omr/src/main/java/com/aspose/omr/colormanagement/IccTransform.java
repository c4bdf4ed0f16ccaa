/*
 * Chains color profile stages so that values pass through each in turn. Each added profile becomes
 * a ColorTransform stage whose direction flips from the one before. The stage's source space is
 * checked against the current output space of the chain, colorSpace. When the two differ but both
 * are connection spaces, a link is recorded so evaluate converts XYZ and Lab between stages.
 * Profiles must be added before evaluate, which runs all stages in order on one shared scratch
 * buffer. transform is a double-precision wrapper around evaluate.
 */
package com.aspose.omr.colormanagement;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.colorexceptions.ColorManagementException;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.icc2.IccProfile;
import com.aspose.omr.icc3.ColorTransform;
import com.aspose.omr.util.FixedPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs color values through a chain of profiles. The first profile runs from its device space to
 * the connection space when inverse is true (from the connection space otherwise), and each next
 * profile runs the opposite way; an XYZ and a Lab connection space are converted into each other
 * between two profiles.
 */
public class IccTransform
{
	/** The '????' signature: intent or color space not given. */
	private static final long UNSET = 1061109567L;
	/**
	 * Lab connection-space signature; a link equal to it makes evaluate convert XYZ to Lab before
	 * the stage.
	 */
	private static final long LAB = 0x4C616220L;
	/**
	 * XYZ connection-space signature; a link equal to it makes evaluate convert Lab to XYZ before
	 * the stage.
	 */
	private static final long XYZ = 0x58595A20L;
	/**
	 * D50 white point as XYZ, used for every link conversion between XYZ and Lab.
	 */
	private static final float[] D50 = {0.9642f, 1.0f, 0.8249f};

	/**
	 * The stages run in the order they were added; links holds one entry for each stage at the
	 * same index.
	 */
	private final List<ColorTransform> stages = new ArrayList<ColorTransform>();
	/**
	 * Holds 0 when a stage takes the previous output unchanged, and otherwise the stage's source
	 * space, which picks the conversion run just before it.
	 */
	private final List<Long> links = new ArrayList<Long>();
	/**
	 * Flips after every added profile, so stages alternate between device-to-connection and
	 * connection-to-device.
	 */
	private boolean inverse;
	/**
	 * The space the chain currently outputs: at first the input space, then the target space of
	 * the last added stage.
	 */
	private long colorSpace;
	/**
	 * Once taken from the first profile by the stream overload, this intent is kept for every
	 * later stream profile.
	 */
	private long intent = UNSET;
	private boolean blackPointCompensation;
	private boolean embeddedBlackPoint;
	/**
	 * Scratch buffer reused by every evaluate call; inputs longer than 16 values make arraycopy
	 * throw.
	 */
	private final float[] work = new float[16];

	/**
	 * @param inverse    direction of the first profile, true for device to connection space
	 * @param colorSpace color space of the input values, or '????' to take the first profile's
	 * @param intent     rendering intent for addProfile(ByteStream), or '????' for the first
	 *                   profile's own intent
	 */
	public IccTransform(boolean inverse, long colorSpace, long intent)
	{
		this.inverse = inverse;
		this.colorSpace = colorSpace;
		this.intent = intent;
	}

	/**
	 * @param inverse                direction of the first profile
	 * @param blackPointCompensation whether profiles added from streams get black point compensation
	 * @param embeddedBlackPoint     whether they use the black point tag the profile carries
	 */
	public IccTransform(boolean inverse, boolean blackPointCompensation, boolean embeddedBlackPoint)
	{
		this(inverse, UNSET, UNSET);
		this.blackPointCompensation = blackPointCompensation;
		this.embeddedBlackPoint = embeddedBlackPoint;
	}

	/**
	 * Loads a profile from the stream and adds it with the transform's intent and black point
	 * settings; the intent is taken from the first profile when it was not given.
	 */
	public void addProfile(ByteStream stream)
	{
		if (stream == null)
		{
			throw new ArgumentNullException("stream");
		}
		IccProfile profile = new IccProfile();
		profile.load(stream);
		// Only the first stream-loaded profile fills an unset intent, so later profiles use that
		// intent instead of their own.
		if (intent == UNSET)
		{
			intent = profile.getHeader().renderingIntent;
		}
		// The header intent is a long here and is narrowed to int for the stage.
		addProfile(profile, (int) intent, blackPointCompensation, embeddedBlackPoint);
	}

	/**
	 * Adds the profile to the chain; the profile must stay loaded while the transform is used.
	 */
	public void addProfile(IccProfile profile, int intent, boolean useCache, boolean useBlackPoint)
	{
		if (profile == null)
		{
			throw new ArgumentNullException("profile");
		}
		ColorTransform stage = ColorTransform.create(profile, inverse, intent, useCache, useBlackPoint);
		long source = stage.getSourceSpace();
		long link = 0;
		// An unknown current space accepts any profile, and so does a matching one; any other
		// mismatch is allowed only when both spaces are connection spaces. A chain whose current
		// output is XYZ can therefore take a profile that starts from Lab, with link set to that
		// Lab source.
		if (colorSpace != UNSET && colorSpace != source)
		{
			if (!(FixedPoint.isPcsColorSpace(colorSpace) && FixedPoint.isPcsColorSpace(source)))
			{
				throw new ColorManagementException("The profile does not accept the output of the previous one.");
			}
			link = source;
		}
		// The stage is prepared before anything is stored, so a rejected or failing profile leaves
		// the chain, colorSpace and inverse as they were.
		stage.prepare();
		links.add(link);
		stages.add(stage);
		colorSpace = stage.getTargetSpace();
		inverse = !inverse;
	}

	/**
	 * Transforms input into output; their lengths are the channel counts of the first and last
	 * color spaces of the chain.
	 */
	public void evaluate(float[] input, float[] output)
	{
		if (stages.isEmpty())
		{
			throw new ColorManagementException("No profile has been added to the transform.");
		}
		// Zeroing first means channels beyond the input start at 0 rather than keeping values from
		// an earlier call.
		java.util.Arrays.fill(work, 0f);
		System.arraycopy(input, 0, work, 0, input.length);
		for (int i = 0; i < stages.size(); i++)
		{
			long link = links.get(i);
			// The link conversion runs before its stage, turning the previous stage's
			// connection-space output into the space this stage expects.
			if (link == LAB)
			{
				com.aspose.omr.colormath.PcsMath.xyzToLab(work, false, D50);
			}
			else if (link == XYZ)
			{
				com.aspose.omr.colormath.PcsMath.labToXyz(work, false, D50);
			}
			// Each stage transforms the buffer in place, so its output is the next stage's input.
			stages.get(i).apply(work);
		}
		// Only output.length values are copied out, so output must be sized to the last stage's
		// channel count.
		System.arraycopy(work, 0, output, 0, output.length);
	}

	public void transform(double[] input, double[] output)
	{
		// The values are narrowed to float for evaluate and widened back, so they carry only float
		// precision.
		float[] in = new float[input.length];
		float[] out = new float[output.length];
		for (int i = 0; i < in.length; i++)
		{
			in[i] = (float) input[i];
		}
		evaluate(in, out);
		for (int i = 0; i < out.length; i++)
		{
			output[i] = out[i];
		}
	}
}
