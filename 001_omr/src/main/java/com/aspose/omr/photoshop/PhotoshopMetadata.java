package com.aspose.omr.photoshop;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.KeyIndexMap;
import com.aspose.omr.valuetypes.DateValue;
import com.aspose.omr.valuetypes.LongValue;
import com.aspose.omr.valuetypes.StringValue;
import com.aspose.omr.xmp.InvalidXmpStructureException;
import com.aspose.omr.xmp2.XmpArray;
import com.aspose.omr.xmp2.XmpSchema;

import java.util.Date;

/** 
 Adobe Photoshop rendering of metadata. Represents Photoshop schema of
 XMP.
*/
public final class PhotoshopMetadata extends XmpSchema
{
	/** 
	 Maximum value of urgency
	*/
	public static final int MAX_URGENCY = 8;
	/** 
	 Minimum value of urgency
	*/
	public static final int MIN_URGENCY = 1;
	/** 
	 Mapping of supported keys
	*/
	private static final KeyIndexMap MODE_KEYS = new KeyIndexMap("photoshop:urgency", "photoshop:colorMode");
	/** 
	 Initializes a new instance of the {@link PhotoshopMetadata} class.
	*/
	public PhotoshopMetadata()
	{
		// This prefix must match PhotoshopNamespace.PREFIX, because every key in
		// PhotoshopProperties is built from that constant.
		super("photoshop", "http://ns.adobe.com/photoshop/1.0/");
	}
	
	/** 
	 Sets the property value by specified name
	 
	 @param key The name of property
	 @param value The value of property
	*/
	@Override
	public void setProperty(String key, String value)
	{
		// Both null and empty keys are rejected here, before any lookup.
		if (StringHelper.isNullOrEmpty(key))
			throw new ArgumentNullException("key", "Photoshop property could not be null");

		// The key is lower-cased before the lookup, so callers may pass the urgency key in any
		// case.
		switch(MODE_KEYS.indexOf(StringHelper.toLowerCase(key)))
		{
			// Index 0 is photoshop:urgency. Its text is handed to setLongProperty rather than
			// stored as a plain string.
			case 0:
				// Parse integral value
				setLongProperty(key, value);
				break;
			
			// Use setColorMode instead; it stores the code as a number.
			case 1:
				// Color mode is not accepted as a raw string value
				throw new InvalidXmpStructureException("Color mode should be recognized before");
			
			default:
				super.setProperty(key, value);
				break;
		
		}
	}
	
	/** 
	 Sets the property {@link PhotoshopProperties#AUTHORS_POSITION}
	 
	 @param value The value of property
	*/
	public final void setAuthorsPosition(String value)
	{
		setProperty(PhotoshopProperties.AUTHORS_POSITION, new StringValue(value));
	}
	
	/** 
	 Sets the property {@link PhotoshopProperties#CAPTION_WRITER}
	 
	 @param value The value of property
	*/
	public final void setCaptionWriter(String value)
	{
		setProperty(PhotoshopProperties.CAPTION_WRITER, new StringValue(value));
	}
	
	/** 
	 Sets the property {@link PhotoshopProperties#CATEGORY}
	 
	 @param value The value of property
	*/
	public final void setCategory(String value)
	{
		// Null and empty values pass. Anything longer than 3 characters throws, so "ABC" is
		// accepted and "ABCD" is not.
		if (!StringHelper.isNullOrEmpty(value) && value.length() > 3)
			throw new ArgumentOutOfRangeException("category", "Category is limited to 3 characters");
		setProperty(PhotoshopProperties.CATEGORY, new StringValue(value));
	}
	
	/** 
	 Sets the property {@link PhotoshopProperties#CITY}
	 
	 @param value The value of property
	*/
	public final void setCity(String value)
	{
		setProperty(PhotoshopProperties.CITY, new StringValue(value));
	}
	
	/** 
	 Sets the property {@link PhotoshopProperties#COLOR_MODE}
	 
	 @param colorMode The value of property
	*/
	public final void setColorMode(byte colorMode)
	{
		// Byte.toUnsignedInt stores the byte as a value from 0 to 255 rather than a signed one.
		// For example, (byte)200 is stored as 200, not -56. The ColorMode constants all lie in
		// 0..9, so they are stored unchanged.
		setProperty(PhotoshopProperties.COLOR_MODE, new LongValue(Byte.toUnsignedInt(colorMode)));
	}
	
	/** 
	 Sets the property {@link PhotoshopProperties#COUNTRY}
	 
	 @param value The value of property
	*/
	public final void setCountry(String value)
	{
		setProperty(PhotoshopProperties.COUNTRY, new StringValue(value));
	}
	
