/*
 * Provides a Dublin Core XMP schema whose setters wrap plain strings or string arrays in XmpArray
 * values, or pass LangAlt values through, and store them under the keys from DublinCoreProperties.
 * String-keyed writes go through setProperty(String, String). That method sends contributor and
 * date keys to special handling and passes every other key to the base schema.
 */
package com.aspose.omr.xmp.dublincore;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.KeyLookup;
import com.aspose.omr.xmp2.LangAlt;
import com.aspose.omr.xmp2.XmpArray;
import com.aspose.omr.xmp2.XmpSchema;

public final class DublinCoreSchema extends XmpSchema
{
	/**
	 * These keys are literal strings, not built from DublinCoreProperties, so they must stay equal
	 * to those names. Their order sets the switch cases below: contributor is 0 and date is 1, so
	 * reordering them swaps the handling.
	 */
	private static final KeyLookup typeLookup = new KeyLookup(
			"dc:contributor",
			"dc:date"
			);
	
	public DublinCoreSchema()
	{
		super(DublinCoreNamespace.prefix, "http://purl.org/dc/elements/1.1/");
	}

	@Override
	public void setProperty(String key, String value)
	{
		if (StringHelper.isNullOrEmpty(key))
			throw new ArgumentNullException("key", "DublinCore property could not be null");
		
		switch (typeLookup.indexOf(key))
		{
			case 0:
				// A single contributor string is wrapped in a one-item array of kind 0 and stored
				// through the array overload, not as plain text.
				XmpArray contributors = new XmpArray(0, new String[]{value});
				setProperty(key, contributors);
				break;
			case 1:
				setDateProperty(key, value);
				break;
			default:
			{
				super.setProperty(key, value);
				break;
			}
		}
	}
		
	public final void setTitle(String value)
	{
		// Title and description use array kind 2, creator and publisher use kind 1, and subject
		// and contributor use kind 0.
		XmpArray title = new XmpArray(2);
		title.addItem(value);
		setProperty(DublinCoreProperties.title, title);
	}
	
	public final void setTitle(LangAlt value)
	{
		setProperty(DublinCoreProperties.title, value);
	}
	
	public final void setDescription(String value)
	{
		XmpArray description = new XmpArray(2);
		description.addItem(value);
		setProperty(DublinCoreProperties.description, description);
	}
	
	public final void setDescription(LangAlt value)
	{
		setProperty(DublinCoreProperties.description, value);
	}
	
	public final void setSubject(String value)
	{
		XmpArray subject = new XmpArray(0);
		subject.addItem(value);
		setProperty(DublinCoreProperties.subject, subject);
	}

	public final void setSubject(String[] value)
	{
		if (value == null)
			throw new ArgumentNullException("subject");

		XmpArray subjects = new XmpArray(0, value);
		setProperty(DublinCoreProperties.subject, subjects);
	}

	public final void setCreator(String value)
	{
		XmpArray creator = new XmpArray(1);
		creator.addItem(value);
		setProperty(DublinCoreProperties.creator, creator);
	}
	
	public final void setCreator(String[] value)
	{
		XmpArray creators = new XmpArray(1, value);
		setProperty(DublinCoreProperties.creator, creators);
	}
	
	public final void setPublisher(String publisher)
	{
		XmpArray publishers = new XmpArray(1);
		publishers.addItem(publisher);
		setProperty(DublinCoreProperties.publisher, publishers);
	}
	
	public final void setPublisher(String[] publisher)
	{
		if (publisher == null)
			throw new ArgumentNullException("publisher");
		
		// Items are added one at a time to an empty kind 1 array, so an empty input array gives an
		// empty array property.
		XmpArray publishers = new XmpArray(1);
		for (String item : publisher)
			publishers.addItem(item);

		setProperty(DublinCoreProperties.publisher, publishers);
	}
}
