/*
 * Wraps a culture and a CaseMapping record, exposing the record's upper, lower, title and fold
 * values and performing per-character case conversion. The constructor fixes the culture and
 * mapping and sets turkicI for culture ids 31 and 44. toLower and toUpper then handle ASCII
 * directly, apply a small table of special cases unless the culture id is 0x7f, and otherwise fall
 * back to CharHelper. The text and name are computed lazily from the mapping character and the
 * culture, and clone shares the culture and mapping with the copy.
 */
package com.aspose.omr.calendar;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.CharHelper;

/**
 * \brief Represents the culture-specific casing behavior of text.
 * 
 * 
 * 
 *
 */
public class TextInfo 
{
	/**
	 * getText fills this from the mapping character when it is null; setText can replace it, and
	 * setting null brings back the lazy value.
	 */
	private String text;
	/**
	 * Filled from the culture on the first getName call.
	 */
	private String name;
	private int cultureId;
	private boolean copiedFlag;
	private CallingConventionFlags culture;
	private boolean turkicI;
	private final CaseMapping props;
	
	TextInfo(CallingConventionFlags cultureinfo, CaseMapping mapping)
	{
		// The mapping is checked first, so when both arguments are null the exception names data.
		if (mapping != null)
		{
			if (cultureinfo != null)
			{
				this.culture = cultureinfo;
				this.props = mapping;
				switch (cultureinfo.getId()) {
				case 31: // tr
				case 44: // az
					turkicI = true;
					break;
				}
			}
			else
			{
				throw new ArgumentNullException("CultureInfo");
			}
		}
		else
		{
			throw new ArgumentNullException("data");
		}
	}
	
	/**
	 * Immutable bundle of case values and a character, read through TextInfo's getters; its fields
	 * are set only in this constructor.
	 */
	public static class CaseMapping
	{
		public CaseMapping(int upper, int lower, int title, int fold, char ch, boolean dottedI) {
			super();
			this.upper = upper;
			this.lower = lower;
			this.title = title;
			this.fold = fold;
			this.ch = ch;
			this.dottedI = dottedI;
		}
		private final int upper;
		private final int lower;
		private final int title;
		private final int fold;
		private final char ch;
		private final boolean dottedI;
	}

	private TextInfo(TextInfo m)
	{
		cultureId = m.cultureId;
		copiedFlag = m.copiedFlag;
		// Copies go through the getters, so the source's lazy text and name are computed and
		// stored on the source as well.
		text = m.getText();
		name = m.getName();
		culture = m.culture;
		turkicI = m.turkicI;
		props = m.props;
	}
	
	public int getUpper() {
		return props.upper;
	}
	public int getLower() {
		return props.lower;
	}
	public int getCultureId() {
		// The constructor rejects a null culture, so this method and hashCode can read its id
		// directly.
		return culture.getId();
	}
	public String getText() {
		if(text == null) text = Character.toString(props.ch);
		return text;
	}
	/** The list separator of the culture, the text of the mapping character. */
	public String getListSeparator() {
		return getText();
	}
	public void setText(String value) {
		text = value;
	}
	public int getTitle() {
		return props.title;
	}
	public int getFoldId() {
		return props.fold;
	}
	public String getName() {
		if (name == null)
			name = culture.getName();
		return name;
	}
	public boolean hasDottedI() {
		return props.dottedI;
	}
	/**
	 * \brief Checks whether the culture is one of the Arabic, Hebrew, Urdu, Farsi, Syriac or Divehi cultures listed below.
	 * 
	 * \param  culture the culture.
	 * 
	 * \return True if the culture id is one of the listed ids; otherwise, false.
	 */
	public boolean isLatin(CallingConventionFlags culture)
	{
	    // Each region-specific id here shares its low byte with a neutral id in the list, for
	    // example 0x0801 and 0x0001.
	    switch (culture.getId())
	    {
	    case 0x0001:	// ar
	    case 0x000D:	// he
	    case 0x0020:	// ur
	    case 0x0029:	// fa
	    case 0x005A:	// syr
	    case 0x0065:	// div
	    case 0x0401:	// ar-SA
	    case 0x040D:	// he-IL
	    case 0x0420:	// ur-PK
	    case 0x0429:	// fa-IR
	    case 0x045A:	// syr-SY
	    case 0x0465:	// div-MV
	    case 0x0801:	// ar-IQ
	    case 0x0C01:	// ar-EG
	    case 0x1001:	// ar-LY
	    case 0x1401:	// ar-DZ
	    case 0x1801:	// ar-MA
	    case 0x1C01:	// ar-TN
	    case 0x2001:	// ar-OM
	    case 0x2401:	// ar-YE
	    case 0x2801:	// ar-SY
	    case 0x2C01:	// ar-JO
	    case 0x3001:	// ar-LB
	    case 0x3401:	// ar-KW
	    case 0x3801:	// ar-AE
	    case 0x3C01:	// ar-BH
	    case 0x4001:	// ar-QA
	        return true;
	    default:
	        return false;
	    }
	}

