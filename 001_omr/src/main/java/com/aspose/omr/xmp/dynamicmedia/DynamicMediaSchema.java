package com.aspose.omr.xmp.dynamicmedia;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.StringLookup;
import com.aspose.omr.types.Fraction;
import com.aspose.omr.valuetypes.BooleanValue;
import com.aspose.omr.valuetypes.LongValue;
import com.aspose.omr.valuetypes.StringValue;
import com.aspose.omr.xmp2.XmpSchema;

/**
 * Schema for the xmpDM namespace. Every typed setter below stores its value under the matching
 * DynamicMediaProperties key.
 */
public final class DynamicMediaSchema extends XmpSchema
{
	/**
	 * The index found here picks the branch in setProperty: index 0 takes the real-number path,
	 * index 1 the boolean path. Keep this order in step with the case labels.
	 */
	private final static StringLookup audioSampleRateLookup=new StringLookup("xmpdm:audiosamplerate","xmpdm:good" );

	public DynamicMediaSchema()
	{
		// Parsers merge schemas by namespace URI, so this URI must stay exact for parsed and
		// hand-built schemas to combine.
		super("xmpDM", "http://ns.adobe.com/xmp/1.0/DynamicMedia/");
	}

	@Override
	public void setProperty(String key, String value)
	{
		// A null or empty key is rejected before the lookup, so the switch never sees an empty
		// name.
		if (StringHelper.isNullOrEmpty(key))
		{
			throw new ArgumentNullException("key", "DynamicMedia property could not be null");
		}
		// The key is lower-cased before the lookup. Any key not found in the table falls through
		// to the base schema unchanged.
		switch(audioSampleRateLookup.indexOf(StringHelper.toLowerCase(key)))
		{
			//xmpDM:audioSampleRate
			case 0:
				// The string is stored as a long integer rather than as text.
				setLongProperty(key, value);
				break;
			//xmpDM:good
			case 1:
				// The string is stored as a boolean rather than as text.
				setBooleanProperty(key, value);
				break;
			default:
				super.setProperty(key, value);
				break;
		}
	}

	/**
	 * Sets the value of the <b>xmpDM:absPeakAudioFilePath</b> property.
	 * Path to associated peak file
	 *
	 */
	public final void setAbsPeakAudioFilePath(String value)
	{
		setProperty(DynamicMediaProperties.absPeakAudioFilePath, new StringValue(value));
	}

	/**
	 * Sets the value of the <b>xmpDM:album</b> property.
	 * Name of album
	 *
	 */
	public final void setAlbum(String value)
	{
		setProperty(DynamicMediaProperties.album, new StringValue(value));
	}

	/**
	 * Sets the value of the <b>xmpDM:altTapeName</b> property.
	 * Alternative tape name
	 *
	 */
	public final void setAltTapeName(String value)
	{
		setProperty(DynamicMediaProperties.altTapeName, new StringValue(value));
	}

	/**
	 * Sets the value of the <b>xmpDM:altTimecode</b> property.
	 * Alternative timecode
	 *
	 */
	public final void setAltTimecode(TimeValue value)
	{
		// The TimeValue is stored as passed, without a wrapper.
		setProperty(DynamicMediaProperties.altTimecode, value);
	}

	/**
	 * Sets the value of the <b>xmpDM:artist</b> property.
	 * Name of artist or artists
	 *
	 */
	public final void setArtist(String value)
	{
		setProperty(DynamicMediaProperties.artist, new StringValue(value));
	}

	/**
	 * Sets the value of the <b>xmpDM:audioChannelType</b> property.
	 *
	 */
	public final void setAudioChannelType(AudioChannelType channelType)
	{
		// The constant's toString() text is stored. A null channelType throws NullPointerException
		// here.
		setProperty(DynamicMediaProperties.audioChannelType, new StringValue(channelType.toString()));
	}

	/**
	 * Sets the value of the <b>xmpDM:audioSampleRate</b> property.
	 * Audio sample rate.
	 *
	 */
	public final void setAudioSampleRate(int value)
	{
		// The int is widened to a long, so 44100 is stored as LongValue 44100.
		setProperty(DynamicMediaProperties.audioSampleRate, new LongValue(value));
	}

	/**
	 * Sets the value of the <b>xmpDM:audioSampleType</b> property.
	 *
	 */
	public final void setAudioSampleType(SampleType sampleType)
	{
		// As with the channel type, the constant's text is stored, and a null argument throws
		// NullPointerException.
		setProperty(DynamicMediaProperties.audioSampleType, new StringValue(sampleType.toString()));
	}