	/** 
	 Sets the property {@link PhotoshopProperties#CREDIT}
	 
	 @param value The value of property
	*/
	public final void setCredit(String value)
	{
		setProperty(PhotoshopProperties.CREDIT, new StringValue(value));
	}
	
	/** 
	 Sets the property {@link PhotoshopProperties#DATE_CREATED}
	 
	 @param date The value of property
	*/
	public final void setDateCreated(Date date)
	{
		// Goes through DateTimeTicks so that both overloads store the date the same way.
		setDateCreated(DateTimeTicks.fromDate(date));
	}
	
	/** 
	 Sets the property {@link PhotoshopProperties#DATE_CREATED}
	 
	 @param date The value of property
	*/
	void setDateCreated(DateTimeTicks date)
	{
		setProperty(PhotoshopProperties.DATE_CREATED, new DateValue(date));
	}
	
	/** 
	 Sets the property {@link PhotoshopProperties#DOCUMENT_ANCESTORS}
	 
	 @param ancestors The value of property
	*/
	public final void setDocumentAncestors(String[] ancestors)
	{
		// Builds the array the same way as setSupplementalCategories and
		// XmpRightsMetadata.setOwner. The ancestors argument is not checked for null here.
		XmpArray array = new XmpArray(0, ancestors);
		setProperty(PhotoshopProperties.DOCUMENT_ANCESTORS, array);
	}
	
	/** 
	 Sets the property {@link PhotoshopProperties#HEADLINE}
	 
	 @param value The value of property
	*/
	public final void setHeadline(String value)
	{
		setProperty(PhotoshopProperties.HEADLINE, new StringValue(value));
	}
	
	/** 
	 Sets the property {@link PhotoshopProperties#HISTORY}
	 
	 @param value The value of property
	*/
	public final void setHistory(String value)
	{
		setProperty(PhotoshopProperties.HISTORY, new StringValue(value));
	}
	
	/** 
	 Sets the property {@link PhotoshopProperties#ICC_PROFILE}
	 
	 @param value The value of property
	*/
	public final void setIccProfile(String value)
	{
		setProperty(PhotoshopProperties.ICC_PROFILE, new StringValue(value));
	}
	
	/** 
	 Sets the property {@link PhotoshopProperties#INSTRUCTIONS}
	 
	 @param value The value of property
	*/
	public final void setInstructions(String value)
	{
		setProperty(PhotoshopProperties.INSTRUCTIONS, new StringValue(value));
	}
	
	/** 
	 Sets the property {@link PhotoshopProperties#SOURCE}
	 
	 @param value The value of property
	*/
	public final void setSource(String value)
	{
		setProperty(PhotoshopProperties.SOURCE, new StringValue(value));
	}
	
	/** 
	 Sets the property {@link PhotoshopProperties#STATE}
	 
	 @param value The value of property
	*/
	public final void setState(String value)
	{
		setProperty(PhotoshopProperties.STATE, new StringValue(value));
	}
	
	/** 
	 Sets the property {@link PhotoshopProperties#SUPPLEMENTAL_CATEGORIES}
	 
	 @param categories The value of property
	*/
	public final void setSupplementalCategories(String[] categories)
	{
		XmpArray array = new XmpArray(0, categories);
		setProperty(PhotoshopProperties.SUPPLEMENTAL_CATEGORIES, array);
	}
	
	/** 
	 Sets the Text layers per {@link PhotoshopLayer} instances.
	 
	 @param layers The array of PhotoshopLayer instances.
	*/
	final void setLayers(PhotoshopLayer[] layers)
	{
		throw new NotSupportedException();
	}
	
	/** 
	 Sets the property {@link PhotoshopProperties#TRANSMISSION_REFERENCE}
	 
	 @param value The value of property
	*/
	public final void setTransmissionReference(String value)
	{
		setProperty(PhotoshopProperties.TRANSMISSION_REFERENCE, new StringValue(value));
	}
	
	/** 
	 Sets the property {@link PhotoshopProperties#URGENCY}
	 
	 @param urgency The value of property
	*/
	public final void setUrgency(int urgency)
	{
		// Both bounds are inclusive: 1 and 8 are accepted, while 0 and 9 throw.
		if (urgency < MIN_URGENCY || urgency > MAX_URGENCY)
				throw new ArgumentOutOfRangeException("urgency", StringHelper.format("Valid range is from {0} to {1}", new Object[]{Integer.valueOf(MIN_URGENCY), Integer.valueOf(MAX_URGENCY)}));
		// Stored as a LongValue, the same numeric type used for the color mode.
		setProperty(PhotoshopProperties.URGENCY, new LongValue(urgency));
	}
}