	@Override
	public boolean equals(Object other)
	{
	    if (this == other)
	        return true;
	    if (other == null || getClass() != other.getClass())
	        return false;
	    TextInfo info = (TextInfo)other;
	    // Culture ids are compared first as a quick reject, and the final result rests on the
	    // culture objects' own equals.
	    if (this.culture != null && this.culture.getId() != info.getCultureId())
	        return false;
	    return this.culture != null ? this.culture.equals(info.culture) : info.culture == null;

	}
	@Override
	public int hashCode()
	{
	    return getCultureId();
	}

	@Override
	public String toString()
	{
	    return "TextInfo - " + this.getName();
	}

	public char toLower(char c)
	{
		
	    // Characters below 0x40 and those from 0x61 to 0x7F return unchanged, which covers digits
	    // and 'a' to 'z'.
	    if (c < '\u0040' || ('\u0060' < c && c < '\u0080'))
	        return c;
	    if (('A' <= c && c <= 'Z') && (!turkicI || (c != 'I')))
	        return((char)(c + (char)0x0020));
	    // Culture id 0x7f skips the special table; on both paths, characters not listed go to
	    // CharHelper.toLower.
	    if (culture != null && culture.getId() != (char)0x007f)
	    {   
	        switch (c)
	        {
	            case '\u0130':
	                return (char)0x0069;
	            case '\u01c5':
	            case '\u01c8':
	            case '\u01cb': return (char)(c+1);
	            case '\u01f2': return (char)0x01f3;
	            case '\u03d2': return (char)0x03c5;
	            case '\u03d3': return (char)0x03cd;
	            case '\u03d4': return (char)0x03cb;
	            // Reached only under turkicI, since otherwise 'I' returned earlier; it lowers to
	            // the dotless U+0131.
	            case '\u0049':
	                if (turkicI)
	                    return (char)0x0131; // converting turkic I small dotless i
	                break;
	        }
	        return CharHelper.toLower(c);
	    }
	    return CharHelper.toLower(c);
	}

	public String toLower(String other)
	{
	    // Maps one char at a time, so the result has the same length as the input.
	    StringBuilder sb = new StringBuilder();
	    char[] ch = other.toCharArray();
    	for (final char c : ch)
    		sb.append(toLower(c));
	    return sb.toString();
	}


	public char toUpper(char c)
	{
	    // Everything below 0x60 is left as is, including ASCII capitals and digits.
	    if (c < 0x0060)
	        return c;
	    // ASCII small letters move up by 0x20, except 'i' under turkicI, which the table maps to
	    // U+0130.
	    if (('a' <= c && c <= 'z') && (!turkicI || (c != 'i')))
	        return((char)(c - (char)0x0020));
	    if (culture == null || culture.getId() == (char)0x007f)
	    {
	        return CharHelper.toUpper(c);
	    }

	    switch (c)
	    {
	        case '\u0069': //  small i
	            if (turkicI)
	                return '\u0130'; //  converting turkic small dotted i to dotted capital I
	            break;

	        // These title-case digraph forms map to the code point just before them.
	        case '\u01c5':
	        case '\u01c8':
	        case '\u01cb':
	        case '\u01f2': return (char)(c - 1);
	        case '\u03b0': return (char)0x03ab;
	        case '\u0390': return (char)0x03aa;
	        case '\u03d0': return (char)0x0392;
	        case '\u03d1': return (char)0x0398;
	        case '\u03d5': return (char)0x03a6;
	        case '\u03d6': return (char)0x03a0;
	        case '\u03f0': return (char)0x039a;
	        case '\u03f1': return (char)0x03a1;
	        case '\u0131': return (char)0x0049;
	    }
	    return CharHelper.toUpper(c);
	}

	// Returns the title-case form of a character
	public char normalizeChar(char c)
	{
	    // Each three-code-point digraph group maps to its middle member; for example, U+01C4,
	    // U+01C5 and U+01C6 all give U+01C5.
	    switch (c)
	    {
	        case '\u01c6':
	        case '\u01c5':
	        case '\u01c4': return '\u01c5';
	        case '\u01c9':
	        case '\u01c8':
	        case '\u01c7': return '\u01c8';
	        case '\u01cc':
	        case '\u01cb':
	        case '\u01ca': return '\u01cb';
	        case '\u01f3':
	        case '\u01f2':
	        case '\u01f1': return '\u01f2';
	    }
	    // These two ranges are returned unchanged instead of being passed to toUpper.
	    if ((((char)0x2170) <= c && c <= ((char)0x217f)) ||
	        (((char)0x24d0) <= c && c <= ((char)0x24e9)))
	    {
	        return c;
	    }
	    return toUpper(c);
	}


	@Override
	public Object clone()
	{
	    // Shallow copy: the clone shares the culture and CaseMapping objects and copies the cached
	    // strings.
	    return new TextInfo(this);
	}
	
}