	/**
	 * Not supported by this schema.
	 *
	 */
	final void unwrapValue(Object value)
	{
		// Always throws, for any argument including null.
		throw new NotSupportedException();
	}

	/**
	 * Sets the value of the <b>xmpDM:cameraAngle</b> property.
	 * Text form of the camera angle
	 *
	 */
	public final void setCameraAngle(String value)
	{
		setProperty(DynamicMediaProperties.cameraAngle, new StringValue(value));
	}

	/**
	 * Sets the value of the <b>xmpDM:cameraLabel</b> property.
	 * Text form of the camera label value
	 *
	 */
	public final void setCameraLabel(String value)
	{
		setProperty(DynamicMediaProperties.cameraLabel, new StringValue(value));
	}

	/**
	 * Sets the value of the <b>xmpDM:cameraMove</b> property.
	 * Text form of the camera move
	 *
	 */
	public final void setCameraMove(String value)
	{
		setProperty(DynamicMediaProperties.cameraMove, new StringValue(value));
	}

	/**
	 * Sets the value of the <b>xmpDM:client</b> property.
	 * Name of client
	 *
	 */
	public final void setClient(String value)
	{
		setProperty(DynamicMediaProperties.client, new StringValue(value));
	}

	/**
	 * Sets the value of the <b>xmpDM:comment</b> property.
	 * Descriptive comment
	 *
	 */
	public final void setComment(String value)
	{
		setProperty(DynamicMediaProperties.comment, new StringValue(value));
	}

	/**
	 * Sets the value of the <b>xmpDM:composer</b> property.
	 * Name of composer
	 *
	 */
	public final void setComposer(String value)
	{
		setProperty(DynamicMediaProperties.composer, new StringValue(value));
	}

	/**
	 * Not supported by this schema.
	 *
	 */
	final void rejectPrimitiveValue(Object value)
	{
		// Always throws, for any argument.
		throw new NotSupportedException();
	}

	/**
	 * Sets the value of the <b>xmpDM:director</b> property.
	 *
	 */
	public final void setDirector(String value)
	{
		setProperty(DynamicMediaProperties.director, new StringValue(value));
	}

	/**
	 * Sets the value of the <b>xmpDM:directorPhotography</b> property.
	 *
	 */
	public final void setDirectorPhotography(String value)
	{
		setProperty(DynamicMediaProperties.directorPhotography, new StringValue(value));
	}

	/**
	 * Sets the value of the <b>xmpDM:duration</b> property.
	 * Duration of XMP document
	 *
	 */
	public final void setDuration(ScaledTime value)
	{
		// The ScaledTime is stored as passed, like the other structured setters.
		setProperty(DynamicMediaProperties.duration, value);
	}

	/**
	 * Sets the value of the <b>xmpDM:engineer</b> property.
	 *
	 */
	public final void setEngineer(String value)
	{
		setProperty(DynamicMediaProperties.engineer, new StringValue(value));
	}

	/**
	 * Sets the value of the <b>xmpDM:fileDataRate</b> property.
	 * File data rate
	 *
	 */
	public final void setFileDataRate(Fraction value)
	{
		setProperty(DynamicMediaProperties.fileDataRate, value);
	}

	/**
	 * Sets the value of the <b>xmpDM:genre</b> property.
	 *
	 */
	public final void setGenre(String value)
	{
		setProperty(DynamicMediaProperties.genre, new StringValue(value));
	}

	/**
	 * Sets the value of the <b>xmpDM:good</b> property.
	 *
	 */
	public final void setGood(boolean value)
	{
		setProperty(DynamicMediaProperties.good, new BooleanValue(value));
	}

	/**
	 * Sets the value of the <b>xmpDM:instrument</b> property.
	 *
	 */
	public final void setInstrument(String value)
	{
		setProperty(DynamicMediaProperties.instrument, new StringValue(value));
	}

	/**
	 * Sets the value of the <b>xmpDM:introTime</b> property.
	 *
	 */
	public final void setIntroTime(ScaledTime value)
	{
		setProperty(DynamicMediaProperties.introTime, value);
	}

	/**
	 * Sets the value of the <b>xmpDM:key</b> property.
	 *
	 */
	public final void setKey(String value)
	{
		setProperty(DynamicMediaProperties.key, new StringValue(value));
	}

	/**
	 * Sets the value of the <b>xmpDM:logComment</b> property.
	 *
	 */
	public final void setLogComment(String value)
	{
		setProperty(DynamicMediaProperties.logComment, new StringValue(value));
	}

}
