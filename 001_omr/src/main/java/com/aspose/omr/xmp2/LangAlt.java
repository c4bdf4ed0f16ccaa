package com.aspose.omr.xmp2;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.xmp.io.XmlText;

import java.util.Iterator;

/** 
 Lang Alt Class
*/
public class LangAlt implements XmlSerializable
{
	/**
	 * Language tag used by the one-argument constructor for its value.
	 */
	private static final String DEFAULT_LANG = "x-default";

	/**
	 * Passed to XmlText.normalize for every stored value.
	 */
	private static final boolean strictLang = false;

	/**
	 * Built without a comparer, unlike the entries map of XmpElementBase.
	 */
	protected ByteKeyedMap<String, String> entries = new ByteKeyedMap<String, String>();

	/** 
	 Creates a new Alt Lang with the given default value

	 @param defaultValue The default value.
	*/
	public LangAlt(String defaultValue)
	{
		this();
		setValue(DEFAULT_LANG, defaultValue);
	}

	/** 
	 ctor for the LangAlt class
	*/
	public LangAlt()
	{
	}

	/** 
	 Sets the value

	 @param lang The lang.
	 @param value The value.
	*/
	public void setValue(String lang, String value)
	{
		// Values are normalized before storage. A language that is already stored has its value
		// replaced.
		this.storeEntry(lang, XmlText.normalize(value, strictLang));
	}

	/** 
	 Returns the result XmlString of the XmlAlt object

	 @return Xml Alt result String.
	*/
	@Override
	public String toString()
	{
		return this.toXmlString();
	}

	/** 
	 Returns the result XmlString of the XmlAlt object

	 @return Xml Alt result String.
	*/
	@Override
	public final String toXmlString()
	{
		msStringBuilder sb = new msStringBuilder();

		sb.appendFormat("<{0}>", new Object[]{"rdf:Alt"});
		// Writes one rdf:li per stored language, in key order. With only x-default stored, the
		// output is <rdf:Alt><rdf:li xml:lang="x-default">…</rdf:li></rdf:Alt>.
		Iterator iterator = this.entries.getKeys().getEnumerator();
		try
		{
			while (iterator.hasNext())
			{
				sb.append(toXmlItem((String) iterator.next()));
			}
		}
		finally
		{
			if (TypeUtil.is(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
		sb.appendFormat("</{0}>", new Object[]{"rdf:Alt"});

		return sb.toString();
	}

	/** 
	 Gets the value.

	 @param lang The lang.
	*/
	private String getValue(String lang)
	{
		// tryGetValue fills the one-element array. It stays null when the language is absent.
		String[] temp_out_v = {null};
		this.entries.tryGetValue(lang, temp_out_v);
		return temp_out_v[0];
	}

	/** 
	 Stores the entry.

	 @param lang The lang.
	 @param value The value.
	*/
	private void storeEntry(String lang, String value)
	{
		this.entries.set(lang, value);
	}

	/** 
	 Return the Xml string of the LiElement.

	 @param lang The lang.
	 @return Xml Li element.
	*/
	private String toXmlItem(String lang)
	{
		// {0} fills both the opening and the closing tag name.
		return StringHelper.format("<{0} xml:lang=\"{1}\">{2}</{0}>", new Object[]{"rdf:li", lang, getValue(lang)});
	}
}
